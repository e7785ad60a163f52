/*
 * Process-wide static settings with no logic. The first group holds values from the manifest: app
 * IDs and keys, start page time, cache, login and share switches, and openSDK. The second holds
 * the online configuration: version, download address and size, game URL, guide pages, and screen,
 * menu and pay switches. Every field keeps Java's default of null, 0 or false until something
 * assigns it, except listGuideURL.
 */
package com.pribebex.h5appshell.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 微端包设置：清单文件的本地设置和在线配置
 */
public class SetingsModel {
    //清单文件本地设置
    public static String Apply_Id;
    public static String QQ_AppId;
    public static String QQ_AppKey;
    public static String WeChat_AppId;
    public static String WeChat_AppSecret;
    public static String Sina_AppKey;
    public static String Sina_AppSecret;
    public static String Sina_Callback;
    public static int StartPageTime;
    public static boolean openCache;
    public static boolean openQQJsLogin;
    public static boolean openWeChatJsLogin;
    public static boolean appShare;
    public static boolean openQQShare;
    public static boolean openQzoneShare;
    public static boolean openWeChatShare;
    public static boolean openMomentsShare;
    public static boolean openWeiboShare;
    public static boolean openSDK;
    //在线配置
    public static int Version;
    public static String DownLoadUrl;
    public static String FileSize;
    public static boolean openGif;
    public static boolean fullScreen;
    public static int Status;
    public static String H5Game_URL;
    public static boolean openGuidePage;
    /**
     * Starts as an empty shared list, so every reader sees the same entries.
     */
    public static List<Object> listGuideURL = new ArrayList<Object>();
    public static boolean clearCache;
    public static boolean landscapeScreen;
    public static boolean openMenu;
    public static boolean openAppPay;
    public static boolean getDevicecIMEI;
    public static boolean getChannelInfo;
}
