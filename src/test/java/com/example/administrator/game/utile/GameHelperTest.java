/*
 * Checks where GameHelper.startGameLevel sends a chosen game: an order page, a web game, a native
 * screen, or only a server message. It also checks that a game's score is posted on EventBus, that
 * leaving a weekly game early reports nothing, and that pulsing does not keep a view alive.
 * startGameLevel takes the series before the level, while startGame takes the level first.
 */
package com.example.administrator.game.utile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.game.BaseGameActivity;
import com.example.administrator.game.ServerTest;
import com.example.administrator.game.activity.DingGouActivity;
import com.example.administrator.game.activity.WebViewActivity;
import com.example.administrator.game.event.ScoreEvent;
import com.example.administrator.game.game_activity.ZMB3_4Activity;
import com.example.administrator.game.mitv.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GameHelperTest extends ServerTest {
    /**
     * Filled by onScore, and only while this instance is registered on the default EventBus.
     */
    private final List<Integer> scores = new ArrayList<>();

    @Test
    public void aPaidSeriesOpensTheOrderPage() {
        assertEquals(DingGouActivity.class, startGame(29, 219).getClass());
    }

    @Test
    public void aLevelWithoutANativeScreenOpensTheWebGameOfTheSeries() {
        Activity web = startGame(57, 301);
        assertEquals(WebViewActivity.class, web.getClass());
        // The web game's address carries the series id as its only query parameter.
        assertEquals("http://203.0.113.10/puzzle_game/gameApi?seriesId=301", web.getIntent().getStringExtra("url"));
    }

    @Test
    public void anUnknownSeriesShowsTheServersMessageAndOpensNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GameHelper.startGameLevel(host, 999, 29, "");
        waitFor(() -> toastText() != null);
        // Only requires that some toast appeared and that no activity was started.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aWeeklyExerciseGamePostsItsScore() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GameHelper.startGameLevel(host, 215, 96, "mzyl");
        BaseGameActivity game = (BaseGameActivity) next(host);
        // Registered after the game is built and unregistered in finally, because the default bus
        // is shared and a registration left behind would receive later tests' events.
        EventBus.getDefault().register(this);
        try {
            game.submitScore(85);
            // Read straight after the call, so the event must arrive during submitScore on this
            // thread.
            assertEquals(85, (int) scores.get(0));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void aWeeklyGameLeftBeforeItsTimeOutReportsNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GameHelper.startGameLevel(host, 215, 96, "mzyl");
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        // Built through a controller from the started intent, so the test runs the screen's pause,
        // stop and destroy itself.
        ActivityController<ZMB3_4Activity> game = Robolectric.buildActivity(ZMB3_4Activity.class, shadowOf(host).getNextStartedActivity()).setup();
        waitFor(() -> ((ImageView) game.get().findViewById(R.id.sdwdj_4_5_gz_pic)).getDrawable() != null);
        int sent = server.scores().size();
        EventBus.getDefault().register(this);
        try {
            press(KeyEvent.KEYCODE_DPAD_CENTER);
            press(KeyEvent.KEYCODE_BACK);
            game.pause().stop().destroy();
            // Longer than the 15 s time-outs the game tests idle through; neither an event nor a
            // server score may appear.
            idleFor(16000);
            assertTrue(scores.isEmpty());
            assertEquals(sent, server.scores().size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void aClosedScreenIsNotKeptByAViewThatPulsed() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        WeakReference<View> pulsed = new WeakReference<>(new View(screen.get()));
        // pulsed.get() is passed straight in, so the test holds no strong reference of its own to
        // the view.
        GameHelper.startPulse(pulsed.get());
        GameHelper.stopPulse(pulsed.get());
        screen.pause().stop().destroy();
        // Up to ten requests, since System.gc is only a hint; a cleared reference means nothing
        // reachable still holds the view.
        for (int i = 0; i < 10 && pulsed.get() != null; i++) System.gc();
        assertNull(pulsed.get());
    }

    @Subscribe
    public void onScore(ScoreEvent event) {
        scores.add(event.getScore());
    }
}
