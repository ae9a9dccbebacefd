package org.jalviro.crypto;

/**
 * Checked exception for every failure while encrypting, decrypting or reading a key file.
 */
public class ProcessingException extends Exception
{

    public ProcessingException( String message )
    {
        super( message );
    }

    public ProcessingException( Throwable cause )
    {
        super( cause );
    }

    public ProcessingException( String message, Throwable cause )
    {
        super( message, cause );
    }
}
