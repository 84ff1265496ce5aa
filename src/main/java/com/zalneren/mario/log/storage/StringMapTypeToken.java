/*
 * Gson type token that captures HashMap<String, String> as a generic type; the LogStore it holds
 * is only stored.
 */
package com.zalneren.mario.log.storage;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

// Gson type token for a map of strings to strings.
class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
    final LogStore config;

    StringMapTypeToken(LogStore config) {
        super();
        this.config = config;
    }
}
