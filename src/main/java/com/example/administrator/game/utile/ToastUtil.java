package com.example.administrator.game.utile;

import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.game.MyApplication;
import com.example.administrator.game.mitv.R;

/**
 * Shows toasts with a custom layout, centered, using the application context.
 */
public class ToastUtil {
    private static Toast toast;


    private static View createView(String s, int i, int layoutId) {

        View v = LayoutInflater.from(MyApplication.getInstance().getApplicationContext()).inflate(layoutId, null);
        TextView textView = (TextView) v.findViewById(R.id.toast_txt);
        if (TextUtils.isEmpty(s)) {
            // With empty text, i is used as a string resource id. The callers here pass -1 only
            // together with non-empty text.
            textView.setText(i);

        } else {
            textView.setText(s);
        }
        return v;
    }

    /**
     * @param message 1 为获取数据失败，其它为连接失败
     */
    public static void showError(int message) {
        String getDate = "获取服务器数据失败...";

        String buildError = "连接服务器失败";

        // Any value other than 1 gives the connection message.
        String showTip = message == 1 ? getDate : buildError;
        showToast(0, showTip, -1);
    }

    private static void showToast(int duration
            , String errorString, int type) {

        View v = null;

        v = createView(errorString, type, R.layout.toast_layout);

        show(v, duration);
    }

    /**
     * @param v
     * @param duration
     */
    private static void show(View v, int duration) {
        // SDK 27 及以上每次新建 Toast
        if (Build.VERSION.SDK_INT >= 27) {
            // From SDK 27 up, a new Toast is built each time. Below that, one instance is reused,
            // so a new message replaces the one showing.
            toast = new Toast(MyApplication.getInstance());
        } else {
            if (toast == null) {
                toast = new Toast(MyApplication.getInstance());
            }
        }
        toast.setView(v);
        // Duration 0 equals Toast.LENGTH_SHORT.
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * @param msg
     */
    public static void showMessage(Object msg) {
        if (msg == null) return;
        // Null, or an empty toString(), shows nothing.
        if (TextUtils.isEmpty(msg.toString())) return;
        showToast(0, msg.toString(), -1);
    }
}
