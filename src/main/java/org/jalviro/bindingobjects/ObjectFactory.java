package org.jalviro.bindingobjects;

import jakarta.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the org.jalviro.bindingobjects package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

  /**
   * Create a new ObjectFactory that can be used to create new instances of
   * schema derived classes for package: org.jalviro.bindingobjects
   *
   */
  public ObjectFactory() {
  }

  /**
   * Create an instance of {@link RegExChecker }
   *
   */
  public RegExChecker createRegExChecker() {
    // Each method returns a fresh instance with default field values.
    return new RegExChecker();
  }

  /**
   * Create an instance of {@link MaxValChecker }
   *
   */
  public MaxValChecker createMaxValChecker() {
    return new MaxValChecker();
  }

  /**
   * Create an instance of {@link DateTimeChecker }
   *
   */
  public DateTimeChecker createDateTimeChecker() {
    return new DateTimeChecker();
  }

  /**
   * Create an instance of {@link IntegerChecker }
   *
   */
  public IntegerChecker createIntegerChecker() {
    return new IntegerChecker();
  }

  /**
   * Create an instance of {@link MinLenChecker }
   *
   */
  public MinLenChecker createMinLenChecker() {
    return new MinLenChecker();
  }

  /**
   * Create an instance of {@link DecimalChecker }
   *
   */
  public DecimalChecker createDecimalChecker() {
    return new DecimalChecker();
  }

  /**
   * Create an instance of {@link ComplexChecker }
   *
   */
  public ComplexChecker createComplexChecker() {
    // A context built from this package knows the bound classes through this @XmlRegistry. Every
    // checker class that should be readable from XML needs a create method here.
    return new ComplexChecker();
  }

  /**
   * Create an instance of {@link ScriptChecker }
   *
   */
  public ScriptChecker createScriptChecker() {
    return new ScriptChecker();
  }

  /**
   * Create an instance of {@link ListChecker }
   *
   */
  public ListChecker createListChecker() {
    return new ListChecker();
  }

  /**
   * Create an instance of {@link MaxLenChecker }
   *
   */
  public MaxLenChecker createMaxLenChecker() {
    return new MaxLenChecker();
  }

  /**
   * Create an instance of {@link FileDefinition }
   *
   */
  public FileDefinition createFileDefinition() {
    // ListChecker and StringChecker also carry @XmlRootElement, so they can be read as document
    // roots. The other checkers appear only as nested elements.
    return new FileDefinition();
  }

  /**
   * Create an instance of {@link MinValChecker }
   *
   */
  public MinValChecker createMinValChecker() {
    return new MinValChecker();
  }

  /**
   * Create an instance of {@link FileDefinitionContainer }
   *
   */
  public FileDefinitionContainer createFileDefinitionContainer() {
    return new FileDefinitionContainer();
  }

  /**
   * Create an instance of {@link StringChecker }
   *
   */
  public StringChecker createStringChecker() {
    return new StringChecker();
  }

}
