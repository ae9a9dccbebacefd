/*
 * Exercises WebAccess and the send actions against the portal server of stubs/DataPortalStub.java.
 * Each test runs that server in its own JVM on a free port, with one account and a shared upload
 * folder. usePortal points applicationURI at the newest server, and stopPortals destroys every
 * process after the class. Uploads are compared byte for byte in that folder and decrypted with
 * the private key from ActionsTest to show the content arrived intact.
 */
package org.jalviro.datatool.web;

import static org.jalviro.datatool.ActionsTest.FALL;
import static org.jalviro.datatool.ActionsTest.filledTool;
import static org.jalviro.datatool.ActionsTest.privateKey;
import static org.jalviro.datatool.ActionsTest.write;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jalviro.crypto.Crypto;
import org.jalviro.datatool.Actions;
import org.jalviro.datatool.Dialogs;
import org.jalviro.datatool.gui.DataTool;
import org.jalviro.datatool.utils.PropertyKey;
import org.jalviro.datatool.utils.PropertyManager;
import org.jalviro.datatool.utils.SystemUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs against the portal stand-in stubs/DataPortalStub.java, started here on free ports.
 */
class WebAccessTest {

  private static final String ACCOUNT = "daten@klinik.example";
  /**
   * The version the running tool reports; a portal offering exactly this has nothing newer.
   */
  private static final String VERSION = PropertyKey.getVersion() + "." + PropertyKey.getMinor();
  /**
   * Every started portal process, collected so stopPortals can end them; the tests do not stop
   * their own.
   */
  private static final List<Process> _portals = new ArrayList<>();
  @TempDir
  static File _uploads;

  /**
   * Binds port 0 to learn a free port and releases it at once, so the portal process can bind it
   * next.
   */
  private static int freePort() throws Exception {
    try (ServerSocket socket = new ServerSocket(0)) {
      return socket.getLocalPort();
    }
  }

  private static void usePortal(String version) throws Exception {
    int port = freePort();
    // Runs the server source file with the current JDK's java launcher; the arguments are port,
    // offered version, account name, password and upload folder.
    Process portal = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "stubs/DataPortalStub.java", "" + port, version, ACCOUNT, "geheim", _uploads.getPath())
            .redirectErrorStream(true).start();
    _portals.add(portal);
    // Blocks until the server prints its startup line, which it does after binding, so requests
    // below find it listening.
    new BufferedReader(new InputStreamReader(portal.getInputStream())).readLine();
    // Later WebAccess calls go to this newest portal, even while earlier ones keep running.
    PropertyManager.INSTANCE.setProperty(PropertyKey.applicationURI, "http://localhost:" + port + "/DataPortal");
  }

  @AfterAll
  static void stopPortals() {
    _portals.forEach(Process::destroy);
  }

  @Test
  void onlyANewerVersionIsOffered() throws Exception {
    // Raises the minor number by one, e.g. minor 4 becomes 5, so the portal offers a newer version
    // than the tool.
    String newer = PropertyKey.getVersion() + "." + (Integer.parseInt(PropertyKey.getMinor()) + 1);
    usePortal(newer);
    assertEquals(newer, new WebAccess().newVersionAvailable());
    // An equal version must yield an empty answer.
    usePortal(VERSION);
    assertEquals("", new WebAccess().newVersionAvailable());
  }

  @Test
  void loginSucceedsOnlyWithTheRightPassword() throws Exception {
    usePortal(VERSION);
    assertTrue(new WebAccess().canSuccessfullyLogin(ACCOUNT, "geheim", "260100023"));
    assertFalse(new WebAccess().canSuccessfullyLogin(ACCOUNT, "falsch", "260100023"));
  }

  @Test
  void aSentArchiveArrivesByteForByteAndDecrypts(@TempDir File dir) throws Exception {
    usePortal(VERSION);
    File fall = write(dir, "fall.csv", FALL);
    File archive = new File(dir, "DL260100023_202401011200.inek");
    // Encrypts with the public key from the test resources, which the ActionsTest private key
    // later decrypts.
    new Crypto().compressAndEncryptFiles(List.of(fall), archive,
            new File(WebAccessTest.class.getResource("/datakey.public").toURI()));
    try (Dialogs dialogs = new Dialogs("geheim")) {
      new WebAccess().send(archive, "260100023", ACCOUNT, "1");
      // The login dialog comes first and the transfer report second; the password geheim given to
      // Dialogs matches the portal account.
      assertEquals(List.of("Anmeldung Beispiel Datenportal", "Datenübertragung"), dialogs.titles);
    }
    // The server stores each upload as <folder>/<ik>/<filename>.
    File stored = new File(_uploads, "260100023/" + archive.getName());
    assertArrayEquals(Files.readAllBytes(archive.toPath()), Files.readAllBytes(stored.toPath()));
    new Crypto().decryptAndInflateFile(stored, new File(dir, "out"), privateKey());
    assertArrayEquals(Files.readAllBytes(fall.toPath()), Files.readAllBytes(new File(dir, "out/fall.csv").toPath()));
  }

  @Test
  void encryptAndSendUploadsTheListedFilesAndRemovesTheTemporaryArchive(@TempDir File dir) throws Exception {
    usePortal(VERSION);
    // Copies datakey.public out of the jar into the user home before the encryption action runs.
    SystemUtils.readFileFromJar(new File(PropertyManager.INSTANCE.getUserHomeDir(), "datakey.public"));
    DataTool tool = filledTool();
    File fall = write(dir, "fall.csv", FALL);
    tool.getModel().add(fall.getPath());
    // The default archive name is read before sending, because the archive under that name must be
    // gone from the user home afterwards.
    String name = Actions.getDefaultFile(tool).getName();
    try (Dialogs dialogs = new Dialogs("geheim")) {
      Actions.encryptAndSendFiles(tool);
      assertEquals(List.of("Anmeldung Beispiel Datenportal", "Datenübertragung"), dialogs.titles);
    }
    assertFalse(new File(PropertyManager.INSTANCE.getUserHomeDir(), name).exists());
    new Crypto().decryptAndInflateFile(new File(_uploads, "260100023/" + name), new File(dir, "out"), privateKey());
    assertArrayEquals(Files.readAllBytes(fall.toPath()), Files.readAllBytes(new File(dir, "out/fall.csv").toPath()));
  }

  @Test
  void anUnreachablePortalIsReportedOnceADay() throws Exception {
    // The port was free a moment ago and nothing listens on it, so the connection check fails.
    PropertyManager.INSTANCE.setProperty(PropertyKey.applicationURI, "http://localhost:" + freePort());
    PropertyManager.INSTANCE.setProperty(PropertyKey.checkInternetConnection, true);
    // An empty last-check date lets today's check run.
    PropertyManager.INSTANCE.setProperty(PropertyKey.lastConnectionCheck, "");
    try (Dialogs dialogs = new Dialogs("")) {
      Actions.check4update();
      // The second call on the same day shows no new dialog, so only one Internet title is
      // recorded and today's date is stored as yyyyMMdd.
      Actions.check4update();
      assertEquals(List.of("Internet"), dialogs.titles);
    }
    assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()),
            PropertyManager.INSTANCE.getProperty(PropertyKey.lastConnectionCheck));
  }
}
