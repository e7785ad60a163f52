package com.bririnix.baselibrary.event;

import com.bririnix.baselibrary.entity.SdkPayResult;

/**
 * Callback for pay outcomes; XGApi.payCallBack forwards each non-null result here.
 */
public interface ISdkPayListener {
    void payResult(SdkPayResult payResult);
}
