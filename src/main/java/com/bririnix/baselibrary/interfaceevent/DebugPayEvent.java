/*
 * Runs a debug payment round trip. startPay stores the listener and posts a DebugPayRequest built
 * around mhandler, passing the shared login parameters. The handler routes message 7 to
 * handleResult and turns message 8 into a result with code 1 and the error text. Callers receive
 * every reported outcome through ISdkPayListener.payResult.
 */
package com.bririnix.baselibrary.interfaceevent;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bririnix.baselibrary.constant.LoginContants;
import com.bririnix.baselibrary.entity.SdkPayResult;
import com.bririnix.baselibrary.event.ISdkPayListener;
import com.bririnix.baselibrary.http.entity.PayEntity;
import com.bririnix.baselibrary.http.request.DebugPayRequest;
import com.bririnix.baselibrary.util.MyLog;

public class DebugPayEvent {
    private static final String TAG = "DebugPayEvent";
    private Context mCon;
    private ISdkPayListener mPayListener;

    public DebugPayEvent(Context mCon) {
        if (mCon != null) {
            this.mCon = mCon;
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs DebugPayEvent; that thread needs a Looper, and messages are handled on it.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 7: // pay request succeeded
                    PayEntity data = (PayEntity) msg.obj;
                    handleResult(data);
                    break;
                case 8: // pay request failed
                    String errorMsg = (String) msg.obj;
                    SdkPayResult mPayResult = new SdkPayResult();
                    mPayResult.setErrorCode(1);
                    mPayResult.setErrorMesage(errorMsg);
                    returnPayResult(mPayResult);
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
    private void returnPayResult(SdkPayResult result) {
        if (mPayListener != null && result != null) {
            mPayListener.payResult(result);
        }
    }

    public void startPay(ISdkPayListener payListener) {
        // A null listener keeps whichever listener an earlier call stored, so that listener
        // receives this request's result.
        if (payListener != null) {
            mPayListener = payListener;
        }

        DebugPayRequest request = new DebugPayRequest(mhandler);
        // The same login-parameter object from LoginContants is passed as both request arguments.
        request.post(mCon, LoginContants.getInstance().getLoginParams(), LoginContants.getInstance().getLoginParams());
    }

    /**
     * 处理结果
     *
     * @param payEntity
     */
    private void handleResult(PayEntity payEntity) {

        MyLog.w(TAG, payEntity.toString());

        // Without a listener the response is only logged.
        if (mPayListener == null) {
            return;
        } else {
            // Only status "1" produces a callback, with code 0; any other status is logged above
            // and reported nowhere.
            if ("1".equals(payEntity.getStatus())) {
                SdkPayResult mPayResult = new SdkPayResult();
                mPayResult.setErrorCode(0);
                mPayResult.setErrorMesage("支付成功");
                mPayListener.payResult(mPayResult);
            }
        }
    }
}
