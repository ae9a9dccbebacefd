/*
 * Round-trips hospital info through the editor. A filled DataTool with a case file exports its
 * info files via EditorSave. A fresh DataTool that lists only info.csv and krankenhaus.csv is then
 * filled by EditorLoad. Its getters must return the exported values, and the first dialog title
 * recorded by Dialogs must confirm the export.
 */
package org.jalviro.datatool.editor;

import static org.jalviro.datatool.ActionsTest.FALL;
import static org.jalviro.datatool.ActionsTest.filledTool;
import static org.jalviro.datatool.ActionsTest.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.JTable;

import org.jalviro.datatool.Dialogs;
import org.jalviro.datatool.gui.DataTool;
import org.jalviro.datatool.utils.PropertyKey;
import org.jalviro.datatool.utils.PropertyManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EditorTest {

  @Test
  void exportedInfoFilesFillAFreshEditor(@TempDir File dir) throws Exception {
    // With exportInfo on, writeToCsvFiles must write info.csv and krankenhaus.csv into the folder
    // of the listed case file, since the fresh tool reads them from there.
    PropertyManager.INSTANCE.setProperty(PropertyKey.exportInfo, true);
    DataTool tool = filledTool();
    tool.getModel().add(write(dir, "fall.csv", FALL).getPath());
    try (Dialogs dialogs = new Dialogs("")) {
      // The export runs against a JTable view of the same model, and its boolean result must be
      // true before anything is loaded.
      assertTrue(new EditorSave(new JTable(tool.getModel()), tool).writeToCsvFiles());

      // The fresh tool shares no state with the first one, so every asserted value must have come
      // through the two files.
      DataTool fresh = new DataTool();
      fresh.getModel().add(new File(dir, "info.csv").getPath());
      fresh.getModel().add(new File(dir, "krankenhaus.csv").getPath());
      new EditorLoad(new JTable(fresh.getModel()), fresh).loadEditor();

      // Only the first recorded title is checked; it is the one shown after the export.
      assertEquals("Erfolgreich exportiert", dialogs.titles.get(0));
      assertEquals("260100023", fresh.getIk());
      assertEquals("2023.DRG", fresh.getInfoDataSurvey());
      assertEquals("daten@klinik.example", fresh.getInfoEmail());
      assertEquals("3", fresh.getInfoVersion());
      assertEquals("Klinik am See", fresh.getHospitalName());
      assertEquals("P", fresh.getHospitalType());
      assertEquals("120", fresh.getHospitalBedDrg());
      assertEquals("8", fresh.getPlacesPsy());
      assertEquals("0", fresh.getSpecialUnit());
    }
  }
}
