/*
 * Runs the app under Robolectric as an interactive session. run() starts the server and the
 * launcher screen, then takes commands that a daemon thread reads into a queue. Between commands,
 * run(millis) pumps the main looper in 20 ms steps. In each step it turns intents the app started
 * into screens, answers permission requests and tears down finished screens. The stack list
 * records which controller is in front, and press, report and shot all work on the windows of that
 * front screen. Preferences pass through target/tv: Tv copies them in before the app's onCreate,
 * and keep() copies them back after each command.
 */
package com.example.administrator.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.game.mitv.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * Starts the app as a TV would, with the stand-in server, and plays the remote from standard
 * input: up, down, left, right, center, back; scan (confirms the login QR code); shot FILE (saves
 * the screen as PNG); quit. After each command it prints the screen in front, the focused view and
 * the last toast and the address of a web page on screen. Like a TV, it keeps the app's stored
 * preferences, and the stand-in server its users, in target/tv between starts; it answers the app's
 * permission and install-setting requests as a user who allows them. Run by start.sh; not a test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi", application = Launcher.Tv.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    /**
     * A relative path, so it resolves against the working directory the launcher is run from.
     */
    private static final File KEPT = new File("target/tv");
    /**
     * Controllers in start order; the last one is the front screen.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * The toast last printed, so report() prints each toast only once.
     */
    private Toast shownToast;
    /**
     * getLastRequestedPermission keeps returning the same request, so without this record allow()
     * would answer it again on every 20 ms step.
     */
    private ShadowActivity.PermissionsRequest answered;

    /** The app as installed on this TV: its stored preferences are in place before it starts. */
    public static class Tv extends MyApplication {
        @Override
        public void onCreate() {
            // The copy must come before super.onCreate() so the app's startup code already reads
            // the kept preferences.
            copy(new File(KEPT, "shared_prefs"), new File(getDataDir(), "shared_prefs"));
            super.onCreate();
        }
    }

    /**
     * Copies only .xml files and overwrites existing ones. If the source folder is missing or
     * can't be listed, nothing is copied and the target folder is not created.
     */
    private static void copy(File from, File to) {
        File[] files = from.listFiles((dir, name) -> name.endsWith(".xml"));
        if (files == null) return;
        to.mkdirs();
        try {
            for (File file : files) Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Saves the app's stored preferences (the app may leave with System.exit at any command). */
    private static void keep() {
        // Pending preference writes finish first, as when a screen stops on a device.
        ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(Launcher.class.getClassLoader(), "android.app.QueuedWork"), "waitToFinish");
        // The reverse of the copy in Tv.onCreate, so the next start sees the preferences as they
        // stood after the last command.
        copy(new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs"), new File(KEPT, "shared_prefs"));
    }

    public static void main(String[] args) {
        // Runs this class through JUnit so the Robolectric runner builds the Android environment;
        // the exit code is 0 only if run() succeeded.
        System.exit(JUnitCore.runClasses(Launcher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start();
        // Users go to target/tv/users.json, next to the kept preferences.
        server.keepUsersIn(new File(KEPT, "users.json"));
        // Out of touch mode, as with a remote, so views take focus from key presses.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // Every media source reports a 300 ms duration and no preparation delay, so playback can
        // prepare at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity that answers MAIN/LAUNCHER in this package; get(0) throws if there is
        // none.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        // An explicit component, so start() builds the screen instead of treating the intent as a
        // system one.
        start(new Intent(main).setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));

        BlockingQueue<String> commands = new LinkedBlockingQueue<>();
        // Standard input is read on its own thread so the loop below keeps pumping the looper
        // while it waits for a line.
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"))) {
                for (String line; (line = in.readLine()) != null; ) commands.put(line.trim());
            } catch (Exception ignored) {
            }
            // End of input or a read error turns into a quit, which ends the session.
            commands.add("quit");
        });
        // A daemon, so a readLine that is still blocked does not keep the JVM running.
        reader.setDaemon(true);
        reader.start();
        // Gives the first screen 1.5 s of real time to load before the first report.
        run(1500);
        report("start");
        keep();
        // Also ends when every screen has finished, for example after back on the last one.
        while (!stack.isEmpty()) {
            // A 50 ms poll followed by run(50) keeps the app running while no input arrives.
            String command = commands.poll(50, TimeUnit.MILLISECONDS);
            run(50);
            // Timeouts and blank lines only let time pass.
            if (command == null || command.isEmpty()) continue;
            if (command.equals("quit")) break;
            if (command.equals("scan")) {
                System.out.println(server.scanLatestQr() == null ? "no QR code to scan" : "scanned");
            } else if (command.startsWith("shot ")) {
                // Drops "shot "; the rest is the file path.
                shot(command.substring(5).trim());
            } else if (key(command) != 0) {
                press(key(command));
            } else {
                // An unknown word prints the help and skips the wait, the report and keep().
                System.out.println("keys: up down left right center back; scan; shot FILE; quit");
                continue;
            }
            // The same 1.5 s as at start, so network answers and delayed UI work land before the
            // report.
            run(1500);
            report(command);
            keep();
        }
        // Saves again for the exits through quit or a finished last screen.
        keep();
        server.stop();
    }

    private static int key(String command) {
        switch (command) {
            case "up": return KeyEvent.KEYCODE_DPAD_UP;
            case "down": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "left": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "right": return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "center": return KeyEvent.KEYCODE_DPAD_CENTER;
            case "back": return KeyEvent.KEYCODE_BACK;
            // 0 is KEYCODE_UNKNOWN and here means the word is not a key.
            default: return 0;
        }
    }

    /** Lets the app run for millis of real time, starting and finishing screens as the system would. */
    private void run(long millis) throws InterruptedException {
        // Bounded by the wall clock so answers from other threads have real time to arrive. Each
        // pass also moves the looper clock 20 ms, so run(1500) advances it by at most 1.5 s.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // At most one started intent is taken per pass; the next one waits for the following
            // pass.
            if (next != null) start(next);
            ShadowActivity.PermissionsRequest asked = front() == null ? null : shadowOf(front()).getLastRequestedPermission();
            // Answers only a request that is new, and only from the front screen.
            if (asked != null && asked != answered) allow(answered = asked);
            // Walks backwards so that removing index i does not shift the entries still to be
            // checked.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    ActivityController<? extends Activity> done = stack.remove(i);
                    done.pause().stop().destroy();
                    // Only a removed top screen brings back the one under it. With [A, B] and B
                    // finishing, i=1 and the size is then 1, so A restarts, resumes and regains
                    // focus. Removing a screen from under others leaves the front as it is.
                    if (i == stack.size() && i > 0) stack.get(i - 1).restart().resume().windowFocusChanged(true);
                }
            }
            Thread.sleep(20);
        }
    }

    /** Grants the permissions the manifest declares, as a user who taps "allow", and tells the screen. */
    private void allow(ShadowActivity.PermissionsRequest asked) {
        try {
            // The permissions the manifest requests; an asked permission is allowed only if it is
            // listed here.
            List<String> declared = Arrays.asList(RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            // One result per asked permission, in the same order, as onRequestPermissionsResult
            // expects.
            int[] results = new int[asked.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                boolean allowed = declared.contains(asked.requestedPermissions[i]);
                if (allowed) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions[i]);
                results[i] = allowed ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                System.out.println("(the system asked for " + asked.requestedPermissions[i] + ": " + (allowed ? "allowed" : "not in the manifest, denied") + ")");
            }
            // Delivered to the front screen, whose request run() just read.
            front().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An implicit intent stands for a system screen and is only logged. An explicit intent becomes
     * a new controller on top of the stack.
     */
    private void start(Intent intent) {
        if (intent.getComponent() == null) {
            // The permission request's own screen is answered by allow().
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) return;
            System.out.println("(the system would open " + intent + (intent.getData() == null ? "" : " " + intent.getData()) + ")");
            if (Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(intent.getAction())) {
                // The user allows installs from this app and comes back.
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
                System.out.println("(installs from this app allowed)");
                // Hands RESULT_OK back to the front screen, as if the settings screen had closed.
                shadowOf(front()).receiveResult(intent, Activity.RESULT_OK, null);
            }
            return;
        }
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The current front is paused and stopped before the new screen is set up, the order
            // of a screen change on a device.
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            // setup() takes the new screen through create, start and resume until it is visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            // Window focus is not given by setup(), so it is sent here for code that waits for it.
            controller.windowFocusChanged(true);
            stack.add(controller);
        } catch (ClassNotFoundException e) {
            // An unknown class is reported and the stack stays unchanged.
            System.out.println("no screen " + intent.getComponent().getClassName());
        }
    }

    private Activity front() {
        // Null once no screen is left; report and shot check for it.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The visible windows of the screen in front, bottom first: its own and any dialog over it. */
    private List<View> windows() {
        // The window roots come from a field of WindowManagerGlobal that is not public, and are
        // copied so that sorting leaves the original list alone.
        List<ViewRootImpl> roots = new ArrayList<>(ReflectionHelpers.<List<ViewRootImpl>>getField(WindowManagerGlobal.getInstance(), "mRoots"));
        // Sorting by window type puts the activity's base window before windows of a higher type
        // laid over it. The sort is stable, so equal types keep the order in which they were
        // added.
        roots.sort(Comparator.comparingInt(root -> ((WindowManager.LayoutParams) root.getView().getLayoutParams()).type));
        List<View> views = new ArrayList<>();
        for (ViewRootImpl root : roots) {
            Object window = ReflectionHelpers.getField(root.getView(), "mWindow");
            // The window callback is the activity or dialog that owns the window.
            Object owner = window == null ? null : ((android.view.Window) window).getCallback();
            Context context = owner instanceof Dialog ? ((Dialog) owner).getContext() : root.getView().getContext();
            // Unwraps ContextWrappers until the activity behind a dialog's context is found.
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            Activity activity = owner instanceof Activity ? (Activity) owner : context instanceof Activity ? (Activity) context : null;
            // Keeps visible windows that belong to the front screen or to no activity found, so
            // the windows of stopped screens below are left out.
            if (root.getView().getVisibility() == View.VISIBLE && (activity == null || activity == front())) {
                views.add(root.getView());
            }
        }
        return views;
    }

    private void press(int keyCode) {
        List<View> views = windows();
        if (views.isEmpty()) return;
        ViewRootImpl root = views.get(views.size() - 1).getViewRootImpl();
        // The top window gets window focus first, and the looper is idled so the change is handled
        // before the key arrives.
        if (!root.getView().hasWindowFocus()) {
            ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        long now = android.os.SystemClock.uptimeMillis();
        // Down then up with the same timestamp, one press.
        root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
    }

    private void report(String command) {
        Activity top = front();
        List<View> views = windows();
        View focus = views.isEmpty() ? null : views.get(views.size() - 1).findFocus();
        // getId() <= 0 covers views with no id, which are named by their class.
        String focusName = focus == null ? "-" : focus.getId() <= 0 ? focus.getClass().getSimpleName() : focus.getResources().getResourceEntryName(focus.getId());
        StringBuilder line = new StringBuilder("[" + command + "] screen: " + (top == null ? "-" : top.getClass().getSimpleName()));
        // More than one kept window means something lies over the screen.
        if (views.size() > 1) line.append(" (dialog open)");
        line.append("  focus: ").append(focusName);
        for (View view : views) {
            WebView web = webView(view);
            if (web != null && web.getUrl() != null) line.append("  page: ").append(web.getUrl());
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != shownToast) {
            shownToast = toast;
            // Uses the app's toast layout text if the toast has one, otherwise the plain toast
            // text.
            TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_txt);
            line.append("  toast: ").append(text == null ? ShadowToast.getTextOfLatestToast() : text.getText());
        }
        System.out.println(line);
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        // Depth-first search; the loop condition also stops at views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView web = webView(((ViewGroup) view).getChildAt(i));
            if (web != null) return web;
        }
        return null;
    }

    /** Draws every visible window into one picture of the screen. */
    private void shot(String file) throws Exception {
        View screen = front() == null ? null : front().getWindow().getDecorView();
        // With no front screen, nothing is saved.
        if (screen == null) return;
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View view : windows()) {
            // Saves and restores each window's translation so the offsets don't add up.
            int save = canvas.save();
            // Centres each window on the screen. A 400 px wide dialog on a 960 px screen is drawn
            // from x = (960 - 400) / 2 = 280.
            canvas.translate((screen.getWidth() - view.getWidth()) / 2f, (screen.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
            canvas.restoreToCount(save);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
