// Stand-in for the statistics service's SDK (a vendor SDK that is not served): records consent, start, pages and events; sends nothing.
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatService {
    public static boolean authorized;
    public static boolean started;
    public static final List<String> records = new ArrayList<>();

    /** The user's consent to statistics. */
    public static void setAuthorizedState(Context context, boolean consent) {
        authorized = consent;
    }

    /** Starts statistics; only after consent. */
    public static void start(Context context) {
        started = authorized;
    }

    public static void onPageStart(Context context, String page) {
        if (started) records.add("page:" + page);
    }

    public static void onEvent(Context context, String event, String label) {
        if (started) records.add("event:" + event + ":" + label);
    }
}
