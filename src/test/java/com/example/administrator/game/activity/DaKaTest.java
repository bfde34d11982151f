/*
 * Drives the check-in screen for a logged-in user against the test server: it waits for a row of
 * four task cards, checks that the first has focus and that the first two show pictures, then
 * moves right and expects the second card's picture to be replaced once its focus picture is
 * fetched. requested matches any recorded request by suffix, so a fetch made earlier in the run
 * also counts.
 */
package com.example.administrator.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.administrator.game.MyApplication;
import com.example.administrator.game.ServerTest;
import com.example.administrator.game.mitv.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DaKaTest extends ServerTest {

    @Test
    public void theUsersTaskCardsFormARowAndTheFocusedOneShowsItsFocusPicture() {
        MyApplication.userId = "u1001";
        DaKaActivity daka = Robolectric.buildActivity(DaKaActivity.class).setup().get();
        LinearLayout row = daka.findViewById(R.id.daka_ll);
        waitFor(() -> row.getChildCount() == 4);
        ImageView first = (ImageView) row.getChildAt(0);
        ImageView second = (ImageView) row.getChildAt(1);
        assertTrue(first.isFocused());
        waitFor(() -> requested("task/first_game_focus.png") && shows(first) && shows(second));
        // Kept by reference: the wait after the key press passes only once a different Drawable
        // object is set on the second card.
        Drawable plain = second.getDrawable();

        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(second.isFocused());
        waitFor(() -> requested("task/three_games_focus.png") && second.getDrawable() != plain);
        assertEquals(4, row.getChildCount());
    }

    /** Whether the app asked the server for this picture. */
    private static boolean requested(String path) {
        for (String r : server.requests()) if (r.endsWith("/upload_puzzle/" + path)) return true;
        return false;
    }
}
