/*
 * Stand-in for the data portal, which can't be had here: a small HTTP server for the requests that
 * WebAccess sends to <applicationURI>/upload/tool. JDK only; start it with
 *   java stubs/DataPortalStub.java <port> <version> <name> <password> <folder>
 * It listens on localhost and answers
 *   action=clientVersion                    with the offered version,
 *   action=login&name=..&scribble=..        with "success" for the one account, else "failure",
 *   a multipart/form-data upload            by storing the archive as <folder>/<ik>/<filename> when
 *                                           name and scribble are that account's, else an error.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataPortalStub {

  private static String _version;
  private static String _name;
  private static String _password;
  private static Path _folder;

  public static void main(String[] args) throws IOException {
    _version = args[1];
    _name = args[2];
    _password = args[3];
    _folder = Path.of(args[4]);
    HttpServer server = HttpServer.create(
            new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
    server.createContext("/", DataPortalStub::handle);
    server.start();
    System.out.println("Datenportal-Stub auf Port " + args[0]);
  }

  private static void handle(HttpExchange exchange) throws IOException {
    byte[] body = exchange.getRequestBody().readAllBytes();
    String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
    String answer;
    if (contentType != null && contentType.startsWith("multipart/form-data")) {
      answer = upload(body, contentType.substring(contentType.indexOf("boundary=") + 9));
    } else {
      Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
      if ("clientVersion".equals(form.get("action"))) {
        answer = _version;
      } else if ("login".equals(form.get("action"))) {
        answer = isAccount(form.get("name"), form.get("scribble")) ? "success" : "failure";
      } else {
        answer = "Fehler: unbekannte Aktion";
      }
    }
    byte[] bytes = (answer + "\n").getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream os = exchange.getResponseBody()) {
      os.write(bytes);
    }
  }

  private static Map<String, String> parseForm(String query) {
    Map<String, String> form = new HashMap<>();
    for (String pair : query.split("&")) {
      int pos = pair.indexOf('=');
      if (pos > 0) {
        form.put(pair.substring(0, pos), URLDecoder.decode(pair.substring(pos + 1), StandardCharsets.UTF_8));
      }
    }
    return form;
  }

  private static boolean isAccount(String name, String password) {
    return _name.equals(name) && _password.equals(password);
  }

  /**
   * The part's header ends at the first empty line; the archive follows up to the line break
   * before the closing boundary.
   */
  private static String upload(byte[] body, String boundary) throws IOException {
    String text = new String(body, StandardCharsets.ISO_8859_1);
    int headerEnd = text.indexOf("\n\n");
    int crlfEnd = text.indexOf("\r\n\r\n");
    int dataStart = crlfEnd >= 0 && (headerEnd < 0 || crlfEnd < headerEnd) ? crlfEnd + 4 : headerEnd + 2;
    int dataEnd = text.lastIndexOf("--" + boundary + "--");
    if (headerEnd < 0 && crlfEnd < 0 || dataEnd < dataStart) {
      return "Fehler: Anfrage unvollständig";
    }
    dataEnd -= text.startsWith("\r\n", dataEnd - 2) ? 2 : 1;
    Map<String, String> header = new HashMap<>();
    Matcher matcher = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(text.substring(0, dataStart));
    while (matcher.find()) {
      header.put(matcher.group(1), URLDecoder.decode(matcher.group(2), StandardCharsets.UTF_8));
    }
    if (!isAccount(header.get("name"), header.get("scribble"))) {
      return "Fehler: Anmeldung fehlgeschlagen";
    }
    Path target = _folder.resolve(header.get("ik")).resolve(Path.of(header.get("filename")).getFileName());
    Files.createDirectories(target.getParent());
    Files.write(target, Arrays.copyOfRange(body, dataStart, dataEnd));
    return "Datei " + target + " gespeichert";
  }
}
