/*
 * Writes the editor values back to info.csv and krankenhaus.csv in the directory of the file in
 * the first table row. writeToCsvFiles runs only when the exportInfo property is on and the table
 * model reports containsWellKnown. It then writes both files, each as a header line plus one
 * semicolon-joined data line, and returns whether the caller should go on. The field order matches
 * the indexes EditorLoad reads, so a written file can be loaded again.
 */
package org.jalviro.datatool.editor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.jalviro.datatool.gui.DataTool;
import org.jalviro.datatool.tablemodel.FileTableModel;
import org.jalviro.datatool.utils.PropertyKey;
import org.jalviro.datatool.utils.PropertyManager;

//IK      Datenerhebung       Datum-der-Erstellung        E-Mail-Adresse      DRG-Grouper     Krankenhausinformationssystem      Softwarelösung      Versionskennung     E-Mail-Adresse2
//IK      KH-Name     KH-Art      KH-Träger       Betten-DRG      Intensivbetten-DRG      Anzahl-teilstationärer-Behandlungsplätze-DRG    Betten-PSY      Intensivbetten-PSY      Anzahl-teilstationärer-Behandlungsplätze-PSY    Merkmal-Zu-Abschläge     Regionale-Versorgungsverpflichtung      Merkmal-Besondere-Einrichtung
public class EditorSave {
    
    private DataTool _datatool;
    private JTable _table;
    /**
     * Nine column names, one per value in writeToInfoCsv's data line; HEADER_KH has thirteen,
     * matching loadKhEdit's length check.
     */
    private static final String HEADER_INFO = "IK;Datenerhebung;Datum-der-Erstellung;E-Mail-Adresse;DRG-Grouper;Krankenhausinformationssystem;Softwarelösung;Versionskennung;E-Mail-Adresse2";
    private static final String HEADER_KH = "IK;KH-Name;KH-Art;KH-Träger;Betten-DRG;Intensivbetten-DRG;Anzahl-teilstationärer-Behandlungsplätze-DRG;Betten-PSY;Intensivbetten-PSY;Anzahl-teilstationärer-Behandlungsplätze-PSY;Merkmal-Zu-Abschläge;Regionale-Versorgungsverpflichtung;Merkmal-Besondere-Einrichtung";

    public EditorSave(JTable table, DataTool datatool){
        _datatool = datatool;
        _table = table;
    }
    
    /**
     * The table must have at least one row. The file is built from its directory and file columns,
     * as in EditorLoad.
     */
    private File getFirstIndexFile(){
        return new File(_table.getValueAt(0, FileTableModel.colDir).toString(),_table.getValueAt(0, FileTableModel.colFile).toString());
    }
    
    /**
     * Returns the directory part of the path; both output files are placed there.
     */
    private String getFileDirectory(File file){
        return file.getParent();
    }
    
    /**
     * Replaces any existing file with the header and one data line, with no trailing line break;
     * values are written as they are, without quotes. If the write fails, shows an error dialog
     * and returns false.
     */
    private boolean writeToInfoCsv(File file){
        
        String line = _datatool.getIk() + ";" + _datatool.getInfoDataSurvey() + ";" + _datatool.getInfoDate() + ";" + _datatool.getInfoEmail() + ";" + _datatool.getInfoDrgGrouper() + ";" + _datatool.getInfoKIS() + ";" + _datatool.getInfoSoftwareSolution() + ";" + _datatool.getInfoVersion() + ";" + _datatool.getAdditionalInfoEmail();
        
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write(HEADER_INFO + System.getProperty("line.separator"));
            writer.write(line);
            writer.flush();
            writer.close();

            return true;
            
        } 
        catch (FileNotFoundException ex) {
            // This catch must stay above the IOException one, because FileNotFoundException is a
            // subclass and would otherwise be unreachable.
            JOptionPane.showMessageDialog(_datatool, "Fehler: Konnte info.csv nicht erstellen.\n"+ex.getMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } 
        catch (IOException ex) {
            JOptionPane.showMessageDialog(_datatool, "Fehler: Konnte info.csv nicht beschreiben/erstellen.\n"+ex.getMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
        return false;
    }
    
    /**
     * Same pattern as writeToInfoCsv with the thirteen hospital values; the IK is written here
     * too, although loadKhEdit does not read it back.
     */
    private boolean writeToKhCsv(File file){
        
        String line = _datatool.getIk() + ";" + _datatool.getHospitalName() + ";" + _datatool.getHospitalType() + ";" + _datatool.getHospitalProvider() + ";" + _datatool.getHospitalBedDrg() + ";" + _datatool.getIntensiveBedsDrg() + ";" + _datatool.getPlacesDrg() + ";" + _datatool.getHospitalBedPsy() + ";" + _datatool.getIntensiveBedsPsy() + ";" + _datatool.getPlacesPsy() + ";" + _datatool.getHospitalSurDis() + ";" + _datatool.getHospitalRegCareOblig() + ";" + _datatool.getSpecialUnit();
        
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write(HEADER_KH + System.getProperty("line.separator"));
            writer.write(line);
            writer.flush();
            writer.close();
            
            return true;
        } 
        catch (FileNotFoundException ex) {
            JOptionPane.showMessageDialog(_datatool, "Fehler: Konnte krankenhaus.csv nicht erstellen.\n"+ex.getMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } 
        catch (IOException ex) {
            JOptionPane.showMessageDialog(_datatool, "Fehler: Konnte krankenhaus.csv nicht beschreiben/erstellen.\n"+ex.getMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
        
        return false;
    }
    
    /**
     * Returns true when export is off or both files were written; otherwise returns the user's
     * answer on whether to continue.
     */
    public boolean writeToCsvFiles(){
        if(PropertyManager.INSTANCE.getPropertyAsBool(PropertyKey.exportInfo) && _datatool.getModel().containsWellKnown()){
            String dir = getFileDirectory(getFirstIndexFile());
            File info = new File(dir, "info.csv");
            File kh = new File(dir, "krankenhaus.csv");

            // Both writes run before the check, so krankenhaus.csv is still attempted when
            // info.csv fails.
            boolean infoWritten = writeToInfoCsv(info);
            boolean khWritten = writeToKhCsv(kh);
            
            if(!infoWritten || !khWritten){
                int answer = JOptionPane.showConfirmDialog(_datatool, "Fehler beim Exportieren der info.csv und/oder der krankenhaus.csv.\nMöchten Sie die ausgewählte(n) Datei(en) trotzdem verschlüsseln und ggf. versenden?", "Fehler", JOptionPane.YES_NO_OPTION);
                // Closing the dialog counts as No.
                return (answer == JOptionPane.YES_OPTION);
            }
            
            // Shown only after both writes succeeded; the directory is computed again from the
            // first row.
            JOptionPane.showMessageDialog(_datatool, "info.csv und krankenhaus.csv wurden erfolgreich in den Ordner "+getFileDirectory(getFirstIndexFile())+" exportiert.", "Erfolgreich exportiert", JOptionPane.INFORMATION_MESSAGE);
            
        }
        return true;
    }
    
}
