package com.jalvinex.sf.common.system.utils;

import com.galroto.obfuscator.Obfuscator;
import com.galroto.obfuscator.PropertiesObfuscator;

import java.util.Properties;

public class ObfuscatorProperties
    extends Properties {

    /**
     * Serial version ID
     */
    private static final long serialVersionUID = -5046903133105642387L;

    private static final String OBFUSCATE_KEY = "obfuscation.key";

    private static final String OBFUSCATE_PREFIX = "obfuscation.prefix";

    /**
     * Constructor
     * @param teamForgeProps Instance for TeamForge properties
     */
    public ObfuscatorProperties(Properties teamForgeProps){

        // Each lookup falls back only when its entry is missing, so a present but invalid key is
        // still used as given.
        PropertiesObfuscator obfuscator = new PropertiesObfuscator(
                                              teamForgeProps.getProperty(OBFUSCATE_KEY,
                                                                         Obfuscator.DEFAULT_OBFUSCATE_KEY),
                                              teamForgeProps.getProperty(OBFUSCATE_PREFIX,
                                                                         Obfuscator.DEFAULT_OBFUSCATE_PREFIX));

        // putAll copies the entries once, so later changes to the source set are not reflected
        // here.
        super.putAll(obfuscator.deobfuscate(teamForgeProps));
    }

    /**
     * Delegates to the inherited entry-based comparison.
     */
    @Override
	public synchronized boolean equals(Object o){
        return super.equals(o);
    }

    @Override
	public synchronized int hashCode(){
        return super.hashCode();
    }

}
