/*
 * Sends a login request and reports the outcome to ISdkLoginListener. startLogin stores the
 * listener and posts a LoginRequest carrying mhandler and the caller's SdkLoginResult. The handler
 * runs on the Looper of the constructing thread. It routes message 3 to handleResult and turns
 * message 4 into an error result with code 1. On status "1", handleResult copies the user id and
 * account from the response into a new result with code 0.
 */
package com.bririnix.baselibrary.interfaceevent;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bririnix.baselibrary.entity.SdkLoginResult;
import com.bririnix.baselibrary.event.ISdkLoginListener;
import com.bririnix.baselibrary.http.entity.LoginEntity;
import com.bririnix.baselibrary.http.request.LoginRequest;
import com.bririnix.baselibrary.util.MyLog;

public class LoginEvent {
    private static final String TAG = "LoginEvent";
    private Context mCon;
    private ISdkLoginListener mLoginListener;

    public LoginEvent(Context mCon) {
        if (mCon != null) {
            this.mCon = mCon;
        }
    }

    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3: // login request succeeded
                    LoginEntity data = (LoginEntity) msg.obj;
                    handleResult(data);
                    break;
                case 4: // login request failed
                    String errorMsg = (String) msg.obj;
                    SdkLoginResult mLoginResult = new SdkLoginResult();
                    mLoginResult.setErrorCode(1);
                    mLoginResult.setErrorMesage(errorMsg);
                    returnLoginResult(mLoginResult);
                    MyLog.w(TAG, errorMsg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 通过监听回调返回
     *
     * @param result
     */
    private void returnLoginResult(SdkLoginResult result) {
        if (mLoginListener != null && result != null) {
            mLoginListener.loginResult(result);
        }
    }

    public void startLogin(ISdkLoginListener loginListener, SdkLoginResult sdkLoginresult) {
        // A null listener leaves any earlier listener in place, and that listener receives this
        // login's result.
        if (loginListener != null) {
            mLoginListener = loginListener;
        }

        LoginRequest request = new LoginRequest(mhandler);
        // The caller's SdkLoginResult goes to the request; the listener later receives a newly
        // built result object.
        request.post(mCon, sdkLoginresult);
    }


    /**
     * 处理结果
     *
     * @param loginEntity
     */
    private void handleResult(LoginEntity loginEntity) {

        MyLog.w(TAG, loginEntity.toString());

        // Without a listener the response is only logged; a status other than "1" also yields no
        // callback.
        if (mLoginListener == null) {
            return;
        } else {
            if ("1".equals(loginEntity.getStatus())) {
                SdkLoginResult mLoginResult = new SdkLoginResult();
                mLoginResult.setErrorCode(0);
                mLoginResult.setUserId(loginEntity.getUserId());
                mLoginResult.setAccount(loginEntity.getAccount());
                mLoginResult.setErrorMesage("登录成功");
                mLoginListener.loginResult(mLoginResult);
            }
        }
    }
}
