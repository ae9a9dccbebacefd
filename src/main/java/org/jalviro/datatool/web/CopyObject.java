/*
 * Writes an upload body to a stream; WebAccess.upload calls copy, then cleanUp.
 */
package org.jalviro.datatool.web;

import java.io.OutputStream;

public interface CopyObject {

    void copy(OutputStream outStream)throws Exception ;
    
    void cleanUp()throws Exception ;

}
