// Stand-in for the Xiaomi SDK's exit-prompt listener.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
