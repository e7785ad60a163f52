/*
 * Holder that PayCreateRequest.parse fills from a successful order reply and sends as the object
 * of message 5. orderNo comes from order_no and becomes "" when the key is absent, while extend
 * and pay_amount stay null when absent, so readers must handle both an empty and a null value.
 * pay_amount keeps the server's text as is.
 */
package com.bririnix.baselibrary.http.entity;

/**
 * 下单接口返回：状态、订单号、透传参数、金额
 */
public class PayCreateEntity {
    private String status;
    private String orderNo;
    private String extend;
    private String pay_amount;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    @Override
    public String toString() {
        return "PayCreateEntity{status=" + status + ", orderNo=" + orderNo + ", extend=" + extend
                + ", pay_amount=" + pay_amount + "}";
    }
}
