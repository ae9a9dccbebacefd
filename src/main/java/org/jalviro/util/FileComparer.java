/*
 * Tests whether two files hold the same characters by reading both in 2048-char blocks and
 * comparing them block by block. compare() does the work and caches the outcome, which areEqual()
 * then returns. Both readers are closed in finally, whatever the outcome.
 */
package org.jalviro.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileComparer {

    private final int _BufLen = 2048;
    private final File _file1;
    private final File _file2;
    /**
     * Stays false until compare() has run.
     */
    private boolean _areEqual;

    public boolean areEqual(){return _areEqual;}
    public FileComparer(File file1, File file2) {
        _file1 = file1;
        _file2 = file2;
    }

    public boolean compare() {
        boolean areEqual = true;
        FileReader r1 = null, r2 = null;
        try {
            r1 = new FileReader(_file1);
            r2 = new FileReader(_file2);
            char[] buff1 = new char[_BufLen];
            char[] buff2 = new char[_BufLen];
            while (areEqual) {
                int count1 = r1.read(buff1);
                int count2 = r2.read(buff2);

                // Both streams are exhausted at once, so every earlier block matched.
                if (count1 < 0 && count2 < 0) {
                    break;
                } else if (count1 != count2) {
                    areEqual = false;
                } else {
                    areEqual = buffersEqual(count1, buff1, buff2);
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(FileComparer.class.getName()).log(Level.SEVERE, null,
                    ex);
            areEqual = false;
        } finally {
            tryClose(r1);
            tryClose(r2);
        }
        _areEqual = areEqual;
        return areEqual;
    }

    /**
     * Only the first count1 chars are compared, since the rest of each buffer may hold data from
     * an earlier read.
     */
    private boolean buffersEqual(int count1, char[] buff1, char[] buff2) {
        boolean areEqual = true;
        for (int i = 0; i < count1; i++) {
            if (buff1[i] != buff2[i]) {
                areEqual = false;
                break;
            }
        }
        return areEqual;
    }

    /**
     * Close errors are swallowed so the second reader is still closed; false means a null reader
     * or a failed close.
     */
    private boolean tryClose(Closeable stream) {
        if (stream == null) {
            return false;
        }
        try {
            stream.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
