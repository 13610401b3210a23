// Stand-in for the Xiaomi SDK's init listener.
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> loginMethod, int code);

    void onMiSplashEnd();
}
