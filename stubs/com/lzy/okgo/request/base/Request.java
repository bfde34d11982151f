// Stand-in for the OkGo HTTP library (not served by any registry): request builder and the engine that runs it on OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Collects url, tag and parameters, then runs the call on an OkHttp thread: the callback's
 * converter runs there, and onSuccess or onError follows on the main thread.
 */
public abstract class Request<T, R extends Request<T, R>> {
    /** Daemon threads, so a waiting call never keeps the JVM alive. */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .dispatcher(new Dispatcher(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "OkGo");
                thread.setDaemon(true);
                return thread;
            })))
            .build();

    private final String url;
    private Object tag;
    /** Values per key in the order they were added; a null value is not sent. */
    protected final Map<String, List<String>> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** Sets key to value; with replace given as false the value is added next to earlier ones. */
    public R params(String key, String value, boolean... replace) {
        List<String> values = params.get(key);
        if (values == null || replace.length == 0 || replace[0]) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        if (value != null) values.add(value);
        return self();
    }

    public R params(String key, int value, boolean... replace) {
        return params(key, String.valueOf(value), replace);
    }

    /** The GET or POST request for url, which already points at app.server when that is set. */
    protected abstract okhttp3.Request.Builder build(HttpUrl url);

    /**
     * Unlike OkGo, which calls onStart before a request and onFinish after it, this calls only
     * onSuccess or onError and reports no progress.
     */
    public void execute(final Callback<T> callback) {
        okhttp3.Request request;
        try {
            request = build(targetUrl()).tag(tag).build();
        } catch (RuntimeException e) {
            deliver(callback, new Response<T>(null, -1, e));
            return;
        }
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<T>(null, -1, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                T body = null;
                Throwable error = null;
                try {
                    body = callback.convertResponse(raw);
                } catch (Throwable t) {
                    error = t;
                } finally {
                    raw.close();
                }
                if (!raw.isSuccessful()) {
                    error = new IOException("HTTP " + raw.code() + " " + raw.message());
                }
                deliver(callback, new Response<>(body, raw.code(), error));
            }
        });
    }

    /** The url with scheme, host and port replaced by the system property app.server when set. */
    private HttpUrl targetUrl() {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) throw new IllegalArgumentException("bad url: " + url);
        String server = System.getProperty("app.server");
        if (server != null && !server.isEmpty()) {
            HttpUrl target = HttpUrl.parse(server);
            if (target == null) throw new IllegalArgumentException("bad app.server: " + server);
            parsed = parsed.newBuilder()
                    .scheme(target.scheme())
                    .host(target.host())
                    .port(target.port())
                    .build();
        }
        return parsed;
    }

    private static <T> void deliver(final Callback<T> callback, final Response<T> response) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (response.isSuccessful()) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
        });
    }
}
