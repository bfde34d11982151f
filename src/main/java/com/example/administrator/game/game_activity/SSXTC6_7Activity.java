/*
 * Runs a timed arithmetic game of four questions, driven only by the remote's center key. Each
 * question animates a row of items for the first number and a second row for the operand, then
 * picks an operator and stores the expected answer. The player answers by pressing on a focused
 * digit image, once for answers below 10 and twice, in order, for larger ones. Shared fields
 * (stage, awaitingInput, inputBuffer, score, timedOut, showingGuide) carry state between
 * onKeyDown, the delayed Handler callbacks and checkAnswer. A correct answer advances the stage
 * and restarts the 15-second countdown; the fourth submits the score and shows the success screen.
 */
package com.example.administrator.game.game_activity;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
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

public class SSXTC6_7Activity extends BaseGameActivity {
    /**
     * Made visible only on the success screen, where it shows the final score.
     */
    @BindView(R.id.ssbb2_3_tv)
    TextView ssbb2_3_tv;
    /**
     * Full-screen picture layer for the home, rule, timeout and success images; most center
     * presses clear it.
     */
    @BindView(R.id.ssbb2_3_pic)
    ImageView ssbb23Pic;
    @BindView(R.id.ssbb2_3_age)
    ImageView ssbb2_3_age;
    @BindView(R.id.ssbb2_3_pic2)
    ImageView ssbb2_3_pic2;
    //游戏规则图片
    @BindView(R.id.ssbb2_3_left_guize)
    ImageView ssbb23LeftGuize;
    //关卡进度图片
    @BindView(R.id.ssbb2_3_left_pic)
    ImageView ssbb23LeftPic;
    /**
     * Together with ssbb23LeftPic above and the two bindings below, these are progress slots. Each
     * is filled when its question is solved: LeftPic for question 1, LeftPic1 for 2, LeftPic3 for
     * 3 and LeftPic4 for 4.
     */
    @BindView(R.id.ssbb2_3_left_pic1)
    ImageView ssbb23LeftPic1;
    @BindView(R.id.ssbb2_3_left_pic3)
    ImageView ssbb23LeftPic3;
    @BindView(R.id.ssbb2_3_left_pic4)
    ImageView ssbb23LeftPic4;
    //出题gif
    @BindView(R.id.ssxtc_ll1)
    LinearLayout ssxtc_ll1;
    //选题gif
    @BindView(R.id.ssxtc_ll2)
    LinearLayout ssxtc_ll2;
    //数字图片
    @BindView(R.id.ssbb2_3_sz0)
    ImageView ssbb23Sz0;
    /**
     * handleFocusedSelection maps each digit image to its digit by view id, so whichever one has
     * focus acts as the pressed key.
     */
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
    //结果对错选择图片
    @BindView(R.id.ssbb2_3_yuansuan_jg)
    ImageView ssbb23YuansuanJg;
    /**
     * Jg shows the first or only pressed digit and Jg11 the second. Jg1 and Jg12 receive the error
     * marker. All four are cleared together after a wrong answer or when a new question starts.
     */
    @BindView(R.id.ssbb2_3_yuansuan_jg1)
    ImageView ssbb23YuansuanJg1;
    @BindView(R.id.ssbb2_3_yuansuan_jg11)
    ImageView ssbb23YuansuanJg11;
    @BindView(R.id.ssbb2_3_yuansuan_jg12)
    ImageView ssbb23YuansuanJg12;
    //运算符左中右
    @BindView(R.id.ssbb2_3_yuansuan_left)
    ImageView ssbb23YuansuanLeft;
    /**
     * Operator image shown between the left and right count images, chosen from operationCode.
     */
    @BindView(R.id.ssbb2_3_yuansuan_zhong)
    ImageView ssbb23YuansuanZhong;
    @BindView(R.id.ssbb2_3_yuansuan_right)
    ImageView ssbb23YuansuanRight;
    //时钟
    @BindView(R.id.ssbb2_3_yuansuan_shizhong)
    ImageView ssbb2_3_yuansuan_shizhong;
    //时钟文本
    @BindView(R.id.ssbb2_3_yuansuan_shizhong_num)
    TextView ssbb2_3_yuansuan_shizhong_num;


    /**
     * Prefix for the progress and digit images; each call site appends its own path, which starts
     * with a slash.
     */
    private static final String BASE_URL = "http://203.0.113.10/upload_puzzle/";
    /**
     * Kept so each new question can cancel the previous timer before starting its own, and so
     * onDestroy can stop it.
     */
    private CountDownTimer countDownTimer;

    private AssetManager assets;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ssxtc3_4);
        ButterKnife.bind(this);

        // Must follow ButterKnife.bind because resetGame writes to the bound views. It also
        // releases the inherited mediaPlayer, which therefore has to exist before this line runs.
        resetGame();
        initGameSession();
    }


    // 0：未开始，1~4：第一至第四题，5：已过关
    private int stage = 0, score = 100;

    // 是否处于等待输入状态
    private boolean awaitingInput = false;

    // 是否正在显示规则
    private boolean showingGuide = false;

    // 超时状态
    private boolean timedOut = false;

    // 随机数
    private java.util.concurrent.ThreadLocalRandom random;


    /**
     * State of the current question: itemCount is the left number, operand the right one, and
     * expectedResult the value checkAnswer compares against. operand and expectedResult are only
     * set once the left row's animation ends.
     */
    private int itemCount = 0, operand = 0, expectedResult = 0;

    /**
     * Limits the answerCount reset to the first time the rules screen is closed.
     */
    private boolean firstGuide = true;

    /**
     * Holds the first digit of a two-digit answer; an empty string means no digit has been entered
     * yet.
     */
    private String inputBuffer = "";


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The random source is fetched lazily here. generateQuestion depends on it, which works
        // because it is only reached through this method or through callbacks it started.
        if (random == null) random = java.util.concurrent.ThreadLocalRandom.current();

        switch (keyCode) {
            // The branches below are checked in order: timeout, open rules, finished game, then
            // start or answer. Every key, including this one, still reaches super.onKeyDown.
            case KeyEvent.KEYCODE_DPAD_CENTER:

                // 超时动作
                if (timedOut) {
                    // After a timeout, any center press returns to stage 0 and the home screen,
                    // whatever question was showing.
                    resetGame();
                    break;
                }

                // 显示规则时
                if (showingGuide) {

                    // 第一次阅读游戏规则后重置计数
                    if (firstGuide) {
                        answerCount = 0;
                        firstGuide = false;
                    }


                    // Closing the rules clears the overlay and stops the rule sound but leaves
                    // stage and the current question untouched, so play resumes where it was.
                    showingGuide = false;
                    ssbb23Pic.setImageBitmap(null);
                    mediaPlayer.stop();
                    break;
                }

                // 游戏已结束，退出
                if (stage == 5) {
                    // Stage 5 is set only in showSuccess's delayed callback, so this exit happens
                    // only after the success screen has appeared.
                    finish();
                    break;
                }
                if (stage == 0) {
                    ssbb23Pic.setImageBitmap(null);
                    mediaPlayer.stop();
                    // The first press starts question 1 and its timer together, so the item
                    // animation counts against the 15 seconds.
                    stage = 1;
                    generateQuestion();
                    startCountdown();
                } else {
                    ssbb23Pic.setImageBitmap(null);
                    // In stages 1 to 4, a press either opens the rules or answers, depending on
                    // the focused view.
                    handleFocusedSelection();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 重置游戏所有状态
     */
    private void resetGame() {
        stage = 0;
        score = 100;
        awaitingInput = false;
        showingGuide = false;
        inputBuffer = "";
        timedOut = false;
        // The player is released and recreated rather than reused, since a released MediaPlayer
        // cannot be prepared again. An IOException while loading the sound from assets is only
        // logged, and the game continues silently.
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        this.assets = this.getResources().getAssets();
        try {
            AssetFileDescriptor openFd = this.assets.openFd("ssxtc_home.wav");
            mediaPlayer.setDataSource(openFd.getFileDescriptor(), openFd.getStartOffset(), openFd.getLength());
            openFd.close();
            this.mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ImageLoader.loadGif(ssbb23Pic, "http://203.0.113.20:8010/upload_puzzle//ssxtc/ssxtc_home.jpg");
        ImageLoader.loadGif(ssbb2_3_age, "http://203.0.113.20:8010/upload_puzzle//page/epg/logo_6-7.png");
        ImageLoader.loadGif(ssbb2_3_pic2, "http://203.0.113.20:8010/upload_puzzle//ssxtc/ssxtc_6-7_bg.jpg");
        ImageLoader.loadGif(ssbb2_3_yuansuan_shizhong, "http://203.0.113.20:8010/upload_puzzle//ssxtc/time.png");
        // Resets the clock label; once a question starts, each countdown tick overwrites it.
        ssbb2_3_yuansuan_shizhong_num.setText("90");
        // Clears all progress slots so a restarted game shows no solved questions.
        ssbb23LeftPic.setImageBitmap(null);
        ssbb23LeftPic1.setImageBitmap(null);
        ssbb23LeftPic3.setImageBitmap(null);
        ssbb23LeftPic4.setImageBitmap(null);
    }

    /**
     * 开始一关倒计时
     */
    private void startCountdown() {
        // Cancelling first keeps only one timer alive, so an earlier question's onFinish cannot
        // fire during the next question.
        if (countDownTimer != null) countDownTimer.cancel();
        // Runs 15 s in 1 s ticks. The label shows millisUntilFinished / 1000 truncated, so 14999
        // ms shows 14.
        countDownTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onFinish() {
                // With timedOut set, onKeyDown restarts the game on the next center press before
                // any answer handling.
                timedOut = true;
                ImageLoader.loadGif(ssbb23Pic, "http://203.0.113.20:8010/upload_puzzle//ssxtc/ssxtc_error.jpg");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                ssbb2_3_yuansuan_shizhong_num.setText(String.valueOf(millisUntilFinished / 1000));
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * 显示游戏成功界面
     */
    private void showSuccess() {
        // Stops the clock so it cannot time out over the success screen.
        if (countDownTimer != null) countDownTimer.cancel();
        // The score submitted is the value after any deductions, between 60 and 100.
        submitScore(score);
        ImageLoader.loadGif(ssbb23LeftPic4, BASE_URL + "/ssxtc/ssxtc_plan_4.png");
        // After 500 ms the success picture, the score text and the success sound appear. Stage
        // becomes 5 only here, so the next center press closes the activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stage = 5;
                showingGuide = false;
                ImageLoader.loadGif(ssbb23Pic, "http://203.0.113.20:8010/upload_puzzle//ssxtc/ssxtc_success.jpg");
                ssbb2_3_tv.setText(String.valueOf(score));
                ssbb2_3_tv.setVisibility(View.VISIBLE);
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                assets = getResources().getAssets();
                try {
                    AssetFileDescriptor openFd = assets.openFd("ssxtc_success.wav");
                    mediaPlayer.setDataSource(openFd.getFileDescriptor(), openFd.getStartOffset(), openFd.getLength());
                    openFd.close();
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * 自动生成题目和结果的方法
     */
    private void generateQuestion() {
        // Blocks input until the last operand item has been drawn, and clears the previous
        // question's result images, operator images and both rows.
        awaitingInput = false;
        ssbb23YuansuanJg.setImageBitmap(null);
        ssbb23YuansuanJg1.setImageBitmap(null);
        ssbb23YuansuanJg11.setImageBitmap(null);
        ssbb23YuansuanJg12.setImageBitmap(null);
        ssbb23YuansuanLeft.setImageBitmap(null);
        ssbb23YuansuanZhong.setImageBitmap(null);
        ssbb23YuansuanRight.setImageBitmap(null);
        ssxtc_ll1.removeAllViews();
        ssxtc_ll2.removeAllViews();
        // nextInt(1, 5) yields 1 to 4. Codes 1, 2 and 3 add, subtract and multiply; code 4 takes
        // the fixed-pair branch further down.
        int operationCode = random.nextInt(1, 5);
        int variant = 0;
        // For code 4 the left number is drawn only from 4, 6, 8 and 9, so every pair chosen later
        // divides evenly.
        if (operationCode == 4) {
            variant = random.nextInt(1, 5);
            if (variant == 1) {
                itemCount = 4;
            } else if (variant == 2) {
                itemCount = 6;
            } else if (variant == 3) {
                itemCount = 8;
            } else {
                itemCount = 9;
            }
        } else {
            itemCount = random.nextInt(1, 10);
        }
        // Every item view is added to the row at once, but each gets its focus animation at
        // (i+1)*300 ms and its final picture 300 ms after that. With 3 items, the pictures settle
        // at 600, 900 and 1200 ms.
        for (int i = 0; i < itemCount; i++) {
            final View itemView = View.inflate(this, R.layout.item_ssxtc, null);
            final int itemIndex = i;
            final int variantCopy = variant;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.loadGif((ImageView) itemView.findViewById(R.id.item_ssxtc_iv), BASE_URL + "/ssxtc/focus.gif?1");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoader.loadGif((ImageView) itemView.findViewById(R.id.item_ssxtc_iv), "http://203.0.113.20:8010/upload_puzzle//ssxtc/ssxtc_4.png");
                            // Only the last item's callback chooses the operator and operand, so
                            // they appear after the whole left row has been shown.
                            if (itemIndex == itemCount - 1) {
                                ImageLoader.loadGif(ssbb23YuansuanLeft, "http://203.0.113.20:8010/upload_puzzle//ssxtc/ssxtc_left_" + itemCount + ".gif");
                                if (operationCode == 1) {
                                    ImageLoader.loadGif(ssbb23YuansuanZhong, "http://203.0.113.20:8010/upload_puzzle//ssxtc/ssxtc_add.png");
                                    // Addition answers run from 2 to 18; answers above 9 need two
                                    // digit presses.
                                    operand = random.nextInt(1, 10);
                                    expectedResult = itemCount + operand;
                                } else if (operationCode == 2) {
                                    ImageLoader.loadGif(ssbb23YuansuanZhong, "http://203.0.113.20:8010/upload_puzzle//ssxtc/ssxtc_delete.png");
                                    // The subtraction operand is 1 to itemCount, so the answer is
                                    // 0 to itemCount−1 and never negative. For example, 5 items
                                    // with operand 5 gives 0.
                                    operand = random.nextInt(1, itemCount + 1);
                                    expectedResult = itemCount - operand;
                                } else if (operationCode == 3) {
                                    ImageLoader.loadGif(ssbb23YuansuanZhong, "http://203.0.113.20:8010/upload_puzzle//ssxtc/ssxtc_mul.png");
                                    operand = random.nextInt(1, 10);
                                    // Products can reach 9 × 9 = 81.
                                    expectedResult = itemCount * operand;
                                } else {
                                    ImageLoader.loadGif(ssbb23YuansuanZhong, "http://203.0.113.20:8010/upload_puzzle//ssxtc/ssxtc_div.png");
                                    // 除法题的被除数固定为 4、6、8、9，结果直接给出
                                    if (variantCopy == 1) {
                                        operand = 2;
                                        expectedResult = 2;
                                    } else if (variantCopy == 2) {
                                        // With 6 items the operand is 3 or 2 and the answer is the
                                        // other, since 6 ÷ 3 = 2 and 6 ÷ 2 = 3. With 8 the pair is
                                        // 2 and 4, swapped the same way. The cases for 4 and 9 are
                                        // fixed at 2 and 3.
                                        operand = random.nextInt(0, 2) == 0 ? 3 : 2;
                                        expectedResult = operand == 2 ? 3 : 2;
                                    } else if (variantCopy == 3) {
                                        operand = random.nextInt(0, 2) == 0 ? 2 : 4;
                                        expectedResult = operand == 4 ? 2 : 4;
                                    } else {
                                        operand = 3;
                                        expectedResult = 3;
                                    }
                                }
                                // The operand row is timed from this moment the same way as the
                                // left row. Input therefore opens (operand+1)*300 ms after the
                                // left row ends; operand 2, for example, adds 900 ms.
                                for (int j = 0; j < operand; j++) {
                                    final View operandView = View.inflate(SSXTC6_7Activity.this, R.layout.item_ssxtc, null);
                                    final int operandIndex = j;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ImageLoader.loadGif((ImageView) operandView.findViewById(R.id.item_ssxtc_iv), BASE_URL + "/ssxtc/focus.gif?1");
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ImageLoader.loadGif((ImageView) operandView.findViewById(R.id.item_ssxtc_iv), "http://203.0.113.20:8010/upload_puzzle//ssxtc/ssxtc_4_show.png");
                                                    if (operandIndex == operand - 1) {
                                                        ImageLoader.loadGif(ssbb23YuansuanRight, "http://203.0.113.20:8010/upload_puzzle//ssxtc/ssxtc_left_" + operand + ".gif");
                                                        // Only at this point can a digit press be accepted
                                                        // for the question.
                                                        awaitingInput = true;
                                                    }
                                                }
                                            }, 300);
                                        }
                                    }, (j + 1) * 300);
                                    ssxtc_ll2.addView(operandView);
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
     * Interprets a center press in stages 1 to 4 from the focused view. The rules image reopens
     * the rule screen with its sound even while a question is animating. Any other press is
     * ignored until awaitingInput is true.
     */
    private void handleFocusedSelection() {
        View currentFocusedView = getWindow().getDecorView().findFocus();
        if (currentFocusedView.getId() == R.id.ssbb2_3_left_guize) {
            showingGuide = true;
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            this.assets = this.getResources().getAssets();
            try {
                AssetFileDescriptor openFd = this.assets.openFd("ssxtc_home.wav");
                mediaPlayer.setDataSource(openFd.getFileDescriptor(), openFd.getStartOffset(), openFd.getLength());
                openFd.close();
                this.mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ImageLoader.loadGif(ssbb23Pic, "http://203.0.113.20:8010/upload_puzzle//ssxtc/ssxtc_home.jpg");
            return;
        }
        if (!awaitingInput) return;
        // Cleared before checking so that repeated presses during the 500 ms feedback or the next
        // question's animation are dropped. checkAnswer or resetInputAfterError turns it back on.
        awaitingInput = false;
        // The inherited answerCount counts every accepted press, including wrong ones and the
        // first digit of a two-digit answer.
        answerCount++;
        switch (currentFocusedView.getId()) {
            case R.id.ssbb2_3_sz0:
                checkAnswer(0);
                break;
            case R.id.ssbb2_3_sz1:
                checkAnswer(1);
                break;
            case R.id.ssbb2_3_sz2:
                checkAnswer(2);
                break;
            case R.id.ssbb2_3_sz3:
                checkAnswer(3);
                break;
            case R.id.ssbb2_3_sz4:
                checkAnswer(4);
                break;
            case R.id.ssbb2_3_sz5:
                checkAnswer(5);
                break;
            case R.id.ssbb2_3_sz6:
                checkAnswer(6);
                break;
            case R.id.ssbb2_3_sz7:
                checkAnswer(7);
                break;
            case R.id.ssbb2_3_sz8:
                checkAnswer(8);
                break;
            case R.id.ssbb2_3_sz9:
                checkAnswer(9);
                break;
        }
    }

    /**
     * Here pressedDigit is the digit the player pressed, 0 to 9, not the operation code.
     */
    private void checkAnswer(int pressedDigit) {
        if (expectedResult < 10) {
            ImageLoader.loadGif(ssbb23YuansuanJg, BASE_URL + "/ssxtc/ssxtc_total_" + pressedDigit + ".png");
            if (expectedResult != pressedDigit) {
                ImageLoader.loadGif(ssbb23YuansuanJg1, "http://203.0.113.20:8010/upload_puzzle//ssxtc/errorFocus.gif");
                resetInputAfterError();
            } else {
                // The fourth correct answer ends the game through showSuccess instead of
                // advancing.
                if (stage == 4) {
                    showSuccess();
                } else {
                    playAudio("http://203.0.113.20:8010/upload_puzzle/mp3/success/correct.wav");
                    // Marks the solved question in its own progress slot, chosen by the current
                    // stage.
                    if (stage == 1) {
                        ImageLoader.loadGif(ssbb23LeftPic, BASE_URL + "/ssxtc/ssxtc_plan_" + stage + ".png");
                    } else if (stage == 2) {
                        ImageLoader.loadGif(ssbb23LeftPic1, BASE_URL + "/ssxtc/ssxtc_plan_" + stage + ".png");
                    } else if (stage == 3) {
                        ImageLoader.loadGif(ssbb23LeftPic3, BASE_URL + "/ssxtc/ssxtc_plan_" + stage + ".png");
                    } else {
                        ImageLoader.loadGif(ssbb23LeftPic4, BASE_URL + "/ssxtc/ssxtc_plan_" + stage + ".png");
                    }
                    // The 500 ms delay lets the correct sound and progress image show before the
                    // next question clears the board. Stage is advanced only inside the callback,
                    // and awaitingInput stays false until then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stage++;
                            generateQuestion();
                            startCountdown();
                        }
                    }, 500);
                }
            }
        } else {
            if (TextUtils.isEmpty(inputBuffer)) {
                // The first digit is shown and stored without being judged, and input reopens for
                // the second digit.
                inputBuffer = String.valueOf(pressedDigit);
                ImageLoader.loadGif(ssbb23YuansuanJg, BASE_URL + "/ssxtc/ssxtc_total_" + pressedDigit + ".png");
                awaitingInput = true;
            } else {
                ImageLoader.loadGif(ssbb23YuansuanJg11, BASE_URL + "/ssxtc/ssxtc_total_" + pressedDigit + ".png");
                // Joins the stored and new digits. With an expected answer of 12, pressing 1 then
                // 2 gives "12", which is 12 and matches. Pressing 2 then 1 gives 21, which counts
                // as wrong and clears both digits.
                if (expectedResult != Integer.valueOf(inputBuffer + pressedDigit)) {
                    ImageLoader.loadGif(ssbb23YuansuanJg1, "http://203.0.113.20:8010/upload_puzzle//ssxtc/errorFocus.gif");
                    ImageLoader.loadGif(ssbb23YuansuanJg12, "http://203.0.113.20:8010/upload_puzzle//ssxtc/errorFocus.gif");
                    resetInputAfterError();
                    playAudio("http://203.0.113.20:8010/upload_puzzle/mp3/error/xyx.wav");
                } else {
                    // Emptied so the next two-digit answer starts again from its first digit.
                    inputBuffer = "";
                    if (stage == 4) {
                        showSuccess();
                    } else {
                        playAudio("http://203.0.113.20:8010/upload_puzzle/mp3/success/correct.wav");
                        if (stage == 1) {
                            ImageLoader.loadGif(ssbb23LeftPic, BASE_URL + "/ssxtc/ssxtc_plan_" + stage + ".png");
                        } else if (stage == 2) {
                            ImageLoader.loadGif(ssbb23LeftPic1, BASE_URL + "/ssxtc/ssxtc_plan_" + stage + ".png");
                        } else if (stage == 3) {
                            ImageLoader.loadGif(ssbb23LeftPic3, BASE_URL + "/ssxtc/ssxtc_plan_" + stage + ".png");
                        } else {
                            ImageLoader.loadGif(ssbb23LeftPic4, BASE_URL + "/ssxtc/ssxtc_plan_" + stage + ".png");
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stage++;
                                generateQuestion();
                                startCountdown();
                            }
                        }, 500);
                    }
                }
            }
        }
    }

    /**
     * 扣分并清除输入
     */
    private void resetInputAfterError() {
        // Each wrong answer costs 5 points while the score is above 60. A score of 100 falls to 60
        // after eight wrong answers and then stays there.
        if (score > 60) {
            score -= 5;
        }
        // The wrong digits and error markers stay visible for 500 ms. Then everything is cleared
        // and the same question accepts input again, while the countdown keeps running.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ssbb23YuansuanJg.setImageBitmap(null);
                ssbb23YuansuanJg1.setImageBitmap(null);
                ssbb23YuansuanJg11.setImageBitmap(null);
                ssbb23YuansuanJg12.setImageBitmap(null);
                inputBuffer = "";
                awaitingInput = true;
            }
        }, 500);
    }
}
