/*
 * Checks the launch screen on three paths: the first run, where agreeing to the privacy dialog
 * loads the home config and opens HomeActivity; a later run with a configured page URL, which
 * opens NewHomeActivity; and a config request that fails but still opens HomeActivity. Before each
 * test, @Before clears the static app fields and the server's home URL and popup settings. After
 * each test, @After unregisters the started activity from EventBus and tears down Glide.
 */
package com.example.administrator.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;

import com.bumptech.glide.Glide;
import com.example.administrator.game.MyApplication;
import com.example.administrator.game.ServerTest;
import com.example.administrator.game.constants.AppConstants;
import com.example.administrator.game.mitv.R;
import com.example.administrator.game.utile.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

public class WelcomeTest extends ServerTest {
    private Activity started;

    @Before
    public void freshState() {
        // Static fields outlive a test in the same JVM, so each test starts from null values and
        // an empty BG_VOICE.
        MyApplication.userId = null;
        MyApplication.homePageUrl = null;
        AppConstants.BG_VOICE = "";
        server.setHomePageUrl(null);
        server.setPopup(false);
    }

    @After
    public void leaveNothingBehind() {
        // Home never unregisters from EventBus, so it would answer later classes' events; and later
        // classes expect to fetch the pictures of these screens from their own server.
        if (started != null && EventBus.getDefault().isRegistered(started)) EventBus.getDefault().unregister(started);
        Glide.tearDown();
    }

    @Test
    public void firstRunAgreeingToThePrivacyDialogLoadsTheConfigAndOpensHome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleFor(200);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // The agree button holds focus, so the next centre press agrees.
        assertTrue(privacy.findViewById(R.id.dialog_ys_ty).isFocused());

        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // Agreeing stores "1" under "isOne" in the "user" preferences; the default "0" would mean
        // nothing was stored.
        assertEquals("1", SpUtils.get("user", "isOne", "0"));
        // The background sound path comes from the home config response.
        waitFor(() -> AppConstants.BG_VOICE.endsWith("home_bg.wav"));
        assertTrue(server.requests().contains("GET /puzzle_game/page/config?pageType=home"));
        // Gives the delayed start of the next screen time to run.
        idleFor(1500);
        started = next(welcome);
        assertTrue(started instanceof HomeActivity);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aLaterRunSkipsTheDialogAndAConfiguredPageUrlOpensTheNewHome() {
        // Marks the first run as done, so no privacy dialog is shown.
        SpUtils.put("user", "isOne", "1");
        String url = "http://203.0.113.20:8010/page/topic_seasons.html";
        server.setHomePageUrl(url);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // The config response copies the server's page URL into MyApplication.homePageUrl.
        waitFor(() -> url.equals(MyApplication.homePageUrl));
        idleFor(1500);
        started = next(welcome);
        assertTrue(started instanceof NewHomeActivity);
    }

    @Test
    public void aFailedConfigRequestStillOpensHome() throws Exception {
        SpUtils.put("user", "isOne", "1");
        int closedPort;
        // A socket bound to port 0 gets a free port, and once it is closed nothing listens there,
        // so the app's requests are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("app.server", "http://127.0.0.1:" + closedPort);
        try {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // Idling inside the condition lets the main looper run delayed work while waiting for
            // a started activity.
            waitFor(() -> {
                idleFor(100);
                return shadowOf(welcome).peekNextStartedActivity() != null;
            });
            started = next(welcome);
            assertTrue(started instanceof HomeActivity);
            // No config arrived, so BG_VOICE keeps the empty value that @Before set.
            assertEquals("", AppConstants.BG_VOICE);
        } finally {
            // Restored in finally so later tests reach the test server again.
            System.setProperty("app.server", server.url());
        }
    }
}
