// Stand-in for the Xiaomi SDK (sign-in and billing): answers loginCode, payCode (unpaid unless a test sets 0), exitCode.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;

public class MiCommplatform {
    private static MiCommplatform instance = new MiCommplatform();
    public static boolean needCheckPayment = true;
    public int loginCode = 0;
    public int payCode = -18003;
    public int exitCode = 10001;
    public boolean mainActivityDestroyed;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public static void setNeedCheckPayment(boolean need) {
        needCheckPayment = need;
    }

    public static void Init(Context ctx, MiAppInfo appInfo, final OnInitProcessListener listener) {
        instance = new MiCommplatform();
        new Handler(Looper.getMainLooper()).post(() -> listener.finishInitProcess(new ArrayList<>(), 0));
    }

    public void onMainActivityCreate(Activity activity) {
    }

    public void onMainActivityDestory() {
        mainActivityDestroyed = true;
    }

    /**
     * Answers inside the call with loginCode and shows no sign-in screen, unlike the Xiaomi SDK,
     * which opens its own sign-in UI and answers later.
     */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(loginCode, loginCode == 0 ? new MiAccountInfo("test-uid", "test-session", "测试玩家") : null);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        listener.finishPayProcess(payCode);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(exitCode);
    }
}
