/*
 * Collects the messages of a file check as rows of a seven-column Swing table and can also write
 * them to a semicolon-separated log file. One shared instance serves as the error observer:
 * Checker.checkFile calls resetMax, then setExportFileName, subscribes it, runs the check,
 * unsubscribes it, may call setAdditionalError, and finally calls finishExport. Each reported
 * error is written to the log, but only the first _maxErrors of them become table rows. Fatal
 * results set a flag that stays set until clear is called.
 */
package org.jalviro.datatool.tablemodel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.jalviro.checker.CheckObject;
import org.jalviro.checker.FileChecker;
import org.jalviro.checker.IObserveError;
import org.jalviro.datatool.utils.MessageComposer;
import org.jalviro.datatool.utils.PropertyManager;
import org.jalviro.util.FailureClass;

public class CheckLogger extends AbstractTableModel implements IObserveError {

  // instance vars
  private final String[] _colNames =
      {"Datei", "Zeile", "Spalte", "int. Kennz.", "Fehler", "Meldung", "Typ"};
  /**
   * Preferred widths, matched by index to _colNames.
   */
  private final int[] _colWidth = {80, 50, 0, 80, 50, 0, 60};
  private static final CheckLogger _instance = new CheckLogger();
  private final List<String[]> _errors = new ArrayList<>();
  private final int colFile = 0;
  private final int colRow = 1;
  private final int colCol = 2;
  private final int colCase = 3;
  private final int colErrCode = 4;
  private final int colMessage = 5;
  private final int colSeverity = 6;
  private final int colCount = 7;

  private boolean _containsFatal = false;
  /**
   * Counts every reported error since the last resetMax, including those not kept as table rows.
   */
  private int _newErrors = 0;
  private int _maxErrors = Integer.MAX_VALUE;

  private File _file = null;
  private PrintWriter _pw = null;

  public static CheckLogger getInstance() {
    return _instance;
  }

  private CheckLogger() {
  }

  /**
   * The file is resolved in the user's home directory, and an existing file is deleted at once,
   * even if the coming check writes nothing. The file itself is only created when the first
   * message is written.
   */
  public void setExportFileName(String fileName) {
    // An empty name turns exporting off.
    if (fileName.isEmpty()) {
      _file = null;
      return;
    }
    _file = new File(PropertyManager.INSTANCE.getUserHomeDir(), fileName);
    if (_file.exists()) {
      _file.delete();
    }
  }

  /**
   * Closing and nulling the writer means the next export opens a new one and writes a new header.
   * It returns at once when no message was written.
   */
  public void finishExport() {
    if (_pw == null) {
      return;
    }
    _pw.flush();
    _pw.close();
    _pw = null;
  }

  /**
   * Fields are joined with ";" in column order. Only processError calls this, so head-error and
   * summary rows never reach the file.
   */
  private void writeMessage(String[] line) {
    if (_file == null) {
      return;
    }
    EnsureOpenWriter();
    String msg = "";
    for (int i = 0; i < line.length; i++) {
      msg = msg + (msg.isEmpty() ? "" : ";") + line[i];
    }
    _pw.println(msg);
  }

  /**
   * Opens the writer lazily and writes the column names as the first line. A missing or unwritable
   * path becomes an IllegalStateException that escapes from processError.
   */
  private void EnsureOpenWriter() throws IllegalStateException {
    if (_pw != null || _file == null) {
      return;
    }
    try {
      _pw = new PrintWriter(new FileOutputStream(_file));
      String msg = "";
      for (int i = 0; i < _colNames.length; i++) {
        msg = msg + (msg.isEmpty() ? "" : ";") + _colNames[i];
      }
      _pw.println(msg);
    } catch (FileNotFoundException ex) {
      throw new IllegalStateException(ex);
    }

  }

  /**
   * An empty composed message means the result is not an error, so nothing is recorded. Otherwise
   * the text up to ":" is the code, and the text after ": " is the message body.
   */
  @Override
  public void processError(FileChecker fChecker, CheckObject[] elements,
      CheckObject result, int row, int col) {
    String msg = MessageComposer.composeMessage(fChecker, elements, result, row, col);
    if (msg.isEmpty()) {
      return;
    }
    int pos = msg.indexOf(":");
    String errCode = msg.substring(0, pos);
    String errTxt = msg.substring(pos + 2);

    String[] line = new String[colCount];
    line[colFile] = fChecker.getFile().getName();
    line[colCase] = getCase(fChecker, elements);
    line[colRow] = "" + row;
    // A column-count error (F0022) concerns the whole line, so the column cell stays blank. Other
    // columns are shown 1-based with their name, so col 4 becomes "5 [name of column 4]".
    line[colCol] = "" + (msg.startsWith("F0022") ? ""
        : (col + 1) + " [" + fChecker.getColumnNames().get(col) + "]");
    line[colErrCode] = errCode;
    line[colMessage] = errTxt;
    // composeMessage must run first: it may raise the severity to FATAL, and translateSeverity
    // sets _containsFatal from it.
    line[colSeverity] = translateSeverity(result.getSeverity());
    writeMessage(line);
    // With a maximum of 500, error 501 and later ones are still logged to the file and counted,
    // but they are not added as rows.
    if (_newErrors < _maxErrors) {
      _errors.add(line);
    }
    _newErrors++;
  }

  /**
   * Adds a header-format row without counting it against the maximum and without exporting it. The
   * error-code and identifier cells stay null.
   */
  public void setHeadError(File file) {
    String[] line = new String[colCount];
    line[colFile] = file.getName();
    line[colRow] = "1";
    line[colCol] = "Kopfzeile";
    line[colMessage] = "Dateikopf falsch";
    line[colSeverity] = "Dateiformat";
    _errors.add(line);
    _containsFatal = true;
  }

  /**
   * Adds a summary row for the errors that were counted but not kept, for example 620 errors with
   * a maximum of 500 gives "sowie 120 weitere Meldungen".
   */
  public void setAdditionalError(File file) {
    String[] line = new String[colCount];
    line[colFile] = file.getName();
    line[colRow] = "";
    line[colCol] = "";
    line[colMessage] = "sowie " + getAdditionalErrors() + " weitere Meldungen";
    line[colSeverity] = "Fehler";
    _errors.add(line);
  }

  /**
   * Any severity other than FATAL, ERROR or INFO maps to an empty string.
   */
  private String translateSeverity(FailureClass fClass) {
    String fValue = "";
    switch (fClass) {
      case FATAL:
        fValue = "Dateiformat";
        _containsFatal = true;
        break;
      case ERROR:
        fValue = "Fehler";
        break;
      case INFO:
        fValue = "Hinweis";
        break;
    }
    return fValue;
  }

  /**
   * The counters used for the row cap are reset only by resetMax.
   */
  public void clear() {
    _errors.clear();
    _containsFatal = false;
  }

  @Override
  public String getColumnName(int column) {
    return _colNames[column];
  }

  public int getPreferredWidth(int column) {
    return _colWidth[column];
  }

  @Override
  public int getRowCount() {
    return _errors.size();
  }

  @Override
  public int getColumnCount() {
    return colCount;
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    return _errors.get(rowIndex)[columnIndex];
  }

  public boolean containsFatal() {
    return _containsFatal;
  }

  public void resetMax(int maxErrors) {
    _maxErrors = maxErrors;
    _newErrors = 0;
  }

  public int getMax() {
    return _maxErrors;
  }

  public int getAdditionalErrors() {
    // Becomes negative when fewer errors than the maximum were reported, which is why
    // Checker.checkFile only adds the summary row when this is above zero.
    return _newErrors - _maxErrors;
  }

  /**
   * Returns the raw source text of the element in the column whose field name is
   * "KH-internes-Kennzeichen". It returns "" when there are no elements or no such column.
   */
  private String getCase(FileChecker fChecker, CheckObject[] elements) {
    if (elements == null) {
      return "";
    }
    for (int i = 0; i < fChecker.getColumnNames().size(); i++) {
      if (fChecker.getFieldName(i).equals("KH-internes-Kennzeichen")) {
        return elements[i].getSourceElement();
      }
    }
    return "";
  }
}
