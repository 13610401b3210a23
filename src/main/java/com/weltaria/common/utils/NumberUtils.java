/*
 * Parses text as a double; null or unparsable text such as "abc" returns def.
 */
package com.weltaria.common.utils;

public class NumberUtils {
    public static double toDouble(String value, double def) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return def;
        }
    }
}
