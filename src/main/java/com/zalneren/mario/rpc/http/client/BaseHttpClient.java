/*
 * Sends RequestTasks through one pooled API client (DefaultHttpClient: 60 s read, 30 s connect)
 * and parses each body with the task's parser. Failures (I/O, an error status, an unparseable
 * body) leave execute as an undeclared ExecutionException holding the cause.
 */
package com.zalneren.mario.rpc.http.client;

import com.zalneren.mario.rpc.http.request.RequestTask;
import com.zalneren.mario.rpc.http.response.ResponseReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class BaseHttpClient implements RequestDispatcher {
    protected volatile boolean running = true;
    private final HttpClient client;

    public BaseHttpClient() {
        client = new DefaultHttpClient();
    }

    protected HttpResponse sendRequest(HttpUriRequest request) {
        try {
            return client.execute(request);
        } catch (IOException e) {
            throw sneakyThrow(new ExecutionException(e));
        }
    }

    @Override
    public <T, E extends Exception> T execute(RequestTask<T, E> request) {
        if (!running) {
            throw sneakyThrow(
                    new ExecutionException(new IllegalStateException("The client has been shut down.")));
        }
        HttpResponse response = sendRequest(request.getHttpRequest());
        try {
            return request.getParser().parse(new ResponseReader().read(response));
        } catch (Exception e) {
            throw sneakyThrow(new ExecutionException(e));
        }
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <X extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws X {
        throw (X) thrown;
    }
}
