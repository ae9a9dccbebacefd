package org.jalviro.datatool;

import static org.jalviro.datatool.utils.StringConstants.Other;
import static org.jalviro.datatool.utils.StringConstants.Unchecked;

import java.util.ArrayList;

import javax.swing.JTable;

/**
 * Finds rows whose values in one column are equal once the " (ungeprüft)" marker is ignored.
 */
public class CheckDuplicatedItems {

  /**
   * JTable that is shown in GUI.
   */
  private JTable _table;
  /**
   * Row indices of duplicated entries.
   * 
   * The list has always an even number of entries: for every pair of
   * equal entries both row indices are added.
   * If an entry occurs three times, the list has six entries.
   * 
   *    Example: an entry occurs in rows 5, 7 and 13, then the list contains
   *             the following values:
   *             iDuplicatedFileRowIndex[0] = 5
   *             iDuplicatedFileRowIndex[1] = 7
   *             iDuplicatedFileRowIndex[2] = 5
   *             iDuplicatedFileRowIndex[3] = 13
   *             iDuplicatedFileRowIndex[4] = 7
   *             iDuplicatedFileRowIndex[5] = 13
   */
  private ArrayList<Integer> iDuplicatedFileRowIndex;

  /**
   * Constructor.
   * 
   * @param table JTable to check for duplicates.
   */
  public CheckDuplicatedItems(JTable table) {
    _table = table;
    iDuplicatedFileRowIndex = new ArrayList<>();
  }

  /**
   * Returns the row indices of all duplicate pairs.
   * 
   * @return duplicated entries 
   */
  public Integer[] getDuplicatedItems() {
    return iDuplicatedFileRowIndex
            .toArray(new Integer[iDuplicatedFileRowIndex.size()]);
  }

  /**
   * Checks table by entries of one column if it contains duplicate names.
   * 
   * @param iColumn Column number
   * @param iRowsCount count of rows to check whether contains duplicates.
   */
  public void checkColumnDuplicatedItem(int iColumn,
          int iRowsCount) {
    // before search, clear all searched data.
    iDuplicatedFileRowIndex.clear();
    // check every row entry
    for (int i = 0; i < iRowsCount; i++) {
      // Each cell must be non-null, and iRowsCount must not exceed the table's row count. Every
      // pair of rows is compared, so the cost grows with the square of the row count.
      String type1 = _table.getValueAt(i, iColumn).toString();
      // Rows holding "<Sonstige>" may repeat without being reported.
      if (type1.equals(Other)) {
        continue;
      }
      // Dropping the marker makes "A (ungeprüft)" and "A" count as equal.
      String str1 = type1.replace(Unchecked, "");
      // and compare it with all following rows
      for (int j = i + 1; j < iRowsCount; j++) {
        String type2 = _table.getValueAt(j, iColumn).toString();
        String str2 = type2.replace(Unchecked, "");

        if (str1.equals(str2)) {
          // In case of two equal entries take both indices
          iDuplicatedFileRowIndex.add(i);
          iDuplicatedFileRowIndex.add(j);
        }
      }
    }
  }
}
