// Stand-in for the OkGo HTTP library (not served by any registry): Response under the short name com.c.a.i.d.
package com.c.a.i;

import com.lzy.okgo.model.Response;

public class d<T> extends Response<T> {
    public d(Response<T> response) {
        super(response.body(), response.code(), response.getException());
    }

    /** body. */
    public T a() {
        return body();
    }
}
