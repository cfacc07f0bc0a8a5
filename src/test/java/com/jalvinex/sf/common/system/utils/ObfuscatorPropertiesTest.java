package com.jalvinex.sf.common.system.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galroto.obfuscator.Obfuscator;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class ObfuscatorPropertiesTest {

    @Test
    void readsValuesInClearUnderOwnKeyAndPrefix() {
        Properties app = new Properties();
        // The key and prefix come from these two entries of the same properties set.
        app.setProperty("obfuscation.key", "ABCdef123");
        app.setProperty("obfuscation.prefix", "[ENC]");
        app.setProperty("db.password", new Obfuscator("ABCdef123", "[ENC]").obfuscate("secret1"));
        app.setProperty("db.user", "admin");

        Properties read = new ObfuscatorProperties(app);

        assertEquals("secret1", read.getProperty("db.password"));
        // A value without the prefix is returned as it is.
        assertEquals("admin", read.getProperty("db.user"));
    }

    @Test
    void usesDefaultKeyAndPrefixWhenAbsent() {
        Properties app = new Properties();
        app.setProperty("db.password", "{OBF}:M/rsfAYnKm8=");

        assertEquals("secret1", new ObfuscatorProperties(app).getProperty("db.password"));
    }
}
