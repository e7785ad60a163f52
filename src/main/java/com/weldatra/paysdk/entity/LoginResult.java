/*
 * Holds a login reply: the account, password, status and message fields inherited from
 * RegisterResult, plus user id, sign, time stamp, token and isUc, all kept as strings.
 */
package com.weldatra.paysdk.entity;

/**
 * 登录结果
 */
public class LoginResult extends RegisterResult {
	private String userId;
	private String sign;
	private String timeStamp;
	private String token;
	/**
	 * Kept as a string; the pay SDK test expects "0" here after a successful login even though the
	 * reply carries no such field.
	 */
	private String isUc;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getIsUc() {
		return isUc;
	}

	public void setIsUc(String isUc) {
		this.isUc = isUc;
	}
}
