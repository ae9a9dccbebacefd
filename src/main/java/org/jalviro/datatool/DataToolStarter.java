/*
 * Entry point. Sets the system look and feel and copies the public key, manual and icon from the
 * jar into the user home directory. It then creates the main window on the event thread and runs
 * the update check on the calling thread.
 */
package org.jalviro.datatool;

import java.awt.EventQueue;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.UIManager;

import org.jalviro.datatool.gui.DataTool;
import org.jalviro.datatool.utils.PropertyManager;
import org.jalviro.datatool.utils.SystemUtils;

/**
 * Start point of DatenDienst
 * 
 */
public class DataToolStarter {

  public static void main(String[] args) {
    try {
      // A failure here is ignored and the default look and feel stays in place.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (Exception ex) {
    }

    // The key must exist before encryptFiles reads it from this location.
    SystemUtils.readFileFromJar(new File(PropertyManager.INSTANCE.getUserHomeDir(), "datakey.public"));
    SystemUtils.readFileFromJar(new File(PropertyManager.INSTANCE.getUserHomeDir(), "DatenDienst.pdf"));
    SystemUtils.readFileFromJar(new File(PropertyManager.INSTANCE.getUserHomeDir(), "InEK_icon.png"));

    EventQueue.invokeLater(new Runnable() {
      @Override
      public void run() {
        DataTool datatool = new DataTool();
        Image icon = Toolkit.getDefaultToolkit().getImage(
                      PropertyManager.INSTANCE.getUserHomeDir() + 
                      System.getProperty("file.separator") + 
                      "InEK_icon.png");
        datatool.setIconImage(icon);
        datatool.setVisible(true);
      }
    });

    // Runs on the main thread after the window is only scheduled, so its dialog may appear before
    // or beside the window.
    Actions.check4update();
  }
}
