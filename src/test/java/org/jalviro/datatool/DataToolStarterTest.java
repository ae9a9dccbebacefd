/*
 * Starts the program through main, with the portal on a closed port and every dialog answered
 * automatically. It then checks that the key, the manual and the icon were copied into the
 * settings folder with content, and that a main window is showing.
 */
package org.jalviro.datatool;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.File;

import javax.swing.SwingUtilities;

import org.jalviro.datatool.gui.DataTool;
import org.jalviro.datatool.utils.PropertyManager;
import org.junit.jupiter.api.Test;

class DataToolStarterTest {

  @Test
  void startCopiesResourcesIntoUserFolderAndOpensWindow() throws Exception {
    ActionsTest.portalOnAClosedPort();
    try (Dialogs dialogs = new Dialogs("")) {
      DataToolStarter.main(new String[0]);
      // Returns only after the events that start-up queued on the event thread have run.
      SwingUtilities.invokeAndWait(() -> { });
    }
    File home = PropertyManager.INSTANCE.getUserHomeDir();
    for (String name : new String[]{"datakey.public", "DatenDienst.pdf", "InEK_icon.png"}) {
      assertTrue(new File(home, name).length() > 0, name);
    }
    boolean shown = false;
    for (Frame frame : Frame.getFrames()) {
      if (frame instanceof DataTool && frame.isShowing()) {
        shown = true;
        frame.dispose();
      }
    }
    assertTrue(shown);
  }
}
