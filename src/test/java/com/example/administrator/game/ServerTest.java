package com.example.administrator.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.example.administrator.game.utile.GameHelper;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Base of the tests that run the app against the stand-in server on a TV-sized landscape screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public abstract class ServerTest {
    /**
     * One server for all tests of a class, started before the first and stopped after the last.
     */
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
    public void tvScreen() {
        // Out of touch mode, focus moves as with a remote.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // Every media source reports 300 ms of length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** Runs the main looper until condition holds (requests answer on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 s of wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Runs only tasks already due; the looper clock does not move, so delayed tasks wait.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Real time passes, so answers on other threads can arrive.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A remote key press, delivered to the top window as the device delivers it (focus moves on arrows). */
    protected static void press(int keyCode) {
        java.util.List<android.view.ViewRootImpl> roots = new java.util.ArrayList<>(org.robolectric.util.ReflectionHelpers
                .<java.util.List<android.view.ViewRootImpl>>getField(android.view.WindowManagerGlobal.getInstance(), "mRoots"));
        // Dialogs lie over their screen's window, whenever they were added.
        roots.sort(java.util.Comparator.comparingInt(root ->
                ((android.view.WindowManager.LayoutParams) root.getView().getLayoutParams()).type));
        // From the top window down; invisible windows and windows of finishing screens are
        // skipped.
        for (int i = roots.size() - 1; i >= 0; i--) {
            android.view.View view = roots.get(i).getView();
            Object window = org.robolectric.util.ReflectionHelpers.getField(view, "mWindow");
            Object owner = window == null ? null : ((android.view.Window) window).getCallback();
            if (view.getVisibility() != android.view.View.VISIBLE
                    || owner instanceof Activity && ((Activity) owner).isFinishing()) continue;
            if (!view.hasWindowFocus()) {
                ((org.robolectric.shadows.ShadowViewRootImpl) org.robolectric.shadow.api.Shadow.extract(roots.get(i)))
                        .callWindowFocusChanged(true);
                shadowOf(Looper.getMainLooper()).idle();
            }
            long now = SystemClock.uptimeMillis();
            roots.get(i).dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
            roots.get(i).dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
            // Only the topmost window that qualifies gets the key.
            break;
        }
        // Runs what the key posted, such as focus changes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether view shows a picture (setImageBitmap(null) leaves an empty drawable). */
    protected static boolean shows(android.widget.ImageView view) {
        android.graphics.drawable.Drawable drawable = view.getDrawable();
        return drawable != null && !(drawable instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap() == null);
    }

    /** Opens the game of level for series seriesId as the app does and returns the started screen. */
    protected static Activity startGame(int level, int seriesId) {
        // A bare screen to start from, because the game is opened from an Activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GameHelper.startGameLevel(host, seriesId, level, "");
        return next(host);
    }

    /** Waits for the screen that from starts next, and starts it as the system would. */
    protected static Activity next(Activity from) {
        // Waits until a screen has been started before taking it, so the intent is taken only
        // once.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the last toast the app showed. */
    protected static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Expects the app's own toast layout with toast_txt.
        return toast == null ? null : ((android.widget.TextView) toast.getView()
                .findViewById(com.example.administrator.game.mitv.R.id.toast_txt)).getText().toString();
    }

    /** Lets time pass on the main looper's clock. */
    protected static void idleFor(long millis) {
        // Moves the looper's clock forward and runs what falls due; no wall-clock time passes.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }
}
