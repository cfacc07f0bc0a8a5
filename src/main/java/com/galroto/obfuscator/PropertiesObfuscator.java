package com.galroto.obfuscator;

import java.util.Properties;

/**
 * Obfuscates and deobfuscates all the values of a properties set.
 * The properties handed in stay unchanged.
 *
 * @see com.galroto.obfuscator.Obfuscator
 */
public class PropertiesObfuscator extends Obfuscator
{
    public PropertiesObfuscator(String obfKey, String prefixValue){
        super(obfKey, prefixValue);
    }

    /**
     * Obfuscate each value; a value already obfuscated stays as it is
     * @param  properties
     * @return Properties
     */
    public Properties obfuscate(Properties properties)
    throws ObfuscatorException {
        Properties obfProperties = new Properties();
        // Also picks up values from the defaults, which come out as plain entries. Entries whose
        // key or value is not a String are dropped.
        for (String name : properties.stringPropertyNames()) {
            String value = properties.getProperty(name);
            // Keeps values that already carry the prefix, so running this twice never wraps a
            // value twice.
            obfProperties.setProperty(name, isObfuscated(value) ? value : obfuscate(value));
        }
        return obfProperties;
    }

    /**
     * Deobfuscate each value
     * @param  properties
     * @return Properties
     */
    public Properties deobfuscate(Properties properties)
    throws ObfuscatorException {
        // Writing into a new set leaves the caller's properties unchanged.
        Properties plainProperties = new Properties();
        for (String name : properties.stringPropertyNames()) {
            plainProperties.setProperty(name, deobfuscate(properties.getProperty(name)));
        }
        return plainProperties;
    }
}
