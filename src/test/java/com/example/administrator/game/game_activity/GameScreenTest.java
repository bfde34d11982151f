package com.example.administrator.game.game_activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.example.administrator.game.ServerTest;

import java.lang.reflect.Field;


/** Base of the game screens' tests: opens a screen and plays it with the remote. */
public abstract class GameScreenTest extends ServerTest {
    /** Moves focus to the view id with the arrow keys, then presses the centre key. */
    protected static void choose(Activity a, int id) {
        View target = a.findViewById(id);
        // At most 12 presses. If the target is still not focused, the assertion below names its
        // resource.
        for (int i = 0; i < 12 && !target.isFocused(); i++) {
            View focused = a.getWindow().getDecorView().findFocus();
            int[] from = new int[2];
            int[] to = new int[2];
            focused.getLocationOnScreen(from);
            target.getLocationOnScreen(to);
            // Vertical moves come first: down if the target lies wholly below, up if wholly above,
            // otherwise left or right by x.
            press(to[1] >= from[1] + focused.getHeight() ? KeyEvent.KEYCODE_DPAD_DOWN
                    : to[1] + target.getHeight() <= from[1] ? KeyEvent.KEYCODE_DPAD_UP
                    : to[0] > from[0] ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
        }
        assertTrue(a.getResources().getResourceEntryName(id) + " focused", target.isFocused());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /**
     * Opens screen for the series while the server answers nothing, cancels the loading indicator
     * with back and presses centre twice; returns the screen once the failed request closed it.
     */
    protected static Activity centreBeforeTheData(Class<? extends Activity> screen, int seriesId) throws java.io.IOException {
        String app = System.getProperty("app.server");
        Activity a;
        // Bound but never accepting, so the screen's request gets no answer until this socket
        // closes.
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) {
            System.setProperty("app.server", "http://127.0.0.1:" + silent.getLocalPort());
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putInt("id", seriesId);
            a = org.robolectric.Robolectric.buildActivity(screen, new android.content.Intent().putExtra("bundle", bundle)).setup().get();
            // Back cancels the loading indicator, so the centre presses reach the screen itself.
            press(KeyEvent.KEYCODE_BACK);
            press(KeyEvent.KEYCODE_DPAD_CENTER);
            press(KeyEvent.KEYCODE_DPAD_CENTER);
        } finally {
            // Restored even if setup throws.
            System.setProperty("app.server", app);
        }
        // Closing the socket made the pending request fail; the screen then closes itself.
        waitFor(a::isFinishing);
        return a;
    }

    /** A private field of the screen: the right answer is drawn at random and shown only as pictures. */
    protected static Object get(Activity a, String name) {
        try {
            // getDeclaredField sees only the screen's own class, not its superclasses.
            Field field = a.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(a);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test instead of returning null.
            throw new AssertionError(e);
        }
    }
}
