package org.jalviro.datatool.utils;

/**
 * Shared string constants
 */
public class StringConstants {

  /**
   * The value is used to indicate that no file checker was found for a given
   * file.
   */
  public static final String Other = "<Sonstige>";
  /**
   * Unchecked is a substring that is added to the table entry to indicate that
   * the corresponding file wasn't checked yet
   */
  public static final String Unchecked = " (ungeprüft)";
}
