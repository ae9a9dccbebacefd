/*
 * Rejects a field whose raw source text does not match the regular expression in the expression
 * attribute. A rejected field is marked DoesNotMatch with this checker's failure class, and its
 * target is cleared.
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
 * RegEx checker
 *
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "RegExChecker")
public class RegExChecker
    extends AbstractChecker {

  @Override
  public CheckObject checkAfterChildren(CheckObject element) {
    // String.matches requires the whole text to match, as if the pattern were anchored at both
    // ends. For example, [0-9]+ accepts "123" but rejects "12a". The pattern is compiled again on
    // every call.
    if (!element.getSourceElement().matches(_expression)) {
      element.setErr(CheckError.DoesNotMatch);
      element.setSeverity(getFailureClass());
      element.setTargetElement(null);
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
  public String getExpression() {
    return _expression;
  }

  public void setExpression(String expression) {
    this._expression = expression;
  }
  protected String _expression;

}
