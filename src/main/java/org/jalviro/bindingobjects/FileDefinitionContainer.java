package org.jalviro.bindingobjects;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{
  "fileDefinition"
})
@XmlRootElement(name = "FileDefinitionContainer")
public class FileDefinitionContainer {

  @XmlElement(name = "FileDefinition", required = true)
  protected List<FileDefinition> fileDefinition;

  /**
   * Gets the value of the fileDefinition property.
   *
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot.
   * Therefore any modification you make to the returned list will be present
   * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
   * for the fileDefinition property.</p>
   *
   * <p>
   * For example, to add a new item, do as follows:
   * <pre>
   *    getFileDefinition().add(newItem);
   * </pre>
   *
   *
   * <p>
   * Objects of the following type(s) are allowed in the list {@link FileDefinition }</p>
   */
  public List<FileDefinition> getFileDefinition() {
    if (fileDefinition == null) {
      fileDefinition = new ArrayList<>();
    }
    return fileDefinition;
  }

  // The name match ignores case. The first matching definition wins if names repeat, and null
  // means no match. Every stored definition needs a fileName for this loop to complete.
  public FileDefinition getFileDefinition(String name) {
    for (FileDefinition file : getFileDefinition()) {
      if (file._fileName.equalsIgnoreCase(name)) {
        return file;
      }
    }

    return null;
  }

}
