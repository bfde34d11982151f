// Stand-in for the OkGo HTTP library (not served by any registry): PostRequest under the short name com.c.a.j.b_2.
package com.c.a.j;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.PostRequest;

public class b_2<T> extends PostRequest<T> {
    public b_2(String url) {
        super(url);
    }

    /** tag. */
    public b_2<T> a(Object tag) {
        tag(tag);
        return this;
    }

    /** params. */
    public b_2<T> a(String key, String value, boolean... replace) {
        params(key, value, replace);
        return this;
    }

    /** upJson. */
    public b_2<T> a(String json) {
        upJson(json);
        return this;
    }

    /** execute; any callback type, as in com.c.a.j.a_2. */
    @SuppressWarnings("unchecked")
    public void a(com.c.a.c.b_2<?> callback) {
        execute((Callback<T>) callback);
    }
}
