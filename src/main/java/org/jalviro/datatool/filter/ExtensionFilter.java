package org.jalviro.datatool.filter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts folders and files whose name ends with the given ending, ignoring case.
 */
abstract class ExtensionFilter extends FileFilter {

  private final String _description;
  private final String _ending;

  ExtensionFilter(String description, String ending) {
    _description = description;
    _ending = ending;
  }

  @Override
  public boolean accept(File file) {
    return file.isDirectory() || file.getName().toLowerCase().endsWith(_ending);
  }

  @Override
  public String getDescription() {
    return _description;
  }
}
