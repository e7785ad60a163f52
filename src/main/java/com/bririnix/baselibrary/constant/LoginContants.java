/*
 * Process-wide holder of login state, filled by LoginRequest.parse after a successful login check
 * with the server's account and user ID and the map that was posted. PayCreateRequest reads the
 * user ID from here as user_id, and PayRequest callers can pass the stored map as login
 * parameters. loginStatus starts false and changes only through its setter.
 */
package com.bririnix.baselibrary.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录信息：登录开关、账号、用户ID和登录时提交的参数（含 channel_uid）
 */
public class LoginContants {
    private static LoginContants instance;
    private boolean loginStatus;
    private String account;
    private String userId;
    /**
     * Starts empty; setLoginParams replaces the reference, and LoginRequest passes its own request
     * map, so the stored map is that same object.
     */
    private Map<String, String> loginParams = new HashMap<String, String>();

    public static LoginContants getInstance() {
        if (instance == null) {
            instance = new LoginContants();
        }
        return instance;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Map<String, String> getLoginParams() {
        return loginParams;
    }

    public void setLoginParams(Map<String, String> loginParams) {
        this.loginParams = loginParams;
    }
}
