package com.bririnix.baselibrary.entity;

/**
 * 支付结果：错误码（0 成功）和提示
 */
public class SdkPayResult extends SdkResult {
}
