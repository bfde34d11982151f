package com.example.administrator.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Base of the tests that run the app against the stand-in server on a TV-sized landscape screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public abstract class ServerTest {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void knowEverySound() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** Runs the main looper until condition holds (requests answer on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A remote key press, through the focused window as the device delivers it. */
    protected static void press(int keyCode) {
        InstrumentationRegistry.getInstrumentation().sendKeyDownUpSync(keyCode);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the game of level for series seriesId as the app does and returns the started screen.
     * TEMPORARY: builds GameHelper's intent directly until GameHelper joins the build.
     */
    protected static Activity startGame(int level, int seriesId) {
        java.util.Map<Integer, String> screens = new java.util.HashMap<>();
        String[] pairs = {"17:FBDX5_6", "29:ZMB6_7", "43:SSXTC3_4", "44:SSXTC4_5", "45:SSXTC6_7", "46:LHPT2_3",
                "79:MMBX5_6", "89:SZJJ4_5", "90:SZJJ5_6", "96:ZMB3_4", "97:ZMB4_5", "98:ZMB5_6", "111:FBDX4_5",
                "112:FBDX6_7", "128:MMBX3_4", "192:JCH4_5", "194:MMBX4_5", "195:MMBX6_7"};
        for (String pair : pairs) {
            screens.put(Integer.valueOf(pair.split(":")[0]), pair.split(":")[1]);
        }
        try {
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putString("type", "");
            bundle.putInt("id", seriesId);
            Class<? extends Activity> screen = Class.forName("com.example.administrator.game.game_activity."
                    + screens.get(level) + "Activity").asSubclass(Activity.class);
            android.content.Intent intent = new android.content.Intent(
                    org.robolectric.RuntimeEnvironment.getApplication(), screen).putExtra("bundle", bundle);
            return org.robolectric.Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets time pass on the main looper's clock. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }
}
