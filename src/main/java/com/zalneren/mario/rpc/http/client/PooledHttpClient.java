/*
 * Apache's DefaultHttpClient over a shared connection manager, so that HttpClientFactory's clients
 * pool their connections across threads.
 */
package com.zalneren.mario.rpc.http.client;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.params.HttpParams;

@SuppressWarnings("deprecation")
public class PooledHttpClient extends org.apache.http.impl.client.DefaultHttpClient {

    public PooledHttpClient(ClientConnectionManager cm, HttpParams params) {
        super(cm, params);
    }
}
