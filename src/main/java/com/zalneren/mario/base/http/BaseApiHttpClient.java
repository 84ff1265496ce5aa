/*
 * An HttpClient that hands every call to the client it wraps.
 */
package com.zalneren.mario.base.http;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;

/**
 * Wraps another HttpClient and forwards all eight execute overloads, plus getParams and
 * getConnectionManager, with the same arguments, results and exceptions. It adds no behaviour of
 * its own.
 */
@SuppressWarnings("deprecation")
public class BaseApiHttpClient implements HttpClient {
    /**
     * Receives every call; the constructor stores it as given, with no check.
     */
    private final HttpClient delegate;

    public BaseApiHttpClient(HttpClient delegate) {
        this.delegate = delegate;
    }

    /**
     * Same as the constructor, but the return type is the HttpClient interface.
     */
    public static HttpClient wrap(HttpClient client) {
        return new BaseApiHttpClient(client);
    }

    @Override
    public HttpParams getParams() {
        // Returns exactly what the wrapped client returns, so changes made through the result
        // apply to that client.
        return delegate.getParams();
    }

    @Override
    public ClientConnectionManager getConnectionManager() {
        return delegate.getConnectionManager();
    }

    @Override
    public HttpResponse execute(HttpUriRequest request) throws IOException, ClientProtocolException {
        // IOException and ClientProtocolException from the wrapped client pass through unchanged.
        return delegate.execute(request);
    }

    @Override
    public HttpResponse execute(HttpUriRequest request, HttpContext context)
            throws IOException, ClientProtocolException {
        // The HttpContext is handed on as given, so any state kept in it stays with the caller.
        return delegate.execute(request, context);
    }

    @Override
    public HttpResponse execute(HttpHost target, HttpRequest request) throws IOException, ClientProtocolException {
        return delegate.execute(target, request);
    }

    @Override
    public HttpResponse execute(HttpHost target, HttpRequest request, HttpContext context)
            throws IOException, ClientProtocolException {
        return delegate.execute(target, request, context);
    }

    @Override
    public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler)
            throws IOException, ClientProtocolException {
        // In the handler overloads, reading and releasing the response is left to the wrapped
        // client.
        return delegate.execute(request, handler);
    }

    @Override
    public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler, HttpContext context)
            throws IOException, ClientProtocolException {
        return delegate.execute(request, handler, context);
    }

    @Override
    public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> handler)
            throws IOException, ClientProtocolException {
        return delegate.execute(target, request, handler);
    }

    @Override
    public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> handler,
            HttpContext context) throws IOException, ClientProtocolException {
        return delegate.execute(target, request, handler, context);
    }
}
