package org.jalviro.bindingobjects;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigDecimal;

import org.jalviro.checker.AbstractFieldChecker;
import org.jalviro.checker.CheckError;
import org.jalviro.checker.CheckObject;
import org.jalviro.util.FailureClass;

/**
 * JAXB binds this checker through its getters and setters. checkBeforeChildren converts the source
 * text by targetType: "Decimal" gives a BigDecimal, "Integer" gives an Integer, and any other
 * value copies the text unchanged.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "ComplexChecker")
public class ComplexChecker extends AbstractFieldChecker
{

  private String _targetType;
  private String _decimalSeparator = ",";
  /**
   * A negative digit limit turns that check off; only values of 0 or more are tested.
   */
  private Integer _minDigits = -1;
  private Integer _maxDigits = -1;
  private Integer _minLen = -1;
  private Integer _maxLen = -1;
  protected Boolean _cut = false;
  private Double _minVal = Double.MIN_VALUE;
  private Double _maxVal = Double.MAX_VALUE;

  // <editor-fold defaultstate="collapsed"
  // desc="Base implementations of inherited methods">
  @Override
  @XmlAttribute(name = "fieldName")
  public String getFieldName()
  {
    return super.getFieldName();
  }

  @Override
  public void setFieldName(final String value)
  {
    super.setFieldName(value);
  }

  @Override
  @XmlAttribute(name = "isOptional")
  public void setOptional(final String value)
  {
    super.setOptional(value);
  }

  @Override
  @XmlAttribute(name = "ignore")
  public void setIgnore(final String value)
  {
    super.setIgnore(value);
  }

  /**
   * @return the _failureClass
   */
  @Override
  @XmlAttribute
  public FailureClass getFailureClass()
  {
    return super.getFailureClass();
  }

  @Override
  public void setFailureClass(final FailureClass value)
  {
    super.setFailureClass(value);
  }

  @Override
  @XmlAttribute(name = "targetName")
  public String getTargetName()
  {
    return super.getTargetName();
  }

  @Override
  public void setTargetName(final String value)
  {
    super.setTargetName(value);
  }

  /**
   * @return the _defaultValue
   */
  @Override
  @XmlAttribute(name = "defaultValue")
  public String getDefaultValue()
  {
    return super.getDefaultValue();
  }

  /**
   * @param defaultValue the _defaultValue to set
   */
  @Override
  public void setDefaultValue(String defaultValue)
  {
    super.setDefaultValue(defaultValue);
  }

  // </editor-fold>

  /**
   * Liefert Name der Klasse, in die der Wert uebertragen werden soll. Decimal
   * und Integer werden umgewandelt, alles andere wird als String uebernommen.
   *
   * @return Name der Klasse, in die die Daten uebertragen werden sollen
   */
  @XmlAttribute(name = "targetType")
  public String getTargetType()
  {
    return this._targetType;
  }


  /**
   * Setzt Name der Klasse, in die der Wert uebertragen werden soll. Decimal
   * und Integer werden umgewandelt, alles andere wird als String uebernommen.
   *
   * @param targetType Name der Klasse, in die der Wert uebertragen werden soll.
   */
  public void setTargetType(String targetType)
  {
    this._targetType = targetType;
  }

  @XmlAttribute(name = "minDigits")
  public Integer getMinDigits()
  {
    return _minDigits;
  }

  public void setMinDigits(Integer value)
  {
    _minDigits = value;
  }

  @XmlAttribute(name = "maxDigits")
  public Integer getMaxDigits()
  {
    return _maxDigits;
  }

  public void setMaxDigits(Integer value)
  {
    _maxDigits = value;
  }

  @XmlAttribute
  public String getDecimalSeparator()
  {
    return _decimalSeparator;
  }

  /**
   * @param decimalSeparator the _decimalSeparator to set
   */
  public void setDecimalSeparator(String decimalSeparator)
  {
    this._decimalSeparator = decimalSeparator;
  }

  /**
   * @return the _minVal
   */
  @XmlAttribute
  public Double getMinVal()
  {
    return _minVal;
  }

  /**
   * @param minVal the _minVal to set
   */
  public void setMinVal(Double minVal)
  {
    this._minVal = minVal;
  }

  /**
   * @return the _maxVal
   */
  @XmlAttribute
  public Double getMaxVal()
  {
    return _maxVal;
  }

  /**
   * @param maxVal the _maxVal to set
   */
  public void setMaxVal(Double maxVal)
  {
    this._maxVal = maxVal;
  }

  /**
   * @return the _minLen
   */
  @XmlAttribute
  public Integer getMinLen()
  {
    return _minLen;
  }

  /**
   * @param minLen the _minLen to set
   */
  public void setMinLen(Integer minLen)
  {
    this._minLen = minLen;
  }

  /**
   * @return the _maxLen
   */
  @XmlAttribute
  public Integer getMaxLen()
  {
    return _maxLen;
  }

  /**
   * @param maxLen the _maxLen to set
   */
  public void setMaxLen(Integer maxLen)
  {
    this._maxLen = maxLen;
  }

  @XmlAttribute(name = "cut")
  public Boolean isCut()
  {
    return _cut;
  }

  public void setCut(Boolean value)
  {
    _cut = value;
  }

  @Override
  protected CheckObject checkBeforeChildren(CheckObject element)
  {

    // targetType must be set before checking. The comparison is case-sensitive, so "decimal" takes
    // the plain string branch.
    if (_targetType.equals("Decimal"))
    {
      try
      {
        // The configured separator becomes "." because BigDecimal only accepts a point. For
        // example, "12,50" becomes "12.50".
        String valueString = element.getSourceElement().
                replace(_decimalSeparator, ".");
        int pos = valueString.indexOf(".");
        // Digits are counted after the first point, with surrounding spaces trimmed. With
        // maxDigits 2, "12.345" has three digits, so it fails with HasMoreDigts and no target is
        // set.
        if (pos >= 0 && _maxDigits >= 0
                && valueString.substring(pos + 1).trim().length() > _maxDigits)
        {
          element.setErr(CheckError.HasMoreDigts);
          element.setSeverity(getFailureClass());
          return element;
        }
        // A fraction shorter than minDigits fails with HasLessDigts; a value without a point has
        // none. As in the previous branch, the method returns before any conversion.
        if (_minDigits >= 0
                && (pos < 0 || valueString.substring(pos + 1).trim().length() < _minDigits))
        {
          element.setErr(CheckError.HasLessDigts);
          element.setSeverity(getFailureClass());
          return element;
        }

        // BigDecimal rejects text such as embedded spaces or grouping marks. Its
        // NumberFormatException ends up reported as IsNaN.
        element.setTargetElement(new BigDecimal(valueString));
      }
      catch (NumberFormatException ex)
      {
        element.setErr(CheckError.IsNaN);
        element.setSeverity(getFailureClass());
      }
    }
    else if (_targetType.equals("Integer"))
    {
      try
      {
        // The source text is parsed with no separator handling. "1,0" and values outside the int
        // range both raise IsNaN.
        element.setTargetElement(Integer.parseInt(element.getSourceElement()));
      }
      catch (NumberFormatException ex)
      {
        element.setErr(CheckError.IsNaN);
        element.setSeverity(getFailureClass());
      }
    }
    else
    {
      // The target gets the raw source text with no validation.
      element.setTargetElement(element.getSourceElement());
    }

    return element;
  }

}
