/*
 * Static helpers used across screens. One asks the server about a puzzle series and opens the
 * matching game screen, one checks login, and a pair starts and stops an endless pulse on a view.
 * startGameLevel runs asynchronously through OkGo, so a screen is opened only from the success
 * callback. startPulse and stopPulse work as a pair through pulseAnimators, which keeps one
 * AnimatorSet per view. They also share the two static animator fields, which hold the animators
 * built by the latest start or stop call for any view, or null after a stop.
 */
package com.example.administrator.game.utile;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.example.administrator.game.MyApplication;
import com.example.administrator.game.activity.DingGouActivity;
import com.example.administrator.game.activity.WebViewActivity;
import com.example.administrator.game.activity.LoginActivity;
import com.example.administrator.game.bean.ApiResponse;
import com.example.administrator.game.constants.AppConstants;
import com.example.administrator.game.game_activity.FBDX4_5Activity;
import com.example.administrator.game.game_activity.FBDX5_6Activity;
import com.example.administrator.game.game_activity.FBDX6_7Activity;
import com.example.administrator.game.game_activity.JCH4_5Activity;
import com.example.administrator.game.game_activity.LHPT2_3Activity;
import com.example.administrator.game.game_activity.MMBX3_4Activity;
import com.example.administrator.game.game_activity.MMBX4_5Activity;
import com.example.administrator.game.game_activity.MMBX5_6Activity;
import com.example.administrator.game.game_activity.MMBX6_7Activity;
import com.example.administrator.game.game_activity.SSXTC3_4Activity;
import com.example.administrator.game.game_activity.SSXTC4_5Activity;
import com.example.administrator.game.game_activity.SSXTC6_7Activity;
import com.example.administrator.game.game_activity.SZJJ4_5Activity;
import com.example.administrator.game.game_activity.SZJJ5_6Activity;
import com.example.administrator.game.game_activity.ZMB3_4Activity;
import com.example.administrator.game.game_activity.ZMB4_5Activity;
import com.example.administrator.game.game_activity.ZMB5_6Activity;
import com.example.administrator.game.game_activity.ZMB6_7Activity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class GameHelper {
    /**
     * Keyed by the View object itself. A view stays referenced here from its first startPulse
     * until stopPulse removes it, whatever happens to the view meanwhile.
     */
    public static Map<View, AnimatorSet> pulseAnimators = new ArrayMap<View, AnimatorSet>();
    /**
     * Shared by every view: each start or stop call overwrites these two fields, so they describe
     * only the latest call's animators, and stopPulse resets both to null.
     */
    public static ObjectAnimator scaleXAnimator;
    public static ObjectAnimator scaleYAnimator;

    /**
     * Fetches the series info for seriesId and returns at once; the outcome arrives in the
     * callbacks below. On code 200 it opens DingGouActivity when isFree is 1, else the native
     * screen mapped from level or the web game; type is handed on only to native screens.
     */
    public static void startGameLevel(Context context, int seriesId, int level, String type) {
        OkGo.<ApiResponse>get(AppConstants.SERIES_INFO_URL)
                .tag(context)
                .params("id", seriesId)
                .execute(new LoadingJsonCallback<ApiResponse>(context, ApiResponse.class) {
                    @Override
                    public void onSuccess(Response<ApiResponse> response) {
                        // A null body is reported through showError with code 1, distinct from the
                        // code 2 used in onError; a body with a code other than 200 shows the
                        // server's own message instead.
                        if (response.body() != null) {
                            if (response.body().getCode() == 200) {
                                // isFree 为 1 时直接跳转至鼎够页面，不再继续执行其他代码
                                if (response.body().getData().getIsFree() == 1) {
                                    context.startActivity(new Intent(context, DingGouActivity.class));
                                    return;
                                }

                                Intent intent;
                                // The bundle is built before the switch but attached only in the
                                // native cases; the web branch never uses it, so type does not
                                // reach the web game.
                                Bundle bundle = new Bundle();
                                bundle.putString("type", type);
                                // Maps a level number to its native game screen. Levels with no
                                // native screen fall to default, the web game.
                                switch (level) {
                                    // Example: level 17 with seriesId 5 opens FBDX5_6Activity with
                                    // a bundle holding type and id 5 under the extra key "bundle".
                                    // Level 18 has no case and opens the web game with seriesId=5
                                    // in its url. Every native case repeats the same two steps, so
                                    // a new screen needs a case of the same shape.
                                    case 17:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, FBDX5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 29:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZMB6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 43:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SSXTC3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 44:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SSXTC4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 45:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SSXTC6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 46:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, LHPT2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 79:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, MMBX5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 89:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SZJJ4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 90:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SZJJ5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 96:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZMB3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 97:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZMB4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 98:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZMB5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 111:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, FBDX4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 112:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, FBDX6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 128:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, MMBX3_4Activity.class).putExtra("bundle", bundle);
                                        break;

                                    case 192:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, JCH4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 194:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, MMBX4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 195:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, MMBX6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    default:
                                        // 其余编号打开网页版游戏
                                        intent = new Intent(context, WebViewActivity.class);
                                        // The series id is appended as a query parameter; the web
                                        // screen receives only this url extra, not the bundle.
                                        intent.putExtra("url", "http://203.0.113.10/puzzle_game/gameApi?seriesId=" + seriesId);
                                        break;
                                }
                                // Runs inside the response callback, so the context passed in is
                                // used only after the network round trip completes.
                                context.startActivity(intent);
                            } else {
                                ToastUtil.showMessage(response.body().getMessage());
                            }
                        } else {
                            ToastUtil.showError(1);
                        }
                    }

                    @Override
                    public void onError(Response<ApiResponse> response) {
                        // The base callback's own error handling runs first, then a generic error
                        // toast with code 2.
                        super.onError(response);
                        ToastUtil.showError(2);
                    }
                });
    }

    /**
     * The first call for a view builds X and Y scale animations from 1 to 1.13 that reverse
     * forever. With 500 ms per direction, one grow-and-shrink cycle takes 1000 ms.
     */
    public static void startPulse(View view) {
        if (pulseAnimators.get(view) == null) {
            scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.13f);
            scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.13f);
            scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
            scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(500);
            // play(...).with(...) runs both axes together so the view grows evenly rather than
            // stretching along one axis.
            animatorSet.play(scaleXAnimator).with(scaleYAnimator);
            animatorSet.start();
            // The entry is stored after start and removed by stopPulse, so a stopped view is not
            // kept here.
            pulseAnimators.put(view, animatorSet);
        } else { //仍在跳动时再次开始
            // A repeat call for a view still pulsing reuses the stored set: fresh animators are
            // added to it and the set is restarted, so no second map entry is created.
            scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.13f);
            scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.13f);
            pulseAnimators.get(view).play(scaleXAnimator).with(scaleYAnimator);
            pulseAnimators.get(view).start();
        }
    }

    /**
     * 判断用户是否已经登录，未登录跳转至登录界面
     *
     * @return true：表示未登录
     */
    public static boolean requireLogin(Context context) {
        // TextUtils.isEmpty treats both a null token and an empty one as logged out. A true result
        // tells the caller the login screen was opened and the guarded action should not continue.
        if (TextUtils.isEmpty(MyApplication.token)) {
            // 未登录
            context.startActivity(new Intent(context, LoginActivity.class));
            return true;
        }
        return false;
    }

    public static void stopPulse(View view) {
        // Does nothing for a view that has no entry, such as one never started or already stopped.
        if (pulseAnimators.get(view) != null) {
            pulseAnimators.get(view).end();
            // After ending the pulse, a scale pair running from 1 to 1 is added to the set, which
            // is then started and ended at once. Ending jumps the set's animators to their final
            // values, which are meant to put the view back at scale 1 without waiting 500 ms.
            scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1f);
            scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1f);
            pulseAnimators.get(view).play(scaleXAnimator).with(scaleYAnimator);
            pulseAnimators.get(view).start();
            pulseAnimators.get(view).end();
            // Removing the entry makes the next startPulse for this view take the first branch and
            // build a new set.
            pulseAnimators.remove(view);
            scaleXAnimator = null;
            scaleYAnimator = null;
        }
    }

}
