// Stand-in for the OkGo HTTP library (not served by any registry): FileCallback under the short name com.c.a.c.c.
package com.c.a.c;

import com.c.a.i.d;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

public class c extends FileCallback implements b_2<File> {
    @Override
    public void onSuccess(Response<File> response) {
        a(new d<>(response));
    }

    /** Success, with the saved file as body. */
    public void a(d<File> response) {
    }
}
