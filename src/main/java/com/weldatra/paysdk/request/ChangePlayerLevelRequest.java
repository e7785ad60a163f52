/*
 * Sends a POST to a caller-supplied URL and reports the outcome to a Handler as a Message: what is
 * 86 on success and 85 on any failure, and obj holds a text message. The constructor stores the
 * Handler, then sendPost checks its inputs and sends through xUtils HttpUtils. The anonymous
 * callback decodes the body with ResponseDecoder, reads its JSON status and routes every outcome
 * through postResult.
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
import com.weldatra.paysdk.http.ResponseDecoder;
import com.weldatra.paysdk.utils.SdkLogger;
import com.weldatra.paysdk.utils.StatusCodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePlayerLevelRequest {
	HttpUtils http = new HttpUtils();
	Handler handler;
	String level;

	public ChangePlayerLevelRequest(Handler handler, String level) {
		if (handler != null) {
			this.handler = handler;
		}
		if(!TextUtils.isEmpty(level)){
			this.level = level;
		}else{
			this.level = "";
		}
	}

	/**
	 * Wraps the code and payload in a new Message; with no Handler the result is dropped silently,
	 * so callers who need the outcome must pass one.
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
		// An empty URL or missing params reports code 85 at once, before any network call is made.
		if (TextUtils.isEmpty(url) || params == null) {
			SdkLogger.debug("ChangePlayerLevelRequest", "fun#post url is null add params is null");
			postResult(85, "参数为空");
			return;
		}
		SdkLogger.info("ChangePlayerLevelRequest", "fun#post url = " + url);
		// send returns before the response arrives, so the outcome comes back only through one of
		// the two callbacks below.
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						SdkLogger.debug("ChangePlayerLevelRequest", "onFailure"
								+ msg);
						SdkLogger.debug("ChangePlayerLevelRequest", "onFailure"
								+ error.getExceptionCode()
								+ error.getStackTrace() + error.getMessage());
						postResult(85,
								"网络异常");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String content = ResponseDecoder.decode(responseInfo);
						try {
							JSONObject jsonObject = new JSONObject(
									content);
							int status = jsonObject.optInt("status");
							// A server status of 200 or 1 counts as success; optInt yields 0 when
							// "status" is absent, which lands in the failure branch.
							if (status == 200 || status == 1) {
								postResult(
										86,
										StatusCodeUtil.getMessage(status));
							} else {
								String msg = "";
								// Prefers a non-empty return_msg from the server; otherwise falls
								// back to the text StatusCodeUtil maps the status to, e.g. a
								// missing status gives getMessage(0).
								if (!TextUtils.isEmpty(jsonObject
										.optString("return_msg"))) {
									msg = jsonObject
											.optString("return_msg");
								} else {
									msg = StatusCodeUtil
											.getMessage(status);
								}
								SdkLogger.debug("ChangePlayerLevelRequest", "msg:" + msg);
								postResult(
										85,
										msg);
							}
						} catch (JSONException e) {
							// Any exception while parsing is reported as code 85 with a fixed text
							// instead of escaping the callback.
							postResult(85,
									"解析数据异常");
						} catch (Exception e) {
							postResult(85,
									"解析数据异常");
						}
					}
				});
	}

}
