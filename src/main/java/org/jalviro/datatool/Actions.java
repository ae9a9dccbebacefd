/*
 * Static actions behind the main window. check4update looks for a newer release and warns about a
 * missing connection at most once a day. encryptFiles packs the model's files into one encrypted
 * archive with the public key from the user home directory, adding two generated CSV info files
 * when the conditions hold. encryptAndSendFiles encrypts into the home directory, uploads through
 * WebAccess and then deletes the archive. editor2properties and properties2editor copy the editor
 * fields to and from the PropertyManager singleton.
 */
package org.jalviro.datatool;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.jalviro.crypto.Crypto;
import org.jalviro.crypto.ProcessingException;
import org.jalviro.datatool.gui.DataTool;
import org.jalviro.datatool.utils.PropertyKey;
import org.jalviro.datatool.utils.PropertyManager;
import org.jalviro.datatool.web.WebAccess;

public class Actions {

  /**
   * Platform line separator that ends both the header line and the data line of each generated
   * CSV, so the files get CRLF on Windows and LF elsewhere.
   */
  private static final String newLine = System.getProperty("line.separator");
  
  /**
   * An empty version string from WebAccess means no update, and a non-empty one opens a dialog.
   * Any exception counts as a failed connection, and its warning is governed by the
   * checkInternetConnection flag and a per-day marker.
   */
  public static void check4update() {
    try {
      String version = new WebAccess().newVersionAvailable();
      if (version.isEmpty()){
        return;
      }
      String msg = "Es ist eine neue Version (" + version + ") des DatenDienstes verfügbar.";
      msg += "\r\nSie erhalten diese unter https://www.datendienst-download.example/neue-version ";
      JOptionPane.showMessageDialog(null, msg, "Update", JOptionPane.ERROR_MESSAGE);
    } catch (Exception ex) {
      if (!PropertyManager.INSTANCE.getPropertyAsBool(PropertyKey.checkInternetConnection)) {
        return;
      }
      // The marker is the current day as eight digits (year, month, day). It is stored and
      // persisted before the dialog, so later failures on the same day return silently, even after
      // a restart.
      String currentDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
      if (currentDate.equals(PropertyManager.INSTANCE.getProperty(PropertyKey.lastConnectionCheck))) {
        return;
      }
      PropertyManager.INSTANCE.setProperty(PropertyKey.lastConnectionCheck, currentDate);
      PropertyManager.INSTANCE.storeProperties();
      String msg = "Der DatenDienst konnte keine Verbindung zum Internet herstellen."
              + "\r\n";
      msg += "Möglicherweise müssen Sie die Nutzung eines Proxy-Servers konfigurieren, "
              + "siehe Handbuch Programmfunktionen, Proxy-Server."
              + "\r\n";
      msg += "Ohne Internetverbindung können Sie die Daten nicht aus dem Datendienst senden. "
              + "Nutzen Sie stattdessen das Dropboxverfahren des Musterinstitut Datenportal.";
      JOptionPane.showMessageDialog(null, msg, "Internet", JOptionPane.ERROR_MESSAGE);
    }
  }
  
  /**
   * ".inek" is appended unless the name already ends with "inek" in any case, so "out" becomes
   * "out.inek" while "DATA.INEK" is kept. Only ProcessingException is caught: it is logged, shown
   * in a dialog and reported as false. Any other exception reaches the caller.
   */
  public static boolean encryptFiles(DataTool tool, String fileName) {
    if (!fileName.toLowerCase().endsWith("inek")) {
      fileName += ".inek";
    }
    try {
      Crypto crypt = new Crypto();
      // The two CSV info files go into the archive only if the model contains well-known files and
      // the drop box type is "1". Otherwise an empty map adds nothing.
      Map<String, String> infoFiles = tool.getModel().containsWellKnown()
              && tool.getDropBoxType4DP().equals("1")
              ? getMapOfInfoFiles(tool)
              : Collections.EMPTY_MAP;
      // DataToolStarter copies this key into the home directory at startup, so encryption depends
      // on that step having run.
      File keyFile = new File(PropertyManager.INSTANCE.getUserHomeDir(), "datakey.public");
      crypt.compressAndEncryptFilesPlusMap(tool.getModel().getFiles(), infoFiles, new File(fileName), keyFile);
      return true;
    } catch (ProcessingException ex) {
      Logger.getLogger(DataTool.class.getName()).log(Level.SEVERE, null, ex);
      JOptionPane.showMessageDialog(null, "Die Datei(en) konnten nicht verschlüsselt werden.\r\n" + ex.getLocalizedMessage(), "Verschlüsselung", JOptionPane.ERROR_MESSAGE);
      return false;
    }
  }

  /**
   * Here WebAccess does both the encryption and the upload, using the relative default file. The
   * info files depend only on containsWellKnown, not on the drop box type.
   */
  public static void encryptAndSendFilesOld(DataTool tool) {
    File file = getDefaultFile(tool);
    String nameOrEmail = tool.getInfoEmail();
    String ik = tool.getIk();
    Map<String, String> infoFiles = tool.getModel().containsWellKnown()
            ? getMapOfInfoFiles(tool) : Collections.EMPTY_MAP;
    new WebAccess().encryptAndSendFiles(file, tool.getModel().getFiles(), 
            infoFiles, ik, nameOrEmail);
  }

  /**
   * Only the default file name is kept, placed in the user home directory. The upload runs only if
   * encryption returned true.
   */
  public static void encryptAndSendFiles(DataTool tool) {
    File file = new File(PropertyManager.INSTANCE.getUserHomeDir(),
            getDefaultFile(tool).getName());
    if (encryptFiles(tool, file.getAbsolutePath())) {
      new WebAccess().send(file, tool.getIk(), tool.getInfoEmail(), tool.getDropBoxType4DP());
    }
    // The archive is deleted whether or not encryption or sending succeeded, so no encrypted copy
    // stays in the home directory.
    file.delete();
  }

  /**
   * Same behaviour as encryptAndSendFiles.
   */
  public static void encryptAndSendFilesKK(DataTool tool) {
    encryptAndSendFiles(tool);
  }
  
  /**
   * Maps each archive entry name to its CSV text: one semicolon-separated header line and one data
   * line. The 9 info columns and 13 hospital columns must stay in the same order as the values
   * built by infoFromEditor and hospitalFromEditor.
   */
  private static Map<String, String> getMapOfInfoFiles(DataTool tool) {
    Map<String, String> infoFiles = new HashMap<>();
    String info = "IK;Datenerhebung;Datum-der-Erstellung;E-Mail-Adresse;DRG-Grouper;Krankenhausinformationssystem;Softwarelösung;Versionskennung;E-Mail-Adresse2" + newLine + infoFromEditor(tool) + newLine;
    infoFiles.put("info.csv", info);
    String hospital = "IK;KH-Name;KH-Art;KH-Träger;Betten-DRG;Intensivbetten-DRG;Anzahl-teilstationäre-Behandlungsplätze-DRG;Betten-PSY;Intensivbetten-PSY;Anzahl-teilstationäre-Behandlungsplätze-PSY;Merkmal-Zu-Abschläge;Regionale-Versorgungsverpflichtung;Merkmal-Besondere-Einrichtung" + newLine + hospitalFromEditor(tool) + newLine;
    infoFiles.put("krankenhaus.csv", hospital);
    return infoFiles;
  }

  /**
   * Relative name built from the IK and the info date. For example, IK "123456789" and date field
   * "Q1" give "DL123456789_Q1.inek". Callers resolve it against the home directory or the working
   * directory.
   */
  public static File getDefaultFile(DataTool tool) {
    return new File("DL" + tool.getIk() + "_" + tool.getInfoDate() + ".inek");
  }

  /**
   * Values are joined unchanged, so a field that contains ';' or a line break would misalign the
   * row with its header.
   */
  private static String infoFromEditor(DataTool tool){
    return  tool.getIk() + ";" + 
            tool.getInfoDataSurvey() + ";" + 
            tool.getInfoDate() + ";" + 
            tool.getInfoEmail() + ";" + 
            tool.getInfoDrgGrouper() + ";" + 
            tool.getInfoKIS() + ";" + 
            tool.getInfoSoftwareSolution() + ";" + 
            tool.getInfoVersion() + ";" + 
            tool.getAdditionalInfoEmail();            
  }
    
  private static String hospitalFromEditor(DataTool tool){
    return  tool.getIk() + ";" + 
            tool.getHospitalName() + ";" + 
            tool.getHospitalType() + ";" + 
            tool.getHospitalProvider() + ";" + 
            tool.getHospitalBedDrg() + ";" + 
            tool.getIntensiveBedsDrg() + ";" + 
            tool.getPlacesDrg() + ";" + 
            tool.getHospitalBedPsy() + ";" + 
            tool.getIntensiveBedsPsy() + ";" + 
            tool.getPlacesPsy() + ";" +
            tool.getHospitalSurDis() + ";" +
            tool.getHospitalRegCareOblig() + ";" +
            tool.getSpecialUnit(); 
  }
  
  /**
   * Changes only the in-memory properties, because storeProperties is not called here. The info
   * date is not copied.
   */
  public static void editor2properties(DataTool tool) {
    PropertyManager.INSTANCE.setProperty(PropertyKey.ik, tool.getIk());
    PropertyManager.INSTANCE.setProperty(PropertyKey.email, tool.getInfoEmail());
    PropertyManager.INSTANCE.setProperty(PropertyKey.additionalEmail, tool.getAdditionalInfoEmail());
    PropertyManager.INSTANCE.setProperty(PropertyKey.infoDataSurvey, tool.getInfoDataSurvey());
    PropertyManager.INSTANCE.setProperty(PropertyKey.infoDrgGrouper, tool.getInfoDrgGrouper());
    PropertyManager.INSTANCE.setProperty(PropertyKey.infoKIS, tool.getInfoKIS());
    PropertyManager.INSTANCE.setProperty(PropertyKey.infoSoftwareSolution, tool.getInfoSoftwareSolution());
    PropertyManager.INSTANCE.setProperty(PropertyKey.infoVersion, tool.getInfoVersion());
    PropertyManager.INSTANCE.setProperty(PropertyKey.khBedDrg, tool.getHospitalBedDrg());
    PropertyManager.INSTANCE.setProperty(PropertyKey.khIntensiveBedsDrg, tool.getIntensiveBedsDrg());
    PropertyManager.INSTANCE.setProperty(PropertyKey.khPlacesDrg, tool.getPlacesDrg());
    PropertyManager.INSTANCE.setProperty(PropertyKey.khBedPsy, tool.getHospitalBedPsy());
    PropertyManager.INSTANCE.setProperty(PropertyKey.khIntensiveBedsPsy, tool.getIntensiveBedsPsy());
    PropertyManager.INSTANCE.setProperty(PropertyKey.khPlacesPsy, tool.getPlacesPsy());
    PropertyManager.INSTANCE.setProperty(PropertyKey.khName, tool.getHospitalName());
    PropertyManager.INSTANCE.setProperty(PropertyKey.khProvider, tool.getHospitalProvider());
    PropertyManager.INSTANCE.setProperty(PropertyKey.khRegCareOblig, tool.getHospitalRegCareOblig());
    PropertyManager.INSTANCE.setProperty(PropertyKey.khSurDis, tool.getHospitalSurDis());
    PropertyManager.INSTANCE.setProperty(PropertyKey.khSpecialUnit, tool.getSpecialUnit());
    PropertyManager.INSTANCE.setProperty(PropertyKey.khType, tool.getHospitalType());
  }

  /**
   * Reverse direction of editor2properties: each editor field is set from its stored property.
   */
  public static void properties2editor(DataTool tool) {
    tool.setIk(PropertyManager.INSTANCE.getProperty(PropertyKey.ik));
    tool.setInfoEmail(PropertyManager.INSTANCE.getProperty(PropertyKey.email));
    tool.setAdditionalInfoEmail(PropertyManager.INSTANCE.getProperty(PropertyKey.additionalEmail));
    tool.setInfoDataSurvey(PropertyManager.INSTANCE.getProperty(PropertyKey.infoDataSurvey));
    tool.setInfoDrgGrouper(PropertyManager.INSTANCE.getProperty(PropertyKey.infoDrgGrouper));
    tool.setInfoKIS(PropertyManager.INSTANCE.getProperty(PropertyKey.infoKIS));
    tool.setInfoSoftwareSolution(PropertyManager.INSTANCE.getProperty(PropertyKey.infoSoftwareSolution));
    tool.setHospitalBedDrg(PropertyManager.INSTANCE.getProperty(PropertyKey.khBedDrg));
    tool.setIntensiveBedsDrg(PropertyManager.INSTANCE.getProperty(PropertyKey.khIntensiveBedsDrg));
    tool.setPlacesDrg(PropertyManager.INSTANCE.getProperty(PropertyKey.khPlacesDrg));
    tool.setHospitalBedPsy(PropertyManager.INSTANCE.getProperty(PropertyKey.khBedPsy));
    tool.setIntensiveBedsPsy(PropertyManager.INSTANCE.getProperty(PropertyKey.khIntensiveBedsPsy));
    tool.setPlacesPsy(PropertyManager.INSTANCE.getProperty(PropertyKey.khPlacesPsy));
    tool.setHospitalName(PropertyManager.INSTANCE.getProperty(PropertyKey.khName));
    tool.setHospitalProvider(PropertyManager.INSTANCE.getProperty(PropertyKey.khProvider));
    tool.setHospitalRegCareOblig(PropertyManager.INSTANCE.getProperty(PropertyKey.khRegCareOblig));
    tool.setSpecialUnit(PropertyManager.INSTANCE.getProperty(PropertyKey.khSpecialUnit));
    tool.setHospitalSurDis(PropertyManager.INSTANCE.getProperty(PropertyKey.khSurDis));
    tool.setHospitalType(PropertyManager.INSTANCE.getProperty(PropertyKey.khType));
  }

  /**
   * Opens the system mail client with a fixed mailto recipient. Failures are only logged, for
   * example when Desktop is unsupported or mail is unavailable.
   */
  public static void mailFile(DataTool tool) {
    try {
      Desktop desktop = Desktop.getDesktop();
      URI uriMailTo = new URI("mailto", "empfang@annahme.example", null);
      desktop.mail(uriMailTo);
    } catch (Exception ex) {
      Logger.getLogger(Actions.class.getName()).log(Level.SEVERE, null, ex);
    }
  }
}
