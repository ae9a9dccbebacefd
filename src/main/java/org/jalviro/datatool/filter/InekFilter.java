package org.jalviro.datatool.filter;

/**
 * Shows folders and files ending in .inek in a file chooser.
 */
public class InekFilter extends ExtensionFilter {

  public InekFilter() {
    super("Verschlüsselte Dateien (*.inek)", ".inek");
  }
}
