/*
 * Keeps the files chosen for checking in a three-column Swing table, sorted by file name, with the
 * directory and the recognized type. A TreeMap keyed by bare file name holds the data, and a row
 * array is rebuilt from it on demand, so row indexes follow the name order. A file whose type was
 * recognized carries the " (ungeprüft)" suffix until checkFiles runs the checker on it and stores
 * the returned type.
 */
package org.jalviro.datatool.tablemodel;

import static org.jalviro.datatool.utils.StringConstants.Other;
import static org.jalviro.datatool.utils.StringConstants.Unchecked;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

import org.jalviro.datatool.utils.Checker;

public class FileTableModel extends AbstractTableModel {

    /**
     * Keyed by name without directory, so two files with the same name in different folders occupy
     * one row and the later one wins. The values are {directory, type}.
     */
    SortedMap<String, String[]> _files = new TreeMap<String, String[]>();
    /**
     * Row snapshot built lazily in key order and dropped whenever the map changes.
     */
    String[][] _fileArray;
    String[] _colNames = {"Datei", "Verzeichnis", "Typ"};

    public static final int colFile = 0;
    public static final int colDir = 1;
    public static final int colType = 2;

    @Override
    public String getColumnName(int column) {
        return _colNames[column];
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public int getRowCount() {
        return _files.size();
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public String getValueAt(int rowIndex, int columnIndex) {
        ensureFileArray();
        return _fileArray[rowIndex][columnIndex];
    }

    /**
     * Clears the fileModel
     */
    public void clear() {
        _files.clear();
        _fileArray = null;
    }

    /**
     * Adds the file at the given path to the model
     *
     * @param fileName
     * @return true always
     */
    public boolean add(String fileName) {
        File file = new File(fileName);
        if (_files.containsKey(file.getName())) {
            _files.remove(file.getName());
        }
        // Only recognized types get the unchecked suffix, so files of type "<Sonstige>" are never
        // passed to checkFiles.
        String type = Checker.Instance.recognizeFile(file);
        if (!type.equals(Other)) {
            type += Unchecked;
        }
        _files.put(file.getName(), new String[]{file.getParent(), type});
        _fileArray = null;
        return true;
    }

    /**
     * Iterates all files that are not checked yet, checks them and stores
     * the resulting type; errors are shown in a message dialog
     */
    public void checkFiles(boolean export) {
        // Patches both the map entry and the existing row array in place, which is enough because
        // the key and therefore the row order stay unchanged. A failing file is reported in a
        // dialog, keeps its unchecked mark, and the loop goes on with the next file.
        ensureFileArray();
        for (int i = 0; i < _fileArray.length; i++) {
            if (_fileArray[i][colType].endsWith(Unchecked)) {
                File file = new File(_fileArray[i][colDir], _fileArray[i][colFile]);
                try {
                    String type = Checker.Instance.checkFile(file, export);
                    _files.put(file.getName(), new String[]{file.getParent(), type});
                    _fileArray[i][colType] = type;
                } catch (Exception e) {
                    String msg = "Bei der Verarbeitung trat ein Fehler auf:\r\n" + e.getLocalizedMessage();
                    JOptionPane.showMessageDialog(null, msg);
                }
            }
        }
    }

    /**
     * true if the model contains at least one file that is not checked yet
     */
    public boolean containsUnChecked() {
        ensureFileArray();
        for (int i = 0; i < _fileArray.length; i++) {
            if (_fileArray[i][colType].endsWith(Unchecked)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the type value for the file with the given name, if present.
     *
     * @param key
     * @param value
     */
    public void setValue(String key, String value) {
        if (_files.containsKey(key)) {
            String[] values = _files.get(key);
            // Index 1 is the type and index 0 is the directory.
            values[1] = value;
            _files.put(key, values);
            _fileArray = null;
        }
    }

    private void ensureFileArray() {
        if (_fileArray != null) {
            return;
        }
        // Entries are visited in ascending key order, so row i is the i-th file name in sorted
        // order.
        _fileArray = new String[_files.size()][3];
        int i = 0;
        for (Map.Entry<String, String[]> entry : _files.entrySet()) {
            _fileArray[i][colFile] = entry.getKey();
            String[] values = entry.getValue();
            _fileArray[i][colDir] = values[0];
            _fileArray[i][colType] = values[1];
            i++;
        }
    }

    public List<File> getFiles() {
        return getFiles(false);
    }

    public List<File> getFiles(boolean includeInfo) {
        ensureFileArray();
        List<File> files = new ArrayList<File>();
        for (int i = 0; i < _fileArray.length; i++) {
            // Skips rows whose lowercased type starts with "info.csv" or "krankenhaus.csv",
            // whether or not it still carries the unchecked suffix, unless includeInfo is true.
            if (includeInfo || !_fileArray[i][colType].toLowerCase().
                matches("^(info|krankenhaus)\\.csv.*")) {
                String fileName = _fileArray[i][colFile];
                String dir = _fileArray[i][colDir];
                files.add(new File(dir, fileName));
            }
        }
        return files;
    }

    /**
     * Unchecked rows also count, because their type differs from "<Sonstige>".
     */
    public boolean containsWellKnown() {
        ensureFileArray();
        boolean wellKnown = false;
        for (int i = 0; i < _fileArray.length; i++) {
            if (!_fileArray[i][colType].equals(Other)) {
                wellKnown = true;
                break;
            }
        }
        return wellKnown;
    }
}
