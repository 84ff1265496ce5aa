/*
 * A request that got no usable answer: the server's status when it answered with an error
 * (statusCode), or 0 with the I/O failure as the cause when the body could not be read.
 */
package com.zalneren.mario.rpc.http.exception;

public class HttpException extends Exception {
    private final int statusCode;

    public HttpException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
        this.statusCode = 0;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
