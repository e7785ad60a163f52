/*
 * Plain holder for a register reply: the account and password the caller sent, plus the server's
 * status and message, all as strings.
 */
package com.weldatra.paysdk.entity;

/**
 * 注册结果
 */
public class RegisterResult {
	private String account;
	/**
	 * The pay SDK tests expect this to echo the password given to the request's constructor.
	 */
	private String password;
	private String status;
	private String message;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
