/*
 * Base for every SDK call. send adds game_appid and promote_id from the parameters saved by
 * XGApi.init, appends the caller's fields, posts a form to sdkURL plus the path, and turns the
 * reply into one Handler message. A status of 200 or 1 lets the subclass's parse build the success
 * object; any other status sends a text, and bad JSON or a network error sends a fixed text.
 * XGApi.init must have stored its parameters before send is called.
 */
package com.bririnix.baselibrary.http.request;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bririnix.baselibrary.XGApi;
import com.bririnix.baselibrary.entity.SdkInitParams;
import com.bririnix.baselibrary.util.MyLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.paysdk.utils.StatusCodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * SDK接口请求：向初始化时给的 SDK_URL 加路径发送表单POST；状态 200 或 1 时以 successCode 发送 parse
 * 的结果，否则以 failCode 发送提示（服务器的 return_msg 优先）
 */
abstract class SdkRequest {
    /**
     * Each request object has its own client.
     */
    private final HttpUtils http = new HttpUtils();
    private final Handler handler;
    /**
     * Message codes chosen by each subclass: 3 and 4 for login, 5 and 6 for orders, 7 and 8 for
     * pay.
     */
    private final int successCode;
    private final int failCode;

    SdkRequest(Handler handler, int successCode, int failCode) {
        this.handler = handler;
        this.successCode = successCode;
        this.failCode = failCode;
    }

    /**
     * Builds a message with what set to the code and obj to the payload; with no handler the
     * result is dropped.
     */
    private void postResult(int code, Object obj) {
        Message msg = new Message();
        msg.what = code;
        msg.obj = obj;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    void send(String path, Map<String, String> params) {
        SdkInitParams initParams = XGApi.getInstance().getSdkInitParams();
        final String tag = getClass().getSimpleName();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("game_appid", initParams.getGameAppId());
        requestParams.addBodyParameter("promote_id", initParams.getPromotionId());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            requestParams.addBodyParameter(entry.getKey(), entry.getValue());
        }
        // No separator is added, so sdkURL must end where the path can follow directly.
        String url = initParams.getSdkURL() + path;
        MyLog.d(tag, "fun#post url = " + url);
        http.send(HttpRequest.HttpMethod.POST, url, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // optInt gives 0 when status is missing or not a number, which leads
                            // to the failure branches.
                            int status = jsonObject.optInt("status");
                            if (status == 200 || status == 1) {
                                // parse runs only here, so side effects such as LoginRequest
                                // saving login data happen only on success.
                                postResult(successCode, parse(jsonObject));
                            } else if (!TextUtils.isEmpty(jsonObject.optString("return_msg"))) {
                                // A non-empty return_msg is used ahead of the status-code text.
                                postResult(failCode, jsonObject.optString("return_msg"));
                            } else {
                                // Used when return_msg is absent or empty; for example, status 0
                                // with no message is looked up as 0.
                                postResult(failCode, StatusCodeUtil.getMessage(status));
                            }
                        } catch (JSONException e) {
                            // Reached when the body is not a JSON object, such as a plain-text or
                            // HTML body.
                            postResult(failCode, "解析数据异常");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The log gets the exception code and message, while the handler gets only
                        // the general text.
                        MyLog.w(tag, "onFailure " + error.getExceptionCode() + " " + msg);
                        postResult(failCode, "网络异常");
                    }
                });
    }

    /**
     * 把成功的应答转成事件需要的对象
     */
    abstract Object parse(JSONObject jsonObject);
}
