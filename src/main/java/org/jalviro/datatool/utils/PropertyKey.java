/*
 * Lists the keys of the property file. Each key has a default value, and its string form is its
 * bare constant name. The version and minor strings describe the format of the property file.
 */
package org.jalviro.datatool.utils;

public enum PropertyKey {
  /**
   * Defaults are stored as strings, even for flags and numbers such as useProxy and proxyPort.
   */
  applicationURI("https://portal.example/DataPortal"),
  email(""),
  additionalEmail(""),
  ik(""),
  infoDataSurvey(""),
  infoDate(""),
  infoDrgGrouper(""),
  infoKIS(""),
  infoSoftwareSolution(""),
  infoVersion(""),
  khName(""),
  khType(""),
  khProvider(""),
  khBedDrg(""),
  khIntensiveBedsDrg(""),
  khPlacesDrg(""),
  khBedPsy(""),
  khIntensiveBedsPsy(""),
  khPlacesPsy(""),
  khSurDis(""),
  khRegCareOblig(""),
  khSpecialUnit(""),
  useProxy("false"),
  proxyAddress(""),
  proxyPort("0"),
  proxyUser(""),
  proxyPwd(""),
  exportInfo("false"),
  exportMessages("false"),
  startdir(""),
  lastConnectionCheck(""),
  checkInternetConnection("true"),
  dropBoxType("0");

  PropertyKey(String defaultValue) {
    _defaultValue = defaultValue;
  }

  /**
   * version of the property file format
   * <br> format is yyyymmdd
   */
  private static final String _version = "20240101";

  /**
   * minor version of the property file format
   * <br> format is two digits
   */
  private static final String _minor = "04";
  String _defaultValue;

  public static String getVersion() { // NOPMD
    return _version;
  }

  public static String getMinor() { // NOPMD
    return _minor;
  }

  public String getDefault() {
    return _defaultValue;
  }

  @Override
  public String toString() {
    return name();
  }
}
