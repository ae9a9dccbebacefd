/*
 * Holds static field validators for the form data. Most of them check length, numeric form, or
 * membership in the items of a combo box. The IK check tests a nine-digit range and a check digit.
 * Each method is independent and returns false rather than throwing for malformed text.
 */
package org.jalviro.datatool.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComboBox;

/*
 * Domain utility class
 */
public class DomainUtils {

  /**
   * Is valid IK? Checks range and check digit; IKs starting with "2222222"
   * or "70" skip the check digit test.
   *
   * @param ikString
   * @return true if the IK is valid
   */
  public static boolean isValidIK(String ikString) {

    Integer ik;
    try {
      // Non-numeric text or text beyond the int range fails here and gives false.
      ik = new Integer(ikString);
    } catch (NumberFormatException e) {
      return false;
    }
    if (ik < 100000000 || ik > 999999999) {
      return false;
    }
    if (ikString.startsWith("2222222") || ikString.startsWith("70")) {
      return true;
    }
    int checkSum = 0;
    // Takes the six digits before the last one, so 123456789 gives 345678.
    int coreIk = ik / 10 % 1000000;
    // Walking from the right, digits in odd positions are added as they are, and digits in even
    // positions are doubled, with 9 subtracted when the result is 10 or more. For 345678 this
    // gives 8+5+6+1+4+6=30, so the check digit must be 0 and 123456780 passes.
    while (coreIk > 0) {
      checkSum += coreIk % 10;
      coreIk /= 10;
      int digit = 2 * (coreIk % 10);
      checkSum += digit - (digit < 10 ? 0 : 9);
      coreIk /= 10;
    }
    checkSum %= 10;
    return ik % 10 == checkSum;
  }

  public static boolean isValidDataSurvey(String strDataSurvey, JComboBox box) {
    boolean bValidValue = false;
    for (int i = 0; i < box.getItemCount(); i++) {
      if (strDataSurvey.equals(box.getItemAt(i).toString())) {
        bValidValue = true;
        break;
      }
    }
    return bValidValue;
  }

  public static boolean isValidEmail(String strEmail) {
    String strEmailRegEx = "^[\\w\\-]+(\\.[\\w\\-]+)*@([A-Za-z0-9-]+\\.)+[A-Za-z]{2,15}$";
    // The 50-character limit is checked before the pattern is compiled and matched.
    if (strEmail.length() > 50) {
      return false;
    } else {
      Pattern pattern = Pattern.compile(strEmailRegEx, Pattern.CASE_INSENSITIVE);
      Matcher matcher = pattern.matcher(strEmail);
      if (!matcher.matches()) {
        return false;
      }
    }
    return true;
  }

  public static boolean isValidDrgGrouper(String strDrgGrouper) {
    return strDrgGrouper.length() <= 25;
  }

  public static boolean isValidInfoKIS(String strKIS) {
    return strKIS.length() <= 50;
  }

  public static boolean isValidSoftwareSolution(String strSoftwareSolution) {
    return strSoftwareSolution.length() <= 25;
  }

  public static boolean isValidVersion(String strVersion) {
    // Accepts 1 to 8 characters that parse as an int, and parseInt also allows a leading sign.
    if (strVersion.length() == 0 || strVersion.length() > 8) {
      return false;
    }
    try {
      Integer.parseInt(strVersion);
    } catch (NumberFormatException ex) {
      return false;
    }
    return true;
  }

  public static boolean isValidKhName(String strKhName) {
    return strKhName.length() != 0 && strKhName.length() <= 50;
  }

  public static boolean isValidKhType(String strKhType, JComboBox box) {
    boolean bValidValue = false;
    for (int i = 0; i < box.getItemCount(); i++) {
      // Only the first space-separated word of each item is compared, so the value "01" matches an
      // item "01 Beschreibung".
      if (strKhType.equals(box.getItemAt(i).toString().split(" ")[0])) {
        bValidValue = true;
        break;
      }
    }
    return bValidValue;
  }

  public static boolean isValidKhProvider(String strKhProvider, JComboBox box) {
    boolean bValidValue = false;
    for (int i = 0; i < box.getItemCount(); i++) {
      if (strKhProvider.equals(box.getItemAt(i).toString().split(" ")[0])) {
        bValidValue = true;
        break;
      }
    }
    return bValidValue;
  }

  public static boolean isValidBedsDrg(String strBedsDrg) {
    // The bed and place validators below share one rule: one to four characters that parse as an
    // int.
    if (strBedsDrg.length() == 0 || strBedsDrg.length() > 4) {
      return false;
    }
    try {
      Integer.parseInt(strBedsDrg);
    } catch (NumberFormatException ex) {
      return false;
    }
    return true;
  }

  public static boolean isValidBedsPsy(String strBedsPsy) {
    if (strBedsPsy.length() == 0 || strBedsPsy.length() > 4) {
      return false;
    }
    try {
      Integer.parseInt(strBedsPsy);
    } catch (NumberFormatException ex) {
      return false;
    }
    return true;
  }

  public static boolean isValidIntensiveBedsDrg(String strBedsDrg) {
    if (strBedsDrg.length() == 0 || strBedsDrg.length() > 4) {
      return false;
    }
    try {
      Integer.parseInt(strBedsDrg);
    } catch (NumberFormatException ex) {
      return false;
    }
    return true;
  }

  public static boolean isValidIntensiveBedsPsy(String strBedsPsy) {
    if (strBedsPsy.length() == 0 || strBedsPsy.length() > 4) {
      return false;
    }
    try {
      Integer.parseInt(strBedsPsy);
    } catch (NumberFormatException ex) {
      return false;
    }
    return true;
  }

  public static boolean isValidPlacesDrg(String strPlacesDrg) {
    if (strPlacesDrg.length() == 0 || strPlacesDrg.length() > 4) {
      return false;
    }
    try {
      Integer.parseInt(strPlacesDrg);
    } catch (NumberFormatException ex) {
      return false;
    }
    return true;
  }

  public static boolean isValidPlacesPsy(String strPlacesPsy) {
    if (strPlacesPsy.length() == 0 || strPlacesPsy.length() > 4) {
      return false;
    }
    try {
      Integer.parseInt(strPlacesPsy);
    } catch (NumberFormatException ex) {
      return false;
    }
    return true;
  }

  public static boolean isValidSurDis(String strSurDis) {
    return strSurDis.length() <= 6;
  }

  public static boolean isValidRegCareOblig(String strRegCareOblig, JComboBox box) {
    boolean bValidValue = false;
    for (int i = 0; i < box.getItemCount(); i++) {
      if (strRegCareOblig.equals(box.getItemAt(i).toString().split(" ")[0])) {
        bValidValue = true;
        break;
      }
    }
    return bValidValue;
  }

  public static boolean isValidSpecialUnit(String strSpecialUnit, JComboBox box) {
    boolean bValidValue = false;
    for (int i = 0; i < box.getItemCount(); i++) {
      if (strSpecialUnit.equals(box.getItemAt(i).toString().split(" ")[0])) {
        bValidValue = true;
        break;
      }
    }
    return bValidValue;
  }

  public static boolean isValidDropBoxType(String strDropBoxType, JComboBox box) {
    boolean bValidValue = false;
    for (int i = 0; i < box.getItemCount(); i++) {
      // Unlike the type and provider checks, this one compares the whole item text.
      if (strDropBoxType.equals(box.getItemAt(i).toString())) {
        bValidValue = true;
        break;
      }
    }
    return bValidValue;
  }

}
