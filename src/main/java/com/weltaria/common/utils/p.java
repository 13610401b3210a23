package com.weltaria.common.utils;

public class p {
    // 转不了时返回默认值
    public static double a(String value, double def) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return def;
        }
    }
}
