package com.bririnix.baselibrary.event;

import com.bririnix.baselibrary.entity.SdkInitResult;

/**
 * Callback for an init outcome, such as WeldaTraProxy.init's success result.
 */
public interface ISdkInitListener {
    void initResult(SdkInitResult initResult);
}
