package com.example.administrator.game;

import android.app.Activity;

import com.baidu.mobstat.StatService;

/**
 * Base of every screen: reports page views and events to the statistics service.
 */
public class BaseActivity extends Activity {

    /**
     * Each name given starts a page of its own; with no names, nothing is reported.
     */
    public void trackPage(String... pages) {
        for (String page : pages) {
            StatService.onPageStart(this, page);
        }
    }

    public void trackEvent(String event, String label) {
        StatService.onEvent(this, event, label);
    }
}
