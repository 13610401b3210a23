/*
 * Application class that records itself as the process-wide instance, starts PayManager, and
 * offers process exit, debug logging and the AppSecret meta-data value.
 */
package com.weltaria.common;

import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.weltaria.ad.PayManager;
import com.weltaria.ad.MetaData;

public class UserApp extends Application {
    private static UserApp app;

    public static UserApp curApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first, so curApp already works for anything the PayManager call reaches.
        app = this;
        PayManager.getInstance().initInApplication(this);
    }

    public void doAppExit() {
        Process.killProcess(Process.myPid());
    }

    public static String getAppSecret(Context ctx) {
        return MetaData.get(ctx).getString("AppSecret");
    }

    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }
}
