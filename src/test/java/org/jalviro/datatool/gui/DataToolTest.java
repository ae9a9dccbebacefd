/*
 * Checks that DataTool's encrypt button follows the form state. The button is found by its label
 * in the component tree. It must be enabled for one survey and disabled for another, or when a
 * field holds an invalid value. The CheckLogger singleton is cleared first, so messages logged by
 * earlier tests are not present.
 */
package org.jalviro.datatool.gui;

import static org.jalviro.datatool.ActionsTest.filledTool;
import static org.jalviro.datatool.ActionsTest.write;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JButton;

import org.jalviro.datatool.tablemodel.CheckLogger;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataToolTest {

  /**
   * Searches the component tree depth-first for a JButton whose text equals the given text
   * exactly, and returns null when none matches.
   */
  private static JButton button(Container container, String text) {
    for (Component component : container.getComponents()) {
      if (component instanceof JButton && text.equals(((JButton) component).getText())) {
        return (JButton) component;
      }
      // A nested container is searched before the later siblings, so the first match in tree order
      // is returned.
      JButton found = component instanceof Container ? button((Container) component, text) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  @Test
  void encryptionIsOfferedOnlyForSendableSurveysAndValidFields(@TempDir File dir) throws Exception {
    CheckLogger.getInstance().clear();
    DataTool tool = filledTool();
    // A plain text file is listed so the model is not empty when the button state is read.
    tool.getModel().add(write(dir, "notiz.txt", "Notiz\n").getPath());
    JButton encrypt = button(tool.getContentPane(), "Datei(en) verschlüsseln");
    tool.setInfoDataSurvey("2023.PSY");
    assertTrue(encrypt.isEnabled());
    tool.setInfoDataSurvey("2023.TPG");
    assertFalse(encrypt.isEnabled());

    // After each field change, the drop box type is switched away and back and the survey is set
    // again, and only then is the button state read.
    tool.setPlacesDrg("x");
    tool.setDropBoxType("Krankenkasse Datenlieferung");
    tool.setDropBoxType("Krankenhaus Datenlieferung");
    tool.setInfoDataSurvey("2023.PSY");
    // The bed count "x" keeps the button disabled, even for the PSY survey that enabled it above.
    assertFalse(encrypt.isEnabled());
    tool.setPlacesDrg("5");
    tool.setDropBoxType("Krankenkasse Datenlieferung");
    tool.setDropBoxType("Krankenhaus Datenlieferung");
    tool.setInfoDataSurvey("2023.DRG");
    assertTrue(encrypt.isEnabled());
  }
}
