/*
 * Stand-in for the lidroid xUtils 2 request type: the methods the callers send.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        /**
         * Only POST is defined here, unlike xUtils 2, which also has GET, PUT, DELETE and others.
         */
        POST
    }
}
