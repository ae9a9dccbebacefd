package org.jalviro.datatool.utils;

import static org.jalviro.datatool.utils.StringConstants.Other;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jalviro.checker.FileChecker;
import org.jalviro.checker.FileCheckerContainer;
import org.jalviro.checker.FileCheckerInfo;
import org.jalviro.datatool.tablemodel.CheckLogger;

/**
 * Enum singleton holding the checker container read from the classpath resource
 * /FileDefinition.xml.
 */
public enum Checker{
  Instance;

  private final Logger LOGGER = Logger.getLogger("Checker");
  private FileCheckerContainer _fcc;

  private Checker() throws IllegalArgumentException {
    try {
      InputStream is = SystemUtils.class.getResourceAsStream("/FileDefinition.xml");
      _fcc = FileCheckerContainer.create(is);
    } catch (Exception ex) {
      // Failure is only logged. _fcc then stays null and every later call throws a
      // NullPointerException.
      LOGGER.log(Level.SEVERE, null, ex);
    }
  }

  /**
   * Queries a file checker for the given file. The return type is either the
   * name of the matching checker or "<Sonstige>".
   *
   * @param file
   * @return the name of the checker found or "<Sonstige>"
   */
  public String recognizeFile(File file) {
    FileCheckerInfo fcinfo = _fcc.recogniseFileChecker(file);
    return fcinfo.getChecker() == null ? Other : fcinfo.getChecker().getName();
  }

  /*
   * Like recognizeFile, but only accepts a checker that was recognised
   * by head or by columns and keyword.
   */
  public String recognizeFileX(File file) {
    FileCheckerInfo fcinfo = _fcc.recogniseFileChecker(file);
    if (fcinfo.getChecker() == null) {
      return Other;
    }
    // Any other recognition result counts as not recognised.
    if (fcinfo.getResult() == FileCheckerInfo.RecognitionResult.ByHead || fcinfo.getResult() == FileCheckerInfo.RecognitionResult.ByColsAndKeyword) {
      return fcinfo.getChecker().getName();
    }
    return Other;
  }

  /**
   * Runs a check for the given file. The return type is either the name of the
   * matching checker or "<Sonstige>".
   *
   * @param file
   * @return the name of the checker found or "<Sonstige>"
   */
  public String checkFile(File file, boolean export) {
    FileCheckerInfo fcinfo = _fcc.recogniseFileChecker(file);
    FileChecker fChecker = fcinfo.getChecker();
    if (fChecker == null) {
      return Other;
    }

    CheckLogger clog = CheckLogger.getInstance();
    // Each file starts with a fresh limit of 500 table rows. Existing rows are not cleared, so
    // results from several files accumulate.
    clog.resetMax(500);
    if (fcinfo.getResult() == FileCheckerInfo.RecognitionResult.NotRecognised
        || fcinfo.getResult() == FileCheckerInfo.RecognitionResult.ByCols) {
      // Adds a header error row and skips the content check.
      clog.setHeadError(file);
      return Other;
    }
    // An empty name turns exporting off. Otherwise the log file is named after the checker, e.g.
    // "<name>.log".
    clog.setExportFileName(export ? fcinfo.getChecker().getName() + ".log" : "");

    // The logger receives errors only while this check runs.
    fChecker.subscribeError(clog);
    fChecker.performCheck(fcinfo.getFile());
    fChecker.unsubscribeError(clog);
    // The summary row is added only when more than 500 errors occurred.
    if (clog.getAdditionalErrors() > 0) {
      clog.setAdditionalError(file);
    }
    // Closes the export file so the next check opens a new writer with its own header.
    clog.finishExport();
    return fChecker.getName();
  }
}
