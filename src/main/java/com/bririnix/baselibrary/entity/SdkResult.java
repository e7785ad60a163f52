/*
 * Shared base of the init, login and pay results; an errorCode of 0 means success, as in the
 * result WeldaTraProxy.init builds, and errorMesage carries the text.
 */
package com.bririnix.baselibrary.entity;

/**
 * 返回给游戏的结果的公共部分：错误码（0 成功）和提示
 */
public class SdkResult {
    private int errorCode;
    private String errorMesage;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMesage() {
        return errorMesage;
    }

    public void setErrorMesage(String errorMesage) {
        this.errorMesage = errorMesage;
    }
}
