/*
 * Item data a game fills in before ordering; PayCreateRequest.post copies the four fields into the
 * props_id, props_name, price and extend form fields.
 */
package com.bririnix.baselibrary.entity;

/**
 * 游戏道具：下单时提交的道具ID、名称、价格和透传参数
 */
public class GamePropsInfo {
    private String propsId;
    private String propsName;
    /**
     * Kept as text and sent unchanged as price, with no number check here.
     */
    private String propsPrice;
    private String extend;

    public String getPropsId() {
        return propsId;
    }

    public void setPropsId(String propsId) {
        this.propsId = propsId;
    }

    public String getPropsName() {
        return propsName;
    }

    public void setPropsName(String propsName) {
        this.propsName = propsName;
    }

    public String getPropsPrice() {
        return propsPrice;
    }

    public void setPropsPrice(String propsPrice) {
        this.propsPrice = propsPrice;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
