/*
 * Reports whether a table holds entries: false only for zero.
 */
package org.jalviro.datatool;

public class CheckNewEntry {

  public static boolean checkNewTableEntry(int iEntrys) {

    if (iEntrys == 0) {
      return false;
    }
    return true;
  }
}
