/*
 * Checks the IK rule of DomainUtils and the duplicate-type detection of CheckDuplicatedItems on a
 * small table.
 */
package org.jalviro.datatool;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTable;

import org.jalviro.datatool.utils.DomainUtils;
import org.junit.jupiter.api.Test;

class RulesTest {

  @Test
  void ikNeedsNineDigitsAndItsCheckDigitUnlessItsPrefixIsExempt() {
    // Changing only the last digit or dropping a digit makes an IK invalid; the last two values
    // are expected to pass through a prefix exemption rather than the check digit.
    assertTrue(DomainUtils.isValidIK("260100023"));
    assertFalse(DomainUtils.isValidIK("260100024"));
    assertFalse(DomainUtils.isValidIK("26010002"));
    assertTrue(DomainUtils.isValidIK("700000001"));
    assertTrue(DomainUtils.isValidIK("222222201"));
  }

  @Test
  void duplicatedTypesIgnoreTheUncheckedMarkerButNotOtherFiles() {
    JTable table = new JTable(new Object[][]{
      {"a.csv", "/d", "fall.csv (ungeprüft)"},
      {"b.txt", "/d", "<Sonstige>"},
      {"c.csv", "/d", "fall.csv"},
      {"d.txt", "/d", "<Sonstige>"},
      {"e.csv", "/d", "info.csv"}}, new Object[]{"Datei", "Verzeichnis", "Typ"});
    CheckDuplicatedItems cdi = new CheckDuplicatedItems(table);
    // Column 2 holds the types. "fall.csv (ungeprüft)" counts as fall.csv, so rows 0 and 2 are
    // duplicates, while the two <Sonstige> rows are not reported.
    cdi.checkColumnDuplicatedItem(2, table.getRowCount());
    assertArrayEquals(new Integer[]{0, 2}, cdi.getDuplicatedItems());
  }
}
