package com.pribebex.h5appshell.entity;

/**
 * 全局常量
 */
public class Constant {
    /**
     * 设备OAID，由WelcomeActivity.getOAID写入
     */
    public static String OAID;
}
