/*
 * Runs a four-round counting game controlled by a TV remote. Each round animates a first row of
 * flowers, shows a plus or minus sign, animates a second row, and then waits for the player to
 * pick the result from ten digit buttons. onCreate shows the home screen and plays its audio. The
 * first center-key press in onKeyDown starts round one through startRound, and later presses go to
 * handleSelection, which checks the focused digit against expectedResult. A right answer schedules
 * the next startRound after 500 ms, or calls showSuccess in round four; a wrong one calls
 * resetAfterError, which lowers the score and reopens input. The stage, answerable and
 * showingGuide fields are shared by all these paths and by the delayed Handler callbacks, which
 * all run on the main thread.
 */
package com.example.administrator.game.game_activity;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.game.BaseGameActivity;
import com.example.administrator.game.mitv.R;
import com.example.administrator.game.utile.ImageLoader;

import java.io.IOException;
import java.util.concurrent.ThreadLocalRandom;

/**
 * ButterKnife binds the views below in onCreate, so none of them may be touched before
 * ButterKnife.bind has run.
 */
public class SSXTC3_4Activity  extends BaseGameActivity {
    /**
     * showSuccess makes this visible and writes the final score into it.
     */
    @BindView(R.id.ssbb2_3_tv)
    TextView ssbb2_3_tv;
    /**
     * This and the next three views are the progress slots for rounds 1 to 4. A right answer loads
     * that round's plan image into the slot chosen by stage, and showSuccess fills the fourth
     * slot.
     */
    @BindView(R.id.ssbb2_3_left_pic)
    ImageView ssbb23LeftPic;
    @BindView(R.id.ssbb2_3_left_pic1)
    ImageView ssbb23LeftPic1;
    @BindView(R.id.ssbb2_3_left_pic3)
    ImageView ssbb23LeftPic3;
    @BindView(R.id.ssbb2_3_left_pic4)
    ImageView ssbb23LeftPic4;
    /**
     * When this guide button has focus, a center press replays the home picture and audio as a
     * rule overlay instead of answering.
     */
    @BindView(R.id.ssbb2_3_left_guize)
    ImageView ssbb23LeftGuize;
    /**
     * Shows the image of the digit the player picked. On a wrong answer the next view layers an
     * error animation over it, and both are cleared by resetAfterError or by the next startRound.
     */
    @BindView(R.id.ssbb2_3_yuansuan_jg)
    ImageView ssbb23YuansuanJg;
    @BindView(R.id.ssbb2_3_yuansuan_jg1)
    ImageView ssbb23YuansuanJg1;
    /**
     * These hold the left operand, the right operand and the operator between them. startRound
     * clears all three, and its callbacks fill them as the rows finish animating.
     */
    @BindView(R.id.ssbb2_3_yuansuan_left)
    ImageView ssbb23YuansuanLeft;
    @BindView(R.id.ssbb2_3_yuansuan_right)
    ImageView ssbb23YuansuanRight;
    @BindView(R.id.ssbb2_3_yuansuan_zhong)
    ImageView ssbb23YuansuanZhong;
    /**
     * These are the ten digit buttons. handleSelection maps the focused button's id to the digit 0
     * to 9 that it compares with expectedResult.
     */
    @BindView(R.id.ssbb2_3_sz0)
    ImageView ssbb23Sz0;
    @BindView(R.id.ssbb2_3_sz1)
    ImageView ssbb23Sz1;
    @BindView(R.id.ssbb2_3_sz2)
    ImageView ssbb23Sz2;
    @BindView(R.id.ssbb2_3_sz3)
    ImageView ssbb23Sz3;
    @BindView(R.id.ssbb2_3_sz4)
    ImageView ssbb23Sz4;
    @BindView(R.id.ssbb2_3_sz5)
    ImageView ssbb23Sz5;
    @BindView(R.id.ssbb2_3_sz6)
    ImageView ssbb23Sz6;
    @BindView(R.id.ssbb2_3_sz7)
    ImageView ssbb23Sz7;
    @BindView(R.id.ssbb2_3_sz8)
    ImageView ssbb23Sz8;
    @BindView(R.id.ssbb2_3_sz9)
    ImageView ssbb23Sz9;
    @BindView(R.id.ssbb2_3_pic2)
    ImageView ssbb2_3_pic2;
    @BindView(R.id.ssbb2_3_age)
    ImageView ssbb2_3_age;
    /**
     * Full-screen overlay that holds the home, rule and success pictures; clearing its bitmap
     * reveals the game board.
     */
    @BindView(R.id.ssbb2_3_pic)
    ImageView ssbb23Pic;
    /**
     * The first row holds itemCount flower views and the second holds changeCount flower views.
     * Both rows are emptied at the start of each round.
     */
    @BindView(R.id.ssxtc_ll1)
    LinearLayout ssxtc_ll1;
    @BindView(R.id.ssxtc_ll2)
    LinearLayout ssxtc_ll2;
    /**
     * 当前阶段
     * 0 初始化   ---- 开始游戏
     * 1 第一关
     * 2 第二关
     * 3 第三关
     * 4 第四关
     * 5 恭喜弹窗  ---- 点击确定关闭页面
     */
    private int stage = 0;
    /**
     * True only while a center press on a digit is accepted. It is set after the last second-row
     * flower appears, cleared as soon as one answer is taken, and set again 500 ms after a wrong
     * answer.
     */
    private boolean answerable = false;
    /**
     * Starts at 100 and loses 5 for each wrong answer, down to 60. It is passed to submitScore and
     * shown on the success screen.
     */
    private int score = 100;
    /**
     * True while the rule overlay opened from the guide button is up. The next center press only
     * dismisses it and does not answer.
     */
    private boolean showingGuide = false;
    /**
     * Makes the first dismissal of the rule overlay reset answerCount to 0, once per activity.
     */
    private boolean firstRun = true;
    /**
     * Number of flowers in the first row, which is the left operand.
     */
    private int itemCount = 0;
    /**
     * Number of flowers added or taken away, which is the right operand. It is drawn only when the
     * first-row animation ends and holds the previous round's value until then.
     */
    private int changeCount = 0;
    /**
     * itemCount plus or minus changeCount, compared with the picked digit. The ranges startRound
     * draws from keep it between 0 and 5.
     */
    private int expectedResult = 0;
    /**
     * Each round spends one unit of these two budgets, and a spent budget forces the other kind of
     * round. Over the four rounds, exactly two are additions and two are subtractions.
     */
    private int remainingAdds = 2;
    private int remainingDeletes = 2;
    /**
     * Chosen for each round from the two budgets. It decides the sign, the operand ranges and the
     * operator image.
     */
    private boolean isAddRound = false;

    /**
     * Set on the first key press, which always comes before the first startRound because
     * startRound is only reached from onKeyDown or from callbacks it schedules.
     */
    private ThreadLocalRandom random;
    //音频相关
    private AssetManager assets;

    /**
     * Ends the game after a right answer in round 4. It fills the fourth progress slot and submits
     * the score, then after 500 ms moves to stage 5, shows the success picture with the score and
     * plays the success sound. After that, the next center press closes the activity.
     */
    private void showSuccess() {
        ImageLoader.loadGif(ssbb23LeftPic4, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_plan_4.png");
        submitScore(score);
        // For 500 ms the board, with the fourth slot filled, stays visible before the success
        // overlay covers it.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stage = 5;
                // Clearing showingGuide lets the next center press reach the stage 5 check and
                // finish the activity, instead of only dismissing an overlay.
                showingGuide = false;
                ImageLoader.loadGif(ssbb23Pic, "http://203.0.113.2:8010/upload_puzzle//ssxtc/ssxtc_success.jpg");
                ssbb2_3_tv.setText(String.valueOf(score));
                ssbb2_3_tv.setVisibility(View.VISIBLE);
                //播音频
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                assets = getResources().getAssets();
                try {
                    AssetFileDescriptor assetFileDescriptor = assets.openFd("ssxtc_success.wav");
                    mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                    assetFileDescriptor.close();
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * Sets up one round: clears the operand images and both rows, picks addition or subtraction
     * from the remaining budgets, draws itemCount, then builds the first row and schedules its
     * animation. The operator, changeCount, expectedResult and the second row are decided only
     * inside the callback for the last first-row flower. answerable turns true only after the last
     * second-row flower appears.
     */
    private void startRound() {
        // Blocks answers during the animation so that a press cannot be checked against the
        // previous round's expectedResult.
        answerable = false;

        ssbb23YuansuanJg.setImageBitmap(null);
        ssbb23YuansuanJg1.setImageBitmap(null);
        ssbb23YuansuanLeft.setImageBitmap(null);
        ssbb23YuansuanZhong.setImageBitmap(null);
        ssbb23YuansuanRight.setImageBitmap(null);
        ssxtc_ll1.removeAllViews();
        ssxtc_ll2.removeAllViews();

        // Once one budget is spent, the other kind of round is forced. Otherwise nextInt(0, 2)
        // yields 0 or 1, and 0 means addition.
        if (remainingAdds == 0) {
            isAddRound = false;
        } else if (remainingDeletes == 0) {
            isAddRound = true;
        } else {
            isAddRound = random.nextInt(0, 2) == 0;
        }

        if (isAddRound) {
            remainingAdds--;
            // The upper bound of nextInt is exclusive, so an addition starts with 1 to 4 flowers
            // and a subtraction with 1 to 9.
            itemCount = random.nextInt(1, 5);
        } else {
            remainingDeletes--;
            itemCount = random.nextInt(1, 10);
        }

        //渲染panel1中元素
        for (int i = 0; i < itemCount; i++) {
            View itemView = View.inflate(this, R.layout.item_ssxtc, null);
            // Copied into an effectively final local so that the callbacks can tell which flower
            // they belong to.
            int flowerIndex = i;
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //渲染聚焦
                    ImageLoader.loadGif(itemView.findViewById(R.id.item_ssxtc_iv), "http://203.0.113.1/upload_puzzle//ssxtc/focus.gif?1");
                    //渲染panel3小花
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoader.loadGif(itemView.findViewById(R.id.item_ssxtc_iv), "http://203.0.113.2:8010/upload_puzzle//ssxtc/ssxtc_3.png");
                            // Only the last flower's callback goes on to show the left number and
                            // set up the second half of the round.
                            if (flowerIndex == itemCount - 1) {
                                //展示panel1先渲染左数字
                                ImageLoader.loadGif(ssbb23YuansuanLeft, "http://203.0.113.2:8010/upload_puzzle//ssxtc/ssxtc_left_" + itemCount + ".gif");
                                if (isAddRound) {
                                    ImageLoader.loadGif(ssbb23YuansuanZhong, "http://203.0.113.2:8010/upload_puzzle//ssxtc/ssxtc_add.png");
                                    // Keeps the sum at most 5. With itemCount 3 the draw is
                                    // nextInt(1, 3), so changeCount is 1 or 2 and expectedResult
                                    // is 4 or 5.
                                    changeCount = random.nextInt(1, 5 - itemCount + 1);
                                    expectedResult = itemCount + changeCount;
                                } else {
                                    ImageLoader.loadGif(ssbb23YuansuanZhong, "http://203.0.113.2:8010/upload_puzzle//ssxtc/ssxtc_delete.png");
                                    // Keeps the difference between 0 and 5. With itemCount 8,
                                    // changeCount is drawn from 3 to 8, giving 0 to 5; with
                                    // itemCount 4 it is drawn from 1 to 4, giving 0 to 3.
                                    changeCount = itemCount > 5 ? random.nextInt(itemCount - 5, itemCount + 1) : random.nextInt(1, itemCount + 1);
                                    expectedResult = itemCount - changeCount;
                                }

                                // The second row repeats the first row's timing, counted from when
                                // the last first-row flower appeared. The view built here is a new
                                // second-row view, separate from the first-row view captured
                                // above.
                                for (int j = 0; j < changeCount; j++) {
                                    View itemView = View.inflate(SSXTC3_4Activity.this, R.layout.item_ssxtc, null);
                                    int changeIndex = j;
                                    new android.os.Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ImageLoader.loadGif(itemView.findViewById(R.id.item_ssxtc_iv), "http://203.0.113.1/upload_puzzle//ssxtc/focus.gif?1");
                                            new android.os.Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ImageLoader.loadGif(itemView.findViewById(R.id.item_ssxtc_iv), "http://203.0.113.2:8010/upload_puzzle//ssxtc/ssxtc_3_show.png");
                                                    // The last second-row flower shows the right number
                                                    // and opens input.
                                                    if (changeIndex == changeCount - 1) {
                                                        ImageLoader.loadGif(ssbb23YuansuanRight, "http://203.0.113.2:8010/upload_puzzle//ssxtc/ssxtc_left_" + changeCount + ".gif");
                                                        answerable = true;
                                                    }
                                                }
                                            }, 300);
                                        }
                                    }, (j + 1) * 300);

                                    // Views are added at once and only their images change later,
                                    // so each row holds all of its views from the start of the
                                    // animation.
                                    ssxtc_ll2.addView(itemView);
                                }
                            }
                        }
                    }, 300);
                }
            }, (i + 1) * 300);

            ssxtc_ll1.addView(itemView);
        }
    }

    /**
     * Binds the views, runs initView, starts the home audio and loads the home, logo and
     * background images. The game itself waits for the first center press.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ssxtc3_4);
        ButterKnife.bind(this);
        initView();
        //播音频
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        assets = getResources().getAssets();
        try {
            AssetFileDescriptor assetFileDescriptor = assets.openFd("ssxtc_home.wav");
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The home picture stays on the full-screen overlay until the first center press clears
        // it.
        ImageLoader.loadGif(ssbb23Pic, "http://203.0.113.2:8010/upload_puzzle//ssxtc/ssxtc_home.jpg");
        ImageLoader.loadGif(ssbb2_3_age, "http://203.0.113.2:8010/upload_puzzle//page/epg/logo_3-4.png");
        ImageLoader.loadGif(ssbb2_3_pic2, "http://203.0.113.2:8010/upload_puzzle//ssxtc/ssxtc_3-4_bg.jpg");
    }

    /**
     * Only the center key drives the game. Every key, handled or not, is still passed to the
     * superclass afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // ThreadLocalRandom.current() is fetched here on the main thread, and the rounds draw
        // numbers only in main-thread callbacks.
        if (random == null) {
            random = ThreadLocalRandom.current();
        }

        switch (keyCode) {
            // This class ignores Enter, which only reaches the superclass handler.
            case KeyEvent.KEYCODE_ENTER:
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // The checks run in order: an open rule overlay is dismissed first, then stage 5
                // closes the page, then stage 0 starts round one. Only otherwise is the press
                // treated as a choice.
                if (showingGuide) {
                    // The first time the rule overlay is closed, answerCount is reset to 0; later
                    // closings leave it unchanged.
                    if (firstRun) {
                        answerCount = 0;
                        firstRun = false;
                    }
                    showingGuide = false;
                    ssbb23Pic.setImageBitmap(null);
                    // Halts the home audio that handleSelection's rule branch started.
                    mediaPlayer.stop();
                    break;
                }
                if (stage == 5) {//弹窗确认,关闭页面
                    finish();
                    break;
                }
                // Round one starts here. random was set at the top of this method, so startRound
                // can draw from it.
                if (stage == 0) {//开始游戏
                    ssbb23Pic.setImageBitmap(null);
                    mediaPlayer.stop();
                    stage = 1;
                    startRound();
                    break;
                }
                // Clears whatever overlay was showing before the choice is handled.
                ssbb23Pic.setImageBitmap(null);
                handleSelection();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Acts on the view that has focus. The guide button opens the rule overlay at any time, while
     * a digit button is checked against expectedResult only when answerable is true.
     */
    private void handleSelection() {
        // Focus comes from the window's view tree, so the choice is whichever view the remote last
        // moved focus to.
        View focusedView = this.getWindow().getDecorView().findFocus();
        if (focusedView.getId() == R.id.ssbb2_3_left_guize) {
            //进入规则
            showingGuide = true;
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            assets = getResources().getAssets();
            try {
                AssetFileDescriptor assetFileDescriptor = assets.openFd("ssxtc_home.wav");
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                assetFileDescriptor.close();
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ImageLoader.loadGif(ssbb23Pic, "http://203.0.113.2:8010/upload_puzzle//ssxtc/ssxtc_home.jpg");
            return;
        }
        // Digit presses during the animation, or while a previous answer is being handled, are
        // dropped without effect.
        if (!answerable) {
            return;
        }
        // Clearing answerable at once stops a second press from counting before the 500 ms
        // follow-up runs.
        answerable = false;
        answerCount++;

        // Each of the ten cases follows the same pattern with its own digit. It shows the picked
        // digit, then either advances on a match or shows the error overlay and lowers the score.
        switch (focusedView.getId()) {
            case R.id.ssbb2_3_sz0:
                ImageLoader.loadGif(ssbb23YuansuanJg, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_total_0.png");
                if (expectedResult == 0) {
                    // In round 4 a right answer ends the game instead of scheduling a fifth round.
                    if (stage == 4) {
                        showSuccess();
                        break;
                    }
                    playAudio("http://203.0.113.2:8010/upload_puzzle/mp3/success/correct.wav");
                    // Picks the progress slot for the current round. Stage 4 does not reach this
                    // line, because that case breaks after showSuccess above.
                    ImageLoader.loadGif(stage == 1 ? ssbb23LeftPic : stage == 2 ? ssbb23LeftPic1 : stage == 3 ? ssbb23LeftPic3 : ssbb23LeftPic4, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                    // After 500 ms, stage is raised and the next round starts. answerable stays
                    // false through that gap and through the new round's animation.
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stage++;
                            startRound();
                        }
                    }, 500);
                } else {
                    ImageLoader.loadGif(ssbb23YuansuanJg1, "http://203.0.113.2:8010/upload_puzzle//ssxtc/errorFocus.gif");
                    // resetAfterError reopens input after 500 ms, so the player can try again in
                    // the same round with the same numbers.
                    resetAfterError();
                    playAudio("http://203.0.113.2:8010/upload_puzzle/mp3/error/xyx.wav");
                }
                break;
            case R.id.ssbb2_3_sz1:
                ImageLoader.loadGif(ssbb23YuansuanJg, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_total_1.png");
                if (expectedResult == 1) {
                    if (stage == 4) {
                        showSuccess();
                        break;
                    }
                    playAudio("http://203.0.113.2:8010/upload_puzzle/mp3/success/correct.wav");
                    ImageLoader.loadGif(stage == 1 ? ssbb23LeftPic : stage == 2 ? ssbb23LeftPic1 : stage == 3 ? ssbb23LeftPic3 : ssbb23LeftPic4, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stage++;
                            startRound();
                        }
                    }, 500);
                } else {
                    ImageLoader.loadGif(ssbb23YuansuanJg1, "http://203.0.113.2:8010/upload_puzzle//ssxtc/errorFocus.gif");
                    resetAfterError();
                    playAudio("http://203.0.113.2:8010/upload_puzzle/mp3/error/xyx.wav");
                }
                break;
            case R.id.ssbb2_3_sz2:
                ImageLoader.loadGif(ssbb23YuansuanJg, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_total_2.png");
                if (expectedResult == 2) {
                    if (stage == 4) {
                        showSuccess();
                        break;
                    }
                    playAudio("http://203.0.113.2:8010/upload_puzzle/mp3/success/correct.wav");
                    ImageLoader.loadGif(stage == 1 ? ssbb23LeftPic : stage == 2 ? ssbb23LeftPic1 : stage == 3 ? ssbb23LeftPic3 : ssbb23LeftPic4, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stage++;
                            startRound();
                        }
                    }, 500);
                } else {
                    ImageLoader.loadGif(ssbb23YuansuanJg1, "http://203.0.113.2:8010/upload_puzzle//ssxtc/errorFocus.gif");
                    resetAfterError();
                    playAudio("http://203.0.113.2:8010/upload_puzzle/mp3/error/xyx.wav");
                }
                break;
            case R.id.ssbb2_3_sz3:
                ImageLoader.loadGif(ssbb23YuansuanJg, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_total_3.png");
                if (expectedResult == 3) {
                    if (stage == 4) {
                        showSuccess();
                        break;
                    }
                    playAudio("http://203.0.113.2:8010/upload_puzzle/mp3/success/correct.wav");
                    ImageLoader.loadGif(stage == 1 ? ssbb23LeftPic : stage == 2 ? ssbb23LeftPic1 : stage == 3 ? ssbb23LeftPic3 : ssbb23LeftPic4, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stage++;
                            startRound();
                        }
                    }, 500);
                } else {
                    ImageLoader.loadGif(ssbb23YuansuanJg1, "http://203.0.113.2:8010/upload_puzzle//ssxtc/errorFocus.gif");
                    resetAfterError();
                    playAudio("http://203.0.113.2:8010/upload_puzzle/mp3/error/xyx.wav");
                }
                break;
            case R.id.ssbb2_3_sz4:
                ImageLoader.loadGif(ssbb23YuansuanJg, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_total_4.png");
                if (expectedResult == 4) {
                    if (stage == 4) {
                        showSuccess();
                        break;
                    }
                    playAudio("http://203.0.113.2:8010/upload_puzzle/mp3/success/correct.wav");
                    ImageLoader.loadGif(stage == 1 ? ssbb23LeftPic : stage == 2 ? ssbb23LeftPic1 : stage == 3 ? ssbb23LeftPic3 : ssbb23LeftPic4, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stage++;
                            startRound();
                        }
                    }, 500);
                } else {
                    ImageLoader.loadGif(ssbb23YuansuanJg1, "http://203.0.113.2:8010/upload_puzzle//ssxtc/errorFocus.gif");
                    resetAfterError();
                    playAudio("http://203.0.113.2:8010/upload_puzzle/mp3/error/xyx.wav");
                }
                break;
            case R.id.ssbb2_3_sz5:
                ImageLoader.loadGif(ssbb23YuansuanJg, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_total_5.png");
                if (expectedResult == 5) {
                    if (stage == 4) {
                        showSuccess();
                        break;
                    }
                    playAudio("http://203.0.113.2:8010/upload_puzzle/mp3/success/correct.wav");
                    ImageLoader.loadGif(stage == 1 ? ssbb23LeftPic : stage == 2 ? ssbb23LeftPic1 : stage == 3 ? ssbb23LeftPic3 : ssbb23LeftPic4, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stage++;
                            startRound();
                        }
                    }, 500);
                } else {
                    ImageLoader.loadGif(ssbb23YuansuanJg1, "http://203.0.113.2:8010/upload_puzzle//ssxtc/errorFocus.gif");
                    resetAfterError();
                    playAudio("http://203.0.113.2:8010/upload_puzzle/mp3/error/xyx.wav");
                }
                break;
            case R.id.ssbb2_3_sz6:
                ImageLoader.loadGif(ssbb23YuansuanJg, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_total_6.png");
                if (expectedResult == 6) {
                    if (stage == 4) {
                        showSuccess();
                        break;
                    }
                    playAudio("http://203.0.113.2:8010/upload_puzzle/mp3/success/correct.wav");
                    ImageLoader.loadGif(stage == 1 ? ssbb23LeftPic : stage == 2 ? ssbb23LeftPic1 : stage == 3 ? ssbb23LeftPic3 : ssbb23LeftPic4, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stage++;
                            startRound();
                        }
                    }, 500);
                } else {
                    ImageLoader.loadGif(ssbb23YuansuanJg1, "http://203.0.113.2:8010/upload_puzzle//ssxtc/errorFocus.gif");
                    resetAfterError();
                    playAudio("http://203.0.113.2:8010/upload_puzzle/mp3/error/xyx.wav");
                }
                break;
            case R.id.ssbb2_3_sz7:
                ImageLoader.loadGif(ssbb23YuansuanJg, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_total_7.png");
                if (expectedResult == 7) {
                    if (stage == 4) {
                        showSuccess();
                        break;
                    }
                    playAudio("http://203.0.113.2:8010/upload_puzzle/mp3/success/correct.wav");
                    ImageLoader.loadGif(stage == 1 ? ssbb23LeftPic : stage == 2 ? ssbb23LeftPic1 : stage == 3 ? ssbb23LeftPic3 : ssbb23LeftPic4, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stage++;
                            startRound();
                        }
                    }, 500);
                } else {
                    ImageLoader.loadGif(ssbb23YuansuanJg1, "http://203.0.113.2:8010/upload_puzzle//ssxtc/errorFocus.gif");
                    resetAfterError();
                    playAudio("http://203.0.113.2:8010/upload_puzzle/mp3/error/xyx.wav");
                }
                break;
            case R.id.ssbb2_3_sz8:
                ImageLoader.loadGif(ssbb23YuansuanJg, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_total_8.png");
                if (expectedResult == 8) {
                    if (stage == 4) {
                        showSuccess();
                        break;
                    }
                    playAudio("http://203.0.113.2:8010/upload_puzzle/mp3/success/correct.wav");
                    ImageLoader.loadGif(stage == 1 ? ssbb23LeftPic : stage == 2 ? ssbb23LeftPic1 : stage == 3 ? ssbb23LeftPic3 : ssbb23LeftPic4, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stage++;
                            startRound();
                        }
                    }, 500);
                } else {
                    ImageLoader.loadGif(ssbb23YuansuanJg1, "http://203.0.113.2:8010/upload_puzzle//ssxtc/errorFocus.gif");
                    resetAfterError();
                    playAudio("http://203.0.113.2:8010/upload_puzzle/mp3/error/xyx.wav");
                }
                break;
            case R.id.ssbb2_3_sz9:
                ImageLoader.loadGif(ssbb23YuansuanJg, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_total_9.png");
                if (expectedResult == 9) {
                    if (stage == 4) {
                        showSuccess();
                        break;
                    }
                    playAudio("http://203.0.113.2:8010/upload_puzzle/mp3/success/correct.wav");
                    ImageLoader.loadGif(stage == 1 ? ssbb23LeftPic : stage == 2 ? ssbb23LeftPic1 : stage == 3 ? ssbb23LeftPic3 : ssbb23LeftPic4, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stage++;
                            startRound();
                        }
                    }, 500);
                } else {
                    // Takes the same steps as the other wrong-answer branches, except that the
                    // sound starts before the images.
                    playAudio("http://203.0.113.2:8010/upload_puzzle/mp3/error/xyx.wav");
                    ImageLoader.loadGif(ssbb23YuansuanJg1, "http://203.0.113.2:8010/upload_puzzle//ssxtc/errorFocus.gif");
                    resetAfterError();
                }
                break;
        }
    }

    /**
     * Charges a wrong answer, then after 500 ms clears the picked digit and the error overlay and
     * accepts answers again.
     */
    private void resetAfterError() {
        // 答错扣5分，最低不低于60分
        score = score > 60 ? score - 5 : score;
        // The delay keeps the error feedback on screen and input closed for 500 ms.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ssbb23YuansuanJg.setImageBitmap(null);
                ssbb23YuansuanJg1.setImageBitmap(null);
                answerable = true;
            }
        }, 500);
    }
}
