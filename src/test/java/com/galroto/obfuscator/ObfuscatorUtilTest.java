package com.galroto.obfuscator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ObfuscatorUtilTest {

    /**
     * Swaps System.out and System.in for the call and restores them in finally, so a failing main
     * cannot leave later tests writing into the buffer.
     */
    private static Properties run(String[] argv, InputStream stdin) throws Exception {
        PrintStream out = System.out;
        InputStream in = System.in;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            // Autoflush is on, so each println from main reaches the buffer before it is read.
            System.setOut(new PrintStream(buffer, true));
            System.setIn(stdin);
            ObfuscatorUtil.main(argv);
        } finally {
            System.setOut(out);
            System.setIn(in);
        }
        Properties properties = new Properties();
        // The output must be valid properties text, or the parse yields wrong or missing keys.
        properties.load(new StringReader(buffer.toString()));
        return properties;
    }

    @Test
    void obfuscatesFileThenDeobfuscatesStandardInput(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("app.properties");
        Files.writeString(file, "db.password=secret1\nmail.password=s3cr3t two\n");

        // Standard input is empty here; the file path argument supplies the properties.
        Properties obf = run(new String[] {"-obfuscate", "ABCdef123", "[ENC]", file.toString()},
                             new ByteArrayInputStream(new byte[0]));
        assertTrue(obf.getProperty("db.password").startsWith("[ENC]"));
        assertTrue(obf.getProperty("mail.password").startsWith("[ENC]"));

        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        obf.store(stored, null);
        // No file argument is given, so main has to read the stored properties from standard
        // input.
        Properties plain = run(new String[] {"-deobfuscate", "ABCdef123", "[ENC]"},
                               new ByteArrayInputStream(stored.toByteArray()));
        assertEquals("secret1", plain.getProperty("db.password"));
        assertEquals("s3cr3t two", plain.getProperty("mail.password"));
    }
}
