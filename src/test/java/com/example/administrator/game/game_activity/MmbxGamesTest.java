/*
 * Plays the four memory-box screens with the remote and checks the score each one shows and
 * submits. play reads the screen's answer string through the given function and finds the option
 * whose label matches it. It then misses a set number of times in round 1, answers every round
 * right and checks the result. oneSeq trims the screen's game data to one image with seq 1 before
 * the centre press starts the game, and checks that all four options show the same text. seqOne
 * counts its calls so that a screen that keeps drawing options fails instead of hanging.
 */
package com.example.administrator.game.game_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.example.administrator.game.bean.ApiResponse;
import com.example.administrator.game.bean.ApiResponse.GameData.GameImage;
import com.example.administrator.game.mitv.R;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The memory-box games: cards are shown, the player picks the option that spells their seq numbers.
 */
public class MmbxGamesTest extends GameScreenTest {
    /**
     * OPTIONS[i] is the focusable option and TEXTS[i] is its label.
     */
    private static final int[] OPTIONS = {R.id.mmbx3_4_xz1, R.id.mmbx3_4_xz2, R.id.mmbx3_4_xz3, R.id.mmbx3_4_xz4};
    private static final int[] TEXTS = {R.id.mmbx3_4_xz1_tv, R.id.mmbx3_4_xz2_tv, R.id.mmbx3_4_xz3_tv, R.id.mmbx3_4_xz4_tv};

    @Test
    public void mmbx3_4OneMissThenThreeRoundsScores95() {
        // Level 128, series 206, three rounds and one miss; that single miss takes the score from
        // 100 to 95.
        play(128, 206, 3, 1, R.id.lhpt_2_3_tv, a -> ((MMBX3_4Activity) a).answerKey, 95);
    }

    @Test
    public void mmbx4_5OneMissThenThreeRoundsScores95() {
        play(194, 207, 3, 1, R.id.lhpt_23_tv, a -> ((MMBX4_5Activity) a).correctAnswer, 95);
    }

    @Test
    public void mmbx5_6OneMissThenFiveRoundsScores95() {
        play(79, 208, 5, 1, R.id.lhpt_2_3_tv, a -> ((MMBX5_6Activity) a).answer, 95);
    }

    @Test
    public void mmbx6_7OneMissThenFiveRoundsScores95() {
        play(195, 209, 5, 1, R.id.lhpt_2_3_tv, a -> ((MMBX6_7Activity) a).answerKey, 95);
    }

    @Test
    public void nineMissesStopAtTheFloorOf60() {
        // If every miss costs 5, as one miss does, nine would leave 55; the screen reports 60
        // instead.
        play(128, 206, 3, 9, R.id.lhpt_2_3_tv, a -> ((MMBX3_4Activity) a).answerKey, 60);
    }

    /**
     * Leaves the intro, misses misses times in round 1, answers every round right and checks the
     * score shown and sent, then that the next centre press closes the screen.
     */
    private static void play(int level, int seriesId, int rounds, int misses, int scoreText,
                             Function<Activity, String> answer, int expected) {
        // Scores from earlier tests may already be on the server, so this test's score is read at
        // index before.
        int before = server.scores().size();
        Activity a = startGame(level, seriesId);
        // The intro picture's focus listener being set is the sign that the screen is ready for
        // the centre press that leaves the intro.
        waitFor(() -> a.findViewById(R.id.sdwdj_4_5_gz_pic).getOnFocusChangeListener() != null);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        for (int round = 1; round <= rounds; round++) {
            int right = 0;
            while (!answer.apply(a).equals(((TextView) a.findViewById(TEXTS[right])).getText().toString())) right++;
            for (int i = 0; round == 1 && i < misses; i++) {
                // (right + 1) % 4 is always a different option; right 3 picks option 0.
                choose(a, OPTIONS[(right + 1) % 4]);
                idleFor(1000);
            }
            choose(a, OPTIONS[right]);
            // Waits out the feedback before the next round is dealt.
            idleFor(2000);
        }
        waitFor(() -> server.scores().size() > before);
        Map<String, Object> sent = server.scores().get(before);
        assertEquals(seriesId, ((Number) sent.get("seriesId")).intValue());
        assertEquals(expected, ((Number) sent.get("score")).intValue());
        // The score shown on the screen must match the one submitted.
        assertEquals(String.valueOf(expected), ((TextView) a.findViewById(scoreText)).getText().toString());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(a.isFinishing());
    }

    @Test
    public void mmbx3_4OneSeqOnlyDealsFourLikeOptions() {
        // The expected label when every card has seq 1: two characters for this screen and three
        // for the others.
        oneSeq(128, 206, "response", true, "11");
    }

    @Test
    public void mmbx4_5OneSeqOnlyDealsFourLikeOptions() {
        oneSeq(194, 207, "gameData", true, "111");
    }

    @Test
    public void mmbx5_6ASingleImageDealsFourLikeOptions() {
        // Here the single image itself is replaced with one whose seq is a double, and no extras
        // are added.
        oneSeq(79, 208, "response", false, "111");
    }

    @Test
    public void mmbx6_7OneSeqOnlyDealsFourLikeOptions() {
        oneSeq(195, 209, "dataResponse", true, "111");
    }

    @Test
    public void centreBeforeTheDataArrivesStartsNothing() throws java.io.IOException {
        for (Class<? extends Activity> game : java.util.Arrays.asList(MMBX3_4Activity.class, MMBX4_5Activity.class, MMBX5_6Activity.class, MMBX6_7Activity.class)) {
            // Every screen is opened with series 206, and its round must still be 1 after the
            // screen closes.
            assertEquals(1, get(centreBeforeTheData(game, 206), "round"));
        }
    }

    /**
     * Counts seqOne calls; reset at the start of each oneSeq.
     */
    private static int asked;

    /**
     * Leaves the game data one image (with one extra item when extras), whose seq is 1, and starts:
     * no option can differ from the answer, so all four show it.
     */
    private static void oneSeq(int level, int seriesId, String dataField, boolean extras, String expected) {
        asked = 0;
        Activity a = startGame(level, seriesId);
        waitFor(() -> a.findViewById(R.id.sdwdj_4_5_gz_pic).getOnFocusChangeListener() != null);
        // Edits the data the screen already holds, before the centre press starts the game.
        List<GameImage> images = ((ApiResponse) get(a, dataField)).getData().getImagesList();
        // Keeps only the first image.
        images.subList(1, images.size()).clear();
        if (extras) {
            images.get(0).getExtraList().clear();
            images.get(0).getExtraList().add(new GameImage.LhptExtra() {
                @Override
                public int getSeq() {
                    return seqOne();
                }
            });
        } else {
            images.set(0, new GameImage() {
                @Override
                public Object getSeq() {
                    return (double) seqOne();
                }
            });
        }
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        for (int text : TEXTS) assertEquals(expected, ((TextView) a.findViewById(text)).getText().toString());
    }

    /** Seq 1; a screen that keeps asking for it draws its options forever. */
    private static int seqOne() {
        // Past 10000 calls the test fails instead of hanging.
        if (++asked > 10000) throw new AssertionError("the options are drawn forever");
        return 1;
    }
}
