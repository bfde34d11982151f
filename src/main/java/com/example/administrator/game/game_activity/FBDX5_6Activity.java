/*
 * Runs a four-season picture-matching round that is played with the D-pad centre key. loadData
 * fetches an ApiResponse, fills the cover, background and season tiles, and sets up focus
 * listeners. onKeyDown sends each accepted centre press to onSelectPressed, which acts on the
 * focused view: a season tile opens showStage for that season, and an option slot goes to
 * checkAnswer. checkAnswer ends in showWrongFeedback or a delayed showCorrectFeedback, and each of
 * these re-opens input after 1 s. The methods share stage, answeredImage, currentStageImage, the
 * four done flags and currentScore. When all four flags are set, onGameComplete receives the
 * score.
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
import com.example.administrator.game.utile.ImageLoader;
import com.example.administrator.game.utile.LoadingJsonCallback;
import com.example.administrator.game.utile.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class FBDX5_6Activity extends BaseGameActivity {


    /**
     * The bound views fall into groups. fbdx23pic1..8 hold the picture pairs, two per season. The
     * four _xz slots are focus frames, and each has an _xz_iv view that shows its option picture.
     * The four season tiles each have an _xz focus overlay and a plain view that shows the earned
     * picture. fbdx45Cl holds the season tiles, fbdx23Succ shows the right/wrong mark and lhpt23Tv
     * shows the final score.
     */
    @BindView(R.id.ssbb_2_3_age)
    ImageView ssbb23Age;
    @BindView(R.id.sdwdj_4_5_gz)
    ImageView sdwdj45Gz;
    @BindView(R.id.fbdx4_5_iv)
    ImageView fbdx45iv;

    @BindView(R.id.fbdx2_3_pic1)
    ImageView fbdx23pic1;

    @BindView(R.id.fbdx2_3_pic2)
    ImageView fbdx23pic2;

    @BindView(R.id.fbdx2_3_pic1_xz)
    ImageView fbdx23Pic1Xz;
    @BindView(R.id.fbdx2_3_pic2_xz)
    ImageView fbdx23Pic2Xz;
    @BindView(R.id.fbdx2_3_pic3_xz)
    ImageView fbdx23Pic3Xz;
    @BindView(R.id.fbdx2_3_pic4_xz)
    ImageView fbdx23Pic4Xz;

    @BindView(R.id.fbdx2_3_pic3)
    ImageView fbdx23pic3;
    @BindView(R.id.fbdx2_3_pic4)
    ImageView fbdx23pic4;

    @BindView(R.id.fbdx2_3_pic5)
    ImageView fbdx23pic5;
    @BindView(R.id.fbdx2_3_pic6)
    ImageView fbdx23pic6;

    @BindView(R.id.fbdx2_3_pic7)
    ImageView fbdx23pic7;
    @BindView(R.id.fbdx2_3_pic8)
    ImageView fbdx23pic8;

    @BindView(R.id.fbdx4_5_chun)
    ImageView fbdx45Chun;
    @BindView(R.id.fbdx4_5_xia)
    ImageView fbdx45Xia;
    @BindView(R.id.fbdx4_5_qiu)
    ImageView fbdx45Qiu;
    @BindView(R.id.fbdx4_5_dong)
    ImageView fbdx45Dong;

    @BindView(R.id.fbdx2_3_pic1_xz_iv)
    ImageView fbdx23Pic1XzIv;
    @BindView(R.id.fbdx2_3_pic2_xz_iv)
    ImageView fbdx23Pic2XzIv;
    @BindView(R.id.fbdx2_3_pic3_xz_iv)
    ImageView fbdx23Pic3XzIv;
    @BindView(R.id.fbdx2_3_pic4_xz_iv)
    ImageView fbdx23Pic4XzIv;

    @BindView(R.id.fbdx2_3_succ)
    ImageView fbdx23Succ;


    @BindView(R.id.lhpt_2_3_bj)
    ImageView lhpt23Bj;
    @BindView(R.id.lhpt_2_3_tv)
    TextView lhpt23Tv;

    @BindView(R.id.fbdx4_5_chun_xz)
    ImageView fbdx45ChunXz;
    @BindView(R.id.fbdx4_5_xia_xz)
    ImageView fbdx45XiaXz;

    @BindView(R.id.fbdx4_5_qiu_xz)
    ImageView fbdx45QiuXz;
    @BindView(R.id.fbdx4_5_dong_xz)
    ImageView fbdx45DongXz;

    @BindView(R.id.fbdx4_5_cl)
    ConstraintLayout fbdx45Cl;

    @BindView(R.id.sdwdj_4_5_gz_pic)
    ImageView sdwdj45GzPic;


    /**
     * Stays null until the load callback stores it, and every later method reads it. Its images
     * list is read by fixed index: stage s uses entries 2s-2 and 2s-1 as its pair, and entries 8
     * to 11 are the spring, summer, autumn and winter tiles. The list therefore needs at least 12
     * entries.
     */
    private ApiResponse response;
    private List<Integer> answerHistory;


    /**
     * Only showStage uses this, to draw distractor indices on the main thread.
     */
    private ThreadLocalRandom random;

    /**
     * Only showCorrectFeedback touches this field: it cancels the timer and clears the field if
     * one is set.
     */
    private CountDownTimer countdownTimer;
    /**
     * Only showStage and the reset branch of onKeyDown write this. checkAnswer and the delayed
     * runnables turn it into list indices and picture views.
     */
    private int stage = 1; //当前阶段，1-4 依次对应春夏秋冬
    private int initialStage = 1;


    private boolean isFinished = false; //游戏是否完成

    private boolean isResetting = false; //是否在重置中
    private boolean isFirstStart = true; //是否第一次开始
    private boolean isBeforeStart = true; //是否准备开始，用于第一次进入游戏前判断，用于点击开始
    /**
     * Each accepted centre press sets this to false. It becomes true again on the start press, on
     * entering showStage, and in the 1 s runnables of both feedback methods.
     */
    private boolean canSelect = true;

    /**
     * Each wrong answer takes off 5 points while the score is above 60. So 100 drops to 60 after
     * eight wrong answers and then stays there.
     */
    private int currentScore = 100; //基础分
    private boolean springDone = false; //第一阶段状态
    private boolean summerDone = false; //第二阶段状态
    private boolean autumnDone = false; //第三阶段状态
    private boolean winterDone = false; //第四阶段状态


    private List<Integer> answerList = new ArrayList<>();//阶段选中的id
    List<ApiResponse.GameData.GameImage> currentStageImage = new ArrayList<>(); //当前阶段的四张选项图
    List<Integer> answeredImage = new ArrayList<>(); //当前阶段已回答的图片id

    /**
     * ButterKnife.bind must run before loadData, because the load callback writes into the bound
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fbdx4_5);
        ButterKnife.bind(this);
        random = ThreadLocalRandom.current();
        answerHistory = new ArrayList<>();
        loadData();
    }


    /**
     * Only the centre key changes game state, and it is checked in a fixed order: finished, then
     * resetting, then before start, then in play. Every key still goes on to super.onKeyDown.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Enter is matched but does nothing here, so only the base class handles it.
            case KeyEvent.KEYCODE_ENTER:
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // isFinished is set once all four seasons are done, so the next centre press
                // closes the screen.
                if (isFinished) {
                    finish();
                } else if (isResetting) {
                    isResetting = false;
                    isBeforeStart = true;
                    stage = 1;
                    loadData();
                } else {
                    // The first press after loading, or after leaving the help view, starts play
                    // on the spring tile and opens input.
                    if (isBeforeStart) {
                        fbdx45ChunXz.requestFocus();
                        // Attempts are reset and startGame runs only on the very first start.
                        // Coming back from the help button skips both.
                        if (isFirstStart) {
                            attempts = 0;
                            startGame();
                            isFirstStart = false;
                        }
                        canSelect = true;
                        isBeforeStart = false;
                        // Clearing the cover reveals the board behind it, and stopping the
                        // inherited mediaPlayer cuts off the intro voice.
                        sdwdj45Gz.setImageBitmap(null);
                        mediaPlayer.stop();
                    } else {
                        sdwdj45Gz.setImageBitmap(null);
                        // canSelect blocks a second press until the previous selection's feedback
                        // has finished.
                        if (canSelect) {
                            canSelect = false;
                            onSelectPressed();
                        }
                    }
                }
                break;
        }

        // The return value always comes from the base class, whichever branch ran above.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the round's data and sets up every view that depends on it. Any call to another
     * method in this class needs the response field, so this load must finish first.
     */
    private void loadData() {
        // The launching intent must carry a bundle extra named "bundle" that holds an int "id",
        // which is sent as the id parameter with AppConstants.dataUrl.
        com.c.a.a_2.<ApiResponse>a(AppConstants.dataUrl).a(this).a("id", getIntent().getBundleExtra("bundle").getInt("id")).a(new LoadingJsonCallback<ApiResponse>(FBDX5_6Activity.this, ApiResponse.class) {
            @Override
            public void a(d<ApiResponse> response) {
                // Only a non-null body with code 200 sets up the screen. Any other result shows a
                // message and falls through to finish().
                if (response.a() != null) {
                    if (response.a().getCode() == 200) {
                        FBDX5_6Activity.this.response = response.a();
                        //设置第一张封面图片
                        ImageLoader.loadGif(sdwdj45Gz, FBDX5_6Activity.this.response.getData().getHrefPrefix() + FBDX5_6Activity.this.response.getData().getImages());

                        // The help button starts with the default picture, and its focus listener
                        // below switches it to the focused one.
                        ImageLoader.loadGif(sdwdj45GzPic, AppConstants.defaultImage);

                        //背景图片
                        ImageLoader.loadGif(fbdx45iv, FBDX5_6Activity.this.response.getData().getHrefPrefix() + FBDX5_6Activity.this.response.getData().getBgImages());

                        //春秋冬夏图片
                        ImageLoader.loadGif(fbdx45ChunXz, FBDX5_6Activity.this.response.getData().getHrefPrefix() + FBDX5_6Activity.this.response.getData().getImagesList().get(8).getImageFocus());
                        //初始化四张xz图片
                        ImageLoader.loadGif(fbdx23Pic1Xz, AppConstants.unfocusedImage);
                        // All four option frames start unfocused. The listeners below swap each
                        // frame between its focused and unfocused picture as focus moves.
                        ImageLoader.loadGif(fbdx23Pic2Xz, AppConstants.unfocusedImage);
                        ImageLoader.loadGif(fbdx23Pic3Xz, AppConstants.unfocusedImage);
                        ImageLoader.loadGif(fbdx23Pic4Xz, AppConstants.unfocusedImage);

                        fbdx23Pic1Xz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (b) {
                                    ImageLoader.loadGif(fbdx23Pic1Xz, AppConstants.focusedImage);
                                } else {
                                    ImageLoader.loadGif(fbdx23Pic1Xz, AppConstants.unfocusedImage);
                                }
                            }
                        });

                        fbdx23Pic2Xz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (b) {
                                    ImageLoader.loadGif(fbdx23Pic2Xz, AppConstants.focusedImage);
                                } else {
                                    ImageLoader.loadGif(fbdx23Pic2Xz, AppConstants.unfocusedImage);
                                }
                            }
                        });

                        fbdx23Pic3Xz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (b) {
                                    ImageLoader.loadGif(fbdx23Pic3Xz, AppConstants.focusedImage);
                                } else {
                                    ImageLoader.loadGif(fbdx23Pic3Xz, AppConstants.unfocusedImage);
                                }
                            }
                        });

                        fbdx23Pic4Xz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (b) {
                                    ImageLoader.loadGif(fbdx23Pic4Xz, AppConstants.focusedImage);
                                } else {
                                    ImageLoader.loadGif(fbdx23Pic4Xz, AppConstants.unfocusedImage);
                                }
                            }
                        });

                        // The intro voice plays first. The home voice follows after 1.5 s, but
                        // only if the player has not started yet.
                        playVoice(FBDX5_6Activity.this.response.getData().getHrefPrefix() + FBDX5_6Activity.this.response.getData().getVoice());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isBeforeStart)
                                    return;
                                playVoice(FBDX5_6Activity.this.response.getData().getHrefPrefix() + FBDX5_6Activity.this.response.getData().getVoiceHome());
                            }
                        }, 1500);

                        sdwdj45GzPic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (b) {
                                    ImageLoader.loadGif(sdwdj45GzPic, AppConstants.focusedGzImage);
                                } else {
                                    ImageLoader.loadGif(sdwdj45GzPic, AppConstants.defaultImage);

                                }
                            }
                        });

                        // Each season tile shows its focus picture from entries 8 to 11 while
                        // focused and is blank otherwise, so only the focused tile carries an
                        // overlay.
                        fbdx45ChunXz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (b) {
                                    ImageLoader.loadGif(fbdx45ChunXz, FBDX5_6Activity.this.response.getData().getHrefPrefix() + FBDX5_6Activity.this.response.getData().getImagesList().get(8).getImageFocus());
                                } else {
                                    fbdx45ChunXz.setImageBitmap(null);
                                }
                            }
                        });

                        fbdx45XiaXz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (b) {
                                    ImageLoader.loadGif(fbdx45XiaXz, FBDX5_6Activity.this.response.getData().getHrefPrefix() + FBDX5_6Activity.this.response.getData().getImagesList().get(9).getImageFocus());
                                } else {
                                    fbdx45XiaXz.setImageBitmap(null);
                                }
                            }
                        });
                        fbdx45QiuXz.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (b) {
                                    ImageLoader.loadGif(fbdx45QiuXz, FBDX5_6Activity.this.response.getData().getHrefPrefix() + FBDX5_6Activity.this.response.getData().getImagesList().get(10).getImageFocus());
                                } else {
                                    fbdx45QiuXz.setImageBitmap(null);

                                }
                            }
                        });
                        fbdx45DongXz.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (b) {
                                    ImageLoader.loadGif(fbdx45DongXz, FBDX5_6Activity.this.response.getData().getHrefPrefix() + FBDX5_6Activity.this.response.getData().getImagesList().get(11).getImageFocus());
                                } else {
                                    fbdx45DongXz.setImageBitmap(null);
                                }
                            }
                        });
                        // Returning here skips the finish() call that follows the error branches.
                        return;
                    } else {
                        ToastUtil.showMessage(response.a().getMessage());
                    }
                } else {
                    ToastUtil.showError(1);
                }
                // Reached when the body is null or the code is not 200, so the screen closes after
                // the message.
                finish();
            }

            // The callback's other method b shows error 2 and also closes the screen.
            @Override
            public void b(d<ApiResponse> response) {
                super.b(response);
                ToastUtil.showError(2);
                finish();
            }
        });
    }


    /**
     * This shows the question for one season. A season that has already been passed is ignored,
     * but canSelect is set first so the next press still works.
     */
    private void showStage(int stage) {
        canSelect = true;
        // A finished season shows nothing new. Input is already re-opened above, so the player can
        // pick another tile.
        if (stage == 1 && springDone) {
            //第一阶段已通过，不能重复选择
            return;
        }
        if (stage == 2 && summerDone) {
            //第二阶段已通过，不能重复选择
            return;
        }
        if (stage == 3 && autumnDone) {
            //第三阶段已通过，不能重复选择
            return;
        }
        if (stage == 4 && winterDone) {
            //第四阶段已通过，不能重复选择
            return;
        }

        //重置题目数据
        answeredImage = new ArrayList<>();
        // stage changes only after the guards, so picking a finished tile leaves the current stage
        // as it was.
        this.stage = stage;
        //隐藏四季图片选择框
        fbdx45Cl.setVisibility(View.GONE);
        //获得焦点
        fbdx23Pic1Xz.requestFocus();
        //设置阶段背景图
        ImageLoader.loadGif(lhpt23Bj, response.getData().getHrefPrefix() + response.getData().getImagesList().get(stage == 1 ? 0 : stage == 2 ? 2 : stage == 3 ? 4 : 6).getBgImage());
        // The correct pair for stage s is entries 2s-2 and 2s-1. For example, stage 3 uses entries
        // 4 and 5.
        int[] correctIndexes = new int[2]; //本阶段两张正确图片的索引
        //设置题目图片
        fbdx23pic1.setVisibility(View.GONE); //第一图片iv
        fbdx23pic2.setVisibility(View.GONE); //第二图片iv
        fbdx23pic3.setVisibility(View.GONE); //第三图片iv
        fbdx23pic4.setVisibility(View.GONE); //第四图片iv
        fbdx23pic5.setVisibility(View.GONE); //第五图片iv
        fbdx23pic6.setVisibility(View.GONE); //第六图片iv
        fbdx23pic7.setVisibility(View.GONE);//第七图片iv
        fbdx23pic8.setVisibility(View.GONE); //第八图片iv

        // Only the two picture views of the current season are shown, and they are filled with
        // blurred pictures until they are found.
        switch (this.stage) {
            case 1:
                correctIndexes = new int[]{0, 1};
                fbdx23pic1.setVisibility(View.VISIBLE);
                fbdx23pic2.setVisibility(View.VISIBLE);
                ImageLoader.loadGif(fbdx23pic1, response.getData().getHrefPrefix() + response.getData().getImagesList().get(0).getImageBlur());
                ImageLoader.loadGif(fbdx23pic2, response.getData().getHrefPrefix() + response.getData().getImagesList().get(1).getImageBlur());

                break;
            case 2:
                correctIndexes = new int[]{2, 3};
                fbdx23pic3.setVisibility(View.VISIBLE);
                fbdx23pic4.setVisibility(View.VISIBLE);
                ImageLoader.loadGif(fbdx23pic3, response.getData().getHrefPrefix() + response.getData().getImagesList().get(2).getImageBlur());
                ImageLoader.loadGif(fbdx23pic4, response.getData().getHrefPrefix() + response.getData().getImagesList().get(3).getImageBlur());
                break;
            case 3:
                correctIndexes = new int[]{4, 5};
                fbdx23pic5.setVisibility(View.VISIBLE);
                fbdx23pic6.setVisibility(View.VISIBLE);
                ImageLoader.loadGif(fbdx23pic5, response.getData().getHrefPrefix() + response.getData().getImagesList().get(4).getImageBlur());
                ImageLoader.loadGif(fbdx23pic6, response.getData().getHrefPrefix() + response.getData().getImagesList().get(5).getImageBlur());
                break;
            case 4:
                correctIndexes = new int[]{6, 7};
                fbdx23pic7.setVisibility(View.VISIBLE);
                fbdx23pic8.setVisibility(View.VISIBLE);
                ImageLoader.loadGif(fbdx23pic7, response.getData().getHrefPrefix() + response.getData().getImagesList().get(6).getImageBlur());
                ImageLoader.loadGif(fbdx23pic8, response.getData().getHrefPrefix() + response.getData().getImagesList().get(7).getImageBlur());
                break;
        }

        // Both distractors start at 0 and are redrawn only while they collide. In stages 2-4,
        // index 0 is not a correct answer, so distractor1 keeps 0 without a draw.
        int distractor1 = 0; //其它1
        int distractor2 = 0; //其它2
        currentStageImage = new ArrayList<>();

        // nextInt(0, 8) returns an index from 0 to 7. For example, in stage 1 with pair {0,1},
        // distractor1 is drawn until it falls outside 0 and 1, say 5. Then distractor2 is drawn
        // until it avoids 0, 1 and 5.
        while (distractor1 == correctIndexes[0] || distractor1 == correctIndexes[1]) {
            distractor1 = random.nextInt(0, 8);
        }

        while (distractor2 == correctIndexes[0] || distractor2 == correctIndexes[1] || distractor2 == distractor1) {
            distractor2 = random.nextInt(0, 8);
        }

        // The two correct and two distractor images are shuffled, so a slot's position says
        // nothing about the answer. Slot k always stands for currentStageImage.get(k).
        currentStageImage.add(response.getData().getImagesList().get(correctIndexes[0]));
        currentStageImage.add(response.getData().getImagesList().get(correctIndexes[1]));
        currentStageImage.add(response.getData().getImagesList().get(distractor1));
        currentStageImage.add(response.getData().getImagesList().get(distractor2));
        Collections.shuffle(currentStageImage);

        //设置选项图片
        ImageLoader.loadGif(fbdx23Pic1XzIv, response.getData().getHrefPrefix() + currentStageImage.get(0).getImage());
        ImageLoader.loadGif(fbdx23Pic2XzIv, response.getData().getHrefPrefix() + currentStageImage.get(1).getImage());
        ImageLoader.loadGif(fbdx23Pic3XzIv, response.getData().getHrefPrefix() + currentStageImage.get(2).getImage());
        ImageLoader.loadGif(fbdx23Pic4XzIv, response.getData().getHrefPrefix() + currentStageImage.get(3).getImage());
    }


    /**
     * 选择
     */
    private void onSelectPressed() {
        //获取当前选中项
        View view = getWindow().getDecorView().findFocus();

        // The help button brings back the cover and the home voice and sets isBeforeStart.
        // canSelect stays false, and the next start press sets it true again.
        if (view.getId() == R.id.sdwdj_4_5_gz_pic) {
            isBeforeStart = true;
            ImageLoader.loadGif(sdwdj45Gz, response.getData().getHrefPrefix() + response.getData().getImages());
            playVoice(response.getData().getHrefPrefix() + response.getData().getVoiceHome());
            return;
        }
        //操作次数加一
        ++attempts;


        //判断当前选中项
        switch (view.getId()) {
            // Each option slot passes the id of the image shuffled into that position.
            case R.id.fbdx2_3_pic1_xz:
                checkAnswer(currentStageImage.get(0).getId());
                break;
            case R.id.fbdx2_3_pic2_xz:
                checkAnswer(currentStageImage.get(1).getId());
                break;
            case R.id.fbdx2_3_pic3_xz:
                checkAnswer(currentStageImage.get(2).getId());
                break;
            case R.id.fbdx2_3_pic4_xz:

                checkAnswer(currentStageImage.get(3).getId());
                break;
            // Tiles map to stages as spring 1, summer 2, autumn 3 and winter 4. The case order
            // does not matter.
            case R.id.fbdx4_5_chun_xz:
                showStage(1);
                break;
            case R.id.fbdx4_5_qiu_xz:
                showStage(3);
                break;
            case R.id.fbdx4_5_xia_xz:
                showStage(2);
                break;
            case R.id.fbdx4_5_dong_xz:
                showStage(4);
                break;
        }
    }

    /**
     * 判断是否回答正确
     */
    private void checkAnswer(int imageId) {

        //不是本阶段两张正确图片之一则回答错误
        // An answer is right only if it matches one of the stage's two pair ids, for example ids
        // at indices 4 or 5 in stage 3.
        if (imageId != response.getData().getImagesList().get(stage == 1 ? 0 : stage == 2 ? 2 : stage == 3 ? 4 : 6).getId() && imageId != response.getData().getImagesList().get(stage == 1 ? 1 : stage == 2 ? 3 : stage == 3 ? 5 : 7).getId()) {
            // An id outside the stage's pair counts as wrong, costs points and is not recorded in
            // answeredImage.
            showWrongFeedback();
            return;
        }

        //判断是不是回答过的
        if (answeredImage.contains(imageId)) {
            // Picking an already-found picture a second time also counts as wrong and costs
            // points.
            showWrongFeedback();
            return;
        }

        //判断是否是第一个
        if (imageId == response.getData().getImagesList().get(stage == 1 ? 0 : stage == 2 ? 2 : stage == 3 ? 4 : 6).getId()) {
            //替换当前选中图片
            ImageLoader.loadGif(stage == 1 ? fbdx23pic1 : stage == 2 ? fbdx23pic3 : stage == 3 ? fbdx23pic5 : fbdx23pic7, response.getData().getHrefPrefix() + response.getData().getImagesList().get(stage == 1 ? 0 : stage == 2 ? 2 : stage == 3 ? 4 : 6).getImageFocus());

            //1秒后显示正确效果
            Handler handler = new Handler();
            // The Runnable reads the stage field when it fires, 1 s later. Input stays blocked
            // (canSelect false) across both delays, about 2 s.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //去掉选中的
                    ImageView image;
                    // stage is read again when the runnable fires. showStage cannot run in
                    // between, because input stays closed until the feedback ends.
                    image = stage == 1 ? fbdx23pic1 : stage == 2 ? fbdx23pic3 : stage == 3 ? fbdx23pic5 : fbdx23pic7;
                    image.setImageBitmap(null);//隐藏
                    showCorrectFeedback();//显示正确提示
                }
            }, 1000);
        } else {
            //选中项已经确定正确,那么就是第二个图片选中，替换掉当前选中项
            ImageLoader.loadGif(stage == 1 ? fbdx23pic2 : stage == 2 ? fbdx23pic4 : stage == 3 ? fbdx23pic6 : fbdx23pic8, response.getData().getHrefPrefix() + response.getData().getImagesList().get(stage == 1 ? 1 : stage == 2 ? 3 : stage == 3 ? 5 : 7).getImageFocus());
            //1秒后显示正确效果
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //去掉选中的
                    ImageView image;
                    // This mirrors the first branch for the second picture of the pair. In stage
                    // 2, for example, it clears fbdx23pic4.
                    image = stage == 1 ? fbdx23pic2 : stage == 2 ? fbdx23pic4 : stage == 3 ? fbdx23pic6 : fbdx23pic8;
                    image.setImageBitmap(null);//隐藏
                    showCorrectFeedback(); //显示正确提示
                }
            }, 1000);
        }

        // The id is recorded right away, before the delayed feedback runs. So when
        // showCorrectFeedback's runnable checks the size, it already counts this answer.
        answeredImage.add(imageId);

    }


    /**
     * 显示正确反馈
     */
    private void showCorrectFeedback() {

        // Cancelling the timer and nulling the field means a later call finds no timer and skips
        // this step.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        //播放正确音频
        playVoice(response.getData().getHrefPrefix() + response.getData().getVoiceCorrect());
        ImageLoader.loadGif(fbdx23Succ, AppConstants.successImage);

        Handler handler = new Handler();
        // After 1 s the mark is cleared and input re-opens. Then the code checks whether the
        // season is complete.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fbdx23Succ.setImageBitmap(null);
                canSelect = true;
                // Two recorded ids mean both pictures of the pair were found. The season's tile
                // then shows its earned picture from entries 8 to 11, its done flag is set, and
                // the tile grid comes back with focus on spring.
                if (answeredImage.size() == 2) {
                    switch (stage) {
                        case 1:
                            ImageLoader.loadGif(fbdx45Chun, response.getData().getHrefPrefix() + response.getData().getImagesList().get(8).getImageShow());
                            springDone = true;
                            break;
                        case 2:
                            ImageLoader.loadGif(fbdx45Xia, response.getData().getHrefPrefix() + response.getData().getImagesList().get(9).getImageShow());
                            summerDone = true;
                            break;
                        case 3:
                            ImageLoader.loadGif(fbdx45Qiu, response.getData().getHrefPrefix() + response.getData().getImagesList().get(10).getImageShow());
                            autumnDone = true;
                            break;
                        case 4:
                            ImageLoader.loadGif(fbdx45Dong, response.getData().getHrefPrefix() + response.getData().getImagesList().get(11).getImageShow());
                            winterDone = true;
                            break;
                    }
                    //重新显示四季选择框
                    fbdx45Cl.setVisibility(View.VISIBLE);
                    fbdx45ChunXz.requestFocus();
                }

                // Once all four flags are true, isFinished makes the next centre press close the
                // screen.
                if (springDone && summerDone && autumnDone && winterDone) {
                    isFinished = true;
                    onGameComplete(currentScore);

                    ImageLoader.loadGif(sdwdj45Gz, response.getData().getHrefPrefix() + response.getData().getImagesFocus());
                    // The score shown here is the same currentScore passed to onGameComplete,
                    // which is between 60 and 100.
                    lhpt23Tv.setText("" + currentScore);
                    playVoice(response.getData().getHrefPrefix() + response.getData().getVoiceSuccess());
                }
            }
        }, 1000);
    }


    /**
     * 显示错误反馈
     */
    private void showWrongFeedback() {
        // With the guard of greater than 60, the score goes 100, 95, and so on down to 65 and then
        // 60, after which no further points are taken.
        if (currentScore > 60) {
            currentScore -= 5;
        }
        ImageLoader.loadGif(fbdx23Succ, AppConstants.errorImage);
        playVoice(response.getData().getHrefPrefix() + response.getData().getVoiceError());
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fbdx23Succ.setImageBitmap(null);
                // Input re-opens only after the error mark has been shown for 1 s, so a burst of
                // presses cannot stack penalties.
                canSelect = true;
            }
        }, 1000);
    }


}
