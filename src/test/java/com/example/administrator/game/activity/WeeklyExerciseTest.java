/*
 * Plays the weekly exercise for week 7 as user "u1001" and checks the scores the server records
 * and the radar chart drawn at the end. The first test posts one ScoreEvent per level on EventBus.
 * After each score it checks that the level and score reach the server's weekly list, and that the
 * next slot's focus picture was not requested before that score. After the fifth level it compares
 * the top polygon's vertices with the five ability values in the user's first weekly record. The
 * second test presses centre on the start button and checks that the next activity is a game
 * opened with type "mzyl". The chart is read by drawing the view onto a bitmap canvas and reading
 * back the paths that the Robolectric shadows recorded.
 */
package com.example.administrator.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.game.MyApplication;
import com.example.administrator.game.ServerTest;
import com.example.administrator.game.event.ScoreEvent;
import com.example.administrator.game.mitv.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyPath;
import org.robolectric.shadows.ShadowPath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WeeklyExerciseTest extends ServerTest {

    /** Week 7 for age 4-5 (the seeded user's age): one game a level, each on its own ability axis. */
    private static final String[] LEVEL_PICTURES = {"level1_fbdx45", "level2_jch45", "level3_mmbx45", "level4_ssxtc45", "level5_zmb45"};
    /**
     * Indexed like LEVEL_PICTURES, so level 3 posts SCORES[2], which is 70.
     */
    private static final int[] SCORES = {90, 80, 70, 60, 100};

    @Test
    public void eachGameScoreMovesTheWeekOnUntilTheRadarChartShowsTheFiveAbilities() {
        MyApplication.userId = "u1001";
        Bundle bundle = new Bundle();
        bundle.putInt("id", 7);
        // The screen reads its week id from the "bundle" extra, and setup() takes the activity
        // through create, start and resume.
        ActivityController<NewMZYLActivity> controller = Robolectric.buildActivity(NewMZYLActivity.class,
                new Intent().putExtra("bundle", bundle)).setup();
        NewMZYLActivity weekly = controller.get();
        ImageView picture = weekly.findViewById(R.id.pic1);
        ImageView start = weekly.findViewById(R.id.pic2);
        try {
            for (int level = 1; level <= 5; level++) {
                String shown = LEVEL_PICTURES[level - 1];
                // The focus picture for the slot of the level that has been reached, requested by
                // name as "slotN_focus".
                String reached = "slot" + level + "_focus";
                waitFor(() -> requested(shown) && requested(reached) && shows(picture));
                // If the next slot were already requested, the week would have moved on before
                // this level's score was posted.
                assertFalse(requested("slot" + (level + 1) + "_focus"));
                assertTrue(start.isFocusable());

                // Posting a ScoreEvent is how a finished game reports its score to this screen.
                EventBus.getDefault().post(new ScoreEvent(SCORES[level - 1]));
                // The lambda below needs an effectively final copy of the loop variable.
                int counted = level;
                // One score is sent per level, so after level n the list holds exactly n entries.
                waitFor(() -> server.weeklyScores().size() == counted);
                assertEquals(level, server.weeklyScores().get(level - 1).get("level"));
                assertEquals(SCORES[level - 1], server.weeklyScores().get(level - 1).get("score"));
            }
            // Once all five scores are in, start stops being focusable while the screen stays
            // open.
            waitFor(() -> !start.isFocusable());
            assertFalse(weekly.isFinishing());

            Map<String, Object> week = weekOf(server.user("u1001"));
            // The order here is the order in which the chart's vertices are compared, so vertex 0
            // belongs to spatialGraphic.
            String[] axes = {"spatialGraphic", "logicalReasoning", "observerMemory", "mathematicalStatistics", "commonSense"};
            float[] vertices = topPolygon(weekly.findViewById(R.id.mzyl_rv));
            assertEquals(5, vertices.length);
            for (int i = 0; i < 5; i++) {
                float value = ((Number) week.get(axes[i])).floatValue();
                assertTrue(value > 0);
                // A stored value of 80 must be drawn at 0.80 of the outer ring's radius, within
                // 0.01.
                assertEquals(value / 100f, vertices[i], 0.01f);
            }
        } finally {
            // Destroyed in finally so the activity does not outlive a failed assertion.
            controller.destroy();
        }
    }

    @Test
    public void centreOnStartOpensTheLevelsGameAsAWeeklyExercise() {
        MyApplication.userId = "u1001";
        Bundle bundle = new Bundle();
        bundle.putInt("id", 7);
        NewMZYLActivity weekly = Robolectric.buildActivity(NewMZYLActivity.class, new Intent().putExtra("bundle", bundle)).setup().get();
        View start = weekly.findViewById(R.id.pic2);
        // The centre key only reaches start once it holds focus.
        waitFor(start::isFocused);
        press(android.view.KeyEvent.KEYCODE_DPAD_CENTER);
        android.app.Activity game = next(weekly);
        assertTrue(game instanceof com.example.administrator.game.BaseGameActivity);
        assertEquals("mzyl", game.getIntent().getBundleExtra("bundle").getString("type"));
    }

    /** Draws the chart; the vertices of the polygon drawn last (on top) as shares of the outer ring's radius. */
    private static float[] topPolygon(View chart) {
        // The bitmap only gives the canvas a size; the shadow records each path drawn on it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        int paths = shadowOf(canvas).getPathPaintHistoryCount();
        // The largest distance of any vertex of any drawn path is taken as the outer ring's
        // radius; if that ring is 200 px out and a data vertex is 150 px out, the share is 0.75.
        float outer = 0;
        for (int i = 0; i < paths; i++) {
            for (float r : radii(chart, shadowOf(canvas).getDrawnPath(i))) outer = Math.max(outer, r);
        }
        // The path drawn last is the one on top.
        float[] top = radii(chart, shadowOf(canvas).getDrawnPath(paths - 1));
        for (int i = 0; i < top.length; i++) top[i] /= outer;
        return top;
    }

    /** Distances of a path's vertices from the chart's centre. */
    private static float[] radii(View chart, Path path) {
        // The list is copied because it is then filtered in place.
        List<ShadowPath.Point> points = new ArrayList<>(((ShadowLegacyPath) Shadow.extract(path)).getPoints());
        // Only move and line points count as vertices; any other point type is dropped.
        points.removeIf(p -> p.getType() != ShadowPath.Point.Type.MOVE_TO && p.getType() != ShadowPath.Point.Type.LINE_TO);
        float[] radii = new float[points.size()];
        for (int i = 0; i < radii.length; i++) {
            // The chart's centre is taken as the middle of the view.
            radii[i] = (float) Math.hypot(points.get(i).getX() - chart.getWidth() / 2f, points.get(i).getY() - chart.getHeight() / 2f);
        }
        return radii;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> weekOf(Map<String, Object> user) {
        // Unchecked casts: the user map holds an "info" map whose "weeklyList" is a list of maps.
        List<Map<String, Object>> weeks = (List<Map<String, Object>>) ((Map<String, Object>) user.get("info")).get("weeklyList");
        return weeks.get(0);
    }

    /** Whether the app asked the server for the picture with this name. */
    private static boolean requested(String name) {
        // Matching on the "/name.png" suffix ignores the host and path, so ".../slot2_focus.png"
        // matches "slot2_focus".
        for (String r : server.requests()) if (r.endsWith("/" + name + ".png")) return true;
        return false;
    }
}
