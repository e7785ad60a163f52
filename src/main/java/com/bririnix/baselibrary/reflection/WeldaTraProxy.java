/*
 * Front for the pay side. init reports success at once with no network call, and pay wraps
 * XGApi.payCallBack in a listener and starts the debug or the normal pay event according to the
 * debug flag saved by XGApi.init. Pay results therefore reach the game through the listener set on
 * XGApi.
 */
package com.bririnix.baselibrary.reflection;

import android.content.Context;

import com.bririnix.baselibrary.XGApi;
import com.bririnix.baselibrary.entity.GamePropsInfo;
import com.bririnix.baselibrary.entity.SdkInitResult;
import com.bririnix.baselibrary.entity.SdkPayResult;
import com.bririnix.baselibrary.event.ISdkInitListener;
import com.bririnix.baselibrary.event.ISdkPayListener;
import com.bririnix.baselibrary.interfaceevent.DebugPayEvent;
import com.bririnix.baselibrary.interfaceevent.PayEvent;

/**
 * 支付SDK代理：初始化和拉起支付
 */
public class WeldaTraProxy {
    private static WeldaTraProxy instance;

    public static WeldaTraProxy getInstance() {
        if (instance == null) {
            instance = new WeldaTraProxy();
        }
        return instance;
    }

    /**
     * 初始化成功回调给 initListener，为 null 时回调给 XGApi 设置的监听
     */
    public void init(Context context, ISdkInitListener initListener) {
        // With both listeners null, nothing is reported.
        ISdkInitListener listener = initListener != null ? initListener : XGApi.getInstance().getSdkInitListener();
        if (listener != null) {
            SdkInitResult result = new SdkInitResult();
            // A fixed success result; nothing about the stored parameters is checked here.
            result.setErrorCode(0);
            result.setErrorMesage("初始化成功");
            listener.initResult(result);
        }
    }

    /**
     * 调试模式走 DebugPayEvent，否则走 PayEvent；结果通过 XGApi.payCallBack 返回
     */
    public void pay(Context context, GamePropsInfo gamePropsInfo) {
        // A fresh adapter for each pay call; since it forwards to XGApi, the game's pay listener
        // is read when the result arrives, not when pay starts.
        ISdkPayListener listener = new ISdkPayListener() {
            @Override
            public void payResult(SdkPayResult payResult) {
                XGApi.getInstance().payCallBack(payResult);
            }
        };
        // XGApi.init must have run first, since the stored parameters are used directly.
        if (XGApi.getInstance().getSdkInitParams().isDebug()) {
            new DebugPayEvent(context).startPay(listener);
        } else {
            new PayEvent(context).startPay(listener);
        }
    }
}
