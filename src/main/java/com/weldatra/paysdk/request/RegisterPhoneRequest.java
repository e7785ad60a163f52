/*
 * Submits a phone registration POST and reports to a Handler with code 3 and a RegisterResult on
 * success, or code 4 and a message string otherwise. It uses the shared CookieUtil cookie store
 * when one exists. Parsing errors in onSuccess are swallowed: status then stays 0, and the failure
 * branch picks the message.
 */
package com.weldatra.paysdk.request;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.paysdk.entity.RegisterResult;
import com.weldatra.paysdk.http.ResponseDecoder;
import com.weldatra.paysdk.utils.CookieUtil;
import com.weldatra.paysdk.utils.SdkLogger;
import com.weldatra.paysdk.utils.StatusCodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPhoneRequest {
	HttpUtils http = new HttpUtils();
	Handler handler;
	String phone;
	String code;

	public RegisterPhoneRequest(Handler handler, String phone, String code) {
		if (handler != null) {
			this.handler = handler;
		}
		if(!TextUtils.isEmpty(phone)){
			this.phone = phone;
		}else{
			this.phone = "";
		}
		if(!TextUtils.isEmpty(code)){
			this.code = code;
		}else{
			this.code = "";
		}
	}

	/**
	 * Builds the Message from code and payload and drops it silently when no Handler was given.
	 */
	private void postResult(int code, Object obj) {
		Message msg = new Message();
		msg.what = code;
		msg.obj = obj;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	

	public void sendPost(String url, RequestParams params) {
		// A missing URL or params reports code 4 before any request is sent.
		if (TextUtils.isEmpty(url) || params == null) {
			SdkLogger.debug("RegisterPhoneRequest", "fun#post url is null add params is null");
			postResult(4, "url未设或参数为空");
			return;
		}
		SdkLogger.debug("RegisterPhoneRequest", "fun#post url = " + url);
		// The shared cookie store is attached only when it exists; when it is null the client is
		// left unconfigured.
		if(CookieUtil.cookieStore!=null){
			http.configCookieStore(CookieUtil.cookieStore);
			SdkLogger.debug("RegisterPhoneRequest", "fun#post cookieStore not null");
		}else{
			SdkLogger.debug("RegisterPhoneRequest", "fun#post cookieStore is null");
		}
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						SdkLogger.debug("RegisterPhoneRequest", "onFailure" + msg);
						postResult(4, "网络异常");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String content = ResponseDecoder.decode(responseInfo);
						RegisterResult user = new RegisterResult();
						// phone and code are only echoed into the result as account and password;
						// the request body comes solely from params.
						user.setAccount(phone);
						user.setPassword(code);
						JSONObject jsonObject = null;
						// status starts at 0 so that an unparseable body falls through to failure,
						// e.g. non-JSON content leaves status 0 and code 4 is posted.
						int status = 0;
						// This default text survives only if parsing fails, and the failure branch
						// never reads msg; optString returns "" for a missing return_msg.
						String msg="数据解析异常";
						try {
							jsonObject = new JSONObject(
									content);
							status = jsonObject.optInt("status");
							user.setStatus("1");
							msg = jsonObject.optString("return_msg");
							SdkLogger.debug("RegisterPhoneRequest", "msg:" + msg);
						} catch (JSONException e) {
						} catch (Exception e) {
						}
						// 200 or 1 is success, and the posted result carries the server's
						// return_msg, which may be "".
						if (status == 200||status==1) {
							user.setMessage(msg);
							postResult(3, user);
						} else {
							String msgString = "";
							// jsonObject stays null when the response could not be parsed
							if (jsonObject != null && !TextUtils.isEmpty(jsonObject
									.optString("return_msg"))) {
								msgString = jsonObject.optString("return_msg");
							} else {
								// Without a usable return_msg the text comes from StatusCodeUtil,
								// e.g. getMessage(0) after a parse failure.
								msgString = StatusCodeUtil.getMessage(status);
							}
							SdkLogger.debug("RegisterPhoneRequest", "msg:" + msgString);
							postResult(4, msgString);
						}
					}
				});
	}

}
