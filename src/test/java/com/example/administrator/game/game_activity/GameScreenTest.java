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
        for (int i = 0; i < 12 && !target.isFocused(); i++) {
            View focused = a.getWindow().getDecorView().findFocus();
            int[] from = new int[2];
            int[] to = new int[2];
            focused.getLocationOnScreen(from);
            target.getLocationOnScreen(to);
            press(to[1] >= from[1] + focused.getHeight() ? KeyEvent.KEYCODE_DPAD_DOWN
                    : to[1] + target.getHeight() <= from[1] ? KeyEvent.KEYCODE_DPAD_UP
                    : to[0] > from[0] ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
        }
        assertTrue(a.getResources().getResourceEntryName(id) + " focused", target.isFocused());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** A private field of the screen: the right answer is drawn at random and shown only as pictures. */
    protected static Object get(Activity a, String name) {
        try {
            Field field = a.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(a);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
