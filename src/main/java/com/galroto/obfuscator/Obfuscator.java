package com.galroto.obfuscator;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * This is a class for encrypting clear passwords in the application
 * properties file. Encrypted passwords are prefixed with a configurable
 * prefix, {OBF}: by default.
 * </p>
 * The encryption engine used is javax.crypto, keyed with a seed derived
 * from the obfuscation key.
 * </p>
 *
 * @see com.galroto.obfuscator.ObfuscatorUtil
 * @see com.galroto.obfuscator.PropertiesObfuscator
 */
@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class Obfuscator
{
    private static final byte[] IV = {0x57, 0x57, 0x42, 0x41, 0x4c, 0x4c,
                                      0x4f, 0x43};

    private static final String CRYPT_XFORM  = "DES/CBC/PKCS5Padding";
    
    /**
     * Default obfuscation key.
     */
    public static final String DEFAULT_OBFUSCATE_KEY = "XSJt43wN";
    
    /**
     * Default obfuscation prefix.
     */
    public  static final String DEFAULT_OBFUSCATE_PREFIX = "{OBF}:";

    /**
     * String used for XORing the key
     */
    private static final String XOR_KEY = "TeamForge - The enterprise platform for cloud-based Agile ALM";

    private String mObfuscateKey;
    private String mObfuscatePrefix;
    private String mObfuscateSeed;
    
    /**
     * setKey throws for keys under 8 bytes, so construction fails before the prefix is set.
     */
    public Obfuscator(String obfKey, String prefixValue){
    	setKey(obfKey);
        setPrefix(prefixValue);
    }
    
    /**
     * Get the key used for obfuscation
     * @return String
     */
    public String getKey(){
        return mObfuscateKey;
    }

    /**
     * Set the key used for obfuscation
     * @param  obfKey
     */
    public void setKey(String obfKey){
        // Every key change re-derives the seed, so the seed never lags behind the key.
        mObfuscateKey = obfKey; 
        setSeed();
    }
    
    /**
     * Get the prefix
     * @return String
     */
    public String getPrefix(){
        return mObfuscatePrefix;
    }
    
    /**
     * Set the prefix
     * @param  prefixValue
     */
    public void setPrefix(String prefixValue){
        mObfuscatePrefix = prefixValue;
    }
    
    private String getSeed(){
        return mObfuscateSeed;
    }
    
    /**
     * Set the seed for internal use
     */
    private void setSeed(){
        // The key length is counted in bytes of the platform default charset, not in characters.
        byte[] inputKey = getKey().getBytes();
        byte[] xorKey = XOR_KEY.getBytes();

        //
        // Can't handle a key less than 8 bytes
        if(inputKey.length < 8){
        	throw new ObfuscatorException("Obfuscation key cannot be less than 8 bytes!!");
        }
        
        //
        // XOR each byte of the key with XOR_KEY, repeating XOR_KEY as needed
        byte[] xordBuffer = new byte[inputKey.length];
        // Bytes past the end of XOR_KEY wrap back to its start.
        for(int pos = 0; pos < inputKey.length; pos++){
        	xordBuffer[pos] = (byte)(inputKey[pos] ^ xorKey[pos % xorKey.length]);
        }

        //
        // Use the 1st four and the reversed last four characters of the string
        String xordString = new String(xordBuffer);
        // For a 10-byte key, the seed is characters 0-3 followed by 9, 8, 7, 6. Every byte of an
        // 8-byte key is used.
        String firstHalfSeed = xordString.substring(0, 4);
        String secondHalfSeed = new StringBuffer(xordString.substring(xordString.length()-4,
                 													 xordString.length())).reverse().toString();
        mObfuscateSeed = firstHalfSeed + secondHalfSeed;
    }

    /**
     * Obfuscate a string
     * @param  plainData
     * @return String
     */
    public String obfuscate(String plainData) 
    throws ObfuscatorException {
        // The result is the prefix plus Base64 text. The same key and input always give the same
        // output, because the IV is fixed.
        return constructObf(encrypt(plainData));
    }
    
    /**
     * Encrypts a string
     * @param  plainData
     * @return String
     */
    public String encryptData(String plainData)
    throws ObfuscatorException {
        return encrypt(plainData);
    }
    
    /**
     * Decrypts a  string
     * @param  encData
     * @return String
     */
    public String decryptData(String encData)
    throws ObfuscatorException {
        return decrypt(encData);
    }

    /**
     * Deobfuscate a string
     *
     * @param  obfData
     * @return String
     */
    public String deobfuscate(String obfData)
    throws ObfuscatorException {
        //
        // If string is not obfuscated then return it.
        if (!isObfuscated(obfData)) {
            // Returns null and unprefixed values unchanged.
            return obfData;
        }
        String plainData;
        String encData = extractObf(obfData);
        // The literal NULL after the prefix passes through without decryption.
        if (!encData.equals("NULL")) {
            plainData = decrypt(encData);
        }
        else {
            plainData = "NULL";
        }
        return plainData;
    }

    /**
     * Check if a string is obfuscated or not
     * @param  inputData
     * @return boolean
     */
    public boolean isObfuscated(String inputData){
        if (inputData != null){
            return inputData.startsWith(getPrefix());
        }
        else{
            return false;
        }
    }

    /**
     * Extract the obfuscated part from the given string
     * @param  obfData
     * @return String
     */
    private String extractObf(String obfData){
        String prefixValue = getPrefix();
        String obfDataPrefix = obfData.substring(0,
                                                 prefixValue.length());
        String encData = obfData.substring(prefixValue.length());

        if(obfDataPrefix.equals(prefixValue)) {
            return encData;
        }
        else {
            throw new ObfuscatorException(
                "Unable to extract obfuscated portion from obfuscated data!!");
        }
    }

    /**
     * Construct the obfuscated string by adding the prefix
     * @param  encData
     * @return String
     */
    private String constructObf(String encData){
        return getPrefix() + encData;
    }

    /**
     * Encrypt a given string
     * @param  plainData
     * @return String
     */
    private String encrypt(String plainData){
        try {
            byte[] inpBytes = plainData.getBytes();
            byte[] keyBytes = getSeed().getBytes();
            SecretKey key = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance(CRYPT_XFORM);
            IvParameterSpec ips = new IvParameterSpec(IV);
            cipher.init(Cipher.ENCRYPT_MODE, key, ips);
            // PKCS5 pads to whole 8-byte blocks: 5 input bytes give 8 bytes (12 Base64 chars), and
            // 8 input bytes give 16 (24 chars).
            byte[] outpBytes = cipher.doFinal(inpBytes);
            return Base64.getEncoder().encodeToString(outpBytes);
        }
        catch (Exception e) {
            throw new ObfuscatorException(e);
        }
    }

    /**
     * Decrypt a given string
     * @param  encData
     * @return String
     */
    public String decrypt(String encData){
        try {
            byte[] inpBytes = Base64.getDecoder().decode(encData);
            byte[] keyBytes = getSeed().getBytes();
            SecretKey key = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance(CRYPT_XFORM);
            IvParameterSpec ips = new IvParameterSpec(IV);
            cipher.init(Cipher.DECRYPT_MODE, key, ips);

            byte[] outpBytes = cipher.doFinal(inpBytes);
            // Decodes with the platform default charset, matching the getBytes call in encrypt.
            return new String(outpBytes);
        }
        catch (Exception e) {
            throw new ObfuscatorException(e);
        }
    }
}
