/*
 * Parses JSON the same way as JsonCallback and also drives a loading indicator. Constructing the
 * callback shows the indicator for the given context. Parsing the response dismisses it before
 * anything else, so it closes even when the body is null.
 */
package com.example.administrator.game.utile;

import android.content.Context;

import com.c.a.c.a_2;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class LoadingJsonCallback<T> extends a_2<T> {
    private Class clazz;

    public LoadingJsonCallback(Context context, Class clazz) {
        LoadingManager.getInstance().show(context);
        this.clazz = clazz;
    }

    @Override
    public T a(Response response) {
        LoadingManager.getInstance().dismiss();
        ResponseBody body = response.body();
        if (body == null) return null;
        T data = null;
        Gson gson = new Gson();
        JsonReader jsonReader = new JsonReader(body.charStream());
        if (clazz != null) data = (T) gson.fromJson(jsonReader, clazz);
        return data;
    }
}
