package com.example.administrator.game.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager with the given number of columns.
 */
public class AvatarGridLayoutManager extends GridLayoutManager {

    /**
     * Columns run vertically, as in GridLayoutManager by default.
     */
    public AvatarGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
