/*
 * Base for store-specific payment managers: it keeps the context, a pay status and one
 * PayListener, and reports outcomes to that listener. Subclasses supply sign-in, purchase, product
 * names and store identity, while the application-start, first-scene, exit and stop hooks do
 * nothing unless overridden. setPayListener must run before any result is reported, since both
 * report methods call the listener directly.
 */
package com.weltaria.ad;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.weltaria.common.UserApp;
import com.weltaria.common.login.LoginListener;

public abstract class PayManagerTemplate {
    protected Context mContext;
    protected int payStatus;
    private PayListener payListener;

    public void init(Context ctx) {
        mContext = ctx;
    }

    public abstract void init(Context ctx, boolean isFirst);

    public void initInApplication(Application application) {
    }

    public void initInGameFirstSceneLoadEnd(Context ctx) {
    }

    public abstract void thirdUserLogin(LoginListener listener);

    public abstract void buyProduct(String goodsType, String orderId);

    public abstract String getProductName(String goodsCode);

    public abstract String getPlatKey();

    public abstract int getMarketType();

    public void exit(Context ctx) {
    }

    public void stop() {
    }

    public void setPayListener(PayListener listener) {
        payListener = listener;
    }

    public void setPayStatus(int status) {
        payStatus = status;
    }

    protected void platSucceed(String orderId, String data) {
        payListener.onResultSuccess(orderId, data);
    }

    protected void payFailed(String orderId, String msg, boolean show) {
        UserApp.LogD("PayManager", "payFailed " + orderId + ": " + msg);
        // A shown toast needs mContext from init(Context); with show false the failure is only
        // logged and reported.
        if (show) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
        payListener.onResultFail(orderId, msg);
    }
}
