/*
 * Stand-in for the lidroid xUtils 2 HTTP error: the HTTP status code, or 0 for an I/O failure.
 */
package com.lidroid.xutils.exception;

import java.io.IOException;

public class HttpException extends IOException {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause.toString(), cause);
        this.exceptionCode = 0;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
