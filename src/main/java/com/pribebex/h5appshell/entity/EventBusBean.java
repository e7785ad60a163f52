package com.pribebex.h5appshell.entity;

/**
 * 悬浮菜单事件：4 刷新，5 返回，6 登录
 */
public class EventBusBean {
    /**
     * Read by AppWebView.onMenuEvent. Values other than 4, 5 and 6 are ignored.
     */
    public int what;
}
