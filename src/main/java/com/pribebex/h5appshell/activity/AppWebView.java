/*
 * Shows the game in a full-screen WebView with JavaScript on, and takes menu events from the
 * default EventBus, turning them into reload, back or a login reset. Subclasses change only the
 * start address, by overriding getGameUrl. Registration in onCreate is paired with unregistration
 * in onDestroy, which also stops the float service and destroys the view.
 */
package com.pribebex.h5appshell.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.pribebex.h5appshell.base.BaseActivity;
import com.pribebex.h5appshell.entity.EventBusBean;
import com.pribebex.h5appshell.server.MCHFloatService;
import com.pribebex.h5appshell.utils.SharedPreferencesUtility;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 游戏页面：全屏X5浏览器打开 WelcomeActivity.URL，响应悬浮菜单事件（4 刷新，5 返回，6 重新登录）
 */
public class AppWebView extends BaseActivity {
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        // getGameUrl is called from onCreate, so an override can use the intent but not state its
        // class sets after super.onCreate.
        webView.loadUrl(getGameUrl());
        // Registered after the view exists, so an event handler never finds webView unset.
        EventBus.getDefault().register(this);
    }

    /**
     * 要打开的游戏地址
     */
    protected String getGameUrl() {
        return WelcomeActivity.URL;
    }

    @Subscribe
    public void onMenuEvent(EventBusBean bean) {
        // Any other what value is ignored.
        switch (bean.what) {
            case 4://刷新
                webView.reload();
                break;
            case 5://返回
                // On the first page, back does nothing.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case 6://重新登录：清除保存的登录信息
                // Clears the saved token and state, then loads the plain start address, without
                // the query parameters X5WebActivity adds.
                SharedPreferencesUtility.setUserToken(this, "");
                SharedPreferencesUtility.setState(this, false);
                webView.loadUrl(WelcomeActivity.URL);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no event reaches a WebView that is being destroyed.
        EventBus.getDefault().unregister(this);
        stopService(new Intent(this, MCHFloatService.class));
        webView.destroy();
        super.onDestroy();
    }
}
