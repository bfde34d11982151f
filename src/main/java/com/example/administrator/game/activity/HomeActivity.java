/*
 * Runs a focus-driven home screen: six category buttons, four entry buttons and a user panel sit
 * above a sectioned list of game cards. Start-up goes from showPrivacyDialog to initPage, which
 * logs in with a stored token, then calls loadHomeData and checkUpdate. A chain of dialogs
 * follows: update, age choice and a promotional popup. pageType holds the active category; moving
 * focus onto a category button calls onViewClicked, which sets pageType and reloads homeData, and
 * groupIndexItems regroups the server's index entries into typed rows for HomeSectionAdapter and
 * its nested grid adapters. A shared focus listener swaps normal and focus images and scales
 * views, and an update path downloads an APK and hands it to the system installer.
 */
package com.example.administrator.game.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.b.a.a.a.c_2;
import com.baidu.mobstat.StatService;
import com.example.administrator.game.BaseActivity;
import com.example.administrator.game.MyApplication;
import com.example.administrator.game.bean.ApiResponse2;
import com.example.administrator.game.bean.AppInfoResponse;
import com.example.administrator.game.bean.BaseResponse;
import com.example.administrator.game.bean.HomeData;
import com.example.administrator.game.constants.AppConstants;
import com.example.administrator.game.event.AgeUpdatedEvent;
import com.example.administrator.game.mitv.R;
import com.example.administrator.game.utile.GameHelper;
import com.example.administrator.game.utile.ImageLoader;
import com.example.administrator.game.utile.JsonCallback;
import com.example.administrator.game.utile.JsonUtils;
import com.example.administrator.game.utile.LoadingJsonCallback;
import com.example.administrator.game.utile.SpUtils;
import com.example.administrator.game.utile.ToastUtil;
import com.example.administrator.game.view.SectionLayoutManager;
import com.example.administrator.game.view.MyRecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity for the home screen. Views are bound by ButterKnife in onCreate; the other fields
 * (dialog buttons, homeData, latestDownloadedFile) are filled as the start-up flow and user focus
 * move on, so most of them are null until the matching step has run.
 */
public class HomeActivity extends BaseActivity {
    @BindView(R.id.home_bj)
    ImageView homeBj;
    @BindView(R.id.home_pic1)
    ImageView homePic1;
    @BindView(R.id.home_pic2)
    ImageView homePic2;
    @BindView(R.id.home_pic3)
    ImageView homePic3;
    @BindView(R.id.home_pic4)
    ImageView homePic4;
    @BindView(R.id.home_pic5)
    ImageView homePic5;
    @BindView(R.id.home_pic6)
    ImageView homePic6;
    @BindView(R.id.home_userinfo)
    ImageView homeUserinfo;
    /**
     * homeUserinfo1, homeDaka1, homeDinggou1 and homeMzyl1 are overlays. On focus the shared
     * listener loads a starList focus image into the overlay and scales it (for the user panel it
     * scales home_userinfo_cl as a whole); on focus loss it shrinks and clears it, leaving the
     * paired view's normal image visible.
     */
    @BindView(R.id.home_userinfo1)
    ImageView homeUserinfo1;
    @BindView(R.id.home_userinfo_cl)
    ConstraintLayout home_userinfo_cl;
    @BindView(R.id.home_daka)
    ImageView homeDaka;
    @BindView(R.id.home_daka1)
    ImageView homeDaka1;
    @BindView(R.id.home_dinggou)
    ImageView homeDinggou;
    @BindView(R.id.home_dinggou1)
    ImageView homeDinggou1;
    @BindView(R.id.home_mzyl)
    ImageView homeMzyl;
    @BindView(R.id.home_mzyl1)
    ImageView homeMzyl1;
    @BindView(R.id.home_userinfo_name)
    TextView homeUserinfoName;
    @BindView(R.id.home_userinfo_jb)
    TextView homeUserinfoJb;
    @BindView(R.id.home_userinfo_nl)
    TextView homeUserinfoNl;
    @BindView(R.id.home_userinfo_sc)
    TextView homeUserinfoSc;
    /**
     * Overlay for the first category button, holding the focus image of category 0. It is filled
     * on first load and scaled when home_pic1 gains focus. It is cleared when another category
     * becomes active, so it marks the homepage as the selected category.
     */
    @BindView(R.id.home_pic11)
    ImageView homePic11;
    /**
     * Outer list of section rows; showHomeList gives it a new HomeSectionAdapter,
     * SectionLayoutManager and lose callback on every data load.
     */
    @BindView(R.id.home_rv)
    MyRecyclerView homeRv;
    @BindView(R.id.home_head)
    ImageView homeHead;
    /**
     * Age badge in the user panel; onResume loads it from a path built from the user's age and
     * clears it when nobody is logged in.
     */
    @BindView(R.id.home_age)
    ImageView home_age;
    @BindView(R.id.home_ll)
    LinearLayout home_ll;

    /**
     * Key of the active category: homepage, csbkpage, kjtxpage, gcjypage, ljtlpage or sstjpage. It
     * selects the URL and model in loadHomeData, the row types in groupIndexItems, the focus-up
     * target in CategoryAdapter, where focus returns from the list, and which category button
     * keeps its focus image. onViewClicked is its only writer.
     */
    private String pageType = "homepage";
    /**
     * Last successful response of loadHomeData. It is null until that first success, and the focus
     * listener, loadPicImages and the home_mzyl click return early while it is null. Every later
     * success replaces it.
     */
    private HomeData homeData;
    /**
     * True until the first showHomeList call. The background, category and entry button images
     * load only on that call, so switching categories does not reload them.
     */
    private boolean firstLoad = true;
    /**
     * Adapter of homeRv, replaced by a new instance on every showHomeList call.
     */
    private HomeSectionAdapter sectionAdapter;
    /**
     * update_update and update_cloose are taken from the update dialog in showUpdateDialog. The
     * shared focus listener reads them and switches their background between the you and huise
     * drawables.
     */
    TextView update_update;
    TextView update_cloose;
    /**
     * APK delivered by the last finished download; onActivityResult passes it back to installApk
     * after the user returns from the install permission screen.
     */
    private File latestDownloadedFile;
    //退出
    Dialog quitdialog;
    /**
     * quit_qd and quit_qx are found in the quit dialog built in onKeyDown; the shared focus
     * listener swaps their normal and focus images.
     */
    ImageView quit_qd;
    ImageView quit_qx;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);
        ButterKnife.bind(this);
        // While registered, the activity receives AgeUpdatedEvent in onMessageEvent.
        EventBus.getDefault().register(this);

        // Privacy consent gates everything else: showPrivacyDialog calls initPage at once when
        // consent is already stored, and otherwise only after the user agrees.
        showPrivacyDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 与 onCreate 中的注册成对
        EventBus.getDefault().unregister(this);
    }

    //进入之后的事件
    private void initPage() {

        //焦点监听
        homePic6.setOnFocusChangeListener(focusChangeListener);
        // The shared listener does more than animate. When a category button gains focus it calls
        // onViewClicked, so focus alone switches the category once homeData has loaded.
        homePic5.setOnFocusChangeListener(focusChangeListener);
        homePic4.setOnFocusChangeListener(focusChangeListener);
        homePic3.setOnFocusChangeListener(focusChangeListener);
        homePic2.setOnFocusChangeListener(focusChangeListener);
        homePic1.setOnFocusChangeListener(focusChangeListener);
        homeDaka.setOnFocusChangeListener(focusChangeListener);
        homeDinggou.setOnFocusChangeListener(focusChangeListener);
        home_userinfo_cl.setOnFocusChangeListener(focusChangeListener);
        homeMzyl.setOnFocusChangeListener(focusChangeListener);

        //登录信息
        String token = SpUtils.get("user", "token", "").toString();
        // A stored token is exchanged at TOKEN_LOGIN_URL for the user id and a new access token
        // before the home page loads; without one the page loads as a guest.
        if (!token.isEmpty()) {
            com.c.a.j.a_2 request = com.c.a.a_2.a(AppConstants.TOKEN_LOGIN_URL);
            ((com.c.a.j.a_2) request.a(this)).a("accessToken", SpUtils.get("user", "token", "").toString()).a(new JsonCallback<ApiResponse2>(ApiResponse2.class) {
                @Override
                public void a(com.c.a.i.d<ApiResponse2> response) {
                    // Code 200 is success. The user id goes into MyApplication.userId, which later
                    // requests send as userId.
                    if (response != null && response.a() != null) {
                        if (response.a().getCode() == 200) {
                            MyApplication.userId = response.a().getData().getUserId();
                            // The returned access token overwrites the stored one, so the next
                            // start sends the new token.
                            SpUtils.put("user", "token", response.a().getData().getAccessToken());
                            ///进入后设置页面
                            loadHomeData();
                            //检查更新
                            checkUpdate();
                            // The lifecycle's own onResume may have run before userId was set.
                            // Calling it again fetches the user panel for the user just logged in.
                            onResume();

                        } else {
                            // When the server rejects the token its message is toasted, and the
                            // page still loads with whatever userId is currently held.
                            ToastUtil.showMessage(response.a().getMessage());
                            // 登录失效时仍按未登录加载首页并检查更新
                            loadHomeData();
                            checkUpdate();
                        }
                    } else {
                        // When the response or its returned object is null, error toast 1 is shown
                        // and loading continues anyway.
                        ToastUtil.showError(1);
                        loadHomeData();
                        checkUpdate();
                    }
                }

                @Override
                public void b(com.c.a.i.d<ApiResponse2> response) {
                    super.b(response);
                    // This second callback override also ends in loadHomeData and checkUpdate, so
                    // every outcome of the token request leads on to the home page and the update
                    // check.
                    loadHomeData();
                    checkUpdate();
                }
            });
        } else {
            // 没有 token 时的逻辑
            SpUtils.put("user", "age", ""); // 重置年龄信息
            loadHomeData(); // 加载首页数据
            checkUpdate(); // 检查 APP 版本更新
        }
        // trackPage is called with index right after the login request is sent, without waiting
        // for its answer.
        trackPage(new String[]{"index"});
    }

    //切换分类时重新加载其余分类按钮的图片
    private void loadPicImages(int id) {
        // 首页数据到达之前没有可加载的图片
        if (homeData == null) {
            return;
        }
        // 将每个按钮 ID 映射到对应的 ImageView
        Map<Integer, ImageView> imageViewMap = new ArrayMap<>();
        // The map lists all six category buttons so one loop can skip the chosen one;
        // getImageIndexForPage gives each key its categoryList index.
        imageViewMap.put(R.id.home_pic1, homePic1);
        imageViewMap.put(R.id.home_pic2, homePic2);
        imageViewMap.put(R.id.home_pic3, homePic3);
        imageViewMap.put(R.id.home_pic4, homePic4);
        imageViewMap.put(R.id.home_pic5, homePic5);
        imageViewMap.put(R.id.home_pic6, homePic6);

        // 根据按钮 ID 设置目标 ImageView 并加载对应的图片
        switch (id) {
            // Switching to the homepage reloads the normal images of pic2 to pic6. pic1 keeps its
            // normal image, and the overlay homePic11 carries its selected look.
            case R.id.home_pic1:
                for (Map.Entry<Integer, ImageView> entry : imageViewMap.entrySet()) {
                    if (entry.getKey() != id) {
                        int index = getImageIndexForPage(entry.getKey());
                        ImageLoader.loadGif(entry.getValue(), homeData.getData().getHrefPrefix() + homeData.getData().getCategoryList().get(index).getImages());
                    }
                }
                break;

            case R.id.home_pic2:
                // Leaving the homepage clears homePic11, so the first category no longer looks
                // selected.
                homePic11.setImageBitmap(null);
                for (Map.Entry<Integer, ImageView> entry : imageViewMap.entrySet()) {
                    // pic1 is left alone because its own image is never replaced; its selected
                    // look lives only in homePic11, cleared above.
                    if (entry.getKey() != id && entry.getKey() != R.id.home_pic1) {
                        int index = getImageIndexForPage(entry.getKey());
                        ImageLoader.loadGif(entry.getValue(), homeData.getData().getHrefPrefix() + homeData.getData().getCategoryList().get(index).getImages());
                    }
                }
                break;

            // Same steps as pic2. For example, id home_pic4 clears homePic11 and reloads pic2,
            // pic3, pic5 and pic6 from category indexes 1, 2, 4 and 5, leaving pic4 with the focus
            // image the focus listener gave it.
            case R.id.home_pic3:
            case R.id.home_pic4:
            case R.id.home_pic5:
            case R.id.home_pic6:
                homePic11.setImageBitmap(null);
                for (Map.Entry<Integer, ImageView> entry : imageViewMap.entrySet()) {
                    if (entry.getKey() != id && entry.getKey() != R.id.home_pic1) {
                        int index = getImageIndexForPage(entry.getKey());
                        ImageLoader.loadGif(entry.getValue(), homeData.getData().getHrefPrefix() + homeData.getData().getCategoryList().get(index).getImages());
                    }
                }
                break;

            // Ids other than the six category buttons change nothing.
            default:
                break;
        }
    }
    // 获取按钮 ID 对应的图片数组中的索引值
    private int getImageIndexForPage(int id) {
        // Maps a category button to its position in categoryList: home_pic2 gives 1, through
        // home_pic6 giving 5. home_pic1 and any other id give 0, and callers read indexes up to 5
        // with get.
        switch (id) {
            case R.id.home_pic2:
                return 1;
            case R.id.home_pic3:
                return 2;
            case R.id.home_pic4:
                return 3;
            case R.id.home_pic5:
                return 4;
            case R.id.home_pic6:
                return 5;
            case R.id.home_pic1:
            default:
                return 0;
        }
    }

    // 年龄弹出框
    private void showAgeDialog(HomeData homeData) {
        // Full-screen dialog with five age choices and a skip button. The homeData parameter is
        // the response from fetchAgeSelect and shadows the field; the choices come from its
        // ageSelectList, read by fixed index.
        Dialog dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_selectage, null);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // MATCH_PARENT width and height with zero decor padding make the dialog cover the whole
        // screen; the update and popup dialogs are set up the same way.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        dialog.setContentView(view);
        dialog.show();
        //初始化
        ImageLoader.loadGif((ImageView) view.findViewById(R.id.dialog_select), AppConstants.AGE_DIALOG_BG);
        // Buttons 1, 2, 3, 5 and 6 map to ageSelectList indexes 0 to 4 in that order. Button 4 is
        // the skip button and uses fixed skip images.
        ImageView dialog_select1 = (ImageView) view.findViewById(R.id.dialog_select1);
        ImageView dialog_select2 = (ImageView) view.findViewById(R.id.dialog_select2);
        ImageView dialog_select3 = (ImageView) view.findViewById(R.id.dialog_select3);
        ImageView dialog_select4 = (ImageView) view.findViewById(R.id.dialog_select4);
        ImageView dialog_select5 = (ImageView) view.findViewById(R.id.dialog_select5);
        ImageView dialog_select6 = (ImageView) view.findViewById(R.id.dialog_select6);
        ImageLoader.loadGif(dialog_select4, AppConstants.AGE_SKIP_IMG);

        //===========================焦点监听==============================
        dialog_select4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Skip button: on focus it grows to 1.17 and shows AGE_SKIP_FOCUS_IMG; on loss it
                // returns to 1.0 with AGE_SKIP_IMG.
                if (hasFocus) {
                    ViewCompat.animate(v).scaleX(1.17f).scaleY(1.17f).translationZ(1.0f).start();
                    ImageLoader.loadGif(dialog_select4, AppConstants.AGE_SKIP_FOCUS_IMG);
                } else {
                    ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).translationZ(1.0f).start();
                    ImageLoader.loadGif(dialog_select4, AppConstants.AGE_SKIP_IMG);
                }
            }
        });
        dialog_select1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ViewCompat.animate(v).scaleX(1.17f).scaleY(1.17f).translationZ(1.0f).start();
                    // Age buttons show an image only while focused. The focus image of their
                    // ageSelectList entry, prefixed with BASE_URL rather than hrefPrefix, loads on
                    // focus, and the bitmap is cleared on loss.
                    ImageLoader.loadGif(dialog_select1, AppConstants.BASE_URL + homeData.getData().getAgeSelectList().get(0).getImagesFocus());
                } else {
                    ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).translationZ(1.0f).start();
                    dialog_select1.setImageBitmap(null);
                }
            }
        });
        dialog_select2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ViewCompat.animate(v).scaleX(1.17f).scaleY(1.17f).translationZ(1.0f).start();
                    ImageLoader.loadGif(dialog_select2, AppConstants.BASE_URL + homeData.getData().getAgeSelectList().get(1).getImagesFocus());
                } else {
                    ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).translationZ(1.0f).start();
                    dialog_select2.setImageBitmap(null);
                }
            }
        });
        dialog_select3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ViewCompat.animate(v).scaleX(1.17f).scaleY(1.17f).translationZ(1.0f).start();
                    ImageLoader.loadGif(dialog_select3, AppConstants.BASE_URL + homeData.getData().getAgeSelectList().get(2).getImagesFocus());
                } else {
                    ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).translationZ(1.0f).start();
                    dialog_select3.setImageBitmap(null);
                }
            }
        });
        dialog_select5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ViewCompat.animate(v).scaleX(1.17f).scaleY(1.17f).translationZ(1.0f).start();
                    ImageLoader.loadGif(dialog_select5, AppConstants.BASE_URL + homeData.getData().getAgeSelectList().get(3).getImagesFocus());
                } else {
                    ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).translationZ(1.0f).start();
                    dialog_select5.setImageBitmap(null);
                }
            }
        });
        dialog_select6.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ViewCompat.animate(v).scaleX(1.17f).scaleY(1.17f).translationZ(1.0f).start();
                    ImageLoader.loadGif(dialog_select6, AppConstants.BASE_URL + homeData.getData().getAgeSelectList().get(4).getImagesFocus());
                } else {
                    ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).translationZ(1.0f).start();
                    dialog_select6.setImageBitmap(null);
                }
            }
        });

        // Button 1 takes the initial focus, and its focus image is also loaded directly here.
        ImageLoader.loadGif(dialog_select1, AppConstants.BASE_URL + homeData.getData().getAgeSelectList().get(0).getImagesFocus());
        dialog_select1.requestFocus();
        dialog_select1.requestFocusFromTouch();
        //===============点击事件===================
        dialog_select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // chooseAge stores the chosen entry's name as the age, reloads the page and asks
                // for the home popup; the dialog is then dismissed.
                chooseAge(homeData.getData().getAgeSelectList().get(0).getName());
                dialog.dismiss();
            }
        });
        // Skip leaves the age unset and goes straight to the home popup.
        dialog_select4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHomePopup();
                dialog.dismiss();
            }
        });
        dialog_select2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseAge(homeData.getData().getAgeSelectList().get(1).getName());
                dialog.dismiss();
            }
        });
        dialog_select3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseAge(homeData.getData().getAgeSelectList().get(2).getName());
                dialog.dismiss();
            }
        });
        dialog_select5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseAge(homeData.getData().getAgeSelectList().get(3).getName());
                dialog.dismiss();
            }
        });
        dialog_select6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseAge(homeData.getData().getAgeSelectList().get(4).getName());
                dialog.dismiss();
            }
        });
        //================退出===========================
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Back behaves like skip: the popup is requested and the dialog closed. Returning
                // false leaves the key event unconsumed by this listener.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        showHomePopup();

                        dialog.dismiss();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Grid adapter for type 2 rows. Each cell shows the item's normal image. When the cell gains
     * focus, the focus image loads into an overlay and the cell scales to 1.17; on loss the
     * overlay is cleared and the cell shrinks back.
     */
    class ImageAdapter extends com.b.a.a.a.b_2<HomeData.Data.IndexItem, c_2> {
        private MyRecyclerView recyclerView;

        public ImageAdapter(int layoutResId, List<HomeData.Data.IndexItem> data, MyRecyclerView recyclerView) {
            super(layoutResId, data);
            this.recyclerView = recyclerView;
        }

        @Override
        protected void a(c_2 helper, HomeData.Data.IndexItem item) {
            ImageLoader.loadGif((ImageView) helper.c(R.id.item_home_head2_pic),
                    homeData.getData().getHrefPrefix() + item.getImages());

            //==================焦点事件============================
            helper.c(R.id.item_home_head2_cl).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Both the outer homeRv and this nested list are invalidated on each focus
                    // change, before the cell is animated.
                    homeRv.invalidate();
                    recyclerView.invalidate();
                    if (hasFocus) {
                        ImageLoader.loadGif((ImageView) helper.c(R.id.item_home_head2_pic1),
                                homeData.getData().getHrefPrefix() + item.getImagesFocus());
                        ViewCompat.animate(helper.c(R.id.item_home_head2_cl)).scaleX(1.17f).scaleY(1.17f).translationZ(1.0f).start();
                    } else {
                        ((ImageView) helper.c(R.id.item_home_head2_pic1)).setImageBitmap(null);
                        ViewCompat.animate(helper.c(R.id.item_home_head2_cl)).scaleX(1.0f).scaleY(1.0f).translationZ(1.0f).start();
                    }
                }
            });
        }
    }

    /**
     * Grid adapter for type 5 rows. Like ImageAdapter it swaps an overlay focus image and scales
     * the cell, and it also draws the item's label and age-label images.
     */
    class LabeledImageAdapter extends com.b.a.a.a.b_2<HomeData.Data.IndexItem, c_2> {
        private MyRecyclerView recyclerView;

        public LabeledImageAdapter(int layoutResId, List<HomeData.Data.IndexItem> data, MyRecyclerView recyclerView) {
            super(layoutResId, data);
            this.recyclerView = recyclerView;
        }

        @Override
        protected void a(c_2 helper, HomeData.Data.IndexItem item) {
            helper.b(R.id.item_home_v, helper.d() > 3);
            ImageLoader.loadGif((ImageView) helper.c(R.id.item_home_head2_pic),
                    homeData.getData().getHrefPrefix() + item.getImages());
            // Label and age-label images load only when the item has a non-empty path for them;
            // otherwise those views are left as they are.
            if (!TextUtils.isEmpty(item.getLabelImage())) {
                ImageLoader.loadGif((ImageView) helper.c(R.id.item_home_head2_pic2),
                        homeData.getData().getHrefPrefix() + item.getLabelImage());
            }
            if (!TextUtils.isEmpty(item.getAgeLabelImage())) {
                ImageLoader.loadGif((ImageView) helper.c(R.id.item_home_head2_pic3),
                        homeData.getData().getHrefPrefix() + item.getAgeLabelImage());
            }

            //==================焦点事件============================
            helper.c(R.id.item_home_head2_cl).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    homeRv.invalidate();
                    recyclerView.invalidate();
                    if (hasFocus) {
                        ImageLoader.loadGif((ImageView) helper.c(R.id.item_home_head2_pic1),
                                homeData.getData().getHrefPrefix() + item.getImagesFocus());
                        ViewCompat.animate(helper.c(R.id.item_home_head2_cl)).scaleX(1.17f).scaleY(1.17f).translationZ(1.0f).start();
                    } else {
                        ((ImageView) helper.c(R.id.item_home_head2_pic1)).setImageBitmap(null);
                        ViewCompat.animate(helper.c(R.id.item_home_head2_cl)).scaleX(1.0f).scaleY(1.0f).translationZ(1.0f).start();
                    }
                }
            });
        }
    }

    /**
     * Grid adapter for type 4 rows: one image per cell and no overlay. Focus only scales the image
     * view between 1.0 and 1.17.
     */
    class SingleImageAdapter extends com.b.a.a.a.b_2<HomeData.Data.IndexItem, c_2> {
        private MyRecyclerView recyclerView;

        public SingleImageAdapter(int layoutResId, List<HomeData.Data.IndexItem> data, MyRecyclerView recyclerView) {
            super(layoutResId, data);
            this.recyclerView = recyclerView;
        }

        @Override
        protected void a(c_2 helper, HomeData.Data.IndexItem item) {
            ImageLoader.loadGif((ImageView) helper.c(R.id.item_home_head_pic11),
                    homeData.getData().getHrefPrefix() + item.getImages());

            //==================焦点事件============================
            helper.c(R.id.item_home_head_pic11).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    homeRv.invalidate();
                    recyclerView.invalidate();
                    if (hasFocus) {
                        ViewCompat.animate(helper.c(R.id.item_home_head_pic11)).scaleX(1.17f).scaleY(1.17f).translationZ(1.0f).start();
                    } else {
                        ViewCompat.animate(helper.c(R.id.item_home_head_pic11)).scaleX(1.0f).scaleY(1.0f).translationZ(1.0f).start();
                    }
                }
            });
        }
    }

    /**
     * Grid adapter for the type 1 row, the entries with seq up to 2. Besides images, labels and a
     * focus overlay, it points each cell's up-navigation at the active category button.
     */
    class CategoryAdapter extends com.b.a.a.a.b_2<HomeData.Data.IndexItem, c_2> {
        private MyRecyclerView recyclerView;

        public CategoryAdapter(int layoutResId, List<HomeData.Data.IndexItem> data, MyRecyclerView recyclerView) {
            super(layoutResId, data);
            this.recyclerView = recyclerView;
        }

        @Override
        protected void a(c_2 helper, HomeData.Data.IndexItem item) {
            // -1 stays when pageType matches none of the six keys, and then no next-focus-up id is
            // set.
            int pageTypeCode = -1;
            //================================================
            switch (pageType) {
                case "homepage":
                    pageTypeCode = 0;
                    break;
                case "csbkpage":
                    pageTypeCode = 1;
                    break;
                case "kjtxpage":
                    pageTypeCode = 2;
                    break;
                case "gcjypage":
                    pageTypeCode = 3;
                    break;
                case "ljtlpage":
                    pageTypeCode = 4;
                    break;
                case "sstjpage":
                    pageTypeCode = 5;
                    break;
            }

            // Pressing up from a card in this row jumps to the active category button. For
            // example, pageType kjtxpage gives code 2 and next-focus-up home_pic3.
            switch (pageTypeCode) {
                case 0:
                    helper.c(R.id.item_home_head_cl).setNextFocusUpId(R.id.home_pic1);
                    break;
                case 1:
                    helper.c(R.id.item_home_head_cl).setNextFocusUpId(R.id.home_pic2);
                    break;
                case 2:
                    helper.c(R.id.item_home_head_cl).setNextFocusUpId(R.id.home_pic3);
                    break;
                case 3:
                    helper.c(R.id.item_home_head_cl).setNextFocusUpId(R.id.home_pic4);
                    break;
                case 4:
                    helper.c(R.id.item_home_head_cl).setNextFocusUpId(R.id.home_pic5);
                    break;
                case 5:
                    helper.c(R.id.item_home_head_cl).setNextFocusUpId(R.id.home_pic6);
                    break;
            }
            //================================================

            ImageLoader.loadGif((ImageView) helper.c(R.id.item_home_head_pic11),
                    homeData.getData().getHrefPrefix() + item.getImages());
            if (!TextUtils.isEmpty(item.getLabelImage())) {
                ImageLoader.loadGif((ImageView) helper.c(R.id.item_home_head_pic1111),
                        homeData.getData().getHrefPrefix() + item.getLabelImage());
            }
            if (!TextUtils.isEmpty(item.getAgeLabelImage())) {
                ImageLoader.loadGif((ImageView) helper.c(R.id.item_home_head_pic2222),
                        homeData.getData().getHrefPrefix() + item.getAgeLabelImage());
            }

            //==================焦点事件============================
            helper.c(R.id.item_home_head_cl).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    homeRv.invalidate();
                    recyclerView.invalidate();
                    if (hasFocus) {
                        ImageLoader.loadGif((ImageView) helper.c(R.id.item_home_head_pic111),
                                homeData.getData().getHrefPrefix() + item.getImagesFocus());
                        // Cells in this adapter scale to 1.08 on focus instead of the 1.17 used
                        // elsewhere.
                        ViewCompat.animate(helper.c(R.id.item_home_head_cl)).scaleX(1.08f).scaleY(1.08f).translationZ(1.0f).start();
                    } else {
                        ViewCompat.animate(helper.c(R.id.item_home_head_cl)).scaleX(1.0f).scaleY(1.0f).translationZ(1.0f).start();
                        ((ImageView) helper.c(R.id.item_home_head_pic111)).setImageBitmap(null);
                    }
                }
            });
        }
    }

    /**
     * Outer adapter of homeRv; each ListItem built by groupIndexItems becomes one section. Rows
     * with a grid create a new inner adapter and layout manager each time the override below runs.
     * Banner rows show a single image.
     */
    class HomeSectionAdapter extends com.b.a.a.a.a_2<HomeData.Data.ListItem, c_2> {
        public HomeSectionAdapter(List<HomeData.Data.ListItem> data) {
            super(data);
            // The numbers 1 to 6 and 100 are the values groupIndexItems passes to setItemType,
            // each listed with a layout. Types 1 and 4 share item_home_head, types 2 and 5 share
            // item_home_head111, and 100 gets the spacer layout item_20.
            a(1, R.layout.item_home_head);
            a(2, R.layout.item_home_head111);
            a(3, R.layout.item_home_head1111);
            a(4, R.layout.item_home_head);
            a(5, R.layout.item_home_head111);
            a(6, R.layout.item_home_head11111);
            a(100, R.layout.item_20);
        }

        @Override
        protected void a(c_2 helper, HomeData.Data.ListItem item) {
            // Cases use the same numbers as the row types. Rows 1, 2, 4 and 5 fill
            // item_home_head_rv with a grid of 2, 4, 2 and 4 columns. Rows 3 and 6 show the first
            // entry's image, or nothing when the row is empty. Type 100 has no case.
            switch (helper.i()) {
                case 1:
                    MyRecyclerView myRecyclerView = (MyRecyclerView) helper.c(R.id.item_home_head_rv);
                    // The inner grid shares this row's getIndexLists list, and the click handler
                    // below reads the same list by position.
                    CategoryAdapter categoryAdapter = new CategoryAdapter(R.layout.item_home_head1, item.getIndexLists(), myRecyclerView);
                    myRecyclerView.setLayoutManager(new GridLayoutManager(HomeActivity.this, 2));
                    myRecyclerView.setAdapter(categoryAdapter);
                    //===========================================
                    categoryAdapter.a(new com.b.a.a.a.b_2.a_2() {
                        @Override
                        public void a(com.b.a.a.a.b_2 adapter, View view, int position) {
                            // Click dispatch by entry type, repeated for every grid row. A null or
                            // unknown type does nothing and 1 starts a game level. Types 2, 3, 4
                            // and 5 open NewHomeActivity, AllGameActivity, NewMZYLActivity or
                            // ImageActivity, with a Bundle under the bundle extra.
                            if (item.getIndexLists().get(position).getType() != null) {
                                if (item.getIndexLists().get(position).getType().intValue() == 1) {
                                    // A game level needs both typeId and a template. If either is
                                    // missing, a toast reports a resource error instead of
                                    // launching.
                                    if (item.getIndexLists().get(position).getTemplate() != null && item.getIndexLists().get(position).getTypeId() != null) {
                                        GameHelper.startGameLevel(HomeActivity.this,
                                                item.getIndexLists().get(position).getTypeId().intValue(),
                                                item.getIndexLists().get(position).getTemplate().getId(), "");
                                    } else {
                                        ToastUtil.showMessage("游戏资源出现错误...");
                                    }
                                } else if (item.getIndexLists().get(position).getType().intValue() == 2) {
                                    Bundle bundle = new Bundle();
                                    // typeId is turned into text and parsed as a double before the
                                    // int cast, so a value that prints as 7.0 becomes id 7.
                                    bundle.putInt("id", (int) Double.parseDouble(item.getIndexLists().get(position).getTypeId().toString()));
                                    startActivity(new Intent(HomeActivity.this, NewHomeActivity.class).putExtra("bundle", bundle));
                                } else if (item.getIndexLists().get(position).getType().intValue() == 3) {
                                    Bundle bundle = new Bundle();
                                    // For type 3 the desc field is sent under the type key,
                                    // together with the entry's age.
                                    bundle.putString("type", item.getIndexLists().get(position).getDesc().toString());
                                    bundle.putString("age", item.getIndexLists().get(position).getAge());
                                    startActivity(new Intent(HomeActivity.this, AllGameActivity.class).putExtra("bundle", bundle));
                                } else if (item.getIndexLists().get(position).getType().intValue() == 4) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", (int) Double.parseDouble(item.getIndexLists().get(position).getTypeId().toString()));
                                    // For type 4, desc travels as age and typeId as id, parsed the
                                    // same way as for type 2.
                                    bundle.putString("age", item.getIndexLists().get(position).getDesc().toString());
                                    startActivity(new Intent(HomeActivity.this, NewMZYLActivity.class).putExtra("bundle", bundle));
                                } else if (item.getIndexLists().get(position).getType().intValue() == 5) {
                                    Bundle bundle = new Bundle();
                                    // For type 5, desc is a path joined to hrefPrefix to form the
                                    // image URL.
                                    bundle.putString("url", homeData.getData().getHrefPrefix() + item.getIndexLists().get(position).getDesc().toString());
                                    startActivity(new Intent(HomeActivity.this, ImageActivity.class).putExtra("bundle", bundle));
                                }
                            }
                        }
                    });
                    break;
                case 2:
                    MyRecyclerView myRecyclerView2 = (MyRecyclerView) helper.c(R.id.item_home_head_rv);
                    // Type 2 rows use ImageAdapter in four columns, with the same click dispatch
                    // as type 1.
                    ImageAdapter imageAdapter = new ImageAdapter(R.layout.item_home_head2, item.getIndexLists(), myRecyclerView2);
                    myRecyclerView2.setLayoutManager(new GridLayoutManager(HomeActivity.this, 4));
                    myRecyclerView2.setAdapter(imageAdapter);
                    //===========================================
                    imageAdapter.a(new com.b.a.a.a.b_2.a_2() {
                        @Override
                        public void a(com.b.a.a.a.b_2 adapter, View view, int position) {
                            if (item.getIndexLists().get(position).getType() != null) {
                                if (item.getIndexLists().get(position).getType().intValue() == 1) {
                                    if (item.getIndexLists().get(position).getTemplate() != null && item.getIndexLists().get(position).getTypeId() != null) {
                                        GameHelper.startGameLevel(HomeActivity.this,
                                                item.getIndexLists().get(position).getTypeId().intValue(),
                                                item.getIndexLists().get(position).getTemplate().getId(), "");
                                    } else {
                                        ToastUtil.showMessage("游戏资源出现错误...");
                                    }
                                } else if (item.getIndexLists().get(position).getType().intValue() == 2) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", (int) Double.parseDouble(item.getIndexLists().get(position).getTypeId().toString()));
                                    startActivity(new Intent(HomeActivity.this, NewHomeActivity.class).putExtra("bundle", bundle));
                                } else if (item.getIndexLists().get(position).getType().intValue() == 3) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("type", item.getIndexLists().get(position).getDesc().toString());
                                    bundle.putString("age", item.getIndexLists().get(position).getAge());
                                    startActivity(new Intent(HomeActivity.this, AllGameActivity.class).putExtra("bundle", bundle));
                                } else if (item.getIndexLists().get(position).getType().intValue() == 4) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", (int) Double.parseDouble(item.getIndexLists().get(position).getTypeId().toString()));
                                    bundle.putString("age", item.getIndexLists().get(position).getDesc().toString());
                                    startActivity(new Intent(HomeActivity.this, NewMZYLActivity.class).putExtra("bundle", bundle));
                                } else if (item.getIndexLists().get(position).getType().intValue() == 5) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", homeData.getData().getHrefPrefix() + item.getIndexLists().get(position).getDesc().toString());
                                    startActivity(new Intent(HomeActivity.this, ImageActivity.class).putExtra("bundle", bundle));
                                }
                            }
                        }
                    });
                    break;
                case 3:
                    // Banner row: only the first entry's image is shown, an empty row loads
                    // nothing, and no click handling is attached.
                    if (item.getIndexLists().size() > 0) {
                        ImageLoader.loadGif(
                                (ImageView) helper.c(R.id.item_home_head1111_iv),
                                homeData.getData().getHrefPrefix() + item.getIndexLists().get(0).getImages());
                    }
                    break;
                case 4:
                    MyRecyclerView myRecyclerView3 = (MyRecyclerView) helper.c(R.id.item_home_head_rv);
                    // Type 4 rows use SingleImageAdapter in two columns with the same click
                    // dispatch.
                    SingleImageAdapter singleImageAdapter = new SingleImageAdapter(R.layout.item_home_head11, item.getIndexLists(), myRecyclerView3);
                    myRecyclerView3.setLayoutManager(new GridLayoutManager(HomeActivity.this, 2));
                    myRecyclerView3.setAdapter(singleImageAdapter);
                    //===========================================
                    singleImageAdapter.a(new com.b.a.a.a.b_2.a_2() {
                        @Override
                        public void a(com.b.a.a.a.b_2 adapter, View view, int position) {
                            if (item.getIndexLists().get(position).getType() != null) {
                                if (item.getIndexLists().get(position).getType().intValue() == 1) {
                                    if (item.getIndexLists().get(position).getTemplate() != null && item.getIndexLists().get(position).getTypeId() != null) {
                                        GameHelper.startGameLevel(HomeActivity.this,
                                                item.getIndexLists().get(position).getTypeId().intValue(),
                                                item.getIndexLists().get(position).getTemplate().getId(), "");
                                    } else {
                                        ToastUtil.showMessage("游戏资源出现错误...");
                                    }
                                } else if (item.getIndexLists().get(position).getType().intValue() == 2) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", (int) Double.parseDouble(item.getIndexLists().get(position).getTypeId().toString()));
                                    startActivity(new Intent(HomeActivity.this, NewHomeActivity.class).putExtra("bundle", bundle));
                                } else if (item.getIndexLists().get(position).getType().intValue() == 3) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("type", item.getIndexLists().get(position).getDesc().toString());
                                    bundle.putString("age", item.getIndexLists().get(position).getAge());
                                    startActivity(new Intent(HomeActivity.this, AllGameActivity.class).putExtra("bundle", bundle));
                                } else if (item.getIndexLists().get(position).getType().intValue() == 4) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", (int) Double.parseDouble(item.getIndexLists().get(position).getTypeId().toString()));
                                    bundle.putString("age", item.getIndexLists().get(position).getDesc().toString());
                                    startActivity(new Intent(HomeActivity.this, NewMZYLActivity.class).putExtra("bundle", bundle));
                                } else if (item.getIndexLists().get(position).getType().intValue() == 5) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", homeData.getData().getHrefPrefix() + item.getIndexLists().get(position).getDesc().toString());
                                    startActivity(new Intent(HomeActivity.this, ImageActivity.class).putExtra("bundle", bundle));
                                }
                            }
                        }
                    });
                    break;
                case 5:
                    MyRecyclerView myRecyclerView4 = (MyRecyclerView) helper.c(R.id.item_home_head_rv);
                    // Type 5 rows use LabeledImageAdapter in four columns with the same click
                    // dispatch.
                    LabeledImageAdapter labeledImageAdapter = new LabeledImageAdapter(R.layout.item_home_head22, item.getIndexLists(), myRecyclerView4);
                    myRecyclerView4.setLayoutManager(new GridLayoutManager(HomeActivity.this, 4));
                    myRecyclerView4.setAdapter(labeledImageAdapter);
                    //===========================================
                    labeledImageAdapter.a(new com.b.a.a.a.b_2.a_2() {
                        @Override
                        public void a(com.b.a.a.a.b_2 adapter, View view, int position) {
                            if (item.getIndexLists().get(position).getType() != null) {
                                if (item.getIndexLists().get(position).getType().intValue() == 1) {
                                    if (item.getIndexLists().get(position).getTemplate() != null && item.getIndexLists().get(position).getTypeId() != null) {
                                        GameHelper.startGameLevel(HomeActivity.this,
                                                item.getIndexLists().get(position).getTypeId().intValue(),
                                                item.getIndexLists().get(position).getTemplate().getId(), "");
                                    } else {
                                        ToastUtil.showMessage("游戏资源出现错误...");
                                    }
                                } else if (item.getIndexLists().get(position).getType().intValue() == 2) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", (int) Double.parseDouble(item.getIndexLists().get(position).getTypeId().toString()));
                                    startActivity(new Intent(HomeActivity.this, NewHomeActivity.class).putExtra("bundle", bundle));
                                } else if (item.getIndexLists().get(position).getType().intValue() == 3) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("type", item.getIndexLists().get(position).getDesc().toString());
                                    bundle.putString("age", item.getIndexLists().get(position).getAge());
                                    startActivity(new Intent(HomeActivity.this, AllGameActivity.class).putExtra("bundle", bundle));
                                } else if (item.getIndexLists().get(position).getType().intValue() == 4) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", (int) Double.parseDouble(item.getIndexLists().get(position).getTypeId().toString()));
                                    bundle.putString("age", item.getIndexLists().get(position).getDesc().toString());
                                    startActivity(new Intent(HomeActivity.this, NewMZYLActivity.class).putExtra("bundle", bundle));
                                } else if (item.getIndexLists().get(position).getType().intValue() == 5) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", homeData.getData().getHrefPrefix() + item.getIndexLists().get(position).getDesc().toString());
                                    startActivity(new Intent(HomeActivity.this, ImageActivity.class).putExtra("bundle", bundle));
                                }
                            }
                        }
                    });
                    break;
                case 6:
                    // Type 6 is the homepage form of the banner row. It loads the same first-entry
                    // image, in the item_home_head11111 layout.
                    if (item.getIndexLists().size() > 0) {
                        ImageLoader.loadGif(
                                (ImageView) helper.c(R.id.item_home_head1111_iv),
                                homeData.getData().getHrefPrefix() + item.getIndexLists().get(0).getImages());
                    }
                    break;
            }
        }
    }

    // 首页按钮、更新弹窗和退出弹窗共用的焦点监听
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        // One listener serves the category buttons, entry buttons, update dialog buttons and quit
        // dialog buttons, told apart by view id.
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Images come from homeData, so nothing at all happens until it is set, not even for
            // the dialog buttons.
            if (homeData == null) {
                return;
            }
            // On gain, each case loads its focus image. After the switch the focused view itself
            // scales to 1.17 and gets translationZ 1, except home_rv, which returns first.
            if (hasFocus) {
                switch (v.getId()) {
                    case R.id.home_pic1:
                        // The first category's focus image goes to the overlay homePic11, which is
                        // scaled as well; homePic1 keeps its normal image.
                        ImageLoader.loadGif(homePic11, homeData.getData().getHrefPrefix() + homeData.getData().getCategoryList().get(0).getImagesFocus());
                        ViewCompat.animate(homePic11).scaleX(1.17f).scaleY(1.17f).translationZ(1.0f).start();
                        // Calling onViewClicked here makes focus alone switch the category.
                        // onViewClicked returns at once when the category is already active, so
                        // refocusing does not reload.
                        onViewClicked(homePic1);
                        break;
                    case R.id.home_pic2:
                        // Categories 2 to 6 show their focus image on the button itself, from
                        // categoryList indexes 1 to 5.
                        ImageLoader.loadGif(homePic2, homeData.getData().getHrefPrefix() + homeData.getData().getCategoryList().get(1).getImagesFocus());
                        onViewClicked(homePic2);
                        break;
                    case R.id.home_pic3:
                        ImageLoader.loadGif(homePic3, homeData.getData().getHrefPrefix() + homeData.getData().getCategoryList().get(2).getImagesFocus());
                        onViewClicked(homePic3);
                        break;
                    case R.id.home_pic4:
                        ImageLoader.loadGif(homePic4, homeData.getData().getHrefPrefix() + homeData.getData().getCategoryList().get(3).getImagesFocus());
                        onViewClicked(homePic4);
                        break;
                    case R.id.home_pic5:
                        ImageLoader.loadGif(homePic5, homeData.getData().getHrefPrefix() + homeData.getData().getCategoryList().get(4).getImagesFocus());
                        onViewClicked(homePic5);
                        break;
                    case R.id.home_pic6:
                        ImageLoader.loadGif(homePic6, homeData.getData().getHrefPrefix() + homeData.getData().getCategoryList().get(5).getImagesFocus());
                        onViewClicked(homePic6);
                        break;
                    case R.id.home_daka:
                        // Entry buttons read starList by fixed index: 0 user panel, 1 daka, 2
                        // dinggou, 3 mzyl. This is the same order showHomeList uses for their
                        // normal images.
                        ImageLoader.loadGif(homeDaka1, homeData.getData().getHrefPrefix() + homeData.getData().getStarList().get(1).getImagesFocus());
                        ViewCompat.animate(homeDaka1).scaleX(1.17f).scaleY(1.17f).translationZ(1.0f).start();
                        break;
                    case R.id.home_dinggou:
                        ImageLoader.loadGif(homeDinggou1, homeData.getData().getHrefPrefix() + homeData.getData().getStarList().get(2).getImagesFocus());
                        ViewCompat.animate(homeDinggou1).scaleX(1.17f).scaleY(1.17f).translationZ(1.0f).start();
                        break;
                    case R.id.home_userinfo_cl:
                        ImageLoader.loadGif(homeUserinfo1, homeData.getData().getHrefPrefix() + homeData.getData().getStarList().get(0).getImagesFocus());
                        ViewCompat.animate(home_userinfo_cl).scaleX(1.17f).scaleY(1.17f).translationZ(1.0f).start();
                        break;
                    case R.id.home_mzyl:
                        ImageLoader.loadGif(homeMzyl1, homeData.getData().getHrefPrefix() + homeData.getData().getStarList().get(3).getImagesFocus());
                        ViewCompat.animate(homeMzyl1).scaleX(1.17f).scaleY(1.17f).translationZ(1.0f).start();
                        break;
                    // Update and quit dialog buttons only change their background or image here;
                    // the scaling after the switch still applies to them.
                    case R.id.update_update:
                        update_update.setBackgroundResource(R.drawable.you);
                        break;
                    case R.id.update_cloose:
                        update_cloose.setBackgroundResource(R.drawable.you);
                        break;
                    case R.id.quit_qd:
                        ImageLoader.loadGif(quit_qd, AppConstants.QUIT_OK_FOCUS_IMG);
                        break;
                    case R.id.quit_qx:
                        ImageLoader.loadGif(quit_qx, AppConstants.QUIT_CANCEL_FOCUS_IMG);
                        break;
                    // home_rv returns here, so the outer list is not scaled on gain.
                    case R.id.home_rv:
                        return;
                }
                ViewCompat.animate(v).scaleX(1.17f).scaleY(1.17f).translationZ(1.0f).start();
            } else {
                // On loss, a category button keeps its focus look if it belongs to the active
                // category, so the selected category stays marked while focus moves into the list.
                switch (v.getId()) {
                    case R.id.home_pic1:
                        ViewCompat.animate(homePic11).scaleX(1.0f).scaleY(1.0f).translationZ(1.0f).start();
                        // homePic11 is cleared only when the homepage is not active; its scale is
                        // reset either way.
                        if (!pageType.equals("homepage")) {
                            homePic11.setImageBitmap(null);
                        }

                        break;
                    case R.id.home_pic2:
                        // For example, with pageType csbkpage, leaving home_pic2 keeps its focus
                        // image, while leaving home_pic3 restores the normal image of category 2.
                        if (!pageType.equals("csbkpage")) {
                            ImageLoader.loadGif(homePic2, homeData.getData().getHrefPrefix() + homeData.getData().getCategoryList().get(1).getImages());
                        }
                        break;
                    case R.id.home_pic3:
                        if (!pageType.equals("kjtxpage")) {
                            ImageLoader.loadGif(homePic3, homeData.getData().getHrefPrefix() + homeData.getData().getCategoryList().get(2).getImages());
                        }
                        break;
                    case R.id.home_pic4:
                        if (!pageType.equals("gcjypage")) {
                            ImageLoader.loadGif(homePic4, homeData.getData().getHrefPrefix() + homeData.getData().getCategoryList().get(3).getImages());
                        }
                        break;
                    case R.id.home_pic5:
                        if (!pageType.equals("ljtlpage")) {
                            ImageLoader.loadGif(homePic5, homeData.getData().getHrefPrefix() + homeData.getData().getCategoryList().get(4).getImages());
                        }
                        break;
                    case R.id.home_pic6:
                        if (!pageType.equals("sstjpage")) {
                            ImageLoader.loadGif(homePic6, homeData.getData().getHrefPrefix() + homeData.getData().getCategoryList().get(5).getImages());
                        }
                        break;

                    // Entry overlays shrink and are cleared, leaving only the normal image on the
                    // button beneath.
                    case R.id.home_daka:
                        ViewCompat.animate(homeDaka1).scaleX(1.0f).scaleY(1.0f).translationZ(1.0f).start();
                        homeDaka1.setImageBitmap(null);
                        break;
                    case R.id.home_dinggou:
                        ViewCompat.animate(homeDinggou1).scaleX(1.0f).scaleY(1.0f).translationZ(1.0f).start();
                        homeDinggou1.setImageBitmap(null);
                        break;
                    case R.id.home_userinfo_cl:
                        ViewCompat.animate(home_userinfo_cl).scaleX(1.0f).scaleY(1.0f).translationZ(1.0f).start();
                        homeUserinfo1.setImageBitmap(null);
                        break;
                    case R.id.home_mzyl:
                        ViewCompat.animate(homeMzyl1).scaleX(1.0f).scaleY(1.0f).translationZ(1.0f).start();
                        homeMzyl1.setImageBitmap(null);
                        break;
                    // Dialog buttons return to the huise background or to their normal images.
                    case R.id.update_update:
                        update_update.setBackgroundResource(R.drawable.huise);
                        break;
                    case R.id.update_cloose:
                        update_cloose.setBackgroundResource(R.drawable.huise);
                        break;
                    case R.id.quit_qd:
                        ImageLoader.loadGif(quit_qd, AppConstants.QUIT_OK_IMG);
                        break;
                    case R.id.quit_qx:
                        ImageLoader.loadGif(quit_qx, AppConstants.QUIT_CANCEL_IMG);
                        break;

                }
                // Every view that loses focus, home_rv included, scales back to 1.0.
                ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).translationZ(1.0f).start();
            }
        }
    };
    private boolean leftKeyDown = false;//最近一次按键为左键时，列表失焦不把焦点拉回分类按钮

    /**
     * Refreshes the user panel each time the activity comes to the front. It runs only after
     * privacy consent, shows placeholders for a guest, and otherwise requests the home endpoint
     * with userId to read the gameUser block.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // isOne stays 0 until the privacy dialog is accepted, and until then nothing is loaded or
        // drawn here.
        if (SpUtils.get("user", "isOne", "0").equals("0")) {
            return;
        }
        // System.gc only requests a collection from the runtime; it does not guarantee one.
        System.gc();
        // An empty userId means no login. The panel gets zero-valued placeholder texts and the
        // name 未登录, and the avatar and age badge are cleared.
        if (TextUtils.isEmpty(MyApplication.userId)) {
            homeHead.setImageBitmap(null);
            homeUserinfoJb.setText("星币∶ 0");
            home_age.setImageBitmap(null);
            homeUserinfoNl.setText("脑力∶ 0");
            homeUserinfoSc.setText("时长∶ 0");
            homeUserinfoName.setText("未登录");
            return;

        } else {
            com.c.a.j.a_2 request = com.c.a.a_2.a(AppConstants.HOME_PAGE_URL);
            // Same home request as loadHomeData for the current pageType, but without age. Only
            // the gameUser part of the reply is used, and homeData is not replaced.
            request.a(this).a("area", "recom").a("model", pageType).a("startIndex", 0).a("size", 100).a("userId", MyApplication.userId).a(new LoadingJsonCallback<HomeData>(this, HomeData.class) {
                @Override
                public void a(com.c.a.i.d<HomeData> response) {
                    if (response.a() != null) {
                        // The panel changes only on code 200 with a gameUser present; otherwise
                        // the texts keep their earlier values.
                        if (response.a().getCode() == 200 && response.a().getData().getGameUser() != null) {
                            // The server's age is stored, so later loadHomeData calls send it and
                            // fetchAgeSelect skips the age dialog.
                            SpUtils.put("user", "age", response.a().getData().getGameUser().getAge());
                            ImageLoader.loadRounded(homeHead, 5, response.a().getData().getGameUser().getHeadPortrait());
                            // The badge path is built from the age; for example, age 5 gives
                            // BASE_URL + /page/epg/head_5.png.
                            ImageLoader.loadThumbnail(home_age, AppConstants.BASE_URL + "/page/epg/head_" + response.a().getData().getGameUser().getAge() + ".png");
                            homeUserinfoJb.setText("金币∶ " + response.a().getData().getGameUser().getGoldCoin());
                            homeUserinfoName.setText(response.a().getData().getGameUser().getUserName());
                            homeUserinfoNl.setText("脑力∶ " + response.a().getData().getGameUser().getMentalValue());
                            homeUserinfoSc.setText("时长∶ " + response.a().getData().getGameUser().getDuration());
                        }
                    }
                }

                @Override
                public void b(com.c.a.i.d<HomeData> response) {
                    super.b(response);
                }
            });

        }
    }

    /**
     * Requests the rows of the current category. When the answer still belongs to that category,
     * it is stored in homeData and the list is rebuilt through groupIndexItems and showHomeList.
     */
    private void loadHomeData() {
        // The homepage uses HOME_PAGE_URL and every other category CATEGORY_PAGE_URL. Both get the
        // category key as model, startIndex 0, size 100, the stored age and userId.
        String pageValue = pageType.equals("homepage") ? AppConstants.HOME_PAGE_URL : AppConstants.CATEGORY_PAGE_URL;
        // pageType is copied when the request starts, and the callback compares the copy with the
        // current value. For example, a csbkpage answer that arrives after focus moved to kjtxpage
        // is dropped.
        String requestedPage = pageType;

        com.c.a.j.a_2 request = com.c.a.a_2.a(pageValue);
        request.a(this).a("area", "recom").a("model", pageType).a("startIndex", 0).a("size", 100)
                .a("age", SpUtils.get("user", "age", "").toString()).a("userId", MyApplication.userId)
                .a(new LoadingJsonCallback<HomeData>(this, HomeData.class) {
                    @Override
                    public void a(com.c.a.i.d<HomeData> response) {
                        // 分类已切换时，迟到的旧分类数据不再显示
                        if (!requestedPage.equals(pageType)) {
                            return;
                        }
                        if (response.a() != null) {
                            if (response.a().getCode() == 200) {
                                // homeData is replaced only on success, so after an error the
                                // previous category's data stays in place.
                                homeData = response.a();
                                // groupIndexItems must run before showHomeList, because the list
                                // adapter reads the rows it appends to getListList.
                                groupIndexItems();
                                showHomeList();
                            } else {
                                ToastUtil.showMessage(response.a().getMessage());
                            }
                        } else {
                            // Error toast 1 covers a null returned object; the second override
                            // below shows toast 2.
                            ToastUtil.showError(1);
                        }
                    }

                    @Override
                    public void b(com.c.a.i.d<HomeData> response) {
                        super.b(response);
                        ToastUtil.showError(2);
                    }
                });
    }

    /**
     * Sorts indexList into rows by each entry's seq and appends them to getListList in a fixed
     * order. seq 2 or less forms the top type 1 row, and 3 to 9 a type 5 row shown only on the
     * homepage. Each decade from 10 up splits into a banner for the round value (10, 20, 30, 40,
     * 50) and a type 5 grid for the rest.
     */
    private void groupIndexItems() {
        List<HomeData.Data.IndexItem> list0 = new ArrayList<>();
        List<HomeData.Data.IndexItem> list1 = new ArrayList<>();
        List<HomeData.Data.IndexItem> list2 = new ArrayList<>();
        List<HomeData.Data.IndexItem> list3 = new ArrayList<>();
        List<HomeData.Data.IndexItem> list4 = new ArrayList<>();
        List<HomeData.Data.IndexItem> list5 = new ArrayList<>();
        List<HomeData.Data.IndexItem> list6 = new ArrayList<>();
        List<HomeData.Data.IndexItem> list7 = new ArrayList<>();
        List<HomeData.Data.IndexItem> list8 = new ArrayList<>();
        List<HomeData.Data.IndexItem> list9 = new ArrayList<>();
        List<HomeData.Data.IndexItem> list10 = new ArrayList<>();
        List<HomeData.Data.IndexItem> list11 = new ArrayList<>();

        // Entries are read in server order, and each row keeps that order.
        for (int i = 0; i < homeData.getData().getIndexList().size(); i++) {
            if (homeData.getData().getIndexList().get(i).getSeq() < 10) {
                // The type 1 row is appended inside the loop when list0 holds exactly two entries,
                // so it precedes every row added after the loop. With fewer than two such entries,
                // no type 1 row is created.
                if (homeData.getData().getIndexList().get(i).getSeq() <= 2) {
                    list0.add(homeData.getData().getIndexList().get(i));
                    if (list0.size() == 2) {
                        HomeData.Data.ListItem listItem = new HomeData.Data.ListItem();
                        listItem.setItemType(1);
                        listItem.setIndexLists(list0);
                        homeData.getData().getListList().add(listItem);
                    }
                } else {
                    // seq 3 to 9 lands here.
                    list1.add(homeData.getData().getIndexList().get(i));
                }
            } else if (homeData.getData().getIndexList().get(i).getSeq() < 20) {
                // Within each decade only the exact round value is a banner entry; for example,
                // seq 10 goes to list2 and seq 11 to 19 go to list3.
                if (homeData.getData().getIndexList().get(i).getSeq() == 10) {
                    list2.add(homeData.getData().getIndexList().get(i));
                } else {
                    list3.add(homeData.getData().getIndexList().get(i));
                }
            } else if (homeData.getData().getIndexList().get(i).getSeq() < 30) {
                if (homeData.getData().getIndexList().get(i).getSeq() == 20) {
                    list4.add(homeData.getData().getIndexList().get(i));
                } else {
                    list5.add(homeData.getData().getIndexList().get(i));
                }
            } else if (homeData.getData().getIndexList().get(i).getSeq() < 40) {
                if (homeData.getData().getIndexList().get(i).getSeq() == 30) {
                    list6.add(homeData.getData().getIndexList().get(i));
                } else {
                    list7.add(homeData.getData().getIndexList().get(i));
                }
            } else if (homeData.getData().getIndexList().get(i).getSeq() < 50) {
                if (homeData.getData().getIndexList().get(i).getSeq() == 40) {
                    list8.add(homeData.getData().getIndexList().get(i));
                } else {
                    list9.add(homeData.getData().getIndexList().get(i));
                }
            } else {
                // seq 50 and everything above fall into this last branch: exactly 50 is the
                // banner, 51 and up the grid.
                if (homeData.getData().getIndexList().get(i).getSeq() == 50) {
                    list10.add(homeData.getData().getIndexList().get(i));
                } else {
                    list11.add(homeData.getData().getIndexList().get(i));
                }
            }
        }

        //=====================================================
        HomeData.Data.ListItem listItem1 = new HomeData.Data.ListItem();
        // Example on the homepage with seqs 1, 2, 5, 10 and 12. The rows are type 1 [1, 2], type 5
        // [5], type 6 [10] and type 5 [12], then four empty banners alternating with four empty
        // grids, then the spacer.
        listItem1.setItemType(5);
        listItem1.setIndexLists(list1);
        // The seq 3 to 9 grid is appended only on the homepage; on other categories those entries
        // are not shown.
        if (pageType.equals("homepage")) {
            homeData.getData().getListList().add(listItem1);
        }
        HomeData.Data.ListItem bannerItem2 = new HomeData.Data.ListItem();
        if (pageType.equals("homepage")) {
            // Banner rows are type 6 on the homepage and type 3 elsewhere. Both show the first
            // entry's image, in different layouts.
            bannerItem2.setItemType(6);
        } else {
            bannerItem2.setItemType(3);
        }
        bannerItem2.setIndexLists(list2);
        // Empty rows are appended too; HomeSectionAdapter then has no image or an empty grid to
        // show for them.
        homeData.getData().getListList().add(bannerItem2);
        HomeData.Data.ListItem listItem3 = new HomeData.Data.ListItem();
        listItem3.setItemType(5);
        listItem3.setIndexLists(list3);
        homeData.getData().getListList().add(listItem3);
        HomeData.Data.ListItem bannerItem4 = new HomeData.Data.ListItem();
        if (pageType.equals("homepage")) {
            bannerItem4.setItemType(6);
        } else {
            bannerItem4.setItemType(3);
        }
        bannerItem4.setIndexLists(list4);
        homeData.getData().getListList().add(bannerItem4);
        HomeData.Data.ListItem listItem5 = new HomeData.Data.ListItem();
        listItem5.setItemType(5);
        listItem5.setIndexLists(list5);
        homeData.getData().getListList().add(listItem5);
        HomeData.Data.ListItem bannerItem6 = new HomeData.Data.ListItem();
        if (pageType.equals("homepage")) {
            bannerItem6.setItemType(6);
        } else {
            bannerItem6.setItemType(3);
        }
        bannerItem6.setIndexLists(list6);
        homeData.getData().getListList().add(bannerItem6);
        HomeData.Data.ListItem listItem7 = new HomeData.Data.ListItem();
        listItem7.setItemType(5);
        listItem7.setIndexLists(list7);
        homeData.getData().getListList().add(listItem7);
        HomeData.Data.ListItem bannerItem8 = new HomeData.Data.ListItem();
        if (pageType.equals("homepage")) {
            bannerItem8.setItemType(6);
        } else {
            bannerItem8.setItemType(3);
        }
        bannerItem8.setIndexLists(list8);
        homeData.getData().getListList().add(bannerItem8);
        HomeData.Data.ListItem listItem9 = new HomeData.Data.ListItem();
        listItem9.setItemType(5);
        listItem9.setIndexLists(list9);
        homeData.getData().getListList().add(listItem9);
        HomeData.Data.ListItem bannerItem10 = new HomeData.Data.ListItem();
        if (pageType.equals("homepage")) {
            bannerItem10.setItemType(6);
        } else {
            bannerItem10.setItemType(3);
        }
        bannerItem10.setIndexLists(list10);
        homeData.getData().getListList().add(bannerItem10);
        HomeData.Data.ListItem listItem11 = new HomeData.Data.ListItem();
        listItem11.setItemType(5);
        listItem11.setIndexLists(list11);
        homeData.getData().getListList().add(listItem11);
        //留空余
        HomeData.Data.ListItem listItem100 = new HomeData.Data.ListItem();
        listItem100.setItemType(100);
        homeData.getData().getListList().add(listItem100);
    }

    /**
     * Builds the screen from homeData. Static images and the initial focus are set once, and the
     * outer list is rebuilt on every call.
     */
    private void showHomeList() {
        //==================初始化数据 只执行一次========================
        if (firstLoad) {
            // The flag is cleared first. The block then loads the background, category and entry
            // images and ends by focusing homePic1, whose focus handler calls onViewClicked; that
            // returns at once because pageType starts as homepage.
            firstLoad = false;
            //背景
            if (homeData.getData().getBgList() != null && homeData.getData().getBgList().size() > 0) {
                ImageLoader.loadGif(
                        homeBj,
                        homeData.getData().getHrefPrefix() + homeData.getData().getBgList().get(0).getImages());
            }
            //分类
            if (homeData.getData().getCategoryList() != null && homeData.getData().getCategoryList().size() > 5) {
                // Category images need at least six entries and entry images at least four; with
                // fewer, those loads are skipped. homePic11 gets the focus image of category 0 at
                // once, since the homepage starts active.
                ImageLoader.loadGif(
                        homePic1,
                        homeData.getData().getHrefPrefix() + homeData.getData().getCategoryList().get(0).getImages());
                ImageLoader.loadGif(
                        homePic11,
                        homeData.getData().getHrefPrefix() + homeData.getData().getCategoryList().get(0).getImagesFocus());

                ImageLoader.loadGif(
                        homePic2,
                        homeData.getData().getHrefPrefix() + homeData.getData().getCategoryList().get(1).getImages());
                ImageLoader.loadGif(
                        homePic3,
                        homeData.getData().getHrefPrefix() + homeData.getData().getCategoryList().get(2).getImages());
                ImageLoader.loadGif(
                        homePic4,
                        homeData.getData().getHrefPrefix() + homeData.getData().getCategoryList().get(3).getImages());
                ImageLoader.loadGif(
                        homePic5,
                        homeData.getData().getHrefPrefix() + homeData.getData().getCategoryList().get(4).getImages());
                ImageLoader.loadGif(
                        homePic6,
                        homeData.getData().getHrefPrefix() + homeData.getData().getCategoryList().get(5).getImages());
            }
            //入口
            if (homeData.getData().getStarList() != null && homeData.getData().getStarList().size() > 3) {
                ImageLoader.loadGif(
                        homeUserinfo,
                        homeData.getData().getHrefPrefix() + homeData.getData().getStarList().get(0).getImages());
                ImageLoader.loadGif(
                        homeDaka,
                        homeData.getData().getHrefPrefix() + homeData.getData().getStarList().get(1).getImages());
                ImageLoader.loadGif(
                        homeDinggou,
                        homeData.getData().getHrefPrefix() + homeData.getData().getStarList().get(2).getImages());
                ImageLoader.loadGif(
                        homeMzyl,
                        homeData.getData().getHrefPrefix() + homeData.getData().getStarList().get(3).getImages());
            }

            //============================================
            homePic1.requestFocus();
        }

//=================================================
        sectionAdapter = new HomeSectionAdapter(homeData.getData().getListList());
        homeRv.setAutoScroll(true);
        // The lose callback moves focus back to the active category's button unless leftKeyDown is
        // set; for example, pageType gcjypage focuses home_pic4.
        homeRv.setCallBack(new MyRecyclerView.LoseCallback() {
            @Override
            public void lose() {
                if (leftKeyDown) {
                    return;
                }
                switch (pageType) {
                    case "homepage":
                        homePic1.requestFocus();
                        homePic1.requestFocusFromTouch();
                        break;
                    case "csbkpage":
                        homePic2.requestFocus();
                        homePic2.requestFocusFromTouch();
                        break;
                    case "kjtxpage":
                        homePic3.requestFocus();
                        homePic3.requestFocusFromTouch();
                        break;
                    case "gcjypage":
                        homePic4.requestFocus();
                        homePic4.requestFocusFromTouch();
                        break;
                    case "ljtlpage":
                        homePic5.requestFocus();
                        homePic5.requestFocusFromTouch();
                        break;
                    case "sstjpage":
                        homePic6.requestFocus();
                        homePic6.requestFocusFromTouch();
                        break;
                }
            }
        });
        // setScrollAhead gets 2 on the homepage and 1 on the other categories.
        if (pageType.equals("homepage")) {
            homeRv.setScrollAhead(2);
        } else {
            homeRv.setScrollAhead(1);
        }
        // A new SectionLayoutManager is set before the new adapter, so both are replaced together
        // on each load.
        homeRv.setLayoutManager(new SectionLayoutManager(this));
        homeRv.setAdapter(sectionAdapter);
    }

    //选择年龄
    private void chooseAge(String age) {
        // Asks for the home popup, then stores the chosen age and reloads the page with it. For a
        // logged-in user the age is also posted to UPDATE_AGE_URL as a JSON body with an age
        // field, and the answer is ignored.
        showHomePopup();
        SpUtils.put("user", "age", age);
        // loadHomeData reads the age just stored, so the store has to come before it.
        loadHomeData();
        // Guests keep the age only in local storage.
        if (!TextUtils.isEmpty(MyApplication.userId)) {
            Map<String, Object> params = new ArrayMap<>();
            params.put("age", age);
            com.c.a.j.b_2 request = com.c.a.a_2.b(AppConstants.UPDATE_AGE_URL);
            ((com.c.a.j.b_2) request.a(this)).a(JsonUtils.toJson(params)).a(new JsonCallback<BaseResponse>(BaseResponse.class) {
                @Override
                public void a(com.c.a.i.d<BaseResponse> response) {
                }
            });
        }
    }

    // 更新对话框
    private void showUpdateDialog(AppInfoResponse response) {
        // Deletes the file at the path installApk stored under the download key, so a previous APK
        // does not stay on disk; any exception there is swallowed.
        try {
            File downloadDir = new File((String) SpUtils.get("download", "download", ""));
            if (downloadDir.exists()) {
                downloadDir.delete();
            }
        } catch (Exception ignored) {
        }

        final Dialog updateDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_update, null);
        Window window = updateDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        updateDialog.setContentView(dialogView);
        updateDialog.show();

        TextView updateContent = (TextView) dialogView.findViewById(R.id.update_msg);
        // These fields let the shared focus listener restyle the two buttons by id.
        update_update = (TextView) dialogView.findViewById(R.id.update_update);
        update_cloose = (TextView) dialogView.findViewById(R.id.update_cloose);

        updateContent.setText(response.getData().getUpdateDesc());
        update_update.setOnFocusChangeListener(focusChangeListener);
        update_cloose.setOnFocusChangeListener(focusChangeListener);

        // The update button is given focus 200 ms after the dialog is shown, through a Handler on
        // the current thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                update_update.requestFocus();
                update_update.requestFocusFromTouch();
            }
        }, 200);

        update_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From Android 6.0 the storage write permission is checked at run time. If it is
                // missing, it is requested with code 101 and the dialog stays open.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    for (String permission : permissions) {
                        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(permissions, 101);
                            return;
                        } else {
                            // With the permission present, the dialog closes, a toast says the
                            // download runs in the background, and downloadApk starts.
                            updateDialog.dismiss();
                            ToastUtil.showMessage("后台下载中...");
                            downloadApk(response.getData().getUrl());
                        }
                    }
                } else {
                    updateDialog.dismiss();
                    ToastUtil.showMessage("后台下载中...");
                    downloadApk(response.getData().getUrl());
                }
            }
        });

        update_cloose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without updating continues the start-up chain with the age check.
                updateDialog.dismiss();
                fetchAgeSelect();//检查年龄
            }
        });
    }

    /**
     * Privacy consent gate: with isOne already 1 it goes straight to initPage. Otherwise it shows
     * a full-screen dialog. Agree starts statistics, stores consent and continues; disagree ends
     * the process.
     */
    private void showPrivacyDialog() {
        if (SpUtils.get("user", "isOne", "0").equals("1")) {
            initPage();
            return;
        }

        final Dialog privacyDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        privacyDialog.setCanceledOnTouchOutside(true);
        privacyDialog.show();
        // A BitmapDrawable without a bitmap leaves the dialog window without a visible background.
        privacyDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = privacyDialog.getWindow().getAttributes();
        // The dialog is sized to the full display width and height.
        lp.height = display.getHeight();
        lp.width = display.getWidth();
        privacyDialog.getWindow().setAttributes(lp);
        // Not cancelable, so back does not dismiss it; the agree and disagree buttons are the ways
        // out.
        privacyDialog.setCancelable(false);

        View privacyView = View.inflate(this, R.layout.dialog_ys, null);
        ImageView dialogysBj = (ImageView) privacyView.findViewById(R.id.dialog_ys_bj);
        ImageView dialogysFwxy = (ImageView) privacyView.findViewById(R.id.dialog_ys_fwxy);
        ImageView dialogysBhxy = (ImageView) privacyView.findViewById(R.id.dialog_ys_bhxy);
        ImageView dialogysTy = (ImageView) privacyView.findViewById(R.id.dialog_ys_ty);
        ImageView dialogysBty = (ImageView) privacyView.findViewById(R.id.dialog_ys_bty);

        ImageLoader.loadGif(dialogysBj, AppConstants.PRIVACY_BG);

        // Each of the four buttons shows PRIVACY_FOCUS_IMG only while focused and is blank
        // otherwise.
        dialogysFwxy.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ImageLoader.loadGif(dialogysFwxy, AppConstants.PRIVACY_FOCUS_IMG);
                } else {
                    dialogysFwxy.setImageBitmap(null);
                }
            }
        });

        dialogysBhxy.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ImageLoader.loadGif(dialogysBhxy, AppConstants.PRIVACY_FOCUS_IMG);
                } else {
                    dialogysBhxy.setImageBitmap(null);
                }
            }
        });

        dialogysTy.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ImageLoader.loadGif(dialogysTy, AppConstants.PRIVACY_FOCUS_IMG);
                } else {
                    dialogysTy.setImageBitmap(null);
                }
            }
        });

        dialogysBty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ImageLoader.loadGif(dialogysBty, AppConstants.PRIVACY_FOCUS_IMG);
                } else {
                    dialogysBty.setImageBitmap(null);
                }
            }
        });

        // The service agreement and privacy policy open in WebViewActivity with the URL under the
        // url extra, while the dialog stays open underneath.
        dialogysFwxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, WebViewActivity.class);
                intent.putExtra("url", AppConstants.SERVICE_AGREEMENT_URL);
                startActivity(intent);
            }
        });

        dialogysBhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, WebViewActivity.class);
                intent.putExtra("url", AppConstants.PRIVACY_POLICY_URL);
                startActivity(intent);
            }
        });

        dialogysTy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // StatService is authorized and started only after the user agrees.
                StatService.setAuthorizedState(HomeActivity.this, true);
                StatService.start(HomeActivity.this);

                // isOne is stored as 1 first, because onResume returns early while it is 0.
                // onResume then fills the user panel, and initPage starts the login and loading.
                SpUtils.put("user", "isOne", "1");
                onResume();
                initPage();
                privacyDialog.dismiss();
            }
        });

        dialogysBty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing consent ends the whole process with System.exit(0).
                System.exit(0);
            }
        });

        // After 200 ms the four buttons become focusable and the agree button takes focus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogysTy.setFocusable(true);
                dialogysTy.requestFocus();
                dialogysTy.requestFocusFromTouch();

                dialogysBhxy.setFocusable(true);
                dialogysBty.setFocusable(true);
                dialogysFwxy.setFocusable(true);
            }
        }, 200);

        // show() runs again here after the content view is set; the earlier call came before the
        // window size was changed.
        privacyDialog.setContentView(privacyView);
        privacyDialog.show();
    }

    /**
     * Asks HOME_POPUP_URL, with userId, whether to show a promotional dialog, and shows it only on
     * code 200 with isShow equal to 1. It is reached from fetchAgeSelect, from the age dialog's
     * skip and back paths, and from chooseAge.
     */
    private void showHomePopup() {
        com.c.a.j.a_2 request = com.c.a.a_2.a(AppConstants.HOME_POPUP_URL);
        ((com.c.a.j.a_2) request.a(this)).a("userId", MyApplication.userId).a(new JsonCallback<AppInfoResponse>(AppInfoResponse.class) {
            @Override
            public void a(com.c.a.i.d<AppInfoResponse> response) {
                if (response != null && response.a() != null) {
                    if (response.a().getCode() == 200) {
                        if (response.a().getData().getIsShow() == 1) {
                            // Full-screen dialog built like the age and update dialogs.
                            final Dialog dialog = new Dialog(HomeActivity.this, R.style.Theme_Light_Dialog);
                            View view = LayoutInflater.from(HomeActivity.this).inflate(R.layout.dialog_home, null);
                            Window window = dialog.getWindow();
                            window.getDecorView().setPadding(0, 0, 0, 0);
                            WindowManager.LayoutParams layoutParams = window.getAttributes();
                            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                            window.setAttributes(layoutParams);
                            dialog.setContentView(view);
                            dialog.show();
                            //初始化
                            ImageView dialog_home_iv = (ImageView) view.findViewById(R.id.dialog_home_iv);
                            ImageView dialog_home_ljdg = (ImageView) view.findViewById(R.id.dialog_home_ljdg);
                            ImageView dialog_home_qx = (ImageView) view.findViewById(R.id.dialog_home_qx);

                            ImageLoader.loadGif(dialog_home_ljdg, AppConstants.POPUP_ORDER_IMG);
                            ImageLoader.loadGif(dialog_home_qx, AppConstants.POPUP_CANCEL_IMG);

                            // The main image URL comes from the response as it is, without
                            // hrefPrefix.
                            ImageLoader.loadGif(dialog_home_iv, response.a().getData().getImage());

                            // The order button starts with focus and, just below, pulsing.
                            dialog_home_ljdg.requestFocus();
                            dialog_home_ljdg.requestFocusFromTouch();
                            //===============点击事件===================
                            dialog_home_ljdg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Ordering closes the dialog, passes order_list to trackPage
                                    // and opens DingGouActivity, the same screen as the
                                    // home_dinggou button.
                                    dialog.dismiss();
                                    trackPage(new String[]{"order_list"});
                                    startActivity(new Intent(HomeActivity.this, DingGouActivity.class));
                                }
                            });
                            dialog_home_qx.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            //===========焦点动画================
                            GameHelper.startPulse(dialog_home_ljdg);
                            // 弹窗关闭时不会失去焦点，在此停止跳动，动画不再持有弹窗和首页
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    GameHelper.stopPulse(dialog_home_ljdg);
                                    GameHelper.stopPulse(dialog_home_qx);
                                }
                            });
                            // Pulsing follows focus: the button that gains focus starts pulsing
                            // and the one that loses it stops.
                            dialog_home_ljdg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        GameHelper.startPulse(v);
                                    } else {
                                        GameHelper.stopPulse(v);
                                    }
                                }
                            });
                            dialog_home_qx.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        GameHelper.startPulse(v);
                                    } else {
                                        GameHelper.stopPulse(v);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the installed versionCode to CHECK_VERSION_URL. On code 200 it shows the update dialog
     * when isUpdate is true and otherwise moves on to the age check. Only a code 200 reply
     * continues the start-up chain.
     */
    private void checkUpdate() {
        com.c.a.j.a_2 request = com.c.a.a_2.a(AppConstants.CHECK_VERSION_URL);
        ((com.c.a.j.a_2) request.a(this)).a("version", getVersionCode()).a(new JsonCallback<AppInfoResponse>(AppInfoResponse.class) {
            @Override
            public void a(com.c.a.i.d<AppInfoResponse> response) {
                if (response != null && response.a() != null) {
                    if (response.a().getCode() == 200) {
                        if (response.a().getData().isUpdate()) {
                            showUpdateDialog(response.a());
                        } else {
                            fetchAgeSelect();
                        }
                    }
                }
            }
        });
    }

    // 年龄选择框
    private void fetchAgeSelect() {
        // Fetches the home data again to read ageSelectList, then chooses between the age dialog
        // and the home popup.
        com.c.a.j.a_2 request = com.c.a.a_2.a(AppConstants.HOME_PAGE_URL);

        // Unlike loadHomeData, this request has no age parameter.
        request.a(this)
                .a("area", "recom")
                .a("model", pageType)
                .a("startIndex", 0)
                .a("size", 100)
                .a("userId", MyApplication.userId)
                .a(new LoadingJsonCallback<HomeData>(this, HomeData.class) {
                    @Override
                    public void a(com.c.a.i.d<HomeData> response) {
                        // The age dialog appears only when a returned object exists with code 200,
                        // no age is stored, and getData and a non-empty ageSelectList are present.
                        // Every other case shows the home popup; for example, a stored age of 3
                        // goes straight to the popup.
                        if (response.a() != null && !(response.a().getCode() != 200
                                || !TextUtils.isEmpty(SpUtils.get("user", "age", "").toString())
                                || response.a().getData() == null
                                || response.a().getData().getAgeSelectList() == null
                                || response.a().getData().getAgeSelectList().size() <= 0)) {
                            showAgeDialog(response.a());
                        } else {
                            showHomePopup();
                        }
                    }

                    @Override
                    public void b(com.c.a.i.d<HomeData> response) {
                        // The second callback path also ends in the home popup.
                        super.b(response);
                        showHomePopup();
                    }
                });
    }

    //退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //记录是否按下左键，供列表失焦回调判断
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            leftKeyDown = true;
        } else {
            leftKeyDown = false;
        }
        //=============
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //=============
            Dialog dialog = quitdialog;
            // When quitdialog is null, a quit dialog is built from dialog_quit before being shown.
            if (dialog == null) {
                dialog = new Dialog(this, R.style.MyDialog);
                View quitView = View.inflate(this, R.layout.dialog_quit, null);
                //==========
                quit_qd = (ImageView) quitView.findViewById(R.id.quit_qd);
                quit_qx = (ImageView) quitView.findViewById(R.id.quit_qx);
                ImageView quit_bj = (ImageView) quitView.findViewById(R.id.quit_bj);

                // OK starts with its focus image and cancel with its normal one, matching the
                // delayed focus on OK below.
                ImageLoader.loadGif(quit_bj, AppConstants.QUIT_BG);
                ImageLoader.loadGif(quit_qd, AppConstants.QUIT_OK_FOCUS_IMG);
                ImageLoader.loadGif(quit_qx, AppConstants.QUIT_CANCEL_IMG);

                //=======焦点监听===========================================
                quit_qd.setOnFocusChangeListener(focusChangeListener);
                quit_qx.setOnFocusChangeListener(focusChangeListener);
                //==================================
                new Handler().postDelayed(new Runnable() {
                    // OK receives focus 200 ms after the dialog is built.
                    @Override
                    public void run() {
                        quit_qd.requestFocus();
                        quit_qd.requestFocusFromTouch();
                    }
                }, 200);
                //==================================
                quit_qd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirming quit ends the process with System.exit(0) instead of
                        // finishing the activity.
                        System.exit(0);
                    }
                });
                // The local dialog is copied into a final variable so the cancel listener can
                // dismiss it.
                Dialog finalQuitdialog = dialog;
                quit_qx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finalQuitdialog.dismiss();
                    }
                });
                //=================================
                dialog.setContentView(quitView);
            }
            dialog.show();
            // Back is answered with the quit dialog and not passed to super.onKeyDown; all other
            // keys go to super.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Click handler for the six category buttons and four entry buttons; the focus listener also
     * calls it for the category buttons. Category cases switch pageType and reload, and entry
     * cases open other screens, all but dinggou after a login check.
     */
    @OnClick({R.id.home_pic1, R.id.home_pic2, R.id.home_pic3, R.id.home_pic4, R.id.home_pic5, R.id.home_pic6,
            R.id.home_userinfo_cl, R.id.home_daka, R.id.home_dinggou, R.id.home_mzyl})
    public void onViewClicked(View view) {
        Intent intent;
        // bundle is used only by the home_mzyl case.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.home_pic1:
                // Returning when the category is already active keeps repeated focus events from
                // reloading it.
                if (pageType.equals("homepage")) {
                    return;
                }
                // pageType must be set before loadHomeData, which sends it as model and keeps a
                // copy to discard late replies. loadPicImages then restores the other buttons'
                // normal images.
                pageType = "homepage";
                loadHomeData();
                loadPicImages(view.getId());
                trackPage(new String[]{"homepage"});
                break;
            case R.id.home_pic2:
                if (pageType.equals("csbkpage")) {
                    return;
                }
                pageType = "csbkpage";
                loadHomeData();
                loadPicImages(view.getId());
                trackPage(new String[]{"csbkpage"});

                break;
            case R.id.home_pic3:
                if (pageType.equals("kjtxpage")) {
                    return;
                }
                pageType = "kjtxpage";
                loadHomeData();
                loadPicImages(view.getId());
                trackPage(new String[]{"kjtxpage"});

                break;
            case R.id.home_pic4:
                if (pageType.equals("gcjypage")) {
                    return;
                }
                pageType = "gcjypage";
                loadHomeData();
                loadPicImages(view.getId());
                trackPage(new String[]{"gcjypage"});

                break;
            case R.id.home_pic5:
                if (pageType.equals("ljtlpage")) {
                    return;
                }
                pageType = "ljtlpage";
                loadHomeData();
                loadPicImages(view.getId());
                trackPage(new String[]{"ljtlpage"});

                break;
            case R.id.home_pic6:
                if (pageType.equals("sstjpage")) {
                    return;
                }
                pageType = "sstjpage";
                loadHomeData();
                loadPicImages(view.getId());
                trackPage(new String[]{"sstjpage"});

                break;
            case R.id.home_userinfo_cl:
                // When requireLogin returns true, the handler stops here.
                if (GameHelper.requireLogin(this)) {
                    return;
                }
                intent = new Intent(this, UserInFoActivity.class);
                startActivity(intent);

                break;
            case R.id.home_daka:
                if (GameHelper.requireLogin(this)) {
                    return;
                }
                trackPage(new String[]{"task_list"});
                intent = new Intent(this, DaKaActivity.class);
                startActivity(intent);
                break;
            case R.id.home_dinggou:
                trackPage(new String[]{"order_list"});
                intent = new Intent(this, DingGouActivity.class);
                startActivity(intent);
                break;
            case R.id.home_mzyl:
                if (GameHelper.requireLogin(this)) {
                    return;
                }
                // mzyl reads its id from starList entry 3, so it waits for homeData.
                if (homeData == null) {
                    return;
                }
                // typeId is parsed through its text as a double, so 12.0 becomes 12.
                bundle.putInt("id", (int) Double.parseDouble(homeData.getData().getStarList().get(3).getTypeId().toString()));
                startActivity(new Intent(this, NewMZYLActivity.class).putExtra("bundle", bundle));
                break;
        }
    }

    /**
     * Downloads the APK from the URL given by the version check and installs it once the file
     * arrives.
     */
    private void downloadApk(String downloadUrl) {
        com.c.a.a_2.<File>a(downloadUrl).a(new com.c.a.c.c() {
            @Override
            public void a(com.c.a.i.d<File> response) {
                // The file is kept so onActivityResult can retry installApk after the install
                // permission screen.
                latestDownloadedFile = response.a();
                installApk(response.a());
                Log.e("左右脑开发", "onSuccess: .");
            }
        });
    }

    /**
     * Hands an APK to the system installer. On Android 8.0 and later, the app must be allowed to
     * request package installs; without that the settings screen opens and onActivityResult
     * retries.
     */
    private void installApk(File apkFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !canInstallPackages(this)) {
            openUnknownSourceSettings(this);
            return;
        }

        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0 a file URI cannot be handed to another app, so FileProvider builds
            // a content URI under this authority.
            fileUri = FileProvider.getUriForFile(this, "com.example.administrator.game.provider", apkFile);
        } else {
            // Before Android 7.0 the installer reads the file through a file URI, so chmod 644
            // makes it world-readable. A failure to start chmod is only printed.
            ProcessBuilder processBuilder = new ProcessBuilder("chmod", "644", apkFile.getPath());
            try {
                processBuilder.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            fileUri = Uri.fromFile(apkFile);
        }

        // The path is stored so showUpdateDialog deletes this file the next time an update is
        // offered.
        SpUtils.put("download", "download", apkFile.getPath());

        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK starts the installer in its own task, and the read grant lets it open the
        // content URI.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        installIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        startActivity(installIntent);
    }

    /**
     * Reads this package's versionCode through MyApplication's PackageManager and returns 100 if
     * the package is not found.
     */
    private int getVersionCode() {
        try {
            PackageInfo packageInfo = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            int versionCode = packageInfo.versionCode;
            return versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 100;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 999 is the request code used by openUnknownSourceSettings; on RESULT_OK the install is
        // retried with the stored file.
        if (resultCode == Activity.RESULT_OK && requestCode == 999) {
            installApk(latestDownloadedFile);
        }
    }

    /**
     * Returns false for a null context; otherwise it asks this activity's PackageManager whether
     * package installs may be requested. installApk calls it only on Android 8.0 and later, where
     * canRequestPackageInstalls exists.
     */
    private boolean canInstallPackages(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager packageManager = getPackageManager();
        return packageManager.canRequestPackageInstalls();
    }


    private void openUnknownSourceSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        // Android 8.0 and later open the unknown-sources screen for this package; older versions
        // open the general security settings.
        String action = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES : Settings.ACTION_SECURITY_SETTINGS;
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.setAction(action);
        // Started for result with 999 so onActivityResult can resume the install.
        startActivityForResult(intent, 999);
        ToastUtil.showMessage("请打开未知应用安装权限");
    }

    /**
     * Receives AgeUpdatedEvent on the main thread. Type 0 with a stored age reloads the current
     * category with that age; other types, or an empty age, do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AgeUpdatedEvent event) {
        if (event.getType() == 0 && !TextUtils.isEmpty(SpUtils.get("user", "age", "").toString())) {
            // 处理事件
            loadHomeData();
        }
    }

}
