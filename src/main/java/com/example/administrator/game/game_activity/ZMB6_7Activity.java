/*
 * Runs a six-round picture-matching game played with the D-pad centre key. A level requested by id
 * supplies the image and voice URLs. Each round shows one target picture that slides across the
 * screen during a 15-second countdown, plus six slots holding that picture and five different
 * decoys. loadLevel builds the intro screen. The first centre press in onKeyDown leaves the intro
 * and calls startRound. checkSelection sends the focused slot to onCorrectAnswer or onWrongAnswer,
 * which chain feedback through the shared handler into the next startRound or a win. The shared
 * flags introPhase, canAnswer, timedOut, won and firstRun decide what each key press does.
 */
package com.example.administrator.game.game_activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.c.a.i.d;
import com.example.administrator.game.BaseGameActivity;
import com.example.administrator.game.bean.ApiResponse;
import com.example.administrator.game.constants.AppConstants;
import com.example.administrator.game.mitv.R;
import com.example.administrator.game.utile.AppUtil;
import com.example.administrator.game.utile.ImageLoader;
import com.example.administrator.game.utile.LoadingJsonCallback;
import com.example.administrator.game.utile.ToastUtil;

import java.util.concurrent.ThreadLocalRandom;

/**
 * playVoice, startGame, onGameFail, onGameSuccess, answerCount and mediaPlayer are not declared
 * here, so they come from BaseGameActivity.
 */
public class ZMB6_7Activity extends BaseGameActivity {

    /**
     * Full-screen layer for the intro, timeout and win images; a centre press during play clears
     * it.
     */
    @BindView(R.id.sdwdj_4_5_gz)
    ImageView sdwdj45Gz;
    /**
     * Focusable button whose image follows its focus. Pressing centre while it holds focus sends
     * checkSelection back to the intro.
     */
    @BindView(R.id.sdwdj_4_5_gz_pic)
    ImageView sdwdj45GzPic;

    /**
     * Background picture loaded from the level's getBgImages.
     */
    @BindView(R.id.lhpt_2_3_bj)
    ImageView lhpt23Bj;
    /**
     * Shows the final score once all six rounds are won.
     */
    @BindView(R.id.lhpt_2_3_tv)
    TextView lhpt23Tv;
    /**
     * Six focusable slot frames. The focused one shows the selection border, and checkSelection
     * turns their view ids into slot numbers 1 to 6.
     */
    @BindView(R.id.zmb2_3_1)
    ImageView zmb231;
    @BindView(R.id.zmb2_3_2)
    ImageView zmb232;
    @BindView(R.id.zmb2_3_3)
    ImageView zmb233;
    @BindView(R.id.zmb2_3_4)
    ImageView zmb234;
    @BindView(R.id.zmb2_3_5)
    ImageView zmb235;
    @BindView(R.id.zmb2_3_6)
    ImageView zmb236;
    /**
     * Target picture for the round; the countdown's onTick moves its left margin.
     */
    @BindView(R.id.zmb_2_3_pic)
    ImageView zmb23Pic;
    /**
     * Slot pictures drawn inside the frames: the blurred image while unfocused, the focus image
     * while their frame has focus.
     */
    @BindView(R.id.zmb_2_3_pic_s_1)
    ImageView zmb31Pic;
    @BindView(R.id.zmb_2_3_pic_s_2)
    ImageView zmb32Pic;
    @BindView(R.id.zmb_2_3_pic_s_3)
    ImageView zmb33Pic;
    @BindView(R.id.zmb_2_3_pic_s_4)
    ImageView zmb34Pic;
    @BindView(R.id.zmb_2_3_pic_s_5)
    ImageView zmb35Pic;
    @BindView(R.id.zmb_2_3_pic_s_6)
    ImageView zmb36Pic;

    /**
     * Overlays for the success, error and fireworks animations, each cleared again after 1000ms.
     */
    @BindView(R.id.ysty_2_3_pic3_pic_succ)
    ImageView ysty23pic3PicSucc;
    @BindView(R.id.ysty_2_3_pic3_pic_error)
    ImageView ysty23pic3PicError;
    @BindView(R.id.ysty_2_3_pic3_pic_yanhua)
    ImageView ysty23pic3PicYanhua;

    /**
     * Logo picture loaded from the level's getLogo.
     */
    @BindView(R.id.ssbb_2_3_age)
    ImageView ssbb23Age;
    /**
     * Arrow picture loaded from a fixed constant.
     */
    @BindView(R.id.zmb_2_3_jiantou)
    ImageView zmb23Jiantou;

    /**
     * Runs from 1 to 6. A correct answer in round 6 wins the game, and a timeout resets it to 1.
     */
    private int round = 1; //当前关卡,进入时第一关
    /**
     * Drawn with nextInt(1, 7), so it always lies in 1..6. checkSelection compares it with the
     * slot the player confirmed.
     */
    private int correctSlot = 1; // 正确项目所在的位置：1左上 2中上 3右上 4左下 5中下 6右下
    /**
     * Leaving the intro only starts the game and its first round while this is true. Returning to
     * the intro from the rule button therefore resumes the same round. A timeout sets it back to
     * true.
     */
    private boolean firstRun = true;
    private boolean canAnswer = true;// 判定答案及对错提示期间不能再次选择答案
    private boolean introPhase = true;// 处于教学界面
    /**
     * Once true, the next centre press closes the screen.
     */
    private boolean won = false;
    /**
     * While true, the next centre press resets the game and requests the level again.
     */
    private boolean timedOut = false;// 倒计时结束超时
    /**
     * Example: three wrong answers give 85. After eight wrong answers it reaches 60, and later
     * mistakes leave it there.
     */
    private int score = 100 ; // 默认100分，每次答错减5分，最低减到60分
    /**
     * The target and the five decoys are distinct positions in the images list, drawn anew by
     * startRound. The focus listeners read them to redraw a slot.
     */
    private int targetIndex = 0; // 当前关卡正确答案索引 （目标值）
    private int decoyIndex1=0; // 当前关卡干扰项索引
    private int decoyIndex2=0; // 当前关卡干扰项索引
    private int decoyIndex3=0; // 当前关卡干扰项索引
    private int decoyIndex4=0; // 当前关卡干扰项索引
    private int decoyIndex5=0; // 当前关卡干扰项索引
    /**
     * Random source for the target, the decoys and correctSlot; it is taken once in onCreate.
     */
    private ThreadLocalRandom random;
    /**
     * At most one countdown is alive. It is cancelled before a new round starts, on a correct
     * answer and in onDestroy.
     */
    private CountDownTimer countDownTimer;
    // Runs the delayed voice and feedback steps; what is still waiting is dropped when the screen
    // is destroyed.
    private Handler handler = new Handler();
    /**
     * Stays null until the first successful response. Every image and voice URL is getHrefPrefix
     * joined with one of its fields.
     */
    private ApiResponse game;
    /**
     * Cached from the target picture on the first tick and reused in later rounds. Each tick
     * overwrites leftMargin, so a new round moves the picture back to the left.
     */
    ConstraintLayout.LayoutParams imageLayoutParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView, because it looks the bound views up in the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_zmb6_7);
        ButterKnife.bind(this);
        random = ThreadLocalRandom.current();
        loadLevel();
    }

    /**
     * Reads the level id from the "bundle" extra of the starting intent. It runs again after a
     * timeout to rebuild the intro.
     */
    private void loadLevel() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        int levelId = bundle.getInt("id");
        // Sends the level id as the "id" parameter. The callback's a method handles the response;
        // b shows error 2 and closes the screen.
        com.c.a.a_2.<ApiResponse>a(AppConstants.ZMB6_7_URL).a(this)
                .a("id", levelId).a(new LoadingJsonCallback<ApiResponse>(this, ApiResponse.class) {
            @Override
            public void a(d<ApiResponse> responseData) {
                // Three outcomes: no parsed body shows error 1 and closes; a code other than 200
                // shows the returned message and closes; 200 stores the level and builds the
                // intro.
                if (responseData.a() != null) {
                    if (responseData.a().getCode() == 200) {
                        game = responseData.a();
                        // 页面初始化：加载图片并播放语音
                        ImageLoader.loadGif(sdwdj45Gz, game.getData().getHrefPrefix()
                                + game.getData().getImages());
                        ImageLoader.loadGif(lhpt23Bj, game.getData().getHrefPrefix()
                                + game.getData().getBgImages());
                        ImageLoader.loadGif(sdwdj45GzPic, AppConstants.GZ_BUTTON_NORMAL);
                        ImageLoader.loadGif(zmb23Jiantou, AppConstants.ARROW_IMAGE);
                        ImageLoader.loadGif(ssbb23Age, game.getData().getHrefPrefix()
                                + game.getData().getLogo());
                        playVoice(game.getData().getHrefPrefix() + game.getData().getVoice());
                        // The check on introPhase keeps the home voice from playing over a round
                        // the player has already started within the 1.5 seconds.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!introPhase) return;// 已离开教学界面则不再播放
                                playVoice(game.getData().getHrefPrefix() + game.getData().getVoiceHome());
                            }
                        }, 1500);// 延迟1.5秒播放首页语音

                        // Swaps the rule button between its normal and focus images as focus
                        // enters and leaves it.
                        sdwdj45GzPic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    ImageLoader.loadGif(sdwdj45GzPic, AppConstants.GZ_BUTTON_FOCUS);
                                } else {
                                    ImageLoader.loadGif(sdwdj45GzPic, AppConstants.GZ_BUTTON_NORMAL);
                                }
                            }
                        });
                    } else {
                        ToastUtil.showMessage(responseData.a().getMessage());
                        finish();
                    }
                } else {
                    ToastUtil.showError(1);
                    finish();
                }
            }

            @Override
            public void b(d<ApiResponse> response) {
                // Calls the base callback first, then shows error 2 and closes the screen.
                super.b(response);
                ToastUtil.showError(2);
                finish();
            }
        });
    }

    private void startRound() {
        // 伪随机生成正确项目索引和干扰项目索引
            targetIndex = random.nextInt(0, game.getData().getImagesList().size());
            ImageLoader.loadGif(zmb23Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(targetIndex).getImage());
            // Seeding every decoy with targetIndex forces each while loop to draw at least once.
            decoyIndex1 = decoyIndex2 = decoyIndex3 = decoyIndex4 = decoyIndex5 = targetIndex;
            while (decoyIndex1 == targetIndex)
                decoyIndex1 = random.nextInt(0, game.getData().getImagesList().size());
            // Each decoy is redrawn until it differs from the target and from every earlier decoy.
            // Example: with 8 images and target 3, decoy1 may draw 3, be rejected, then get 5;
            // decoy2 must then avoid both 3 and 5.
            while (decoyIndex2 == targetIndex || decoyIndex2 == decoyIndex1)
                decoyIndex2 = random.nextInt(0, game.getData().getImagesList().size());
            while (decoyIndex3 == targetIndex || decoyIndex3 == decoyIndex1
                    || decoyIndex3 == decoyIndex2)
                decoyIndex3 = random.nextInt(0, game.getData().getImagesList().size());
            while (decoyIndex4 == targetIndex || decoyIndex4 == decoyIndex1
                    || decoyIndex4 == decoyIndex2 || decoyIndex4 == decoyIndex3)
                decoyIndex4 = random.nextInt(0, game.getData().getImagesList().size());
            while (decoyIndex5 == targetIndex || decoyIndex5 == decoyIndex1
                    || decoyIndex5 == decoyIndex2 || decoyIndex5 == decoyIndex3
                    || decoyIndex5 == decoyIndex4)
                decoyIndex5 = random.nextInt(0, game.getData().getImagesList().size());
        // The upper bound of nextInt is exclusive, so the slot is 1 to 6.
        correctSlot = random.nextInt(1, 7);
        // Slot 1 gets focus below. If it already holds focus, requestFocus fires no focus change,
        // so its border and focus image are drawn here directly.
        ImageLoader.loadGif(zmb231, AppConstants.SELECT_BORDER_IMAGE);

        // 让正确项目和5个干扰项目分落在6个不同的位置
        if (correctSlot == 1) {
            ImageLoader.loadGif(zmb31Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(targetIndex).getImageFocus());
            ImageLoader.loadGif(zmb32Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex1).getImageBlur());
            ImageLoader.loadGif(zmb33Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex2).getImageBlur());
            ImageLoader.loadGif(zmb34Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex3).getImageBlur());
            ImageLoader.loadGif(zmb35Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex4).getImageBlur());
            ImageLoader.loadGif(zmb36Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex5).getImageBlur());
        } else if (correctSlot == 2) {
            ImageLoader.loadGif(zmb31Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex1).getImageFocus());
            ImageLoader.loadGif(zmb32Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(targetIndex).getImageBlur());
            ImageLoader.loadGif(zmb33Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex2).getImageBlur());
            ImageLoader.loadGif(zmb34Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex3).getImageBlur());
            ImageLoader.loadGif(zmb35Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex4).getImageBlur());
            ImageLoader.loadGif(zmb36Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex5).getImageBlur());
        } else if (correctSlot == 3) {
            ImageLoader.loadGif(zmb31Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex1).getImageFocus());
            ImageLoader.loadGif(zmb32Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex2).getImageBlur());
            ImageLoader.loadGif(zmb33Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(targetIndex).getImageBlur());
            ImageLoader.loadGif(zmb34Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex3).getImageBlur());
            ImageLoader.loadGif(zmb35Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex4).getImageBlur());
            ImageLoader.loadGif(zmb36Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex5).getImageBlur());
        } else if (correctSlot == 4) {
            ImageLoader.loadGif(zmb31Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex1).getImageFocus());
            ImageLoader.loadGif(zmb32Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex2).getImageBlur());
            ImageLoader.loadGif(zmb33Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex3).getImageBlur());
            ImageLoader.loadGif(zmb34Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(targetIndex).getImageBlur());
            ImageLoader.loadGif(zmb35Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex4).getImageBlur());
            ImageLoader.loadGif(zmb36Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex5).getImageBlur());
        } else if (correctSlot == 5) {
            ImageLoader.loadGif(zmb31Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex1).getImageFocus());
            ImageLoader.loadGif(zmb32Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex2).getImageBlur());
            ImageLoader.loadGif(zmb33Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex3).getImageBlur());
            ImageLoader.loadGif(zmb34Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex4).getImageBlur());
            ImageLoader.loadGif(zmb35Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(targetIndex).getImageBlur());
            ImageLoader.loadGif(zmb36Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex5).getImageBlur());
        } else {
            ImageLoader.loadGif(zmb31Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex1).getImageFocus());
            ImageLoader.loadGif(zmb32Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex2).getImageBlur());
            ImageLoader.loadGif(zmb33Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex3).getImageBlur());
            ImageLoader.loadGif(zmb34Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex4).getImageBlur());
            ImageLoader.loadGif(zmb35Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(decoyIndex5).getImageBlur());
            ImageLoader.loadGif(zmb36Pic, game.getData().getHrefPrefix() + game.getData()
                    .getImagesList().get(targetIndex).getImageBlur());
        }

        // 左上位置：获得焦点时显示选中框和聚焦图片，失去焦点时恢复
        zmb231.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // These listeners are set again each round, so they always read that round's
                // target, decoys and correctSlot. On focus loss the frame's image is cleared to
                // remove the border.
                if (b) {
                    ImageLoader.loadGif(zmb231, AppConstants.SELECT_BORDER_IMAGE);
                    ImageLoader.loadGif(zmb31Pic, game.getData().getHrefPrefix() + (correctSlot
                            == 1 ? game.getData().getImagesList().get(targetIndex)
                            .getImageFocus() : game.getData().getImagesList().get(decoyIndex1)
                            .getImageFocus()));
                } else {
                    ImageLoader.loadGif(zmb31Pic, game.getData().getHrefPrefix() + (correctSlot
                            == 1 ? game.getData().getImagesList().get(targetIndex)
                            .getImageBlur() : game.getData().getImagesList().get(decoyIndex1)
                            .getImageBlur()));
                    zmb231.setImageBitmap(null);
                }
            }
        });
        // The nested conditions follow the layout rule above. This position shows decoy 1 when the
        // target is at slot 1, the target when correctSlot is 2, and decoy 2 otherwise.
        zmb232.setOnFocusChangeListener(new View.OnFocusChangeListener() {// 中上位置
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    ImageLoader.loadGif(zmb232, AppConstants.SELECT_BORDER_IMAGE);
                    ImageLoader.loadGif(zmb32Pic, game.getData().getHrefPrefix() + (correctSlot
                            == 1 ? game.getData().getImagesList().get(decoyIndex1)
                            .getImageFocus() : (correctSlot == 2 ? game.getData()
                            .getImagesList().get(targetIndex).getImageFocus() : game.getData()
                            .getImagesList().get(decoyIndex2).getImageFocus())));
                } else {
                    ImageLoader.loadGif(zmb32Pic, game.getData().getHrefPrefix() + (correctSlot
                            == 1 ? game.getData().getImagesList().get(decoyIndex1)
                            .getImageBlur() : (correctSlot == 2 ? game.getData()
                            .getImagesList().get(targetIndex).getImageBlur() : game.getData()
                            .getImagesList().get(decoyIndex2).getImageBlur())));
                    zmb232.setImageBitmap(null);
                }
            }
        });
        // Right top shows decoy 2 when correctSlot is 1 or 2, the target at 3, and decoy 3 when it
        // is 4 to 6.
        zmb233.setOnFocusChangeListener(new View.OnFocusChangeListener() {// 右上位置
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    ImageLoader.loadGif(zmb233, AppConstants.SELECT_BORDER_IMAGE);
                    ImageLoader.loadGif(zmb33Pic, game.getData().getHrefPrefix() + (correctSlot
                            == 1 ? game.getData().getImagesList().get(decoyIndex2)
                            .getImageFocus() : (correctSlot == 2 ? game.getData()
                            .getImagesList().get(decoyIndex2).getImageFocus() : (correctSlot == 3
                            ? game.getData().getImagesList().get(targetIndex).getImageFocus()
                            : game.getData().getImagesList().get(decoyIndex3).getImageFocus()))));
                } else {
                    ImageLoader.loadGif(zmb33Pic, game.getData().getHrefPrefix() + (correctSlot
                            == 1 ? game.getData().getImagesList().get(decoyIndex2)
                            .getImageBlur() : (correctSlot == 2 ? game.getData()
                            .getImagesList().get(decoyIndex2).getImageBlur() : (correctSlot == 3
                            ? game.getData().getImagesList().get(targetIndex).getImageBlur()
                            : game.getData().getImagesList().get(decoyIndex3).getImageBlur()))));
                    zmb233.setImageBitmap(null);
                }
            }
        });
        // Left bottom shows decoy 3 when correctSlot is 1 to 3, the target at 4, and decoy 4 at 5
        // or 6.
        zmb234.setOnFocusChangeListener(new View.OnFocusChangeListener() {// 左下位置
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    ImageLoader.loadGif(zmb234, AppConstants.SELECT_BORDER_IMAGE);
                    ImageLoader.loadGif(zmb34Pic, game.getData().getHrefPrefix() + (correctSlot
                            == 1 ? game.getData().getImagesList().get(decoyIndex3)
                            .getImageFocus() : (correctSlot == 2 ? game.getData()
                            .getImagesList().get(decoyIndex3).getImageFocus() : (correctSlot == 3
                            ? game.getData().getImagesList().get(decoyIndex3).getImageFocus()
                            : (correctSlot == 4 ? game.getData().getImagesList().get(targetIndex)
                            .getImageFocus() : game.getData().getImagesList().get(decoyIndex4)
                            .getImageFocus())))));
                } else {
                    ImageLoader.loadGif(zmb34Pic, game.getData().getHrefPrefix() + (correctSlot
                            == 1 ? game.getData().getImagesList().get(decoyIndex3)
                            .getImageBlur() : (correctSlot == 2 ? game.getData()
                            .getImagesList().get(decoyIndex3).getImageBlur() : (correctSlot == 3
                            ? game.getData().getImagesList().get(decoyIndex3).getImageBlur()
                            : (correctSlot == 4 ? game.getData().getImagesList().get(targetIndex)
                            .getImageBlur() : game.getData().getImagesList().get(decoyIndex4)
                            .getImageBlur())))));
                    zmb234.setImageBitmap(null);
                }
            }
        });
        // Middle bottom shows decoy 4 when correctSlot is 1 to 4, the target at 5, and decoy 5 at
        // 6.
        zmb235.setOnFocusChangeListener(new View.OnFocusChangeListener() {// 中下位置
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    ImageLoader.loadGif(zmb235, AppConstants.SELECT_BORDER_IMAGE);
                    ImageLoader.loadGif(zmb35Pic, game.getData().getHrefPrefix() + (correctSlot
                            == 1 ? game.getData().getImagesList().get(decoyIndex4)
                            .getImageFocus() : (correctSlot == 2 ? game.getData()
                            .getImagesList().get(decoyIndex4).getImageFocus() : (correctSlot == 3
                            ? game.getData().getImagesList().get(decoyIndex4).getImageFocus()
                            : (correctSlot == 4 ? game.getData().getImagesList().get
                            (decoyIndex4).getImageFocus() : (correctSlot == 5 ? game.getData()
                            .getImagesList().get(targetIndex).getImageFocus(): game.getData()
                            .getImagesList().get(decoyIndex5).getImageFocus()))))));
                } else {
                    ImageLoader.loadGif(zmb35Pic, game.getData().getHrefPrefix() + (correctSlot
                            == 1 ? game.getData().getImagesList().get(decoyIndex4)
                            .getImageBlur() : (correctSlot == 2 ? game.getData()
                            .getImagesList().get(decoyIndex4).getImageBlur() : (correctSlot == 3
                            ? game.getData().getImagesList().get(decoyIndex4).getImageBlur()
                            : (correctSlot == 4 ? game.getData().getImagesList().get
                            (decoyIndex4).getImageBlur() : (correctSlot == 5 ? game.getData()
                            .getImagesList().get(targetIndex).getImageBlur(): game.getData()
                            .getImagesList().get(decoyIndex5).getImageBlur()))))));
                    zmb235.setImageBitmap(null);
                }
            }
        });
        // Right bottom shows the target only when correctSlot is 6, and otherwise decoy 5, the
        // last one.
        zmb236.setOnFocusChangeListener(new View.OnFocusChangeListener() {// 右下位置
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    ImageLoader.loadGif(zmb236, AppConstants.SELECT_BORDER_IMAGE);
                    ImageLoader.loadGif(zmb36Pic, game.getData().getHrefPrefix()
                            + (correctSlot == 6 ? game.getData().getImagesList()
                            .get(targetIndex).getImageFocus() : game.getData().getImagesList()
                            .get(decoyIndex5).getImageFocus()));

                } else {
                    ImageLoader.loadGif(zmb36Pic, game.getData().getHrefPrefix() +
                            (correctSlot == 6 ? game.getData().getImagesList().get(targetIndex)
                            .getImageBlur() : game.getData().getImagesList().get(decoyIndex5)
                            .getImageBlur()));
                    zmb236.setImageBitmap(null);
                }
            }
        });

        // Each round starts with the cursor on slot 1, matching the focus image loaded for it
        // above.
        zmb231.requestFocus(); // 焦点重置到左上位置
        //重置倒计时
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Fifteen seconds per round with one tick per second. A correct answer cancels it, but a
        // wrong one does not, so retries count against the same time.
        countDownTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The layout params are fetched once, then changed and reapplied on every tick.
                if (imageLayoutParams == null) {
                    imageLayoutParams = (ConstraintLayout.LayoutParams) zmb23Pic.getLayoutParams();
                }
                
                // The elapsed whole seconds drive the margin at 30dp plus 40dp per second. For
                // example, with 14000ms left, secondsElapsed is 1 and the margin is 70dp. With 1000ms
                // left, secondsElapsed is 14 and the margin is 590dp.
                int secondsElapsed = 15 - (int) millisUntilFinished / 1000;
                int dps = 30;
                dps = dps + (40 * secondsElapsed);
                imageLayoutParams.leftMargin = AppUtil.dpToPx(dps);
                zmb23Pic.setLayoutParams(imageLayoutParams);

            }

            @Override
            public void onFinish() {
                // Marks the timeout so the next centre press restarts from round 1. No new
                // countdown is started here.
                timedOut = true;
                onGameFail(0);
                playVoice(game.getData().getHrefPrefix() + game.getData().getVoiceFail());
                ImageLoader.loadGif(sdwdj45Gz, game.getData().getHrefPrefix() + game.getData()
                        .getImagesCurrent());
            }
        }.start();
    }

    /**
     * Only onKeyDown calls this, with canAnswer already false. The rule-button branch leaves it
     * false, and the next press in the intro sets it back.
     */
    private void checkSelection() { // 打对号或者打叉
        View v = getWindow().getDecorView().findFocus();
        if (v.getId() == R.id.sdwdj_4_5_gz_pic) {
            // Returning to the intro leaves the round, its slots and its countdown as they are.
            introPhase = true;
            ImageLoader.loadGif(sdwdj45Gz, game.getData().getHrefPrefix() + game.getData()
                    .getImages());
            playVoice(game.getData().getHrefPrefix() + game.getData().getVoiceHome());
            return;
        }
        // The count rises before the switch, so a press on a focused view that is not a slot still
        // counts.
        answerCount++; //点对号或点标叉的次数
        int chosenSlot = 0;
        switch (v.getId()) {
            case R.id.zmb2_3_1:
                chosenSlot = 1;
                break;
            case R.id.zmb2_3_2:
                chosenSlot = 2;
                break;
            case R.id.zmb2_3_3:
                chosenSlot = 3;
                break;
            case R.id.zmb2_3_4:
                chosenSlot = 4;
                break;
            case R.id.zmb2_3_5:
                chosenSlot = 5;
                break;
            case R.id.zmb2_3_6:
                chosenSlot = 6;
                break;
            default:
                return;
        }
        // A match goes to the success sequence; any other slot costs points and lets the player
        // try again in the same round.
        if (this.correctSlot == chosenSlot) {
            onCorrectAnswer();
        } else {
            onWrongAnswer();
        }
    }

    private void onCorrectAnswer() {
        // The countdown is stopped first, so its onFinish cannot mark a timeout during the two
        // seconds of feedback.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        playVoice(game.getData().getHrefPrefix() + game.getData().getVoiceCorrect());
        ImageLoader.loadAnimatedImage(this.ysty23pic3PicSucc, AppConstants.SUCCESS_IMAGE);
        // Timeline: the success image shows at once, fireworks replace it after 1000ms, and after
        // another 1000ms the next round or the win follows. canAnswer stays false the whole time,
        // so centre presses do not answer.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ysty23pic3PicSucc.setImageBitmap(null);
                ImageLoader.loadAnimatedImage(ysty23pic3PicYanhua, AppConstants.FIREWORKS_IMAGE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ysty23pic3PicYanhua.setImageBitmap(null);
                        // Round 6 is the last one. canAnswer is not restored here, so after the
                        // win only the won check in onKeyDown reacts.
                        if (round == 6) {
                            won = true;
                            onGameSuccess(score);
                            ImageLoader.loadGif(sdwdj45Gz, game.getData().getHrefPrefix() + game
                                    .getData().getImagesFocus());
                            // Joining with an empty string turns the int score into the text
                            // shown.
                            lhpt23Tv.setText("" + score);
                            playVoice(game.getData().getHrefPrefix() + game.getData().getVoiceSuccess());
                        } else {
                            // Answering is re-enabled before the next round is set up; round goes
                            // from n to n + 1.
                            canAnswer = true;
                            round++;
                            startRound();
                        }
                    }
                }, 1000);
            }
        }, 1000);
    }

    private void onWrongAnswer() {
        // The round and its countdown keep going. Only the score changes, and the slot can be
        // chosen again once the error image is gone.
        if (score > 60) score -= 5;
        ImageLoader.loadAnimatedImage(this.ysty23pic3PicError, AppConstants.ERROR_IMAGE);
        playVoice(game.getData().getHrefPrefix() + game.getData().getVoiceError());
        // Answering stays blocked for the 1000ms the error image is shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ysty23pic3PicError.setImageBitmap(null);
                canAnswer = true;
            }
        }, 1000);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
         // Only the centre key is handled here. Every key, the centre key included, is passed on
         // to the base class afterwards.
         switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Until the level has arrived there is nothing to start or answer.
                if (game == null) {
                    break;
                }
                if (won) {
                    finish();
                    break;
                }
                if (timedOut) {
                    // Resets round, score and flags before requesting the level again. Until the
                    // new response arrives, game still holds the previous level.
                    timedOut = false;
                    firstRun = true;
                    introPhase = true;
                    round = 1;
                    score = 100;
                    loadLevel();
                } else if (introPhase) {// 教学界面
                    // Leaving the intro: focus returns to slot 1.
                    zmb231.requestFocus();
                    // Only the first exit from the intro resets answerCount and starts the game
                    // and the first round. Later exits resume the running round.
                    if (firstRun) {
                        answerCount = 0;
                        startGame();
                        firstRun = false;
                        startRound();
                    }
                    // Undoes the false left by checkSelection when the rule button sent the player
                    // back here.
                    canAnswer = true;
                    introPhase = false;
                    sdwdj45Gz.setImageBitmap(null);
                    // Stops the intro voice on the player so it does not play over the round.
                    mediaPlayer.stop();
                } else {
                    // During play the overlay is cleared. The answer is only judged while no
                    // feedback sequence is running.
                    sdwdj45Gz.setImageBitmap(null);
                    if (canAnswer) {
                        canAnswer = false;
                        checkSelection();
                    }
                }
                 break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen stops the round's countdown and the steps still waiting, so nothing
        // plays or moves on after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
