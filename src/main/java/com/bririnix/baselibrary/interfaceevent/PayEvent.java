/*
 * Posts a payment request and reports the outcome to ISdkPayListener. startPay stores the listener
 * and builds a PayRequest around mhandler, passing the shared login parameters. The handler is
 * bound to the Looper of the constructing thread. It routes message 7 to handleResult and turns
 * message 8 into a result with code 1 and the error text.
 */
package com.bririnix.baselibrary.interfaceevent;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bririnix.baselibrary.constant.LoginContants;
import com.bririnix.baselibrary.entity.SdkPayResult;
import com.bririnix.baselibrary.event.ISdkPayListener;
import com.bririnix.baselibrary.http.entity.PayEntity;
import com.bririnix.baselibrary.http.request.PayRequest;
import com.bririnix.baselibrary.util.MyLog;

public class PayEvent {
    private static final String TAG = "PayEvent";
    private Context mCon;
    private ISdkPayListener mPayListener;

    public PayEvent(Context mCon) {
        if (mCon != null) {
            this.mCon = mCon;
        }
    }

    /**
     * The no-argument Handler constructor requires a Looper on the thread that constructs
     * PayEvent.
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
        // A null listener keeps any listener stored by an earlier call, and that listener receives
        // this payment's result.
        if (payListener != null) {
            mPayListener = payListener;
        }

        PayRequest request = new PayRequest(mhandler);
        // The login-parameter object from LoginContants is passed as both request arguments.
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
            // Only status "1" reports success, with code 0; other statuses produce no callback.
            if ("1".equals(payEntity.getStatus())) {
                SdkPayResult mPayResult = new SdkPayResult();
                mPayResult.setErrorCode(0);
                mPayResult.setErrorMesage("支付成功");
                mPayListener.payResult(mPayResult);
            }
        }
    }
}
