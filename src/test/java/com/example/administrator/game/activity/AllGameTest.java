/*
 * Tests the screen that lists games by type and age, opened with a bundle holding both and driven
 * with remote keys against the server. settle() moves the looper clock 50 ms at a time until a
 * condition holds. key() lets both the looper clock and the wall clock pass the screen's repeat
 * guard before pressing. shownGames checks that the activity's filter, every item in its data and
 * the adapter count agree, then returns the ids for comparison.
 */
package com.example.administrator.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.example.administrator.game.ServerTest;
import com.example.administrator.game.bean.ItemListResponse;
import com.example.administrator.game.mitv.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AllGameTest extends ServerTest {

    /**
     * Each filter button reloads the grid when focused. The walk goes right from 常识百科 to 观察记忆,
     * down into the grid, left to the 4-5 age button, and up to 3-4.
     */
    @Test
    public void focusingAFilterShowsItsGamesInFourColumns() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "常识百科");
        bundle.putString("age", "4-5");
        AllGameActivity allGame = Robolectric.buildActivity(AllGameActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        RecyclerView grid = allGame.findViewById(R.id.allgame_rv);
        View csbk = allGame.findViewById(R.id.allgame_csbk);
        settle(() -> csbk.isFocused() && grid.getChildCount() > 0);
        assertEquals(Arrays.asList(201), shownGames(allGame, "常识百科", "4-5"));
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(allGame.findViewById(R.id.allgame_gcjy).isFocused());
        // Waits on the data rather than the focus, since the answer arrives on another thread
        // after the focus has moved.
        settle(() -> "观察记忆".equals(allGame.getAllGameBean().getData().get(0).getType()));
        assertEquals(Arrays.asList(204), shownGames(allGame, "观察记忆", "4-5"));

        key(KeyEvent.KEYCODE_DPAD_DOWN);
        View cell = grid.getChildAt(0);
        assertTrue(cell.isFocused());
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(allGame.findViewById(R.id.allgame_4_5).isFocused());
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(allGame.findViewById(R.id.allgame_3_4).isFocused());
        // The two 观察记忆 3-4 games share a top, so they sit in one row of the four columns.
        settle(() -> allGame.getAllGameBean().getData().size() == 2 && grid.getChildCount() == 2);
        assertEquals(Arrays.asList(206, 302), shownGames(allGame, "观察记忆", "3-4"));
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
    }

    @Test
    public void downOnTheBottomRowStaysInTheGridAndCentreStartsTheGame() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "观察记忆");
        bundle.putString("age", "3-4");
        AllGameActivity allGame = Robolectric.buildActivity(AllGameActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        RecyclerView grid = allGame.findViewById(R.id.allgame_rv);
        settle(() -> allGame.findViewById(R.id.allgame_gcjy).isFocused() && grid.getChildCount() == 2);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        View cell = grid.findFocus();
        assertEquals(grid, cell.getParent());
        // A second down on the last row must keep focus on the same cell instead of leaving the
        // grid.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(cell.isFocused());

        // The item is read before centre, which leaves the screen.
        ItemListResponse.GameItem item = allGame.getAllGameBean().getData().get(grid.getChildAdapterPosition(cell));
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        Intent started = next(allGame).getIntent();
        // The started screen carries the series either as a url extra ending in seriesId=… or as
        // an id in its bundle; both are brought to the same form before comparing.
        String series = started.hasExtra("url") ? started.getStringExtra("url")
                : "seriesId=" + started.getBundleExtra("bundle").getInt("id");
        assertTrue(series.endsWith("seriesId=" + item.getId()));
    }

    @Test
    public void aLateAnswerForAnEarlierFilterDoesNotReplaceTheGrid() {
        AllGameActivity allGame = open("观察记忆", "3-4");
        RecyclerView grid = allGame.findViewById(R.id.allgame_rv);
        settle(() -> allGame.findViewById(R.id.allgame_gcjy).isFocused() && grid.getChildCount() == 2);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(allGame.findViewById(R.id.allgame_3_4).isFocused());
        // Slows the server's answers that match age=4-5 while focus passes over that button.
        server.slow("age=4-5");
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        // The two downs pass 4-5 on the way to 5-6, so the 4-5 request goes out first and its
        // answer comes back last.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(allGame.findViewById(R.id.allgame_5_6).isFocused());
        settle(() -> "5-6".equals(allGame.getAllGameBean().getData().get(0).getAge()));
        // Real time for the slow answer to arrive before the slowing is lifted and the looper runs
        // whatever it queued.
        sleep(1500);
        server.slow("");
        idleFor(50);
        // The grid must still hold the 5-6 answer.
        assertEquals(Arrays.asList(217), shownGames(allGame, "观察记忆", "5-6"));
    }

    @Test
    public void upAndDownMoveRowByRowThroughALongGridAfterItScrolled() {
        AllGameActivity allGame = open("观察记忆", "3-4");
        RecyclerView grid = allGame.findViewById(R.id.allgame_rv);
        settle(() -> allGame.findViewById(R.id.allgame_gcjy).isFocused() && grid.getChildCount() == 2);
        // An answer of eight full rows, so cells are recycled for other rows as the grid scrolls.
        List<ItemListResponse.GameItem> games = new ArrayList<>();
        // Thirty-two items alternating the two fetched games, so 32 / 4 = 8 rows.
        for (int i = 0; i < 32; i++) games.add(allGame.getAllGameBean().getData().get(i % 2));
        allGame.getAllGameBean().setData(games);
        allGame.setRemainderCount(0);
        // Rebuilds the grid through reflection from the replaced data.
        ReflectionHelpers.callInstanceMethod(allGame, "setupViews");
        settle(() -> grid.getChildCount() > 4);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        // A canvas of the configured 960x540 screen, in pixels at mdpi.
        Canvas frame = new Canvas(Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888));
        // Rows 0 to 6 press down and rows 7 to 13 press up. Seven downs from the first row reach
        // row 7, the last of 0 to 7, and seven ups return to the top. Each press must move exactly
        // four positions.
        for (int row = 0; row < 14; row++) {
            int from = grid.getChildAdapterPosition(grid.getFocusedChild());
            // A frame is drawn as on a device: drawing is where the grid scrolls ahead of focus.
            allGame.getWindow().getDecorView().draw(frame);
            key(row < 7 ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP);
            assertEquals(from + (row < 7 ? 4 : -4), grid.getChildAdapterPosition(grid.getFocusedChild()));
        }
        // Back at the top, down and up from each cell shown go to the cell below and above.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            int position = grid.getChildAdapterPosition(cell);
            View below = grid.getLayoutManager().findViewByPosition(position + 4);
            View above = grid.getLayoutManager().findViewByPosition(position - 4);
            // Cells whose neighbour is not laid out are skipped.
            if (below != null) assertEquals("down from " + position, below, cell.focusSearch(View.FOCUS_DOWN));
            if (above != null) assertEquals("up from " + position, above, cell.focusSearch(View.FOCUS_UP));
        }
    }

    private static AllGameActivity open(String type, String age) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("age", age);
        return Robolectric.buildActivity(AllGameActivity.class, new Intent().putExtra("bundle", bundle)).setup().get();
    }

    /** Ids of the games the grid holds, after checking that each fits the filter. */
    private static List<Integer> shownGames(AllGameActivity allGame, String type, String age) {
        assertEquals(type, allGame.getGameType());
        assertEquals(age, allGame.getAgeGroup());
        List<Integer> ids = new ArrayList<>();
        for (ItemListResponse.GameItem game : allGame.getAllGameBean().getData()) {
            assertEquals(type, game.getType());
            assertEquals(age, game.getAge());
            ids.add(game.getId());
        }
        RecyclerView grid = allGame.findViewById(R.id.allgame_rv);
        // The adapter must show exactly the data's items.
        assertEquals(ids.size(), grid.getAdapter().getItemCount());
        return ids;
    }

    /** A key after the screen's 100 ms repeat guard (on the wall clock) has passed. */
    private static void key(int keyCode) {
        // 150 ms on the looper clock runs delayed work, and 110 ms of wall clock passes the guard,
        // which reads the wall clock.
        idleFor(150);
        sleep(110);
        press(keyCode);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper's clock run (delayed focus, layout) until condition holds. */
    private static void settle(java.util.function.BooleanSupplier condition) {
        // Each try first advances the looper clock 50 ms. waitFor then idles and sleeps 10 ms
        // between tries, up to its 10 s limit.
        waitFor(() -> {
            idleFor(50);
            return condition.getAsBoolean();
        });
    }
}
