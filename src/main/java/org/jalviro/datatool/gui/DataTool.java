/*
 * Builds and drives the main Swing window where a user enters institution and info data, picks
 * data files, runs a format check on them, then writes, encrypts and sends them. Every edit to a
 * field runs a check that paints its label red or black. The set of red labels, the file table
 * model and the message log together decide, through setCryptButtons, whether the encrypt and send
 * actions are enabled. The selected index of cbxDropBoxType is shared state that nearly every
 * check reads: at index 0 the info and hospital fields are validated, and at other indexes most of
 * those checks accept any value. EditorLoad and EditorSave are created only when the window opens,
 * and the internet-check, info-export and message-export toggles are written through
 * PropertyManager and read back at the next opening.
 */
package org.jalviro.datatool.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.jalviro.datatool.Actions;
import org.jalviro.datatool.CheckDuplicatedItems;
import org.jalviro.datatool.CheckNewEntry;
import org.jalviro.datatool.MarkDuplicatedItems;
import org.jalviro.datatool.editor.EditorLoad;
import org.jalviro.datatool.editor.EditorSave;
import org.jalviro.datatool.filter.CsvFilter;
import org.jalviro.datatool.filter.InekFilter;
import org.jalviro.datatool.filter.TxtFilter;
import org.jalviro.datatool.tablemodel.CheckLogger;
import org.jalviro.datatool.tablemodel.FileTableModel;
import org.jalviro.datatool.utils.DomainUtils;
import org.jalviro.datatool.utils.PropertyKey;
import org.jalviro.datatool.utils.PropertyManager;
import org.jalviro.datatool.web.WebAccess;

/**
 * Main frame holding one field per widget. Actions, EditorLoad and EditorSave receive the frame
 * itself, so the public getters and setters below are the surface they can use to move values
 * between the form and properties or files. Combo box getters return only the code before the
 * first space of the selected item, and the matching setters turn a code back into the full item
 * text.
 */
public class DataTool extends JFrame {

  /**
   * Built in formWindowOpened from tblFiles and this frame, so it is null until that event.
   * chooseFiles calls its loadEditor after a file choice that is not blocked as a duplicate.
   */
  private EditorLoad _el;
  /**
   * Built alongside _el. doEncryptFiles and encryptAndSendFiles call its writeToCsvFiles and
   * continue to encryption only when that returns true.
   */
  private EditorSave _es;

  /**
   * Creates new form DataTool
   */
  public DataTool() {

    // Must run first, because every field used below, txtInfoVersion included, is created there.
    initComponents();
    // Replaces the fixed text given to txtInfoVersion in initComponents with the value from
    // PropertyKey.getVersion(). The field is not editable, so typing cannot change it afterwards;
    // only setInfoVersion can.
    txtInfoVersion.setText(PropertyKey.getVersion());
    // A null argument centres the frame on the screen.
    setLocationRelativeTo(null);
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    // Every widget is created before any of them is configured, so the listener and layout code
    // below can refer to any field regardless of where it is set up.
    jTabbedPane1 = new javax.swing.JTabbedPane();
    tabInfo = new javax.swing.JPanel();
    groupHospitalEdit = new javax.swing.JPanel();
    lblHospitalName = new javax.swing.JLabel();
    txtHospitalName = new javax.swing.JTextField();
    lblHospitalType = new javax.swing.JLabel();
    cbxHospitalType = new javax.swing.JComboBox<>();
    lblHospitalProvider = new javax.swing.JLabel();
    cbxHospitalProvider = new javax.swing.JComboBox<>();
    lblHospitalBedDrg = new javax.swing.JLabel();
    txtHospitalBedDrg = new javax.swing.JTextField();
    lblHospitalBedPsy = new javax.swing.JLabel();
    txtHospitalBedPsy = new javax.swing.JTextField();
    lblHospitalSurDis = new javax.swing.JLabel();
    txtHospitalSurDis = new javax.swing.JTextField();
    lblHospitalRegCareOblig = new javax.swing.JLabel();
    cbxHospitalRegCareOblig = new javax.swing.JComboBox<>();
    lblIntensiveBedsDrg = new javax.swing.JLabel();
    lblIntensiveBedsPsy = new javax.swing.JLabel();
    txtIntensiveBedsDrg = new javax.swing.JTextField();
    txtIntensiveBedsPsy = new javax.swing.JTextField();
    lblPlacesDrg = new javax.swing.JLabel();
    txtPlacesDrg = new javax.swing.JTextField();
    lblPlacesPsy = new javax.swing.JLabel();
    txtPlacesPsy = new javax.swing.JTextField();
    lblSpecialUnit = new javax.swing.JLabel();
    cbxSpecialUnit = new javax.swing.JComboBox<>();
    btnSave = new javax.swing.JButton();
    lblIk = new javax.swing.JLabel();
    groupInfoEdit = new javax.swing.JPanel();
    lblInfoDataSurvey = new javax.swing.JLabel();
    cbxInfoDataSurvey = new javax.swing.JComboBox<>();
    lblInfoDate = new javax.swing.JLabel();
    txtInfoDate = new javax.swing.JTextField();
    lblInfoEmail = new javax.swing.JLabel();
    txtInfoEmail = new javax.swing.JTextField();
    lblInfoDrgGrouper = new javax.swing.JLabel();
    lblInfoKIS = new javax.swing.JLabel();
    txtInfoKIS = new javax.swing.JTextField();
    lblInfoSoftwareSolution = new javax.swing.JLabel();
    txtInfoSoftwareSolution = new javax.swing.JTextField();
    lblInfoVersion = new javax.swing.JLabel();
    txtInfoVersion = new javax.swing.JTextField();
    lblInfoAdditionalEmail = new javax.swing.JLabel();
    txtInfoAdditionalEmail = new javax.swing.JTextField();
    txtInfoDrgGrouper = new javax.swing.JTextField();
    txtIk = new javax.swing.JTextField();
    tabFiles = new javax.swing.JPanel();
    jScrollPane2 = new javax.swing.JScrollPane();
    tblFiles = new javax.swing.JTable();
    tabMessages = new javax.swing.JPanel();
    jScrollPane1 = new javax.swing.JScrollPane();
    tblMessages = new javax.swing.JTable();
    btnChooseFiles = new javax.swing.JButton();
    btnCheckFiles = new javax.swing.JButton();
    btnEncryptAndSend = new javax.swing.JButton();
    lblDropBoxType = new javax.swing.JLabel();
    cbxDropBoxType = new javax.swing.JComboBox<>();
    btnEncrypt = new javax.swing.JButton();
    menuBar = new javax.swing.JMenuBar();
    mnuApp = new javax.swing.JMenu();
    mnuExit = new javax.swing.JMenuItem();
    mnuFile = new javax.swing.JMenu();
    mnuChooseFiles = new javax.swing.JMenuItem();
    mnuCheckFiles = new javax.swing.JMenuItem();
    mnuEncryptAndSend = new javax.swing.JMenuItem();
    mnuEncryptFiles = new javax.swing.JMenuItem();
    mnuSendFile = new javax.swing.JMenuItem();
    mnuClear = new javax.swing.JMenuItem();
    mnuInfo = new javax.swing.JMenu();
    mnuLoadInfo = new javax.swing.JMenuItem();
    mnuSaveInfo = new javax.swing.JMenuItem();
    mnuSetting = new javax.swing.JMenu();
    mnuProxy = new javax.swing.JMenuItem();
    mnuCheckInternet = new javax.swing.JCheckBoxMenuItem();
    mnuExportInfo = new javax.swing.JCheckBoxMenuItem();
    mnuStrictMode = new javax.swing.JCheckBoxMenuItem();
    mnuExportMessages = new javax.swing.JCheckBoxMenuItem();
    mnuHelp = new javax.swing.JMenu();
    mnuManual = new javax.swing.JMenuItem();
    mnuUserDir = new javax.swing.JMenuItem();
    aboutMenuItem = new javax.swing.JMenuItem();

    // Closing the window ends the JVM, the same effect as System.exit(0) in the Beenden menu item.
    setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
    setTitle("InEK DatenDienst - Prüfen. Verschlüsseln. Senden.");
    setIconImage(new ImageIcon("icon.png").getImage());
    setIconImages(null);
    // The frame cannot be shrunk below 800 by 447 pixels. pack at the end sets the starting size
    // from the preferred sizes given in the layouts.
    setMinimumSize(new java.awt.Dimension(800, 447));
    // The window-opened event is where stored properties are loaded into the form and _el and _es
    // are created; see formWindowOpened.
    addWindowListener(new java.awt.event.WindowAdapter() {
      @Override
      public void windowOpened(java.awt.event.WindowEvent evt) {
        formWindowOpened(evt);
      }
    });

    // Both tab-pane listeners call handlers whose bodies are empty, so focus and clicks on the
    // tabs have no effect beyond switching tabs.
    jTabbedPane1.addFocusListener(new java.awt.event.FocusAdapter() {
      @Override
      public void focusGained(java.awt.event.FocusEvent evt) {
        jTabbedPane1FocusGained(evt);
      }
    });
    jTabbedPane1.addMouseListener(new java.awt.event.MouseAdapter() {
      @Override
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        jTabbedPane1MouseClicked(evt);
      }
    });

    tabInfo.setPreferredSize(new java.awt.Dimension(1008, 455));

    groupHospitalEdit.setBorder(javax.swing.BorderFactory.createTitledBorder("Krankenhaus.csv"));
    groupHospitalEdit.setPreferredSize(new java.awt.Dimension(350, 251));

    lblHospitalName.setLabelFor(txtHospitalName);
    lblHospitalName.setText("KH-Name:");
    lblHospitalName.setToolTipText("");
    lblHospitalName.setMaximumSize(new java.awt.Dimension(149, 14));
    lblHospitalName.setMinimumSize(new java.awt.Dimension(149, 14));
    lblHospitalName.setName(""); // NOI18N

    // Text fields are validated on keyReleased, so every keystroke re-runs that field's check and
    // then setCryptButtons through fieldsFilled. Text pasted without the keyboard raises no key
    // event and triggers no check until checkAllFields runs.
    txtHospitalName.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyReleased(java.awt.event.KeyEvent evt) {
        txtHospitalNameKeyReleased(evt);
      }
    });

    lblHospitalType.setLabelFor(cbxHospitalType);
    lblHospitalType.setText("KH-Art:");
    lblHospitalType.setMaximumSize(new java.awt.Dimension(149, 14));
    lblHospitalType.setMinimumSize(new java.awt.Dimension(149, 14));
    lblHospitalType.setName(""); // NOI18N

    // Each item is a one-letter code, a space and a description. getHospitalType returns the part
    // before the first space, so P (Plankrankenhaus) gives P, and setHospitalType rebuilds the
    // item text from the letter.
    cbxHospitalType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] {"B (Bundeswehrkrankenhaus)", "H (Hochschulklinik/Universitätsklinikum)", "P (Plankrankenhaus)", "U (Krankenhaus in Trägerschaft der gesetzl. Unfallversicherung)", "V (Krankenhaus mit einem Versorgungsvertrag (nach § 18 Nr. 3 SGB V))" }));
    // Starts with nothing selected, so getHospitalType returns an empty string until a value is
    // chosen or loaded. The item listener is attached only after this call. If it were attached
    // before, the deselection event would run fieldsFilled while tblFiles still holds JTable's
    // default model, and the cast in getModel would throw.
    cbxHospitalType.setSelectedIndex(-1);
    cbxHospitalType.setToolTipText("");
    cbxHospitalType.addItemListener(new java.awt.event.ItemListener() {
      @Override
      public void itemStateChanged(java.awt.event.ItemEvent evt) {
        cbxHospitalTypeItemStateChanged(evt);
      }
    });

    lblHospitalProvider.setLabelFor(cbxHospitalProvider);
    lblHospitalProvider.setText("KH-Träger:");
    lblHospitalProvider.setMaximumSize(new java.awt.Dimension(149, 14));
    lblHospitalProvider.setMinimumSize(new java.awt.Dimension(149, 14));
    lblHospitalProvider.setName(""); // NOI18N

    // Same code-plus-description scheme as cbxHospitalType, with F, P or O before the first space.
    cbxHospitalProvider.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] {"F (Freigemeinnützig)", "P (Privat)", "O (Öffentlich)" }));
    // No initial selection here either, so getHospitalProvider yields an empty string until one is
    // made. The listener is again attached afterwards, for the same reason as with
    // cbxHospitalType.
    cbxHospitalProvider.setSelectedIndex(-1);
    cbxHospitalProvider.setToolTipText("");
    cbxHospitalProvider.addItemListener(new java.awt.event.ItemListener() {
      @Override
      public void itemStateChanged(java.awt.event.ItemEvent evt) {
        cbxHospitalProviderItemStateChanged(evt);
      }
    });

    lblHospitalBedDrg.setLabelFor(txtHospitalBedDrg);
    lblHospitalBedDrg.setText("Betten-DRG:");
    lblHospitalBedDrg.setMaximumSize(new java.awt.Dimension(149, 14));
    lblHospitalBedDrg.setMinimumSize(new java.awt.Dimension(149, 14));
    lblHospitalBedDrg.setName(""); // NOI18N

    txtHospitalBedDrg.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyReleased(java.awt.event.KeyEvent evt) {
        txtHospitalBedDrgKeyReleased(evt);
      }
    });

    lblHospitalBedPsy.setLabelFor(txtHospitalBedPsy);
    lblHospitalBedPsy.setText("Betten-PSY:");
    lblHospitalBedPsy.setMaximumSize(new java.awt.Dimension(149, 14));
    lblHospitalBedPsy.setMinimumSize(new java.awt.Dimension(149, 14));
    lblHospitalBedPsy.setName(""); // NOI18N

    txtHospitalBedPsy.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyReleased(java.awt.event.KeyEvent evt) {
        txtHospitalBedPsyKeyReleased(evt);
      }
    });

    lblHospitalSurDis.setLabelFor(txtHospitalSurDis);
    lblHospitalSurDis.setText("Zu-Abschläge:");
    lblHospitalSurDis.setMaximumSize(new java.awt.Dimension(149, 14));
    lblHospitalSurDis.setMinimumSize(new java.awt.Dimension(149, 14));
    lblHospitalSurDis.setName(""); // NOI18N

    txtHospitalSurDis.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyReleased(java.awt.event.KeyEvent evt) {
        txtHospitalSurDisKeyReleased(evt);
      }
    });

    lblHospitalRegCareOblig.setLabelFor(cbxHospitalRegCareOblig);
    lblHospitalRegCareOblig.setText("Reg. Versorgungsverpflichtung:");
    lblHospitalRegCareOblig.setToolTipText("");
    lblHospitalRegCareOblig.setName(""); // NOI18N

    // Items start with 0 or 1, and getHospitalRegCareOblig returns that digit alone.
    cbxHospitalRegCareOblig.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] {"0 Nein", "1 Ja"}));
    cbxHospitalRegCareOblig.setSelectedIndex(-1);
    cbxHospitalRegCareOblig.setToolTipText("");
    cbxHospitalRegCareOblig.addItemListener(new java.awt.event.ItemListener() {
      @Override
      public void itemStateChanged(java.awt.event.ItemEvent evt) {
        cbxHospitalRegCareObligItemStateChanged(evt);
      }
    });

    lblIntensiveBedsDrg.setText("Intensivbetten-DRG:");

    lblIntensiveBedsPsy.setText("Intensivbetten-PSY:");

    // The intensive-bed and treatment-place fields start at 0 rather than empty, so their checks
    // see 0 before the user types anything.
    txtIntensiveBedsDrg.setText("0");
    txtIntensiveBedsDrg.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyReleased(java.awt.event.KeyEvent evt) {
        txtIntensiveBedsDrgKeyReleased(evt);
      }
    });

    txtIntensiveBedsPsy.setText("0");
    txtIntensiveBedsPsy.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyReleased(java.awt.event.KeyEvent evt) {
        txtIntensiveBedsPsyKeyReleased(evt);
      }
    });

    lblPlacesDrg.setText("Anzahl teilstationäre Behandlungsplätze DRG:");
    lblPlacesDrg.setToolTipText("");

    txtPlacesDrg.setText("0");
    txtPlacesDrg.setToolTipText("");
    txtPlacesDrg.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyReleased(java.awt.event.KeyEvent evt) {
        txtPlacesDrgKeyReleased(evt);
      }
    });

    lblPlacesPsy.setText("Anzahl teilstationäre Behandlungsplätze PSY:");
    lblPlacesPsy.setToolTipText("");

    txtPlacesPsy.setText("0");
    txtPlacesPsy.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyReleased(java.awt.event.KeyEvent evt) {
        txtPlacesPsyKeyReleased(evt);
      }
    });

    lblSpecialUnit.setText("Merkmal Besondere Einrichtung:");
    lblSpecialUnit.setToolTipText("");

    // Unlike the other combo boxes, this one is editable, so the user can type a value. A typed
    // value that matches no item leaves getSelectedIndex at -1, and getSpecialUnit then returns an
    // empty string.
    cbxSpecialUnit.setEditable(true);
    // Items are a digit 0, 1 or 2 followed by a description; getSpecialUnit keeps only the digit.
    cbxSpecialUnit.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] {"0 keine VBE", "1 Gesamt VBE", "2 Teil VBE" }));
    cbxSpecialUnit.setSelectedIndex(-1);
    cbxSpecialUnit.addItemListener(new java.awt.event.ItemListener() {
      @Override
      public void itemStateChanged(java.awt.event.ItemEvent evt) {
        cbxSpecialUnitItemStateChanged(evt);
      }
    });

    // Two columns: the labels sit in a leading parallel group and the inputs in a second group.
    // Vertically, each row is a baseline-aligned pair in this order: name, type, provider, DRG
    // beds, DRG intensive beds, DRG places, PSY beds, PSY intensive beds, PSY places, surcharges,
    // care obligation, special unit.
    javax.swing.GroupLayout groupHospitalEditLayout = new javax.swing.GroupLayout(groupHospitalEdit);
    groupHospitalEdit.setLayout(groupHospitalEditLayout);
    groupHospitalEditLayout.setHorizontalGroup(
      groupHospitalEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(groupHospitalEditLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(groupHospitalEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(groupHospitalEditLayout.createSequentialGroup()
            .addGroup(groupHospitalEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(lblHospitalProvider, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(lblHospitalRegCareOblig, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addGroup(groupHospitalEditLayout.createSequentialGroup()
                .addGroup(groupHospitalEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                  .addComponent(lblHospitalBedDrg, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                  .addComponent(lblIntensiveBedsDrg))
                .addGap(0, 0, Short.MAX_VALUE))
              .addComponent(lblHospitalBedPsy, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(lblIntensiveBedsPsy, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(lblSpecialUnit, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(lblHospitalType, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(lblHospitalName, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGap(46, 46, 46))
          .addGroup(groupHospitalEditLayout.createSequentialGroup()
            .addComponent(lblPlacesPsy, javax.swing.GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE)
            .addGap(18, 18, 18))
          .addGroup(groupHospitalEditLayout.createSequentialGroup()
            .addComponent(lblPlacesDrg, javax.swing.GroupLayout.PREFERRED_SIZE, 234, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
          .addGroup(groupHospitalEditLayout.createSequentialGroup()
            .addComponent(lblHospitalSurDis, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)))
        .addGroup(groupHospitalEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(groupHospitalEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
            .addComponent(txtHospitalName, javax.swing.GroupLayout.Alignment.TRAILING)
            .addComponent(txtHospitalBedDrg, javax.swing.GroupLayout.PREFERRED_SIZE, 56, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(txtIntensiveBedsDrg, javax.swing.GroupLayout.PREFERRED_SIZE, 56, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(cbxHospitalType, 0, 338, Short.MAX_VALUE)
            .addComponent(cbxHospitalProvider, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE))
          .addComponent(txtIntensiveBedsPsy, javax.swing.GroupLayout.PREFERRED_SIZE, 56, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addGroup(groupHospitalEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
            .addComponent(txtPlacesDrg, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 56, Short.MAX_VALUE)
            .addComponent(txtHospitalBedPsy, javax.swing.GroupLayout.Alignment.LEADING))
          .addComponent(txtPlacesPsy, javax.swing.GroupLayout.PREFERRED_SIZE, 56, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(txtHospitalSurDis, javax.swing.GroupLayout.PREFERRED_SIZE, 56, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(cbxHospitalRegCareOblig, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(cbxSpecialUnit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );
    groupHospitalEditLayout.setVerticalGroup(
      groupHospitalEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, groupHospitalEditLayout.createSequentialGroup()
        .addGap(10, 10, 10)
        .addGroup(groupHospitalEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lblHospitalName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(txtHospitalName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(groupHospitalEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(cbxHospitalType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(lblHospitalType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(9, 9, 9)
        .addGroup(groupHospitalEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lblHospitalProvider, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(cbxHospitalProvider, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(groupHospitalEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(txtHospitalBedDrg, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(lblHospitalBedDrg, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(14, 14, 14)
        .addGroup(groupHospitalEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lblIntensiveBedsDrg)
          .addComponent(txtIntensiveBedsDrg, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(groupHospitalEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(txtPlacesDrg, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(lblPlacesDrg))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(groupHospitalEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(txtHospitalBedPsy, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(lblHospitalBedPsy, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(groupHospitalEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(txtIntensiveBedsPsy, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(lblIntensiveBedsPsy))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(groupHospitalEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(txtPlacesPsy, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(lblPlacesPsy))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(groupHospitalEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(txtHospitalSurDis, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(lblHospitalSurDis, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(groupHospitalEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(cbxHospitalRegCareOblig, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(lblHospitalRegCareOblig))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(groupHospitalEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(cbxSpecialUnit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(lblSpecialUnit))
        .addContainerGap(25, Short.MAX_VALUE))
    );

    // This button checks for red labels before storing anything (see btnSaveActionPerformed). The
    // Daten speichern menu item stores without that check.
    btnSave.setText("Speichern");
    btnSave.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnSaveActionPerformed(evt);
      }
    });

    lblIk.setLabelFor(txtIk);
    lblIk.setText("IK:");
    lblIk.setToolTipText("");

    groupInfoEdit.setBorder(javax.swing.BorderFactory.createTitledBorder("Info.csv"));
    groupInfoEdit.setPreferredSize(new java.awt.Dimension(350, 281));

    lblInfoDataSurvey.setLabelFor(cbxInfoDataSurvey);
    lblInfoDataSurvey.setText("Datenerhebung:");
    lblInfoDataSurvey.setToolTipText("");
    lblInfoDataSurvey.setMaximumSize(new java.awt.Dimension(149, 14));
    lblInfoDataSurvey.setMinimumSize(new java.awt.Dimension(49, 14));
    lblInfoDataSurvey.setName(""); // NOI18N

    // No setSelectedIndex(-1) follows, so the first entry is selected from the start. That gives
    // enableCryptButtons a non-null item to compare, and selecting the TPG entry switches off the
    // send-capable buttons there.
    cbxInfoDataSurvey.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] {"2023", "2023.DRG", "2023.PSY", "2023.TPG", "2023.INV", "TEST.D" }));
    cbxInfoDataSurvey.setToolTipText("");
    cbxInfoDataSurvey.addItemListener(new java.awt.event.ItemListener() {
      @Override
      public void itemStateChanged(java.awt.event.ItemEvent evt) {
        cbxInfoDataSurveyItemStateChanged(evt);
      }
    });

    lblInfoDate.setLabelFor(txtInfoDate);
    lblInfoDate.setText("Datum:");
    lblInfoDate.setMaximumSize(new java.awt.Dimension(149, 14));
    lblInfoDate.setMinimumSize(new java.awt.Dimension(129, 14));
    lblInfoDate.setName(""); // NOI18N
    lblInfoDate.setPreferredSize(new java.awt.Dimension(30, 14));

    // Read-only. Its text comes from EditorLoad.loadDate, which runs when the window opens and
    // when the file list is cleared.
    txtInfoDate.setEditable(false);
    txtInfoDate.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        txtInfoDateActionPerformed(evt);
      }
    });

    lblInfoEmail.setLabelFor(txtInfoEmail);
    lblInfoEmail.setText("Email:");
    lblInfoEmail.setMaximumSize(new java.awt.Dimension(149, 14));
    lblInfoEmail.setMinimumSize(new java.awt.Dimension(109, 14));
    lblInfoEmail.setName(""); // NOI18N
    lblInfoEmail.setPreferredSize(new java.awt.Dimension(30, 14));

    txtInfoEmail.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyReleased(java.awt.event.KeyEvent evt) {
        txtInfoEmailKeyReleased(evt);
      }
    });

    lblInfoDrgGrouper.setLabelFor(txtInfoDrgGrouper);
    lblInfoDrgGrouper.setText("DRG-Grouper:");
    lblInfoDrgGrouper.setMaximumSize(new java.awt.Dimension(149, 14));
    lblInfoDrgGrouper.setMinimumSize(new java.awt.Dimension(49, 14));
    lblInfoDrgGrouper.setName(""); // NOI18N

    lblInfoKIS.setText("KIS:");

    txtInfoKIS.setText(" ");
    txtInfoKIS.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyReleased(java.awt.event.KeyEvent evt) {
        txtInfoKISKeyReleased(evt);
      }
    });

    lblInfoSoftwareSolution.setLabelFor(txtInfoSoftwareSolution);
    lblInfoSoftwareSolution.setText("Softwarelösung:");
    lblInfoSoftwareSolution.setMaximumSize(new java.awt.Dimension(149, 14));
    lblInfoSoftwareSolution.setMinimumSize(new java.awt.Dimension(49, 14));
    lblInfoSoftwareSolution.setName(""); // NOI18N

    txtInfoSoftwareSolution.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyReleased(java.awt.event.KeyEvent evt) {
        txtInfoSoftwareSolutionKeyReleased(evt);
      }
    });

    lblInfoVersion.setLabelFor(txtInfoVersion);
    lblInfoVersion.setText("Versionskennung:");
    lblInfoVersion.setMaximumSize(new java.awt.Dimension(149, 14));
    lblInfoVersion.setMinimumSize(new java.awt.Dimension(49, 14));
    lblInfoVersion.setName(""); // NOI18N

    // Read-only, and its text is replaced in the constructor. Key events still reach the listener
    // while the field has focus, but typing cannot change the text that checkVersion reads.
    txtInfoVersion.setEditable(false);
    txtInfoVersion.setText("20240101");
    txtInfoVersion.setToolTipText("");
    txtInfoVersion.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyReleased(java.awt.event.KeyEvent evt) {
        txtInfoVersionKeyReleased(evt);
      }
    });

    lblInfoAdditionalEmail.setLabelFor(txtInfoAdditionalEmail);
    lblInfoAdditionalEmail.setText("Email 2:");
    lblInfoAdditionalEmail.setMaximumSize(new java.awt.Dimension(149, 14));
    lblInfoAdditionalEmail.setMinimumSize(new java.awt.Dimension(49, 14));
    lblInfoAdditionalEmail.setName(""); // NOI18N

    txtInfoAdditionalEmail.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyReleased(java.awt.event.KeyEvent evt) {
        txtInfoAdditionalEmailKeyReleased(evt);
      }
    });

    txtInfoDrgGrouper.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyReleased(java.awt.event.KeyEvent evt) {
        txtInfoDrgGrouperKeyReleased(evt);
      }
    });

    javax.swing.GroupLayout groupInfoEditLayout = new javax.swing.GroupLayout(groupInfoEdit);
    groupInfoEdit.setLayout(groupInfoEditLayout);
    groupInfoEditLayout.setHorizontalGroup(
      groupInfoEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(groupInfoEditLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(groupInfoEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(groupInfoEditLayout.createSequentialGroup()
            .addGroup(groupInfoEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
              .addComponent(lblInfoSoftwareSolution, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(lblInfoVersion, javax.swing.GroupLayout.DEFAULT_SIZE, 88, Short.MAX_VALUE))
            .addGap(0, 0, Short.MAX_VALUE))
          .addGroup(groupInfoEditLayout.createSequentialGroup()
            .addGroup(groupInfoEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
              .addComponent(lblInfoDate, javax.swing.GroupLayout.PREFERRED_SIZE, 92, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(lblInfoDataSurvey, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGap(18, 18, 18)
            .addGroup(groupInfoEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(txtInfoDate, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(cbxInfoDataSurvey, javax.swing.GroupLayout.PREFERRED_SIZE, 87, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addContainerGap(123, Short.MAX_VALUE))
          .addGroup(groupInfoEditLayout.createSequentialGroup()
            .addGroup(groupInfoEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(lblInfoEmail, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(lblInfoAdditionalEmail, javax.swing.GroupLayout.PREFERRED_SIZE, 84, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(lblInfoKIS)
              .addComponent(lblInfoDrgGrouper, javax.swing.GroupLayout.PREFERRED_SIZE, 88, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(groupInfoEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
              .addComponent(txtInfoSoftwareSolution)
              .addComponent(txtInfoVersion, javax.swing.GroupLayout.DEFAULT_SIZE, 233, Short.MAX_VALUE)
              .addComponent(txtInfoAdditionalEmail, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 233, Short.MAX_VALUE)
              .addComponent(txtInfoEmail)
              .addComponent(txtInfoKIS)
              .addComponent(txtInfoDrgGrouper)))))
    );
    groupInfoEditLayout.setVerticalGroup(
      groupInfoEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, groupInfoEditLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(groupInfoEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lblInfoDataSurvey, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(cbxInfoDataSurvey, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(groupInfoEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lblInfoDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(txtInfoDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(groupInfoEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(txtInfoEmail, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(lblInfoEmail, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 10, Short.MAX_VALUE)
        .addGroup(groupInfoEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lblInfoAdditionalEmail, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(txtInfoAdditionalEmail, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(groupInfoEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lblInfoDrgGrouper, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(txtInfoDrgGrouper, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(groupInfoEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lblInfoKIS)
          .addComponent(txtInfoKIS, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(groupInfoEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(txtInfoSoftwareSolution, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(lblInfoSoftwareSolution, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(groupInfoEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lblInfoVersion, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(txtInfoVersion, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );

    lblInfoAdditionalEmail.getAccessibleContext().setAccessibleName("Additional Email::");
    txtInfoAdditionalEmail.getAccessibleContext().setAccessibleName("");

    txtIk.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyReleased(java.awt.event.KeyEvent evt) {
        txtIkKeyReleased(evt);
      }
    });

    // The IK row sits on top, the info and hospital panels side by side below it, and the save
    // button right-aligned at the bottom.
    javax.swing.GroupLayout tabInfoLayout = new javax.swing.GroupLayout(tabInfo);
    tabInfo.setLayout(tabInfoLayout);
    tabInfoLayout.setHorizontalGroup(
      tabInfoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(tabInfoLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(tabInfoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(tabInfoLayout.createSequentialGroup()
            .addComponent(lblIk, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(txtIk, javax.swing.GroupLayout.PREFERRED_SIZE, 126, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGap(0, 0, Short.MAX_VALUE))
          .addGroup(tabInfoLayout.createSequentialGroup()
            .addComponent(groupInfoEdit, javax.swing.GroupLayout.PREFERRED_SIZE, 365, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 7, Short.MAX_VALUE)
            .addComponent(groupHospitalEdit, javax.swing.GroupLayout.DEFAULT_SIZE, 616, Short.MAX_VALUE))
          .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tabInfoLayout.createSequentialGroup()
            .addGap(0, 0, Short.MAX_VALUE)
            .addComponent(btnSave, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGap(21, 21, 21)))
        .addContainerGap())
    );
    tabInfoLayout.setVerticalGroup(
      tabInfoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(tabInfoLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(tabInfoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(lblIk)
          .addComponent(txtIk, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(tabInfoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(tabInfoLayout.createSequentialGroup()
            .addComponent(groupInfoEdit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGap(0, 0, Short.MAX_VALUE))
          .addComponent(groupHospitalEdit, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(btnSave)
        .addGap(4, 4, 4))
    );

    jTabbedPane1.addTab("Info / Krankenhaus", tabInfo);

    // tblFiles must hold a FileTableModel: getModel casts to it, and mnuClear installs a fresh
    // instance instead of emptying this one.
    tblFiles.setModel(new FileTableModel());
    jScrollPane2.setViewportView(tblFiles);

    javax.swing.GroupLayout tabFilesLayout = new javax.swing.GroupLayout(tabFiles);
    tabFiles.setLayout(tabFilesLayout);
    tabFilesLayout.setHorizontalGroup(
      tabFilesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tabFilesLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 988, Short.MAX_VALUE)
        .addContainerGap())
    );
    tabFilesLayout.setVerticalGroup(
      tabFilesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(tabFilesLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 473, Short.MAX_VALUE)
        .addContainerGap())
    );

    jTabbedPane1.addTab("Dateien", tabFiles);

    // The message table shows the shared CheckLogger instance. Clearing that instance in mnuClear
    // therefore empties this table, and isFatalError and checkFiles cast the model back to
    // CheckLogger.
    tblMessages.setModel(CheckLogger.getInstance());
    jScrollPane1.setViewportView(tblMessages);

    javax.swing.GroupLayout tabMessagesLayout = new javax.swing.GroupLayout(tabMessages);
    tabMessages.setLayout(tabMessagesLayout);
    tabMessagesLayout.setHorizontalGroup(
      tabMessagesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(tabMessagesLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 988, Short.MAX_VALUE)
        .addContainerGap())
    );
    tabMessagesLayout.setVerticalGroup(
      tabMessagesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(tabMessagesLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 473, Short.MAX_VALUE)
        .addContainerGap())
    );

    jTabbedPane1.addTab("Meldungen", null, tabMessages, "");

    btnChooseFiles.setText("Datei(en) hinzufügen");
    btnChooseFiles.setMaximumSize(new java.awt.Dimension(195, 23));
    btnChooseFiles.setMinimumSize(new java.awt.Dimension(195, 23));
    btnChooseFiles.setPreferredSize(new java.awt.Dimension(195, 23));
    btnChooseFiles.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnChooseFilesActionPerformed(evt);
      }
    });

    btnCheckFiles.setText("Formatprüfung durchführen");
    btnCheckFiles.setMaximumSize(new java.awt.Dimension(195, 23));
    btnCheckFiles.setMinimumSize(new java.awt.Dimension(195, 23));
    btnCheckFiles.setPreferredSize(new java.awt.Dimension(195, 23));
    btnCheckFiles.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnCheckFilesActionPerformed(evt);
      }
    });

    btnEncryptAndSend.setText("Datei(en) verschlüsseln und senden");
    btnEncryptAndSend.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnEncryptAndSendActionPerformed(evt);
      }
    });

    lblDropBoxType.setText("DropBox-Typ:");

    // The selected index drives validation. Index 0 turns on the info and hospital checks and
    // makes getDropBoxType4DP return 1; index 1 switches most of those checks off and gives 3.
    cbxDropBoxType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] {"Krankenhaus Datenlieferung", "Krankenkasse Datenlieferung" }));
    // Registered after setModel, so filling the list raises no event. Later changes store the
    // index and re-run every field check.
    cbxDropBoxType.addItemListener(new java.awt.event.ItemListener() {
      @Override
      public void itemStateChanged(java.awt.event.ItemEvent evt) {
        cbxDropBoxTypeItemStateChanged(evt);
      }
    });

    btnEncrypt.setText("Datei(en) verschlüsseln");
    btnEncrypt.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnEncryptActionPerformed(evt);
      }
    });

    mnuApp.setText("Programm");

    mnuExit.setText("Beenden");
    mnuExit.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        mnuExitActionPerformed(evt);
      }
    });
    mnuApp.add(mnuExit);

    menuBar.add(mnuApp);

    mnuFile.setMnemonic('f');
    mnuFile.setText("Dateien");

    mnuChooseFiles.setMnemonic('o');
    mnuChooseFiles.setText("Dateien hinzufügen");
    mnuChooseFiles.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        mnuChooseFilesActionPerformed(evt);
      }
    });
    mnuFile.add(mnuChooseFiles);

    mnuCheckFiles.setMnemonic('s');
    mnuCheckFiles.setText("Formatprüfung durchführen");
    mnuCheckFiles.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        mnuCheckFilesActionPerformed(evt);
      }
    });
    mnuFile.add(mnuCheckFiles);

    mnuEncryptAndSend.setText("Dateien verschlüsseln und senden");
    mnuEncryptAndSend.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        mnuEncryptAndSendActionPerformed(evt);
      }
    });
    mnuFile.add(mnuEncryptAndSend);

    mnuEncryptFiles.setMnemonic('a');
    mnuEncryptFiles.setText("Dateien verschlüsseln");
    mnuEncryptFiles.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        mnuEncryptFilesActionPerformed(evt);
      }
    });
    mnuFile.add(mnuEncryptFiles);

    mnuSendFile.setMnemonic('x');
    mnuSendFile.setText("Datei senden");
    mnuSendFile.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        mnuSendFileActionPerformed(evt);
      }
    });
    mnuFile.add(mnuSendFile);

    mnuClear.setText("Dateiliste löschen");
    mnuClear.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        mnuClearActionPerformed(evt);
      }
    });
    mnuFile.add(mnuClear);

    menuBar.add(mnuFile);

    mnuInfo.setMnemonic('e');
    mnuInfo.setText("Krankenhaus+Info");

    mnuLoadInfo.setMnemonic('t');
    mnuLoadInfo.setText("Daten laden");
    mnuLoadInfo.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        mnuLoadInfoActionPerformed(evt);
      }
    });
    mnuInfo.add(mnuLoadInfo);

    mnuSaveInfo.setMnemonic('y');
    mnuSaveInfo.setText("Daten speichern");
    mnuSaveInfo.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        mnuSaveInfoActionPerformed(evt);
      }
    });
    mnuInfo.add(mnuSaveInfo);

    menuBar.add(mnuInfo);

    mnuSetting.setText("Einstellungen");
    mnuSetting.setToolTipText("");

    mnuProxy.setText("Proxy");
    mnuProxy.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        mnuProxyActionPerformed(evt);
      }
    });
    mnuSetting.add(mnuProxy);

    // The defaults set on these check-box items are replaced in formWindowOpened by the stored
    // properties, and each toggle is written back in its action handler.
    mnuCheckInternet.setSelected(true);
    mnuCheckInternet.setText("Internetverbindung prüfen");
    mnuCheckInternet.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        mnuCheckInternetActionPerformed(evt);
      }
    });
    mnuSetting.add(mnuCheckInternet);

    mnuExportInfo.setText("Export Info / Krankenhaus");
    mnuExportInfo.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        mnuExportInfoActionPerformed(evt);
      }
    });
    mnuSetting.add(mnuExportInfo);

    // mnuStrictMode starts selected on every launch, because this class neither loads nor stores
    // its state. While it is selected, duplicate file types block a file choice, and unchecked
    // files or fatal messages keep the crypt buttons disabled.
    mnuStrictMode.setSelected(true);
    mnuStrictMode.setText("Restriktiver Modus");
    mnuStrictMode.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        mnuStrictModeActionPerformed(evt);
      }
    });
    mnuSetting.add(mnuStrictMode);

    mnuExportMessages.setSelected(true);
    mnuExportMessages.setText("Meldungen exportieren");
    mnuExportMessages.setToolTipText("");
    mnuExportMessages.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        mnuExportMessagesActionPerformed(evt);
      }
    });
    mnuSetting.add(mnuExportMessages);

    menuBar.add(mnuSetting);

    mnuHelp.setMnemonic('h');
    mnuHelp.setText("Hilfe");

    mnuManual.setMnemonic('c');
    mnuManual.setText("Anwenderhandbuch");
    mnuManual.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        mnuManualActionPerformed(evt);
      }
    });
    mnuHelp.add(mnuManual);

    mnuUserDir.setText("Anwenderverzeichnis");
    mnuUserDir.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        mnuUserDirActionPerformed(evt);
      }
    });
    mnuHelp.add(mnuUserDir);

    aboutMenuItem.setMnemonic('a');
    aboutMenuItem.setText("Über DatenDienst");
    aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        aboutMenuItemActionPerformed(evt);
      }
    });
    mnuHelp.add(aboutMenuItem);

    menuBar.add(mnuHelp);

    setJMenuBar(menuBar);

    // Content pane: the drop-box type row on top, the tab pane in the middle, and the four action
    // buttons in one row below it.
    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(jTabbedPane1)
          .addGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addGroup(layout.createSequentialGroup()
                .addComponent(lblDropBoxType)
                .addGap(18, 18, 18)
                .addComponent(cbxDropBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, 203, javax.swing.GroupLayout.PREFERRED_SIZE))
              .addGroup(layout.createSequentialGroup()
                .addComponent(btnChooseFiles, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnCheckFiles, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnEncryptAndSend)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnEncrypt)))
            .addGap(0, 0, Short.MAX_VALUE)))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGap(17, 17, 17)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lblDropBoxType)
          .addComponent(cbxDropBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(jTabbedPane1)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(btnChooseFiles, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(btnCheckFiles, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(btnEncryptAndSend)
          .addComponent(btnEncrypt))
        .addContainerGap())
    );

    // Sizes the frame to the preferred sizes computed by the layouts, enlarged if needed to the
    // minimum size set above.
    pack();
  }// </editor-fold>//GEN-END:initComponents

    /**
     * Sends a file the user picks, without the field checks, CSV writing or encryption that the
     * encrypt-and-send path performs.
     */
    private void mnuSendFileActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuSendFileActionPerformed
      sendFile();
    }//GEN-LAST:event_mnuSendFileActionPerformed

    private void btnChooseFilesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnChooseFilesActionPerformed
      chooseFiles();
    }//GEN-LAST:event_btnChooseFilesActionPerformed

    private void btnCheckFilesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCheckFilesActionPerformed
      // handleCryptButtonsOnStrictFileCheck calls setCryptButtons again, although checkFiles
      // already ends with that call, so the crypt state is computed twice from the same inputs.
      checkFiles();
      handleCryptButtonsOnStrictFileCheck();
    }//GEN-LAST:event_btnCheckFilesActionPerformed

    private void jTabbedPane1FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTabbedPane1FocusGained
    }//GEN-LAST:event_jTabbedPane1FocusGained

    private void jTabbedPane1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTabbedPane1MouseClicked
    }//GEN-LAST:event_jTabbedPane1MouseClicked

    /**
     * Order matters here. The buttons are disabled first, stored properties are copied into the
     * fields, and the labels are coloured from those values. Only then are _el and _es built from
     * tblFiles. Any action that used _el or _es before this event fired would meet null.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
      enableCheckButtons(false);
      enableCryptButtons(false);
      Actions.properties2editor(this);
      // Runs every field check once, so the labels reflect the loaded values before any user
      // input.
      checkAllFields();
      EditorLoad.loadDate(this);
      _el = new EditorLoad(tblFiles, this);
      _es = new EditorSave(tblFiles, this);

      // The menu check boxes take their state from properties here, replacing the defaults set in
      // initComponents.
      mnuCheckInternet.setSelected(PropertyManager.INSTANCE.getPropertyAsBool(PropertyKey.checkInternetConnection));
      mnuExportInfo.setSelected(PropertyManager.INSTANCE.getPropertyAsBool(PropertyKey.exportInfo));
      mnuExportMessages.setSelected(PropertyManager.INSTANCE.getPropertyAsBool(PropertyKey.exportMessages));
    }//GEN-LAST:event_formWindowOpened

    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
      // showWrongValuesMessageBox returns true after showing an error that lists the red fields;
      // saving is skipped in that case.
      if (showWrongValuesMessageBox()) {
        return;
      }
      // saveInfo copies the form into properties and stores them. The dialog's promise of
      // automatic loading holds because formWindowOpened calls properties2editor at the next
      // start.
      saveInfo();
      JOptionPane.showMessageDialog(this, "Ihre eingegebenen Daten wurden erfolgreich gespeichert.\nSie werden beim nächsten Start des Programms automatisch geladen.");
    }//GEN-LAST:event_btnSaveActionPerformed

    private void txtInfoDateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtInfoDateActionPerformed
    }//GEN-LAST:event_txtInfoDateActionPerformed

    private void mnuChooseFilesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuChooseFilesActionPerformed
      chooseFiles();
    }//GEN-LAST:event_mnuChooseFilesActionPerformed

    private void mnuExitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuExitActionPerformed
      // Ends the JVM with status 0 without copying the form into properties, so form edits that
      // were not saved are not kept.
      System.exit(0);
    }//GEN-LAST:event_mnuExitActionPerformed

    private void mnuManualActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuManualActionPerformed
      GuiUtils.displayManual();
    }//GEN-LAST:event_mnuManualActionPerformed

    private void mnuCheckFilesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuCheckFilesActionPerformed
      checkFiles();
      handleCryptButtonsOnStrictFileCheck();
    }//GEN-LAST:event_mnuCheckFilesActionPerformed

    private void mnuEncryptFilesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuEncryptFilesActionPerformed
      doEncryptFiles();
    }//GEN-LAST:event_mnuEncryptFilesActionPerformed

    private void mnuLoadInfoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuLoadInfoActionPerformed
      // Text fields filled this way raise no key events, so their labels are not rechecked here.
      // Combo boxes whose selection changes do fire their item listeners and so re-run their own
      // checks.
      loadInfo();
    }//GEN-LAST:event_mnuLoadInfoActionPerformed

    private void mnuSaveInfoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuSaveInfoActionPerformed
      // Unlike btnSave, this stores the form without checking for red labels and without a
      // confirmation dialog.
      saveInfo();
    }//GEN-LAST:event_mnuSaveInfoActionPerformed

    private void mnuEncryptAndSendActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuEncryptAndSendActionPerformed
      encryptAndSendFiles();
    }//GEN-LAST:event_mnuEncryptAndSendActionPerformed

    private void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_aboutMenuItemActionPerformed
      new About(this).setVisible(true);
    }//GEN-LAST:event_aboutMenuItemActionPerformed

    private void mnuProxyActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mnuProxyActionPerformed
      ProxyConfig dialog = new ProxyConfig(this, true);
      dialog.setVisible(true);
    }//GEN-LAST:event_mnuProxyActionPerformed

    private void mnuClearActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mnuClearActionPerformed
      // A fresh FileTableModel replaces the old one rather than emptying it, and getModel then
      // returns the new instance. The shared CheckLogger is cleared, the date field reloaded, and
      // all check and crypt actions stay disabled until files are chosen again.
      tblFiles.setModel(new FileTableModel());
      CheckLogger.getInstance().clear();
      EditorLoad.loadDate(this);
      // repaintTable only resets the auto-resize mode. JTable re-lays out and repaints itself in
      // response, which is what brings the cleared tables up to date.
      repaintTable(tblFiles);
      repaintTable(tblMessages);
      enableCheckButtons(false);
      enableCryptButtons(false);
    }//GEN-LAST:event_mnuClearActionPerformed

    private void txtIkKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtIkKeyReleased
      // checkIk compares the IK with the drop-box code, so the same IK can turn red or black when
      // only cbxDropBoxType changes.
      checkIk();
      fieldsFilled();
    }//GEN-LAST:event_txtIkKeyReleased

    private void cbxInfoDataSurveyItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cbxInfoDataSurveyItemStateChanged
      // A JComboBox fires a deselect and a select event when one item replaces another. This check
      // and setCryptButtons therefore run twice for such a change, and the second run sees the
      // final state.
      checkDataSurvey();
      fieldsFilled();
    }//GEN-LAST:event_cbxInfoDataSurveyItemStateChanged

    private void txtInfoEmailKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtInfoEmailKeyReleased
      checkEmail();
      fieldsFilled();
    }//GEN-LAST:event_txtInfoEmailKeyReleased

    private void txtInfoDrgGrouperKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtInfoDrgGrouperKeyReleased
      checkDrgGrouper();
      fieldsFilled();
    }//GEN-LAST:event_txtInfoDrgGrouperKeyReleased

    private void txtInfoSoftwareSolutionKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtInfoSoftwareSolutionKeyReleased
      checkSoftwareSolution();
      fieldsFilled();
    }//GEN-LAST:event_txtInfoSoftwareSolutionKeyReleased

    private void txtInfoVersionKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtInfoVersionKeyReleased
      // txtInfoVersion is not editable, so this handler can fire, but its text never changes from
      // typing.
      checkVersion();
      fieldsFilled();
    }//GEN-LAST:event_txtInfoVersionKeyReleased

    private void txtHospitalNameKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtHospitalNameKeyReleased
      checkKhName();
      fieldsFilled();
    }//GEN-LAST:event_txtHospitalNameKeyReleased

    private void cbxHospitalTypeItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cbxHospitalTypeItemStateChanged
      checkType();
      fieldsFilled();
    }//GEN-LAST:event_cbxHospitalTypeItemStateChanged

    private void cbxHospitalProviderItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cbxHospitalProviderItemStateChanged
      checkProvider();
      fieldsFilled();
    }//GEN-LAST:event_cbxHospitalProviderItemStateChanged

    private void txtHospitalBedDrgKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtHospitalBedDrgKeyReleased
      checkBedsDrg();
      fieldsFilled();
    }//GEN-LAST:event_txtHospitalBedDrgKeyReleased

    private void txtHospitalBedPsyKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtHospitalBedPsyKeyReleased
      checkBedsPsy();
      fieldsFilled();
    }//GEN-LAST:event_txtHospitalBedPsyKeyReleased

    private void txtHospitalSurDisKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtHospitalSurDisKeyReleased
      checkSurDis();
      fieldsFilled();
    }//GEN-LAST:event_txtHospitalSurDisKeyReleased

    private void cbxHospitalRegCareObligItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cbxHospitalRegCareObligItemStateChanged
      checkRegCareOblig();
      fieldsFilled();
    }//GEN-LAST:event_cbxHospitalRegCareObligItemStateChanged

    private void mnuStrictModeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mnuStrictModeActionPerformed
      // Toggling strict mode only recomputes the crypt buttons. It does not repeat the
      // duplicate-type check that runs when files are chosen.
      handleCryptButtonsOnStrictMenu();
    }//GEN-LAST:event_mnuStrictModeActionPerformed

    private void mnuExportInfoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mnuExportInfoActionPerformed
      // Each settings toggle writes its new state and stores all properties at once, so the choice
      // survives a restart; formWindowOpened reads it back.
      PropertyManager.INSTANCE.setProperty(PropertyKey.exportInfo, mnuExportInfo.isSelected());
      PropertyManager.INSTANCE.storeProperties();
    }//GEN-LAST:event_mnuExportInfoActionPerformed

    private void mnuCheckInternetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mnuCheckInternetActionPerformed
      PropertyManager.INSTANCE.setProperty(PropertyKey.checkInternetConnection, mnuCheckInternet.isSelected());
      PropertyManager.INSTANCE.storeProperties();
    }//GEN-LAST:event_mnuCheckInternetActionPerformed

    private void mnuExportMessagesActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mnuExportMessagesActionPerformed
      PropertyManager.INSTANCE.setProperty(PropertyKey.exportMessages, mnuExportMessages.isSelected());
      PropertyManager.INSTANCE.storeProperties();
    }//GEN-LAST:event_mnuExportMessagesActionPerformed

    private void mnuUserDirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mnuUserDirActionPerformed
      // Shows the absolute path of the home directory that PropertyManager reports.
      String msg = "Ihr Anwenderverzeichnis befindet sich hier:\r\n"
              + PropertyManager.INSTANCE.getUserHomeDir().getAbsolutePath();
      JOptionPane.showMessageDialog(this, msg, "Anwenderverzeichnis", JOptionPane.INFORMATION_MESSAGE);
    }//GEN-LAST:event_mnuUserDirActionPerformed

    private void txtInfoAdditionalEmailKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtInfoAdditionalEmailKeyReleased
      checkAdditionalEmail();
      fieldsFilled();
    }//GEN-LAST:event_txtInfoAdditionalEmailKeyReleased

    private void txtIntensiveBedsDrgKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtIntensiveBedsDrgKeyReleased
      checkIntensiveBedsDrg();
      fieldsFilled();
    }//GEN-LAST:event_txtIntensiveBedsDrgKeyReleased

    private void txtIntensiveBedsPsyKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtIntensiveBedsPsyKeyReleased
      checkIntensiveBedsPsy();
      fieldsFilled();
    }//GEN-LAST:event_txtIntensiveBedsPsyKeyReleased

    private void txtPlacesDrgKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtPlacesDrgKeyReleased
      checkPlacesDrg();
      fieldsFilled();
    }//GEN-LAST:event_txtPlacesDrgKeyReleased

    private void txtPlacesPsyKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtPlacesPsyKeyReleased
      checkPlacesPsy();
      fieldsFilled();
    }//GEN-LAST:event_txtPlacesPsyKeyReleased

    private void cbxSpecialUnitItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cbxSpecialUnitItemStateChanged
      checkSpecialUnit();
      fieldsFilled();
    }//GEN-LAST:event_cbxSpecialUnitItemStateChanged

  private void cbxDropBoxTypeItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cbxDropBoxTypeItemStateChanged
    // checkDropBoxType first matches the combo and the IK against each other. The index is then
    // stored, fieldsFilled recomputes the crypt buttons, and checkAllFields re-evaluates every
    // label, because each check reads the selected index. fieldsFilled runs before that recheck,
    // so the crypt state it sets comes from the label colours as they stood before it; the next
    // field event or action recomputes it.
    checkDropBoxType();
    // Stores the numeric index rather than the item text.
    PropertyManager.INSTANCE.setProperty(PropertyKey.dropBoxType, cbxDropBoxType.getSelectedIndex());
    PropertyManager.INSTANCE.storeProperties();
    fieldsFilled();
    checkAllFields();
  }//GEN-LAST:event_cbxDropBoxTypeItemStateChanged

    private void btnEncryptActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEncryptActionPerformed
      doEncryptFiles();
    }//GEN-LAST:event_btnEncryptActionPerformed

    private void txtInfoKISKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtInfoKISKeyReleased
      checkInfoKIS();
      fieldsFilled();
    }//GEN-LAST:event_txtInfoKISKeyReleased

    private void btnEncryptAndSendActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEncryptAndSendActionPerformed
      encryptAndSendFiles();
    }//GEN-LAST:event_btnEncryptAndSendActionPerformed

  /**
   * An index of -1 means no selection and gives an empty string. Otherwise the text before the
   * first space is returned, so V (Krankenhaus mit einem Versorgungsvertrag ...) gives V.
   */
  public String getHospitalType() {
    if (cbxHospitalType.getSelectedIndex() == -1) {
      return "";
    }
    return cbxHospitalType.getSelectedItem().toString().split(" ")[0];
  }

  /**
   * Expands a one-letter code into its full item text before selecting it. Any other string is
   * passed on unchanged, and because the combo is not editable, a value not in the list leaves the
   * current selection as it is. A null argument throws at the first equals call.
   */
  public void setHospitalType(String cmbHospitalType) {
    if (cmbHospitalType.equals("B")) {
      cmbHospitalType = cmbHospitalType + " (Bundeswehrkrankenhaus)";
    } else if (cmbHospitalType.equals("H")) {
      cmbHospitalType = cmbHospitalType + " (Hochschulklinik/Universitätsklinikum)";
    } else if (cmbHospitalType.equals("P")) {
      cmbHospitalType = cmbHospitalType + " (Plankrankenhaus)";
    } else if (cmbHospitalType.equals("U")) {
      cmbHospitalType = cmbHospitalType + " (Krankenhaus in Trägerschaft der gesetzl. Unfallversicherung)";
    } else if (cmbHospitalType.equals("V")) {
      cmbHospitalType = cmbHospitalType + " (Krankenhaus mit einem Versorgungsvertrag (nach § 18 Nr. 3 SGB V))";
    }
    cbxHospitalType.setSelectedItem(cmbHospitalType);
  }

  /**
   * Same -1 and split rule as getHospitalType, so O (Öffentlich) yields O.
   */
  public String getHospitalProvider() {
    if (cbxHospitalProvider.getSelectedIndex() == -1) {
      return "";
    }
    return cbxHospitalProvider.getSelectedItem().toString().split(" ")[0];
  }

  /**
   * Maps F, P or O to the item text. Other strings fall through unchanged and, since the combo is
   * not editable, leave the selection as it was.
   */
  public void setHospitalProvider(String strHospitalProvider) {
    if (strHospitalProvider.equals("F")) {
      strHospitalProvider = strHospitalProvider + " (Freigemeinnützig)";
    } else if (strHospitalProvider.equals("P")) {
      strHospitalProvider = strHospitalProvider + " (Privat)";
    } else if (strHospitalProvider.equals("O")) {
      strHospitalProvider = strHospitalProvider + " (Öffentlich)";
    }
    cbxHospitalProvider.setSelectedItem(strHospitalProvider);
  }

  /**
   * Returns 0 or 1 from 0 Nein or 1 Ja, or an empty string when nothing is selected.
   */
  public String getHospitalRegCareOblig() {
    if (cbxHospitalRegCareOblig.getSelectedIndex() == -1) {
      return "";
    }
    return cbxHospitalRegCareOblig.getSelectedItem().toString().split(" ")[0];
  }

  /**
   * Maps 0 or 1 to its item text. Any other string leaves the non-editable combo's selection
   * unchanged.
   */
  public void setHospitalRegCareOblig(String strHospitalRegCareOblig) {
    if (strHospitalRegCareOblig.equals("0")) {
      strHospitalRegCareOblig = strHospitalRegCareOblig + " Nein";
    } else if (strHospitalRegCareOblig.equals("1")) {
      strHospitalRegCareOblig = strHospitalRegCareOblig + " Ja";
    }
    cbxHospitalRegCareOblig.setSelectedItem(strHospitalRegCareOblig);
  }

  /**
   * Returns the leading digit only when the selected value is one of the list items. A typed value
   * leaves the index at -1 and yields an empty string.
   */
  public String getSpecialUnit() {
    if (cbxSpecialUnit.getSelectedIndex() == -1) {
      return "";
    }
    return cbxSpecialUnit.getSelectedItem().toString().split(" ")[0];
  }

  /**
   * Maps 0, 1 or 2 to its item text. Because this combo is editable, an unknown string is not
   * ignored: it becomes the selected value, and getSpecialUnit then reports an empty string
   * because its index is -1.
   */
  public void setSpecialUnit(String strSpecialUnit) {
    if (strSpecialUnit.equals("0")) {
      strSpecialUnit = strSpecialUnit + " keine VBE";
    } else if (strSpecialUnit.equals("1")) {
      strSpecialUnit = strSpecialUnit + " Gesamt VBE";
    } else if (strSpecialUnit.equals("2")) {
      strSpecialUnit = strSpecialUnit + " Teil VBE";
    }
    cbxSpecialUnit.setSelectedItem(strSpecialUnit);
  }

  /**
   * Without a selection the first item text is returned. setDropBoxType cannot select a value
   * outside the list, so callers receive one of the two list texts.
   */
  public String getDropBoxType() {
    if (cbxDropBoxType.getSelectedIndex() == -1) {
      return "Krankenhaus Datenlieferung";
    }
    return cbxDropBoxType.getSelectedItem().toString();
  }

  /**
   * The combo is not editable, so a string that matches no item leaves the selection unchanged. A
   * match that changes the selection fires the item listener, which stores the index and rechecks
   * every field.
   */
  public void setDropBoxType(String strDropBoxType) {
    cbxDropBoxType.setSelectedItem(strDropBoxType);
  }

  /**
   * Returns 1 for no selection or index 0, and 3 for any other index; Krankenkasse Datenlieferung
   * at index 1 gives 3. checkIk and checkDropBoxType pair this code with the first digit of the
   * IK, and sendFile passes it to WebAccess.
   */
  public String getDropBoxType4DP() {
    if (cbxDropBoxType.getSelectedIndex() == -1 || cbxDropBoxType.getSelectedIndex() == 0) {
      return "1";
    } else {
      return "3";
    }
  }

  /**
   * Returns the whole item text, since the survey entries have no description to strip; -1 gives
   * an empty string.
   */
  public String getInfoDataSurvey() {
    if (cbxInfoDataSurvey.getSelectedIndex() == -1) {
      return "";
    }
    return cbxInfoDataSurvey.getSelectedItem().toString();
  }

  public void setInfoDataSurvey(String strInfoDataSurvey) {
    cbxInfoDataSurvey.setSelectedItem(strInfoDataSurvey);
  }

  /**
   * The text getters return the field content untouched, without trimming, and validation happens
   * only in the DomainUtils checks.
   */
  public String getHospitalBedDrg() {
    return txtHospitalBedDrg.getText();
  }

  /**
   * The text setters change the field without raising key events, so the field's check waits for
   * checkAllFields or the next keystroke.
   */
  public void setHospitalBedDrg(String txtHospitalBedDrg) {
    this.txtHospitalBedDrg.setText(txtHospitalBedDrg);
  }

  public String getHospitalBedPsy() {
    return txtHospitalBedPsy.getText();
  }

  public void setHospitalBedPsy(String txtHospitalBedPsy) {
    this.txtHospitalBedPsy.setText(txtHospitalBedPsy);
  }

  public String getIntensiveBedsDrg() {
    return txtIntensiveBedsDrg.getText();
  }

  public void setIntensiveBedsDrg(String txtIntensiveBedsDrg) {
    this.txtIntensiveBedsDrg.setText(txtIntensiveBedsDrg);
  }

  public String getIntensiveBedsPsy() {
    return txtIntensiveBedsPsy.getText();
  }

  public void setIntensiveBedsPsy(String txtIntensiveBedsPsy) {
    this.txtIntensiveBedsPsy.setText(txtIntensiveBedsPsy);
  }

  public String getPlacesDrg() {
    return txtPlacesDrg.getText();
  }

  public void setPlacesDrg(String txtPlacesDrg) {
    this.txtPlacesDrg.setText(txtPlacesDrg);
  }

  public String getPlacesPsy() {
    return txtPlacesPsy.getText();
  }

  public void setPlacesPsy(String txtPlacesPsy) {
    this.txtPlacesPsy.setText(txtPlacesPsy);
  }

  /**
   * Read raw by checkIk, checkDropBoxType and sendFile.
   */
  public String getIk() {
    return txtIk.getText();
  }

  public void setIk(String ik) {
    txtIk.setText(ik);
  }

  public String getHospitalName() {
    return txtHospitalName.getText();
  }

  public void setHospitalName(String txtHospitalName) {
    this.txtHospitalName.setText(txtHospitalName);
  }

  public String getHospitalSurDis() {
    return txtHospitalSurDis.getText();
  }

  public void setHospitalSurDis(String txtHospitalSurDis) {
    this.txtHospitalSurDis.setText(txtHospitalSurDis);
  }

  public String getInfoDate() {
    return txtInfoDate.getText();
  }

  public void setInfoDate(String txtInfoDate) {
    this.txtInfoDate.setText(txtInfoDate);
  }

  public String getInfoDrgGrouper() {
    return txtInfoDrgGrouper.getText();
  }

  public void setInfoDrgGrouper(String txtInfoDrgGrouper) {
    this.txtInfoDrgGrouper.setText(txtInfoDrgGrouper);
  }

  public String getInfoKIS() {
    return txtInfoKIS.getText();
  }

  public void setInfoKIS(String txtInfoKIS) {
    this.txtInfoKIS.setText(txtInfoKIS);
  }

  public String getInfoEmail() {
    return txtInfoEmail.getText();
  }

  public void setInfoEmail(String txtInfoEmail) {
    this.txtInfoEmail.setText(txtInfoEmail);
  }

  public String getAdditionalInfoEmail() {
    return txtInfoAdditionalEmail.getText();
  }

  public void setAdditionalInfoEmail(String txtadditionalInfoEmail) {
    this.txtInfoAdditionalEmail.setText(txtadditionalInfoEmail);
  }

  public String getInfoSoftwareSolution() {
    return txtInfoSoftwareSolution.getText();
  }

  public void setInfoSoftwareSolution(String txtInfoSoftwareSolution) {
    this.txtInfoSoftwareSolution.setText(txtInfoSoftwareSolution);
  }

  public String getInfoVersion() {
    return txtInfoVersion.getText();
  }

  public void setInfoVersion(String txtInfoVersion) {
    this.txtInfoVersion.setText(txtInfoVersion);
  }

  /**
   * Relies on tblFiles holding a FileTableModel, as installed in initComponents and mnuClear; any
   * other model would make the cast throw ClassCastException.
   */
  public FileTableModel getModel() {
    return (FileTableModel) tblFiles.getModel();
  }

  /**
   * Copies every form value into properties before storing them, even values whose labels are red;
   * btnSave is the path that checks first.
   */
  private void saveInfo() {
    Actions.editor2properties(this);
    PropertyManager.INSTANCE.storeProperties();
  }

  private void loadInfo() {
    Actions.properties2editor(this);
  }

  /**
   * Adds chosen files to the list, then either blocks on duplicate types or loads the form from
   * the files. The duplicate checker is built from tblFiles before the dialog opens.
   */
  private void chooseFiles() {
    JFileChooser fileChooser = new JFileChooser();
    CheckDuplicatedItems cdi = new CheckDuplicatedItems(tblFiles);

    // The Dateien tab is brought to the front before the dialog, so the added rows are visible
    // afterwards.
    jTabbedPane1.setSelectedComponent(tabFiles);

    // Starts in the directory stored after the last confirmed choice.
    fileChooser.setCurrentDirectory(new File(PropertyManager.INSTANCE.getProperty(PropertyKey.startdir)));
    CsvFilter filter = new CsvFilter();
    fileChooser.addChoosableFileFilter(filter);
    fileChooser.addChoosableFileFilter(new TxtFilter());
    // Offers both the CSV and TXT filters with CSV preselected; the chooser's all-files option
    // remains as well.
    fileChooser.setFileFilter(filter);
    fileChooser.setMultiSelectionEnabled(true);
    // Cancelling or closing the dialog returns before anything is stored or added.
    if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
      return;
    }
    // The directory the user ended in is stored at once, so the next dialog opens there.
    PropertyManager.INSTANCE.setProperty(PropertyKey.startdir, fileChooser.getCurrentDirectory().getAbsolutePath());
    PropertyManager.INSTANCE.storeProperties();
    File[] files = fileChooser.getSelectedFiles();
    FileTableModel model = getModel();
    // Each selected file goes into the model by its absolute path.
    for (File f : files) {
      model.add(f.getAbsolutePath());
    }
    repaintTable(tblFiles);
    // Compares the type column across all rows, both old and new.
    cdi.checkColumnDuplicatedItem(FileTableModel.colType, tblFiles.getRowCount());
    // Duplicates only block when strict mode is on. In that case every check and crypt action is
    // disabled, the duplicate rows are selected and an error is shown, and the files stay in the
    // list until mnuClear replaces the model. With strict mode off, duplicates go straight to the
    // else branch.
    if (cdi.getDuplicatedItems().length != 0 && mnuStrictMode.getState()) {
      enableCheckButtons(false);
      enableCryptButtons(false);
      MarkDuplicatedItems.selectDuplicatedItems(tblFiles, cdi.getDuplicatedItems());
      JOptionPane.showMessageDialog(this, "Fehler: Es gibt identische Typen in Ihrer Dateiauswahl.", "Fehler", JOptionPane.ERROR_MESSAGE);
    } else {
      // Loads form values from the chosen files, then enables the check buttons only if the model
      // reports a well-known file. It then re-runs all field checks and recomputes the crypt
      // buttons, which happens three times here through fieldsFilled, the handler and the direct
      // call, all with the same inputs.
      _el.loadEditor();
      setCheckButtons();
      checkAllFields();
      fieldsFilled();
      handleCryptButtonsOnStrictFileChoose();
      setCryptButtons();
    }
  }

  private void doEncryptFiles() {
    enableCryptButtons(false);
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    // Re-checks every field first, so values filled in by setters or file loading, which raise no
    // key events, are validated before anything is written.
    checkAllFields();
    if (!showWrongValuesMessageBox()) {
      // The CSV files must be written successfully before the save dialog for encryption appears;
      // if writing returns false, nothing else happens here.
      if (_es.writeToCsvFiles()) {
        encryptFiles();
      }
    }
    // The cursor is restored and the crypt buttons re-enabled on every path, including red labels
    // or a cancelled dialog. enableCryptButtons still keeps all but the encrypt-files menu item
    // off when the TPG entry is selected.
    setCursor(Cursor.getDefaultCursor());
    enableCryptButtons(true);
  }

  /**
   * Only sets the auto-resize mode. JTable resizes and repaints in response, which callers rely on
   * after refilling or replacing a model.
   */
  private void repaintTable(JTable table) {
    table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
  }

  /**
   * Runs the format check through the model, passing whether messages should be exported, and then
   * reports the result. The check buttons come back on after the run, and the crypt buttons are
   * decided by setCryptButtons at the end.
   */
  private void checkFiles() throws HeadlessException {
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    enableCheckButtons(false);
    enableCryptButtons(false);
    getModel().checkFiles(mnuExportMessages.isSelected());
    enableCheckButtons(true);
    setMessagesPreferredWidth();
    repaintTable(tblFiles);
    repaintTable(tblMessages);
    setCursor(Cursor.getDefaultCursor());
    // CheckNewEntry decides from the message row count whether to report. When it does, the
    // wording and icon depend on whether CheckLogger holds a fatal entry, and the Meldungen tab is
    // brought to the front.
    if (CheckNewEntry.checkNewTableEntry(tblMessages.getRowCount())) {
      boolean fatal = ((CheckLogger) tblMessages.getModel()).containsFatal();
      // With a fatal entry, the sentence gains the clause about a Dateiformat error and the dialog
      // uses the error icon. Otherwise it uses the information icon, though the dialog is still
      // titled Fehler.
      String msg = "Bei der Formatprüfung wurden Fehler gefunden"
              + (fatal ? ",\r\ndarunter mindestens einer des Typs \"Dateiformat\"" : "")
              + ".\r\nDetaillierte Informationen finden Sie in dem Reiter \"Meldung\".";
      JOptionPane.showMessageDialog(
              this,
              msg,
              "Fehler",
              fatal ? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
      jTabbedPane1.setSelectedComponent(tabMessages);
    }
    // In strict mode, fatal entries now in the log keep the crypt buttons off; see
    // setCryptButtons.
    setCryptButtons();
  }

  /**
   * Asks for a target file, preset to Actions.getDefaultFile, and hands its absolute path to
   * Actions.encryptFiles; cancelling encrypts nothing.
   */
  private void encryptFiles() {
    JFileChooser fileChooser = new JFileChooser();
    InekFilter filter = new InekFilter();
    fileChooser.addChoosableFileFilter(filter);
    fileChooser.setFileFilter(filter);
    fileChooser.setSelectedFile(Actions.getDefaultFile(this));
    fileChooser.setDialogTitle("Speichern - Verschlüsselungsdatei");

    if (fileChooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
      return;
    }
    String fileName = fileChooser.getSelectedFile().getAbsolutePath();
    Actions.encryptFiles(this, fileName);
  }

  /**
   * No field check runs here. The picked file is sent with the current raw IK, email and drop-box
   * code, and a null from GuiUtils.getFile sends nothing.
   */
  private void sendFile() {
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    File file = GuiUtils.getFile(this);
    if (file != null) {
      new WebAccess().send(file, getIk(), getInfoEmail(), getDropBoxType4DP());
    }
    setCursor(Cursor.getDefaultCursor());
  }

  /**
   * Validity has two steps: DomainUtils.isValidIK first, then a pairing with the drop-box code. An
   * IK starting with 1 needs code 3, and any other IK needs code 1. For example, a valid IK
   * beginning with 1 at index 0 gives code 1 and turns the label red; selecting index 1 gives code
   * 3 and turns it black.
   */
  private void checkIk() {
    String ik = getIk();

    if (!DomainUtils.isValidIK(ik)) {
      wrongEntry(lblIk);
    } else {
      String dropBoxType = getDropBoxType4DP();
      if (ik.startsWith("1") && !dropBoxType.equals("3")) {
        wrongEntry(lblIk);
      } else if (!ik.startsWith("1") && !dropBoxType.equals("1")) {
        wrongEntry(lblIk);
      } else {
        correctEntry(lblIk);
      }
    }
  }

  /**
   * This sets the pattern for most checks below. A label turns red only when its DomainUtils
   * validator fails and cbxDropBoxType is at index 0; at index -1 or 1 the label is painted black
   * whatever the value.
   */
  private void checkDataSurvey() {
    if (!DomainUtils.isValidDataSurvey(getInfoDataSurvey(), cbxInfoDataSurvey) && cbxDropBoxType.getSelectedIndex() == 0) {
      wrongEntry(lblInfoDataSurvey);
    } else {
      correctEntry(lblInfoDataSurvey);
    }
  }

  /**
   * Java precedence makes this A || (B && C). An address the validator rejects is red under any
   * drop-box type, and an empty field is additionally rejected at index 0.
   */
  private void checkEmail() {
    if (!DomainUtils.isValidEmail(getInfoEmail())
            || getInfoEmail().length() == 0 && cbxDropBoxType.getSelectedIndex() == 0) {
      wrongEntry(lblInfoEmail);
    } else {
      correctEntry(lblInfoEmail);
    }
  }

  /**
   * All three conditions must hold here. An empty second address is therefore always accepted, and
   * a non-empty invalid one is rejected only at index 0.
   */
  private void checkAdditionalEmail() {
    if (!DomainUtils.isValidEmail(getAdditionalInfoEmail())
            && getAdditionalInfoEmail().length() > 0 && cbxDropBoxType.getSelectedIndex() == 0) {
      wrongEntry(lblInfoAdditionalEmail);
    } else {
      correctEntry(lblInfoAdditionalEmail);
    }
  }

  private void checkDrgGrouper() {
    if (!DomainUtils.isValidDrgGrouper(getInfoDrgGrouper()) && cbxDropBoxType.getSelectedIndex() == 0) {
      wrongEntry(lblInfoDrgGrouper);
    } else {
      correctEntry(lblInfoDrgGrouper);
    }
  }

  private void checkInfoKIS() {
    if (!DomainUtils.isValidInfoKIS(getInfoKIS())  && cbxDropBoxType.getSelectedIndex() == 0) {
      wrongEntry(lblInfoKIS);
    } else {
      correctEntry(lblInfoKIS);
    }
  }

  private void checkSoftwareSolution() {
    if (!DomainUtils.isValidSoftwareSolution(getInfoSoftwareSolution()) && cbxDropBoxType.getSelectedIndex() == 0) {
      wrongEntry(lblInfoSoftwareSolution);
    } else {
      correctEntry(lblInfoSoftwareSolution);
    }
  }

  private void checkVersion() {
    if (!DomainUtils.isValidVersion(getInfoVersion()) && cbxDropBoxType.getSelectedIndex() == 0) {
      wrongEntry(lblInfoVersion);
    } else {
      correctEntry(lblInfoVersion);
    }
  }

  private void checkKhName() {
    if (!DomainUtils.isValidKhName(getHospitalName()) && cbxDropBoxType.getSelectedIndex() == 0) {
      wrongEntry(lblHospitalName);
    } else {
      correctEntry(lblHospitalName);
    }
  }

  private void checkType() {
    // The combo itself is passed along with the extracted code, which is empty when nothing is
    // selected.
    if (!DomainUtils.isValidKhType(getHospitalType(), cbxHospitalType) && cbxDropBoxType.getSelectedIndex() == 0) {
      wrongEntry(lblHospitalType);
    } else {
      correctEntry(lblHospitalType);
    }
  }

  private void checkProvider() {
    if (!DomainUtils.isValidKhProvider(getHospitalProvider(), cbxHospitalProvider) && cbxDropBoxType.getSelectedIndex() == 0) {
      wrongEntry(lblHospitalProvider);
    } else {
      correctEntry(lblHospitalProvider);
    }
  }

  private void checkBedsDrg() {
    if (!DomainUtils.isValidBedsDrg(getHospitalBedDrg()) && cbxDropBoxType.getSelectedIndex() == 0) {
      wrongEntry(lblHospitalBedDrg);
    } else {
      correctEntry(lblHospitalBedDrg);
    }
  }

  private void checkIntensiveBedsDrg() {
    if (!DomainUtils.isValidIntensiveBedsDrg(getIntensiveBedsDrg()) && cbxDropBoxType.getSelectedIndex() == 0) {
      wrongEntry(lblIntensiveBedsDrg);
    } else {
      correctEntry(lblIntensiveBedsDrg);
    }
  }

  private void checkPlacesDrg() {
    if (!DomainUtils.isValidPlacesDrg(getPlacesDrg()) && cbxDropBoxType.getSelectedIndex() == 0) {
      wrongEntry(lblPlacesDrg);
    } else {
      correctEntry(lblPlacesDrg);
    }
  }

  private void checkBedsPsy() {
    if (!DomainUtils.isValidBedsPsy(getHospitalBedPsy()) && cbxDropBoxType.getSelectedIndex() == 0) {
      wrongEntry(lblHospitalBedPsy);
    } else {
      correctEntry(lblHospitalBedPsy);
    }
  }

  private void checkIntensiveBedsPsy() {
    if (!DomainUtils.isValidIntensiveBedsPsy(getIntensiveBedsPsy()) && cbxDropBoxType.getSelectedIndex() == 0) {
      wrongEntry(lblIntensiveBedsPsy);
    } else {
      correctEntry(lblIntensiveBedsPsy);
    }
  }

  private void checkPlacesPsy() {
    if (!DomainUtils.isValidPlacesPsy(getPlacesPsy()) && cbxDropBoxType.getSelectedIndex() == 0) {
      wrongEntry(lblPlacesPsy);
    } else {
      correctEntry(lblPlacesPsy);
    }
  }

  private void checkSurDis() {
    if (!DomainUtils.isValidSurDis(getHospitalSurDis()) && cbxDropBoxType.getSelectedIndex() == 0) {
      wrongEntry(lblHospitalSurDis);
    } else {
      correctEntry(lblHospitalSurDis);
    }
  }

  private void checkRegCareOblig() {
    if (!DomainUtils.isValidRegCareOblig(getHospitalRegCareOblig(), cbxHospitalRegCareOblig) && cbxDropBoxType.getSelectedIndex() == 0) {
      wrongEntry(lblHospitalRegCareOblig);
    } else {
      correctEntry(lblHospitalRegCareOblig);
    }
  }

  private void checkSpecialUnit() {
    if (!DomainUtils.isValidSpecialUnit(getSpecialUnit(), cbxSpecialUnit) && cbxDropBoxType.getSelectedIndex() == 0) {
      wrongEntry(lblSpecialUnit);
    } else {
      correctEntry(lblSpecialUnit);
    }
  }

  /**
   * Checks the drop-box combo first, then pairs it with the IK as checkIk does. On a mismatch it
   * is lblIk that turns red, while lblDropBoxType keeps its previous colour; only a matching pair
   * paints lblDropBoxType black.
   */
  private void checkDropBoxType() {
    if (!DomainUtils.isValidDropBoxType(getDropBoxType(), cbxDropBoxType)) {
      wrongEntry(lblDropBoxType);      
    } else {
      // Unlike checkIk, this pairing does not call isValidIK first; only the first character of
      // the IK and the drop-box code decide the outcome.
      String ik = getIk();      
      String dropBoxType = getDropBoxType4DP();
      if (ik.startsWith("1") && !dropBoxType.equals("3")) {
        wrongEntry(lblIk);
      } else if (!ik.startsWith("1") && !dropBoxType.equals("1")) {
        wrongEntry(lblIk);
      } else {
        correctEntry(lblDropBoxType);
      }
    }
  }

  /**
   * The check button and the check menu item always change together.
   */
  private void enableCheckButtons(boolean enable) {
    mnuCheckFiles.setEnabled(enable);
    btnCheckFiles.setEnabled(enable);
  }

  private void enableCryptButtons(boolean enable) {
    // canSend is false when the TPG survey entry is selected. The encrypt button and both
    // encrypt-and-send controls then stay off even when enable is true, and only the encrypt-files
    // menu item follows enable.
    boolean canSend = !cbxInfoDataSurvey.getSelectedItem().equals("2023.TPG");
    btnEncryptAndSend.setEnabled(enable && canSend);
    btnEncrypt.setEnabled(enable && canSend);
    mnuEncryptAndSend.setEnabled(enable && canSend);
    mnuEncryptFiles.setEnabled(enable);
  }

  private void setCheckButtons() {
    // Check actions are offered only when FileTableModel.containsWellKnown returns true.
    boolean enable = getModel().containsWellKnown();
    enableCheckButtons(enable);
  }

  private void setCryptButtons() {
    FileTableModel model = getModel();
    // The non-short-circuit operators evaluate every term, and & binds tighter than |. The
    // expression therefore reads: files exist AND no red label AND (not strict OR (no unchecked
    // file AND no fatal message)). Example: two files, all labels black, strict mode on, one file
    // unchecked gives true & true & (false | (false & ...)), which is false. Turning strict mode
    // off makes the last term true.
    boolean enable
            = model.getFiles().size() > 0
            & wrongLabels().isEmpty()
            & (!isStrictMode()
            | !model.containsUnChecked()
            & !isFatalError());
    // enableCryptButtons applies the TPG rule on top of this result.
    enableCryptButtons(enable);
  }

  private void wrongEntry(JLabel label) {
    // The label colour is the only record of a failed check; isRedLabel and wrongLabels read it
    // back.
    label.setForeground(Color.RED);
  }

  private void correctEntry(JLabel label) {
    label.setForeground(Color.BLACK);
  }

  private boolean isRedLabel(JLabel label) {
    // Compares by reference with Color.RED, which matches because wrongEntry sets exactly that
    // constant. A label made red with any other Color instance would not count.
    if (label.getForeground() == Color.RED) {
      return true;
    }
    return false;
  }

  /**
   * Lists the red fields in a fixed order, each as a space, the field name and a comma; IK and
   * Email red gives " IK, Email,". lblDropBoxType and lblInfoDate are not consulted, so their
   * colour never blocks saving or the crypt buttons. An empty result means every listed field
   * passed.
   */
  private String wrongLabels() {
    String strWrongLabels = "";

    if (isRedLabel(lblIk)) {
      strWrongLabels = strWrongLabels + " IK,";
    }
    if (isRedLabel(lblInfoDataSurvey)) {
      strWrongLabels = strWrongLabels + " Datenerhebung,";
    }
    if (isRedLabel(lblInfoEmail)) {
      strWrongLabels = strWrongLabels + " Email,";
    }
    if (isRedLabel(lblInfoAdditionalEmail)) {
      strWrongLabels = strWrongLabels + " Email 2,";
    }
    if (isRedLabel(lblInfoDrgGrouper)) {
      strWrongLabels = strWrongLabels + " DRG-Grouper,";
    }
    if (isRedLabel(lblInfoKIS)) {
      strWrongLabels = strWrongLabels + " KIS,";
    }
    if (isRedLabel(lblInfoSoftwareSolution)) {
      strWrongLabels = strWrongLabels + " Softwarelösung,";
    }
    if (isRedLabel(lblInfoVersion)) {
      strWrongLabels = strWrongLabels + " Versionskennung,";
    }
    if (isRedLabel(lblHospitalName)) {
      strWrongLabels = strWrongLabels + " KH-Name,";
    }
    if (isRedLabel(lblHospitalType)) {
      strWrongLabels = strWrongLabels + " KH-Art,";
    }
    if (isRedLabel(lblHospitalProvider)) {
      strWrongLabels = strWrongLabels + " KH-Träger,";
    }
    if (isRedLabel(lblHospitalBedDrg)) {
      strWrongLabels = strWrongLabels + " Betten-DRG,";
    }
    if (isRedLabel(lblHospitalBedPsy)) {
      strWrongLabels = strWrongLabels + " Betten-PSY,";
    }
    if (isRedLabel(lblIntensiveBedsDrg)) {
      strWrongLabels = strWrongLabels + " Intensivbetten-DRG,";
    }
    if (isRedLabel(lblPlacesDrg)) {
      strWrongLabels = strWrongLabels + " Behandlungsplätze-DRG,";
    }
    if (isRedLabel(lblIntensiveBedsPsy)) {
      strWrongLabels = strWrongLabels + " Intensivbetten-PSY,";
    }
    if (isRedLabel(lblPlacesPsy)) {
      strWrongLabels = strWrongLabels + " Behandlungsplätze-PSY,";
    }
    if (isRedLabel(lblHospitalSurDis)) {
      strWrongLabels = strWrongLabels + " Zu-Abschläge,";
    }
    if (isRedLabel(lblHospitalRegCareOblig)) {
      strWrongLabels = strWrongLabels + " Regionale Versorgungsverpflichtung,";
    }
    if (isRedLabel(lblSpecialUnit)) {
      strWrongLabels = strWrongLabels + " Besondere Einrichtung,";
    }
    return strWrongLabels;
  }

  /**
   * Runs one check for each field that wrongLabels inspects, in the same order. checkDropBoxType
   * is not included and runs only from the drop-box listener.
   */
  private void checkAllFields() {
    checkIk();
    checkDataSurvey();
    checkEmail();
    checkAdditionalEmail();
    checkDrgGrouper();
    checkInfoKIS();
    checkSoftwareSolution();
    checkVersion();
    checkKhName();
    checkType();
    checkProvider();
    checkBedsDrg();
    checkIntensiveBedsDrg();
    checkPlacesDrg();
    checkBedsPsy();
    checkIntensiveBedsPsy();
    checkPlacesPsy();
    checkSurDis();
    checkRegCareOblig();
    checkSpecialUnit();
  }

  /**
   * Every field handler ends here, so the crypt buttons follow the labels just recoloured.
   */
  private void fieldsFilled() {
    setCryptButtons();
  }

  /**
   * Returns true after showing the red fields, and false when there are none. The trailing comma
   * is cut off, and any comma left means more than one field. " IK, Email," becomes " IK, Email"
   * and yields "Bitte kontrollieren Sie die Felder IK, Email.", while " IK," becomes " IK" and
   * uses the singular "das Feld".
   */
  private boolean showWrongValuesMessageBox() {
    String strWrongValues = wrongLabels();
    if (strWrongValues.length() != 0) {
      strWrongValues = strWrongValues.substring(0, strWrongValues.lastIndexOf(','));
      if (strWrongValues.contains(",")) {
        JOptionPane.showMessageDialog(this, "Bitte kontrollieren Sie die Felder" + strWrongValues + ".", "Fehler", JOptionPane.ERROR_MESSAGE);
      } else {
        JOptionPane.showMessageDialog(this, "Bitte kontrollieren Sie das Feld" + strWrongValues + ".", "Fehler", JOptionPane.ERROR_MESSAGE);
      }
      return true;
    } else {
      return false;
    }
  }

  /**
   * Reads the menu check box each time, so toggling strict mode takes effect at the next
   * setCryptButtons.
   */
  private boolean isStrictMode() {
    return mnuStrictMode.isSelected();
  }

  /**
   * Asks the shared CheckLogger whether any fatal entry is logged; mnuClear resets this by
   * clearing the logger.
   */
  private boolean isFatalError() {
    if (((CheckLogger) tblMessages.getModel()).containsFatal()) {
      return true;
    } else {
      return false;
    }
  }

  private boolean containsFiles() {
    if (tblFiles.getRowCount() != 0) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Looks for "ungeprüft" in the type column and stops at the first match. An empty table gives
   * false.
   */
  private boolean isUncheckedFile() {
    boolean bUncheckedFile = false;

    for (int i = 0; i < tblFiles.getRowCount(); i++) {
      // The test is a substring match on the cell text, so the marker counts wherever it appears
      // in the type column.
      if (tblFiles.getValueAt(i, FileTableModel.colType).toString().contains("ungeprüft")) {
        bUncheckedFile = true;
        break;
      }
    }
    return bUncheckedFile;
  }

  /**
   * These three handlers differ only in name; each recomputes the crypt state through
   * setCryptButtons.
   */
  private void handleCryptButtonsOnStrictFileCheck() {
    setCryptButtons();
  }

  private void handleCryptButtonsOnStrictFileChoose() {
    setCryptButtons();
  }

  private void handleCryptButtonsOnStrictMenu() {
    setCryptButtons();
  }

  /**
   * Applies the column widths suggested by CheckLogger. A column reporting a positive width gets
   * it as the preferred width and 1.2 times it, rounded, as the maximum, so 250 gives a maximum of
   * 300. Columns reporting 0 or less keep their current sizing.
   */
  private void setMessagesPreferredWidth() {
    CheckLogger model = (CheckLogger) tblMessages.getModel();

    for (int i = 0; i < tblMessages.getColumnCount(); i++) {
      if (model.getPreferredWidth(i) > 0) {
        tblMessages.getColumnModel().getColumn(i).setPreferredWidth(model.getPreferredWidth(i));
        int maxWidth = (int) Math.round(model.getPreferredWidth(i) * 1.2);
        tblMessages.getColumnModel().getColumn(i).setMaxWidth(maxWidth);
      }
    }
  }

  /**
   * Mirrors doEncryptFiles but hands off to Actions.encryptAndSendFiles once the CSV files are
   * written. The same recheck, stop on red labels, and re-enable on every path apply.
   */
  private void encryptAndSendFiles() {
    enableCryptButtons(false);
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    checkAllFields();
    if (!showWrongValuesMessageBox()) {
      if (_es.writeToCsvFiles()) {
        Actions.encryptAndSendFiles(this);
      }
    }
    setCursor(Cursor.getDefaultCursor());
    enableCryptButtons(true);
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JMenuItem aboutMenuItem;
  private javax.swing.JButton btnCheckFiles;
  private javax.swing.JButton btnChooseFiles;
  private javax.swing.JButton btnEncrypt;
  private javax.swing.JButton btnEncryptAndSend;
  private javax.swing.JButton btnSave;
  /**
   * Index 0 switches on most field checks; see checkDataSurvey and getDropBoxType4DP.
   */
  private javax.swing.JComboBox<String> cbxDropBoxType;
  private javax.swing.JComboBox cbxHospitalProvider;
  private javax.swing.JComboBox cbxHospitalRegCareOblig;
  private javax.swing.JComboBox cbxHospitalType;
  /**
   * The first entry is selected from the start, and enableCryptButtons compares the selected item
   * text with the TPG entry.
   */
  private javax.swing.JComboBox cbxInfoDataSurvey;
  /**
   * The only editable combo box in the form.
   */
  private javax.swing.JComboBox<String> cbxSpecialUnit;
  private javax.swing.JPanel groupHospitalEdit;
  private javax.swing.JPanel groupInfoEdit;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JScrollPane jScrollPane2;
  private javax.swing.JTabbedPane jTabbedPane1;
  private javax.swing.JLabel lblDropBoxType;
  private javax.swing.JLabel lblHospitalBedDrg;
  private javax.swing.JLabel lblHospitalBedPsy;
  private javax.swing.JLabel lblHospitalName;
  private javax.swing.JLabel lblHospitalProvider;
  private javax.swing.JLabel lblHospitalRegCareOblig;
  private javax.swing.JLabel lblHospitalSurDis;
  private javax.swing.JLabel lblHospitalType;
  private javax.swing.JLabel lblIk;
  private javax.swing.JLabel lblInfoAdditionalEmail;
  private javax.swing.JLabel lblInfoDataSurvey;
  private javax.swing.JLabel lblInfoDate;
  private javax.swing.JLabel lblInfoDrgGrouper;
  private javax.swing.JLabel lblInfoEmail;
  private javax.swing.JLabel lblInfoKIS;
  private javax.swing.JLabel lblInfoSoftwareSolution;
  private javax.swing.JLabel lblInfoVersion;
  private javax.swing.JLabel lblIntensiveBedsDrg;
  private javax.swing.JLabel lblIntensiveBedsPsy;
  private javax.swing.JLabel lblPlacesDrg;
  private javax.swing.JLabel lblPlacesPsy;
  private javax.swing.JLabel lblSpecialUnit;
  private javax.swing.JMenuBar menuBar;
  private javax.swing.JMenu mnuApp;
  private javax.swing.JMenuItem mnuCheckFiles;
  private javax.swing.JCheckBoxMenuItem mnuCheckInternet;
  private javax.swing.JMenuItem mnuChooseFiles;
  private javax.swing.JMenuItem mnuClear;
  private javax.swing.JMenuItem mnuEncryptAndSend;
  private javax.swing.JMenuItem mnuEncryptFiles;
  private javax.swing.JMenuItem mnuExit;
  private javax.swing.JCheckBoxMenuItem mnuExportInfo;
  private javax.swing.JCheckBoxMenuItem mnuExportMessages;
  private javax.swing.JMenu mnuFile;
  private javax.swing.JMenu mnuHelp;
  private javax.swing.JMenu mnuInfo;
  private javax.swing.JMenuItem mnuLoadInfo;
  private javax.swing.JMenuItem mnuManual;
  private javax.swing.JMenuItem mnuProxy;
  private javax.swing.JMenuItem mnuSaveInfo;
  private javax.swing.JMenuItem mnuSendFile;
  private javax.swing.JMenu mnuSetting;
  /**
   * Strict switch for the session only; see isStrictMode, chooseFiles and setCryptButtons.
   */
  private javax.swing.JCheckBoxMenuItem mnuStrictMode;
  private javax.swing.JMenuItem mnuUserDir;
  private javax.swing.JPanel tabFiles;
  private javax.swing.JPanel tabInfo;
  private javax.swing.JPanel tabMessages;
  /**
   * Holds a FileTableModel, which mnuClear replaces as a whole.
   */
  private javax.swing.JTable tblFiles;
  /**
   * Holds the shared CheckLogger instance.
   */
  private javax.swing.JTable tblMessages;
  private javax.swing.JTextField txtHospitalBedDrg;
  private javax.swing.JTextField txtHospitalBedPsy;
  private javax.swing.JTextField txtHospitalName;
  private javax.swing.JTextField txtHospitalSurDis;
  /**
   * The IK field, whose check also depends on cbxDropBoxType.
   */
  private javax.swing.JTextField txtIk;
  private javax.swing.JTextField txtInfoAdditionalEmail;
  private javax.swing.JTextField txtInfoDate;
  private javax.swing.JTextField txtInfoDrgGrouper;
  private javax.swing.JTextField txtInfoEmail;
  private javax.swing.JTextField txtInfoKIS;
  private javax.swing.JTextField txtInfoSoftwareSolution;
  private javax.swing.JTextField txtInfoVersion;
  private javax.swing.JTextField txtIntensiveBedsDrg;
  private javax.swing.JTextField txtIntensiveBedsPsy;
  private javax.swing.JTextField txtPlacesDrg;
  private javax.swing.JTextField txtPlacesPsy;
  // End of variables declaration//GEN-END:variables
}
