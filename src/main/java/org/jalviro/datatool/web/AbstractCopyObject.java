package org.jalviro.datatool.web;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.jalviro.datatool.utils.SystemUtils;

/**
 * Base of the objects whose copy writes the upload's body. Nothing is left to clean up by default.
 */
public abstract class AbstractCopyObject implements CopyObject {

    protected void copyStream(InputStream is, OutputStream os) throws IOException {
        SystemUtils.copyStream(is, os);
    }

    @Override
    public void cleanUp() throws Exception {
    }

}
