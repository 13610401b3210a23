/*
 * Receives a sign-in result: either the account, or a failure type and message.
 */
package com.weltaria.common.login;

public interface LoginListener {
    void onLoginSuccess(UserInfo info);

    void onLoginFailed(int type, String msg);
}
