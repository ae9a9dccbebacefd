/*
 * Packs files into an encrypted container and unpacks it. Each output gets a fresh 128-bit AES
 * key, which is RSA-encrypted with a key read from a text key file and stored in a header written
 * ahead of the AES-encrypted payload, outside the cipher. Version 1 payloads are one encrypted
 * file (encryptFile and decryptFile); version 2 payloads are a zip archive of files and in-memory
 * strings, compressed before encryption. On the way back, readHeader parses the header, getCipher
 * recovers the AES key with the private key file, and the rest of the same stream is decrypted
 * and, for version 2, unzipped into a directory. Failures are wrapped in ProcessingException, and
 * streams are released through tryClose.
 */
package org.jalviro.crypto;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class Crypto
{

    /**
     * AES key size in bits, passed to KeyGenerator.init.
     */
    private final short _KeyLen = 128;
    /**
     * Byte size of the copy buffer and of the buffered streams around files and zip entries.
     */
    private final int _BufLen = 2048;

    /**
     * Copies until read returns -1, writing only the count actually read each time. Neither stream
     * is closed, because the caller owns both.
     */
    private void copyStream( InputStream is, OutputStream os ) throws IOException
    {
        byte[] buff = new byte[ _BufLen ];
        int count;
        while( ( count = is.read( buff ) ) != -1 )
        {
            os.write( buff, 0, count );
        }
    }

    /**
     * Draws a new random key on every call, so each encrypted output has its own AES key, carried
     * RSA-encrypted in that output's header.
     */
    private SecretKeySpec generateKey() throws NoSuchAlgorithmException
    {
        KeyGenerator kgen = KeyGenerator.getInstance( "AES" );
        kgen.init( _KeyLen, new SecureRandom() );
        return new SecretKeySpec(
                kgen.generateKey().getEncoded(), "AES" );
    }

    /**
     * Writes a version 1 container: the header holding the RSA-encrypted AES key, then the whole
     * data file encrypted with AES, with no compression.
     */
    public void encryptFile( File dataFile, File encryptedFile, File keyFile
    ) throws ProcessingException
    {
        CipherOutputStream cipherOut = null;
        FileInputStream fileIn = null;
        try
        {
            SecretKeySpec key = generateKey();

            Cipher cipher = Cipher.getInstance( "AES" );
            cipher.init( Cipher.ENCRYPT_MODE, key );

            FileOutputStream fileOut = new FileOutputStream( encryptedFile );
            cipherOut = new CipherOutputStream( fileOut, cipher );
            fileIn = new FileInputStream( dataFile );
            byte[] encodedKey = rsaEncrypt( key.getEncoded(), keyFile );
            // The header goes straight to fileOut, bypassing the cipher, and must come before any
            // cipher output so that readHeader finds it at offset zero.
            writeHeader( fileOut, 1, encodedKey );
            copyStream( fileIn, cipherOut );
            // Closing the cipher stream writes the final padded block and closes fileOut; without
            // it, the last block of ciphertext would be missing.
            cipherOut.close();
        }
        catch( Exception e )
        {
            throw new ProcessingException( e );
        }
        finally
        {
            tryClose( fileIn );
            tryClose( cipherOut );
        }
    }

    /**
     * Delegates with an empty map, so the archive holds only the given files.
     */
    public void compressAndEncryptFiles( List<File> files,
                                         File encryptedFile,
                                         File keyFile
    ) throws ProcessingException
    {
        compressAndEncryptFilesPlusMap( files, Collections.EMPTY_MAP, encryptedFile, keyFile );
    }
    
    /**
     * Opens the target file and hands the stream to the stream variant, which closes it after
     * writing. The tryClose here covers failures before that point.
     */
    public void compressAndEncryptFilesPlusMap( List<File> files,
                                                Map<String, String> filesFromMap,
                                                File encryptedFile,
                                                File keyFile
    ) throws ProcessingException
    {
        FileOutputStream fileOut = null;
        try
        {
            fileOut = new FileOutputStream( encryptedFile );
            compressAndEncryptFilesPlusMap( files, filesFromMap, fileOut, keyFile );
        }
        catch( Exception ex )
        {
            throw new ProcessingException( ex );
        }
        finally
        {
            tryClose( fileOut );
        }
    }

    /**
     * Builds the whole container in memory first, then writes it out and closes the caller's
     * stream.
     */
    public void compressAndEncryptFilesPlusMap( List<File> files,
                                                Map<String, String> filesFromMap,
                                                OutputStream fileOut,
                                                File keyFile
    ) throws ProcessingException
    {
        try
        {
            ByteArrayOutputStream bOut = compressAndEncryptFilesPlusMap( files, filesFromMap, keyFile );
            bOut.writeTo( fileOut );
            fileOut.close();
        }
        catch( Exception ex )
        {
            throw new ProcessingException( ex );
        }
    }

    
    /**
     * Builds a version 2 container in a byte buffer: the header, then a zip archive that is
     * compressed and then AES-encrypted. Each file's entry is named after the file name without
     * its directory, and each map key becomes an entry whose content is its value. Two sources
     * with the same name make ZipOutputStream reject the duplicate entry, which surfaces as
     * ProcessingException.
     */
    public ByteArrayOutputStream compressAndEncryptFilesPlusMap( List<File> files,
                                                                 Map<String, String> filesFromMap,
                                                                 File keyFile
    ) throws ProcessingException
    {
        ZipOutputStream compressedOut = null;
        try
        {
            SecretKeySpec key = generateKey();

            Cipher cipher = Cipher.getInstance( "AES" );
            cipher.init( Cipher.ENCRYPT_MODE, key );

            byte[] encodedKey = rsaEncrypt( key.getEncoded(), keyFile );
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            writeHeader( outStream, 2, encodedKey );

            CipherOutputStream cipherOut = new CipherOutputStream( outStream, cipher );
            CheckedOutputStream checkedOut = new CheckedOutputStream( cipherOut, new Adler32() );
            // Write chain: the zip stream deflates, the buffer batches, the checked stream sums
            // bytes with Adler32, and the cipher encrypts into outStream after the header.
            compressedOut = new ZipOutputStream( new BufferedOutputStream( checkedOut ) );
            for( File file : files )
            {
                InputStream is = new BufferedInputStream( new FileInputStream( file ), _BufLen );
                createZipEntry( compressedOut, file.getName(), is );
            }
            for( Map.Entry<String, String> entry : filesFromMap.entrySet() )
            {
                // getBytes uses the platform default charset, so the stored bytes depend on the
                // JVM's setting.
                InputStream is = new ByteArrayInputStream( entry.getValue().getBytes() );
                createZipEntry( compressedOut, entry.getKey(), is );
            }
            // The buffer is not yet complete here. The finally block closes the zip stream, which
            // finishes the archive and closes the cipher stream, so its last block lands in
            // outStream before the caller sees it.
            return outStream;
        }
        catch( Exception ex )
        {
            throw new ProcessingException( "error during compressAndEncryptFilesPlusMap", ex );
        }
        finally
        {
            tryClose( compressedOut );
        }
    }

    /**
     * Adds one entry and closes the source stream even when the copy fails. closeEntry completes
     * the entry so that the next putNextEntry starts cleanly.
     */
    private void createZipEntry( ZipOutputStream compressedOut, String name, InputStream is ) throws IOException
    {
        try
        {
            compressedOut.putNextEntry( new ZipEntry( name ) );
            copyStream( is, compressedOut );
            compressedOut.flush();
            compressedOut.closeEntry();
        }
        finally
        {
            tryClose( is );
        }
    }

    /**
     * Header layout: the seven identifier bytes, one version byte, a two-byte big-endian key
     * length, then the key. For example, a 256-byte encrypted key gets length bytes 0x01 0x00.
     */
    private void writeHeader( OutputStream outStream, int version, byte[] encodedKey
    ) throws IOException, IllegalArgumentException
    {
        // Versions 1 to 254 pass this check, and write(int) stores only the low byte.
        if( version < 1 || version >= 255 )
        {
            throw new IllegalArgumentException( "Version not between 1 and 255" );
        }
        byte[] header = "InEK1.0".getBytes();
        outStream.write( header );
        outStream.write( version );
        // ByteBuffer defaults to big-endian, matching the arithmetic in readHeader. The cast keeps
        // 16 bits, so the key must be shorter than 65536 bytes.
        outStream.write( ByteBuffer.allocate( 2 ).putShort( (short)encodedKey.length ).array() );
        outStream.write( encodedKey );
        outStream.flush();
    }

    /**
     * Reverses encryptFile: reads the header, recovers the AES key, and decrypts the remaining
     * bytes of the same stream into decryptedFile.
     */
    public void decryptFile( File encryptedFile, File decryptedFile, File keyFile
    ) throws ProcessingException
    {
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream( encryptedFile );
            Pair<Integer, byte[]> versionAndKey = readHeader( fis );

            // fis now sits just past the header, so decryption starts at the first cipher byte.
            Cipher cipher = getCipher( versionAndKey.getValue2(), keyFile );
            decryptStream( fis, cipher, decryptedFile );
        }
        catch( IOException ex )
        {
            throw new ProcessingException( ex );
        }
        finally
        {
            tryClose( fis );
        }
    }

    /**
     * Reverses the version 2 path: creates the target directory when it is missing, rejects a path
     * that is not a directory, then decrypts and unzips every entry into it.
     */
    public void decryptAndInflateFile( File encryptedFile, File dir, File keyFile
    ) throws ProcessingException
    {
        if( !dir.exists() )
        {
            dir.mkdirs();
        }
        if( !dir.isDirectory() )
        {
            throw new ProcessingException( dir.getAbsolutePath() + " is not a valid directory" );
        }
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream( encryptedFile );
            Pair<Integer, byte[]> versionAndKey = readHeader( fis );

            Cipher cipher = getCipher( versionAndKey.getValue2(), keyFile );
            // Only version 2 containers hold a zip archive; version 1 data goes through
            // decryptFile instead.
            if( versionAndKey.getValue1() != 2 )
            {
                throw new ProcessingException( "file is not compressed" );
            }
            decryptAndInflateStream( fis, cipher, dir );
        }
        catch( IOException ex )
        {
            throw new ProcessingException( ex );
        }
        finally
        {
            tryClose( fis );
        }
    }

    /**
     * Recovers the AES key by RSA-decrypting the header key with keyFile, and returns a cipher
     * ready to decrypt. Any failure becomes ProcessingException.
     */
    private Cipher getCipher( byte[] cryptedKey, File keyFile
    ) throws ProcessingException
    {
        try
        {
            SecretKeySpec key = new SecretKeySpec( rsaDecrypt( cryptedKey, keyFile ), "AES" );
            Cipher cipher = Cipher.getInstance( "AES" );
            cipher.init( Cipher.DECRYPT_MODE, key );
            return cipher;
        }
        catch( Exception ex )
        {
            throw new ProcessingException( ex );
        }
    }

    /**
     * Streams the ciphertext through the cipher into decryptedFile. Closing cis also closes fis,
     * which the caller closes again through tryClose.
     */
    private void decryptStream( FileInputStream fis, Cipher cipher, File decryptedFile
    ) throws IOException
    {
        CipherInputStream cis = null;
        FileOutputStream fos = null;
        try
        {
            cis = new CipherInputStream( fis, cipher );
            fos = new FileOutputStream( decryptedFile );
            copyStream( cis, fos );
            fos.flush();
        }
        finally
        {
            tryClose( cis );
            tryClose( fos );
        }
    }

    /**
     * The read chain mirrors the write chain in reverse: the cipher decrypts, Adler32 sums, the
     * buffer batches, and the zip stream inflates entries one at a time.
     */
    private void decryptAndInflateStream( FileInputStream fis, Cipher cipher, File dir
    ) throws IOException
    {
        CipherInputStream cis = null;
        ZipInputStream zis = null;
        try
        {
            cis = new CipherInputStream( fis, cipher );
            CheckedInputStream checksum = new CheckedInputStream( cis, new Adler32() );
            zis = new ZipInputStream( new BufferedInputStream( checksum ) );
            // The trailing separator stops a sibling such as /data/out2 from passing as inside
            // /data/out.
            String dirPath = dir.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while( ( entry = zis.getNextEntry() ) != null )
            {
                // Canonicalising collapses .. segments, so an entry named ../x resolves outside
                // dir and fails the check below.
                File file = new File( dir, entry.getName() );
                // entries must not escape the target directory
                if( !file.getCanonicalPath().startsWith( dirPath ) )
                {
                    throw new IOException( "Invalid entry name: " + entry.getName() );
                }
                BufferedOutputStream dest = null;
                try
                {
                    dest = new BufferedOutputStream( new FileOutputStream( file ), _BufLen );
                    // ZipInputStream reports -1 at the end of the current entry, so each file
                    // receives only its own entry's bytes.
                    copyStream( zis, dest );
                    dest.flush();
                }
                finally
                {
                    tryClose( dest );
                }
            }
        }
        finally
        {
            tryClose( zis );
            tryClose( cis );
        }
    }

    /**
     * Parses the header written by writeHeader and leaves fis at the first encrypted byte. A short
     * read or an unknown identifier throws IOException.
     */
    private Pair<Integer, byte[]> readHeader( FileInputStream fis ) throws IOException
    {
        byte[] header = new byte[ 7 ];
        if( fis.read( header ) != 7 )
        {
            throw new IOException( "Unexpected length of file" );
        }
        if( !new String( header ).equals( "InEK1.0" ) )
        {
            throw new IOException( "File identifier not recognized" );
        }
        byte[] versionAndLength = new byte[ 3 ];
        if( fis.read( versionAndLength ) != 3 )
        {
            throw new IOException( "Unexpected length of file" );
        }
        // The version is read as a signed byte, so only values up to 127 come back unchanged.
        int version = versionAndLength[ 0 ];
        // key length is stored as an unsigned big-endian short
        int keyLen = ( versionAndLength[ 1 ] & 0xFF ) * 256 + ( versionAndLength[ 2 ] & 0xFF );
        // For example, length bytes 0x01 0x00 give 1*256 + 0 = 256 key bytes; masking with 0xFF
        // keeps bytes above 127 from turning negative.
        byte[] encodedKey = new byte[ keyLen ];
        if( fis.read( encodedKey ) != keyLen )
        {
            throw new IOException( "Unexpected length of file" );
        }

        return new Pair<Integer, byte[]>( version, encodedKey );
    }

    /**
     * RSA-encrypts data, here the raw AES key, with the public key from keyFile.
     */
    public byte[] rsaEncrypt( byte[] data, File keyFile ) throws ProcessingException
    {
        try
        {
            PublicKey pubKey = readPublicKeyFromFile( keyFile );
            Cipher cipher = Cipher.getInstance( "RSA" );
            cipher.init( Cipher.ENCRYPT_MODE, pubKey );
            return cipher.doFinal( data );
        }
        catch( Exception ex )
        {
            throw new ProcessingException( ex );
        }
    }

    /**
     * Inverse of rsaEncrypt, using the private key from keyFile. The two key files must belong to
     * the same key pair for the AES key to come back.
     */
    public byte[] rsaDecrypt( byte[] data, File keyFile ) throws ProcessingException
    {
        try
        {
            PrivateKey privateKey = readPrivateKeyFromFile( keyFile );
            Cipher cipher = Cipher.getInstance( "RSA" );
            cipher.init( Cipher.DECRYPT_MODE, privateKey );
            return cipher.doFinal( data );
        }
        catch( Exception ex )
        {
            throw new ProcessingException( ex );
        }
    }

    /**
     * Expects at least four lines: the second is the modulus and the third the exponent, both in
     * decimal, and the fourth must equal the hash of the first three lines joined. A mismatch or
     * too few lines ends in ProcessingException.
     */
    private PublicKey readPublicKeyFromFile( File keyFile ) throws ProcessingException
    {
        try
        {
            List<String> lines = readFile( keyFile );
            BigInteger modulus = new BigInteger( lines.get( 1 ) );
            BigInteger exponent = new BigInteger( lines.get( 2 ) );
            String hash = Hash.getHash( "SHA", (lines.get( 0 ) + lines.get( 1 ) + lines.get( 2 )) );
            if( !hash.equals( lines.get( 3 ) ) )
            {
                throw new ProcessingException( "Keyfile corrupt" );
            }
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec( modulus, exponent );
            KeyFactory fact = KeyFactory.getInstance( "RSA" );
            return fact.generatePublic( keySpec );
        }
        catch( Exception ex )
        {
            throw new ProcessingException( ex );
        }
    }

    /**
     * Uses the same key-file layout as readPublicKeyFromFile, but the exponent becomes the private
     * exponent.
     */
    private PrivateKey readPrivateKeyFromFile( File keyFile ) throws ProcessingException
    {
        try
        {
            List<String> lines = readFile( keyFile );
            BigInteger modulus = new BigInteger( lines.get( 1 ) );
            BigInteger exponent = new BigInteger( lines.get( 2 ) );
            String hash = Hash.getHash( "SHA", (lines.get( 0 ) + lines.get( 1 ) + lines.get( 2 )) );
            if( !hash.equals( lines.get( 3 ) ) )
            {
                throw new ProcessingException( "Keyfile corrupt" );
            }
            RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec( modulus, exponent );
            KeyFactory fact = KeyFactory.getInstance( "RSA" );
            return fact.generatePrivate( keySpec );
        }
        catch( Exception ex )
        {
            throw new ProcessingException( ex );
        }
    }

    /**
     * Reads all lines into memory without line terminators. An empty file gives an empty list,
     * which the key readers then reject when indexing.
     */
    private List<String> readFile( File file ) throws ProcessingException
    {
        List<String> lines = new ArrayList<>();
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader( new FileReader( file ) );
            String data;
            while( ( data = reader.readLine() ) != null )
            {
                lines.add( data );
            }
        }
        catch( IOException ex )
        {
            throw new ProcessingException( ex );
        }
        finally
        {
            tryClose( reader );
        }
        return lines;
    }

    /**
     * Closes a possibly null stream and swallows any IOException, so cleanup in finally blocks
     * does not replace the exception already in flight. The result reports whether closing
     * succeeded.
     */
    private boolean tryClose( Closeable stream )
    {
        try
        {
            if( stream != null )
            {
                stream.close();
            }
            return true;
        }
        catch( IOException ex )
        {
        }
        return false;
    }
}
