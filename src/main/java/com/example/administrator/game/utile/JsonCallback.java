/*
 * Streams an OkHttp response body through a new Gson into the class given at construction. A null
 * body or a null class yields null; subclasses supply the remaining callbacks.
 */
package com.example.administrator.game.utile;

import com.c.a.c.a_2;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class JsonCallback<T> extends a_2<T> {
    private Class clazz;

    public JsonCallback(Class clazz) {
        this.clazz = clazz;
    }

    @Override
    public T a(Response response) {
        ResponseBody body = response.body();
        if (body == null) return null;
        T data = null;
        Gson gson = new Gson();
        JsonReader jsonReader = new JsonReader(body.charStream());
        if (clazz != null) data = (T) gson.fromJson(jsonReader, clazz);
        return data;
    }
}
