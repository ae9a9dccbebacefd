/*
 * Tests the Actions entry points end to end: master data saved to the settings file and read back,
 * an archive packed from the listed files plus info files generated from the form fields, and a
 * failed encryption that shows one dialog. The public helpers (filled form, file writer, closed
 * portal port, private key) are also used by the other test classes.
 */
package org.jalviro.datatool;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.jalviro.crypto.Crypto;
import org.jalviro.datatool.gui.DataTool;
import org.jalviro.datatool.utils.PropertyKey;
import org.jalviro.datatool.utils.PropertyManager;
import org.jalviro.datatool.utils.SystemUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ActionsTest {

  public static final String FALL = "KH-internes-Kennzeichen;Aufnahmedatum;Entlassungsdatum;Alter-in-Jahren;Entgelt\n"
          + "F1;202401011200;202401051200;45;1234,50\n";

  /**
   * Every master-data field is filled, so each one can be found in the generated info and hospital
   * files checked below.
   */
  public static DataTool filledTool() {
    DataTool tool = new DataTool();
    tool.setIk("260100023");
    tool.setInfoDataSurvey("2023.DRG");
    tool.setInfoDate("202401011200");
    tool.setInfoEmail("daten@klinik.example");
    tool.setInfoDrgGrouper("Grouper");
    tool.setInfoKIS("KIS");
    tool.setInfoSoftwareSolution("Export");
    tool.setInfoVersion("3");
    tool.setHospitalName("Klinik am See");
    tool.setHospitalType("P");
    tool.setHospitalProvider("O");
    tool.setHospitalBedDrg("120");
    tool.setIntensiveBedsDrg("10");
    tool.setPlacesDrg("5");
    tool.setHospitalBedPsy("30");
    tool.setIntensiveBedsPsy("0");
    tool.setPlacesPsy("8");
    tool.setHospitalRegCareOblig("1");
    tool.setSpecialUnit("0");
    return tool;
  }

  public static File write(File dir, String name, String text) throws Exception {
    File file = new File(dir, name);
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return file;
  }

  /** Points the program at a local port where nothing listens, so no request leaves the machine. */
  public static void portalOnAClosedPort() throws Exception {
    // Binding port 0 gets a port number that is free at this moment, and closing the socket right
    // away releases it again.
    try (ServerSocket socket = new ServerSocket(0)) {
      PropertyManager.INSTANCE.setProperty(PropertyKey.applicationURI, "http://localhost:" + socket.getLocalPort());
    }
  }

  public static File privateKey() throws Exception {
    // toURI turns the resource URL into a file path, which works only while test resources are
    // plain files on disk.
    return new File(ActionsTest.class.getResource("/datakey.private").toURI());
  }

  @Test
  void masterDataSavedComeBackFromSettingsFile() throws Exception {
    Actions.editor2properties(filledTool());
    PropertyManager.INSTANCE.storeProperties();

    Properties stored = new Properties();
    // The file is read directly with Properties to confirm that the values reached disk, with the
    // hospital name stored under khName.
    try (InputStream is = new FileInputStream(new File(PropertyManager.INSTANCE.getUserHomeDir(), "datatool.properties"))) {
      stored.load(is);
    }
    assertEquals("Klinik am See", stored.getProperty("khName"));
    // A fresh window shows that properties2editor fills the fields from the stored settings, not
    // from the tool that was saved.
    DataTool tool = new DataTool();
    Actions.properties2editor(tool);
    assertEquals("260100023", tool.getIk());
    assertEquals("daten@klinik.example", tool.getInfoEmail());
    assertEquals("2023.DRG", tool.getInfoDataSurvey());
    assertEquals("P", tool.getHospitalType());
    assertEquals("O", tool.getHospitalProvider());
    assertEquals("8", tool.getPlacesPsy());
    assertEquals("1", tool.getHospitalRegCareOblig());
    assertEquals("0", tool.getSpecialUnit());
  }

  @Test
  void encryptFilesPacksListedFilesAndInfoFilesFromFields(@TempDir File dir) throws Exception {
    // Copies the public key into the settings folder before encrypting.
    SystemUtils.readFileFromJar(new File(PropertyManager.INSTANCE.getUserHomeDir(), "datakey.public"));
    File fall = write(dir, "fall.csv", FALL);
    File info = write(dir, "info.csv", "IK;Datenerhebung;Datum-der-Erstellung;E-Mail-Adresse;DRG-Grouper;"
            + "Krankenhausinformationssystem;Softwarelösung;Versionskennung;E-Mail-Adresse2\n"
            + "999999999;2023;202301011200;alt@klinik.example;;;;1;\n");
    DataTool tool = filledTool();
    tool.getModel().add(fall.getPath());
    tool.getModel().add(info.getPath());

    // The name is passed without an extension, and the archive is then opened as archiv.inek.
    Actions.encryptFiles(tool, new File(dir, "archiv").getPath());

    File out = new File(dir, "out");
    new Crypto().decryptAndInflateFile(new File(dir, "archiv.inek"), out, privateKey());
    // Two files are listed but three come out: krankenhaus.csv is generated from the form, and
    // info.csv is rebuilt from the fields, so its row carries the form's IK and survey instead of
    // the old 999999999 row.
    assertEquals(Set.of("fall.csv", "info.csv", "krankenhaus.csv"), Set.of(out.list()));
    // The case file must arrive unchanged, byte for byte.
    assertArrayEquals(Files.readAllBytes(fall.toPath()), Files.readAllBytes(new File(out, "fall.csv").toPath()));
    String infoOut = Files.readString(new File(out, "info.csv").toPath());
    assertTrue(infoOut.contains("260100023;2023.DRG;202401011200;daten@klinik.example;Grouper;KIS;Export;3;"), infoOut);
    assertTrue(Files.readString(new File(out, "krankenhaus.csv").toPath()).contains("260100023;Klinik am See;P;O;120;10;5;30;0;8;;1;0"));
  }

  @Test
  void aFailedEncryptionIsShownAndNothingIsSent(@TempDir File dir) throws Exception {
    portalOnAClosedPort();
    DataTool tool = filledTool();
    // The listed file does not exist, so encryption fails; the only dialog expected is the one
    // titled Verschlüsselung, and no sending dialog follows it.
    tool.getModel().add(new File(dir, "fehlt.csv").getPath());
    try (Dialogs dialogs = new Dialogs("")) {
      Actions.encryptAndSendFiles(tool);
      assertEquals(List.of("Verschlüsselung"), dialogs.titles);
    }
  }
}
