package com.example.administrator.game.game_activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewRootImpl;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.administrator.game.ServerTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * ServerTest for the game screens: opens them as GameHelper does (until GameHelper joins the build)
 * and presses remote keys in a way that works under Robolectric.
 */
public abstract class GameScreenTest extends ServerTest {
    private static final Map<Integer, Class<? extends Activity>> SCREENS = new HashMap<>();
    private static Activity screen;

    static {
        SCREENS.put(128, MMBX3_4Activity.class);
        SCREENS.put(194, MMBX4_5Activity.class);
        SCREENS.put(79, MMBX5_6Activity.class);
        SCREENS.put(195, MMBX6_7Activity.class);
        SCREENS.put(89, SZJJ4_5Activity.class);
        SCREENS.put(90, SZJJ5_6Activity.class);
    }

    /**
     * Opens the screen of level for series seriesId with the intent GameHelper sends (bundle
     * {type "", id seriesId}), out of touch mode as on a TV (no touch screen).
     */
    protected static Activity startGame(int level, int seriesId) {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Class<? extends Activity> game = SCREENS.get(level);
        Bundle bundle = new Bundle();
        bundle.putString("type", "");
        bundle.putInt("id", seriesId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), game).putExtra("bundle", bundle);
        screen = Robolectric.buildActivity(game, intent).setup().get();
        return screen;
    }

    /**
     * A remote key press. Instrumentation.sendKeyDownUpSync refuses to run on Robolectric's main
     * (test) thread, so the key goes to the screen window's ViewRootImpl, which dispatches it and
     * moves the focus on the arrows as a device does. Robolectric gives the window no focus back
     * when the loading dialog closes (a device does, and drops keys for an unfocused window), so
     * the screen gets it first.
     */
    protected static void press(int keyCode) {
        ViewRootImpl root = screen.getWindow().getDecorView().getViewRootImpl();
        if (!screen.hasWindowFocus()) {
            ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
        }
        long now = SystemClock.uptimeMillis();
        root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The focused view's id, found as the screens find it (Robolectric's getCurrentFocus is its own field). */
    protected static int focusedId() {
        return screen.getWindow().getDecorView().findFocus().getId();
    }

    /** Moves the focus along a row of views with LEFT/RIGHT to row[index] and presses centre on it. */
    protected static void choose(int[] row, int index) {
        for (int step = 0; focusedId() != row[index]; step++) {
            if (step > row.length) throw new AssertionError("the focus does not reach " + index);
            int at = 0;
            while (row[at] != focusedId()) at++;
            press(at < index ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
        }
        press(KeyEvent.KEYCODE_DPAD_CENTER);
    }
}
