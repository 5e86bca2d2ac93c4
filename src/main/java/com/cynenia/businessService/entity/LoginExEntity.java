/*
 * Login request body with the account and the encoded password; it has setters only and no
 * getters.
 */
package com.cynenia.businessService.entity;

//登录请求: 账号 (店铺手机号) 与加密后的密码
public class LoginExEntity {
    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
