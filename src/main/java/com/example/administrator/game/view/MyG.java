package com.example.administrator.game.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager with the given number of columns.
 */
public class MyG extends GridLayoutManager {

    public MyG(Context context, int spanCount) {
        super(context, spanCount);
    }
}
