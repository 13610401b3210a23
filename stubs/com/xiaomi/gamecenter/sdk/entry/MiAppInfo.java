// Stand-in for the Xiaomi SDK's app identity: no service reads it here.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
    public void setAppId(String appId) {
    }

    public void setAppKey(String appKey) {
    }
}
