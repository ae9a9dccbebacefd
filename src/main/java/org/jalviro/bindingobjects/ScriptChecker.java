/*
 * Runs a Groovy script across several fields at once and turns its result into a CheckObject.
 * check gathers the target values of the given objects, binds them as the variable elements, and
 * evaluates the text set through the script element. A non-empty string result becomes a message.
 * An empty or null result gives a CheckObject without one. Any failure becomes a FATAL result.
 */
package org.jalviro.bindingobjects;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import org.jalviro.checker.AbstractChecker;
import org.jalviro.checker.CheckObject;
import org.jalviro.util.FailureClass;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "ScriptChecker")
public class ScriptChecker extends AbstractChecker {

  /**
   * Evaluates the Groovy script with the target elements bound as "elements".
   * A non-empty string result is returned as message.
   *
   * @param checkObjects
   * @return
   */
  public CheckObject check(CheckObject[] checkObjects) {
    // elements keeps the order of checkObjects, so the script can use elements[0], elements[1] and
    // so on. A target cleared by an earlier check appears as null.
    Object[] elements = new Object[checkObjects.length];
    for (int i = 0; i < elements.length; i++) {
      elements[i] = checkObjects[i].getTargetElement();
    }
    Binding binding = new Binding();
    binding.setVariable("elements", elements);
    GroovyShell shell = new GroovyShell(binding);
    String message;
    // A new shell compiles the script on every call. Any exception, including a ClassCastException
    // when the script returns a non-String, becomes a FATAL CheckObject that carries the exception
    // message.
    try {
      message = (String) shell.evaluate(_script);
    } catch (Exception ex) {
      return new CheckObject("", "Script error: " + ex.getMessage(), FailureClass.FATAL);
    }
    // A null or empty result means no message, so the one-argument constructor is used.
    if (message == null || message.isEmpty()) {
      return new CheckObject("");
    }
    return new CheckObject("", message);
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

  @XmlElement
  public String getScript() {
    return _script;
  }

  public void setScript(String script) {
    this._script = script;
  }
  private String _script;
}
