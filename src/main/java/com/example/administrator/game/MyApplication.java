package com.example.administrator.game;

import android.app.Application;
import android.content.Context;

import com.example.administrator.game.utile.AppUtil;
import com.example.administrator.game.utile.SpUtils;

/**
 * The application: holds the app-wide state the screens share (user, login token, channel).
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null before then.
     */
    private static MyApplication instance;
    public static Context appContext;
    /**
     * Shorter side of the display in pixels; AppUtil scales sizes by it.
     */
    public static int screenSize;
    public static String userId;
    public static String token;
    public static String channel;
    public static String homePageUrl;
    public static int mode;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // Using the smaller of width and height keeps the value the same in either orientation.
        screenSize = Math.min(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        channel = AppUtil.getChannelId(this);
        // Read once at start. onUserLogin reads it again after a login has stored a new token.
        token = SpUtils.get("user", "token", "").toString();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static void setMode(int newMode) {
        mode = newMode;
    }

    /**
     * Called after a login has stored the user's token.
     */
    public static void onUserLogin() {
        token = SpUtils.get("user", "token", "").toString();
    }
}
