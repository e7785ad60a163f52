/*
 * Starts SDK initialization and turns the server's init response into an SdkInitResult for
 * ISdkInitListener. startInit keeps the listener, shows a warning toast in debug mode when a game
 * channel id is configured, rejects an empty gameAppId with error code 1, and otherwise hands off
 * to WeldaTraProxy.init. The handler routes message 1 to handleResult and turns message 2 into an
 * error result. On status "1", handleResult records login and pay availability in the
 * LoginContants and PayContants singletons before calling WeldaTraProxy.init.
 */
package com.bririnix.baselibrary.interfaceevent;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.bririnix.baselibrary.constant.LoginContants;
import com.bririnix.baselibrary.constant.PayContants;
import com.bririnix.baselibrary.entity.SdkInitParams;
import com.bririnix.baselibrary.entity.SdkInitResult;
import com.bririnix.baselibrary.event.ISdkInitListener;
import com.bririnix.baselibrary.http.entity.InitEntity;
import com.bririnix.baselibrary.reflection.WeldaTraProxy;
import com.bririnix.baselibrary.util.GetMetaData;
import com.bririnix.baselibrary.util.MyLog;

public class InitEvent {
    private static final String TAG = "InitEvent";
    private Context mCon;
    private ISdkInitListener mInitListener;

    public InitEvent(Context mCon) {
        if (mCon != null) {
            this.mCon = mCon;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs InitEvent, so that
     * thread needs one, and results are delivered on it.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: // init request succeeded
                    InitEntity data = (InitEntity) msg.obj;
                    handleResult(data);
                    break;
                case 2: // init request failed
                    String errorMsg = (String) msg.obj;
                    SdkInitResult mInitResult = new SdkInitResult();
                    mInitResult.setErrorCode(1);
                    mInitResult.setErrorMesage(errorMsg);
                    returnInitResult(mInitResult);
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
    private void returnInitResult(SdkInitResult result) {
        if (mInitListener != null && result != null) {
            mInitListener.initResult(result);
        }
    }

    public void startInit(ISdkInitListener initListener, SdkInitParams sdkInitParams) {
        // A null listener leaves any listener from an earlier call in place.
        if (initListener != null) {
            mInitListener = initListener;
        }

        // The toast appears only when debug mode is on and GetMetaData returns a non-empty game
        // channel id.
        if (sdkInitParams.isDebug()) {
            if (!TextUtils.isEmpty(GetMetaData.getInstance().getGameChannelId(mCon)))
                Toast.makeText(mCon, "为了安全起见,请您在正式使用之前关闭调试模式", Toast.LENGTH_SHORT).show();
        }

        SdkInitResult mInitResult = new SdkInitResult();
        String gameAppId = sdkInitParams.getGameAppId();

        // TextUtils.isEmpty treats null and "" alike, so either one reports code 1 and returns
        // before the proxy is initialized.
        if (TextUtils.isEmpty(gameAppId)) {
            mInitResult.setErrorCode(1);
            mInitResult.setErrorMesage("请检查gameAppId");
            returnInitResult(mInitResult);
            MyLog.e(TAG, "check gameAppId");
            return;
        }

        WeldaTraProxy.getInstance().init(mCon, null);

    }


    /**
     * 处理结果
     *
     * @param initEntity
     */
    private void handleResult(InitEntity initEntity) {
        MyLog.w(TAG, initEntity.toString());

        if ("1".equals(initEntity.getStatus())) {
            // These flags live in shared singletons; PayCreateEvent.handleResult reads the pay
            // flag and skips payment when it is false. This branch makes no listener callback.
            LoginContants.getInstance().setLoginStatus(initEntity.isLoginStatus());
            PayContants.getInstance().setPayStatus(initEntity.isPayStatus());

            WeldaTraProxy.getInstance().init(mCon, null);

        } else {
            if (mInitListener == null) {
                return;
            } else {
                SdkInitResult mInitResult = new SdkInitResult();

                String game_channel_id = GetMetaData.getInstance().getGameChannelId(mCon);
                // With no channel id configured, a failed server status is still reported as
                // success with code 0; with one, the server's error message goes out with code 1.
                if(TextUtils.isEmpty(game_channel_id)){
                    //还是正常返回成功
                    mInitResult.setErrorCode(0);
                    mInitResult.setErrorMesage("初始化成功");
                }else{
                    mInitResult.setErrorCode(1);
                    mInitResult.setErrorMesage(initEntity.getErrorMsg());
                }

                mInitListener.initResult(mInitResult);
            }
        }
    }
}
