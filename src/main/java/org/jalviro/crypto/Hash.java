package org.jalviro.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest of a text as lower-case hex, e.g. the fourth line of a key file, which holds the "SHA"
 * hash of its first three lines.
 */
public class Hash
{

    public static String getHash( String algorithm, String text ) throws NoSuchAlgorithmException
    {
        byte[] digest = MessageDigest.getInstance( algorithm ).digest( text.getBytes( StandardCharsets.UTF_8 ) );
        StringBuilder hex = new StringBuilder();
        for( byte b : digest )
        {
            hex.append( String.format( "%02x", b ) );
        }
        return hex.toString();
    }
}
