/*
 * Fills the editor fields of the DataTool window from an info.csv and a krankenhaus.csv listed in
 * the file table. loadEditor finds each file by its type column and reads the second line of each.
 * It asks before replacing values already in the editor, then passes the split fields to the
 * window's setters. The two override flags persist between calls: they start true, and each is
 * cleared after its file is loaded or when the user declines, so a later loadEditor call on the
 * same instance no longer loads that file.
 */
package org.jalviro.datatool.editor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.jalviro.datatool.gui.DataTool;
import org.jalviro.datatool.tablemodel.FileTableModel;

public class EditorLoad {
    /**
     * Each row supplies the type, directory and file columns read by getFile and containsFile.
     */
    private JTable _table;
    private DataTool _datatool;
    
    /**
     * True while info.csv values may still be loaded; askInfoOverride and loadEditor clear it, and
     * nothing here sets it back to true.
     */
    private boolean _bOverrideInfo;
    /**
     * Same rule as _bOverrideInfo, for krankenhaus.csv.
     */
    private boolean _bOverrideHospital;

    /**
     * Returns the last row whose type column contains fileType as a substring. The file is built
     * from the directory and file columns. Returns null when no row matches.
     */
    private File getFile(String fileType){
        File returnFile = null;
        for(int i = 0; i < _table.getRowCount(); i++){
            if(_table.getValueAt(i, FileTableModel.colType).toString().contains(fileType)){
                returnFile = new File(_table.getValueAt(i, FileTableModel.colDir).toString(),_table.getValueAt(i, FileTableModel.colFile).toString());
            }
        }
        return returnFile;
    }
    
    /**
     * Uses the same substring test as getFile, so it is true exactly when getFile returns a file;
     * loadEditor relies on this to keep null values away from the load methods.
     */
    private boolean containsFile(String fileType){
        for(int i = 0; i < _table.getRowCount(); i++){
            if(_table.getValueAt(i, FileTableModel.colType).toString().contains(fileType)){
                return true;
            }
        }
        return false;
    }
    
    /**
     * Skips the header line and splits the second line on semicolons. Returns null for a null
     * file; any read failure, including a file with fewer than two lines, shows an error dialog
     * and ends the program.
     */
    private String[] getFileValues(File file){
        String[] fileValues = null;
        if(file != null){
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                br.readLine();
                String infoLine = br.readLine();
                // Limit -1 keeps trailing empty fields, so "a;b;" gives three values, the last one
                // empty, and the exact length checks in the load methods still match.
                fileValues = infoLine.split(";", -1);
                br.close();
            } 
            catch (FileNotFoundException e){
                JOptionPane.showMessageDialog(_datatool, "Fehler: Konnte die Datei " + file.getName() + " nicht finden.", "Fehler", JOptionPane.ERROR_MESSAGE);
                System.exit(0);
            } 
            catch (IOException e){
                JOptionPane.showMessageDialog(_datatool, "Fehler: Konnte die Datei " + file.getName() + " nicht einlesen.", "Fehler", JOptionPane.ERROR_MESSAGE);
                System.exit(0);
            }
            catch(NullPointerException e){
                JOptionPane.showMessageDialog(_datatool, "Fehler beim Lesen der Datei " + file.getName() + ".\n" + e.getMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
                System.exit(0);
            }
            
        }
        return fileValues;
    }
    
    /**
     * Applies the values only when there are exactly nine; any other count leaves the editor
     * unchanged without a message. Index 2, the stored date, is not read.
     */
    private void loadInfoEdit(String[] fileValues){
        removeDelimiter(fileValues);
        if(fileValues.length == 9){
            _datatool.setIk(fileValues[0]);
            _datatool.setInfoDataSurvey(fileValues[1].toUpperCase());
            // the creation date is set to the current time instead of the file's value
            loadDate(_datatool);
            _datatool.setInfoEmail(fileValues[3]);
            _datatool.setInfoDrgGrouper(fileValues[4]);
            _datatool.setInfoKIS(fileValues[5]);
            _datatool.setInfoSoftwareSolution(fileValues[6]);
            _datatool.setInfoVersion(fileValues[7]);
            _datatool.setAdditionalInfoEmail(fileValues[8]);
        }
    }
    
    /**
     * Strips one pair of surrounding double quotes in place, e.g. "abc" in quotes becomes abc; a
     * lone quote character stays as it is because its length is 1.
     */
    private void removeDelimiter(String[] fileValues){
        for(int i = 0; i < fileValues.length; i++){
            String val = fileValues[i];
            if(val.length() > 1 && val.startsWith("\"") && val.endsWith("\"")){
                fileValues[i] = val.substring(1, val.length()-1);
            }
        }
    }
    
    /**
     * Needs exactly thirteen values. Index 0, the IK column, is skipped, so the IK is set only
     * from info.csv.
     */
    private void loadKhEdit(String[] fileValues){
        removeDelimiter(fileValues);
        if(fileValues.length == 13){
            _datatool.setHospitalName(fileValues[1]);
            _datatool.setHospitalType(fileValues[2].toUpperCase());
            _datatool.setHospitalProvider(fileValues[3].toUpperCase());
            _datatool.setHospitalBedDrg(fileValues[4]);
            _datatool.setIntensiveBedsDrg(fileValues[5]);
            _datatool.setPlacesDrg(fileValues[6]);
            _datatool.setHospitalBedPsy(fileValues[7]);
            _datatool.setIntensiveBedsPsy(fileValues[8]);
            _datatool.setPlacesPsy(fileValues[9]);
            _datatool.setHospitalSurDis(fileValues[10]);
            _datatool.setHospitalRegCareOblig(fileValues[11]);
            _datatool.setSpecialUnit(fileValues[12]);
        }
    }
    
    /**
     * True if any of seven info fields holds text; the date and the second e-mail field are not
     * checked.
     */
    private boolean isOverridingInfoValue(){
        if(!_datatool.getIk().equals("")){
            return true;
        }
        if(!_datatool.getInfoDataSurvey().equals("")){
            return true;
        }
        if(!_datatool.getInfoEmail().equals("")){
            return true;
        }
        if(!_datatool.getInfoDrgGrouper().equals("")){
            return true;
        }
        if(!_datatool.getInfoKIS().equals("")){
            return true;
        }
        if(!_datatool.getInfoSoftwareSolution().equals("")){
            return true;
        }
        if(!_datatool.getInfoVersion().equals("")){
            return true;
        }
        return false;
    }
    
    /**
     * True if any of ten hospital fields holds text; the two intensive-bed fields are not checked.
     */
    private boolean isOverridingHospitalValue(){
        if(!_datatool.getHospitalName().equals("")){
            return true;
        }
        if(!_datatool.getHospitalType().equals("")){
            return true;
        }
        if(!_datatool.getHospitalProvider().equals("")){
            return true;
        }
        if(!_datatool.getHospitalBedDrg().equals("")){
            return true;
        }
        if(!_datatool.getHospitalBedPsy().equals("")){
            return true;
        }
        if(!_datatool.getHospitalSurDis().equals("")){
            return true;
        }
        if(!_datatool.getHospitalRegCareOblig().equals("")){
            return true;
        }
        if(!_datatool.getPlacesDrg().equals("")){
            return true;
        }
        if(!_datatool.getPlacesPsy().equals("")){
            return true;
        }
        if(!_datatool.getSpecialUnit().equals("")){
            return true;
        }
        return false;
    }
    
    /**
     * Asks only when an info.csv is selected, the editor holds values and loading is still
     * allowed. Any answer but Yes, including closing the dialog, blocks the load.
     */
    private void askInfoOverride(){
        if(containsFile("info.csv") && isOverridingInfoValue() && _bOverrideInfo){
            int answer = JOptionPane.showConfirmDialog(_datatool, "Achtung: Sie haben eine info.csv ausgewählt, obwohl sich Werte in dem info.csv-Editor befinden.\nWollen Sie die Werte in dem Editor mit den Werten aus der info.csv überschreiben?", "Achtung", JOptionPane.YES_NO_OPTION);
            _bOverrideInfo = (answer == JOptionPane.YES_OPTION);
        }
    }
    
    /**
     * Same rule as askInfoOverride, for krankenhaus.csv.
     */
    private void askHospitalOverride(){
        if(containsFile("krankenhaus.csv") && isOverridingHospitalValue() && _bOverrideHospital){
            int answer = JOptionPane.showConfirmDialog(_datatool, "Achtung: Sie haben eine krankenhaus.csv ausgewählt, obwohl sich Werte in dem krankenhaus.csv-Editor befinden.\nWollen Sie die Werte in dem Editor mit den Werten aus der krankenhaus.csv überschreiben?", "Achtung",JOptionPane.YES_NO_OPTION);
            _bOverrideHospital = (answer == JOptionPane.YES_OPTION);
        }
    }

    /**
     * Both files are read before any dialog, so a read error ends the program before the user is
     * asked anything. If the editor is empty or the user agreed, each listed file is applied and
     * its flag is cleared.
     */
    public void loadEditor(){
        
        File infoFile = getFile("info.csv");
        File khFile = getFile("krankenhaus.csv");
        String[] infoValues = getFileValues(infoFile);
        String[] khValues = getFileValues(khFile);
        
        askInfoOverride();
        askHospitalOverride();
        
        if(_bOverrideInfo){
            if(containsFile("info.csv")){
                loadInfoEdit(infoValues);
                _bOverrideInfo = false;
            }
        }
        
        if(_bOverrideHospital){
            if(containsFile("krankenhaus.csv")){
                loadKhEdit(khValues);
                _bOverrideHospital = false;
            }
        }
    }

    /**
     * Sets the info date to the current local time as a 12-digit string of year, month, day, hour
     * and minute on a 24-hour clock.
     */
    public static void loadDate(DataTool datatool){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        String date = sdf.format(new Date());
        datatool.setInfoDate(date);
    }
    
    /**
     * Both flags start true, so the first load into an empty editor happens without a question.
     */
    public EditorLoad(JTable table, DataTool datatool){
        _table = table;
        _datatool = datatool;
        _bOverrideInfo = true;
        _bOverrideHospital = true;
    }
}
