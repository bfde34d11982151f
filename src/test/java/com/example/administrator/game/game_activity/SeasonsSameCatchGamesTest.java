/*
 * Plays three seasons screens, the find-the-same screen and the catch-the-falling-picture screen
 * with the remote until each one ends. The right answers are read from the screen's private fields
 * by reflection. start opens a game into the shared screen field and waits for its data field to
 * be set. focusOn and answer move the focus and make a pick, and assertEnd checks the score that
 * is shown, waits for the same score on the server, and checks that centre closes the screen.
 * Scores are checked by series id and value, and one wrong pick gives 95.
 */
package com.example.administrator.game.game_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.game.ServerTest;
import com.example.administrator.game.bean.ApiResponse.GameData.GameImage;
import com.example.administrator.game.mitv.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * FBDX4_5, FBDX5_6, FBDX6_7 (seasons), JCH4_5 (find the same) and LHPT2_3 (catch the falling
 * picture) played with the remote to their end against the stand-in server.
 */
public class SeasonsSameCatchGamesTest extends ServerTest {
    /**
     * The tiles are in the same order as SEASONS, since the tests use one index for both.
     */
    private static final int[] TILES = {R.id.fbdx4_5_chun_xz, R.id.fbdx4_5_xia_xz, R.id.fbdx4_5_qiu_xz, R.id.fbdx4_5_dong_xz};
    /**
     * Option slots by position; the screens' answer and option indexes select from these.
     */
    private static final int[] SLOTS = {R.id.fbdx2_3_pic1_xz, R.id.fbdx2_3_pic2_xz, R.id.fbdx2_3_pic3_xz, R.id.fbdx2_3_pic4_xz, R.id.fbdx2_3_pic5_xz};
    /**
     * Substrings looked for in an option's image URL to tell its season.
     */
    private static final String[] SEASONS = {"/spring", "/summer", "/autumn", "/winter"};
    private static final int[] JCH_SLOTS = {R.id.jch3_4_xz1, R.id.jch3_4_xz2, R.id.jch3_4_xz3, R.id.jch3_4_xz4};

    /**
     * The screen under test; field, focused and focusOn all read it.
     */
    private Activity screen;

    @Test
    public void fbdx45OneWrongOptionCostsFiveAndFourSeasonsSubmit95() {
        start(111, 201, "gameResponse");
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // After the intro, the first season tile takes focus.
        assertEquals(R.id.fbdx4_5_chun_xz, focused().getId());
        for (int season = 0; season < 4; season++) {
            focusOn(TILES[season]);
            press(KeyEvent.KEYCODE_DPAD_CENTER);
            // Read after the tile is pressed, since that is when the answer for the season is
            // known.
            int right = (int) field("answerIndex");
            if (season == 0) {
                // A wrong slot, only in the first season: slot 1 if the right one is 0, otherwise
                // slot 0.
                answer(SLOTS[right == 0 ? 1 : 0], 1000);
            }
            answer(SLOTS[right], 1000);
        }
        assertEnd(R.id.lhpt2_3_TV, 201, 95);
    }

    @Test
    public void fbdx56FindsBothPicturesOfEachSeasonOneWrongSubmits95() {
        start(17, 202, "response");
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        for (int season = 0; season < 4; season++) {
            focusOn(TILES[season]);
            press(KeyEvent.KEYCODE_DPAD_CENTER);
            // The current stage's options are read after the tile press that deals them.
            playSeason(((FBDX5_6Activity) screen).currentStageImage, SEASONS[season], season == 0);
        }
        assertEnd(R.id.lhpt_2_3_tv, 202, 95);
    }

    @Test
    public void fbdx67FindsThreePicturesOfEachSeasonOneWrongSubmits95() {
        start(112, 203, "gameData");
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        for (int season = 0; season < 4; season++) {
            focusOn(TILES[season]);
            press(KeyEvent.KEYCODE_DPAD_CENTER);
            playSeason(((FBDX6_7Activity) screen).options, SEASONS[season], season == 0);
        }
        assertEnd(R.id.lhpt_2_3_tv, 203, 95);
    }

    @Test
    public void jch45ThreeRoundsOneWrongSubmits95AndSharesTheScore() {
        playJch(1);
        // The result panel focuses qd_sz first.
        assertEquals(R.id.qd_sz, focused().getId());
        assertEquals("95", ((TextView) screen.findViewById(R.id.lhpt2_3_tv)).getText().toString());
        waitForScore(204, 95);
        // Right then centre opens the share dialog, and back must close only the dialog.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertTrue(shows((ImageView) share.findViewById(R.id.dialog_dhsc_pic)));
        press(KeyEvent.KEYCODE_BACK);
        assertTrue(!share.isShowing() && !screen.isFinishing());
        // Left returns to qd_sz, whose centre press closes the screen.
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void jch45ScoreStopsAtSixty() {
        // Nine mistakes in round 1 still leave a score of 60.
        playJch(9);
        waitForScore(204, 60);
    }

    @Test
    public void lhpt23CatchesEachPictureOnlyInItsLane() {
        // Maps selectedAnswer to the lane its picture falls in; lane 2 is never a picture's lane.
        int[] laneOf = {0, 1, 3, 4};
        start(46, 205, "questionData");
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        View falling = screen.findViewById(R.id.lhpt2_3_lh_pic);
        for (int picture = 0; picture < 3; picture++) {
            int lane = laneOf[(int) field("selectedAnswer")];
            if (picture == 0) {
                // another picture's lane: missed after the 4.5 s fall, it falls again 1 s later
                toLane(lane == 3 ? 4 : 3);
                // 4600 ms covers the 4.5 s fall and 1100 ms the 1 s pause before it falls again.
                idleFor(4600 + 1100);
                assertEquals(View.VISIBLE, falling.getVisibility());
            }
            // caught in its own lane; the next one starts falling after 2 s of feedback
            toLane(lane);
            // The last picture has no next one to wait for.
            idleFor(4600 + (picture < 2 ? 2000 : 0));
        }
        // Lets the final feedback end before the result is checked.
        idleFor(2100);
        assertEnd(R.id.lhpt2_3_tv, 205, 95);
    }

    @Test
    public void lhpt23LeftWhileAPictureFallsStaysAsLeft() {
        start(46, 205, "questionData");
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        press(KeyEvent.KEYCODE_BACK);
        // Destroys the screen after back, so that work still queued on the looper runs against a
        // destroyed screen.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
        idleFor(20000);
        // After 20 s the score is still 100 and two ids remain, so no picture was counted after
        // leaving.
        assertEquals(100, field("score"));
        assertEquals(2, ((List<?>) field("remainingIds")).size());
    }

    @Test
    public void lhpt23CentreBeforeTheDataArrivesStartsNothing() throws java.io.IOException {
        screen = GameScreenTest.centreBeforeTheData(LHPT2_3Activity.class, 205);
        // A centre press before the data arrived must leave the screen idle.
        assertEquals(true, field("idle"));
    }

    private void start(int level, int seriesId, String dataField) {
        screen = startGame(level, seriesId);
        // The data field is set once the server's response has been handled.
        waitFor(() -> field(dataField) != null);
    }

    /** Opens the game of level as GameHelper does: extra "bundle" {type "", id seriesId}. */
    private View focused() {
        return screen.getWindow().getDecorView().findFocus();
    }

    /** Moves focus left or right until the view with id has it. */
    private void focusOn(int id) {
        int[] target = new int[2];
        int[] at = new int[2];
        screen.findViewById(id).getLocationOnScreen(target);
        // At most six presses, deciding direction only by horizontal position.
        for (int i = 0; i < 6 && focused().getId() != id; i++) {
            focused().getLocationOnScreen(at);
            press(target[0] > at[0] ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
        }
        // Compares entry names so that a failure shows which view holds focus.
        assertEquals(screen.getResources().getResourceEntryName(id), screen.getResources().getResourceEntryName(focused().getId()));
    }

    private void answer(int id, long feedbackMillis) {
        focusOn(id);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // The extra 100 ms is a margin past the feedback delay.
        idleFor(feedbackMillis + 100);
    }

    /** Picks the season's pictures among the option slots, after one wrong pick when asked. */
    private void playSeason(List<GameImage> options, String season, boolean oneWrong) {
        // Advances through the slots until one wrong pick is made, so the options must include one
        // that is not of this season.
        for (int slot = 0; oneWrong; slot++) {
            if (!options.get(slot).getImage().contains(season)) {
                answer(SLOTS[slot], 1000);
                oneWrong = false;
            }
        }
        // Each option of the season is picked, with 2 s for its feedback.
        for (int slot = 0; slot < options.size(); slot++) {
            if (options.get(slot).getImage().contains(season)) {
                answer(SLOTS[slot], 2000);
            }
        }
    }

    /** JCH4_5 to its result panel, with the given number of wrong picks in round 1. */
    @SuppressWarnings("unchecked")
    private void playJch(int mistakes) {
        start(192, 204, "gameData");
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        for (int round = 1; round <= 3; round++) {
            // The target is the image at the current round's index; its position among the options
            // is the slot to pick.
            int target = ((List<GameImage>) field("images")).get((int) field("round")).getId();
            List<GameImage> options = (List<GameImage>) field("options");
            int right = 0;
            while (options.get(right).getId() != target) {
                right++;
            }
            for (int i = 0; round == 1 && i < mistakes; i++) {
                // Picks slot 1 if the right one is 0, otherwise slot 0, so the pick is always
                // wrong.
                answer(JCH_SLOTS[right == 0 ? 1 : 0], 1000);
            }
            answer(JCH_SLOTS[right], 1000);
        }
    }

    private void toLane(int lane) {
        // The screen's level field holds the current lane, and each press moves it one step toward
        // the target.
        while ((int) field("level") != lane) {
            press((int) field("level") < lane ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
        }
    }

    private void assertEnd(int scoreText, int seriesId, int score) {
        assertEquals(String.valueOf(score), ((TextView) screen.findViewById(scoreText)).getText().toString());
        waitForScore(seriesId, score);
        // From the result panel, centre closes the screen.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(screen.isFinishing());
    }

    private static void waitForScore(int seriesId, int score) {
        // equals on boxed values, so the server must store both values as Integer; a Long 95 would
        // not match.
        waitFor(() -> server.scores().stream().anyMatch(s -> s.get("seriesId").equals(seriesId) && s.get("score").equals(score)));
    }

    private Object field(String name) {
        try {
            // getDeclaredField looks only at the screen's own class, not its superclasses.
            java.lang.reflect.Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(screen);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test as an assertion.
            throw new AssertionError(e);
        }
    }
}
