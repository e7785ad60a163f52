/*
 * Holds the endpoint addresses, built by plain concatenation from one base that the static block
 * sets to a local default; each later setBaseUrl call replaces both addresses, so the base must
 * end with "/".
 */
package com.pribebex.h5appshell.urls;

/**
 * 接口地址，都由同一个服务器地址拼成
 */
public class Urls {
    //在线配置
    public static String GetSetings;
    //token自动登录
    public static String tokenLogin;

    static {
        setBaseUrl("http://localhost:8090/");
    }

    /**
     * 设置服务器地址（以 / 结尾）
     */
    public static void setBaseUrl(String baseUrl) {
        GetSetings = baseUrl + "app/get_setings";
        tokenLogin = baseUrl + "app/token_login";
    }
}
