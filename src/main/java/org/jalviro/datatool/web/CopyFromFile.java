/*
 * Streams one file's bytes unchanged into the upload body; WebAccess.send builds it from the file
 * being sent.
 */
package org.jalviro.datatool.web;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CopyFromFile extends AbstractCopyObject {
    private File _file;
    

    public CopyFromFile(File file) {
        _file = file;
    }

    @Override
    public void copy(OutputStream outStream) throws Exception {
        // Try-with-resources closes only the input; the output is flushed but left open because
        // WebAccess.upload writes the multipart trailer afterwards.
        try (InputStream input = new FileInputStream(_file)) {
            copyStream(input, outStream);
            outStream.flush();
        }
    }
    
}
