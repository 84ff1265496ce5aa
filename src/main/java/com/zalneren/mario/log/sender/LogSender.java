/*
 * Posts a reporter's stored events to the config's server address, one JSON array per batch. A
 * batch the server takes (2xx) is marked sent and deleted from the store, and the next batch
 * follows; a batch that fails stays in the store for the next try.
 */
package com.zalneren.mario.log.sender;

import android.content.Context;
import android.util.Log;

import com.zalneren.mario.log.config.ReporterConfig;
import com.zalneren.mario.log.storage.LogStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LogSender {
    private static final String TAG = "LogSender";
    private static final int TIMEOUT_MS = 15000;

    private final LogStore store;
    private final ReporterConfig config;

    public LogSender(Context context, LogStore store, ReporterConfig config) {
        this.store = store;
        this.config = config;
    }

    /**
     * Sends batches until no event is waiting or a batch fails. Runs off the main thread.
     */
    public void send() {
        while (true) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            long lastId = store.writeTo(body);
            if (lastId <= 0 || !post(body.toByteArray())) {
                return;
            }
            store.markSent(lastId);
            store.deleteUpTo(lastId);
        }
    }

    private boolean post(byte[] body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(config.getServerUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(body.length);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (IOException e) {
            Log.w(TAG, "events kept for the next try: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
