/*
 * Exercises the home screen against the test server. Each test builds HomeActivity through
 * Robolectric, answers or dismisses the dialogs it opens at start, then drives it with
 * remote-control key presses and checks lists, dialogs, toasts and started screens. openHome, open
 * and switchTab wrap the common sequences, and settle must run before keys are pressed while a
 * request holds the loading indicator. Private state of the activity, GameHelper and
 * LoadingManager is read by reflection. Every started screen is recorded in SCREENS so the After
 * method can unregister it from EventBus and reset Glide.
 */
package com.example.administrator.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.game.MyApplication;
import com.example.administrator.game.ServerTest;
import com.example.administrator.game.bean.HomeData;
import com.example.administrator.game.mitv.R;
import com.example.administrator.game.utile.GameHelper;
import com.example.administrator.game.utile.LoadingManager;
import com.example.administrator.game.utile.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class HomeTest extends ServerTest {
    /**
     * Parallel to CATEGORIES and indexed by tab position: PAGES[i] is the model value expected in
     * tab i's list request.
     */
    private static final String[] PAGES = {"homepage", "csbkpage", "kjtxpage", "gcjypage", "ljtlpage", "sstjpage"};
    /**
     * CATEGORIES[i] is the desc expected on the first item of the first section of tab i; tabs 0
     * and 1 share one value.
     */
    private static final String[] CATEGORIES = {"常识百科", "常识百科", "空间图形", "观察记忆", "逻辑推理", "算数统计"};
    /** Every screen a test built or followed. */
    private static final List<Activity> SCREENS = new ArrayList<>();

    /**
     * Resets the static login fields and the server switches so each test starts the same way: no
     * popup, version 0 offered, token empty rather than null.
     */
    @Before
    public void consentGivenNobodyLoggedIn() {
        MyApplication.userId = null;
        MyApplication.token = "";
        server.setPopup(false);
        server.offerUpdate(0, "");
        SpUtils.put("user", "isOne", "1");
    }

    @After
    public void leaveNothingBehind() {
        // Screens left open stay registered with EventBus, so they would answer later classes' events;
        // and later classes expect to fetch the pictures of these screens from their own server.
        for (Activity screen : SCREENS) if (EventBus.getDefault().isRegistered(screen)) EventBus.getDefault().unregister(screen);
        SCREENS.clear();
        Glide.tearDown();
    }

    @Test
    public void focusingEachTabLoadsItsList() {
        HomeActivity home = openHome();
        assertShowsPage(home, 0);
        // Covers tabs 1 to 5 going right; the loop then walks back left from index 4 to 0,
        // checking each list on the way.
        toTheLastTab(home);
        for (int i = PAGES.length - 2; i >= 0; i--) switchTab(home, KeyEvent.KEYCODE_DPAD_LEFT, i);
    }

    @Test
    public void theListGroupsItemsBySeq() {
        HomeActivity home = openHome();
        // Thirteen view types: a leading 1, five alternating 5/6 pairs, a final 5, then 100 at the
        // end.
        assertEquals(Arrays.asList(1, 5, 6, 5, 6, 5, 6, 5, 6, 5, 6, 5, 100), sectionTypes(home));
        List<HomeData.Data.ListItem> sections = homeData(home).getData().getListList();
        assertEquals(Arrays.asList(1, 2), seqs(sections.get(0)));
        assertEquals(Arrays.asList(3, 4, 5, 6, 7, 8), seqs(sections.get(1)));
        assertEquals(Arrays.asList(10), seqs(sections.get(2)));
        assertEquals(11, (int) seqs(sections.get(3)).get(0));

        // A category tab yields a different layout, types 3 and 5 in place of 5 and 6.
        switchTab(home, KeyEvent.KEYCODE_DPAD_RIGHT, 1);
        assertEquals(Arrays.asList(1, 3, 5, 3, 5, 3, 5, 3, 5, 3, 5, 100), sectionTypes(home));
    }

    @Test
    public void centreOnAListItemOpensWhatItsTypeNames() {
        HomeActivity home = openHome();
        Bundle allGames = open(home, KeyEvent.KEYCODE_DPAD_DOWN, AllGameActivity.class);
        assertEquals("常识百科", allGames.getString("type"));
        assertEquals("4-5", allGames.getString("age"));
        Bundle weekly = open(home, KeyEvent.KEYCODE_DPAD_RIGHT, NewMZYLActivity.class);
        assertEquals(7, weekly.getInt("id"));
        assertEquals("4-5", weekly.getString("age"));

        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // The focused cell's adapter position within its inner RecyclerView selects the item from
        // the second section.
        View cell = home.homeRv.findFocus();
        HomeData.Data.IndexItem game = homeData(home).getData().getListList().get(1).getIndexLists()
                .get(((RecyclerView) cell.getParent()).getChildAdapterPosition(cell));
        assertEquals(1, game.getType().intValue());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        Activity gameScreen = next(home);
        // Recorded so the After method unregisters it, since it is not started through open.
        SCREENS.add(gameScreen);
        // The game screen's id must equal the typeId of the item that was focused.
        assertEquals(game.getTypeId().intValue(), gameScreen.getIntent().getBundleExtra("bundle").getInt("id"));
        gameScreen.finish();

        Bundle poster = open(home, KeyEvent.KEYCODE_DPAD_DOWN, ImageActivity.class);
        assertEquals("http://203.0.113.20:8010/upload_puzzle/image/poster_seasons.png", poster.getString("url"));
        Bundle page = open(home, KeyEvent.KEYCODE_DPAD_LEFT, NewHomeActivity.class);
        assertEquals(1, page.getInt("id"));
    }

    @Test
    public void loggedOutTheUserEntriesAskForLoginAndOrderOpensTheOrderScreen() {
        HomeActivity home = openHome();
        toTheLastTab(home);
        open(home, KeyEvent.KEYCODE_DPAD_RIGHT, LoginActivity.class);
        open(home, KeyEvent.KEYCODE_DPAD_RIGHT, DingGouActivity.class);
        open(home, KeyEvent.KEYCODE_DPAD_RIGHT, LoginActivity.class);
        open(home, KeyEvent.KEYCODE_DPAD_RIGHT, LoginActivity.class);
        assertTrue(home.home_userinfo_cl.isFocused());
    }

    @Test
    public void loggedInTheUserEntriesOpenTheirScreens() {
        // The token is placed both in the static field and in preferences; with an age stored, no
        // age dialog is dismissed here.
        MyApplication.token = server.tokenOf("u1001");
        SpUtils.put("user", "token", MyApplication.token);
        SpUtils.put("user", "age", "4-5");
        HomeActivity home = startHome();
        // The displayed name comes from the server's profile for this token, and the activity sets
        // userId from it.
        waitFor(() -> "种子用户".equals(home.homeUserinfoName.getText().toString()) && homeData(home) != null);
        assertEquals("u1001", MyApplication.userId);
        settle();
        toTheLastTab(home);
        open(home, KeyEvent.KEYCODE_DPAD_RIGHT, DaKaActivity.class);
        press(KeyEvent.KEYCODE_DPAD_RIGHT); // past the order button
        // The weekly entry carries id 7, the same id the list item opened in the logged-out test.
        assertEquals(7, open(home, KeyEvent.KEYCODE_DPAD_RIGHT, NewMZYLActivity.class).getInt("id"));
        open(home, KeyEvent.KEYCODE_DPAD_RIGHT, UserInFoActivity.class);
    }

    @Test
    public void backOpensTheQuitDialogAndCancelClosesIt() {
        HomeActivity home = openHome();
        press(KeyEvent.KEYCODE_BACK);
        Dialog quit = shownDialog(R.id.quit_qx);
        // Focus on the confirm button is checked only after 200 ms of scheduler time has run.
        idleFor(200);
        assertTrue(quit.findViewById(R.id.quit_qd).isFocused());
        // Right from the confirm button and centre closes the dialog without finishing home.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(quit.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void withNoAgeStoredTheAgeDialogAsksAndTheChoiceReloadsTheList() {
        // Nothing is stored under age, so the age dialog opens with its first option focused.
        startHome();
        Dialog ages = shownDialog(R.id.dialog_select1);
        assertTrue(ages.findViewById(R.id.dialog_select1).isFocused());
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(ages.isShowing());
        // Right then centre chose the second option; it is saved and the home list is requested
        // again with that age.
        assertEquals("3-4", SpUtils.get("user", "age", ""));
        waitFor(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET /puzzle_game/page/home?") && r.contains("age=3-4")));
    }

    @Test
    public void anOfferedUpdateShowsItsTextInTheUpdateDialog() {
        // Version 999 is offered; after the update dialog is closed, the age dialog still appears.
        server.offerUpdate(999, "新版本：更多好玩的游戏");
        startHome();
        Dialog update = shownDialog(R.id.update_msg);
        assertEquals("新版本：更多好玩的游戏", ((TextView) update.findViewById(R.id.update_msg)).getText().toString());
        idleFor(200);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(update.isShowing());
        shownDialog(R.id.dialog_select1);
    }

    @Test
    public void aDestroyedHomeLeavesTheEventBus() {
        // Built through a controller so the test can later drive pause, stop and destroy itself.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        SCREENS.add(home);
        shownDialog(R.id.dialog_select1);
        press(KeyEvent.KEYCODE_BACK);
        waitFor(() -> homeData(home) != null);
        settle();
        assertTrue(EventBus.getDefault().isRegistered(home));
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(home));
    }

    @Test
    public void anExpiredTokenStillLoadsTheListAndChecksForAnUpdate() {
        SpUtils.put("user", "token", "tk-expired");
        // Only requests made after this count are searched for the version check.
        int before = server.requests().size();
        HomeActivity home = startHome();
        waitFor(() -> homeData(home) != null);
        waitFor(() -> server.requests().subList(before, server.requests().size()).stream().anyMatch(r -> r.contains("/app/version?")));
        assertEquals("登录已失效，请重新登录", toastText());
        shownDialog(R.id.dialog_select1);
    }

    @Test
    public void aCategoryClickedBeforeTheFirstListArrivesDoesNotCrash() {
        // Only the first home request is delayed, so the click on homePic2 lands before any list
        // exists.
        server.slow("model=homepage&startIndex=0&size=100&age=");
        HomeActivity home = startHome();
        home.homePic2.performClick();
        server.slow("");
        // The wait lasts at least 1.5 s even if the data arrives sooner, giving late work from the
        // click time to run.
        long late = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > late && homeData(home) != null);
        settle();
        assertTrue(shows(home.homePic2));
    }

    @Test
    public void cancellingThePopupLetsGoOfItsPulsingButton() {
        server.setPopup(true);
        startHome();
        shownDialog(R.id.dialog_select1);
        // Centre picks the first age option, after which the popup dialog appears.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog popup = shownDialog(R.id.dialog_home_qx);
        idleFor(200);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(popup.isShowing());
        // After cancelling, GameHelper's static pulseAnimators map must no longer hold the popup's
        // button as a key.
        Map<?, ?> pulsing = ReflectionHelpers.getStaticField(GameHelper.class, "pulseAnimators");
        assertFalse(pulsing.containsKey(popup.findViewById(R.id.dialog_home_qx)));
    }

    private static HomeActivity startHome() {
        // Every screen built here is added to SCREENS for cleanup.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SCREENS.add(home);
        return home;
    }

    /** Home as the welcome screen opens it, logged out, after the age question is skipped with Back. */
    private static HomeActivity openHome() {
        HomeActivity home = startHome();
        Dialog ages = shownDialog(R.id.dialog_select1);
        // Back closes the age dialog without choosing; the list then loads with whatever age is
        // used when none is stored.
        press(KeyEvent.KEYCODE_BACK);
        assertFalse(ages.isShowing());
        waitFor(() -> homeData(home) != null);
        settle();
        return home;
    }

    /** Right through the tabs, each showing its list. */
    private static void toTheLastTab(HomeActivity home) {
        // Starts at 1 because tab 0 is already shown; each step waits for that tab's new list.
        for (int i = 1; i < PAGES.length; i++) switchTab(home, KeyEvent.KEYCODE_DPAD_RIGHT, i);
    }

    /** Moves with key, presses centre, checks the started screen and returns its bundle; the screen is closed again. */
    private static Bundle open(HomeActivity home, int key, Class<? extends Activity> screen) {
        press(key);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        Activity started = next(home);
        SCREENS.add(started);
        assertEquals(screen, started.getClass());
        // The screen is finished before its intent is read; the bundle stays readable from the
        // intent.
        started.finish();
        Bundle bundle = started.getIntent().getBundleExtra("bundle");
        // A screen started without a bundle yields an empty one, so callers may read keys without
        // a null check.
        return bundle == null ? new Bundle() : bundle;
    }

    /** Presses key on tab focus and checks that the list of tab i arrives. */
    private static void switchTab(HomeActivity home, int key, int i) {
        HomeData before = homeData(home);
        press(key);
        // Compares by identity, so any new HomeData object from a response ends the wait, even if
        // its content is equal.
        waitFor(() -> homeData(home) != before);
        assertShowsPage(home, i);
    }

    /** The list shows tab i: its request went to the tab's address and its big tiles belong to its category. */
    private static void assertShowsPage(HomeActivity home, int i) {
        settle();
        String last = null;
        // Keeps the last matching list request, i.e. the one made for the tab just shown.
        for (String r : server.requests()) if (r.contains("&startIndex=0&size=100&age=")) last = r;
        // Tab 0 fetches page/home and every other tab page/category, each with its model value
        // followed by an ampersand; the request text is the failure message.
        assertTrue(last, last.contains(i == 0 ? "page/home?" : "page/category?") && last.contains("model=" + PAGES[i] + "&"));
        assertEquals(CATEGORIES[i], homeData(home).getData().getListList().get(0).getIndexLists().get(0).getDesc());
    }

    private static List<Integer> sectionTypes(HomeActivity home) {
        List<Integer> types = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = home.homeRv.getAdapter();
        // View type of each adapter position, in order, so tests can compare the whole layout as
        // one list.
        for (int i = 0; i < adapter.getItemCount(); i++) types.add(adapter.getItemViewType(i));
        return types;
    }

    private static List<Integer> seqs(HomeData.Data.ListItem section) {
        List<Integer> seqs = new ArrayList<>();
        for (HomeData.Data.IndexItem item : section.getIndexLists()) seqs.add(item.getSeq());
        return seqs;
    }

    private static HomeData homeData(HomeActivity home) {
        // Reads the activity's private homeData field, so renaming that field breaks these
        // helpers.
        return ReflectionHelpers.getField(home, "homeData");
    }

    /** Waits for the dialog showing viewId. */
    private static Dialog shownDialog(int viewId) {
        // A one-element array lets the lambda hand back its result; if several dialogs match, the
        // last one listed wins.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(viewId) != null) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits until no request holds the loading indicator, so keys reach the screen again. */
    private static void settle() {
        // LoadingManager's private dialog field is null when no indicator is shown; a further 10
        // ms then lets queued work run.
        waitFor(() -> ReflectionHelpers.getField(LoadingManager.getInstance(), "dialog") == null);
        idleFor(10);
    }
}
