/*
 * Tests the user centre and the profile editor against the seeded user u1001. The user centre
 * shows that user's name and coins and passes the profile to the editor in a bundle built from the
 * server's head, name, age and gender fields; profile builds the same bundle directly. openProfile
 * waits until the editor takes keys, after which tests cycle names, type an age on the keypad, or
 * save. Saving must post exactly one AgeUpdatedEvent, finish the editor and change the server's
 * record.
 */
package com.example.administrator.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.example.administrator.game.MyApplication;
import com.example.administrator.game.ServerTest;
import com.example.administrator.game.event.AgeUpdatedEvent;
import com.example.administrator.game.mitv.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ProfileTest extends ServerTest {
    /** The suggested names of stubs/standin/data/app.json. */
    private static final List<String> NAMES = Arrays.asList("小星星", "小月亮", "豆豆", "乐乐", "果果", "甜甜", "壮壮", "朵朵");

    @Test
    public void theUserCentreShowsTheUserAndEditsTheProfile() {
        MyApplication.userId = "u1001";
        Map<String, Object> user = server.user("u1001");
        UserInFoActivity userInfo = Robolectric.buildActivity(UserInFoActivity.class).setup().get();
        TextView name = userInfo.findViewById(R.id.userinfo_name);
        TextView coins = userInfo.findViewById(R.id.userinfo_jb);
        waitFor(() -> name.getText().toString().equals(user.get("userName")));
        // The coin text must end with a space followed by the server's coin count.
        assertTrue(coins.getText().toString().endsWith(" " + user.get("goldCoin")));

        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // The editor's bundle maps headPortrait, userName, age and gender onto head, name, age and
        // sex.
        Bundle bundle = ((BJZLActivity) next(userInfo)).getIntent().getBundleExtra("bundle");
        assertEquals(user.get("headPortrait"), bundle.getString("head"));
        assertEquals(user.get("userName"), bundle.getString("name"));
        assertEquals(user.get("age"), bundle.getString("age"));
        assertEquals(user.get("gender"), bundle.getString("sex"));
    }

    @Test
    public void theNameFieldCyclesTheSuggestedNames() {
        BJZLActivity bjzl = openProfile("u1001");
        TextView name = bjzl.findViewById(R.id.bjzl_name);
        List<String> shown = new ArrayList<>();
        shown.add(nextName(name));
        // One shown name plus seven more presses gives eight; set equality then means each name
        // appeared exactly once.
        for (int i = 1; i < NAMES.size(); i++) {
            press(KeyEvent.KEYCODE_DPAD_CENTER);
            shown.add(name.getText().toString());
        }
        assertEquals(new HashSet<>(NAMES), new HashSet<>(shown));
        // A ninth press wraps back to the first name shown.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(shown.get(0), name.getText().toString());
    }

    @Test
    public void theKeypadTypesAnAgeOfAtMostThreeDigits() {
        BJZLActivity bjzl = openProfile("u1001");
        TextView age = bjzl.findViewById(R.id.bjzl_age);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        // Down then right reaches keypad key 4.
        assertTrue(bjzl.findViewById(R.id.bjzl_jp_4).isFocused());
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // Centre on the key two rows below key 4 leaves the age empty.
        assertEquals("", age.getText().toString());
        press(KeyEvent.KEYCODE_DPAD_UP);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        press(KeyEvent.KEYCODE_DPAD_UP);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // Three centre presses typed 7, 8 and 5; the fourth centre repeats key 5 and is dropped,
        // so at most three digits are kept.
        assertEquals("785", age.getText().toString());
    }

    @Test
    public void savingPostsTheProfileAnnouncesItAndCloses() {
        BJZLActivity bjzl = openProfile("u1001");
        String name = nextName(bjzl.findViewById(R.id.bjzl_name));
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // Down, down, right and centre change the gender and age, which the server then holds as 女
        // and 4-5.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(bjzl.findViewById(R.id.bjzl_bc).isFocused());
        // Registered only around the save so it collects just the events that save posts.
        AgeEvents events = new AgeEvents();
        EventBus.getDefault().register(events);
        try {
            press(KeyEvent.KEYCODE_DPAD_CENTER);
            waitFor(bjzl::isFinishing);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        // Exactly one event, of type 0.
        assertEquals(Arrays.asList(0), events.types);
        Map<String, Object> user = server.user("u1001");
        assertEquals(name, user.get("userName"));
        assertEquals("女", user.get("gender"));
        assertEquals("4-5", user.get("age"));
    }

    @Test
    public void aFailedAvatarListClosesTheProfile() {
        // With this user id the editor finishes on its own and shows the login toast.
        MyApplication.userId = "nobody";
        BJZLActivity bjzl = Robolectric.buildActivity(BJZLActivity.class,
                new Intent().putExtra("bundle", profile())).setup().get();
        waitFor(bjzl::isFinishing);
        assertEquals("请先登录", toastText());
    }

    /** The profile editor as the user centre opens it for the seeded user, once it takes keys. */
    private static BJZLActivity openProfile(String userId) {
        MyApplication.userId = userId;
        BJZLActivity bjzl = Robolectric.buildActivity(BJZLActivity.class,
                new Intent().putExtra("bundle", profile())).setup().get();
        waitFor(() -> {
            // Each poll idles 50 ms so the editor can load and move focus to the name field.
            idleFor(50);
            return bjzl.findViewById(R.id.bjzl_name).isFocused();
        });
        return bjzl;
    }

    private static Bundle profile() {
        // Always built from u1001's server record, whatever userId the caller set.
        Map<String, Object> user = server.user("u1001");
        Bundle bundle = new Bundle();
        bundle.putString("head", (String) user.get("headPortrait"));
        bundle.putString("name", (String) user.get("userName"));
        bundle.putString("age", (String) user.get("age"));
        bundle.putString("sex", (String) user.get("gender"));
        return bundle;
    }

    /** Presses center on the name field until a suggested name shows (the list loads in the background). */
    private static String nextName(TextView name) {
        // A name counts as shown once the text differs from what was there before the first press.
        String before = name.getText().toString();
        waitFor(() -> {
            press(KeyEvent.KEYCODE_DPAD_CENTER);
            return !name.getText().toString().equals(before);
        });
        assertTrue(NAMES.contains(name.getText().toString()));
        return name.getText().toString();
    }

    /** Collects the AgeUpdatedEvent types posted. */
    public static class AgeEvents {
        /**
         * Filled on the thread that posts, in posting order.
         */
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void onEvent(AgeUpdatedEvent event) {
            types.add(event.getType());
        }
    }
}
