/*
 * Sends real requests to the test server through two request builders. It checks that parsed
 * bodies reach each form of success override a subclass may use, and that a 404 reaches
 * LoadingJsonCallback's error override with the latest dialog closed. It also checks that
 * converting an empty body gives null.
 */
package com.example.administrator.game.utile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.c.a.i.d;
import com.example.administrator.game.ServerTest;
import com.example.administrator.game.bean.PageResponse;
import com.example.administrator.game.constants.AppConstants;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class NetworkTest extends ServerTest {
    /**
     * Codes recorded by the callbacks; the tests wait on its size.
     */
    private final List<Object> got = new ArrayList<>();

    @Test
    public void aParsedBodyReachesEachFormOfSuccessOverride() {
        // This request overrides a(d), the second onSuccess(Response) and the third onSuccess(d);
        // all three must record code 200, so each form is reached.
        com.c.a.a_2.<PageResponse>a(AppConstants.PAGE_URL).a(this).a("pageType", "home", new boolean[0])
                .a(new JsonCallback<PageResponse>(PageResponse.class) {
                    @Override
                    public void a(d<PageResponse> response) {
                        got.add(response.a().getCode());
                    }
                });
        OkGo.<PageResponse>get(AppConstants.PAGE_URL).tag(this).params("pageType", "home")
                .execute(new JsonCallback<PageResponse>(PageResponse.class) {
                    @Override
                    public void onSuccess(Response<PageResponse> response) {
                        got.add(response.body().getCode());
                    }
                });
        com.c.a.a_2.<PageResponse>a(AppConstants.PAGE_URL).a("pageType", "home")
                .a(new JsonCallback<PageResponse>(PageResponse.class) {
                    @Override
                    public void onSuccess(d<PageResponse> response) {
                        got.add(response.a().getCode());
                    }
                });
        waitFor(() -> got.size() == 3);
        // getCode is the code inside the parsed body, compared as a boxed Integer with 200.
        assertEquals(3, got.stream().filter(code -> code.equals(200)).count());
    }

    @Test
    public void aFailedRequestReachesTheErrorOverrideAndTheLoadingIndicatorCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A path the server does not serve, so the request fails with HTTP 404.
        com.c.a.a_2.<PageResponse>a(AppConstants.IMAGE_BASE_URL + "no/such/endpoint")
                .a(new LoadingJsonCallback<PageResponse>(activity, PageResponse.class) {
                    @Override
                    public void b(d<PageResponse> response) {
                        // super runs first so the callback's own error handling still runs; the
                        // dialog check below expects the latest dialog closed after the error.
                        super.b(response);
                        // The HTTP status, not a code from a body.
                        got.add(response.code());
                    }
                });
        waitFor(() -> got.size() == 1);
        assertEquals(404, got.get(0));
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anEmptyBodyGivesNull() throws Throwable {
        // Built by hand with a 200 status and a zero-length JSON body, so no network is involved.
        okhttp3.Response empty = new okhttp3.Response.Builder()
                .request(new Request.Builder().url(AppConstants.PAGE_URL).build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), "")).build();
        // Calls the converter a directly; the empty body must give null rather than throw.
        assertNull(new JsonCallback<PageResponse>(PageResponse.class) {
        }.a(empty));
    }
}
