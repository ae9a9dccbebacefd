/*
 * Extracts bundled classpath resources to disk, copies streams, checks desktop mail support,
 * closes streams quietly, and applies a reversible XOR text encoding. readFileFromJar copies the
 * resource named after the target file through copyStream and closes both streams with tryClose.
 * simpleEncode and simpleDecode undo each other when given the same key and the same default
 * charset. Their one-argument forms use a built-in key.
 */
package org.jalviro.datatool.utils;

import java.awt.Desktop;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

public class SystemUtils {
 
    /**
     * Default key for the one-argument simpleEncode and simpleDecode; WebAccess.getProxy decodes
     * the stored proxy password with it.
     */
    private static final String _key = "jalviro.datatool.proxy";

    public static void readFileFromJar(File file) {
        readFileFromJar(file, false);
    }


    /**
     * Writes the file only when forced, when it is missing, or when it is older than the code
     * source location; the resource is looked up by the file's base name alone, so its directory
     * does not matter.
     */
    public static void readFileFromJar(File file, boolean forceOverwrite) {
        boolean readFile = true;
        if (!forceOverwrite && file.exists()) {
            File jarpackage = new File(SystemUtils.class.getProtectionDomain().getCodeSource().getLocation().getFile());
            readFile = file.lastModified() < jarpackage.lastModified();
        }
        if (readFile) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = Thread.currentThread().getContextClassLoader().getResourceAsStream(file.getName());
                // These asserts are checked only when assertions are enabled; otherwise a missing
                // resource reaches copyStream as null.
                assert(is != null);
                fos = new FileOutputStream(file);
                assert(fos != null);
                copyStream(is, fos);
                fos.flush(); 
            } catch (IOException ex) {
                // An IOException is only printed, so the caller gets no signal, and a partly
                // written file may stay behind.
                System.out.print(ex.getMessage());
            } finally {
                // Each stream is closed on its own, and tryClose discards close errors, so a
                // failure closing one does not skip the other.
                if (fos != null) {
                    tryClose(fos);
                }
                if (is != null) {
                    tryClose(is);
                }
            }
        }
    }

    /**
     * Copies until end of stream in buffer-sized chunks and neither flushes nor closes either
     * stream, so the caller owns both; 5000 bytes are written as 2048, 2048 and 904.
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buff = new byte[_BufLen];
        int count;
        while ((count = is.read(buff)) != -1) {
            os.write(buff, 0, count);
        }
    }

    private static final int _BufLen = 2048;

    /**
     * False when java.awt.Desktop is unavailable, as in a headless JVM; otherwise reports whether
     * the MAIL action is supported.
     */
    public static boolean isMailSupported() {
        boolean isMailSupported = false;
        if (Desktop.isDesktopSupported()) {
            isMailSupported = Desktop.getDesktop().isSupported(Desktop.Action.MAIL);
        }
        return isMailSupported;
    }

    /**
     * Returns true after a normal close and false when close throws an IOException, which is
     * dropped.
     */
    public static boolean tryClose(Closeable stream) {
        try {
            stream.close();
            return true;
        } catch (IOException e) {
        }
        return false;
    }

    public static String simpleEncode(String text) {
        return simpleEncode(text, _key);
    }
    

    public static String simpleDecode(String codedString) {
        return simpleDecode(codedString, _key);
    }


    // First char holds the random key offset; each XOR-ed byte is written as two chars (high and low nibble + 64).
    public static String simpleEncode(String text, String key) {
        // Empty text maps to an empty string with no offset char, and simpleDecode maps it back to
        // empty.
        if (text.isEmpty()) {
            return "";
        }
        // Uses the platform default charset, so text that is not ASCII round-trips only when
        // decoding uses the same charset.
        byte[] textBytes = text.getBytes();
        byte[] keyBytes = key.getBytes();
        byte[] codedBytes = new byte[2 * textBytes.length + 1];
        // A random start offset of 0 to 63 makes repeated encodings of the same text differ; an
        // offset past the key length is reset to 0 before the first byte, and decoding resets it
        // the same way.
        int pos = new SecureRandom().nextInt(64);
        codedBytes[0] = (byte) (64 + pos);
        for (int i = 0; i < textBytes.length; i++) {
            if (pos >= keyBytes.length) {
                pos = 0;
            }
            byte coded = (byte) (textBytes[i] ^ keyBytes[pos++]);
            // Sign bits are masked off, so every output char is 64 to 79; byte 0x3A becomes 'C'
            // (64+3) and 'J' (64+10), and byte -15 (0xF1) becomes 'O' and 'A'.
            codedBytes[2 * i + 1] = (byte) (64 + (coded & 0xf0) / 16);
            codedBytes[2 * i + 2] = (byte) (64 + (coded & 0x000f));
        }
        return new String(codedBytes);
    }



    public static String simpleDecode(String codedString, String key) {
        if (codedString.isEmpty()) {
            return "";
        }
        byte[] codedBytes = codedString.getBytes();
        byte[] keyBytes = key.getBytes();
        // Ignores the offset char and takes two chars per byte: an encoded string of length 7
        // yields 3 bytes.
        byte[] textBytes = new byte[(codedBytes.length - 1) / 2];
        int pos = codedBytes[0] - 64;
        for (int i = 0; i < textBytes.length; i++) {
            if (pos >= keyBytes.length) {
                pos = 0;
            }
            // Rebuilds the byte from its two nibbles: 'C','J' gives 16*3+10 = 58 = 0x3A, and 241
            // is narrowed back to -15.
            byte coded = (byte) (16 * (codedBytes[2 * i + 1] - 64) + (codedBytes[2 * i + 2] - 64));
            textBytes[i] = (byte) (coded ^ keyBytes[pos++]);
        }
        return new String(textBytes);
    }

}
