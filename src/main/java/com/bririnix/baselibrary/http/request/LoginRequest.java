/*
 * Posts the channel login's user ID and account to the login path. On success, parse builds the
 * LoginEntity and also saves the account, user ID and posted map in LoginContants, where later
 * orders read them.
 */
package com.bririnix.baselibrary.http.request;

import android.content.Context;
import android.os.Handler;

import com.bririnix.baselibrary.constant.LoginContants;
import com.bririnix.baselibrary.entity.SdkLoginResult;
import com.bririnix.baselibrary.http.entity.LoginEntity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 向服务器验证渠道登录：成功发消息3（LoginEntity）并保存登录信息，失败发消息4（提示）
 */
public class LoginRequest extends SdkRequest {
    /**
     * This same object is posted and then stored in LoginContants, so a second post on this
     * instance rewrites keys in the stored map.
     */
    private final Map<String, String> params = new HashMap<String, String>();

    public LoginRequest(Handler handler) {
        super(handler, 3, 4);
    }

    public void post(Context context, SdkLoginResult channelLogin) {
        params.put("channel_uid", channelLogin.getUserId());
        params.put("account", channelLogin.getAccount());
        send("login", params);
    }

    @Override
    Object parse(JSONObject jsonObject) {
        LoginEntity entity = new LoginEntity();
        // parse runs only for status 200 or 1, so status is fixed here rather than copied from the
        // reply.
        entity.setStatus("1");
        entity.setUserId(jsonObject.optString("user_id"));
        entity.setAccount(jsonObject.optString("account"));
        LoginContants.getInstance().setAccount(entity.getAccount());
        LoginContants.getInstance().setUserId(entity.getUserId());
        // Stores the request map with channel_uid and account, not the values the server returned.
        LoginContants.getInstance().setLoginParams(params);
        return entity;
    }
}
