/*
 * Holds one file's definition, filled by JAXB through its fields: the required file name, a field
 * delimiter, two word strings, the field checkers and the script checkers. Field checkers are
 * bound from five element names, and scripts from ScriptChecker elements.
 */
package org.jalviro.bindingobjects;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElements;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;

import org.jalviro.checker.AbstractFieldChecker;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{
  "_checkers",
  "_scripts"
})
@XmlRootElement(name = "FileDefinition")
public class FileDefinition {

  // Mixed checker elements go into one list in their XML order, and the element name alone picks
  // the class.
  @XmlElements(
  {
    @XmlElement(name = "IntegerChecker", type = IntegerChecker.class),
    @XmlElement(name = "DecimalChecker", type = DecimalChecker.class),
    @XmlElement(name = "StringChecker", type = StringChecker.class),
    @XmlElement(name = "DateTimeChecker", type = DateTimeChecker.class),
    @XmlElement(name = "ComplexChecker", type = ComplexChecker.class)
  })
  private ArrayList<AbstractFieldChecker> _checkers;
  @XmlElements(
  {
    @XmlElement(name = "ScriptChecker", type = ScriptChecker.class)
  })
  private ArrayList<ScriptChecker> _scripts;
 
  // FileDefinitionContainer.getFileDefinition(String) reads this field directly and compares it
  // case-insensitively.
  @XmlAttribute(required = true, name = "fileName")
  protected String _fileName;
  // Semicolon unless the XML gives another delimiter; the keyword and exclusion strings below
  // start out empty.
  @XmlAttribute(name = "fieldDelimiter")
  protected String _fieldDelimiter = ";";
  @XmlAttribute(name = "keywords")
  private String _keywords = "";
  @XmlAttribute(name = "exclusionwords")
  private String _exclusionwords = "";

  /**
   * Liefert (Datei)Namen.
   *
   * @return Dateiname des aktuellen Containers
   */
  public String getFileName() {
    return _fileName;
  }

  /**
   * Setzt (Datei)Namen.
   *
   * @param value Dateiname des aktuellen Containers
   */
  public void setFileName(String value) {
    _fileName = value;
  }

  /**
   * @return the _checkers
   */
  public ArrayList<AbstractFieldChecker> getCheckers() {
    // Created on first access, so callers get an empty list instead of null when the XML had no
    // checker elements. The field itself is returned, so changes to the list change this
    // definition.
    if (_checkers == null) {
      _checkers = new ArrayList<>();
    }
    return _checkers;
  }

  public String getFieldDelimiter() {
    return _fieldDelimiter;
  }

  public void setFieldDelimiter(String fieldDelimiter) {
    _fieldDelimiter = fieldDelimiter;
  }

  public String getKeywords() {
    return _keywords;
  }

  public void setKeywords(String keywords) {
    _keywords = keywords;
  }

  public String getExclusionwords() {
    return _exclusionwords;
  }

  public void setExclusionwords(String exclusionwords) {
    _exclusionwords = exclusionwords;
  }

  public ArrayList<ScriptChecker> getScripts() {
    // Lazily created in the same way; with no setter, scripts are added through the returned list.
    if (_scripts == null) {
      _scripts = new ArrayList<>();
    }
    return _scripts;
  }
  
  
}
