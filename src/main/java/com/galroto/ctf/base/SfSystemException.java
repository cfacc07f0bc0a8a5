package com.galroto.ctf.base;

/**
 * <code>SfSystemException</code> is the unchecked base class of the
 * system exceptions.
 */
public class SfSystemException extends RuntimeException
{
    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs an exception
     * @param  exMessage Exception message
     */
    public SfSystemException(String exMessage)
    {
        super(exMessage);
    }

    /**
     * Constructs an exception
     * @param  ex Original exception
     */
    public SfSystemException(Throwable ex)
    {
        // The cause is kept, so its stack trace is reported along with this one.
        super(ex);
    }
}
