/*
 * One usage event: its category and action, the time it happened and the parameters sent with it.
 * The store that keeps it gives it its id.
 */
package com.zalneren.mario.log.model;

import java.util.HashMap;
import java.util.Map;

public class LogEventModel {
    private final String category;
    private final String action;
    private final long time;
    private final Map<String, String> params;

    public LogEventModel(String category, String action, long time, Map<String, String> params) {
        this.category = category;
        this.action = action;
        this.time = time;
        this.params = new HashMap<String, String>(params);
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public long getTime() {
        return time;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
