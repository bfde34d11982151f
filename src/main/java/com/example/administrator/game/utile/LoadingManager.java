package com.example.administrator.game.utile;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading indicator shown while a request runs.
 */
public class LoadingManager {
    private static final LoadingManager instance = new LoadingManager();
    private ProgressDialog dialog;

    public static LoadingManager getInstance() {
        return instance;
    }

    public void show(Context context) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
