package com.weltaria.common.login;

/**
 * 登录结果监听
 */
public interface d {
    void onLoginSuccess(UserInfo info);

    void onLoginFailed(int type, String msg);
}
