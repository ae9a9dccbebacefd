package org.jalviro.datatool;

import javax.swing.JTable;

public class MarkDuplicatedItems {

  /**
   * Selects entries given in data array.
   * 
   * @param table JTable to mark entries in.
   * @param iRows row indices to select.
   */
  public static void selectDuplicatedItems(JTable table, Integer[] iRows) {
    // The previous selection is dropped. An index listed twice is simply selected again. Indices
    // outside the table throw IllegalArgumentException.
    table.clearSelection();
    for (int i=0; i<iRows.length; i++) {
      int row = iRows[i];
      table.addRowSelectionInterval(row,row);
    }
  }
  
}
