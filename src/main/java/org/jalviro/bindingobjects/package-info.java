/**
 * Puts the JAXB-bound classes of this package into one XML namespace and qualifies their elements.
 */
@XmlSchema(namespace = "http://xml.inek.de/schema/FileDefinitionSchema", elementFormDefault = XmlNsForm.QUALIFIED)
package org.jalviro.bindingobjects;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
