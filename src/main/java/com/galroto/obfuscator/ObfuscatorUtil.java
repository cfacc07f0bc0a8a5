package com.galroto.obfuscator;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

public class ObfuscatorUtil {
    /**
     * Exit status used for every usage error.
     */
    private static final int    EXIT_INVALIDUSAGE = 2;

    private static void usage() {
        System.err.println("Usage: Obfuscator -obfuscate | -deobfuscate <key> <prefix> [< file>]");
        System.exit(EXIT_INVALIDUSAGE);
    }
    
	@SuppressFBWarnings({"DM_DEFAULT_ENCODING","OS_OPEN_STREAM"})
    private static void print(Properties properties) throws IOException {
        // Properties.store flushes the writer when done, so output appears even though the
        // PrintWriter is never closed; a timestamp comment line is written ahead of the entries.
        properties.store(new PrintWriter(System.out), "");
    }
    
    private static Properties readFromFile(String filePath) throws IOException {
        Properties properties = new Properties();
        // The file stream is closed by try-with-resources even if load fails.
        try (FileInputStream stream = new FileInputStream(filePath)) {
            properties.load(stream);
        }
        return properties;
    }

    private static Properties readFromStdin() throws IOException {
        Properties properties = new Properties();
        // Reads until end of input; standard input is left open.
        properties.load(System.in);
        return properties;
    }

    private static void obfuscate(String key, String prefix, Properties properties) throws IOException {
        PropertiesObfuscator propObf = new PropertiesObfuscator(key, prefix);
        print(propObf.obfuscate(properties));
    }

    private static void deobfuscate(String key, String prefix, Properties properties) throws IOException {
        PropertiesObfuscator propObf = new PropertiesObfuscator(key, prefix);
        print(propObf.deobfuscate(properties));
    }

    public static void main(String[] argv) throws IOException {
        Properties properties;

        // Need at least the mode, the key and the prefix
        if (argv.length < 3) {
            // usage() ends the process via System.exit, which is what keeps argv[0] below from
            // being reached with too few arguments.
            usage();
        }
        
        // Get properties either from file or stdin
        if (argv.length >= 4) {
            // From file
            properties = readFromFile(argv[3]);
        }
        else {
            // From Standard Input
            properties = readFromStdin();
        }

        // Either obfuscate or deobfuscate the properties
        if ("-obfuscate".equals(argv[0])) {
            obfuscate(argv[1], argv[2], properties);
        }
        else if ("-deobfuscate".equals(argv[0])) {
            deobfuscate(argv[1], argv[2], properties);
        }
        else {
            usage();
        }
    }
}
