package com.galroto.obfuscator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class PropertiesObfuscatorTest {

    @Test
    void obfuscateWrapsNothingTwiceAndLeavesInputAlone() {
        Properties properties = new Properties();
        properties.setProperty("done", "{OBF}:M/rsfAYnKm8=");
        properties.setProperty("clear", "secret1");

        Properties obf = new PropertiesObfuscator(Obfuscator.DEFAULT_OBFUSCATE_KEY,
                                                  Obfuscator.DEFAULT_OBFUSCATE_PREFIX).obfuscate(properties);

        assertEquals("{OBF}:M/rsfAYnKm8=", obf.getProperty("done"));
        assertEquals("{OBF}:M/rsfAYnKm8=", obf.getProperty("clear"));
        // The source Properties still holds the plain value.
        assertEquals("secret1", properties.getProperty("clear"));
    }
}
