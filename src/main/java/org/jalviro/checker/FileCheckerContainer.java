/*
 * Loads file definitions from an XML document with JAXB, builds one FileChecker per definition,
 * and keeps them in a map keyed by the upper-cased file name, so lookups by name ignore case.
 * recogniseFileChecker first tries the checker registered under the file's own name. If that does
 * not match, it asks every checker to recognise the file and reports a single match, an ambiguity
 * or no recognition.
 */
package org.jalviro.checker;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Unmarshaller;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.TreeMap;

import org.jalviro.bindingobjects.FileDefinition;
import org.jalviro.bindingobjects.FileDefinitionContainer;

public class FileCheckerContainer
{

    /**
     * Keys are upper-cased file names; for example, orders.csv is stored as ORDERS.CSV. The map is
     * filled once by init.
     */
    private TreeMap<String, FileChecker> _checkers;

    /**
     * A relative path resolves against the working directory. A path that is not a regular file
     * ends in IllegalArgumentException from the private constructor.
     */
    public static FileCheckerContainer create( String definitionFilePath
    ) throws IllegalArgumentException, JAXBException, IOException
    {
        return new FileCheckerContainer( new File( definitionFilePath ) );
    }

    public static FileCheckerContainer create( File definitionFile
    ) throws IllegalArgumentException, JAXBException, IOException
    {
        return new FileCheckerContainer( definitionFile );
    }

    /**
     * The stream is read but not closed here, so the caller keeps ownership of it.
     */
    public static FileCheckerContainer create( InputStream definitionFileStream
    ) throws JAXBException
    {
        return new FileCheckerContainer( definitionFileStream );
    }

    private FileCheckerContainer( File definitionFile
    ) throws JAXBException, IOException
    {
        if( !definitionFile.isFile() )
        {
            throw new IllegalArgumentException(
             definitionFile.getName() + " does not point to a valid file"
            );
        }
        try( InputStream definitionFileStream = new FileInputStream( definitionFile ) )
        {
            init( definitionFileStream );
        }
    }

    private FileCheckerContainer( InputStream definitionFileStream
    ) throws JAXBException
    {
        init( definitionFileStream );
    }
    
    private void init( InputStream definitionFileStream
    ) throws JAXBException
    {
        // The context is built from the bindingobjects package, so the document's root must
        // unmarshal to FileDefinitionContainer or the cast fails.
        JAXBContext jc = JAXBContext.newInstance( "org.jalviro.bindingobjects" );
        Unmarshaller u = jc.createUnmarshaller();
        FileDefinitionContainer fc = ( FileDefinitionContainer ) u.unmarshal( definitionFileStream );

        _checkers = new TreeMap<>();
        for( FileDefinition def : fc.getFileDefinition() )
        {
            String fileName= def.getFileName().toUpperCase();
            // Definitions whose names differ only in case share one key, and the later one
            // replaces the earlier.
            _checkers.put( fileName, new FileChecker( def ) );
        }
    }

    /**
     * Returns null when no definition has this name; the name is upper-cased to match the stored
     * keys.
     */
    public FileChecker getFileChecker( final String fileName )
    {
        return _checkers.get( fileName.toUpperCase() );
    }
    
    /**
     * Only ByHead and ByColsAndKeyword count as a match, both for the name-matched checker and
     * during the full scan.
     */
    public FileCheckerInfo recogniseFileChecker( File file)
    {
        FileChecker fileChecker = getFileChecker( file.getName() );
        if( fileChecker != null)
        {
            FileCheckerInfo.RecognitionResult result = fileChecker.recogniseFile( file );
            if( result == FileCheckerInfo.RecognitionResult.ByHead ||
                result == FileCheckerInfo.RecognitionResult.ByColsAndKeyword )
            {
                return new FileCheckerInfo( file, fileChecker, result);
            }
        }
        
        FileCheckerInfo.RecognitionResult recResult = FileCheckerInfo.RecognitionResult.NotRecognised;
        // The scan walks every checker in key order, including the name-matched one again. A
        // second match returns Ambigous at once, with no checker.
        for( FileChecker fChecker : _checkers.values() )
        {
            FileCheckerInfo.RecognitionResult result = fChecker.recogniseFile( file );
            if( result == FileCheckerInfo.RecognitionResult.ByHead ||
                result == FileCheckerInfo.RecognitionResult.ByColsAndKeyword )
            {
                if( recResult != FileCheckerInfo.RecognitionResult.NotRecognised  )
                {
                    return new FileCheckerInfo( file, null, FileCheckerInfo.RecognitionResult.Ambigous );
                }
                else
                {
                    fileChecker = fChecker;
                    recResult = result;
                }
            }
        }
        
        // With no match, recResult stays NotRecognised, but fileChecker still holds the
        // name-matched checker if there was one, so the result can carry a checker together with
        // NotRecognised.
        return new FileCheckerInfo( file, fileChecker, recResult );
    }

}
