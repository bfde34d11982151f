/*
 * Shows a five-stage weekly exercise screen: it fetches the exercise list and the user's progress
 * log for one weekly id, then draws the stage images, start button and, after the fifth stage, a
 * radar chart of five scores. Data flows from loadWeeklyList's response into the mzylBean field,
 * which showWeeklyData, onKeyDown and onMessageEvent all read. Pressing center on the start button
 * launches the current stage's game. A ScoreEvent from EventBus uploads the score and, on success,
 * reloads the list so the screen redraws with the new level.
 */
package com.example.administrator.game.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import kotlin.collections.CollectionsKt;

import com.c.a.c.b_2;
import com.c.a.i.d;
import com.c.a.j.a_2;
import com.example.administrator.game.BaseActivity;
import com.example.administrator.game.MyApplication;
import com.example.administrator.game.constants.AppConstants.ViewIds;
import com.example.administrator.game.bean.BaseResponse;
import com.example.administrator.game.bean.WeeklyExerciseBean;
import com.example.administrator.game.bean.WeeklyExerciseBean.WeeklyData.WeeklyExerciseItem;
import com.example.administrator.game.constants.AppConstants;
import com.example.administrator.game.event.AgeUpdatedEvent;
import com.example.administrator.game.event.ScoreEvent;
import com.example.administrator.game.mitv.R;
import com.example.administrator.game.utile.AppUtil;
import com.example.administrator.game.utile.GameHelper;
import com.example.administrator.game.utile.ImageLoader;
import com.example.administrator.game.utile.JsonUtils;
import com.example.administrator.game.utile.LoadingJsonCallback;
import com.example.administrator.game.utile.SpUtils;
import com.example.administrator.game.utile.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import rorbin.q.radarview.RadarData;
import rorbin.q.radarview.RadarView;

public final class NewMZYLActivity extends BaseActivity implements View.OnFocusChangeListener {
    /**
     * Lazily created map from view id to view, filled by findCachedView.
     */
    private HashMap viewCache;
    /**
     * The five stage image views, in order; rebuilt on each showWeeklyData call.
     */
    private ArrayList<ImageView> imageViews;
    /**
     * Last response stored by the list request's success callback; null until the first response
     * arrives, and it holds the level used to pick stage entries.
     */
    private WeeklyExerciseBean mzylBean;
    /**
     * Set only in onMessageEvent when a score arrives while the level is 5; once true, the next
     * redraw shows the finished layout with the radar chart.
     */
    private boolean levelFiveReached;
    /**
     * Stays empty if the intent carries no "bundle" extra; otherwise it holds the bundle's int
     * "id" as text, which is "0" when that key is missing.
     */
    private String weeklyId = "";

    public static final WeeklyExerciseBean getMzylBean(NewMZYLActivity activity) {
        return activity.mzylBean;
    }

    /**
     * Reads the weekly id, logs an event with it, and sends the list request with userId, stored
     * age (empty text if none) and weeklyId. It also runs again after each accepted score, so the
     * id is re-read from the same intent.
     */
    private final void loadWeeklyList() {
        Bundle bundle = this.getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            this.weeklyId = String.valueOf(bundle.getInt("id"));
        }

        this.trackEvent("weekly_list", this.weeklyId);
        ((a_2)((a_2)((a_2)((a_2)com.c.a.a_2.a(AppConstants.WEEKLY_EXERCISE_URL).a(this))
                .a("userId", MyApplication.userId, new boolean[0]))
                .a("age", SpUtils.get("user", "age", "").toString(), new boolean[0]))
                .a("weeklyId", this.weeklyId, new boolean[0])).a((b_2)(new LoadingJsonCallback<WeeklyExerciseBean>(this, WeeklyExerciseBean.class) {
            @Override
            public void a(d<WeeklyExerciseBean> response) {
                // A null response or body ends in showError(1) and finish; only a valid body
                // reaches the checks below.
                if((WeeklyExerciseBean)(response != null?response.a():null) != null) {
                    NewMZYLActivity.setMzylBean(NewMZYLActivity.this, (WeeklyExerciseBean)(response != null?response.a():null));
                    String message = "数据错误";
                    // The data must have code 200, a log and a non-empty list. When it does not,
                    // the toast shows the server message for a non-200 code and the default
                    // message otherwise, and then the activity closes.
                    if(NewMZYLActivity.getMzylBean(NewMZYLActivity.this).getCode() != 200 || NewMZYLActivity.getMzylBean(NewMZYLActivity.this).getData() == null || NewMZYLActivity.getMzylBean(NewMZYLActivity.this).getData().getWeeklyExerciseLog() == null || NewMZYLActivity.getMzylBean(NewMZYLActivity.this).getData().getWeeklyExerciseList() == null || NewMZYLActivity.getMzylBean(NewMZYLActivity.this).getData().getWeeklyExerciseList().size() <= 0) {
                        if(NewMZYLActivity.getMzylBean(NewMZYLActivity.this).getCode() != 200) {
                            message = NewMZYLActivity.getMzylBean(NewMZYLActivity.this).getMessage();
                        }

                        ToastUtil.showMessage(message);
                    } else {
                        NewMZYLActivity.callShowWeeklyData(NewMZYLActivity.this);
                        // Returning here skips the finish below, so only valid data keeps the
                        // screen open.
                        return;
                    }
                } else {
                    ToastUtil.showError(1);
                }

                NewMZYLActivity.this.finish();
            }

            @Override
            public void b(d<WeeklyExerciseBean> response) {
                ToastUtil.showError(2);
                NewMZYLActivity.this.finish();
            }
        }));
    }

    /**
     * Precondition: mzylBean passed the checks in loadWeeklyList. After clamping, level must be 1
     * to 5, because level - 1 indexes the list and the loop reads entries 0 to 4, so the list
     * needs five items.
     */
    private final void showWeeklyData() {
        // Level 6 is displayed as the last of the five exercise slots
        if(this.mzylBean.getData().getWeeklyExerciseLog().getLevel() == 6) {
            this.mzylBean.getData().getWeeklyExerciseLog().setLevel(5);
        }

        // Finished state: the radar chart replaces the start button, which is made unfocusable and
        // cleared so the center key can no longer start a game.
        if(this.levelFiveReached) {
            RadarView radarView = (RadarView)this.findCachedView(ViewIds.mzyl_rv);
            radarView.setRotationEnable(false);
            // Order of the five scores sets the order of the radar's axes; with max value 100, a
            // score of 50 reaches half way to the vertex.
            Float[] scores = new Float[5];
            scores[0] = this.mzylBean.getData().getWeeklyExerciseLog().getSpatialGraphic();
            scores[1] = this.mzylBean.getData().getWeeklyExerciseLog().getLogicalReasoning();
            scores[2] = this.mzylBean.getData().getWeeklyExerciseLog().getObserverMemory();
            scores[3] = this.mzylBean.getData().getWeeklyExerciseLog().getMathematicalStatistics();
            scores[4] = this.mzylBean.getData().getWeeklyExerciseLog().getCommonSense();
            List scoreList = CollectionsKt.arrayListOf(scores);
            // One white color per layer, matching the five scores.
            List layerColors = CollectionsKt.arrayListOf(new Integer[]{Integer.valueOf(this.getResources().getColor(R.color.white)), Integer.valueOf(this.getResources().getColor(R.color.white)), Integer.valueOf(this.getResources().getColor(R.color.white)), Integer.valueOf(this.getResources().getColor(R.color.white)), Integer.valueOf(this.getResources().getColor(R.color.white))});
            RadarData radarData = new RadarData(scoreList, this.getResources().getColor(R.color.wanggexian));
            radarData.setValueTextEnable(false);
            radarData.setValueTextSize(AppUtil.dpToPx(18.0F));
            radarData.setVauleTextColor(this.getResources().getColor(R.color.black));
            radarView.clearRadarData();
            radarView.addData(radarData);
            radarView.setEmptyHint("");
            radarView.setLayerColor(layerColors);
            radarView.setMaxValue(100.0F);
            radarView.setVertexTextColor(this.getResources().getColor(R.color.touming));
            radarView.setVertexLineColor(this.getResources().getColor(R.color.wanggexian));
            radarView.setVertexLineWidth(AppUtil.dpToPx(2.0F));
            radarView.setLayerLineColor(this.getResources().getColor(R.color.wanggexian));
            ImageLoader.loadGif((ImageView)this.findCachedView(ViewIds.pic8), AppConstants.MZYL_PIC8_DONE_IMAGE);
            ImageLoader.loadGif((ImageView)this.findCachedView(ViewIds.mzyl_pic7), AppConstants.MZYL_PIC7_DONE_IMAGE);
            ((ImageView)this.findCachedView(ViewIds.pic11)).setBackgroundColor(this.getResources().getColor(R.color.white));
            ImageView startButton = (ImageView)this.findCachedView(ViewIds.pic2);
            startButton.setFocusable(false);
            ((ImageView)this.findCachedView(ViewIds.pic2)).setImageBitmap(null);
        } else {
            // Unfinished state: the start image is loaded and the focus listener makes it grow
            // when selected.
            ImageLoader.loadGif((ImageView)this.findCachedView(ViewIds.pic8), AppConstants.MZYL_PIC8_IMAGE);
            ImageLoader.loadGif((ImageView)this.findCachedView(ViewIds.pic2), AppConstants.MZYL_START_IMAGE);
            ImageView startButton = (ImageView)this.findCachedView(ViewIds.pic2);
            startButton.setOnFocusChangeListener(this);
        }

        ImageView target = (ImageView)this.findCachedView(ViewIds.bj);
        StringBuilder url = new StringBuilder().append(AppConstants.IMAGE_BASE_URL);
        ImageLoader.loadGif((ImageView)target, url.append(this.mzylBean.getData().getBgImage()).toString());
        target = (ImageView)this.findCachedView(ViewIds.age);
        url = new StringBuilder().append(AppConstants.IMAGE_BASE_URL);
        ImageLoader.loadGif((ImageView)target, url.append(this.mzylBean.getData().getWeeklyExerciseList().get(0).getAgeImage()).toString());
        target = (ImageView)this.findCachedView(ViewIds.pic1);
        url = new StringBuilder().append(AppConstants.IMAGE_BASE_URL);
        List<WeeklyExerciseItem> exerciseList = this.mzylBean.getData().getWeeklyExerciseList();
        // Current stage picture: level 3, for example, reads list entry 2.
        ImageLoader.loadGif((ImageView)target, url.append(((WeeklyExerciseItem)exerciseList.get(this.mzylBean.getData().getWeeklyExerciseLog().getLevel() - 1)).getBgImage()).toString());
        // Order here matches list order, so imageViews.get(i) shows list entry i.
        this.imageViews = CollectionsKt.arrayListOf(new ImageView[]{(ImageView)this.findCachedView(ViewIds.pic3), (ImageView)this.findCachedView(ViewIds.pic4), (ImageView)this.findCachedView(ViewIds.pic5), (ImageView)this.findCachedView(ViewIds.pic6), (ImageView)this.findCachedView(ViewIds.pic7)});

        // Levels already reached show the focused image, the rest the plain one
        for(int index = 0; index <= 4; ++index) {
            // Example: at level 3, indices 0, 1 and 2 get getImageFocus, and 3 and 4 get getImage.
            if(this.mzylBean.getData().getWeeklyExerciseLog().getLevel() > index) {
                ArrayList<ImageView> views = this.imageViews;
                target = (ImageView)views.get(index);
                url = new StringBuilder().append(AppConstants.IMAGE_BASE_URL);
                ImageLoader.loadGif((ImageView)target, url.append(this.mzylBean.getData().getWeeklyExerciseList().get(index).getImageFocus()).toString());
            } else {
                ArrayList<ImageView> views = this.imageViews;
                target = (ImageView)views.get(index);
                url = new StringBuilder().append(AppConstants.IMAGE_BASE_URL);
                ImageLoader.loadGif((ImageView)target, url.append(this.mzylBean.getData().getWeeklyExerciseList().get(index).getImage()).toString());
            }
        }

    }

    /**
     * Returns the view with this id, calling findViewById only on the first lookup. A null result
     * is stored too, but get then returns null, so the next call looks it up again.
     */
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_mzy_newl);
        // Registered before the request is sent, so ScoreEvents reach onMessageEvent while the
        // screen is open; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        this.loadWeeklyList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        ViewPropertyAnimatorCompat animator;
        if(hasFocus) {
            animator = ViewCompat.animate(view).scaleX(1.17F).scaleY(1.17F);
        } else {
            animator = ViewCompat.animate(view).scaleX(1.0F).scaleY(1.0F);
        }

        animator.translationZ(1.0F).start();
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Center key on the start button launches the game of the current level
        if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER && this.mzylBean != null && this.mzylBean.getData() != null) {
            Window window = this.getWindow();
            View decorView = window.getDecorView();
            View focused = decorView.findFocus();
            // Only the start button triggers a launch; in the finished state it cannot take focus,
            // so this never matches there.
            if(focused != null && focused.equals(this.findCachedView(ViewIds.pic2))) {
                List<WeeklyExerciseItem> exerciseList = this.mzylBean.getData().getWeeklyExerciseList();
                // The game id and template id both come from the entry at level - 1, the same
                // stage shown in pic1, and the "mzyl" tag is passed with them.
                int gameId = exerciseList.get(this.mzylBean.getData().getWeeklyExerciseLog().getLevel() - 1).getGameId();
                List<WeeklyExerciseItem> currentList = this.mzylBean.getData().getWeeklyExerciseList();
                GameHelper.startGameLevel(this, gameId, currentList.get(this.mzylBean.getData().getWeeklyExerciseLog().getLevel() - 1).getTemplateId(), "mzyl");
            }
        }

        // The key is always passed on to super, so default handling such as back still runs.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the main thread because it reads and changes activity state; it assumes mzylBean was
     * already loaded.
     */
    @org.greenrobot.eventbus.Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onMessageEvent(ScoreEvent scoreEvent) {
        // Checked before the upload, using the level from before this score, so finishing stage 5
        // switches the next redraw to the radar layout.
        if(this.mzylBean.getData().getWeeklyExerciseLog().getLevel() == 5) {
            this.levelFiveReached = true;
        }

        // LinkedHashMap keeps the JSON fields in insertion order.
        Map params = new LinkedHashMap();
        params.put("userId", MyApplication.userId);
        params.put("score", scoreEvent.getScore());
        params.put("channel", MyApplication.channel);
        ((com.c.a.j.b_2)((com.c.a.j.b_2)com.c.a.a_2.b(AppConstants.WEEKLY_SCORE_URL).a(this))
                .a(JsonUtils.toJson(params))).a((b_2)(new LoadingJsonCallback<BaseResponse>(this, BaseResponse.class) {
            @Override
            public void a(d<BaseResponse> response) {
                if((BaseResponse)(response != null?response.a():null) != null) {
                    Object body = response.a();
                    // On code 200 the list is fetched again, which redraws the stages with the new
                    // level, and AgeUpdatedEvent(1) is posted for other subscribers.
                    if(((BaseResponse)body).getCode() == 200) {
                        NewMZYLActivity.callLoadWeeklyList(NewMZYLActivity.this);
                        EventBus.getDefault().post(new AgeUpdatedEvent(1));
                        return;
                    }

                    body = response.a();
                    // A non-200 reply shows the server message and then reaches finish below.
                    ToastUtil.showMessage(((BaseResponse)body).getMessage());
                } else {
                    ToastUtil.showError(1);
                }

                NewMZYLActivity.this.finish();
            }

            @Override
            public void b(d<BaseResponse> response) {
                // Upload failure shows showError(2) and closes the activity, as the list request
                // does.
                ToastUtil.showError(2);
                NewMZYLActivity.this.finish();
            }
        }));
    }

    /**
     * Static access to private state, used by the anonymous callbacks.
     */
    public static final void setMzylBean(NewMZYLActivity activity, WeeklyExerciseBean bean) {
        activity.mzylBean = bean;
    }

    public static final void callShowWeeklyData(NewMZYLActivity activity) {
        activity.showWeeklyData();
    }

    /**
     * Lets the score callback restart the list request, which re-reads the weekly id from the
     * intent.
     */
    public static final void callLoadWeeklyList(NewMZYLActivity activity) {
        activity.loadWeeklyList();
    }
}
