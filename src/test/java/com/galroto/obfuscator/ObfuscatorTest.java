package com.galroto.obfuscator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ObfuscatorTest {

    private final Obfuscator obfuscator = new Obfuscator(Obfuscator.DEFAULT_OBFUSCATE_KEY,
                                                         Obfuscator.DEFAULT_OBFUSCATE_PREFIX);

    @Test
    void decodesExistingFormat() {
        // worked out with a DES tool from the default key and the IV
        assertEquals("secret1", obfuscator.deobfuscate("{OBF}:M/rsfAYnKm8="));
        // The body after the prefix is the literal word NULL, and the test expects that word back
        // unchanged rather than an error.
        assertEquals("NULL", obfuscator.deobfuscate("{OBF}:NULL"));
    }

    @Test
    void refusesShortKeyAndBadData() {
        // A five-character key must already be refused by the constructor.
        assertThrows(ObfuscatorException.class, () -> new Obfuscator("short", "{OBF}:"));
        assertThrows(ObfuscatorException.class, () -> obfuscator.deobfuscate("{OBF}:not base64!"));
    }
}
