/*
 * Runs a RequestTask and returns its result of type T.
 */
package com.zalneren.mario.rpc.http.client;

import com.zalneren.mario.rpc.http.request.RequestTask;

public interface RequestDispatcher {
    <T, E extends Exception> T execute(RequestTask<T, E> task);
}
