/*
 * Maps 200 and 1 to a success text, and any other status to a failure text naming it.
 */
package com.weldatra.paysdk.utils;

/**
 * 状态码对应的提示
 */
public class StatusCodeUtil {
	public static String getMessage(int status) {
		if (status == 200 || status == 1) {
			return "请求成功";
		}
		return "请求失败，状态码：" + status;
	}
}
