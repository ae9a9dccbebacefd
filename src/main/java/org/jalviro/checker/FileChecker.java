/*
 * Checks a delimited text file line by line against a FileDefinition and reports to subscribed
 * observers. Each line is split on the definition's delimiter and the fields are trimmed and
 * unquoted. Checker i then validates field i with access to the whole row, followed by the
 * definition's scripts. Every result with a severity other than NONE goes to the error observers,
 * a line that passes the field count and does not hit FATAL goes to the data observers, and FATAL
 * stops the file. recogniseFile looks only at the first line to say whether a file fits the
 * definition; both readers first guess the charset and skip a byte-order mark.
 */
package org.jalviro.checker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.jalviro.bindingobjects.FileDefinition;
import org.jalviro.bindingobjects.ScriptChecker;
import org.jalviro.util.FailureClass;

public class FileChecker {

    /**
     * Fallback when getCharset finds neither a byte-order mark nor UTF-8 umlaut bytes in the first
     * two lines.
     */
    private static final String DEFAULT_CHAR_SET = "windows-1252"; //1252 is ANSI

    private final ArrayList<IObserveData> _dataObservers = new ArrayList<>();
    private final ArrayList<IObserveError> _errorObservers = new ArrayList<>();
    private final FileDefinition _definition;
    private File _file;
    /**
     * Column names cached by getColumnNames; null means not built yet.
     */
    ArrayList<String> _colList;

    public FileChecker(FileDefinition def) {
        this._definition = def;
        _colList = null;
    }

    /**
     * Shares the definition, but not the observers, the file or the column cache.
     */
    public FileChecker(FileChecker fc) {
        this._definition = fc._definition;
        _colList = null;
    }

    public void subscribeData(IObserveData object) {
        _dataObservers.add(object);
    }

    public void unsubscribeData(IObserveData object) {
        _dataObservers.remove(object);
    }

    public void subscribeError(IObserveError object) {
        _errorObservers.add(object);
    }

    public void unsubscribeError(IObserveError object) {
        _errorObservers.remove(object);
    }

    public String getName() {
        return _definition.getFileName();
    }

    /**
     * Tries to determine if the given files matches the current definition
     */
    public FileCheckerInfo.RecognitionResult recogniseFile(File file) {
        try (FileInputStream is = new FileInputStream(file)) {
            String charset = getCharset(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, charset));
            skipByteOrderMark(reader);
            FileCheckerInfo.RecognitionResult recognitionRes;
                // Only the first line decides the result.
                String line = reader.readLine();
                if (line == null) {
                    recognitionRes = FileCheckerInfo.RecognitionResult.NotRecognised;
                } else if (isHeadline(line)) {
                    recognitionRes = FileCheckerInfo.RecognitionResult.ByHead;
                } else {
                    // The delimiter string is used as a regex character class, so each of its
                    // characters splits; limit -1 keeps trailing empty fields, so "a;b;" has
                    // three.
                    String[] elements = line.split("[" + _definition.getFieldDelimiter() + "]", -1);
                    recognitionRes = elements.length == _definition.getCheckers().size() ? FileCheckerInfo.RecognitionResult.ByCols : FileCheckerInfo.RecognitionResult.NotRecognised;
                    // check keywords if by cols
                    if (recognitionRes == FileCheckerInfo.RecognitionResult.ByCols &&
                            containsAllKeywords(line) && !containsAnyExclusionwords(line)) {
                        recognitionRes = FileCheckerInfo.RecognitionResult.ByColsAndKeyword;
                    }
                }
            reader.close();
            is.close();
            return recognitionRes;
        } catch (IOException ex) {
            // Any read failure, including a missing file or an unsupported charset name, becomes
            // RecognitionError instead of an exception.
            return FileCheckerInfo.RecognitionResult.RecognitionError;
        }
    }

    private String getCharset(File file) throws IOException {
        // iso-8859-1 is same as windows-1252 except for some characters between 0x80 and 0x9F
        // so we may need other chars as well
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), DEFAULT_CHAR_SET))) {
            // Re-encoding with the same single-byte charset turns the first line back into bytes,
            // so the byte-order-mark and UTF-8 patterns can be tested on it.
            String line = reader.readLine();
            byte[] startBytes = line == null ? new byte[0] : line.getBytes(DEFAULT_CHAR_SET);
            final byte UTF16LE_BOM_1 = (byte) 0xFF;
            final byte UTF16LE_BOM_2 = (byte) 0xFE;
            final byte UTF16BE_BOM_1 = (byte) 0xFE;
            final byte UTF16BE_BOM_2 = (byte) 0xFF;
            final byte UTF8_BOM_1 = (byte) 0xEF;
            final byte UTF8_BOM_2 = (byte) 0xBB;
            final byte UTF8_BOM_3 = (byte) 0xBF;
            // The two UTF-16 marks are tried before the three-byte UTF-8 one; each test checks the
            // length first, so short lines are handled.
            if (startBytes.length >= 2 && startBytes[0] == UTF16LE_BOM_1 && startBytes[1] == UTF16LE_BOM_2) {
                return "UTF-16LE";
            }
            if (startBytes.length >= 2 && startBytes[0] == UTF16BE_BOM_1 && startBytes[1] == UTF16BE_BOM_2) {
                return "UTF-16BE";
            }
            if (startBytes.length >= 3 && startBytes[0] == UTF8_BOM_1 && startBytes[1] == UTF8_BOM_2 && startBytes[2] == UTF8_BOM_3) {
                return "UTF-8";
            }
            // utf-8 without bom: look for utf-8 encoded umlauts
            final byte UTF8_HIGH_BYTE = -61;// 0b11000011
            // Stops one short of the end because each hit also reads the following byte.
            for (int i = 0; i < startBytes.length - 1; i++) {
                if (startBytes[i] == UTF8_HIGH_BYTE) {
                    byte t = startBytes[i + 1];
                    // utf double bytes are in a limited range (on zero page - high byte is C3)
                    if (t == -124 // Ä = 0xC4
                            || t == -106 // Ö = 0xD6
                            || t == -100 // Ü = 0xDC
                            || t == -92  // ä = 0xE4
                            || t == -74  // ö = 0xF6
                            || t == -68  // ü = 0xFC
                            || t == -97) {// ß = 0xDF
                        return "UTF-8";
                    }
                }
            }
            // no umlaut found in the first line - try again with the next line
            line = reader.readLine();
            startBytes = line == null ? new byte[0] : line.getBytes(DEFAULT_CHAR_SET);
            for (int i = 0; i < startBytes.length - 1; i++) {
                if (startBytes[i] == UTF8_HIGH_BYTE) {
                    byte t = startBytes[i + 1];
                    // utf double bytes are in a limited range (on zero page - high byte is C3)
                    if (t == -124 // Ä = 0xC4
                            || t == -106 // Ö = 0xD6
                            || t == -100 // Ü = 0xDC
                            || t == -92  // ä = 0xE4
                            || t == -74  // ö = 0xF6
                            || t == -68  // ü = 0xFC
                            || t == -97) {// ß = 0xDF
                        return "UTF-8";
                    }
                }
            }
        }
        return DEFAULT_CHAR_SET;
    }

    private boolean containsAllKeywords(String line) {
        boolean isValid = true;
        boolean hasKeywords = false;
        for (String keyword : _definition.getKeywords().split("[;]")) {
            String search = keyword.trim().toLowerCase();
            if (search.length() > 0) {
                hasKeywords = true;
                isValid &= line.toLowerCase().contains(search);
            }
        }
        // Example: keywords "id; name" match the line "ID;Name;x" because both sides are
        // lowercased; keywords that are all blank give false, so a definition without keywords
        // never matches by keyword.
        return isValid && hasKeywords;
    }

    private boolean containsAnyExclusionwords(String line) {
        for (String exclusionword : _definition.getExclusionwords().split("[;]")) {
            String search = exclusionword.trim().toLowerCase();
            // Blank entries are skipped, so an empty exclusion list excludes nothing.
            if (search.length() > 0 && line.toLowerCase().contains(search)) {
                return true;
            }
        }
        return false;
    }

    public void performCheck(File file) {
        if (file == null) {
            // A null file produces no observer calls at all.
            return;
        }
        _file = file;
        int lineNumber = 0;
        // Row 0 marks events that belong to the whole file rather than to a line.
        NotifyErrorObservers(null, new CheckObject("", CheckError.StartCheck), 0, 0);
        try (FileInputStream is = new FileInputStream(file)) {
            String charset = getCharset(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, charset));
            skipByteOrderMark(reader);
            String line;
            while ((line = reader.readLine()) != null) {
                lineNumber++;
                if (lineNumber == 1 && (isHeadline(line) || containsAllKeywords(line) && !containsAnyExclusionwords(line))) {
                    NotifyErrorObservers(null, new CheckObject("", CheckError.HeadlineSkipped, FailureClass.NONE), 1, 0);
                    continue;
                }
                // a line consisting only of delimiters is an empty line containing empty elements
                if (line.length() == 0 || line.matches("[" + _definition.getFieldDelimiter() + "]{" + (_definition.getCheckers().size() - 1) + "}")) {
                    NotifyErrorObservers(null, new CheckObject("", CheckError.IsEmptyLine, FailureClass.NONE), lineNumber, 0);
                    continue;
                }
                FailureClass failureClass = checkLine(line, lineNumber);
                if (failureClass == FailureClass.FATAL) {
                    // FATAL ends reading, but FinishCheck is still sent with the last line number.
                    break;
                }
            }
            reader.close();
            is.close();
            NotifyErrorObservers(null, new CheckObject("", CheckError.FinishCheck, FailureClass.NONE), lineNumber, 0);
        } catch (IOException ex) {
            // On a read failure, observers get the exception message as FATAL instead of
            // FinishCheck.
            NotifyErrorObservers(null, new CheckObject("", ex.getMessage(), FailureClass.FATAL), lineNumber, 0);
        }
    }

    /**
     * The decoders keep a byte-order mark as the first character, so it is read past here.
     */
    private static void skipByteOrderMark(BufferedReader reader) throws IOException {
        // A read-ahead limit of 1 is enough because only one character is read before the reset.
        reader.mark(1);
        // Also resets on an empty stream, where read returns -1.
        if (reader.read() != '\uFEFF') {
            reader.reset();
        }
    }

    private FailureClass checkLine(String line, int lineNumber) {
        FailureClass failureClass = FailureClass.NONE;
        String regEx = "^\"[^\"]*\"$";
        // A line wrapped in one pair of quotes with none inside, such as a quoted a;b, is
        // unwrapped before splitting.
        if (line.matches(regEx)) {
            line = line.substring(1, line.length() - 1);
        }
        String[] fields = line.split("[" + _definition.getFieldDelimiter() + "]", -1);
        // A wrong field count stops the line before any field check and before data observers see
        // it.
        if (fields.length != _definition.getCheckers().size()) {
            notifyWrongFieldCount(fields, lineNumber);
            return FailureClass.ERROR;
        }
        CheckObject[] elements = new CheckObject[fields.length];
        for (int i = 0; i < elements.length; i++) {
            String value = fields[i].trim();
            // The length test keeps a lone quote character as it is.
            if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // All fields are wrapped before any checker runs, because a checker's optional or
            // ignore condition may read another column's source value.
            elements[i] = new CheckObject(value);
        }
        for (int i = 0; i < elements.length; i++) {
            AbstractFieldChecker checker = _definition.getCheckers().get(i);
            // The result replaces the element, so later checkers and the scripts see this field's
            // target value and error.
            elements[i] = checker.check(elements, i);
            if (elements[i].getSeverity() != FailureClass.NONE) {
                NotifyErrorObservers(elements, elements[i], lineNumber, i);
                if (elements[i].getSeverity() == FailureClass.ERROR) {
                    // ERROR is remembered, but the remaining fields are still checked and
                    // reported; any other non-NONE severity is reported without changing the
                    // result.
                    failureClass = FailureClass.ERROR;
                } else if (elements[i].getSeverity() == FailureClass.FATAL) {
                    return FailureClass.FATAL;
                }
            }
        }
        // Scripts see the whole row after all field checks; their reports use column 0.
        for (ScriptChecker script : _definition.getScripts()) {
            CheckObject element = script.check(elements);
            if (element.getSeverity() != FailureClass.NONE) {
                NotifyErrorObservers(elements, element, lineNumber, 0);
                if (element.getSeverity() == FailureClass.ERROR) {
                    failureClass = FailureClass.ERROR;
                } else if (element.getSeverity() == FailureClass.FATAL) {
                    return FailureClass.FATAL;
                }
            }
        }
        // Reached for lines with ERROR too; only FATAL and wrong field counts keep a line from the
        // data observers.
        NotifyDataObservers(elements, lineNumber);
        return failureClass;
    }

    private void notifyWrongFieldCount(String[] fields, int lineNumber) {
        // This constructor leaves severity at NONE; the report is raised to ERROR, which is also
        // what checkLine returns.
        CheckObject checkObject = new CheckObject("");
        // Called only on a mismatch, so any count that is not fewer means more.
        checkObject.setErr(fields.length < _definition.getCheckers().size()
                ? CheckError.HasLessElements
                : CheckError.HasMoreElements);
        checkObject.setSeverity(FailureClass.ERROR);
        NotifyErrorObservers(null, checkObject, lineNumber, 0);
    }

    private void NotifyDataObservers(CheckObject[] elements, int lineNumber) {
        for (IObserveData observer : _dataObservers) {
            // Observers are called in subscription order.
            observer.lineRead(this, elements, lineNumber);
        }
    }

    private void NotifyErrorObservers(CheckObject[] elements, CheckObject result, int row, int col) {
        for (IObserveError observer : _errorObservers) {
            // elements is null for file-level events such as start, finish, skipped or empty lines
            // and wrong field counts; col is the 0-based field index.
            observer.processError(this, elements, result, row, col);
        }
    }

    private boolean isHeadline(String line) {
        String[] elements = line.split("[" + _definition.getFieldDelimiter() + "]", -1);
        boolean isHead = _definition.getCheckers().size() == elements.length;
        for (int i = 0; isHead && i < _definition.getCheckers().size(); i++) {
            String head = _definition.getCheckers().get(i).getFieldName();
            // umlauts may be encoded differently in the file
            // use regEx dots as alternative for the umlauts
            String headNew = head.replace("ä", "..?").replace("ö", "..?").replace("ü", "..?");
            isHead &= elements[i].matches(headNew);
        }
        return isHead;
    }

    public String getHeadLine() {
        StringBuilder head = new StringBuilder();
        for (int i = 0; i < _definition.getCheckers().size(); i++) {
            // Names are joined with no delimiter, so "a" and "b" give "ab".
            head.append(_definition.getCheckers().get(i).getFieldName());
        }
        return head.toString();
    }

    public String getTargetName(int index) {
        return _definition.getCheckers().get(index).getTargetName();
    }

    public String getFieldName(int index) {
        return _definition.getCheckers().get(index).getFieldName();
    }

    public int getExpectedElementCount() {
        return _definition.getCheckers().size();
    }

    public File getFile() {
        // null until performCheck or setFile has run.
        return _file;
    }

    public void setFile(File file) {
        _file = file;
    }

    public ArrayList<String> getColumnNames() {
        // Built once from the definition; the same list object is returned on every call.
        if (_colList == null) {
            _colList = new ArrayList<>();
            for (AbstractFieldChecker chk : _definition.getCheckers()) {
                _colList.add(chk.getFieldName());
            }
        }
        return _colList;
    }
}
