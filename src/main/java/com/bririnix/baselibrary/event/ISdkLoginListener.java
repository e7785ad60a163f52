package com.bririnix.baselibrary.event;

import com.bririnix.baselibrary.entity.SdkLoginResult;

/**
 * Callback for a login outcome; SdkLoginResult adds user ID and account.
 */
public interface ISdkLoginListener {
    void loginResult(SdkLoginResult loginResult);
}
