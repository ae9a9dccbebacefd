/*
 * Talks to the application's upload/tool endpoint over HTTP to check for a newer client version,
 * verify a login and upload data as multipart form content. sendObject is the interactive entry
 * point: it asks for credentials in a dialog, checks the login, uploads a CopyObject's output and
 * reports the result in a message box. Every request gets its connection from getURLConnection,
 * which reads the base URL and proxy settings from PropertyManager. Version and login requests are
 * form posts told apart by their action field.
 */
package org.jalviro.datatool.web;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.jalviro.crypto.Pair;
import org.jalviro.datatool.utils.PropertyKey;
import org.jalviro.datatool.utils.PropertyManager;
import org.jalviro.datatool.utils.SystemUtils;

public class WebAccess {

    public WebAccess() {
    }

    /**
     * Returns the server's version string when it is newer than the running client, otherwise an
     * empty string.
     */
    public String newVersionAvailable() throws Exception {
        String version = retrieveRequestedVersion();
        return isNewVersion(version) ? version : "";
    }

    /**
     * Expects "major.minor": server "3.10" against current 3 and 9 has equal majors and 10 > 9, so
     * true; minors compare as numbers. A string without a dot makes substring(0, -1) throw, and
     * non-numeric parts throw NumberFormatException.
     */
    private boolean isNewVersion(String version) throws NumberFormatException {
        int delimiterPos = version.indexOf(".");
        int majorRequested = Integer.parseInt(version.substring(0, delimiterPos));
        int minorRequested = Integer.parseInt(version.substring(delimiterPos + 1));
        int majorCurrent = Integer.parseInt(PropertyKey.getVersion());
        int minorCurrent = Integer.parseInt(PropertyKey.getMinor());
        return majorRequested > majorCurrent
                || majorRequested == majorCurrent && minorRequested > minorCurrent;
    }

    /**
     * Posts action=clientVersion and returns the first response line; an empty response gives
     * null, which isNewVersion cannot parse.
     */
    private String retrieveRequestedVersion() throws UnsupportedEncodingException, IOException {
        String charset = "UTF-8";
        String action = "clientVersion";
        String query = String.format("action=%s", URLEncoder.encode(action, charset));

        URLConnection connection = getURLConnection();

        // Must be set before getOutputStream; writing a body turns the HTTP request into a POST.
        connection.setDoOutput(true);

        connection.setRequestProperty("Accept-Charset", charset);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + charset);

        OutputStream output = connection.getOutputStream();
        output.write(query.getBytes(charset));

        // Opening the input stream completes the request and reads the server's reply.
        BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        return rd.readLine();
    }

    /**
     * True only when the first response line is exactly "success"; an empty response makes equals
     * throw a NullPointerException.
     */
    public boolean canSuccessfullyLogin(String nameOrEmail, String scribble, String ik) throws Exception {

        String charset = "UTF-8";
        String action = "login";
        String query = String.format("action=%s&name=%s&scribble=%s",
                URLEncoder.encode(action, charset),
                URLEncoder.encode(nameOrEmail, charset),
                URLEncoder.encode(scribble, charset),
                URLEncoder.encode(ik, charset));

        URLConnection connection = getURLConnection();

        connection.setDoOutput(true);

        connection.setRequestProperty("Accept-Charset", charset);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + charset);

        OutputStream output = connection.getOutputStream();
        output.write(query.getBytes(charset));

        BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String status = rd.readLine();
        return status.equals("success");
    }

    /**
     * Sends one multipart part whose Content-Disposition header also carries the URL-encoded name,
     * password, ik and box type as extra parameters; the filename is written raw.
     */
    public void upload(CopyObject copyObject, File file, String ik, String nameOrEmail, String scribble, String dropBoxType) throws Exception {

        URLConnection connection = getURLConnection();

        String charset = "UTF-8";
        String boundary = UUID.randomUUID().toString();

        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

        OutputStream output = connection.getOutputStream();
        // Header text goes through this writer, but copy writes straight to the underlying stream.
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(output, charset), true);


        writer.println("--" + boundary);
        writer.printf(
                "Content-Disposition: form-data; name=\"file\"; filename=\"%s\"; name=\"%s\"; scribble=\"%s\"; ik=\"%s\"; boxType=\"%s\"",
                file.getName(),
                URLEncoder.encode(nameOrEmail, charset),
                URLEncoder.encode(scribble, charset),
                URLEncoder.encode(ik, charset),
                URLEncoder.encode(dropBoxType, charset));
        writer.println();
        writer.println("Content-Type: " + URLConnection.guessContentTypeFromName(file.getName()));
        writer.println("Content-Transfer-Encoding: binary");
        writer.println();
        // Flushing here keeps the buffered part headers ahead of the body bytes that copy writes
        // directly.
        writer.flush();

        copyObject.copy(output);
        
        // Ends the body line so the closing "--boundary--" starts on its own line.
        writer.println();

        writer.println("--" + boundary + "--");
        writer.flush();
        // cleanUp runs only after the whole body and trailer are written; closing the writer then
        // closes the request body.
        copyObject.cleanUp();
        writer.close();

        // Reading the response sends the request; each reply line is echoed to standard output.
        BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String line;
        while ((line = rd.readLine()) != null) {
            System.out.println(line);
        }
    }

    private URLConnection getURLConnection() throws MalformedURLException, IOException {
        Proxy proxy = getProxy();
        String appUrl = PropertyManager.INSTANCE.getProperty(PropertyKey.applicationURI);
        // Appends "upload/tool" to the configured base, adding a slash only if missing: "base/app"
        // becomes "base/app/upload/tool".
        URL url = new URL(appUrl + (appUrl.endsWith("/") ? "" : "/") + "upload/tool");
        return url.openConnection(proxy);
    }

    private Proxy getProxy() {
        // Any value other than exactly "true" means a direct connection.
        if (!PropertyManager.INSTANCE.getProperty(PropertyKey.useProxy).equals("true")) {
            return Proxy.NO_PROXY;
        }
        String address = PropertyManager.INSTANCE.getProperty(PropertyKey.proxyAddress);
        int port = PropertyManager.INSTANCE.getPropertyAsInt(PropertyKey.proxyPort);
        final String user = PropertyManager.INSTANCE.getProperty(PropertyKey.proxyUser);
        // The stored password is kept in simpleEncode form with the default key and decoded here.
        final String pwd = SystemUtils.simpleDecode(PropertyManager.INSTANCE.getProperty(PropertyKey.proxyPwd));
        Proxy proxy = new Proxy(
                Proxy.Type.HTTP, new InetSocketAddress(address, port));
        // With a user name, credentials are installed JVM-wide as the default Authenticator and
        // system properties, so they stay in effect for later connections in this process; an
        // empty user leaves the proxy unauthenticated.
        if (!user.isEmpty()) {
            Authenticator.setDefault(new Authenticator() {
                @Override
                protected PasswordAuthentication getPasswordAuthentication() {
                    return (new PasswordAuthentication(user, pwd.toCharArray()));
                }
            });
            System.setProperty("http.proxyUser", user);
            System.setProperty("http.proxyPassword", pwd);
        }
        return proxy;
    }
    
    /**
     * Encrypted uploads always use box type "1".
     */
    public void encryptAndSendFiles(File file, List<File> files, Map<String, String> infoFiles, String ik, String nameOrEmail) {
        CopyObject copyObject = new CopyEncrypted(files, infoFiles);
        sendObject(copyObject, file, ik, nameOrEmail, "1");
    }

    /**
     * The same file is both the uploaded content and the source of the part's filename.
     */
    public void send(File file, String ik, String nameOrEmail, String dropBoxType) {
        CopyObject copyObject = new CopyFromFile(file);
        sendObject(copyObject, file, ik, nameOrEmail, dropBoxType);
    }
    
    /**
     * A cancelled dialog returns silently; any exception is logged and shown in an error dialog.
     * The login check and the upload open separate connections, and credentials are sent with
     * both.
     */
    public void sendObject(CopyObject copyObject, File file, String ik, String nameOrEmail, String dropBoxType) {
        final Pair<String, String> userPwd = getPassword(nameOrEmail);
        if (userPwd == null) {
            return;
        }
        try {
            if (canSuccessfullyLogin(userPwd.getValue1(), userPwd.getValue2(), ik)) {
                upload(copyObject, file, ik, userPwd.getValue1(), userPwd.getValue2(), dropBoxType);
                JOptionPane.showMessageDialog(null, "Übertragung beendet", "Datenübertragung", JOptionPane.INFORMATION_MESSAGE);
            } else {
                alertFailedLogin();
            }
        } catch (Exception ex) {
            Logger.getLogger(WebAccess.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex.getLocalizedMessage(), "Fehler bei der Datenübertragung", JOptionPane.ERROR_MESSAGE);
        }
    }


    /**
     * Returns null unless the first option, OK, is chosen; closing the dialog yields -1 and also
     * returns null.
     */
    private Pair<String, String> getPassword(String nameOrEmail) {
        JTextField userNameField = new JTextField();
        userNameField.setText(nameOrEmail);
        JPasswordField passwordField = new JPasswordField();
        passwordField.setEchoChar('*');
        Object[] obj = new Object[]{
            "\nHinweis:\nZum Senden ist ein bestehendes Benutzerkonto im Beispiel Datenportal erforderlich.\nSofern noch nicht geschehen, legen Sie dies bitte im unter https://portal.example an.\n\nBenutzerame oder Email:\n",
            userNameField,
            "\nKennwort:\n",
            passwordField
        };
        Object[] options = {"OK", "Cancel"};
        if (JOptionPane.showOptionDialog(null, obj, "Anmeldung Beispiel Datenportal", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, "OK") != 0) {
            return null;
        }
        return new Pair<>(userNameField.getText(), String.valueOf(passwordField.getPassword()));
    }

    /**
     * Shown when the server does not answer "success"; tells the user that registration and
     * DropBox access are needed.
     */
    private void alertFailedLogin() {
        String msg = "Anmeldung fehlgeschlagen.\r\n\r\n";
        msg += "Hinweis:\r\n";
        msg += "Damit Sie sich erfolgreich anmelden können,\r\n";
        msg += "müssen Sie unter https://portal.example registriert\r\n";
        msg += "und für die Funktion DropBox freigeschaltet sein.";
        JOptionPane.showMessageDialog(null, msg, "Anmeldung fehlgeschlagen", JOptionPane.ERROR_MESSAGE);

    }

}
