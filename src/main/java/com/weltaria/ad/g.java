package com.weltaria.ad;

// 商品表：a 商品编码，b 商品名，d 价格(元)
public class g {
    public static final String[] a = {"gold_60", "gold_300", "month_card"};
    public static final String[] b = {"60金币", "300金币", "月卡"};
    public static final String[] d = {"6", "30", "25"};
}
