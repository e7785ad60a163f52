/*
 * Pay request posted to the debug_pay path, with the same fields, message codes and parsing.
 */
package com.bririnix.baselibrary.http.request;

import android.os.Handler;

/**
 * 调试模式的支付：同 PayRequest，发往调试支付接口
 */
public class DebugPayRequest extends PayRequest {
    public DebugPayRequest(Handler handler) {
        super(handler, "debug_pay");
    }
}
