package com.bririnix.baselibrary.entity;

/**
 * 初始化结果：错误码（0 成功）和提示
 */
public class SdkInitResult extends SdkResult {
}
