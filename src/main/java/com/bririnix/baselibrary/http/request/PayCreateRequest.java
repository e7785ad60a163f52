/*
 * Builds an order from the item fields, the user ID saved by the last successful login and the
 * caller's channel UID, and posts it to pay_create. On success it reports a PayCreateEntity as
 * message 5. Before any login, user_id carries whatever LoginContants holds, which starts as null.
 */
package com.bririnix.baselibrary.http.request;

import android.content.Context;
import android.os.Handler;

import com.bririnix.baselibrary.constant.LoginContants;
import com.bririnix.baselibrary.entity.GamePropsInfo;
import com.bririnix.baselibrary.http.entity.PayCreateEntity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 下单：成功发消息5（PayCreateEntity），失败发消息6（提示）
 */
public class PayCreateRequest extends SdkRequest {
    public PayCreateRequest(Handler handler) {
        super(handler, 5, 6);
    }

    public void post(Context context, GamePropsInfo gamePropsInfo, String channelUid) {
        // A fresh map on each call, so nothing carries over from an earlier order on this
        // instance.
        Map<String, String> params = new HashMap<String, String>();
        params.put("props_id", gamePropsInfo.getPropsId());
        params.put("props_name", gamePropsInfo.getPropsName());
        params.put("price", gamePropsInfo.getPropsPrice());
        params.put("extend", gamePropsInfo.getExtend());
        params.put("user_id", LoginContants.getInstance().getUserId());
        params.put("channel_uid", channelUid);
        send("pay_create", params);
    }

    @Override
    Object parse(JSONObject jsonObject) {
        PayCreateEntity entity = new PayCreateEntity();
        // Reached only on success, so status is fixed to "1".
        entity.setStatus("1");
        entity.setOrderNo(jsonObject.optString("order_no"));
        // The null fallback lets an absent extend or amount be told apart from an empty one,
        // unlike order_no.
        entity.setExtend(jsonObject.optString("extend", null));
        entity.setPay_amount(jsonObject.optString("pay_amount", null));
        return entity;
    }
}
