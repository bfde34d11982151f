// Stand-in for the TV pay SDK (a billing service, not served): asks the pay service named by the
// system property app.server whether a price tag was paid; it answers unpaid unless told otherwise.
package com.e.a.b;

import android.content.Context;

import com.e.a.d.a_2;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class b_2 {
    private static final OkHttpClient client = new OkHttpClient();

    public static void initContext(Context context) {
    }

    /** The JSON answer for shortKey: {"status":0,"data":{"result":1}} once paid. */
    public static String queryPayResult(int type, String shortKey, boolean sandbox) throws a_2 {
        String service = System.getProperty("app.server", "http://203.0.113.20:8010");
        Request request = new Request.Builder().url(service + "/puzzle_game/order/payQuery?shortKey=" + shortKey).build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        } catch (Exception e) {
            throw new a_2("pay query failed", e);
        }
    }
}
