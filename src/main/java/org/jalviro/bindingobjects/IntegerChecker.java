/*
 * Converts a field's source text to an Integer, with an optional allowance for a fraction made
 * only of zeros. checkBeforeChildren rewrites the decimal separator to a point, checks the
 * original text with Helper.isNumber, strips an all-zero fraction when acceptDecimals is on, and
 * rejects any remaining point as HasMoreDigts. A NumberFormatException leads to IsNaN, except that
 * with failure class INFO the method first retries with the fraction stripped, whatever
 * acceptDecimals says.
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
@XmlRootElement(name = "IntegerChecker")
public class IntegerChecker extends AbstractFieldChecker {

  private String _decimalSeparator = ",";
  private boolean _acceptDecimals = false; // if set, decimals are ignored when they are all 0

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
    @XmlElement(name = "MinValChecker", type = MinValChecker.class),
    @XmlElement(name = "ListChecker", type = ListChecker.class)
  })
  public ArrayList<AbstractChecker> getCheckers() {
    return super.getCheckers();
  }

  /**
   * @param checkers the _checkers to set
   */
  @Override
  public void setCheckers(ArrayList<AbstractChecker> checkers) {
    super.setCheckers(checkers);
  }

  @Override
  @XmlAttribute(name = "fieldName")
  public String getFieldName() {
    return super.getFieldName();
  }

  @Override
  public void setFieldName(final String value) {
    super.setFieldName(value);
  }

  /**
   * @return the _failureClass
   */
  @Override
  @XmlAttribute
  public FailureClass getFailureClass() {
    return super.getFailureClass();
  }

  @Override
  public void setFailureClass(final FailureClass value) {
    super.setFailureClass(value);
  }

  @Override
  @XmlAttribute(name = "targetName")
  public String getTargetName() {
    return super.getTargetName();
  }

  @Override
  public void setTargetName(final String value) {
    super.setTargetName(value);
  }

  /**
   * @return the _defaultValue
   */
  @Override
  @XmlAttribute(name = "defaultValue")
  public String getDefaultValue() {
    return super.getDefaultValue();
  }

  /**
   * @param defaultValue the _defaultValue to set
   */
  @Override
  public void setDefaultValue(String defaultValue) {
    super.setDefaultValue(defaultValue);
  }

  @Override
  @XmlAttribute(name = "isOptional")
  public void setOptional(final String value) {
    super.setOptional(value);
  }

  @Override
  @XmlAttribute(name = "ignore")
  public void setIgnore(final String value) {
    super.setIgnore(value);
  }
  // </editor-fold>

  @XmlAttribute
  public String getDecimalSeparator() {
    return _decimalSeparator;
  }

  /**
   * @param decimalSeparator the _decimalSeparator to set
   */
  public void setDecimalSeparator(String decimalSeparator) {
    this._decimalSeparator = decimalSeparator;
  }

  /**
   * @return the _acceptDecimals
   */
  @XmlAttribute
  public Boolean isAcceptDecimals() {
    return _acceptDecimals;
  }

  /**
   * @param value the _acceptDecimals to set
   */
  public void setAcceptDecimals(Boolean value) {
    this._acceptDecimals = value;
  }

  @Override
  protected CheckObject checkBeforeChildren(CheckObject element) {
    // Computed before the try so the catch block can retry removeDecimals on the same rewritten
    // text.
    String valueString = element.getSourceElement().
            replace(_decimalSeparator, ".");
    try {
      if (!Helper.isNumber(element.getSourceElement(), _decimalSeparator)) {
        throw new NumberFormatException();
      }
      // Example: with acceptDecimals on, 12,00 becomes 12.00 and then 12 with DecimalsIgnored;
      // 12,50 keeps its point because 50 is not all zeros.
      valueString = removeDecimals(_acceptDecimals, valueString, element);
      // A point still present means the fraction was kept, so the value is rejected without
      // parsing; this return bypasses the INFO retry in the catch.
      if (valueString.indexOf(".") >= 0) {
        element.setErr(CheckError.HasMoreDigts);
        element.setSeverity(getFailureClass());
        element.setTargetElement(null);
        return element;
      }

      // Integer.parseInt throws NumberFormatException for values outside the int range, such as
      // 2147483648, so those also end in the catch.
      element.setTargetElement(Integer.parseInt(valueString));
    }
    catch (NumberFormatException ex) {
      // The retry succeeds only if stripping leaves a plain int. On success this method sets no
      // error beyond a DecimalsIgnored from removeDecimals.
      if (getFailureClass() == FailureClass.INFO) {
        // try remove decimals anyway
        valueString = removeDecimals(true, valueString, element);
        try {
          element.setTargetElement(Integer.parseInt(valueString));

        }
        catch (NumberFormatException ie) {
          element.setErr(CheckError.IsNaN);
          element.setSeverity(getFailureClass());
          element.setTargetElement(null);
        }
      }
      else {
        element.setErr(CheckError.IsNaN);
        element.setSeverity(getFailureClass());
        element.setTargetElement(null);
      }
    }
    return element;
  }

  // Cuts the text at the first point only when acceptDecimals is true and every character after it
  // is 0. The pattern 0* also matches an empty fraction, so 12. is cut to 12.
  private String removeDecimals(boolean acceptDecimals, String valueString,
          CheckObject element) {
    if (acceptDecimals && valueString.contains("."))  {
      int pos = valueString.indexOf(".");

      if (valueString.substring(pos + 1).matches("0*")) {
        element.setErr(CheckError.DecimalsIgnored);
        // This severity is INFO whatever the configured failure class is, and if a later step
        // fails, checkBeforeChildren sets the error and severity again.
        element.setSeverity(FailureClass.INFO);
        valueString = valueString.substring(0, pos);
      }
    }
    return valueString;
  }

}
