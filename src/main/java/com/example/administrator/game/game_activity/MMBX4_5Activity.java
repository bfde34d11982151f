/*
 * Runs a three-round picture quiz driven by D-pad keys. It downloads the game data, shows a rules
 * page, then asks the player which of four number strings matches the seq values of three shuffled
 * pictures. loadData fills the screen and installs focus highlights. The first ENTER leaves the
 * rules page and calls setupRound; later presses go through handleSelection to showCorrect or
 * showWrong. All three share the canAnswer gate with onKeyDown: it closes on each answer and a
 * delayed handler step reopens it, while showCorrect advances round until the third correct pick
 * sets finished.
 */
package com.example.administrator.game.game_activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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

public class MMBX4_5Activity extends BaseGameActivity {

    /**
     * 是否停留在规则说明界面
     */
    private boolean idle = true;

    /**
     * Pool the current round is drawn from; setupRound rebuilds it from scratch on every round, so
     * nothing carries over between rounds.
     */
    private List<ApiResponse.GameData.GameImage.LhptExtra> imageItems;
    /**
     * The four option strings in display order: index i is the text of option i+1, and
     * handleSelection compares the focused option against the same index.
     */
    private List<String> choices;
    /**
     * Score awarded at the end: each wrong pick takes 5 while it is above 60, so it never drops
     * below 60 (100, 95, ... 65, 60, then stays 60); two wrong picks end the game with 90.
     */
    private int points = 100;
    /**
     * Concatenated seq values of the three pictures shown this round, for example "211"; set by
     * setupRound and matched by exact string equality.
     */
    String correctAnswer;
    /**
     * Rules image area: it holds the rules picture while idle, is cleared once answering starts,
     * and shows the focus image when the game is finished.
     */
    @BindView(R.id.sdwdj_4_5_gz)
    ImageView sdwdj45Gz;


    @BindView(R.id.mmbx3_4_xz1_tv)
    TextView mmbx34Xz1Tv;
    @BindView(R.id.mmbx3_4_xz2_tv)
    TextView mmbx34Xz2Tv;
    @BindView(R.id.mmbx3_4_xz3_tv)
    TextView mmbx34Xz3Tv;
    @BindView(R.id.mmbx3_4_xz4_tv)
    TextView mmbx34Xz4Tv;
    @BindView(R.id.lhpt_23_bj)
    ImageView lhpt23Bj;
    /**
     * Receives the final points as text when the third round is answered correctly.
     */
    @BindView(R.id.lhpt_23_tv)
    TextView lhpt23Tv;
    /**
     * Main picture that plays the correct animation and is reset to the default picture between
     * rounds.
     */
    @BindView(R.id.yldtz_23_pic)
    ImageView yldtz23Pic;
    @BindView(R.id.yldtz_23_img1)
    ImageView yldtz23Img1;
    @BindView(R.id.yldtz_23_img2)
    ImageView yldtz23Img2;
    @BindView(R.id.yldtz_23_img3)
    ImageView yldtz23Img3;
    /**
     * Focusable button that returns to the rules page; handleSelection checks its id before any
     * option id.
     */
    @BindView(R.id.sdwdj_4_5_gz_pic)
    ImageView sdwdj45GzPic;
    /**
     * The four focusable options; the focused one shows the focus image and loses it on blur.
     */
    @BindView(R.id.mmbx3_4_xz1)
    ImageView mmbx34Xz1;
    @BindView(R.id.mmbx3_4_xz2)
    ImageView mmbx34Xz2;
    @BindView(R.id.mmbx3_4_xz3)
    ImageView mmbx34Xz3;
    @BindView(R.id.mmbx3_4_xz4)
    ImageView mmbx34Xz4;
    /**
     * Overlays on the options where the correct or wrong animation plays; the delayed step in
     * showCorrect or showWrong clears them again.
     */
    @BindView(R.id.mmbx3_4_xz1_succ)
    ImageView mmbx34Xz1Succ;
    @BindView(R.id.mmbx3_4_xz2_succ)
    ImageView mmbx34Xz2Succ;
    @BindView(R.id.mmbx3_4_xz3_succ)
    ImageView mmbx34Xz3Succ;
    @BindView(R.id.mmbx3_4_xz4_succ)
    ImageView mmbx34Xz4Succ;
    @BindView(R.id.mmbx3_4_xz1_11)
    ImageView mmbx34Xz11;
    @BindView(R.id.mmbx3_4_xz2_22)
    ImageView mmbx34Xz22;
    @BindView(R.id.mmbx3_4_xz3_33)
    ImageView mmbx34Xz33;
    @BindView(R.id.mmbx3_4_xz4_44)
    ImageView mmbx34Xz44;
    @BindView(R.id.yldtz_23_pic1)
    ImageView yldtz23Pic1;
    @BindView(R.id.yldtz_23_pic2)
    ImageView yldtz23Pic2;
    @BindView(R.id.ssbb_23_age)
    ImageView ssbb23Age;

    private int maxAttempts = 3;
    private int score = 0;
    /**
     * Current round, 1 to 3; a correct pick in round 3 ends the game instead of advancing.
     */
    private int round = 1;
    private int level = 1;
    /**
     * Once true, canAnswer stays closed and the next ENTER closes the screen.
     */
    private boolean finished = false;//是否完成
    private boolean restartPending = false;//是否需要重新开始

    private CountDownTimer countDownTimer;
    // Runs the delayed voice and feedback steps; what is still waiting is dropped when the screen
    // is destroyed.
    private Handler handler = new Handler();
    /**
     * 游戏的接口数据
     */
    private ApiResponse gameData;
    /**
     * Closed by onKeyDown before each answer so repeated ENTER presses during the feedback delay
     * are ignored; the delayed steps in showCorrect and showWrong, and the return from the rules
     * page, reopen it.
     */
    private boolean canAnswer = true;

    private int pressCount = 0;

    /**
     * Keeps startGame and setupRound to the first exit from the rules page, so returning to the
     * rules and back keeps the same round and options.
     */
    private boolean firstRun = true;//是否首次开始答题

    /**
     * Taken in onCreate on the main thread; setupRound uses it from key events and the main-thread
     * handler, so it stays on the thread it was taken on.
     */
    private ThreadLocalRandom random;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mmbx4_5);
        // Views must be bound before loadData, because its callback loads images into them.
        ButterKnife.bind(this);
        random = ThreadLocalRandom.current();
        loadData();
    }

    /**
     * Any pending timer is cancelled first. The option overlay and main picture play the correct
     * animation for 2 seconds, and canAnswer stays closed the whole time. After that, round 3
     * finishes the game, and any earlier round moves to a fresh setupRound.
     */
    private void showCorrect(final ImageView image) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // 播放正确语音和动画
        playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceCorrect());
        ImageLoader.loadAnimatedImage(image, AppConstants.CORRECT_ANIM);
        // 加载正确效果后再执行后续操作
        ImageLoader.loadAnimatedImage(yldtz23Pic, AppConstants.PIC_CORRECT_ANIM);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                image.setImageBitmap(null);
                // Final round: canAnswer is deliberately left closed, so the next ENTER reaches
                // the finished branch and exits.
                if (round == 3) {
                    finished = true;
                    addScore(points);
                    ImageLoader.loadGif(sdwdj45Gz, gameData.getData().getHrefPrefix() + (gameData.getData().getImagesFocus()));
                    lhpt23Tv.setText(points + "");
                    playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceSuccess());
                } else {
                    ImageLoader.loadGif(yldtz23Pic, AppConstants.PIC_DEFAULT);
                    canAnswer = true;
                    round++;
                    setupRound();
                }
            }
        }, 2000);
    }

    /**
     * Leaves the round and its options as they are. Only the points drop, and answering reopens
     * after one second, so the player can try another option.
     */
    private void showWrong( final ImageView image) {
        if (points > 60) {
            points -= 5;
        }

        ImageLoader.loadAnimatedImage(image, AppConstants.WRONG_ANIM);
        playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceError());

        // 显示错误效果后延时恢复答题
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                image.setImageBitmap(null);
                canAnswer = true;

            }
        }, 1000);
    }


    /**
     * The launching intent must carry a Bundle extra named "bundle" whose "id" selects the game
     * data. The data must also hold at least one entry in getImagesList(), since the first entry
     * is loaded at once.
     */
    private void loadData() {
        com.c.a.a_2.a(AppConstants.GAME_DATA_URL)
                .a(this)
                .a("id", getIntent().getBundleExtra("bundle").getInt("id"))
                .a(new LoadingJsonCallback<ApiResponse>(this, ApiResponse.class) {
                    @Override
                    public void a(d<ApiResponse> response) {
                        // A body with code 200 fills the screen and returns early. Any other code
                        // shows the server message, and a missing body shows error 1; both then
                        // fall through to finish().
                        if (response.a() != null) {
                            if (response.a().getCode() == 200) {
                                gameData = response.a();
                                //记载背景和头部
                                ImageLoader.loadGif(lhpt23Bj, gameData.getData().getHrefPrefix() + gameData.getData().getBgImages());
                                ImageLoader.loadGif(sdwdj45Gz, gameData.getData().getHrefPrefix() + gameData.getData().getImages());
                                ImageLoader.loadGif(ssbb23Age, gameData.getData().getHrefPrefix() + gameData.getData().getLogo());
                                playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoice());
                                // Option 1 is drawn as focused up front to match the focus
                                // onKeyDown gives it when play starts.
                                ImageLoader.loadGif(mmbx34Xz1, AppConstants.OPTION_FOCUS);
                                ImageLoader.loadGif(sdwdj45GzPic, AppConstants.RULE_BUTTON_NORMAL);
                                //加载第一组图片
                                ImageLoader.loadGif(yldtz23Pic2, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(0).getBgImage());
                                ImageLoader.loadGif(yldtz23Pic1, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(0).getImage());

                                ImageLoader.loadGif(yldtz23Pic, AppConstants.PIC_DEFAULT);

                                ImageLoader.loadGif(mmbx34Xz11, AppConstants.OPTION_BACKGROUND);
                                ImageLoader.loadGif(mmbx34Xz22, AppConstants.OPTION_BACKGROUND);
                                ImageLoader.loadGif(mmbx34Xz33, AppConstants.OPTION_BACKGROUND);
                                ImageLoader.loadGif(mmbx34Xz44, AppConstants.OPTION_BACKGROUND);

                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The home voice plays after 1.5 seconds only if the
                                        // player is still on the rules page; pressing ENTER sooner
                                        // skips it.
                                        if (!idle) {
                                            return;
                                        }
                                        playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceHome());
                                    }
                                }, 1500);
                                sdwdj45GzPic.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            ImageLoader.loadGif(sdwdj45GzPic, AppConstants.RULE_BUTTON_FOCUSED);
                                        } else {
                                            ImageLoader.loadGif(sdwdj45GzPic, AppConstants.RULE_BUTTON_NORMAL);
                                        }
                                    }
                                });
                                // Each option shows the focus image while focused and clears it on
                                // blur, so only the focused option is highlighted.
                                mmbx34Xz1.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            ImageLoader.loadGif(mmbx34Xz1, AppConstants.OPTION_FOCUS);

                                        } else {
                                            mmbx34Xz1.setImageBitmap(null);
                                        }
                                    }
                                });
                                mmbx34Xz2.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            ImageLoader.loadGif(mmbx34Xz2, AppConstants.OPTION_FOCUS);

                                        } else {
                                            mmbx34Xz2.setImageBitmap(null);
                                        }
                                    }
                                });
                                mmbx34Xz3.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            ImageLoader.loadGif(mmbx34Xz3, AppConstants.OPTION_FOCUS);

                                        } else {
                                            mmbx34Xz3.setImageBitmap(null);
                                        }
                                    }
                                });
                                mmbx34Xz4.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            ImageLoader.loadGif(mmbx34Xz4, AppConstants.OPTION_FOCUS);

                                        } else {
                                            mmbx34Xz4.setImageBitmap(null);
                                        }
                                    }
                                });
                                // Skips the finish() below, which is reached only when the data
                                // could not be used.
                                return;
                            } else {
                                ToastUtil.showMessage(response.a().getMessage());
                            }
                        } else {
                            ToastUtil.showError(1);
                        }
                        finish();
                    }

                    @Override
                    public void b(d<ApiResponse> response) {
                        // After the superclass handling, shows error 2 and closes the screen,
                        // because there is no data to play with.
                        super.b(response);
                        ToastUtil.showError(2);
                        finish();
                    }
                });
    }


    /**
     * Precondition: the image entries hold at least one extra item, so the tripled pool has at
     * least three elements for get(0..2).
     */
    private void setupRound() {

        imageItems = new ArrayList<>();
        choices = new ArrayList<>();
        for (int j = 0; j < gameData.getData().getImagesList().size(); j++) {
            for (int i = 0; i < gameData.getData().getImagesList().get(j).getExtraList().size(); i++) {
                // 每张图片添加三次到集合中
               imageItems.add(gameData.getData().getImagesList().get(j).getExtraList().get(i));
            }
        }
        // The second and third passes repeat the first. For example, extras with seq 1 and 2 give
        // the pool [1,2,1,2,1,2], so the same picture may appear more than once among the three
        // shown.
        for (int j = 0; j < gameData.getData().getImagesList().size(); j++) {
            for (int i = 0; i < gameData.getData().getImagesList().get(j).getExtraList().size(); i++) {
                imageItems.add(gameData.getData().getImagesList().get(j).getExtraList().get(i));
            }
        }
        for (int j = 0; j < gameData.getData().getImagesList().size(); j++) {
            for (int i = 0; i < gameData.getData().getImagesList().get(j).getExtraList().size(); i++) {

                imageItems.add(gameData.getData().getImagesList().get(j).getExtraList().get(i));
            }
        }
        // 随机打乱集合中的顺序
        Collections.shuffle(imageItems);
        // 显示前三个打乱后的图片
        ImageLoader.loadGif(yldtz23Img1, gameData.getData().getHrefPrefix() + imageItems.get(0).getImage());
        // After the shuffle, the first three pool items are the round's pictures. For example,
        // seqs 2, 1, 1 produce correctAnswer "211".
        ImageLoader.loadGif(yldtz23Img2, gameData.getData().getHrefPrefix() + imageItems.get(1).getImage());
        ImageLoader.loadGif(yldtz23Img3, gameData.getData().getHrefPrefix() + imageItems.get(2).getImage());
        correctAnswer = String.valueOf(imageItems.get(0).getSeq()) + String.valueOf(imageItems.get(1).getSeq()) + String.valueOf(imageItems.get(2).getSeq());
        // 随机生成三个干扰答案，且互不相同
        String wrongAnswer1 = String.valueOf(imageItems.get(random.nextInt(0, imageItems.size())).getSeq()) + String.valueOf(imageItems.get(random.nextInt(0, imageItems.size())).getSeq()) + String.valueOf(imageItems.get(random.nextInt(0, imageItems.size())).getSeq());
        String wrongAnswer2 = String.valueOf(imageItems.get(random.nextInt(0, imageItems.size())).getSeq()) + String.valueOf(imageItems.get(random.nextInt(0, imageItems.size())).getSeq()) + String.valueOf(imageItems.get(random.nextInt(0, imageItems.size())).getSeq());
        String wrongAnswer3 = String.valueOf(imageItems.get(random.nextInt(0, imageItems.size())).getSeq()) + String.valueOf(imageItems.get(random.nextInt(0, imageItems.size())).getSeq()) + String.valueOf(imageItems.get(random.nextInt(0, imageItems.size())).getSeq());
        // With a single seq in the whole pool no option can differ from the answer, so the redraw
        // loops below run only when a second seq exists; otherwise all four options show the answer.
        boolean oneSeq = true;
        for (ApiResponse.GameData.GameImage.LhptExtra item : imageItems) {
            oneSeq = oneSeq && item.getSeq() == imageItems.get(0).getSeq();
        }
        if (!oneSeq) {
            // Each loop redraws until its string differs from the answer and from every earlier
            // distractor. With two distinct seqs there are 8 possible strings, so four different
            // ones can always be found.
            while (wrongAnswer1.equals(correctAnswer)) {
                wrongAnswer1 = String.valueOf(imageItems.get(random.nextInt(0, imageItems.size())).getSeq()) + String.valueOf(imageItems.get(random.nextInt(0, imageItems.size())).getSeq()) + String.valueOf(imageItems.get(random.nextInt(0, imageItems.size())).getSeq());
            }
            while (wrongAnswer2.equals(correctAnswer) || wrongAnswer2.equals(wrongAnswer1)) {
                wrongAnswer2 = String.valueOf(imageItems.get(random.nextInt(0, imageItems.size())).getSeq()) + String.valueOf(imageItems.get(random.nextInt(0, imageItems.size())).getSeq()) + String.valueOf(imageItems.get(random.nextInt(0, imageItems.size())).getSeq());
            }
            while (wrongAnswer3.equals(correctAnswer) || wrongAnswer3.equals(wrongAnswer2) || wrongAnswer3.equals(wrongAnswer1)) {
                wrongAnswer3 = String.valueOf(imageItems.get(random.nextInt(0, imageItems.size())).getSeq()) + String.valueOf(imageItems.get(random.nextInt(0, imageItems.size())).getSeq()) + String.valueOf(imageItems.get(random.nextInt(0, imageItems.size())).getSeq());
            }
        }
        // 构建选择按钮的数字，包括正确答案和干扰答案
        choices.add(correctAnswer);
        choices.add(wrongAnswer1);
        choices.add(wrongAnswer2);
        choices.add(wrongAnswer3);
        // 随机打乱选择按钮的数字
        Collections.shuffle(choices);
        // 显示选择按钮的数字
        mmbx34Xz1Tv.setText(choices.get(0));
        mmbx34Xz2Tv.setText(choices.get(1));
        mmbx34Xz3Tv.setText(choices.get(2));
        mmbx34Xz4Tv.setText(choices.get(3));
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Center and Enter act the same; every other key goes straight to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Until the game data has arrived there is nothing to start or answer.
                if (gameData == null) {
                    break;
                }
                // The order matters: finished is checked before idle and answering, so a finished
                // game only exits.
                if (finished) {
                    // 游戏已完成且点击确认，退出游戏
                    finish();
                } else if (restartPending) {
                    // 游戏需要重新开始，执行重置
                    round = 1;
                    restartPending = false;
                    idle = true;
                    firstRun = true;
                    loadData();  // 重置数据并开始新一轮
                } else if (idle) {
                    // 离开说明界面，开始答题并停止说明语音
                    mmbx34Xz1.requestFocus();
                    if (firstRun) {
                        firstRun = false;
                        // clickCount is reset on the first start and counts each answer in
                        // handleSelection.
                        clickCount = 0;
                        startGame();
                        setupRound();
                    }
                    canAnswer = true;
                    idle = false;
                    sdwdj45Gz.setImageBitmap(null);
                    voicePlayer.stop();
                } else {
                    // 处理用户点击
                    sdwdj45Gz.setImageBitmap(null);
                    if (canAnswer) {
                        canAnswer = false;
                        handleSelection();
                    }
                }
                break;
        }

        // The key is always passed on to the superclass, which gives the return value, including
        // after this method has handled it.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen drops the steps still waiting, so the home voice or the next round
        // does not come after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Acts on whichever view holds focus. The rules button returns to the rules page with its
     * picture and home voice. An option is checked by comparing correctAnswer with choices at that
     * option's index, and the result plays on that option's overlay.
     */
    private void handleSelection() {
        View focusedView = getWindow().getDecorView().findFocus();
        if (focusedView.getId() == R.id.sdwdj_4_5_gz_pic) {
            idle = true;
            ImageLoader.loadGif(sdwdj45Gz, gameData.getData().getHrefPrefix() + gameData.getData().getImages());
            playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceHome());
        } else {
            // Counted before the option switch, so every pick, right or wrong, adds one.
            clickCount++;
            switch (focusedView.getId()) {
                case R.id.mmbx3_4_xz1:
                    // 点击了第1个按钮
                    if (correctAnswer.equals(choices.get(0))) {
                        showCorrect(mmbx34Xz1Succ);
                    } else
                        showWrong( mmbx34Xz1Succ);
                    break;
                case R.id.mmbx3_4_xz2:
                    // 点击了第2个按钮
                    if (correctAnswer.equals(choices.get(1))) {
                        showCorrect( mmbx34Xz2Succ);
                    } else
                        showWrong( mmbx34Xz2Succ);
                    break;
                case R.id.mmbx3_4_xz3:
                    // 点击了第3个按钮
                    if (correctAnswer.equals(choices.get(2))) {
                        showCorrect( mmbx34Xz3Succ);
                    } else
                        showWrong( mmbx34Xz3Succ);
                    break;
                case R.id.mmbx3_4_xz4:
                    // 点击了第4个按钮
                    if (correctAnswer.equals(choices.get(3))) {
                        showCorrect( mmbx34Xz4Succ);
                    } else
                        showWrong( mmbx34Xz4Succ);
                    break;
            }
        }
    }


}
