// Stand-in for the OkGo HTTP library (not served by any registry): OkGo under the short name com.c.a.a_2.
package com.c.a;

import com.lzy.okgo.OkGo;

public class a_2 extends OkGo {
    /** OkGo.get. */
    public static <T> com.c.a.j.a_2<T> a(String url) {
        return new com.c.a.j.a_2<>(url);
    }

    /** OkGo.post. */
    public static <T> com.c.a.j.b_2<T> b(String url) {
        return new com.c.a.j.b_2<>(url);
    }
}
