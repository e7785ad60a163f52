/*
 * Holder that LoginRequest.parse fills from a successful reply and sends as the object of message
 * 3. status is set to "1" there, userId comes from user_id and account from account, and because
 * optString is used a missing field becomes an empty string.
 */
package com.bririnix.baselibrary.http.entity;

/**
 * 登录验证接口返回：状态、用户ID、账号
 */
public class LoginEntity {
    private String status;
    private String userId;
    private String account;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public String toString() {
        return "LoginEntity{status=" + status + ", userId=" + userId + ", account=" + account + "}";
    }
}
