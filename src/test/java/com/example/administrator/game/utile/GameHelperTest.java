package com.example.administrator.game.utile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.example.administrator.game.BaseGameActivity;
import com.example.administrator.game.ServerTest;
import com.example.administrator.game.activity.DingGouActivity;
import com.example.administrator.game.activity.WebViewActivity;
import com.example.administrator.game.event.ScoreEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class GameHelperTest extends ServerTest {
    private final List<Integer> scores = new ArrayList<>();

    @Test
    public void aPaidSeriesOpensTheOrderPage() {
        assertEquals(DingGouActivity.class, startGame(29, 219).getClass());
    }

    @Test
    public void aLevelWithoutANativeScreenOpensTheWebGameOfTheSeries() {
        Activity web = startGame(57, 301);
        assertEquals(WebViewActivity.class, web.getClass());
        assertEquals("http://203.0.113.10/puzzle_game/gameApi?seriesId=301", web.getIntent().getStringExtra("url"));
    }

    @Test
    public void anUnknownSeriesShowsTheServersMessageAndOpensNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GameHelper.startGameLevel(host, 999, 29, "");
        waitFor(() -> toastText() != null);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aWeeklyExerciseGamePostsItsScore() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GameHelper.startGameLevel(host, 215, 96, "mzyl");
        BaseGameActivity game = (BaseGameActivity) next(host);
        EventBus.getDefault().register(this);
        try {
            game.submitScore(85);
            assertEquals(85, (int) scores.get(0));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onScore(ScoreEvent event) {
        scores.add(event.getScore());
    }
}
