/*
 * Drives the ProxyConfig dialog as a user would, then checks that WebAccess sends its version
 * request through the proxy it configured. A JDK HttpServer on a free loopback port plays the
 * proxy. It records each request's URI and Proxy-Authorization header, answers 407 while
 * credentials are missing and otherwise returns the running version. The finally block stops the
 * server and stores useProxy as false, so later tests connect directly.
 */
package org.jalviro.datatool.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jalviro.datatool.utils.PropertyKey;
import org.jalviro.datatool.utils.PropertyManager;
import org.jalviro.datatool.web.WebAccess;
import org.junit.jupiter.api.Test;

class ProxyConfigTest {

  @Test
  void proxySettingsStoredByTheDialogCarryWebAccessRequests() throws Exception {
    // Handler threads add to the list while the test thread reads it, hence a thread-safe list.
    List<String> requests = new CopyOnWriteArrayList<>();
    // Port 0 lets the system pick a free port, which is read back through getAddress to fill the
    // dialog's port field.
    HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    proxy.createContext("/", exchange -> {
      String auth = exchange.getRequestHeaders().getFirst("Proxy-Authorization");
      requests.add(exchange.getRequestURI() + " " + auth);
      // A request without credentials gets 407 with a Basic challenge; the assertion below reads
      // only the last recorded request.
      if (auth == null) {
        exchange.getResponseHeaders().add("Proxy-Authenticate", "Basic realm=\"proxy\"");
        exchange.sendResponseHeaders(407, -1);
      } else {
        // Replying with exactly the running version makes newVersionAvailable return an empty
        // string.
        byte[] version = (PropertyKey.getVersion() + "." + PropertyKey.getMinor()).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, version.length);
        exchange.getResponseBody().write(version);
      }
      exchange.close();
    });
    proxy.start();
    try {
      PropertyManager.INSTANCE.setProperty(PropertyKey.applicationURI, "http://portal.example/DataPortal");
      ProxyConfig dialog = new ProxyConfig(null, true);
      dialog.chkUseProxy.setSelected(true);
      dialog.txtAddress.setText("localhost");
      dialog.spnPort.setValue(proxy.getAddress().getPort());
      dialog.txtUser.setText("proxyuser");
      dialog.txtPwd.setText("Geheim#1");
      // Clicking OK is what stores the entered proxy settings for the WebAccess created next.
      dialog.btnOk.doClick();

      assertEquals("", new WebAccess().newVersionAvailable());
      String credentials = Base64.getEncoder().encodeToString("proxyuser:Geheim#1".getBytes(StandardCharsets.UTF_8));
      // Requests through a proxy carry the absolute target URI, here applicationURI plus
      // /upload/tool, followed by Basic and the Base64 of user:password.
      assertEquals("http://portal.example/DataPortal/upload/tool Basic " + credentials, requests.get(requests.size() - 1));
    } finally {
      proxy.stop(0);
      PropertyManager.INSTANCE.setProperty(PropertyKey.useProxy, false);
      PropertyManager.INSTANCE.storeProperties();
    }
  }
}
