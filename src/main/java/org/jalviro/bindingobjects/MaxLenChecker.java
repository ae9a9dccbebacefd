/*
 * Enforces a maximum length, taken from the value attribute, on a field's raw source text. If cut
 * is on and the target is a String, too-long input is truncated to that length and flagged IsCut
 * at INFO severity. Otherwise it is rejected with Is2Long, this checker's failure class and a
 * cleared target.
 */
package org.jalviro.bindingobjects;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

import org.jalviro.checker.AbstractChecker;
import org.jalviro.checker.CheckError;
import org.jalviro.checker.CheckObject;
import org.jalviro.util.FailureClass;

/**
 * L&auml;nge maximal
 *
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "MaxLenChecker")
public class MaxLenChecker
    extends AbstractChecker {

  @Override
  public CheckObject checkAfterChildren(CheckObject element) {
    // Length is measured on the source text, not the target. For example, with value 5 and cut on,
    // "abcdefg" becomes "abcde". _value is unboxed here, so the value attribute must be set.
    if (element.getSourceElement().length() > _value) {
      // Only a String target is ever truncated. A target of any other type falls through to
      // rejection even when cut is on.
      if (_cut && (element.getTargetElement() instanceof String)) {
        element.setTargetElement(element.getSourceElement().substring(0, _value));
        element.setErr(CheckError.IsCut);
        element.setSeverity(FailureClass.INFO);
      } else {
        element.setErr(CheckError.Is2Long);
        element.setSeverity(getFailureClass());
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
  public Integer getValue() {
    return _value;
  }

  public void setValue(Integer value) {
    this._value = value;
  }

  @XmlAttribute(name = "cut")
  public Boolean isCut() {
    return _cut;
  }

  public void setCut(Boolean value) {
    this._cut = value;
  }
  protected Integer _value;
  protected Boolean _cut = false;
}
