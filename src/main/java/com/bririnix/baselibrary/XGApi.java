/*
 * Public entry point of the SDK, kept as one lazily created instance. init stores the parameters
 * that every later request reads through getSdkInitParams, then hands the stored init listener to
 * InitEvent, so setSdkInitListener must come before init for that listener to be used. Pay results
 * come back through payCallBack to the listener set with setSdkPayListener.
 */
package com.bririnix.baselibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bririnix.baselibrary.entity.SdkInitParams;
import com.bririnix.baselibrary.entity.SdkPayResult;
import com.bririnix.baselibrary.event.ISdkInitListener;
import com.bririnix.baselibrary.event.ISdkPayListener;
import com.bririnix.baselibrary.interfaceevent.InitEvent;
import com.pribebex.h5appshell.server.MCHFloatService;

/**
 * SDK对外接口
 */
public class XGApi {
    private static XGApi instance;
    private ISdkInitListener sdkInitListener;
    private ISdkPayListener sdkPayListener;
    private SdkInitParams sdkInitParams;

    public static XGApi getInstance() {
        if (instance == null) {
            instance = new XGApi();
        }
        return instance;
    }

    public void setSdkInitListener(ISdkInitListener sdkInitListener) {
        this.sdkInitListener = sdkInitListener;
    }

    public ISdkInitListener getSdkInitListener() {
        return sdkInitListener;
    }

    public void setSdkPayListener(ISdkPayListener sdkPayListener) {
        this.sdkPayListener = sdkPayListener;
    }

    public SdkInitParams getSdkInitParams() {
        return sdkInitParams;
    }

    /**
     * 初始化：保存参数，结果回调给 setSdkInitListener 设置的监听
     */
    public void init(Context context, SdkInitParams params) {
        this.sdkInitParams = params;
        // The listener is read at this moment, so one set after init is not passed to this run.
        new InitEvent(context).startInit(sdkInitListener, params);
    }

    /**
     * 显示悬浮球
     */
    public void showFloatView(Activity activity) {
        // Started with the activity as context; a second call reaches the same running service
        // instead of creating another.
        activity.startService(new Intent(activity, MCHFloatService.class));
    }

    /**
     * 支付结果回调给 setSdkPayListener 设置的监听
     */
    public void payCallBack(SdkPayResult result) {
        // With no listener set, or a null result, the result is dropped without notice.
        if (sdkPayListener != null && result != null) {
            sdkPayListener.payResult(result);
        }
    }
}
