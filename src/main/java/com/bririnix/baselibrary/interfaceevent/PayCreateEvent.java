/*
 * Creates a payment order on the server, then launches payment through WeldaTraProxy.
 * startPayCreate requires a stored account and user id and otherwise reports code 8 through
 * XGApi.payCallBack. It then keeps the props and posts a PayCreateRequest with the login parameter
 * channel_uid. The handler routes message 5 to handleResult and only logs message 6. handleResult
 * checks the shared pay flag, stores the returned extend data and amount in PayContants, and calls
 * WeldaTraProxy.pay.
 */
package com.bririnix.baselibrary.interfaceevent;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bririnix.baselibrary.XGApi;
import com.bririnix.baselibrary.constant.LoginContants;
import com.bririnix.baselibrary.constant.PayContants;
import com.bririnix.baselibrary.entity.GamePropsInfo;
import com.bririnix.baselibrary.entity.SdkPayResult;
import com.bririnix.baselibrary.http.entity.PayCreateEntity;
import com.bririnix.baselibrary.http.request.PayCreateRequest;
import com.bririnix.baselibrary.reflection.WeldaTraProxy;
import com.bririnix.baselibrary.util.MyLog;

public class PayCreateEvent {
    private static final String TAG = "PayCreateEvent";
    private Context mCon;
    private GamePropsInfo gamePropsInfo;

    public PayCreateEvent(Context mCon) {
        if (mCon != null) {
            this.mCon = mCon;
        }
    }

    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5: // order creation succeeded
                    PayCreateEntity data = (PayCreateEntity) msg.obj;
                    handleResult(data);
                    break;
                case 6: // order creation failed
                    String errorMsg = (String) msg.obj;
                    MyLog.w(TAG, errorMsg);
                    break;
                default:
                    break;
            }
        }
    };


    public void startPayCreate(GamePropsInfo gamePropsInfo) {

        // The non-short-circuit | evaluates both getters; an empty or null account or user id
        // stops the order here.
        if (TextUtils.isEmpty(LoginContants.getInstance().getAccount()) | TextUtils.isEmpty(LoginContants.getInstance().getUserId())) {
            SdkPayResult mPayResult = new SdkPayResult();
            mPayResult.setErrorCode(8);
            mPayResult.setErrorMesage("请先登录再进行支付");
            XGApi.getInstance().payCallBack(mPayResult);

            MyLog.d(TAG,"请先登录再进行支付" + LoginContants.getInstance().isLoginStatus());

            return;
        }

        // Saved here because handleResult runs later on the handler and passes these props to
        // WeldaTraProxy.pay.
        this.gamePropsInfo = gamePropsInfo;
        PayCreateRequest request = new PayCreateRequest(mhandler);
        request.post(mCon, gamePropsInfo,
                LoginContants.getInstance().getLoginParams().get("channel_uid").toString());
    }


    /**
     * 处理结果
     *
     * @param payCreateEntity
     */
    private void handleResult(PayCreateEntity payCreateEntity) {
        MyLog.w(TAG, payCreateEntity.toString());


        // InitEvent sets this flag from the init response; when it is false, no payment starts and
        // no callback is made.
        if (!PayContants.getInstance().isPayStatus()) {
            MyLog.d(TAG, "当前支付不可用" + "pay" + PayContants.getInstance().isPayStatus());
            return;
        }

        if ("1".equals(payCreateEntity.getStatus())) {
            if (payCreateEntity.getExtend() != null) {
                PayContants.getInstance().setBackExtend(payCreateEntity.getExtend());
            }

            if (payCreateEntity.getPay_amount() != null) {
                // The amount string is parsed as an int, so "600" becomes 600; a non-numeric value
                // makes Integer.parseInt throw NumberFormatException.
                PayContants.getInstance().setBackPropsPrice(Integer.parseInt(payCreateEntity.getPay_amount()));
            }
        }

        //开始调用支付sdk
        WeldaTraProxy.getInstance().pay(mCon, gamePropsInfo);
    }
}
