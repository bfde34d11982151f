package com.example.administrator.game.game_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.example.administrator.game.mitv.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

/**
 * The adding games: three picture groups are counted and the launcher shoots at the answer showing
 * their sum. The other four answers are the sum ±1 and ±2, so the right one is the middle value.
 */
public class SzjjGamesTest extends GameScreenTest {
    /**
     * SLOTS[i] is the answer whose value TEXTS[i] shows, so the two arrays must stay in the same
     * order.
     */
    private static final int[] SLOTS = {R.id.ssjj3_4_1_pic, R.id.ssjj3_4_2_pic, R.id.ssjj3_4_3_pic, R.id.ssjj3_4_4_pic, R.id.ssjj3_4_5_pic};
    private static final int[] TEXTS = {R.id.ssjj3_4_1_tv, R.id.ssjj3_4_2_tv, R.id.ssjj3_4_3_tv, R.id.ssjj3_4_4_tv, R.id.ssjj3_4_345_tv};

    @Test
    public void szjj4_5OneMissThenThreeRoundsScores95() {
        // One miss costs 5: 100 - 5 = 95.
        play(89, 213, 1, 95);
    }

    @Test
    public void szjj5_6OneMissThenThreeRoundsScores95() {
        play(90, 214, 1, 95);
    }

    @Test
    public void nineMissesStopAtTheFloorOf60() {
        // Nine misses would give 100 - 9 * 5 = 55, so the score stops at 60 instead.
        play(89, 213, 9, 60);
    }

    /**
     * Leaves the intro, misses misses times in round 1, hits the sum in all three rounds (each shot
     * flies 1 s, its result shows 1 s) and checks the score shown and sent, then that the next
     * centre press closes the screen.
     */
    private static void play(int level, int seriesId, int misses, int expected) {
        int before = server.scores().size();
        Activity a = startGame(level, seriesId);
        // Waits until the intro has set this focus listener, so the centre press below reaches a
        // ready screen.
        waitFor(() -> a.findViewById(R.id.sdwdj_4_5_gz_pic).getOnFocusChangeListener() != null);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        for (int round = 1; round <= 3; round++) {
            int right = right(a);
            for (int i = 0; round == 1 && i < misses; i++) {
                // (right + 1) % 5 is always another slot, wrapping 4 to 0, so every such shot
                // misses.
                choose(a, SLOTS[(right + 1) % 5]);
                // 2000 ms covers the 1 s flight plus the 1 s result before the next shot.
                idleFor(2000);
            }
            choose(a, SLOTS[right]);
            idleFor(2000);
        }
        waitFor(() -> server.scores().size() > before);
        // Index before is the first score sent after this game started.
        Map<String, Object> sent = server.scores().get(before);
        assertEquals(seriesId, ((Number) sent.get("seriesId")).intValue());
        assertEquals(expected, ((Number) sent.get("score")).intValue());
        assertEquals(String.valueOf(expected), ((TextView) a.findViewById(R.id.lhpt_2_3_tv)).getText().toString());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(a.isFinishing());
    }

    @Test
    public void szjj4_5CentreWhileAHitShowsFiresNoSecondShot() {
        hitAndPressAgain(89, 213);
    }

    @Test
    public void szjj5_6CentreWhileAHitShowsFiresNoSecondShot() {
        hitAndPressAgain(90, 214);
    }

    /** A hit in round 1, and centre again while its result shows: one round on, nothing lost. */
    private static void hitAndPressAgain(int level, int seriesId) {
        Activity a = startGame(level, seriesId);
        waitFor(() -> a.findViewById(R.id.sdwdj_4_5_gz_pic).getOnFocusChangeListener() != null);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        choose(a, SLOTS[right(a)]);
        // 500 ms is within the 2 s a shot and its result take, so the next centre press lands
        // mid-shot.
        idleFor(500);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // Long enough for any second shot to fly and show its result.
        idleFor(3000);
        // Round 2 with 100 means the second press counted neither as a hit nor as a miss.
        assertEquals(2, get(a, "round"));
        assertEquals(100, get(a, "score"));
    }

    @Test
    public void centreBeforeTheDataArrivesFiresNothing() throws java.io.IOException {
        for (Class<? extends Activity> game : Arrays.asList(SZJJ4_5Activity.class, SZJJ5_6Activity.class)) {
            // 100 means no shot was fired and nothing was missed. Both games take series 213 here.
            assertEquals(100, get(centreBeforeTheData(game, 213), "score"));
        }
    }

    /** The slot showing the sum: the middle of the five values. */
    private static int right(Activity a) {
        int[] values = new int[5];
        for (int i = 0; i < 5; i++) values[i] = Integer.parseInt(((TextView) a.findViewById(TEXTS[i])).getText().toString());
        int[] sorted = values.clone();
        Arrays.sort(sorted);
        int right = 0;
        while (values[right] != sorted[2]) right++;
        return right;
    }
}
