/*
 * Flags a field whose raw source text is shorter than the value attribute with Is2Short and this
 * checker's failure class.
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
 * L&auml;nge minimal
 *
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "MinLenChecker")
public class MinLenChecker
    extends AbstractChecker {

  @Override
  public CheckObject checkAfterChildren(CheckObject element) {
    // The target is left untouched, unlike in MaxLenChecker and RegExChecker, so a too-short value
    // still passes on. For example, with value 3, "ab" is flagged but kept. _value is unboxed
    // here, so the value attribute must be set.
    if (element.getSourceElement().length() < _value) {
      element.setErr(CheckError.Is2Short);
      element.setSeverity(getFailureClass());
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
  protected Integer _value;
}
