/*
 * Stand-in for the lidroid xUtils 2 response: the body that the request read.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
