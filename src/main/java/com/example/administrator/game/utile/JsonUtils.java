/*
 * Converts objects to JSON text and back through one shared Gson instance, which is safe to reuse
 * across threads.
 */
package com.example.administrator.game.utile;

import com.google.gson.Gson;

/**
 * Turns objects into JSON text and back.
 */
public class JsonUtils {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T parseJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
