/*
 * Writes the given files plus an info map into the upload stream, compressed and encrypted by
 * Crypto against a public key file in the user's home directory. WebAccess.encryptAndSendFiles
 * builds it for sendObject.
 */
package org.jalviro.datatool.web;

import java.io.File;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import org.jalviro.crypto.Crypto;
import org.jalviro.datatool.utils.PropertyManager;

public class CopyEncrypted extends AbstractCopyObject {

    private Map<String, String> _infoFiles;
    private List<File> _files;

    public CopyEncrypted(List<File> files, Map<String, String> infoFiles) {
        _files = files;
        _infoFiles = infoFiles;
    }


    @Override
    public void copy(OutputStream outStream) throws Exception {
        Crypto crypt = new Crypto();
        // The key file path is resolved on each copy call and is not checked for existence here.
        File keyFile = new File(PropertyManager.INSTANCE.getUserHomeDir(), "datakey.public");
        crypt.compressAndEncryptFilesPlusMap(_files, _infoFiles, outStream, keyFile);
    }
    
}
