/*
 * Covers ordering and its screens. From the order screen, centre opens the pay screen with the
 * server's latest short key; the pay screen polls the server and finishes only after the key is
 * marked paid. Back on the pay screen shows an overlay whose buttons either hide it again or close
 * the screen. The other tests check the product introduction's picture swap and that the web
 * screen loads the url it is given.
 */
package com.example.administrator.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.example.administrator.game.ServerTest;
import com.example.administrator.game.mitv.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OrderTest extends ServerTest {

    @Test
    public void orderingShowsThePayCodeUntilTheKeyIsPaid() {
        DingGouActivity dingGou = Robolectric.buildActivity(DingGouActivity.class).setup().get();
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        PayActivity pay = (PayActivity) next(dingGou);
        String key = server.lastShortKey();
        // The pay screen receives the key as the shortKey extra; markPaid later uses the same key.
        assertEquals(key, pay.getIntent().getStringExtra("shortKey"));
        assertNotNull(pay.payPic1.getDrawable());
        // Three seconds of polling without payment must leave the screen open.
        pollFor(3000);
        assertFalse(pay.isFinishing());

        press(KeyEvent.KEYCODE_BACK);
        // Back does not close the screen; it shows payCl with payPic2 focused, and centre on
        // payPic2 hides it again.
        assertEquals(View.VISIBLE, pay.payCl.getVisibility());
        assertTrue(pay.payPic2.isFocused());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, pay.payCl.getVisibility());

        server.markPaid(key);
        pollFor(3000);
        // After the key is paid, one of the next polls finishes the screen.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void theExitButtonOfThePayScreenClosesIt() {
        DingGouActivity dingGou = Robolectric.buildActivity(DingGouActivity.class).setup().get();
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        PayActivity pay = (PayActivity) next(dingGou);
        press(KeyEvent.KEYCODE_BACK);
        // Right from payPic2 reaches payPic3, the button that closes the screen.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(pay.payPic3.isFocused());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void productIntroductionSwapsItsPicturesWithLeftAndRight() {
        DingGouActivity dingGou = Robolectric.buildActivity(DingGouActivity.class).setup().get();
        // Left from the order button, then centre, opens the product introduction.
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        CPJSActivity cpjs = (CPJSActivity) next(dingGou);
        ImageView left = cpjs.findViewById(R.id.cpjs_left);
        ImageView right = cpjs.findViewById(R.id.cpjs_right);
        // The right-hand picture shows first and the left one is empty; each arrow key clears one
        // side at once and the other side fills in later.
        waitFor(() -> shows(right));
        assertFalse(shows(left));
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertFalse(shows(right));
        waitFor(() -> shows(left));
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertFalse(shows(left));
        waitFor(() -> shows(right));
    }

    @Test
    public void theWebScreenLoadsTheUrlItIsGiven() {
        String url = "http://203.0.113.20:8010/page/service_agreement.html";
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new android.content.Intent().putExtra("url", url)).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** Lets the pay screen's once-a-second poll run for millis. */
    private static void pollFor(long millis) {
        // Runs in 250 ms steps; each step idles the looper for 250 ms, then sleeps 100 ms of real
        // time so background requests can answer.
        for (long t = 0; t < millis; t += 250) {
            idleFor(250);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test instead of polling for less than asked.
                throw new AssertionError(e);
            }
        }
    }
}
