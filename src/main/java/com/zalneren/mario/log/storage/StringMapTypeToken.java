/*
 * Gson type token that captures HashMap<String, String> as a generic type.
 */
package com.zalneren.mario.log.storage;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

// Gson type token for a map of strings to strings.
class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
}
