/*
 * Asks the pay server in the background whether orders are paid, and hands the answer to a
 * PayListener on the main thread. Only the first query object is used, and the address is the
 * PayQueryUrl meta-data entry.
 */
package com.weltaria.ad;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class PayQueryTask extends AsyncTask<PaymentQueryIn, Void, String> {
    private final Context context;
    private final PayListener listener;

    public PayQueryTask(Context context, PayListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(PaymentQueryIn... params) {
        String url = MetaData.get(context).getString("PayQueryUrl") + "?appId=" + params[0].getAppId()
                + "&orderNos=" + URLEncoder.encode(params[0].getOrderNos(), StandardCharsets.UTF_8);
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes()).trim();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            listener.onResultError("支付服务器没有应答");
        } else if (result.equals("1")) {
            listener.onResultSuccess("支付成功", result);
        } else {
            listener.onResultFail("支付失败", result);
        }
    }
}
