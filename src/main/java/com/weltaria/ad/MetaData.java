/*
 * Reads the app's manifest meta-data bundle through the package manager; settings such as
 * PayQueryUrl and AppSecret are read from it.
 */
package com.weltaria.ad;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.weltaria.common.UserApp;

public class MetaData {
    public static int getInt(String name, int def) {
        return get(UserApp.curApp()).getInt(name, def);
    }

    public static Bundle get(Context ctx) {
        try {
            return ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives an empty bundle instead of an exception, so getInt then
            // returns its default.
            return new Bundle();
        }
    }
}
