/*
 * Names four failure severities, each with a one-letter key and a lowercase value that is also its
 * JAXB XML name. fromKey and fromValue scan the constants in declaration order and throw
 * IllegalArgumentException when no key or value matches.
 */
package org.jalviro.util;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum FailureClass {

    @XmlEnumValue("none")
    NONE("N", "none"),
    @XmlEnumValue("info")
    INFO("I", "info"),
    @XmlEnumValue("error")
    ERROR("E", "error"),
    @XmlEnumValue("fatal")
    FATAL("F", "fatal");
    
    private final String key;
    private final String value;

    private FailureClass(String k, String v) {
        key = k;
        value = v;
    }
    
    public String key() { return key; }
    
    public static FailureClass fromKey(String k) {
        for (FailureClass c : FailureClass.values()) {
            if (c.key.equals(k)) {
                return c;
            }
        }
        // With a null key no constant matches, so k.toString() throws NullPointerException
        // instead.
        throw new IllegalArgumentException(k.toString());
    }
    
    public String value() { return value; }
    
    public static FailureClass fromValue(String v) {
        for (FailureClass c : FailureClass.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }
}
