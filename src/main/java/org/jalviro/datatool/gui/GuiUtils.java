package org.jalviro.datatool.gui;

import java.awt.Desktop;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.jalviro.datatool.filter.InekFilter;
import org.jalviro.datatool.utils.PropertyManager;

/**
 * Small dialogs the main window's menus use.
 */
public class GuiUtils {

  /**
   * Opens the manual that DataToolStarter extracts into the user folder with the desktop's viewer.
   */
  public static void displayManual() {
    File manual = new File(PropertyManager.INSTANCE.getUserHomeDir(), "DatenDienst.pdf");
    try {
      Desktop.getDesktop().open(manual);
    } catch (Exception ex) {
      String msg = "Das Anwenderhandbuch konnte nicht geöffnet werden:\r\n" + manual.getAbsolutePath();
      JOptionPane.showMessageDialog(null, msg, "Anwenderhandbuch", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Returns the archive the user picks, or null on cancel.
   */
  public static File getFile(DataTool tool) {
    JFileChooser fileChooser = new JFileChooser();
    InekFilter filter = new InekFilter();
    fileChooser.addChoosableFileFilter(filter);
    fileChooser.setFileFilter(filter);
    fileChooser.setDialogTitle("Datei senden");
    if (fileChooser.showOpenDialog(tool) != JFileChooser.APPROVE_OPTION) {
      return null;
    }
    return fileChooser.getSelectedFile();
  }
}
