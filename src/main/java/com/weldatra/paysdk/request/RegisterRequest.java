/*
 * Submits an account registration POST over the shared CookieUtil cookie store and reports to a
 * Handler: code 3 with a RegisterResult on success, code 4 with a message string otherwise. The
 * constructor turns empty credentials into "", and they are only echoed into the result. In
 * onSuccess, parsing errors are swallowed; status then stays 0, and the failure branch builds the
 * message from StatusCodeUtil.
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

public class RegisterRequest {
	HttpUtils http = new HttpUtils();
	Handler handler;
	String username;
	String password;

	public RegisterRequest(Handler handler, String username, String password) {
		if (handler != null) {
			this.handler = handler;
		}
		if(!TextUtils.isEmpty(username)){
			this.username = username;
		}else{
			this.username = "";
		}
		if(!TextUtils.isEmpty(password)){
			this.password = password;
		}else{
			this.password = "";
		}
	}

	/**
	 * Sends code and payload as a Message, or nothing when the Handler is null.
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
		// A missing URL or params reports code 4 without touching the network.
		if (TextUtils.isEmpty(url) || params == null) {
			SdkLogger.debug("RegisterRequest", "fun#post url is null add params is null");
			postResult(4, "url未设或参数为空");
			return;
		}
		SdkLogger.debug("RegisterRequest", "fun#post url = " + url);
		// The shared cookie store is passed on every call with no null check.
		http.configCookieStore(CookieUtil.cookieStore);
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					// Logs the exception code, both messages and the stack trace array reference,
					// then reports code 4 with a fixed text.
					@Override
					public void onFailure(HttpException error, String msg) {
						SdkLogger.debug("RegisterRequest", "onFailure" + msg);
						SdkLogger.debug("RegisterRequest", "onFailure"
								+ error.getExceptionCode());
						SdkLogger.debug("RegisterRequest", "onFailure"
								+ error.getLocalizedMessage());
						SdkLogger.debug("RegisterRequest", "onFailure"
								+ error.getMessage());
						SdkLogger.debug("RegisterRequest", "onFailure"
								+ error.getStackTrace());
						postResult(4, "网络异常");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Logs the raw body before ResponseDecoder turns it into the text parsed
						// below.
						SdkLogger.debug("RegisterRequest", "fun#responseInfo.result = "
								+ responseInfo.result);
						String content = ResponseDecoder.decode(responseInfo);
						RegisterResult user = new RegisterResult();
						user.setAccount(username);
						user.setPassword(password);
						JSONObject jsonObject = null;
						int status = 0;
						// msg needs no initial value: the success branch never reads it, and the
						// failure branch assigns it before use.
						String msg;
						try {
							jsonObject = new JSONObject(
									content);
							status = jsonObject.optInt("status");
							msg = jsonObject.optString("return_msg");
							user.setStatus("1");
						} catch (JSONException e) {
						} catch (Exception e) {
						}
						// On success the result is posted without a message; the return_msg read
						// above is not attached.
						if (status == 200||status==1) {
							postResult(3, user);
						} else {
							// jsonObject stays null when the response could not be parsed
							if (jsonObject != null && !TextUtils.isEmpty(jsonObject
									.optString("return_msg"))) {
								msg = jsonObject.optString("return_msg");
							} else {
								// Without a usable return_msg, StatusCodeUtil supplies the text,
								// e.g. getMessage(0) when parsing failed.
								msg = StatusCodeUtil.getMessage(status);
							}
							SdkLogger.debug("RegisterRequest", "msg:" + msg);
							// The message is stored on the result, but only the string is posted
							// with code 4.
							user.setMessage(msg);
							postResult(4, msg);
						}
					}
				});
	}

}
