/*
 * The signed-in account as passed to LoginListener.onLoginSuccess: a user id and a display name.
 */
package com.weltaria.common.login;

public class UserInfo {
    public String userId;
    public String nickName;
}
