/*
 * Keeps the program settings in one Properties table, loaded from the settings file when the enum
 * constant is initialised. Reads fall back to each key's default. Writes change only memory until
 * storeProperties writes the whole table back.
 */
package org.jalviro.datatool.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Enum singleton holding the user's settings. They live in datatool.properties in the program's
 * folder under user.home and are read when the manager is first used.
 */
public enum PropertyManager {
  INSTANCE;

  private final Logger LOGGER = Logger.getLogger("PropertyManager");
  private final File _userHomeDir = new File(System.getProperty("user.home"), ".datatool");
  private final File _propertyFile = new File(_userHomeDir, "datatool.properties");
  private final Properties _properties = new Properties();

  /**
   * A missing file is not an error: the table stays empty and every read returns defaults. A read
   * failure is logged and keeps whatever had been loaded by then.
   */
  private PropertyManager() {
    if (!_propertyFile.exists()) {
      return;
    }
    try (InputStream is = new FileInputStream(_propertyFile)) {
      _properties.load(is);
    } catch (IOException ex) {
      LOGGER.log(Level.SEVERE, null, ex);
    }
  }

  /**
   * The folder is created when missing.
   */
  public File getUserHomeDir() {
    _userHomeDir.mkdirs();
    return _userHomeDir;
  }

  /**
   * The stored value, else the key's default.
   */
  public String getProperty(PropertyKey key) {
    return _properties.getProperty(key.name(), key.getDefault());
  }

  public boolean getPropertyAsBool(PropertyKey key) {
    return Boolean.parseBoolean(getProperty(key));
  }

  public int getPropertyAsInt(PropertyKey key) {
    // Throws NumberFormatException when neither the stored value nor the key's default is an
    // integer.
    return Integer.parseInt(getProperty(key));
  }

  public void setProperty(PropertyKey key, String value) {
    _properties.setProperty(key.name(), value);
  }

  public void setProperty(PropertyKey key, boolean value) {
    setProperty(key, String.valueOf(value));
  }

  public void setProperty(PropertyKey key, int value) {
    setProperty(key, String.valueOf(value));
  }

  public void storeProperties() {
    // Called only to create the folder, because FileOutputStream fails when the parent folder is
    // missing.
    getUserHomeDir();
    try (OutputStream os = new FileOutputStream(_propertyFile)) {
      _properties.store(os, null);
    } catch (IOException ex) {
      LOGGER.log(Level.SEVERE, null, ex);
    }
  }
}
