/*
 * Checks that a field's raw source text is one of the values in a configured list, optionally
 * ignoring case. JAXB fills the list through setValues and the flag through setIgnoreCase. If
 * ignoreCase is already set when the list arrives, setValues stores upper-cased copies. Otherwise
 * the first check upper-cases the list in place, and _isUpper records that this has been done. A
 * value not in the list gets ValueNotInList, this checker's failure class and a cleared target.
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
import org.jalviro.checker.CheckError;
import org.jalviro.checker.CheckObject;
import org.jalviro.util.FailureClass;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "", propOrder = {
    "values"
})
@XmlRootElement(name = "ListChecker")
public class ListChecker extends AbstractChecker {

  @Override
  public CheckObject checkAfterChildren(CheckObject element) {
    String key;
    // With ignoreCase, both sides are compared upper-cased. toUpper runs at most once because it
    // sets _isUpper.
    if (_ignoreCase) {
      key = element.getSourceElement().toUpperCase();
      if (!_isUpper) {
        toUpper();
      }
    } else {
      key = element.getSourceElement();
    }
    // Matching uses exact String equality through contains. For example, with ignoreCase the
    // source "abc" becomes "ABC" and matches the list entry "abc", which is stored as "ABC".
    if (!getValues().contains(key)) {
      element.setErr(CheckError.ValueNotInList);
      element.setSeverity(getFailureClass());
      element.setTargetElement(null);
    }
    return element;
  }

  @XmlElements(@XmlElement(name = "list", type = String.class))
  public ArrayList<String> getValues() {
    // The list is created lazily, so a definition without list elements gives an empty list, and
    // every value then fails.
    if (_values == null) {
      _values = new ArrayList<>();
    }
    return this._values;
  }

  public void setValues(ArrayList<String> values) {
    if (_ignoreCase) {
      _values = new ArrayList<>();
      for (String value : values) {
        _values.add(value.toUpperCase());
        // _isUpper is set inside the loop, so an empty list leaves it false.
        _isUpper = true;
      }
    } else {
      // Without ignoreCase, the given list itself is kept and later upper-cased in place if the
      // flag is turned on.
      _values = values;
    }
  }

  private void toUpper() {
    for (int i = 0; i < getValues().size(); i++) {
      _values.set(i, _values.get(i).toUpperCase());
    }
    _isUpper = true;
  }
  private boolean _isUpper = false;
  private ArrayList<String> _values;

  @Override
  @XmlAttribute
  public FailureClass getFailureClass() {
    return super.getFailureClass();
  }

  @Override
  public void setFailureClass(FailureClass value) {
    super.setFailureClass(value);
  }

  @XmlAttribute(name = "ignoreCase")
  public boolean isIgnoreCase() {
    return _ignoreCase;
  }

  public void setIgnoreCase(boolean ignoreCase) {
    this._ignoreCase = ignoreCase;
  }
  private boolean _ignoreCase;
}
