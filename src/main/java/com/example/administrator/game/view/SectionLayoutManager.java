package com.example.administrator.game.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical layout manager of the home screen's section list.
 */
public class SectionLayoutManager extends LinearLayoutManager {

    /**
     * Vertical, as LinearLayoutManager is by default.
     */
    public SectionLayoutManager(Context context) {
        super(context);
    }
}
