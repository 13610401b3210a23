/*
 * Receives a payment's outcome: paid, refused, or an error with no answer.
 */
package com.weltaria.ad;

public interface PayListener {
    void onResultSuccess(String title, String content);

    void onResultFail(String title, String content);

    void onResultError(String error);
}
