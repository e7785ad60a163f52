/*
 * Holder that PayRequest.parse fills from a paid reply and sends as message 7; status is set to
 * "1" there and msg comes from return_msg, "" when absent.
 */
package com.bririnix.baselibrary.http.entity;

/**
 * 支付接口返回：状态和提示
 */
public class PayEntity {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "PayEntity{status=" + status + ", msg=" + msg + "}";
    }
}
