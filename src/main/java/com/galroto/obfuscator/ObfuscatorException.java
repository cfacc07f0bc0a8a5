package com.galroto.obfuscator;

import com.galroto.ctf.base.SfSystemException;

/**
 * <code>ObfuscatorException</code> extends <code>SfSystemException</code>
 * 
 */
public class ObfuscatorException extends SfSystemException 
{
    /** 
     * Serial Version UID
     */
    private static final long serialVersionUID = -6597791281343284511L;
    
    private static final String OBFUSCATOR_MESSAGE = "Obfuscator Exception: ";
    
    /**
     * Constructs an exception
     * @param  exMessage Exception message
     */
    public ObfuscatorException(String exMessage) 
    {
        // Only message-based exceptions get the prefix; wrapped exceptions keep the cause's
        // message.
        super(OBFUSCATOR_MESSAGE + exMessage);
    }
    
    /**
     * Constructs an exception
     * @param  ex Original exception
     */
    public ObfuscatorException(Exception ex) 
    {
        // The cause is kept so callers can see the underlying crypto or Base64 failure.
        super(ex);
    }
}
