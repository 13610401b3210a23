/*
 * Three parallel tables: the same index gives a product's code, display name and price as text.
 */
package com.weltaria.ad;

public class Products {
    public static final String[] codes = {"gold_60", "gold_300", "month_card"};
    public static final String[] names = {"60金币", "300金币", "月卡"};
    public static final String[] prices = {"6", "30", "25"};
}
