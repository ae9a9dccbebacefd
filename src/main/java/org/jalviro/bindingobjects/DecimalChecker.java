/*
 * Checks that a field's source text is a number with a configurable decimal separator and a
 * bounded count of fractional digits, and stores it as a BigDecimal. checkBeforeChildren first
 * asks Helper.isNumber, then rewrites the separator to a point, applies the maxDigits and then the
 * minDigits limit, and only then converts. Failures set IsNaN, HasMoreDigts or HasLessDigts with
 * the configured failure class. The XML-bound accessors carry the shared field settings and the
 * digit limits.
 */
package org.jalviro.bindingobjects;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElements;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.jalviro.checker.AbstractChecker;
import org.jalviro.checker.AbstractFieldChecker;
import org.jalviro.checker.CheckError;
import org.jalviro.checker.CheckObject;
import org.jalviro.util.FailureClass;
import org.jalviro.util.Helper;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "", propOrder =
{
  "checkers"
})
@XmlRootElement(name = "DecimalChecker")
public class DecimalChecker extends AbstractFieldChecker
{

  // String.replace swaps every occurrence of this separator for a point, not only the first.
  private String _decimalSeparator = ",";
  // A value of -1 turns a digit limit off, because both checks require a limit of 0 or more.
  private Integer _minDigits = -1;
  private Integer _maxDigits = -1;

  // <editor-fold defaultstate="collapsed"
  // desc="Basic implementations of inherited methods">
  /**
   * @return the _checkers
   */
  @Override
  @XmlElements(
  {
    @XmlElement(name = "MaxLenChecker", type = MaxLenChecker.class),
    @XmlElement(name = "MinLenChecker", type = MinLenChecker.class),
    @XmlElement(name = "RegExChecker", type = RegExChecker.class),
    @XmlElement(name = "MaxValChecker", type = MaxValChecker.class),
    @XmlElement(name = "MinValChecker", type = MinValChecker.class)
  })
  public ArrayList<AbstractChecker> getCheckers()
  {
    return super.getCheckers();
  }

  /**
   * @param checkers the _checkers to set
   */
  @Override
  public void setCheckers(ArrayList<AbstractChecker> checkers)
  {
    super.setCheckers(checkers);
  }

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

  // </editor-fold>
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

  @Override
  protected CheckObject checkBeforeChildren(CheckObject element)
  {
    try
    {
      // Helper.isNumber sees the original text with the configured separator, and a false result
      // goes through the same catch as a failed conversion, giving IsNaN.
      if (!Helper.isNumber(element.getSourceElement(), _decimalSeparator))
      {
        throw new NumberFormatException();
      }
      String valueString = element.getSourceElement().replace(_decimalSeparator,
              ".");
      // Only the first point starts the fraction, and everything after it is counted.
      int pos = valueString.indexOf(".");
      if (pos >= 0)
      {
        // Example: with maxDigits 2, the source 12,345 becomes 12.345 with pos 2; the fraction 345
        // has length 3, so HasMoreDigts is set and the method returns without converting.
        if (_maxDigits >= 0
                && valueString.substring(pos + 1).trim().length()
                > _maxDigits)
        {
          element.setErr(CheckError.HasMoreDigts);
          element.setSeverity(getFailureClass());
          element.setTargetElement(null);
          return element;
        }
      }

      // Without a point the fraction counts as zero digits, so once minDigits is 0 or more a value
      // such as 12 fails. With minDigits 2, 1,5 fails because its fraction has length 1.
      if (_minDigits >= 0
              && (pos < 0 || valueString.substring(pos + 1).trim().length()
              < _minDigits))
      {
        element.setErr(CheckError.HasLessDigts);
        element.setSeverity(getFailureClass());
        return element;
      }

      // trim applies only to the digit counts; the string given to BigDecimal keeps any
      // whitespace, and BigDecimal rejects whitespace with a NumberFormatException that is caught
      // below.
      element.setTargetElement(new BigDecimal(valueString));
    }
    catch (NumberFormatException ex)
    {
      element.setErr(CheckError.IsNaN);
      element.setTargetElement(null);
      element.setSeverity(getFailureClass());
    }
    return element;
  }
}
