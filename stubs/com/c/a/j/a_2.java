// Stand-in for the OkGo HTTP library (not served by any registry): GetRequest under the short name com.c.a.j.a_2.
package com.c.a.j;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.GetRequest;

public class a_2<T> extends GetRequest<T> {
    public a_2(String url) {
        super(url);
    }

    /** tag. */
    public a_2<T> a(Object tag) {
        tag(tag);
        return this;
    }

    /** params. */
    public a_2<T> a(String key, String value, boolean... replace) {
        params(key, value, replace);
        return this;
    }

    /** params. */
    public a_2<T> a(String key, int value, boolean... replace) {
        params(key, value, replace);
        return this;
    }

    /**
     * execute. Takes a callback of any type: callers often leave T to be inferred as Object, and
     * with b_2<T> here their callback would be taken by a(Object) as a tag instead.
     */
    @SuppressWarnings("unchecked")
    public void a(com.c.a.c.b_2<?> callback) {
        execute((Callback<T>) callback);
    }
}
