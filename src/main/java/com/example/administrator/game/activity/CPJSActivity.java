/*
 * Switches a screen between two states with the remote's left and right keys. onCreate shows the
 * left state, and onKeyDown swaps which GIFs fill the background and side image views.
 * currentPosition records the state shown, so a repeated press in the same direction reloads
 * nothing. findCachedView memoizes view lookups, so repeated key presses call findViewById once
 * per id.
 */
package com.example.administrator.game.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.game.constants.AppConstants;
import com.example.administrator.game.BaseActivity;
import com.example.administrator.game.mitv.R;
import com.example.administrator.game.utile.ImageLoader;

import java.util.HashMap;

public final class CPJSActivity extends BaseActivity {
    /**
     * 0 while the left-state images are shown and 1 for the right state; it starts at 0 to match
     * what onCreate loads.
     */
    private int currentPosition;
    private HashMap viewCache;

    /**
     * Looks up each id once and then serves it from viewCache, creating the map on first use; a
     * null result is stored too, but get returns null for it, so that id is looked up again next
     * time.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cpjs);
        ImageLoader.loadGif((ImageView) findCachedView(AppConstants.ViewIds.cpjs_bj), com.example.administrator.game.constants.AppConstants.cpjsBjLeft);
        ImageLoader.loadGif((ImageView) findCachedView(AppConstants.ViewIds.cpjs_right), com.example.administrator.game.constants.AppConstants.cpjsRightLeft);
    }

    @SuppressLint({"NewApi"})
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter skips the switch and other keys match no case, so every key still reaches the base
        // handler, whose result is returned.
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (this.currentPosition != 0) {
                        this.currentPosition = 0;
                        ImageLoader.loadGif((ImageView) findCachedView(AppConstants.ViewIds.cpjs_bj), com.example.administrator.game.constants.AppConstants.cpjsBjLeft);
                        ImageLoader.loadGif((ImageView) findCachedView(AppConstants.ViewIds.cpjs_right), com.example.administrator.game.constants.AppConstants.cpjsRightLeft);
                        ((ImageView) findCachedView(AppConstants.ViewIds.cpjs_left)).setImageBitmap(null);
                        break;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Example: at 0, a right press sets 1, loads the right-state GIFs into the
                    // background and left views and clears the right view; a second right press
                    // finds 1 and reloads nothing.
                    if (this.currentPosition != 1) {
                        this.currentPosition = 1;
                        ImageLoader.loadGif((ImageView) findCachedView(AppConstants.ViewIds.cpjs_bj), com.example.administrator.game.constants.AppConstants.cpjsBjRight);
                        ImageLoader.loadGif((ImageView) findCachedView(AppConstants.ViewIds.cpjs_left), com.example.administrator.game.constants.AppConstants.cpjsLeftRight);
                        ((ImageView) findCachedView(AppConstants.ViewIds.cpjs_right)).setImageBitmap(null);
                        break;
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
