/*
 * One purchase row as PaySqliteHelper stores it in the pay_order table.
 */
package com.weltaria.ad;

public class PayOrder {
    public String orderId;
    public String info;
    public String productCode;
    public float price;
    public String productName;
}
