/*
 * Creates a PooledHttpClient over the given connection manager and parameters, puts it in slot
 * zero, then wakes all threads waiting on the array's lock.
 */
package com.zalneren.mario.rpc.http.client;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.params.HttpParams;

final class ClientReadyTask implements Runnable {
    final HttpClient[] STORE;
    final ClientConnectionManager cm;
    final HttpParams params;

    ClientReadyTask(HttpClient[] STORE, ClientConnectionManager cm, HttpParams params) {
        this.STORE = STORE;
        this.cm = cm;
        this.params = params;
    }

    @Override
    public void run() {
        STORE[0] = new PooledHttpClient(cm, params);
        synchronized (STORE) {
            STORE.notifyAll();
        }
    }
}
