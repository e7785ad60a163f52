/*
 * Gives request handlers a body string that is never null, so they can parse it without null
 * checks.
 */
package com.weldatra.paysdk.http;

import com.lidroid.xutils.http.ResponseInfo;

/**
 * 取出应答内容
 */
public class ResponseDecoder {
	/**
	 * 应答内容，没有时为 ""
	 */
	public static String decode(ResponseInfo<String> responseInfo) {
		if (responseInfo == null || responseInfo.result == null) {
			return "";
		}
		return responseInfo.result;
	}
}
