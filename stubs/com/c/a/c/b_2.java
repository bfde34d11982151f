// Stand-in for the OkGo HTTP library (not served by any registry): Callback under the short name com.c.a.c.b_2.
package com.c.a.c;

import com.lzy.okgo.callback.Callback;

public interface b_2<T> extends Callback<T> {
}
