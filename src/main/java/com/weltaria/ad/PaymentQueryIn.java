/*
 * Holds the app id and order numbers that PayQueryTask puts into its query URL; orderNos goes in
 * as one encoded string.
 */
package com.weltaria.ad;

public class PaymentQueryIn {
    private int appId;
    private String orderNos;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getOrderNos() {
        return orderNos;
    }

    public void setOrderNos(String orderNos) {
        this.orderNos = orderNos;
    }
}
