/*
 * Runs a remote-control quiz: three pictures are shown, and the player picks, from four option
 * texts, the one that lists their seq values in display order. onCreate binds the views and calls
 * loadData, whose success handler draws the screen and sets focus listeners. The first OK press in
 * onKeyDown calls startGame and shuffleOptions; later presses go through checkAnswer to
 * showCorrectFeedback or showWrongFeedback. These steps share round, points and the flags
 * introPlaying, canAnswer, gameOver and firstStart, and the feedback methods give input back only
 * after a delay on handler. The fifth correct round ends the game and submits points.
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

public class MMBX6_7Activity extends BaseGameActivity {

    /**
     * Null until loadData's handler receives a response with code 200; onKeyDown ignores OK until
     * then, and the other methods read it without a check.
     */
    ApiResponse dataResponse;
    /**
     * Full-size image that shows the getImages picture while the intro is up or help is pressed,
     * is cleared when play starts, and shows the getImagesFocus picture at game end.
     */
    @BindView(R.id.sdwdj_4_5_gz)
    ImageView sdwdj45Gz;
    /**
     * Four option frames; checkAnswer maps them, in this order, to optionTexts indexes 0 to 3.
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
     * Option texts, filled from optionTexts in the same index order as the frames.
     */
    @BindView(R.id.mmbx3_4_xz1_tv)
    TextView mmbx34Xz1Tv;
    @BindView(R.id.mmbx3_4_xz2_tv)
    TextView mmbx34Xz2Tv;
    @BindView(R.id.mmbx3_4_xz3_tv)
    TextView mmbx34Xz3Tv;
    @BindView(R.id.mmbx3_4_xz4_tv)
    TextView mmbx34Xz4Tv;
    /**
     * Per-option marks: the correct or wrong effect is drawn here and cleared when the feedback
     * delay ends.
     */
    @BindView(R.id.mmbx3_4_xz1Succ)
    ImageView mmbx34Xz1Succ;
    @BindView(R.id.mmbx3_4_xz2Succ)
    ImageView mmbx34Xz2Succ;
    @BindView(R.id.mmbx3_4_xz3Succ)
    ImageView mmbx34Xz3Succ;
    @BindView(R.id.mmbx3_4_xz4Succ)
    ImageView mmbx34Xz4Succ;
    @BindView(R.id.mmbx3_4_xz11)
    ImageView mmbx34Xz11;
    @BindView(R.id.mmbx3_4_xz22)
    ImageView mmbx34Xz22;
    @BindView(R.id.mmbx3_4_xz33)
    ImageView mmbx34Xz33;
    @BindView(R.id.mmbx3_4_xz44)
    ImageView mmbx34Xz44;

    @BindView(R.id.lhpt_2_3_bj)
    ImageView lhpt23Bj;
    @BindView(R.id.sdwdj_4_5_gz_pic)
    ImageView sdwdj45GzPic;
    @BindView(R.id.ssbb_2_3_age)
    ImageView ssbb23Age;
    /**
     * Status picture: the correct effect after a right answer, and back to normal for each new
     * round.
     */
    @BindView(R.id.yldtz_2_3_pic)
    ImageView yldtz23Pic;
    @BindView(R.id.yldtz_2_3_pic2)
    ImageView yldtz23Pic2;
    @BindView(R.id.yldtz_2_3_pic1)
    ImageView yldtz23Pic1;
    /**
     * Shows the final points when the game ends.
     */
    @BindView(R.id.lhpt_2_3_tv)
    TextView lhpt23Tv;
    /**
     * The three pictures of a round, showing candidates 0, 1 and 2 after the shuffle.
     */
    @BindView(R.id.yldtz_2_3_img1)
    ImageView yldtz23Img1;
    @BindView(R.id.yldtz_2_3_img2)
    ImageView yldtz23Img2;
    @BindView(R.id.yldtz_2_3_img3)
    ImageView yldtz23Img3;
    private int maxRounds = 3;
    private int score = 0;
    /**
     * Round counts up from 1 and rises only on a non-final correct answer, so round == 5 marks the
     * fifth correct answer.
     */
    private int round = 1, level = 1;
    private boolean gameOver = false;
    private boolean restartPending = false;
    /**
     * True while the intro or help image is up; the next OK press then starts or resumes play
     * instead of answering.
     */
    private boolean introPlaying = true;
    /**
     * Cleared on each answer press, so presses are ignored until a feedback delay sets it back.
     */
    private boolean canAnswer = true;

    private CountDownTimer countDownTimer;
    // Runs the delayed voice and feedback steps; what is still waiting is dropped when the screen
    // is destroyed.
    private Handler handler = new Handler();
    /**
     * Starts at 100 and loses 5 per wrong answer only while above 60, so it never drops below 60.
     */
    private int points = 100;
    private int wrongCount = 0;
    /**
     * Rebuilt on every deal; holds each extra of every image three times.
     */
    private List<ApiResponse.GameData.GameImage.LhptExtra> candidates;
    /**
     * Answer plus three decoys after shuffling; index i is shown on option i+1.
     */
    private List<String> optionTexts;
    String answerKey;
    private ThreadLocalRandom random;
    /**
     * Lets the intro branch of onKeyDown deal the first round once; a return from help only
     * resumes.
     */
    private boolean firstStart = true;


    /**
     * Plays the correct voice and effects, then after 2000 ms either ends the game or deals the
     * next round. canAnswer stays false across the delay, so OK presses meanwhile do nothing.
     */
    private void showCorrectFeedback(ImageView successIcon) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        playVoice(dataResponse.getData().getHrefPrefix() + dataResponse.getData().getVoiceCorrect());
        ImageLoader.loadEffect(successIcon, AppConstants.IMG_ANSWER_CORRECT);
        ImageLoader.loadEffect(yldtz23Pic, AppConstants.IMG_STATUS_CORRECT);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                successIcon.setImageBitmap(null);

                // 检查是否完成所有关卡
                if (round == 5) {
                    // 完成所有的关卡
                    gameOver = true;
                    // canAnswer is left false here; gameOver makes the next OK press close the
                    // screen.
                    submitScore(points);
                    ImageLoader.load(sdwdj45Gz, dataResponse.getData().getHrefPrefix() + dataResponse.getData().getImagesFocus());
                    lhpt23Tv.setText(points + "");
                    playVoice(dataResponse.getData().getHrefPrefix() + dataResponse.getData().getVoiceSuccess());

                } else {
                    // 完成一关
                    ImageLoader.load(yldtz23Pic, AppConstants.IMG_STATUS_NORMAL);
                    // The same options stay up until this point, so reopening input and dealing
                    // must happen together.
                    canAnswer = true;
                    round++;
                    shuffleOptions();
                }
            }
        }, 2000);
    }

    /**
     * Draws the wrong effect in the same per-option mark view and lowers points, for example 65 to
     * 60, after which it stays at 60. Round and options do not change; input reopens after 1000 ms
     * so the player can try another option.
     */
    private void showWrongFeedback(ImageView errorIcon) {
        // 答错
        if (points > 60) {
            points = points - 5;
        }
        ImageLoader.loadEffect(errorIcon, AppConstants.IMG_ANSWER_WRONG);
        playVoice(dataResponse.getData().getHrefPrefix() + dataResponse.getData().getVoiceError());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                errorIcon.setImageBitmap(null);
                canAnswer = true;
            }
        }, 1000);
    }

    /**
     * Requests the game data for the id in the intent's "bundle" extra; success draws the screen
     * and wires focus listeners, anything else shows a toast and closes. A restart calls it again,
     * which redoes all of this.
     */
    private void loadData() {
        ((com.c.a.j.a_2) ((com.c.a.j.a_2) com.c.a.a_2.a(AppConstants.GAME_DATA_URL).a(this))
                .a("id", getIntent().getBundleExtra("bundle").getInt("id"), new boolean[0])).a(new LoadingJsonCallback<ApiResponse>(this, ApiResponse.class) {
            @Override
            public void a(d<ApiResponse> response) {
                // A null body closes with error toast 1; a code other than 200 closes with the
                // server's message.
                if (response.a() != null) {
                    if (response.a().getCode() == 200) {
                        dataResponse = response.a();
                        ImageLoader.load(lhpt23Bj, dataResponse.getData().getHrefPrefix() + dataResponse.getData().getBgImages());
                        ImageLoader.load(sdwdj45Gz, dataResponse.getData().getHrefPrefix() + dataResponse.getData().getImages());
                        ImageLoader.load(ssbb23Age, dataResponse.getData().getHrefPrefix() + dataResponse.getData().getLogo());
                        playVoice(dataResponse.getData().getHrefPrefix() + dataResponse.getData().getVoice());
                        ImageLoader.load(mmbx34Xz1, AppConstants.IMG_OPTION_FOCUS);
                        ImageLoader.load(sdwdj45GzPic, AppConstants.IMG_HELP_BUTTON);
                        // Takes the first entry of the images list, so the data must hold at least
                        // one.
                        ImageLoader.load(yldtz23Pic2, dataResponse.getData().getHrefPrefix() + dataResponse.getData().getImagesList().get(0).getBgImage());
                        ImageLoader.load(yldtz23Pic1, dataResponse.getData().getHrefPrefix() + dataResponse.getData().getImagesList().get(0).getImage());
                        ImageLoader.load(yldtz23Pic, AppConstants.IMG_STATUS_NORMAL);
                        ImageLoader.load(mmbx34Xz11, AppConstants.IMG_OPTION_BG);
                        ImageLoader.load(mmbx34Xz22, AppConstants.IMG_OPTION_BG);
                        ImageLoader.load(mmbx34Xz33, AppConstants.IMG_OPTION_BG);
                        ImageLoader.load(mmbx34Xz44, AppConstants.IMG_OPTION_BG);
                        // The home voice follows the intro voice after 1500 ms, but is skipped if
                        // OK has already started play.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (introPlaying == false) {
                                    return;
                                }
                                playVoice(dataResponse.getData().getHrefPrefix() + dataResponse.getData().getVoiceHome());
                            }
                        }, 1500);
                        // The help button swaps between its normal and focused images as focus
                        // moves.
                        sdwdj45GzPic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (b) {
                                    ImageLoader.load(sdwdj45GzPic, AppConstants.IMG_HELP_BUTTON_FOCUS);
                                } else {
                                    ImageLoader.load(sdwdj45GzPic, AppConstants.IMG_HELP_BUTTON);
                                }
                            }
                        });
                        // Each option shows the focus frame only while focused and clears it on
                        // losing focus; the first option got the frame above because OK moves
                        // focus there first.
                        mmbx34Xz1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (b) {
                                    ImageLoader.load(mmbx34Xz1, AppConstants.IMG_OPTION_FOCUS);
                                } else {
                                    mmbx34Xz1.setImageBitmap(null);
                                }
                            }
                        });
                        mmbx34Xz2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (b) {
                                    ImageLoader.load(mmbx34Xz2, AppConstants.IMG_OPTION_FOCUS);
                                } else {
                                    mmbx34Xz2.setImageBitmap(null);
                                }
                            }
                        });
                        mmbx34Xz3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (b) {
                                    ImageLoader.load(mmbx34Xz3, AppConstants.IMG_OPTION_FOCUS);
                                } else {
                                    mmbx34Xz3.setImageBitmap(null);
                                }
                            }
                        });
                        mmbx34Xz4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (b) {
                                    ImageLoader.load(mmbx34Xz4, AppConstants.IMG_OPTION_FOCUS);
                                } else {
                                    mmbx34Xz4.setImageBitmap(null);
                                }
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

            // A failed request closes the screen after error toast 2.
            @Override
            public void b(d<ApiResponse> response) {
                super.b(response);
                ToastUtil.showError(2);
                finish();
            }
        });
    }

    /**
     * Deals one round: takes three pictures from the pooled extras, builds the answer string from
     * their seqs, draws three decoys and writes the shuffled options to the four text views. Each
     * call replaces candidates and optionTexts.
     */
    private void shuffleOptions() {
        candidates = new ArrayList<>();
        optionTexts = new ArrayList<>();
        for (int i = 0; i < dataResponse.getData().getImagesList().size(); i++) {
            for (int j = 0; j < dataResponse.getData().getImagesList().get(i).getExtraList().size(); j++) {
                candidates.add(dataResponse.getData().getImagesList().get(i).getExtraList().get(j));
            }
        }
        // The same pooling loop runs three times, so the three drawn pictures may repeat one
        // extra. With a single extra the pool still has 3 entries for get(2), but it needs at
        // least one.
        for (int i = 0; i < dataResponse.getData().getImagesList().size(); i++) {
            for (int j = 0; j < dataResponse.getData().getImagesList().get(i).getExtraList().size(); j++) {
                candidates.add(dataResponse.getData().getImagesList().get(i).getExtraList().get(j));
            }
        }
        for (int i = 0; i < dataResponse.getData().getImagesList().size(); i++) {
            for (int j = 0; j < dataResponse.getData().getImagesList().get(i).getExtraList().size(); j++) {
                candidates.add(dataResponse.getData().getImagesList().get(i).getExtraList().get(j));
            }
        }
        Collections.shuffle(candidates);
        ImageLoader.load(yldtz23Img1, dataResponse.getData().getHrefPrefix() + candidates.get(0).getImage());
        ImageLoader.load(yldtz23Img2, dataResponse.getData().getHrefPrefix() + candidates.get(1).getImage());
        ImageLoader.load(yldtz23Img3, dataResponse.getData().getHrefPrefix() + candidates.get(2).getImage());

        // Joins the three seqs in display order as text, for example seqs 3, 1 and 3 give "313".
        answerKey = candidates.get(0).getSeq() + String.valueOf(candidates.get(1).getSeq() + String.valueOf(candidates.get(2).getSeq()));

        // Each decoy joins three seqs drawn with replacement from the whole pool, so it can equal
        // the answer or another decoy.
        String decoy1 = candidates.get(random.nextInt(0, candidates.size())).getSeq() + String.valueOf(candidates.get(random.nextInt(0, candidates.size())).getSeq() + String.valueOf(candidates.get(random.nextInt(0, candidates.size())).getSeq()));
        String decoy2 = candidates.get(random.nextInt(0, candidates.size())).getSeq() + String.valueOf(candidates.get(random.nextInt(0, candidates.size())).getSeq() + String.valueOf(candidates.get(random.nextInt(0, candidates.size())).getSeq()));
        String decoy3 = candidates.get(random.nextInt(0, candidates.size())).getSeq() + String.valueOf(candidates.get(random.nextInt(0, candidates.size())).getSeq() + String.valueOf(candidates.get(random.nextInt(0, candidates.size())).getSeq()));
        // With a single seq in the whole pool no option can differ from the answer, so the redraw
        // loops below run only when a second seq exists; otherwise all four options show the answer.
        boolean oneSeq = true;
        for (ApiResponse.GameData.GameImage.LhptExtra candidate : candidates) {
            oneSeq = oneSeq && candidate.getSeq() == candidates.get(0).getSeq();
        }
        // Each decoy is redrawn until it differs from the answer and from the decoys before it, so
        // the four options are distinct. This needs the pool to allow at least four different
        // strings, as two different seqs always do.
        if (!oneSeq) {
            while (decoy1.equals(answerKey)) {
                decoy1 = candidates.get(random.nextInt(0, candidates.size())).getSeq() + String.valueOf(candidates.get(random.nextInt(0, candidates.size())).getSeq() + String.valueOf(candidates.get(random.nextInt(0, candidates.size())).getSeq()));
            }
            while (decoy2.equals(answerKey) || decoy2.equals(decoy1)) {
                decoy2 = candidates.get(random.nextInt(0, candidates.size())).getSeq() + String.valueOf(candidates.get(random.nextInt(0, candidates.size())).getSeq() + String.valueOf(candidates.get(random.nextInt(0, candidates.size())).getSeq()));
            }
            while (decoy3.equals(answerKey) || decoy3.equals(decoy2) || decoy3.equals(decoy1)) {
                decoy3 = candidates.get(random.nextInt(0, candidates.size())).getSeq() + String.valueOf(candidates.get(random.nextInt(0, candidates.size())).getSeq() + String.valueOf(candidates.get(random.nextInt(0, candidates.size())).getSeq()));
            }
        }

        // The answer goes in first and only the shuffle hides its position; checkAnswer finds it
        // by text, not by index.
        optionTexts.add(answerKey);
        optionTexts.add(decoy1);
        optionTexts.add(decoy2);
        optionTexts.add(decoy3);

        Collections.shuffle(optionTexts);
        mmbx34Xz1Tv.setText(optionTexts.get(0));
        mmbx34Xz2Tv.setText(optionTexts.get(1));
        mmbx34Xz3Tv.setText(optionTexts.get(2));
        mmbx34Xz4Tv.setText(optionTexts.get(3));
    }

    /**
     * Acts on whichever view has focus when OK is pressed. On the help button it shows the intro
     * image, replays the home voice and sets introPlaying, so the next OK goes through the intro
     * branch of onKeyDown. That branch restores canAnswer without dealing again, since firstStart
     * is false. On an option it counts an attempt and compares that option's text with answerKey.
     */
    private void checkAnswer() {
        View focusedView = getWindow().getDecorView().findFocus();
        if (focusedView.getId() == R.id.sdwdj_4_5_gz_pic) {
            introPlaying = true;
            ImageLoader.load(sdwdj45Gz, dataResponse.getData().getHrefPrefix() + dataResponse.getData().getImages());
            playVoice(dataResponse.getData().getHrefPrefix() + dataResponse.getData().getVoiceHome());
            return;
        }
        attemptCount++;
        switch (focusedView.getId()) {
            case R.id.mmbx3_4_xz1:
                // Matching by text means any option equal to answerKey counts as right, which is
                // every option when the pool has one seq.
                if (answerKey.equals(optionTexts.get(0))) {
                    showCorrectFeedback(mmbx34Xz1Succ);
                } else {
                    showWrongFeedback(mmbx34Xz1Succ);
                }
                break;
            case R.id.mmbx3_4_xz2:
                if (answerKey.equals(optionTexts.get(1))) {
                    showCorrectFeedback(mmbx34Xz2Succ);
                } else {
                    showWrongFeedback(mmbx34Xz2Succ);
                }
                break;
            case R.id.mmbx3_4_xz3:
                if (answerKey.equals(optionTexts.get(2))) {
                    showCorrectFeedback(mmbx34Xz3Succ);
                } else {
                    showWrongFeedback(mmbx34Xz3Succ);
                }
                break;
            case R.id.mmbx3_4_xz4:
                if (answerKey.equals(optionTexts.get(3))) {
                    showCorrectFeedback(mmbx34Xz4Succ);
                } else {
                    showWrongFeedback(mmbx34Xz4Succ);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mmbx4_5);
        ButterKnife.bind(this);
        random = ThreadLocalRandom.current();
        loadData();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER: // 'OK'按钮
            case KeyEvent.KEYCODE_ENTER: // 'Enter'按钮
                // Until the game data has arrived there is nothing to start or answer.
                if (dataResponse == null) {
                    break;
                }
                if (gameOver) { // 游戏结束按钮
                    finish();
                } else if (restartPending) { // 重来一次
                    // Resets round and the start flags and reloads the data, so the next OK deals
                    // a fresh first round.
                    round = 1;
                    restartPending = false;
                    introPlaying = true;
                    firstStart = true;
                    loadData();
                } else if (introPlaying) { // 点击开始游戏
                    // Focus moves to the first option so an answer press has a target. Only the
                    // first pass resets attemptCount, starts the game and deals a round.
                    mmbx34Xz1.requestFocus();
                    if (firstStart) {
                        firstStart = false;
                        attemptCount = 0;
                        startGame();
                        shuffleOptions();
                    }
                    canAnswer = true;
                    introPlaying = false;
                    sdwdj45Gz.setImageBitmap(null);
                    introAudio.stop();
                } else {
                    //进行答案判断
                    sdwdj45Gz.setImageBitmap(null);
                    // Clearing canAnswer before checkAnswer blocks repeated presses until the
                    // feedback delay reopens input.
                    if (canAnswer) {
                        canAnswer = false;
                        checkAnswer();
                    }
                }

                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen drops the steps still waiting, so the home voice or the next round
        // does not come after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
