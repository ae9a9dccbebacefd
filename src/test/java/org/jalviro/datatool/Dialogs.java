package org.jalviro.datatool;

import java.awt.Window;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.Timer;

/**
 * Answers every option dialog that a test reaches with its first choice (OK, Yes, or the first
 * button), typing the given password into a password field, and keeps the dialogs' titles. A dialog
 * is answered on the tick after it is first seen, once its show has settled: an answer given
 * sooner can be undone by the dialog's own shown event or leave the modal wait hanging.
 */
public class Dialogs implements AutoCloseable {

  public final List<String> titles = new CopyOnWriteArrayList<>();
  private final Timer _timer;
  private final Set<Window> _seen = new HashSet<>();

  public Dialogs(String password) {
    _timer = new Timer(50, evt -> {
      for (Window window : Window.getWindows()) {
        if (window instanceof JDialog && window.isShowing()
                && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane
                && !_seen.add(window)) {
          JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
          titles.add(((JDialog) window).getTitle());
          if (pane.getMessage() instanceof Object[]) {
            for (Object part : (Object[]) pane.getMessage()) {
              if (part instanceof JPasswordField) {
                ((JPasswordField) part).setText(password);
              }
            }
          }
          pane.setValue(pane.getOptions() == null ? (Object) 0 : pane.getOptions()[0]);
        }
      }
    });
    _timer.start();
  }

  @Override
  public void close() {
    _timer.stop();
  }
}
