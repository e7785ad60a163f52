/*
 * Static login-type flags; X5WebActivity reads only isWeChatLogin.
 */
package com.pribebex.h5appshell.model;

/**
 * 第三方登录方式：微信或QQ
 */
public class ThirdLoginModel {
    public static boolean isWeChatLogin;
    public static boolean isQQLogin;
}
