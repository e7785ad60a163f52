/*
 * Process-wide holder of pay state, where payStatus starts true. PayRequest.post sends backExtend
 * as extend and backPropsPrice as pay_amount, so both should be set before a pay request; unset,
 * extend is null and the amount is sent as "0".
 */
package com.bririnix.baselibrary.constant;

/**
 * 支付信息：支付开关（默认打开）、订单透传参数和金额
 */
public class PayContants {
    private static PayContants instance;
    private boolean payStatus = true;
    private String backExtend;
    private int backPropsPrice;

    public static PayContants getInstance() {
        if (instance == null) {
            instance = new PayContants();
        }
        return instance;
    }

    public boolean isPayStatus() {
        return payStatus;
    }

    public void setPayStatus(boolean payStatus) {
        this.payStatus = payStatus;
    }

    public String getBackExtend() {
        return backExtend;
    }

    public void setBackExtend(String backExtend) {
        this.backExtend = backExtend;
    }

    public int getBackPropsPrice() {
        return backPropsPrice;
    }

    public void setBackPropsPrice(int backPropsPrice) {
        this.backPropsPrice = backPropsPrice;
    }
}
