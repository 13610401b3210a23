package com.weltaria.ad;

/**
 * 支付结果监听
 */
public interface i {
    void onResultSuccess(String title, String content);

    void onResultFail(String title, String content);

    void onResultError(String error);
}
