/*
 * Splash screen that gets consent once and then routes to a home screen chosen by server
 * configuration. onCreate shows a channel-specific GIF and checks the stored "isOne" flag. When
 * the flag is "1", loadHomeConfig runs at once. Otherwise a full-screen consent dialog is shown,
 * and only its agree button stores the flag and calls loadHomeConfig. loadHomeConfig fetches the
 * home page settings, copies the voice settings into AppConstants and may clear caches. It then
 * passes NewHomeActivity or HomeActivity to navigateAfterDelay, which starts it after 1.5 seconds
 * and finishes this activity.
 */
package com.example.administrator.game.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.c.a.i.d;
import com.example.administrator.game.BaseActivity;
import com.example.administrator.game.MyApplication;
import com.example.administrator.game.bean.PageResponse;
import com.example.administrator.game.constants.AppConstants;
import com.example.administrator.game.mitv.R;
import com.example.administrator.game.utile.CacheUtil;
import com.example.administrator.game.utile.ImageLoader;
import com.example.administrator.game.utile.JsonCallback;
import com.example.administrator.game.utile.SpUtils;


public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.welcome_pic)
    ImageView welcomePic;

    /**
     * Static, so one instance is kept for the process across WelcomeActivity instances; onCreate
     * creates it only when it is still null.
     */
    public static WelcomeHolder welcomeHolder;

    /**
     * Requests pageType=home. Both the success and the error callback end in navigateAfterDelay,
     * so the splash moves on once either callback arrives.
     */
    private void loadHomeConfig() {
        // 后台配置
        com.c.a.a_2.<PageResponse>a(AppConstants.PAGE_URL).a(this).a("pageType", "home", new boolean[0]).a(new JsonCallback<PageResponse>(PageResponse.class) {
            @Override
            public void onSuccess(d<PageResponse> response) {
                if (null != response.a() && null != response.a().getData()) {
                    AppConstants.BG_VOICE = response.a().getData().getBgVoice();
                    AppConstants.GAME_VOICE = response.a().getData().getGameVoice();
                    AppConstants.CLICK_VOICE = response.a().getData().getClickVoice();
                    MyApplication.setMode(0);
                    try {
                        // 清除缓存
                        int storedLevel = (int) SpUtils.get("user", "cacheLevel", 0);
                        if (storedLevel < response.a().getData().getCacheLevel()) {
                            Log.e("左右脑", "clearAllCache");
                            SpUtils.put("user", "cacheLevel", response.a().getData().getCacheLevel());
                            CacheUtil.clearAllCache(WelcomeActivity.this);
                        }
                    } catch (Exception e) {
                    }
                }
                // A non-empty pageUrl is saved in MyApplication.homePageUrl before routing to
                // NewHomeActivity. A missing body, missing data or empty URL falls back to
                // HomeActivity.
                if (null != response.a() && null != response.a().getData() && !TextUtils.isEmpty(response.a().getData().getPageUrl())) {
                    MyApplication.homePageUrl = response.a().getData().getPageUrl();
                    navigateAfterDelay(NewHomeActivity.class);
                } else {
                    MyApplication.setMode(0);
                    navigateAfterDelay(HomeActivity.class);
                }
            }

            @Override
            public void onError(d<PageResponse> response) {
                // Errors fall back to HomeActivity without changing AppConstants or the stored
                // cache level.
                navigateAfterDelay(HomeActivity.class);
                super.onError(response);
            }
        });
    }

    /**
     * After 1,500 ms starts targetActivity and finishes this one, so back does not return to the
     * splash.
     */
    private void navigateAfterDelay(final Class targetActivity) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(WelcomeActivity.this, targetActivity);
                startActivity(intent);
                finish();
            }
        }, 1500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        if (null == welcomeHolder) {
            welcomeHolder = new WelcomeHolder();
        }

        // The three listed channel values get WELCOME_PIC_URL; any other channel value gets
        // WELCOME_DEFAULT_URL.
        switch (MyApplication.channel) {
            case "DB_znds_pay":
            case "DB_sony_pay":
            case "DB_samsumg_pay":
                ImageLoader.loadGif(welcomePic, AppConstants.WELCOME_PIC_URL);
                break;
            default:
                ImageLoader.loadGif(welcomePic, AppConstants.WELCOME_DEFAULT_URL);
                break;
        }

        // Only the agree button stores the string "1"; the default "0" means consent was never
        // given, so the dialog is shown.
        if (SpUtils.get("user", "isOne","0").equals("1")){
            loadHomeConfig();
        }else {
            final Dialog dialog = new Dialog(this, R.style.Theme_Light_Dialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            // A BitmapDrawable with no bitmap replaces the theme background, and the layout params
            // below stretch the window to the display size.
            dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
            //获得window窗口的属性
            Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();  //获取对话框当前的参数值

            layoutParams.height = d.getHeight();   //高度设置为屏幕
            layoutParams.width = d.getWidth();    //宽度设置为屏幕
            dialog.getWindow().setAttributes(layoutParams);     //设置生效

            dialog.setCancelable(false);   //不可以用“返回键”取消

            // Layout with a background image and four buttons: two open agreement pages, one
            // agrees and one declines, as the click listeners below define.
            final View view = View.inflate(this, R.layout.dialog_ys, null);

            ImageView bjView = (ImageView) view.findViewById(R.id.dialog_ys_bj);
            final ImageView fwxyView = (ImageView) view.findViewById(R.id.dialog_ys_fwxy);
            final ImageView bhxyView = (ImageView) view.findViewById(R.id.dialog_ys_bhxy);
            final ImageView tyView = (ImageView) view.findViewById(R.id.dialog_ys_ty);
            final ImageView btyView = (ImageView) view.findViewById(R.id.dialog_ys_bty);

            ImageLoader.loadGif(bjView,AppConstants.DIALOG_BG_URL);
            // Each button shows R.mipmap.sz only while it has focus and clears its image on focus
            // loss, so the highlight follows focus.
            fwxyView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus){
                        ImageLoader.loadResource(fwxyView,R.mipmap.sz);
                    }else {
                        fwxyView.setImageBitmap(null);
                    }
                }
            });
            bhxyView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus){
                        ImageLoader.loadResource(bhxyView,R.mipmap.sz);
                    }else {
                        bhxyView.setImageBitmap(null);
                    }
                }
            });
            tyView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus){
                        ImageLoader.loadResource(tyView,R.mipmap.sz);
                    }else {
                        tyView.setImageBitmap(null);
                    }
                }
            });
            btyView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus){
                        ImageLoader.loadResource(btyView,R.mipmap.sz);
                    }else {
                        btyView.setImageBitmap(null);
                    }
                }
            });

            // The two agreement buttons open WebViewActivity with the agreement URL in the "url"
            // extra. The dialog is not dismissed, so it is still there on return.
            fwxyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(WelcomeActivity.this,WebViewActivity.class);
                    intent.putExtra("url", AppConstants.SERVICE_AGREEMENT_URL);
                    startActivity(intent);
                }
            });
            bhxyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(WelcomeActivity.this,WebViewActivity.class);
                    intent.putExtra("url",AppConstants.PRIVACY_AGREEMENT_URL);
                    startActivity(intent);
                }
            });
            // Agreeing enables StatService and stores the flag so later launches skip the dialog,
            // then loads the configuration. The request is asynchronous, so the dialog closes
            // before routing happens.
            tyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatService.setAuthorizedState(WelcomeActivity.this, true);
                    StatService.start(WelcomeActivity.this);
                    SpUtils.put("user", "isOne","1");
                    loadHomeConfig();
                    dialog.dismiss();
                }
            });
            // Declining ends the whole process. The flag stays unset, so the dialog appears again
            // on the next launch.
            btyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.exit(0);
                }
            });
            // After 200 ms the four buttons become focusable and the agree button takes focus,
            // including in touch mode, so it is the default choice.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    tyView.setFocusable(true);
                    bhxyView.setFocusable(true);
                    btyView.setFocusable(true);
                    fwxyView.setFocusable(true);
                    tyView.requestFocus();
                    tyView.requestFocusFromTouch();
                }
            }, 200);

            dialog.setContentView(view);

            dialog.show();
        }
    }

    private class WelcomeHolder {

    }
}
