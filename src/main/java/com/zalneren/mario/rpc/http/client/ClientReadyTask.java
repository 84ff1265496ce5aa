/*
 * Creates a DefaultHttpClient, puts it in slot zero, then wakes all threads waiting on the array's
 * lock.
 */
package com.zalneren.mario.rpc.http.client;

import org.apache.http.client.HttpClient;

final class ClientReadyTask implements Runnable {
    final HttpClient[] STORE;

    ClientReadyTask(HttpClient[] STORE) {
        this.STORE = STORE;
    }

    @Override
    public void run() {
        STORE[0] = new DefaultHttpClient();
        synchronized (STORE) {
            STORE.notifyAll();
        }
    }
}
