package org.jalviro.util;

public class Helper {

    public static boolean isNumber(String valueString, String separator) {
        if (separator.length() != 1) {
            return false;
        }
        // A dot is escaped because in a regex it matches any character.
        String sep = separator.equals(".") ? "\\." : separator;
        // At least one digit is needed, before or after the separator.
        return valueString.matches("-?(\\d+" + sep + "?\\d*|" + sep + "\\d+)");
    }
}
