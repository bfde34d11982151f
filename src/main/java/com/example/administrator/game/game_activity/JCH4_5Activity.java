/*
 * Runs a three-round picture-matching game played with a TV remote. It fetches server data by id,
 * and that data gives a target picture for each round plus four candidate pictures shown in four
 * focusable frames. Loading fills the views and plays an intro voice. The first centre press
 * dismisses the intro and starts play, and each later centre press checks the focused frame
 * against the round's target. A correct pick waits a second and then either advances the round or,
 * after the third round, shows and submits the score and offers share and confirm buttons; a wrong
 * pick only lowers the score. The fields round, score, canAnswer, introPending and gameFinished
 * are shared between onKeyDown and the delayed callbacks, and onKeyDown reads them to decide what
 * each press means.
 */
package com.example.administrator.game.game_activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.c.a.i.d;
import com.example.administrator.game.BaseGameActivity;
import com.example.administrator.game.MyApplication;
import com.example.administrator.game.bean.ApiResponse;
import com.example.administrator.game.constants.AppConstants;
import com.example.administrator.game.mitv.R;
import com.example.administrator.game.utile.AppUtil;
import com.example.administrator.game.utile.ImageLoader;
import com.example.administrator.game.utile.LoadingJsonCallback;
import com.example.administrator.game.utile.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Uses the inherited members playVoice, submitScore, onGameStart, mediaPlayer and answerCount
 * without declaring them here.
 */
public class JCH4_5Activity extends BaseGameActivity {

    @BindView(R.id.lhpt2_3_bj)
    ImageView lhpt23Bj;
    @BindView(R.id.jch3_4_pic)
    ImageView jch34Pic;
    @BindView(R.id.jch3_4_jd)
    ImageView jch34Jd;
    /**
     * Each of the four option slots has three views: the xz frame takes focus and is what
     * checkAnswer matches on, the iv view shows that slot's candidate picture, and the succ view
     * shows the correct or wrong animation.
     */
    @BindView(R.id.jch3_4_xz1)
    ImageView jch34Xz1;
    @BindView(R.id.jch3_4_iv1)
    ImageView jch34Iv1;
    @BindView(R.id.jch3_4_succ1)
    ImageView jch34Succ1;
    @BindView(R.id.jch3_4_xz2)
    ImageView jch34Xz2;
    @BindView(R.id.jch3_4_iv2)
    ImageView jch34Iv2;
    @BindView(R.id.jch3_4_succ2)
    ImageView jch34Succ2;
    @BindView(R.id.jch3_4_xz3)
    ImageView jch34Xz3;
    @BindView(R.id.jch3_4_iv3)
    ImageView jch34Iv3;
    @BindView(R.id.jch3_4_succ3)
    ImageView jch34Succ3;
    @BindView(R.id.jch3_4_xz4)
    ImageView jch34Xz4;
    @BindView(R.id.jch3_4_iv4)
    ImageView jch34Iv4;
    @BindView(R.id.jch3_4_succ4)
    ImageView jch34Succ4;
    /**
     * Focusable help button; a centre press on it replays the instructions instead of answering.
     */
    @BindView(R.id.sdwdj_4_5_gz_pic)
    ImageView sdwdj45GzPic;
    @BindView(R.id.ssbb2_3_age)
    ImageView ssbb23Age;
    /**
     * Shows the instructions image during the intro, is cleared once play starts, and shows the
     * data's focus image on the finished screen.
     */
    @BindView(R.id.sdwdj_4_5_gz)
    ImageView sdwdj45Gz;
    /**
     * Receives the final score as text when the last round is won.
     */
    @BindView(R.id.lhpt2_3_tv)
    TextView lhpt23Tv;
    @BindView(R.id.share)
    ImageView share;
    /**
     * share_sz and qd_sz are made visible only when the last round is won; on that screen a centre
     * press on share_sz opens the QR dialog.
     */
    @BindView(R.id.share_sz)
    ImageView share_sz;
    @BindView(R.id.qd_sz)
    ImageView qd_sz;
    private ThreadLocalRandom random;
    /**
     * Number of correct picks needed; onCorrectAnswer compares round with it before incrementing.
     */
    private int totalRounds = 3;
    private int mistakes = 0;
    /**
     * One-based round number that is also the index into images of the current target, so it runs
     * 1 to 3; restart sets it back to 1.
     */
    private int round = 1;
    private int firstRound = 1;
    /**
     * Once true, onKeyDown treats centre presses as finish or share instead of answers.
     */
    private boolean gameFinished = false;
    private boolean restartRequested = false;
    /**
     * True while the instructions are showing. The first centre press clears it, the help button
     * sets it again, and the delayed home voice plays only while it is still true.
     */
    private boolean introPending = true;
    /**
     * Guard against repeated presses: cleared just before checkAnswer and set again only after the
     * one-second feedback delay or by the intro branch of onKeyDown.
     */
    private boolean canAnswer = true;
    /**
     * Starts at 100 and loses 5 per wrong pick down to a floor of 60; it is submitted and shown
     * when the game ends.
     */
    private int score = 100;
    private ApiResponse gameData;
    /**
     * Shuffled copy of the server's image list, rebuilt on every load; each round's target is
     * taken from it by index.
     */
    private List<ApiResponse.GameData.GameImage> images;
    /**
     * The four candidates currently dealt, in the order of frames 1 to 4; checkAnswer matches
     * frame n against entry n-1.
     */
    private List<ApiResponse.GameData.GameImage> options;
    private CountDownTimer countDownTimer;
    /**
     * True until the first intro dismissal after a load; guards the one-time onGameStart call.
     */
    private boolean needsInit = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_jch3_4);
        // Views are bound before loadGameData so that its callback can fill them.
        ButterKnife.bind(this);
        random = ThreadLocalRandom.current();
        loadGameData();
    }

    /**
     * Handles a correct pick: it cancels any running timer, plays the correct voice and animation
     * on feedbackView, and one second later either moves to the next round or builds the finished
     * screen.
     */
    private void onCorrectAnswer(final ImageView feedbackView) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceCorrect());
        com.example.administrator.game.utile.ImageLoader.loadAnimatedImage(feedbackView, AppConstants.CORRECT_ANIM);
        // canAnswer is still false during this delay, so presses made while the animation plays
        // are ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                feedbackView.setImageBitmap(null);
                // Round is checked before it is incremented, so with totalRounds 3 picks in rounds
                // 1 and 2 advance to rounds 2 and 3, and the pick in round 3 finishes the game.
                if (round == totalRounds) {
                    com.example.administrator.game.utile.ImageLoader.loadResource(share, AppConstants.SHARE_RESOURCE);
                    share_sz.setVisibility(View.VISIBLE);
                    qd_sz.setVisibility(View.VISIBLE);
                    // Moves focus to the confirm button, so a centre press right away finishes the
                    // activity.
                    qd_sz.requestFocus();
                    qd_sz.requestFocusFromTouch();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    gameFinished = true;
                    submitScore(score);
                    com.example.administrator.game.utile.ImageLoader.loadThumbnail(sdwdj45Gz, gameData.getData().getHrefPrefix() + gameData.getData().getImagesFocus());
                    // Concatenation with an empty string turns the int score into text.
                    lhpt23Tv.setText("" + score);
                    playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceSuccess());
                } else {
                    canAnswer = true;
                    // Incremented before showCurrentRound so the next target is images at the new
                    // index.
                    round++;
                    showCurrentRound();
                }
            }
        }, 1000);
    }

    /**
     * Handles a wrong pick: it deducts points, plays the error voice and animation on iv, and
     * re-enables answering after one second without changing round or options, so the player
     * retries the same set.
     */
    private void onWrongAnswer(final ImageView iv) {
        // Floor of 60: starting at 100, eight wrong picks reach exactly 60 in steps of 5, and
        // later wrong picks leave it there.
        if (score > 60) {
            score -= 5;//答错扣分
        }
        com.example.administrator.game.utile.ImageLoader.loadAnimatedImage(iv, AppConstants.WRONG_ANIM);
        playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceError());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                iv.setImageBitmap(null);
                canAnswer = true;
            }
        }, 1000);
    }

    /**
     * Requests the game data for the id in the intent's "bundle" extra. On a 200 code it fills
     * every view, deals round 1, plays the intro and installs focus listeners. A non-200 code
     * shows the server message and closes, a null response.a() shows error 1 and closes, and the b
     * callback shows error 2 and closes. It also runs again on restart.
     */
    private void loadGameData() {
        com.c.a.a_2.<ApiResponse>a(AppConstants.GAME_DATA_URL)
                .a(this)
                .a("id", getIntent().getBundleExtra("bundle").getInt("id"))
                .a(new LoadingJsonCallback<ApiResponse>(this, ApiResponse.class) {
                    @Override
                    public void a(d<ApiResponse> response) {
                        if (response.a() != null) {
                            if (response.a().getCode() == 200) {
                                gameData = response.a();

                                // Builds a new list and shuffles it so targets and options come in
                                // random order; the frame images below still read entry 0 of
                                // getImagesList() directly.
                                images = new ArrayList<>();
                                double count =
                                        gameData.getData().getImagesList().size();
                                for (int i = 0; i < count; i++) {
                                    images.add(gameData.getData().getImagesList().get(i));
                                }
                                Collections.shuffle(images);
                                // Frame 1 starts in its focused look and frames 2 to 4 in their
                                // blurred look, matching the focus listeners below; all four use
                                // the focus and blur pictures of the first list entry.
                                com.example.administrator.game.utile.ImageLoader.loadThumbnail(jch34Xz1,
                                        gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(0).getImageFocus());
                                com.example.administrator.game.utile.ImageLoader.loadThumbnail(jch34Xz2,
                                        gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(0).getImageBlur());
                                com.example.administrator.game.utile.ImageLoader.loadThumbnail(jch34Xz3,
                                        gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(0).getImageBlur());
                                com.example.administrator.game.utile.ImageLoader.loadThumbnail(jch34Xz4,
                                        gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(0).getImageBlur());
                                com.example.administrator.game.utile.ImageLoader.loadThumbnail(lhpt23Bj, gameData.getData().getHrefPrefix() + gameData.getData().getBgImages());
                                com.example.administrator.game.utile.ImageLoader.loadThumbnail(sdwdj45Gz, gameData.getData().getHrefPrefix() + gameData.getData().getImages());
                                com.example.administrator.game.utile.ImageLoader.loadThumbnail(sdwdj45GzPic, AppConstants.FOCUS_PIC_DEFAULT);
                                com.example.administrator.game.utile.ImageLoader.loadThumbnail(jch34Jd, AppConstants.JD_IMAGE);
                                com.example.administrator.game.utile.ImageLoader.loadThumbnail(ssbb23Age, gameData.getData().getHrefPrefix() + gameData.getData().getLogo());
                                playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoice());
                                // Deals round 1 behind the instructions, so the pictures are ready
                                // when the intro is dismissed.
                                showCurrentRound();
                                // Plays the home voice 1.5 seconds later, but only if the player
                                // has not dismissed the intro in the meantime.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!introPending) return;
                                        playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceHome());
                                    }
                                }, 1500);
                                sdwdj45GzPic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus)
                                            com.example.administrator.game.utile.ImageLoader.loadThumbnail(sdwdj45GzPic, AppConstants.FOCUS_PIC_FOCUSED);
                                        else
                                            com.example.administrator.game.utile.ImageLoader.loadThumbnail(sdwdj45GzPic, AppConstants.FOCUS_PIC_DEFAULT);
                                    }
                                });
                                // Each frame swaps between the focus and blur pictures as focus
                                // moves, so the highlighted frame is the one checkAnswer will
                                // read.
                                jch34Xz1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus)
                                            com.example.administrator.game.utile.ImageLoader.loadThumbnail(jch34Xz1, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(0).getImageFocus());
                                        else
                                            com.example.administrator.game.utile.ImageLoader.loadThumbnail(jch34Xz1, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(0).getImageBlur());
                                    }
                                });
                                jch34Xz2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus)
                                            com.example.administrator.game.utile.ImageLoader.loadThumbnail(jch34Xz2, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(0).getImageFocus());
                                        else
                                            com.example.administrator.game.utile.ImageLoader.loadThumbnail(jch34Xz2, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(0).getImageBlur());
                                    }
                                });
                                jch34Xz3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus)
                                            com.example.administrator.game.utile.ImageLoader.loadThumbnail(jch34Xz3, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(0).getImageFocus());
                                        else
                                            com.example.administrator.game.utile.ImageLoader.loadThumbnail(jch34Xz3, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(0).getImageBlur());
                                    }
                                });
                                jch34Xz4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus)
                                            com.example.administrator.game.utile.ImageLoader.loadThumbnail(jch34Xz4, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(0).getImageFocus());
                                        else
                                            com.example.administrator.game.utile.ImageLoader.loadThumbnail(jch34Xz4, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(0).getImageBlur());
                                    }
                                });
                                // The confirm and share buttons show the sz highlight only while
                                // focused and are blank otherwise.
                                qd_sz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus)
                                            com.example.administrator.game.utile.ImageLoader.loadResource(qd_sz, R.mipmap.sz);
                                        else
                                            qd_sz.setImageBitmap(null);
                                    }
                                });
                                share_sz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus)
                                            com.example.administrator.game.utile.ImageLoader.loadResource(share_sz, R.mipmap.sz);
                                        else
                                            share_sz.setImageBitmap(null);
                                    }
                                });
                            } else {
                                ToastUtil.showMessage(response.a().getMessage());
                                finish();
                            }
                        } else {
                            ToastUtil.showError(1);
                            finish();
                        }
                    }

                    @Override
                    public void b(d<ApiResponse> response) {
                        super.b(response);
                        ToastUtil.showError(2);
                        finish();
                    }
                });
    }
    /**
     * Shows images[round] as the target and deals the first four entries of images, reshuffled,
     * into the four frames. Because round never exceeds 3, the target is always among them. For
     * example, with images [A,B,C,D,E] round 2 shows C and deals A to D in random order. At least
     * four images are needed, or options.get(3) throws.
     */
    private void showCurrentRound() {
        com.example.administrator.game.utile.ImageLoader.loadThumbnail(jch34Pic, gameData.getData().getHrefPrefix() +
                images.get(round).getImage());
        options = new ArrayList<>();
        // Keeps only the first four images; any later ones are never dealt.
        for (int i = 0; i < images.size(); i++) {
            if (options.size() < 4) {
                options.add(images.get(i));
            }
        }
        // Reshuffled on every call, so frame positions change each round and each time a round is
        // dealt again.
        Collections.shuffle(options);
        com.example.administrator.game.utile.ImageLoader.loadThumbnail(jch34Iv1,
                gameData.getData().getHrefPrefix() + options.get(0).getImageShow());
        com.example.administrator.game.utile.ImageLoader.loadThumbnail(jch34Iv2,
                gameData.getData().getHrefPrefix() + options.get(1).getImageShow());
        com.example.administrator.game.utile.ImageLoader.loadThumbnail(jch34Iv3,
                gameData.getData().getHrefPrefix() + options.get(2).getImageShow());
        com.example.administrator.game.utile.ImageLoader.loadThumbnail(jch34Iv4,
                gameData.getData().getHrefPrefix() + options.get(3).getImageShow());
    }
    /**
     * Reads the view that has focus. The help button replays the instructions; a frame compares
     * the id of its option with the target's id and sends correct or wrong feedback to that
     * frame's succ view.
     */
    private void checkAnswer() {
        View focused = getWindow().getDecorView().findFocus();
        if (focused.getId() == R.id.sdwdj_4_5_gz_pic) {
            // canAnswer is left false here; setting introPending sends the next centre press
            // through the intro branch of onKeyDown, which turns answering back on.
            introPending = true;
            com.example.administrator.game.utile.ImageLoader.loadThumbnail(sdwdj45Gz, gameData.getData().getHrefPrefix() + gameData.getData().getImages());
            playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceHome());
            return;
        }
        // Counts every press that is not on the help button.
        answerCount++;
        ImageView iv;
        switch (focused.getId()) {
            case R.id.jch3_4_xz1:
                if (options.get(0).getId() == images.get(round).getId()) {
                    iv = jch34Succ1;
                    onCorrectAnswer(iv);
                } else {
                    iv = jch34Succ1;
                    onWrongAnswer(iv);
                }
                break;
            case R.id.jch3_4_xz2:
                if (options.get(1).getId() == images.get(round).getId()) {
                    iv = jch34Succ2;
                    onCorrectAnswer(iv);
                } else {
                    iv = jch34Succ2;
                    onWrongAnswer(iv);
                }
                break;
            case R.id.jch3_4_xz3:
                if (options.get(2).getId() == images.get(round).getId()) {
                    iv = jch34Succ3;
                    onCorrectAnswer(iv);
                } else {
                    iv = jch34Succ3;
                    onWrongAnswer(iv);
                }
                break;
            case R.id.jch3_4_xz4:
                if (options.get(3).getId() == images.get(round).getId()) {
                    iv = jch34Succ4;
                    onCorrectAnswer(iv);
                } else {
                    iv = jch34Succ4;
                    onWrongAnswer(iv);
                }
                break;
        }
    }
    /**
     * Opens a dialog sized to the display that shows a 150 by 150 QR code, black on white, for a
     * share address carrying score and MyApplication.userId; clicking the code or touching outside
     * the dialog closes it.
     */
    private void showShareDialog() {
        final Dialog dialog = new Dialog(JCH4_5Activity.this, R.style.Theme_Light_Dialog);//创建Dialog并设置样式主题
        dialog.setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // An empty BitmapDrawable replaces the theme's window background, so it draws nothing
            // behind the content.
            window.setBackgroundDrawable(new BitmapDrawable());
        }
        WindowManager windowManager = getWindowManager();
        Display d = windowManager.getDefaultDisplay();
        // The attributes are read after show(), once the window exists, and then take the
        // display's full height and width.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.height = d.getHeight();
        layoutParams.width = d.getWidth();
        if (window != null) {
            dialog.getWindow().setAttributes(layoutParams);
        }
        View dialogView = View.inflate(JCH4_5Activity.this, R.layout.dialog_dhsc, null);
        ImageView iv = dialogView.findViewById(R.id.dialog_dhsc_pic);
        Bitmap bitmap = AppUtil.createQrCode(
                "http://www.share.example/puzzle_game/game_share.jsp?score=" + score + "&userId="
                        + MyApplication.userId, 150, 150, "UTF-8", "L",
                "1", Color.BLACK, Color.WHITE);
        iv.setImageBitmap(bitmap);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
    }
    /**
     * Only DPAD_CENTER drives the game; ENTER is listed but does nothing, and every key is still
     * passed on to super.onKeyDown.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // On the finished screen only a press with share_sz focused opens the share
                // dialog; with qd_sz or any other view focused the activity finishes, because the
                // second test alone decides this.
                if (gameFinished) {
                    View focused = getWindow().getDecorView().findFocus();
                    if (focused.getId() == R.id.qd_sz || focused.getId() != R.id.share_sz) {
                        finish();
                    } else {
                        showShareDialog();
                    }
                } else if (restartRequested) {
                    round = 1;
                    restartRequested = false;
                    introPending = true;
                    needsInit = true;
                    loadGameData();
                } else if (introPending) {
                    jch34Xz1.requestFocus();
                    if (needsInit) {
                        answerCount = 0;
                        onGameStart();
                        needsInit = false;
                        showCurrentRound();
                    }
                    canAnswer = true;
                    introPending = false;
                    sdwdj45Gz.setImageBitmap(null);
                    // Cuts off the intro or home voice still playing.
                    mediaPlayer.stop();
                } else {
                    sdwdj45Gz.setImageBitmap(null);
                    if (canAnswer) {
                        canAnswer = false;
                        checkAnswer();
                    }
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
