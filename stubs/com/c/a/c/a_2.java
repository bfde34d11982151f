// Stand-in for the OkGo HTTP library (not served by any registry): AbsCallback under the short name com.c.a.c.a_2.
package com.c.a.c;

import com.c.a.i.d;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

/**
 * Subclasses override success and error in any of three forms, and each is reached:
 * onSuccess(Response) -> onSuccess(d) -> a(d), onError(Response) -> onError(d) -> b(d) ->
 * AbsCallback's default error handler.
 */
public abstract class a_2<T> extends AbsCallback<T> implements b_2<T> {
    /** The converter; runs on an OkHttp thread. */
    public abstract T a(okhttp3.Response response) throws Throwable;

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        return a(response);
    }

    @Override
    public void onSuccess(Response<T> response) {
        onSuccess(new d<>(response));
    }

    public void onSuccess(d<T> response) {
        a(response);
    }

    public void a(d<T> response) {
    }

    @Override
    public void onError(Response<T> response) {
        onError(new d<>(response));
    }

    public void onError(d<T> response) {
        b(response);
    }

    public void b(d<T> response) {
        super.onError(response);
    }
}
