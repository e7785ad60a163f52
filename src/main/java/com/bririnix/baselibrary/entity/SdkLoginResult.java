/*
 * Login result that also carries the channel's user ID and account, which LoginRequest.post sends
 * as channel_uid and account.
 */
package com.bririnix.baselibrary.entity;

/**
 * 登录结果：错误码（0 成功）、提示、用户ID和账号
 */
public class SdkLoginResult extends SdkResult {
    private String userId;
    private String account;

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
}
