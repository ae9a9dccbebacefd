/*
 * Rejects a field whose converted target exceeds an upper bound, given as text in the value
 * attribute. On every check the bound is parsed into the target's own type: a String compares as
 * text, a Date uses a strict yyyyMMdd or yyyyMMddHHmm pattern, and numbers use Double, Integer or
 * BigDecimal. A target that is too high gets Is2High and this checker's failure class, and the
 * target is cleared unless it is a Date. A bound that cannot be parsed as a date yields ParseError
 * instead.
 */
package org.jalviro.bindingobjects;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jalviro.checker.AbstractChecker;
import org.jalviro.checker.CheckError;
import org.jalviro.checker.CheckObject;
import org.jalviro.util.FailureClass;

/**
 * Wert maximal
 *
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "MaxValChecker")
public class MaxValChecker
    extends AbstractChecker {

  @Override
  public CheckObject checkAfterChildren(CheckObject element) {
    boolean err = false;

    if (element.getTargetElement() instanceof String) {
      // This comparison is lexicographic. For example, the bound "50" rejects "6" because '6'
      // sorts after '5'.
      err = ((String) element.getTargetElement()).compareTo(_value) > 0;
    }
    if (element.getTargetElement() instanceof Date) {
      // An 8-character bound is read as yyyyMMdd and any other length as yyyyMMddHHmm. Non-lenient
      // parsing rejects out-of-range fields such as month 13.
      String format = _value.length() == 8 ? "yyyyMMdd" : "yyyyMMddHHmm";
      DateFormat formatter = new SimpleDateFormat(format);
      formatter.setLenient(false);
      try {
        Date date = formatter.parse(_value);
        err = ((Date) element.getTargetElement()).compareTo(date) > 0;
      } catch (ParseException ex) {
        element.setErr(CheckError.ParseError);
        element.setSeverity(getFailureClass());
        element.setTargetElement(null);
        return element;
      }
    }
    // At most one of these type tests can match a target. A null target or any other type leaves
    // err false. A non-numeric bound makes parseDouble, parseInt or new BigDecimal throw
    // NumberFormatException out of the check.
    if (element.getTargetElement() instanceof Double) {
      err = (Double) element.getTargetElement() > Double.parseDouble(_value);
    }
    if (element.getTargetElement() instanceof Integer) {
      err = (Integer) element.getTargetElement() > Integer.parseInt(_value);
    }
    if (element.getTargetElement() instanceof BigDecimal) {
      err = ((BigDecimal) element.getTargetElement()).compareTo(new BigDecimal(_value)) > 0;
    }
    if (err) {
      element.setErr(CheckError.Is2High);
      element.setSeverity(getFailureClass());
      // Date targets keep their value even when too high, unlike every other type.
      if (!(element.getTargetElement() instanceof Date)) {
        element.setTargetElement(null);
      }
    }
    return element;
  }

  @Override
  @XmlAttribute
  public FailureClass getFailureClass() {
    return super.getFailureClass();
  }

  @Override
  public void setFailureClass(FailureClass value) {
    super.setFailureClass(value);
  }

  @XmlAttribute
  public String getValue() {
    return _value;
  }

  public void setValue(String value) {
    this._value = value;
  }
  protected String _value;
}
