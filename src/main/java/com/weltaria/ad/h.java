package com.weltaria.ad;

/**
 * 订单记录
 */
public class h {
    public String a;// 订单号
    public String b;
    public String c;// 商品编码
    public float d;// 价格
    public String e;// 商品名
}
