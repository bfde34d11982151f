/*
 * Plays the four picture-matching screens (levels 96, 97, 98 and 29) through full games,
 * time-outs, restarts and early exits. It reads their state by field name with get and checks the
 * scores that reach the server. Each test opens a screen with open and presses centre once before
 * picking options with choose. The 3-4 screen keeps its answer in correctChoice and the others in
 * correctSlot, and each shows its score in its own text view, so these are passed in as arguments.
 */
package com.example.administrator.game.game_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.administrator.game.mitv.R;

import java.util.Map;

import org.junit.Test;

/** The "find the target" games: pick the option showing the picture that slides along the top. */
public class ZmbGamesTest extends GameScreenTest {
    /**
     * Six option views; a game with fewer options uses only the first ones, and the answer fields
     * hold 1-based positions into this array.
     */
    private static final int[] SLOTS = {R.id.zmb2_3_1, R.id.zmb2_3_2, R.id.zmb2_3_3, R.id.zmb2_3_4, R.id.zmb2_3_5, R.id.zmb2_3_6};

    @Test
    public void zmb34ThreeRounds() {
        play(96, 215, 3, 3, "correctChoice", R.id.lhpt2_3_tv);
    }

    @Test
    public void zmb45FourRounds() {
        play(97, 216, 4, 4, "correctSlot", R.id.cjzx23_tv);
    }

    @Test
    public void zmb56FiveRounds() {
        play(98, 217, 5, 5, "correctSlot", R.id.lhpt_2_3_tv);
    }

    @Test
    public void zmb67SixRounds() {
        play(29, 218, 6, 6, "correctSlot", R.id.lhpt_2_3_tv);
    }

    /** One wrong pick in round 1, then the right one each round: 95 reaches the server. */
    private static void play(int level, int seriesId, int options, int rounds, String rightSlot, int scoreText) {
        Activity a = open(level, seriesId);
        // Counted after open but before play, so the wait below passes only on a score sent by
        // this game.
        int scores = server.scores().size();
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        for (int round = 1; round <= rounds; round++) {
            int right = (int) get(a, rightSlot);
            if (round == 1) {
                // A sure miss: for an answer at 1-based position right, right % options never
                // equals right - 1. For example, options 4 and right 4 give slot 0 against 3, and
                // right 2 gives slot 2 against 1.
                choose(a, SLOTS[right % options]);
                idleFor(1500);
            }
            // The right pick; the longer idle lets the round finish before the loop reads the
            // answer field again.
            choose(a, SLOTS[right - 1]);
            idleFor(2500);
        }
        waitFor(() -> server.scores().size() > scores);
        // Compared as objects, so the stored seriesId and score must be boxed Integers, not Long
        // or Double.
        assertEquals(seriesId, lastScore().get("seriesId"));
        assertEquals(95, lastScore().get("score"));
        assertEquals("95", ((TextView) a.findViewById(scoreText)).getText().toString());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(a.isFinishing());
    }

    @Test
    public void zmb34TimeOutScoresZeroAndRestartsFromRoundOne() {
        Activity a = open(96, 215);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        choose(a, SLOTS[(int) get(a, "correctChoice") - 1]);
        idleFor(2500);
        assertEquals(2, get(a, "round"));
        int scores = server.scores().size();
        // No pick in round 2 for 15 s, which is expected to end the game and send a score of 0.
        idleFor(15000);
        waitFor(() -> server.scores().size() > scores);
        assertEquals(215, lastScore().get("seriesId"));
        assertEquals(0, lastScore().get("score"));

        // Kept by identity so the wait below sees the screen replace its data after the centre
        // press.
        Object data = get(a, "gameData");
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> get(a, "gameData") != data);
        // The second press starts the new attempt: round 1 again, the guide hidden and the first
        // option focused.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(1, get(a, "round"));
        assertFalse(shows(a.findViewById(R.id.zmb2_3_gz)));
        assertTrue(a.findViewById(R.id.zmb2_3_1).isFocused());
    }

    @Test
    public void zmb34RestartAfterATimeOutStartsAt100() {
        restart(96, 215, 3, "correctChoice");
    }

    @Test
    public void zmb45RestartAfterATimeOutStartsAt100() {
        restart(97, 216, 4, "correctSlot");
    }

    @Test
    public void zmb56RestartAfterATimeOutStartsAt100() {
        restart(98, 217, 5, "correctSlot");
    }

    @Test
    public void zmb67RestartAfterATimeOutStartsAt100() {
        restart(29, 218, 6, "correctSlot");
    }

    /** One wrong pick, the round times out, centre restarts: the new attempt is scored from 100. */
    private static void restart(int level, int seriesId, int options, String rightSlot) {
        Activity a = open(level, seriesId);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        choose(a, SLOTS[(int) get(a, rightSlot) % options]);
        idleFor(15000);
        assertEquals(true, get(a, "timedOut"));
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // Read right after the restarting press: the miss from the timed-out attempt must not
        // carry over.
        assertEquals(100, get(a, "score"));
        waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void zmb34LeftDuringTheFeedbackStartsNoRound() {
        leave(96, 215, "correctChoice");
    }

    @Test
    public void zmb45LeftDuringARoundTimesNothingOut() {
        leave(97, 216, null);
    }

    @Test
    public void zmb56LeftDuringARoundTimesNothingOut() {
        leave(98, 217, null);
    }

    @Test
    public void zmb67LeftDuringTheFeedbackStartsNoRound() {
        leave(29, 218, "correctSlot");
    }

    /** Back during round 1 (after its right pick when rightSlot is given): nothing runs on after the screen is gone. */
    private static void leave(int level, int seriesId, String rightSlot) {
        Activity a = open(level, seriesId);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        if (rightSlot != null) choose(a, SLOTS[(int) get(a, rightSlot) - 1]);
        press(KeyEvent.KEYCODE_BACK);
        // Forces onDestroy before the clock moves on.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
        // Idles past the 15 s round limit; round 1 and timedOut false show that no delayed step
        // ran on the destroyed screen.
        idleFor(20000);
        assertEquals(1, get(a, "round"));
        assertEquals(false, get(a, "timedOut"));
    }

    @Test
    public void centreBeforeTheDataArrivesStartsNothing() throws java.io.IOException {
        for (Class<? extends Activity> game : java.util.Arrays.asList(ZMB3_4Activity.class, ZMB4_5Activity.class, ZMB5_6Activity.class, ZMB6_7Activity.class)) {
            // Each screen gets centre before its data arrives and must still be in round 1.
            assertEquals(1, get(centreBeforeTheData(game, 215), "round"));
        }
    }

    private static Activity open(int level, int seriesId) {
        Activity a = startGame(level, seriesId);
        // The guide image getting a drawable is taken as the sign that the screen has its data.
        waitFor(() -> ((ImageView) a.findViewById(R.id.sdwdj_4_5_gz_pic)).getDrawable() != null);
        return a;
    }

    private static Map<String, Object> lastScore() {
        // The newest entry; callers wait for the list to grow first, since an empty list would
        // throw here.
        return server.scores().get(server.scores().size() - 1);
    }
}
