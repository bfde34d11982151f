package com.example.administrator.game.game_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.game.mitv.R;

import java.util.Map;

import org.junit.Test;

/** The counting games: four sums drawn as flowers, answered on the digit buttons 0 to 9. */
public class SsxtcGamesTest extends GameScreenTest {
    private static final int[] DIGITS = {R.id.ssbb2_3_sz0, R.id.ssbb2_3_sz1, R.id.ssbb2_3_sz2, R.id.ssbb2_3_sz3,
            R.id.ssbb2_3_sz4, R.id.ssbb2_3_sz5, R.id.ssbb2_3_sz6, R.id.ssbb2_3_sz7, R.id.ssbb2_3_sz8, R.id.ssbb2_3_sz9};

    @Test
    public void ssxtc34AddAndTakeAway() {
        // One wrong answer costs 5; nine stop at 60.
        play(43, 210, "expectedResult", 1, 95);
    }

    @Test
    public void ssxtc45AddAndTakeAway() {
        play(44, 211, "expectedResult", 1, 95);
    }

    @Test
    public void ssxtc67FourOperations() {
        play(45, 212, "expectedResult", 1, 95);
    }

    @Test
    public void scoreStopsAt60() {
        play(43, 210, "expectedResult", 9, 60);
    }

    /** wrongs wrong answers on the first sum, then the right answer to each of the four. */
    private static void play(int level, int seriesId, String answer, int wrongs, int score) {
        Activity a = startGame(level, seriesId);
        int scores = server.scores().size();
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        for (int stage = 1; stage <= 4; stage++) {
            // The flowers appear one by one; the digits answer only once the last is shown.
            idleFor(7000);
            // Read only once the sum is shown.
            int right = (int) get(a, answer);
            for (int i = 0; stage == 1 && i < wrongs; i++) {
                // A wrong entry one away from the answer. Under 10 it wraps 9 to 0. From 10 up it
                // stays in the same tens: 19 gives 18, 14 gives 15.
                enter(a, right < 10 ? (right + 1) % 10 : right % 10 == 9 ? right - 1 : right + 1);
                idleFor(1000);
            }
            enter(a, right);
        }
        idleFor(1000);
        TextView scoreText = a.findViewById(R.id.ssbb2_3_tv);
        assertEquals(View.VISIBLE, scoreText.getVisibility());
        assertEquals(String.valueOf(score), scoreText.getText().toString());
        waitFor(() -> server.scores().size() > scores);
        Map<String, Object> submitted = server.scores().get(scores);
        // Compared as Integer, so the server must report whole numbers as Integer.
        assertEquals(seriesId, submitted.get("seriesId"));
        assertEquals(score, submitted.get("score"));
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(a.isFinishing());
    }

    /** Two-digit results take two presses, tens first. */
    private static void enter(Activity a, int number) {
        // Covers answers up to 99 only; 100 would index DIGITS[10] and throw.
        if (number >= 10) {
            choose(a, DIGITS[number / 10]);
        }
        choose(a, DIGITS[number % 10]);
    }
}
