package org.jalviro.datatool.filter;

/**
 * Shows folders and files ending in .txt in a file chooser.
 */
public class TxtFilter extends ExtensionFilter {

  public TxtFilter() {
    super("Text-Dateien (*.txt)", ".txt");
  }
}
