package org.jalviro.datatool.tablemodel;

import static org.jalviro.datatool.ActionsTest.FALL;
import static org.jalviro.datatool.ActionsTest.write;
import static org.jalviro.datatool.tablemodel.FileTableModel.colType;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.jalviro.datatool.utils.PropertyManager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileTableModelTest {

  /**
   * Just FALL's header line including its newline, so tests can append their own data rows.
   */
  private static final String FALL_HEAD = FALL.substring(0, FALL.indexOf('\n') + 1);
  private final CheckLogger _log = CheckLogger.getInstance();

  @BeforeEach
  void clearLog() {
    _log.clear();
  }

  /**
   * Builds a model from the given files and runs a single check; export decides whether messages
   * also go to log files.
   */
  private static FileTableModel check(boolean export, File... files) {
    FileTableModel model = new FileTableModel();
    for (File file : files) {
      model.add(file.getPath());
    }
    model.checkFiles(export);
    return model;
  }

  /**
   * Each cell is appended as an object, so a null cell appears as the text null, as in the
   * expected rows below.
   */
  private List<String> rows() {
    List<String> rows = new ArrayList<>();
    for (int row = 0; row < _log.getRowCount(); row++) {
      StringBuilder line = new StringBuilder();
      for (int col = 0; col < _log.getColumnCount(); col++) {
        line.append(col == 0 ? "" : "|").append(_log.getValueAt(row, col));
      }
      rows.add(line.toString());
    }
    return rows;
  }

  @Test
  void addedFilesShowTheirTypeAndTheCheckListsTheirMessages(@TempDir File dir) throws Exception {
    File fall = write(dir, "fall.csv", FALL_HEAD
            + "F1;202401011200;202401051200;x;\n"
            + "F2;;202401051200;45;\n"
            + "F3;202401011200\n"
            + "F4;202401051200;202401011200;45;\n");
    FileTableModel model = new FileTableModel();
    model.add(fall.getPath());
    model.add(write(dir, "notiz.txt", "Notiz\n").getPath());
    // Before checking, a recognized file is marked as unchecked, and an unknown name gets
    // <Sonstige>.
    assertEquals("fall.csv (ungeprüft)", model.getValueAt(0, colType));
    assertEquals("<Sonstige>", model.getValueAt(1, colType));

    // The check drops the unchecked marker from the type column.
    model.checkFiles(false);

    assertEquals("fall.csv", model.getValueAt(0, colType));
    assertFalse(model.containsUnChecked());
    // The short row gives a Dateiformat message without column or key; the date-order message text
    // begins with the file path followed by #/.
    assertEquals(List.of(
            "fall.csv|2|4 [Alter-in-Jahren]|F1|F0003|Fehlerhafter numerischer Wert: x|Fehler",
            "fall.csv|3|2 [Aufnahmedatum]|F2|F0001|Feld muss angegeben werden|Fehler",
            "fall.csv|4|||F0022|Anzahl Spalten zu klein. Erwartet: 5|Dateiformat",
            "fall.csv|5|1 [KH-internes-Kennzeichen]|F4|F0099|" + fall.getPath() + "#/Entlassung vor Aufnahme|Fehler"),
            rows());
    assertTrue(_log.containsFatal());
  }

  @Test
  void messagesAreExportedOnlyWhileExportIsOn(@TempDir File dir) throws Exception {
    File home = PropertyManager.INSTANCE.getUserHomeDir();
    File infoLog = new File(home, "info.csv.log");
    File fallLog = new File(home, "fall.csv.log");
    // The fall log is deleted first, so its absence afterwards shows that the unexported run wrote
    // no log file.
    fallLog.delete();
    check(true, write(dir, "info.csv", "IK;Datenerhebung;Datum-der-Erstellung;E-Mail-Adresse;DRG-Grouper;"
            + "Krankenhausinformationssystem;Softwarelösung;Versionskennung;E-Mail-Adresse2\n"
            + "12345;2023.drg;202401011200;daten@klinik.example;;;;3;\n"));
    List<String> exported = Files.readAllLines(infoLog.toPath());
    assertEquals(List.of("Datei;Zeile;Spalte;int. Kennz.;Fehler;Meldung;Typ",
            "info.csv;2;1 [IK];;F0004;Wert nicht in Werteliste: 12345;Fehler"), exported);

    check(false, write(dir, "fall.csv", FALL_HEAD + "F1;x;202401051200;45;\n"));

    // The info log still equals what the exported run wrote, so a check with export off leaves
    // existing logs alone.
    assertEquals(exported, Files.readAllLines(infoLog.toPath()));
    assertFalse(fallLog.exists());
    assertEquals(2, _log.getRowCount());
  }

  @Test
  void messagesPast500EndInASummaryRow(@TempDir File dir) throws Exception {
    StringBuilder text = new StringBuilder(FALL_HEAD);
    // 520 rows with a bad admission date give 520 messages; the logger keeps 500 and adds a 501st
    // row summing up the other 20.
    for (int i = 0; i < 520; i++) {
      text.append("F;x;202401051200;45;\n");
    }
    check(false, write(dir, "fall.csv", text.toString()));
    assertEquals(501, _log.getRowCount());
    assertEquals("fall.csv|||null|null|sowie 20 weitere Meldungen|Fehler", rows().get(500));
  }

  @Test
  void clearAndSetValueReachTheShownRows(@TempDir File dir) throws Exception {
    FileTableModel model = new FileTableModel();
    File fall = write(dir, "fall.csv", FALL);
    model.add(fall.getPath());
    assertEquals("fall.csv (ungeprüft)", model.getValueAt(0, colType));
    // clear empties the model, so neither files nor unchecked entries remain.
    model.clear();
    assertFalse(model.containsUnChecked());
    assertTrue(model.getFiles().isEmpty());
    model.add(fall.getPath());
    model.getFiles();
    // setValue locates the row by file name and replaces its shown type, which removes the
    // "(ungeprüft)" suffix.
    model.setValue("fall.csv", "fall.csv");
    assertEquals("fall.csv", model.getValueAt(0, colType));
  }

  @Test
  void aFileNamedLikeADefinitionWithAForeignHeadGetsAHeaderError(@TempDir File dir) throws Exception {
    FileTableModel model = check(false, write(dir, "krankenhaus.csv", "a;b;c\n1;2;3\n"));
    assertEquals("<Sonstige>", model.getValueAt(0, colType));
    assertEquals(List.of("krankenhaus.csv|1|Kopfzeile|null|null|Dateikopf falsch|Dateiformat"), rows());
  }
}
