package org.jalviro.datatool.filter;

/**
 * Shows folders and files ending in .csv in a file chooser.
 */
public class CsvFilter extends ExtensionFilter {

  public CsvFilter() {
    super("CSV-Dateien (*.csv)", ".csv");
  }
}
