/*
 * Edits the proxy settings kept by PropertyManager. The constructor fills each field from the
 * stored values. OK writes all five values back, saves the settings file and closes the dialog,
 * while Cancel only closes it. The password is decoded when loaded and encoded again when saved
 * with the SystemUtils pair, so the stored form stays encoded.
 */
package org.jalviro.datatool.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import org.jalviro.datatool.utils.PropertyKey;
import org.jalviro.datatool.utils.PropertyManager;
import org.jalviro.datatool.utils.SystemUtils;

/**
 * Edits the proxy settings and stores them on OK. The password is stored encoded, because
 * WebAccess.getProxy reads it with simpleDecode.
 */
public class ProxyConfig extends JDialog {

  final JCheckBox chkUseProxy = new JCheckBox("Proxy-Server verwenden");
  final JTextField txtAddress = new JTextField(20);
  /**
   * The range 0 to 65535 covers every TCP port; the initial 0 is replaced by the stored value in
   * the constructor.
   */
  final JSpinner spnPort = new JSpinner(new SpinnerNumberModel(0, 0, 65535, 1));
  final JTextField txtUser = new JTextField(20);
  final JPasswordField txtPwd = new JPasswordField(20);
  final JButton btnOk = new JButton("OK");

  public ProxyConfig(Frame parent, boolean modal) {
    super(parent, "Proxy", modal);
    chkUseProxy.setSelected(PropertyManager.INSTANCE.getPropertyAsBool(PropertyKey.useProxy));
    txtAddress.setText(PropertyManager.INSTANCE.getProperty(PropertyKey.proxyAddress));
    // getPropertyAsInt parses the stored text, so a non-numeric stored port throws
    // NumberFormatException here and the dialog is never built.
    spnPort.setValue(PropertyManager.INSTANCE.getPropertyAsInt(PropertyKey.proxyPort));
    txtUser.setText(PropertyManager.INSTANCE.getProperty(PropertyKey.proxyUser));
    txtPwd.setText(SystemUtils.simpleDecode(PropertyManager.INSTANCE.getProperty(PropertyKey.proxyPwd)));

    JPanel pnlFields = new JPanel(new GridLayout(0, 2, 5, 5));
    pnlFields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    pnlFields.add(chkUseProxy);
    pnlFields.add(new JLabel());
    pnlFields.add(new JLabel("Adresse:"));
    pnlFields.add(txtAddress);
    pnlFields.add(new JLabel("Port:"));
    pnlFields.add(spnPort);
    pnlFields.add(new JLabel("Benutzer:"));
    pnlFields.add(txtUser);
    pnlFields.add(new JLabel("Kennwort:"));
    pnlFields.add(txtPwd);

    btnOk.addActionListener(evt -> {
      PropertyManager.INSTANCE.setProperty(PropertyKey.useProxy, chkUseProxy.isSelected());
      PropertyManager.INSTANCE.setProperty(PropertyKey.proxyAddress, txtAddress.getText());
      // The spinner model holds Integer values, so this cast succeeds and the int overload of
      // setProperty is chosen.
      PropertyManager.INSTANCE.setProperty(PropertyKey.proxyPort, (Integer) spnPort.getValue());
      PropertyManager.INSTANCE.setProperty(PropertyKey.proxyUser, txtUser.getText());
      // getPassword returns a char array, which String.valueOf turns into text before it is
      // encoded.
      PropertyManager.INSTANCE.setProperty(PropertyKey.proxyPwd,
              SystemUtils.simpleEncode(String.valueOf(txtPwd.getPassword())));
      // Until this call the new values exist only in memory; storeProperties also creates the
      // settings folder first.
      PropertyManager.INSTANCE.storeProperties();
      dispose();
    });
    JButton btnCancel = new JButton("Abbrechen");
    btnCancel.addActionListener(evt -> dispose());
    JPanel pnlButtons = new JPanel();
    pnlButtons.add(btnOk);
    pnlButtons.add(btnCancel);

    getContentPane().add(pnlFields, BorderLayout.CENTER);
    getContentPane().add(pnlButtons, BorderLayout.SOUTH);
    pack();
    setLocationRelativeTo(parent);
  }
}
