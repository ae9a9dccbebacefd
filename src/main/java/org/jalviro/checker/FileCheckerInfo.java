/*
 * Holds the outcome of recognising one file: the file, the checker chosen for it (null when
 * ambiguous or when nothing was registered under its name) and a RecognitionResult; every field
 * can be replaced through setters.
 */
package org.jalviro.checker;

import java.io.File;

public class FileCheckerInfo
{
    /**
     * FileCheckerContainer treats only ByHead and ByColsAndKeyword as a positive match, and it
     * produces NotRecognised and Ambigous itself.
     */
    public enum RecognitionResult
    {
        Missing,
        ByHead,
        ByColsAndKeyword,
        ByCols,
        NotRecognised,
        Ambigous,
        RecognitionError
    }
    
    private File _file;
    private FileChecker _checker;
    private RecognitionResult _result;

    public FileCheckerInfo()
    {
    }

    public FileCheckerInfo( File file, FileChecker checker, RecognitionResult result )
    {
        this._file = file;
        this._checker = checker;
        this._result = result;
    }
    
    
    public File getFile()
    {
        return _file;
    }

    public void setFile( File file )
    {
        this._file = file;
    }

    public FileChecker getChecker()
    {
        return _checker;
    }

    public void setChecker( FileChecker checker )
    {
        this._checker = checker;
    }

    public RecognitionResult getResult()
    {
        return _result;
    }

    public void setResult( RecognitionResult result )
    {
        this._result = result;
    }

}
