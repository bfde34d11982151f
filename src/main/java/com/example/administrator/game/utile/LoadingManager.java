package com.example.administrator.game.utile;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The one loading indicator shown while a request runs.
 */
public class LoadingManager {
    /**
     * A single instance, so the whole app has at most one loading dialog.
     */
    private static final LoadingManager instance = new LoadingManager();
    private ProgressDialog dialog;

    public static LoadingManager getInstance() {
        return instance;
    }

    public void show(Context context) {
        // Closes any earlier dialog first, so a second show() never leaves one open.
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.show();
    }

    public void dismiss() {
        // Responses call this on a network thread; there it could clear a dialog that show() is
        // still opening, which then stays up for good. So it runs on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::dismiss);
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when not showing, so a repeated dismiss() does nothing.
        dialog = null;
    }
}
