/*
 * Merges the stored login parameters with the caller's pay parameters, adds the extend and amount
 * kept in PayContants, and posts the result to its path: pay by default, debug_pay for
 * DebugPayRequest. Later puts replace earlier keys, so a pay key beats a login key, and extend and
 * pay_amount always come from PayContants.
 */
package com.bririnix.baselibrary.http.request;

import android.content.Context;
import android.os.Handler;

import com.bririnix.baselibrary.constant.PayContants;
import com.bririnix.baselibrary.http.entity.PayEntity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付订单：带上登录参数和下单返回的透传参数、金额；已支付发消息7（PayEntity），否则发消息8（提示）
 */
public class PayRequest extends SdkRequest {
    /**
     * Appended to sdkURL; the package-private constructor lets a subclass choose it.
     */
    private final String path;

    public PayRequest(Handler handler) {
        this(handler, "pay");
    }

    PayRequest(Handler handler, String path) {
        super(handler, 7, 8);
        this.path = path;
    }

    public void post(Context context, Map<String, String> loginParams, Map<String, String> payParams) {
        // The copy keeps the map stored in LoginContants unchanged by the puts below.
        Map<String, String> params = new HashMap<String, String>(loginParams);
        params.putAll(payParams);
        params.put("extend", PayContants.getInstance().getBackExtend());
        // Sent as text from an int, so 600 goes out as "600" and an unset price as "0".
        params.put("pay_amount", String.valueOf(PayContants.getInstance().getBackPropsPrice()));
        send(path, params);
    }

    @Override
    Object parse(JSONObject jsonObject) {
        PayEntity entity = new PayEntity();
        entity.setStatus("1");
        entity.setMsg(jsonObject.optString("return_msg"));
        return entity;
    }
}
