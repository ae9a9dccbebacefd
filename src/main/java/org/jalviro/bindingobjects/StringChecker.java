/*
 * Binds a string field definition from XML and checks it with a list of child checkers held by
 * AbstractFieldChecker. The children may be MaxLen, MinLen, RegEx and List checkers. After the
 * children run, this class optionally trims the target and then hands the element to the parent's
 * checkAfterChildren. The remaining members re-expose inherited properties so that JAXB maps them
 * as XML attributes, alongside the class's own trim flag.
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
import org.jalviro.checker.CheckObject;
import org.jalviro.util.FailureClass;

/**
 * Checker child-List
 *
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "", propOrder = {
    "checkers"
})
@XmlRootElement(name = "StringChecker")
public class StringChecker
    extends AbstractFieldChecker {

  @Override
  protected CheckObject checkAfterChildren(CheckObject element) {
    // A child that rejected the value has cleared the target, which is then left to the default.
    if (_trim && element.getTargetElement() != null) {
      // Only the target is trimmed, and the length and regex children read the source text. So
      // with trim on, a MaxLenChecker of value 2 still rejects " ab ", while a value that passes
      // reaches the parent trimmed.
      element.setTargetElement(element.getTargetElement().toString().trim());
    }
    return super.checkAfterChildren(element);
  }

  // Each XML child element name maps to one checker class. Only these four may appear, in any
  // order and any number of times, and they fill the inherited checker list.
  @Override
  @XmlElements({
      @XmlElement(name = "MaxLenChecker", type = MaxLenChecker.class),
      @XmlElement(name = "MinLenChecker", type = MinLenChecker.class),
      @XmlElement(name = "RegExChecker", type = RegExChecker.class),
          @XmlElement(name = "ListChecker", type = ListChecker.class)
  })
  public ArrayList<AbstractChecker> getCheckers() {
    return super.getCheckers();
  }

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
  public void setFieldName(String value) {
    super.setFieldName(value);
  }

  // isOptional and ignore are bound on their setters and arrive as raw attribute text.
  // AbstractFieldChecker interprets that text.
  @Override
  @XmlAttribute(name = "isOptional")
  public void setOptional(String value) {
    super.setOptional(value);
  }

  @Override
  @XmlAttribute(name = "ignore")
  public void setIgnore(String value) {
    super.setIgnore(value);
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

  @XmlAttribute(name = "targetName")
  @Override
  public String getTargetName() {
    return super.getTargetName();
  }

  @Override
  public void setTargetName(String value) {
    super.setTargetName(value);
  }

  // The default value is what the parent falls back on when a child has cleared the target.
  @XmlAttribute(name = "defaultValue")
  @Override
  public String getDefaultValue() {
    return super.getDefaultValue();
  }

  @Override
  public void setDefaultValue(String defaultValue) {
    super.setDefaultValue(defaultValue);
  }

  @XmlAttribute(name = "trim")
  public Boolean isTrim() {
    return _trim;
  }

  public void setTrim(Boolean value) {
    this._trim = value;
  }
  // The default is false, so trimming only happens when the trim attribute is given as true.
  protected Boolean _trim = false;
}
