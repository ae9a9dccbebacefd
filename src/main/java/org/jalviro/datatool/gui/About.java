/*
 * Builds a modal dialog that shows the main window's title and a "major.minor" version taken from
 * PropertyKey; its single OK button closes it.
 */
package org.jalviro.datatool.gui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jalviro.datatool.utils.PropertyKey;

/**
 * Modal dialog with the program name and version.
 */
public class About extends JDialog {

  public About(DataTool tool) {
    super(tool, "Über", true);
    // The label uses HTML so that the title and the version line can be separated by line breaks.
    JLabel lblText = new JLabel("<html>" + tool.getTitle() + "<br><br>Version "
            + PropertyKey.getVersion() + "." + PropertyKey.getMinor() + "</html>");
    lblText.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
    JButton btnOk = new JButton("OK");
    btnOk.addActionListener(evt -> dispose());
    JPanel pnlButtons = new JPanel();
    pnlButtons.add(btnOk);
    getContentPane().add(lblText, BorderLayout.CENTER);
    getContentPane().add(pnlButtons, BorderLayout.SOUTH);
    pack();
    setLocationRelativeTo(tool);
  }
}
