/*
 * API client over a pooled HttpClient with a 60 s read timeout and a 30 s connect timeout.
 */
package com.zalneren.mario.rpc.http.client;

import com.zalneren.mario.base.http.BaseApiHttpClient;

@SuppressWarnings({"UnusedDeclaration"})
public class DefaultHttpClient extends BaseApiHttpClient {

    public DefaultHttpClient() {
        super(HttpClientFactory.createClient(60000, 30000));
    }
}
