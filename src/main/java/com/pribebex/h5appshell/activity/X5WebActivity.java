/*
 * The same game page, but the start address carries openid, nickname and icon query parameters
 * taken from intent extras whose key prefix depends on ThirdLoginModel.isWeChatLogin.
 */
package com.pribebex.h5appshell.activity;

import android.content.Intent;
import android.net.Uri;

import com.pribebex.h5appshell.model.ThirdLoginModel;

/**
 * token自动登录后的游戏页面：把微信或QQ用户的openid、昵称、头像作为参数传给游戏
 */
public class X5WebActivity extends AppWebView {
    @Override
    protected String getGameUrl() {
        // Any case other than isWeChatLogin, including no login flag at all, reads the "QQ_" keys;
        // for example, nickname then comes from "QQ_nickName".
        String prefix = ThirdLoginModel.isWeChatLogin ? "WeChat_" : "QQ_";
        Intent intent = getIntent();
        return Uri.parse(WelcomeActivity.URL).buildUpon()
                .appendQueryParameter("openid", intent.getStringExtra(prefix + "openID"))
                .appendQueryParameter("nickname", intent.getStringExtra(prefix + "nickName"))
                .appendQueryParameter("icon", intent.getStringExtra(prefix + "icon"))
                .build().toString();
    }
}
