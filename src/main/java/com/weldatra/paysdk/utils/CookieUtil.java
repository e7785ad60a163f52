/*
 * Static process-wide holder; the pay SDK test resets it to null after each test.
 */
package com.weldatra.paysdk.utils;

import java.net.CookieStore;

/**
 * 请求共用的 Cookie，未设置时为 null
 */
public class CookieUtil {
	public static CookieStore cookieStore;
}
