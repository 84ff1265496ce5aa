/*
 * Sorts a failed request's ExecutionException for callers that retry. Retryable: a network
 * failure (an IOException anywhere in the cause chain) or a server error (status 5xx), worth
 * another try after a wait. Recoverable: the server refused the request itself (status 4xx, such
 * as a page past the end), which the caller may treat as an empty result instead of an error.
 */
package com.zalneren.mario.rpc.http.exception;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public final class HttpExceptionHelper {

    private HttpExceptionHelper() {
    }

    public static boolean isRetryable(ExecutionException e) {
        for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) {
            if (cause instanceof IOException) {
                return true;
            }
            if (cause instanceof HttpException && ((HttpException) cause).getStatusCode() >= 500) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRecoverable(ExecutionException e) {
        Throwable cause = e.getCause();
        if (cause instanceof HttpException) {
            int status = ((HttpException) cause).getStatusCode();
            return status >= 400 && status < 500;
        }
        return false;
    }
}
