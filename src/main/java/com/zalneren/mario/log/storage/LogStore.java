/*
 * Keeps a reporter's events in a private SharedPreferences file of its own until they are sent.
 * Each event is a map of strings, stored as JSON under its id (1, 2, ...); "last_id" holds the id
 * of the newest event and "sent" the id of the last event sent. writeTo hands out the oldest
 * unsent events, at most BATCH_SIZE at a time.
 */
package com.zalneren.mario.log.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalneren.mario.log.model.LogEventModel;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LogStore implements LogEventStorage {
    static final int BATCH_SIZE = 50;
    private static final String KEY_LAST_ID = "last_id";
    private static final String KEY_SENT = "sent";

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    private final Type mapType = new StringMapTypeToken().getType();

    public LogStore(Context context, String reportingId) {
        prefs = context.getSharedPreferences("mario-log-" + reportingId, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void append(LogEventModel event) {
        long id = prefs.getLong(KEY_LAST_ID, 0L) + 1;
        HashMap<String, String> fields = new HashMap<String, String>(event.getParams());
        fields.put("category", event.getCategory());
        fields.put("action", event.getAction());
        fields.put("time", String.valueOf(event.getTime()));
        prefs.edit().putString(String.valueOf(id), gson.toJson(fields, mapType))
                .putLong(KEY_LAST_ID, id).commit();
    }

    @Override
    public synchronized void markSent(long eventId) {
        prefs.edit().putLong(KEY_SENT, eventId).commit();
    }

    @Override
    public synchronized void deleteUpTo(long cutOffBoundary) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (TextUtils.isDigitsOnly(key) && Long.parseLong(key) <= cutOffBoundary) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    /**
     * Writes the oldest unsent events as a JSON array of string maps.
     *
     * @return the id of the last event written, or 0 when no event is waiting.
     */
    @Override
    public synchronized long writeTo(OutputStream outputStream) {
        long lastId = prefs.getLong(KEY_LAST_ID, 0L);
        long written = 0;
        List<HashMap<String, String>> batch = new ArrayList<HashMap<String, String>>();
        for (long id = prefs.getLong(KEY_SENT, 0L) + 1; id <= lastId && batch.size() < BATCH_SIZE; id++) {
            String json = prefs.getString(String.valueOf(id), null);
            if (json != null) {
                batch.add(gson.<HashMap<String, String>>fromJson(json, mapType));
                written = id;
            }
        }
        if (written > 0) {
            Writer writer = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
            gson.toJson(batch, writer);
            try {
                writer.flush();
            } catch (IOException e) {
                return 0;
            }
        }
        return written;
    }
}
