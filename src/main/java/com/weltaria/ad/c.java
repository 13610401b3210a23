package com.weltaria.ad;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.weltaria.common.UserApp;

// 读取AndroidManifest中application的meta-data配置
public class c {
    public static int a(String name, int def) {
        return b(UserApp.curApp()).getInt(name, def);
    }

    public static Bundle b(Context ctx) {
        try {
            return ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }
}
