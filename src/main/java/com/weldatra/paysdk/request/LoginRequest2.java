/*
 * Performs a login POST and hands the result to a Handler: code 1 with a populated LoginResult on
 * success, code 2 with a message string otherwise. The constructor turns empty credentials into
 * "", so the LoginResult built in onSuccess never carries a null account or password. These
 * credentials are only echoed into the result; the request body comes entirely from params.
 * sendPost checks its inputs and sends through xUtils HttpUtils, and the callback decodes the body
 * with ResponseDecoder and copies its JSON fields onto the result before posting.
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
import com.weldatra.paysdk.entity.LoginResult;
import com.weldatra.paysdk.http.ResponseDecoder;
import com.weldatra.paysdk.utils.SdkLogger;
import com.weldatra.paysdk.utils.StatusCodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest2 {
	HttpUtils http = new HttpUtils();
	Handler handler;
	String username;
	String password;

	public LoginRequest2(Handler handler, String username, String password) {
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
	 * Nothing is posted when the Handler is null, so the caller gets no result at all.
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
		// A missing URL or params reports code 2 immediately, without contacting the server.
		if (TextUtils.isEmpty(url) || params == null) {
			SdkLogger.debug("LoginRequest", "fun#post url is null add params is null");
			postResult(2, "参数为空");
			return;
		}
		SdkLogger.info("LoginRequest", "fun#post url = " + url);
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					// Every failure xUtils reports here collapses into code 2 with one fixed text;
					// the exception details go only to the log.
					@Override
					public void onFailure(HttpException error, String msg) {
						SdkLogger.debug("LoginRequest", "onFailure" + msg);
						SdkLogger.debug("LoginRequest", "onFailure"
								+ error.getExceptionCode()
								+ error.getStackTrace() + error.getMessage());
						postResult(2, "网络异常");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String content = ResponseDecoder.decode(responseInfo);
						// The result is built before parsing so account and password are attached
						// whatever the outcome, though it is posted only on success.
						LoginResult user = new LoginResult();
						user.setAccount(username);
						user.setPassword(password);
						try {
							JSONObject jsonObject = new JSONObject(content);
							int status = jsonObject.optInt("status");
							// Status 200 and 1 both mean success, and in either case the
							// LoginResult's own status is set to "1".
							if (status == 200 || status == 1) {
								user.setStatus("1");
								user.setMessage(jsonObject.optString("return_msg"));
								user.setUserId(jsonObject.optString("user_id"));
								user.setSign(jsonObject.optString("sign"));
								user.setTimeStamp(jsonObject.optString("timeStamp"));
								user.setToken(jsonObject.optString("token"));
								// is_uc defaults to "0" when absent, while the other missing
								// fields come back as "" from optString.
								user.setIsUc(jsonObject.optString("is_uc","0"));
								postResult(1,
										user);
							} else {
								String msg = "";
								// Uses a non-empty return_msg if present; otherwise the text
								// StatusCodeUtil gives for the status, e.g. getMessage(0) when
								// status was missing.
								if (!TextUtils.isEmpty(jsonObject
										.optString("return_msg"))) {
									msg = jsonObject.optString("return_msg");
								} else {
									msg = StatusCodeUtil.getMessage(status);
								}
								SdkLogger.debug("LoginRequest", "msg:" + msg);
								postResult(2, msg);
							}
						} catch (JSONException e) {
							// A body that is not valid JSON, or any other parsing exception,
							// becomes code 2 with a fixed text.
							postResult(2, "解析数据异常");
						} catch (Exception e) {
							postResult(2, "解析数据异常");
						}
					}
				});
	}

}
