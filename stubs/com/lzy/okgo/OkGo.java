// Stand-in for the OkGo HTTP library (not served by any registry): entry point that starts a request.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

/**
 * Starts GET and POST requests. The requests run on OkHttp's own threads and report to their
 * callback on the main thread. When the system property {@code app.server} is set (for example
 * {@code http://127.0.0.1:34567}), every request goes to that server instead, keeping path and
 * query.
 */
public class OkGo {
    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
