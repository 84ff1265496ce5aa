/*
 * One request for a RequestDispatcher: the HTTP request to send and the parser that turns the
 * response body into the result of type T, failing with E.
 */
package com.zalneren.mario.rpc.http.request;

import org.apache.http.client.methods.HttpUriRequest;

public abstract class RequestTask<T, E extends Exception> {

    public abstract HttpUriRequest getHttpRequest();

    public abstract Parser<T, E> getParser();

    public interface Parser<T, E extends Exception> {
        T parse(String content) throws E;
    }
}
