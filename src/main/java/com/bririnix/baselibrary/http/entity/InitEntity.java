/*
 * Plain holder for an init reply: a status string, whether login and pay are switched on, and an
 * error text. toString prints all four for logging. No parsing happens here, so whatever fills it
 * decides how the reply fields map in.
 */
package com.bririnix.baselibrary.http.entity;

/**
 * 初始化接口返回：状态、登录和支付开关、错误信息
 */
public class InitEntity {
    private String status;
    private boolean loginStatus;
    private boolean payStatus;
    private String errorMsg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public boolean isPayStatus() {
        return payStatus;
    }

    public void setPayStatus(boolean payStatus) {
        this.payStatus = payStatus;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "InitEntity{status=" + status + ", loginStatus=" + loginStatus + ", payStatus=" + payStatus
                + ", errorMsg=" + errorMsg + "}";
    }
}
