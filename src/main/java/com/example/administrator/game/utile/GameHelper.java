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
import com.example.administrator.game.activity.GameWebViewActivity;
import com.example.administrator.game.activity.LoginActivity;
import com.example.administrator.game.bean.ApiResponse;
import com.example.administrator.game.constants.AppConstants;
import com.example.administrator.game.game_activity.BBDW2_3Activity;
import com.example.administrator.game.game_activity.BBDW3_4Activity;
import com.example.administrator.game.game_activity.BBDW4_5Activity;
import com.example.administrator.game.game_activity.BBDW5_6Activity;
import com.example.administrator.game.game_activity.BBDW6_7Activity;
import com.example.administrator.game.game_activity.BBPT2_3Activity;
import com.example.administrator.game.game_activity.BBPT3_4Activity;
import com.example.administrator.game.game_activity.BBPT4_5Activity;
import com.example.administrator.game.game_activity.BBPT5_6Activity;
import com.example.administrator.game.game_activity.BBPT6_7Activity;
import com.example.administrator.game.game_activity.BDX2_3Activity;
import com.example.administrator.game.game_activity.BDX3_4Activity;
import com.example.administrator.game.game_activity.BDX4_5Activity;
import com.example.administrator.game.game_activity.BDX6_7Activity;
import com.example.administrator.game.game_activity.BSDCB5_6Activity;
import com.example.administrator.game.game_activity.BSZGL5_6Activity;
import com.example.administrator.game.game_activity.BTDCJ2_3Activity;
import com.example.administrator.game.game_activity.BTDCJ5_6Activity;
import com.example.administrator.game.game_activity.BTDSD5_6Activity;
import com.example.administrator.game.game_activity.CDZBS4_5Activity;
import com.example.administrator.game.game_activity.CDZBS5_6Activity;
import com.example.administrator.game.game_activity.CDZBS6_7Activity;
import com.example.administrator.game.game_activity.CFXBS2_3Activity;
import com.example.administrator.game.game_activity.CFXBS5_6Activity;
import com.example.administrator.game.game_activity.CFXBS6_7Activity;
import com.example.administrator.game.game_activity.CXDD3_4Activity;
import com.example.administrator.game.game_activity.CXDD4_5Activity;
import com.example.administrator.game.game_activity.CXDD5_6Activity;
import com.example.administrator.game.game_activity.CXDD6_7Activity;
import com.example.administrator.game.game_activity.CYJL3_4Activity;
import com.example.administrator.game.game_activity.CYJL5_6Activity;
import com.example.administrator.game.game_activity.CYJL6_7Activity;
import com.example.administrator.game.game_activity.CZNL5_6Activity;
import com.example.administrator.game.game_activity.DJM2_3Activity;
import com.example.administrator.game.game_activity.DJM3_4Activity;
import com.example.administrator.game.game_activity.DXR2_3Activity;
import com.example.administrator.game.game_activity.DYDGJ5_6Activity;
import com.example.administrator.game.game_activity.FBDX2_3Activity;
import com.example.administrator.game.game_activity.FBDX3_4Activity;
import com.example.administrator.game.game_activity.FBDX4_5Activity;
import com.example.administrator.game.game_activity.FBDX5_6Activity;
import com.example.administrator.game.game_activity.FBDX6_7Activity;
import com.example.administrator.game.game_activity.FLTJ2_3Activity;
import com.example.administrator.game.game_activity.FLTJ4_5Activity;
import com.example.administrator.game.game_activity.FLTJ5_6Activity;
import com.example.administrator.game.game_activity.FLTJ6_7Activity;
import com.example.administrator.game.game_activity.FTG2_3Activity;
import com.example.administrator.game.game_activity.FTG3_4Activity;
import com.example.administrator.game.game_activity.FTG4_5Activity;
import com.example.administrator.game.game_activity.FTG5_6Activity;
import com.example.administrator.game.game_activity.FTG6_7Activity;
import com.example.administrator.game.game_activity.FXXZ3_4Activity;
import com.example.administrator.game.game_activity.FXXZ4_5Activity;
import com.example.administrator.game.game_activity.FXXZ5_6Activity;
import com.example.administrator.game.game_activity.FXXZ6_7Activity;
import com.example.administrator.game.game_activity.FYC6_7Activity;
import com.example.administrator.game.game_activity.HDDCB2_3Activity;
import com.example.administrator.game.game_activity.HDDCB3_4Activity;
import com.example.administrator.game.game_activity.HDDCB4_5Activity;
import com.example.administrator.game.game_activity.HDDCB5_6Activity;
import com.example.administrator.game.game_activity.HDDCB6_7Activity;
import com.example.administrator.game.game_activity.HDSJ2_3Activity;
import com.example.administrator.game.game_activity.HDSJ3_4Activity;
import com.example.administrator.game.game_activity.HDSJ4_5Activity;
import com.example.administrator.game.game_activity.HDSJ5_6Activity;
import com.example.administrator.game.game_activity.HDSJ6_7Activity;
import com.example.administrator.game.game_activity.HHDPGZ2_3Activity;
import com.example.administrator.game.game_activity.HHDPGZ3_4Activity;
import com.example.administrator.game.game_activity.HHDPGZ4_5Activity;
import com.example.administrator.game.game_activity.HKC2_3Activity;
import com.example.administrator.game.game_activity.HKDHYS2_3Activity;
import com.example.administrator.game.game_activity.HKDHYS3_4Activity;
import com.example.administrator.game.game_activity.HKDHYS4_5Activity;
import com.example.administrator.game.game_activity.HKDHYS6_7Activity;
import com.example.administrator.game.game_activity.HTG3_4Activity;
import com.example.administrator.game.game_activity.HTG4_5Activity;
import com.example.administrator.game.game_activity.HTG5_6Activity;
import com.example.administrator.game.game_activity.HTG6_7Activity;
import com.example.administrator.game.game_activity.HTX2_3Activity;
import com.example.administrator.game.game_activity.HTX4_5Activity;
import com.example.administrator.game.game_activity.HTX5_6Activity;
import com.example.administrator.game.game_activity.HTX6_7Activity;
import com.example.administrator.game.game_activity.HYL5_6Activity;
import com.example.administrator.game.game_activity.JCH3_4Activity;
import com.example.administrator.game.game_activity.JCH4_5Activity;
import com.example.administrator.game.game_activity.JCH5_6Activity;
import com.example.administrator.game.game_activity.JCH6_7Activity;
import com.example.administrator.game.game_activity.JCHS2_3Activity;
import com.example.administrator.game.game_activity.JCHS3_4Activity;
import com.example.administrator.game.game_activity.JCHS4_5Activity;
import com.example.administrator.game.game_activity.JCHS5_6Activity;
import com.example.administrator.game.game_activity.JCHS6_7Activity;
import com.example.administrator.game.game_activity.JYG3_4Activity;
import com.example.administrator.game.game_activity.JYG5_6Activity;
import com.example.administrator.game.game_activity.JYG6_7Activity;
import com.example.administrator.game.game_activity.KADQW3_4Activity;
import com.example.administrator.game.game_activity.KLDJY5_6Activity;
import com.example.administrator.game.game_activity.KTSPY2_3Activity;
import com.example.administrator.game.game_activity.LH4_5Activity;
import com.example.administrator.game.game_activity.LH6_7Activity;
import com.example.administrator.game.game_activity.LHPT2_3Activity;
import com.example.administrator.game.game_activity.LHPT3_4Activity;
import com.example.administrator.game.game_activity.LHPT4_5Activity;
import com.example.administrator.game.game_activity.LHPT5_6Activity;
import com.example.administrator.game.game_activity.LHPT6_7Activity;
import com.example.administrator.game.game_activity.LJFL5_6Activity;
import com.example.administrator.game.game_activity.LMHBB3_4Activity;
import com.example.administrator.game.game_activity.MGXB2_3Activity;
import com.example.administrator.game.game_activity.MGXB3_4Activity;
import com.example.administrator.game.game_activity.MGXB4_5Activity;
import com.example.administrator.game.game_activity.MGXB5_6Activity;
import com.example.administrator.game.game_activity.MGXB6_7Activity;
import com.example.administrator.game.game_activity.MLDYM5_6Activity;
import com.example.administrator.game.game_activity.MMBX3_4Activity;
import com.example.administrator.game.game_activity.MMBX4_5Activity;
import com.example.administrator.game.game_activity.MMBX5_6Activity;
import com.example.administrator.game.game_activity.MMBX6_7Activity;
import com.example.administrator.game.game_activity.MWJ3_4Activity;
import com.example.administrator.game.game_activity.MWJ4_5Activity;
import com.example.administrator.game.game_activity.MWJ5_6Activity;
import com.example.administrator.game.game_activity.MWJ6_7Activity;
import com.example.administrator.game.game_activity.PJMM3_4Activity;
import com.example.administrator.game.game_activity.PJMM4_5Activity;
import com.example.administrator.game.game_activity.PJMM6_7Activity;
import com.example.administrator.game.game_activity.QSDYS3_4Activity;
import com.example.administrator.game.game_activity.QSLSM5_6Activity;
import com.example.administrator.game.game_activity.SDBB2_3Activity;
import com.example.administrator.game.game_activity.SDBB3_4Activity;
import com.example.administrator.game.game_activity.SDBB4_5Activity;
import com.example.administrator.game.game_activity.SDBB6_7Activity;
import com.example.administrator.game.game_activity.SDBY5_6Activity;
import com.example.administrator.game.game_activity.SDGJ3_4Activity;
import com.example.administrator.game.game_activity.SDGJ4_5Activity;
import com.example.administrator.game.game_activity.SDGJ6_7Activity;
import com.example.administrator.game.game_activity.SDLW5_6Activity;
import com.example.administrator.game.game_activity.SDSB2_3Activity;
import com.example.administrator.game.game_activity.SDSB3_4Activity;
import com.example.administrator.game.game_activity.SDSB4_5Activity;
import com.example.administrator.game.game_activity.SDSB5_6Activity;
import com.example.administrator.game.game_activity.SDSB6_7Activity;
import com.example.administrator.game.game_activity.SDTC5_6Activity;
import com.example.administrator.game.game_activity.SDWDJ4_5Activity;
import com.example.administrator.game.game_activity.SDWDJ5_6Activity;
import com.example.administrator.game.game_activity.SDYZ2_3Activity;
import com.example.administrator.game.game_activity.SDYZ4_5Activity;
import com.example.administrator.game.game_activity.SDYZ5_6Activity;
import com.example.administrator.game.game_activity.SDYZ6_7Activity;
import com.example.administrator.game.game_activity.SDZP5_6Activity;
import com.example.administrator.game.game_activity.SGFSL2_3Activity;
import com.example.administrator.game.game_activity.SGFSL3_4Activity;
import com.example.administrator.game.game_activity.SGFSL4_5Activity;
import com.example.administrator.game.game_activity.SGFSL6_7Activity;
import com.example.administrator.game.game_activity.SJSG4_5Activity;
import com.example.administrator.game.game_activity.SJSG5_6Activity;
import com.example.administrator.game.game_activity.SJSG6_7Activity;
import com.example.administrator.game.game_activity.SLSMQ5_6Activity;
import com.example.administrator.game.game_activity.SQDMF5_6Activity;
import com.example.administrator.game.game_activity.SSBB2_3Activity;
import com.example.administrator.game.game_activity.SSXTC3_4Activity;
import com.example.administrator.game.game_activity.SSXTC4_5Activity;
import com.example.administrator.game.game_activity.SSXTC5_6Activity;
import com.example.administrator.game.game_activity.SSXTC6_7Activity;
import com.example.administrator.game.game_activity.SWTW5_6Activity;
import com.example.administrator.game.game_activity.SYS2_3Activity;
import com.example.administrator.game.game_activity.SYS3_4Activity;
import com.example.administrator.game.game_activity.SYS4_5Activity;
import com.example.administrator.game.game_activity.SYS5_6Activity;
import com.example.administrator.game.game_activity.SYS6_7Activity;
import com.example.administrator.game.game_activity.SZJJ2_3Activity;
import com.example.administrator.game.game_activity.SZJJ3_4Activity;
import com.example.administrator.game.game_activity.SZJJ4_5Activity;
import com.example.administrator.game.game_activity.SZJJ5_6Activity;
import com.example.administrator.game.game_activity.SZJJ6_7Activity;
import com.example.administrator.game.game_activity.SZTK2_3Activity;
import com.example.administrator.game.game_activity.SZTK3_4Activity;
import com.example.administrator.game.game_activity.SZTK4_5Activity;
import com.example.administrator.game.game_activity.SZTK5_6Activity;
import com.example.administrator.game.game_activity.SZTK6_7Activity;
import com.example.administrator.game.game_activity.SZY5_6Activity;
import com.example.administrator.game.game_activity.SZY6_7Activity;
import com.example.administrator.game.game_activity.TXX5_6Activity;
import com.example.administrator.game.game_activity.TZPX2_3Activity;
import com.example.administrator.game.game_activity.TZPX3_4Activity;
import com.example.administrator.game.game_activity.TZPX4_5Activity;
import com.example.administrator.game.game_activity.TZPX5_6Activity;
import com.example.administrator.game.game_activity.TZPX6_7Activity;
import com.example.administrator.game.game_activity.WHCQ5_6Activity;
import com.example.administrator.game.game_activity.WJW5_6Activity;
import com.example.administrator.game.game_activity.WPDDW2_3Activity;
import com.example.administrator.game.game_activity.WPDDW3_4Activity;
import com.example.administrator.game.game_activity.WPDDW4_5Activity;
import com.example.administrator.game.game_activity.WPDDW5_6Activity;
import com.example.administrator.game.game_activity.WPDDW6_7Activity;
import com.example.administrator.game.game_activity.XFGX5_6Activity;
import com.example.administrator.game.game_activity.XHJ2_3Activity;
import com.example.administrator.game.game_activity.XHJ4_5Activity;
import com.example.administrator.game.game_activity.XHJ5_6Activity1;
import com.example.administrator.game.game_activity.XHJ6_7Activity;
import com.example.administrator.game.game_activity.XJT5_6Activity;
import com.example.administrator.game.game_activity.XXDYZ5_6Activity;
import com.example.administrator.game.game_activity.XXLW5_6Activity;
import com.example.administrator.game.game_activity.XXXLG2_3Activity;
import com.example.administrator.game.game_activity.XXXLG3_4Activity;
import com.example.administrator.game.game_activity.XXXLG4_5Activity;
import com.example.administrator.game.game_activity.XXXLG5_6Activity;
import com.example.administrator.game.game_activity.XXXLG6_7Activity;
import com.example.administrator.game.game_activity.XYYAY2_3Activity;
import com.example.administrator.game.game_activity.XYYAY3_4Activity;
import com.example.administrator.game.game_activity.XYYAY4_5Activity;
import com.example.administrator.game.game_activity.XYYAY5_6Activity;
import com.example.administrator.game.game_activity.XYYAY6_7Activity;
import com.example.administrator.game.game_activity.XZCPG2_3Activity;
import com.example.administrator.game.game_activity.XZCPG3_4Activity;
import com.example.administrator.game.game_activity.XZCPG4_5Activity;
import com.example.administrator.game.game_activity.XZCPG5_6Activity;
import com.example.administrator.game.game_activity.XZCPG6_7Activity;
import com.example.administrator.game.game_activity.YLC6_7Activity;
import com.example.administrator.game.game_activity.YLDTZ2_3Activity;
import com.example.administrator.game.game_activity.YLDTZ3_4Activity;
import com.example.administrator.game.game_activity.YLDTZ4_5Activity;
import com.example.administrator.game.game_activity.YLDTZ5_6Activity;
import com.example.administrator.game.game_activity.YLDTZ6_7Activity;
import com.example.administrator.game.game_activity.YQLJH2_3Activity;
import com.example.administrator.game.game_activity.YQLJH3_4Activity;
import com.example.administrator.game.game_activity.YQLJH4_5Activity;
import com.example.administrator.game.game_activity.YQLJH5_6Activity;
import com.example.administrator.game.game_activity.YQLJH6_7Activity;
import com.example.administrator.game.game_activity.YQLXQ5_6Activity;
import com.example.administrator.game.game_activity.YSTY2_3Activity;
import com.example.administrator.game.game_activity.YSTY3_4Activity;
import com.example.administrator.game.game_activity.YSTY4_5Activity;
import com.example.administrator.game.game_activity.YSTY6_7Activity;
import com.example.administrator.game.game_activity.ZBLS2_3Activity;
import com.example.administrator.game.game_activity.ZBLS3_4Activity;
import com.example.administrator.game.game_activity.ZBLS4_5Activity;
import com.example.administrator.game.game_activity.ZBLS5_6ctivity;
import com.example.administrator.game.game_activity.ZBLS6_7Activity;
import com.example.administrator.game.game_activity.ZBT5_6Activity;
import com.example.administrator.game.game_activity.ZCK2_3Activity;
import com.example.administrator.game.game_activity.ZCK3_4Activity;
import com.example.administrator.game.game_activity.ZCK4_5Activity;
import com.example.administrator.game.game_activity.ZCK6_7Activity;
import com.example.administrator.game.game_activity.ZDX5_6Activity;
import com.example.administrator.game.game_activity.ZMB2_3Activity;
import com.example.administrator.game.game_activity.ZMB3_4Activity;
import com.example.administrator.game.game_activity.ZMB4_5Activity;
import com.example.administrator.game.game_activity.ZMB5_6Activity;
import com.example.administrator.game.game_activity.ZMB6_7Activity;
import com.example.administrator.game.game_activity.ZMZ4_5Activity;
import com.example.administrator.game.game_activity.ZMZ6_7Activity;
import com.example.administrator.game.game_activity.ZSG2_3Activity;
import com.example.administrator.game.game_activity.ZSG3_4Activity;
import com.example.administrator.game.game_activity.ZSG4_5Activity;
import com.example.administrator.game.game_activity.ZSG5_6Activity;
import com.example.administrator.game.game_activity.ZSG6_7Activity;
import com.example.administrator.game.game_activity.ZYDWJ2_3Activity;
import com.example.administrator.game.game_activity.ZYDWJ3_4Activity;
import com.example.administrator.game.game_activity.ZYDWJ4_5Activity;
import com.example.administrator.game.game_activity.ZYDWJ5_6Activity;
import com.example.administrator.game.game_activity.ZYDWJ6_7Activity;
import com.example.administrator.game.game_activity.ZYZ5_6Activity;
import com.example.administrator.game.game_activity.ZZNGD5_6Activity;
import com.example.administrator.game.game_activity.jmt5_6Activity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class GameHelper {
    public static Map<View, AnimatorSet> pulseAnimators = new ArrayMap<View, AnimatorSet>();
    public static ObjectAnimator scaleXAnimator;
    public static ObjectAnimator scaleYAnimator;

    /**
     * Asks the server about series seriesId, then opens the screen for level. The request is
     * tagged with the context, so OkGo can cancel it by that tag when the caller goes away.
     * Nothing is launched until a response arrives.
     */
    public static void startGameLevel(Context context, int seriesId, int level, String type) {
        OkGo.<ApiResponse>get(AppConstants.SERIES_INFO_URL)
                .tag(context)
                .params("id", seriesId)
                .execute(new LoadingJsonCallback<ApiResponse>(context, ApiResponse.class) {
                    // Runs on success. The same screen can be reached from three outcomes: an
                    // error toast, the DingGou screen, or a game screen.
                    @Override
                    public void onSuccess(Response<ApiResponse> response) {
                        // A null body shows error toast 1 and launches nothing.
                        if (response.body() != null) {
                            // Any code other than 200 shows the server's message instead of
                            // opening a game.
                            if (response.body().getCode() == 200) {
                                // isFree 为 1 时直接跳转至鼎够页面，不再继续执行其他代码
                                if (response.body().getData().getIsFree() == 1) {
                                    // When isFree is 1, only DingGouActivity opens, whatever level
                                    // was passed, and the type and id are never sent.
                                    context.startActivity(new Intent(context, DingGouActivity.class));
                                    return;
                                }

                                // Every branch of the switch below assigns intent, so it is always
                                // set before startActivity.
                                Intent intent;
                                // In each native case, the game screen reads its arguments from
                                // this Bundle under the extra key "bundle". The Bundle holds
                                // "type" (set here for every level) and "id" (set in each case).
                                Bundle bundle = new Bundle();
                                bundle.putString("type", type);
                                // Maps a level number to a native game screen. Several numbers
                                // share a screen. For example, 40, 102, 103 and 104 all open
                                // DJM3_4Activity, and 246 to 249 all open KTSPY2_3Activity. Such
                                // levels differ only by the id and type they pass. Numbers with no
                                // case fall to default: 57, 154, 209, 228, 277 to 283, anything
                                // below 1 and anything above 288.
                                switch (level) {
                                    case 1:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZDX5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 2:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, QSLSM5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 3:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SDZP5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 4:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SDTC5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 5:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SJSG5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 6:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, MLDYM5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 7:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SZJJ6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 8:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZBT5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 9:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, CZNL5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 10:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, KLDJY5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 11:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, YSTY6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 12:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, MGXB5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 13:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SWTW5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 14:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SSXTC5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 15:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HDSJ5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 16:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, FLTJ5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 17:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, FBDX5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 18:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, BSZGL5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 19:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SDLW5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 20:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, LJFL5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 21:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SLSMQ5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 22:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SDYZ5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 23:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SDWDJ5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 24:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, FXXZ5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 25:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, XXDYZ5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 26:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, JCH5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 27:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SQDMF5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 28:
                                        // Levels with no native screen open the web view instead.
                                        // The web view gets only a "url" extra carrying seriesId.
                                        // It gets no "bundle", so type is not passed on this path.
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, XYYAY6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 29:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZMB6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 30:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZYZ5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 31:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, YLDTZ5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 32:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZSG5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 33:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HTG5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 34:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, XFGX5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 35:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, BDX6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 36:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, CDZBS5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 37:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, LHPT6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 38:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SDSB5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 39:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, XZCPG5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 40:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, DJM3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 41:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZYDWJ5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 42:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SSBB2_3Activity.class).putExtra("bundle", bundle);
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
                                    case 47:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, LHPT3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 48:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, LHPT4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 49:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, LHPT5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 50:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, WJW5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 51:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZBLS5_6ctivity.class).putExtra("bundle", bundle);
                                        break;
                                    case 52:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, YQLJH5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 53:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, XHJ5_6Activity1.class).putExtra("bundle", bundle);
                                        break;
                                    case 54:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HYL5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 55:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, MWJ6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 56:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SZTK5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 58:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, XXLW5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 59:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, jmt5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 60:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SZY5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 61:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, JYG5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 62:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZZNGD5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 63:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, YQLXQ5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 64:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SYS5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 65:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, CXDD5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 66:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, WHCQ5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 67:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, DYDGJ5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 68:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, JCHS5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 69:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, BBPT5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 70:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, XXXLG5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 71:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HKC2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 72:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, FYC6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 73:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, BSDCB5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 74:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HDDCB6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 75:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SDBY5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 76:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, TXX5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 77:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, DXR2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 78:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, KADQW3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 79:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, MMBX5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 80:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, QSDYS3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 81:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, BTDSD5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 82:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, XJT5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 83:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, MGXB2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 84:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, MGXB3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 85:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, MGXB4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 86:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, MGXB6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 87:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SZJJ2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 88:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SZJJ3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 89:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SZJJ4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 90:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SZJJ5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 91:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, YSTY2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 92:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, YSTY3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 93:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, YSTY4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 94:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, YSTY6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 95:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZMB2_3Activity.class).putExtra("bundle", bundle);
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
                                    case 99:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SDWDJ4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 100:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SDWDJ5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 101:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, DJM2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 102:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, DJM3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 103:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, DJM3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 104:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, DJM3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 105:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZSG2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 106:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZSG3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 107:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZSG4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 108:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZSG6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 109:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, FBDX2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 110:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, FBDX3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 111:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, FBDX4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 112:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, FBDX6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 113:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, FXXZ3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 114:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, FXXZ4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 115:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, FXXZ6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 116:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, BBPT2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 117:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, BBPT3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 118:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, BBPT4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 119:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, BBPT6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 120:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, XYYAY2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 121:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, XYYAY3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 122:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, XYYAY4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 123:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, XYYAY5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 124:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, YLDTZ2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 125:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, YLDTZ3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 126:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, YLDTZ4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 127:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, YLDTZ6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 128:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, MMBX3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 129:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HTG3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 130:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, JCH3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 131:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, MWJ3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 132:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, MWJ4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 133:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, MWJ5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 134:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HDDCB2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 135:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HDDCB3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 136:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HDDCB4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 137:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HDDCB5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 138:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, XHJ2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 139:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, XHJ4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 140:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, XHJ6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 141:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SDYZ2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 142:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HDSJ2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 143:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HDSJ3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 144:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HDSJ4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 145:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HDSJ6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 146:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, JYG3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 147:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, JYG6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 148:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, XZCPG2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 149:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, XZCPG6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 150:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, CXDD3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 151:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, CXDD4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 152:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, CXDD6_7Activity.class).putExtra("bundle", bundle);
                                        break;

                                    case 153:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SYS2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 155:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, XXXLG2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 156:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, XXXLG4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 157:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, XXXLG6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 158:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, XXXLG3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 159:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, YQLJH2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 160:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, YQLJH3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 161:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, YLC6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 162:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, JCHS2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 163:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, JCHS3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 164:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, JCHS4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 165:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, JCHS6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 166:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, CDZBS4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 167:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, CDZBS6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 168:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, LH4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 169:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, LH6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 170:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SJSG4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 171:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SJSG6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 172:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZMZ4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 173:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZMZ6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 174:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, FLTJ2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 175:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, FLTJ4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 176:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, FLTJ6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 177:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SDSB2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 178:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SDSB3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 179:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SDSB4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 180:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SDSB6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 181:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SDYZ2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 182:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SDYZ4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 183:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SDYZ6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 184:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, XZCPG3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 185:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, XZCPG4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 186:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SYS3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 187:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SYS4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 188:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SYS2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 189:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SYS6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 190:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, YQLJH4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 191:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, YQLJH6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 192:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, JCH4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 193:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, JCH6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 194:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, MMBX4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 195:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, MMBX6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 196:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HTG4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 197:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HTG6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 198:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZBLS2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 199:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZBLS3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 200:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZBLS4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 201:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZBLS6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 202:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, BDX2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 203:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, BDX3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 204:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, BDX4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 205:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, BDX6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 206:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SZY6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 207:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, LMHBB3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 208:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, CYJL3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 210:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, CYJL5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 211:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, CYJL6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 212:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZYDWJ2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 213:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZYDWJ3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 214:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZYDWJ4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 215:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZYDWJ6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 216:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZCK2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 217:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZCK3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 218:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZCK4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 219:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, ZCK6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 220:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, BBDW2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 221:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, BBDW3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 222:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, BBDW4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 223:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, BBDW5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 224:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, BBDW6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 225:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HHDPGZ2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 226:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HHDPGZ3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 227:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HHDPGZ4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 229:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, TZPX2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 230:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, TZPX3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 231:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, TZPX4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 232:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, TZPX5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 233:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, TZPX6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 234:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SZTK2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 235:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SZTK3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 236:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SZTK4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 237:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SZTK6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 238:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, CFXBS2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 239:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, CFXBS2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 240:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, CFXBS5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 241:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, CFXBS6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 242:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HKDHYS2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 243:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HKDHYS3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 244:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HKDHYS4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 245:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HKDHYS6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 246:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, KTSPY2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 247:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, KTSPY2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 248:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, KTSPY2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 249:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, KTSPY2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 250:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SDGJ3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 251:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SDGJ4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 252:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SDGJ6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 253:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, WPDDW2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 254:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, WPDDW3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 255:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, WPDDW4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 256:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, WPDDW5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 257:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, WPDDW6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 258:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HTX2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 259:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HTX4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 260:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HTX5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 261:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, HTX6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 262:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SGFSL2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 263:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SGFSL3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 264:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SGFSL4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 265:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SGFSL6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 266:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SDBB2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 267:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SDBB3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 268:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SDBB4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 269:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, SDBB6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 270:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, PJMM3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 271:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, PJMM4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 272:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, PJMM6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 273:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, BTDCJ2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 274:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, BTDCJ2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 275:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, BTDCJ5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 276:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, BTDCJ5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 284:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, FTG2_3Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 285:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, FTG3_4Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 286:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, FTG4_5Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 287:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, FTG5_6Activity.class).putExtra("bundle", bundle);
                                        break;
                                    case 288:
                                        bundle.putInt("id", seriesId);
                                        intent = new Intent(context, FTG6_7Activity.class).putExtra("bundle", bundle);
                                        break;
                                    default:
                                        // 其余编号打开网页版游戏
                                        intent = new Intent(context, GameWebViewActivity.class);
                                        intent.putExtra("url", "http://203.0.113.10/puzzle_game/gameApi?seriesId=" + seriesId);
                                        break;
                                }
                                // Starts whichever screen the switch chose. No intent flags are
                                // added, so the screen goes on top of the task of the given
                                // context.
                                context.startActivity(intent);
                            } else {
                                // The server's own message is shown for non-200 codes.
                                ToastUtil.showMessage(response.body().getMessage());
                            }
                        } else {
                            // Error code 1 means the response had no body.
                            ToastUtil.showError(1);
                        }
                    }

                    // Network or parse failure. The superclass runs first so that
                    // LoadingJsonCallback can do its own error handling, and then error toast 2 is
                    // shown.
                    @Override
                    public void onError(Response<ApiResponse> response) {
                        super.onError(response);
                        ToastUtil.showError(2);
                    }
                });
    }

    /**
     * Makes view pulse by scaling it between 1 and 1.13 on both axes. The set's duration of 500 ms
     * applies to each direction, so one grow-and-shrink cycle takes 1000 ms. The set is kept per
     * view in pulseAnimators. The static scaleXAnimator and scaleYAnimator fields are overwritten
     * on every call and hold only the most recent view's animators.
     */
    public static void startPulse(View view) {
        // The first call for a view builds and stores a new set. Later calls reuse the stored set.
        if (pulseAnimators.get(view) == null) {
            scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.13f);
            scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.13f);
            // With INFINITE and REVERSE, the scale runs 1 to 1.13 and back to 1, repeating until
            // end() is called.
            scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
            scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
            AnimatorSet animatorSet = new AnimatorSet();
            // The duration is set on the set, which overrides the duration of each child animator.
            animatorSet.setDuration(500);
            // X and Y scale together so the view grows evenly.
            animatorSet.play(scaleXAnimator).with(scaleYAnimator);
            animatorSet.start();
            // The entry is stored after start and is never removed in this class. A view stays
            // keyed here, and is reused, even after stopPulse.
            pulseAnimators.put(view, animatorSet);
        } else { //暂停动画后重新开始
            // Restarting adds two fresh animators to the stored set. These two keep the default
            // repeat settings rather than INFINITE and REVERSE.
            scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.13f);
            scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.13f);
            // get(view) is non-null here because of the check above.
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
        // A null or empty token both count as logged out.
        if (TextUtils.isEmpty(MyApplication.token)) {
            // 未登录
            context.startActivity(new Intent(context, LoginActivity.class));
            // Returns true when the login screen was launched, so the caller should stop what it
            // was about to do.
            return true;
        }
        // A non-empty token is taken as logged in, and nothing is launched.
        return false;
    }

    /**
     * Stops the pulse of view and leaves it at scale 1. Views that never pulsed are ignored.
     */
    public static void stopPulse(View view) {
        if (pulseAnimators.get(view) != null) {
            // end() stops the infinite animators. The view is left at their end values, which need
            // not be 1.
            pulseAnimators.get(view).end();
            // Animators that run from 1 to 1 are used only to force the scale back to 1.
            scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1f);
            scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1f);
            pulseAnimators.get(view).play(scaleXAnimator).with(scaleYAnimator);
            // Calling start() and then end() right away jumps the new animators to their final
            // value, so the view snaps to scale 1 with no visible animation.
            pulseAnimators.get(view).start();
            pulseAnimators.get(view).end();
        }
    }

}
