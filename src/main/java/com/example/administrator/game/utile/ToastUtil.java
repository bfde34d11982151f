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


    private static View createView(String content, int textResId, int layoutId) {

        View toastView = LayoutInflater.from(MyApplication.getInstance().getApplicationContext()).inflate(layoutId, null);
        TextView textView = toastView.findViewById(R.id.toast_txt);
        if (TextUtils.isEmpty(content)) {
            // With empty text, textResId is used as a string resource id. The callers here pass -1 only
            // together with non-empty text.
            textView.setText(textResId);

        } else {
            textView.setText(content);
        }
        return toastView;
    }

    /**
     * @param errorType 1 为获取数据失败，其它为连接失败
     */
    public static void showError(int errorType) {
        String fetchFailed = "获取服务器数据失败...";

        String connectFailed = "连接服务器失败";

        // Any value other than 1 gives the connection tip.
        String tip = errorType == 1 ? fetchFailed : connectFailed;
        showToast(Toast.LENGTH_SHORT, tip, -1);
    }

    private static void showToast(int duration
            , String content, int textResId) {

        View toastView = createView(content, textResId, R.layout.toast_layout);

        show(toastView, duration);
    }

    /**
     * @param toastView
     * @param duration
     */
    private static void show(View toastView, int duration) {
        // SDK 27 及以上每次新建 Toast
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // From SDK 27 up, a new Toast is built each time. Below that, one instance is reused,
            // so a new tip replaces the one showing.
            toast = new Toast(MyApplication.getInstance());
        } else {
            if (toast == null) {
                toast = new Toast(MyApplication.getInstance());
            }
        }
        toast.setView(toastView);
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
        showToast(Toast.LENGTH_SHORT, msg.toString(), -1);
    }
}
