// Stand-in for the OkGo HTTP library (not served by any registry): what a request reports to.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {
    /** Turns the raw response into the body. Runs on an OkHttp thread; throwing means failure. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    /** HTTP 2xx and the conversion did not throw. Runs on the main thread. */
    void onSuccess(Response<T> response);

    /** Network failure, a non-2xx status or a conversion that threw. Runs on the main thread. */
    void onError(Response<T> response);
}
