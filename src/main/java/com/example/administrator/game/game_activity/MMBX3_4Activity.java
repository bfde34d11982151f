/*
 * A remote-driven matching quiz that fetches game data for an id, shows a home screen with a rules
 * image and voice, and then runs rounds in which two shuffled cards are shown and the player
 * picks, from four text options, the string made of the two cards' seq values. loadGameData fills
 * response, and startRound, the key handler and the feedback methods all read from it afterwards.
 * The flags atHome, inputEnabled and gameOver decide what each Enter or D-pad centre press does. A
 * correct pick advances after two seconds, and the third correct pick ends the game with the
 * score. A wrong pick costs points and re-enables input after one second.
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

public class MMBX3_4Activity extends BaseGameActivity {
    @BindView(R.id.lhpt_2_3_bj)
    ImageView lhpt23Bj;
    @BindView(R.id.lhpt_2_3_tv)
    TextView lhpt23Tv;
    @BindView(R.id.mmbx3_4_xz4)
    ImageView mmbx34Xz4;
    @BindView(R.id.mmbx3_4_xz3)
    ImageView mmbx34Xz3;
    @BindView(R.id.mmbx3_4_xz2)
    ImageView mmbx34Xz2;
    @BindView(R.id.mmbx3_4_xz1)
    ImageView mmbx34Xz1;
    /**
     * Overlay views for the four option slots; the feedback methods draw the success or failure
     * animation on the chosen slot's overlay and clear it after the delay.
     */
    @BindView(R.id.mmbx3_4_xz4_succ)
    ImageView mmbx34Xz4Succ;
    @BindView(R.id.mmbx3_4_xz3_succ)
    ImageView mmbx34Xz3Succ;
    @BindView(R.id.mmbx3_4_xz2_succ)
    ImageView mmbx34Xz2Succ;
    @BindView(R.id.mmbx3_4_xz1_succ)
    ImageView mmbx34Xz1Succ;
    /**
     * Each of these four views gets the same fixed image once the game data arrives, and nothing
     * later changes them.
     */
    @BindView(R.id.mmbx3_4_xz11)
    ImageView mmbx34Xz11;
    @BindView(R.id.mmbx3_4_xz33)
    ImageView mmbx34Xz33;
    @BindView(R.id.mmbx3_4_xz22)
    ImageView mmbx34Xz22;
    @BindView(R.id.mmbx3_4_xz44)
    ImageView mmbx34Xz44;
    @BindView(R.id.sdwdj_4_5_gz)
    ImageView sdwdj45Gz;
    /**
     * Text of the four option slots, filled by startRound in slot order; checkAnswer compares slot
     * n with options.get(n - 1), so the two must keep the same order.
     */
    @BindView(R.id.mmbx3_4_xz4_tv)
    TextView mmbx34Xz4Tv;
    @BindView(R.id.mmbx3_4_xz3_tv)
    TextView mmbx34Xz3Tv;
    @BindView(R.id.mmbx3_4_xz2_tv)
    TextView mmbx34Xz2Tv;
    @BindView(R.id.mmbx3_4_xz1_tv)
    TextView mmbx34Xz1Tv;

    private int maxLives = 3, startCount = 0;
    private int round = 1, stage = 1;
    /**
     * atHome means the rules screen is showing and Enter leaves it. inputEnabled is false while
     * feedback is pending, so a second press cannot answer twice. gameOver makes the next Enter
     * close the screen.
     */
    private boolean gameOver = false, restartPending = false, atHome = true, inputEnabled = true;
    private int focusCount = 0;
    /**
     * Only the first exit from home builds a round; later exits, after stepping back through the
     * rules picture, resume the same question.
     */
    private boolean firstRound = true;

    @BindView(R.id.sdwdj_4_5_gz_pic)
    ImageView sdwdj45GzPic;
    @BindView(R.id.yldtz_2_3_img1)
    ImageView yldtz23Img1;
    @BindView(R.id.yldtz_2_3_img2)
    ImageView yldtz23Img2;
    @BindView(R.id.yldtz_2_3_pic)
    ImageView yldtz23Pic;
    @BindView(R.id.yldtz_2_3_pic1)
    ImageView yldtz23Pic1;
    @BindView(R.id.yldtz_2_3_pic2)
    ImageView yldtz23Pic2;
    @BindView(R.id.ssbb_2_3_age)
    ImageView ssbb23Age;
    private ApiResponse response;
    private List<ApiResponse.GameData.GameImage.LhptExtra> cards;
    private List<String> options;
    private ThreadLocalRandom random;
    private CountDownTimer countDownTimer;
    // Runs the delayed voice and feedback steps; what is still waiting is dropped when the screen
    // is destroyed.
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mmbx3_4);
        ButterKnife.bind(this);
        random = ThreadLocalRandom.current();
        // Nothing else is set up here; the key handler ignores Enter until loadGameData has stored
        // a response.
        loadGameData();
    }

    /**
     * Requests the game data for the int "id" taken from the intent's "bundle" extra. On a 200
     * reply it loads all fixed images, plays the intro voice and installs the focus listeners. Any
     * other reply, an empty result or a failed request shows a toast and closes the screen.
     */
    private void loadGameData() {
        ((com.c.a.j.a_2) ((com.c.a.j.a_2) com.c.a.a_2.a(AppConstants.URL_GAME_MMBX3_4)
                .a(this))
                .a("id", getIntent().getBundleExtra("bundle").getInt("id"), new boolean[0]))
                .a(new LoadingJsonCallback<ApiResponse>(this, ApiResponse.class) {
                    @Override
                    public void a(d<ApiResponse> result) {
                        if (result.a() != null) {
                            if (result.a().getCode() == 200) {
                                // Kept for the whole session; every later voice, image and round
                                // reads its prefix and lists from here.
                                response = result.a();
                                ImageLoader.loadThumbnail(lhpt23Bj, response.getData().getHrefPrefix() + response.getData().getBgImages());
                                ImageLoader.loadThumbnail(sdwdj45Gz, response.getData().getHrefPrefix() + response.getData().getImages());
                                ImageLoader.loadThumbnail(ssbb23Age, response.getData().getHrefPrefix() + response.getData().getLogo());
                                // The intro voice plays at once, and the home voice follows 1.5
                                // seconds later.
                                playVoice(response.getData().getHrefPrefix() + response.getData().getVoice());
                                ImageLoader.loadThumbnail(mmbx34Xz1, AppConstants.URL_MMBX3_4_XZ1);
                                ImageLoader.loadThumbnail(sdwdj45GzPic, AppConstants.URL_SDWDJ_4_5_GZ);
                                // Both images come from the first entry of the images list, so the
                                // data needs at least one entry.
                                ImageLoader.loadThumbnail(yldtz23Pic2, response.getData().getHrefPrefix() + response.getData().getImagesList().get(0).getBgImage());
                                ImageLoader.loadThumbnail(yldtz23Pic1, response.getData().getHrefPrefix() + response.getData().getImagesList().get(0).getImage());
                                ImageLoader.loadThumbnail(yldtz23Pic, AppConstants.URL_DECIDE_PIC);
                                ImageLoader.loadThumbnail(mmbx34Xz11, AppConstants.URL_MMBX3_4_XZ2);
                                ImageLoader.loadThumbnail(mmbx34Xz22, AppConstants.URL_MMBX3_4_XZ2);
                                ImageLoader.loadThumbnail(mmbx34Xz33, AppConstants.URL_MMBX3_4_XZ2);
                                ImageLoader.loadThumbnail(mmbx34Xz44, AppConstants.URL_MMBX3_4_XZ2);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If the player has already left home within the 1.5
                                        // seconds, the home voice is skipped so it does not talk
                                        // over the round.
                                        if(!atHome) return;
                                        playVoice(response.getData().getHrefPrefix() + response.getData().getVoiceHome());
                                    }
                                }, 1500L);
                                // The rules picture swaps between two images as focus enters and
                                // leaves it, marking it as selected.
                                sdwdj45GzPic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            ImageLoader.loadThumbnail(sdwdj45GzPic, AppConstants.URL_SDWDJ_4_5_GZ1);
                                        } else {
                                            ImageLoader.loadThumbnail(sdwdj45GzPic, AppConstants.URL_SDWDJ_4_5_GZ);
                                        }
                                    }
                                });
                                // Each option frame shows the highlight image only while focused
                                // and is blanked on blur, so at most one frame looks selected at a
                                // time. The first frame was loaded above because it takes focus
                                // first when play starts.
                                mmbx34Xz1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            ImageLoader.loadThumbnail(mmbx34Xz1, AppConstants.URL_MMBX3_4_XZ1);

                                        } else {
                                            mmbx34Xz1.setImageBitmap(null);
                                        }
                                    }
                                });
                                mmbx34Xz2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            ImageLoader.loadThumbnail(mmbx34Xz2, AppConstants.URL_MMBX3_4_XZ1);

                                        } else {
                                            mmbx34Xz2.setImageBitmap(null);
                                        }
                                    }
                                });
                                mmbx34Xz3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            ImageLoader.loadThumbnail(mmbx34Xz3, AppConstants.URL_MMBX3_4_XZ1);

                                        } else {
                                            mmbx34Xz3.setImageBitmap(null);
                                        }
                                    }
                                });
                                mmbx34Xz4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            ImageLoader.loadThumbnail(mmbx34Xz4, AppConstants.URL_MMBX3_4_XZ1);

                                        } else {
                                            mmbx34Xz4.setImageBitmap(null);
                                        }
                                    }
                                });
                                // Returning here skips the finish() below, which is reached only
                                // on an error reply or an empty result.
                                return;
                            } else {
                                ToastUtil.showMessage(result.a().getMessage());
                            }
                        } else {
                            ToastUtil.showError(1);
                        }
                        finish();
                    }

                    @Override
                    public void b(d<ApiResponse> result) {
                        super.b(result);
                        ToastUtil.showError(2);
                        finish();
                    }
                });
    }
    /**
     * Builds one question from response. The card pool is every extra of every image entry, added
     * twice. Example: extras with seq 1, 2 and 3 give a pool of six, so after shuffling the first
     * two cards can hold the same seq, as in "11".
     */
    private void startRound() {
        cards = new ArrayList<>();
        options = new ArrayList<>();
        for (int i = 0; i < response.getData().getImagesList().size(); i++) {
            for (int j = 0; j < response.getData().getImagesList().get(i).getExtraList().size(); j++) {
                cards.add(response.getData().getImagesList().get(i).getExtraList().get(j));
            }
        }
        // Second copy of the same extras; without it the two shown cards could never share a seq.
        for (int i = 0; i < response.getData().getImagesList().size(); i++) {
            for (int j = 0; j < response.getData().getImagesList().get(i).getExtraList().size(); j++) {
                cards.add(response.getData().getImagesList().get(i).getExtraList().get(j));
            }
        }
        Collections.shuffle(cards);
        // The first two shuffled cards are the question, and their seqs joined as text form the
        // answer; cards with seq 3 and 1 give "31".
        ImageLoader.loadThumbnail(yldtz23Img1, response.getData().getHrefPrefix() + cards.get(0).getImage());
        ImageLoader.loadThumbnail(yldtz23Img2, response.getData().getHrefPrefix() + cards.get(1).getImage());
        answerKey = String.valueOf(cards.get(0).getSeq()) + String.valueOf(cards.get(1).getSeq());
        // Wrong options are built the same way from random pool positions, drawn with replacement;
        // nextInt excludes its upper bound, so every index is valid.
        String option2 = String.valueOf(cards.get(random.nextInt(0, cards.size())).getSeq()) + String.valueOf(cards.get(random.nextInt(0, cards.size())).getSeq());
        String option3 = String.valueOf(cards.get(random.nextInt(0, cards.size())).getSeq()) + String.valueOf(cards.get(random.nextInt(0, cards.size())).getSeq());
        String option4 = String.valueOf(cards.get(random.nextInt(0, cards.size())).getSeq()) + String.valueOf(cards.get(random.nextInt(0, cards.size())).getSeq());
        // The redraw loops below need the pool to give four different two-seq strings; with fewer,
        // as with a single seq, they would never end, so they are skipped and options repeat.
        List<String> pairs = new ArrayList<>();
        // Collects every distinct ordered pair string the pool can form. With seqs 1 and 2 this
        // gives "11", "12", "21" and "22", exactly four, which is enough for the loops to finish.
        for (ApiResponse.GameData.GameImage.LhptExtra first : cards) {
            for (ApiResponse.GameData.GameImage.LhptExtra second : cards) {
                String pair = String.valueOf(first.getSeq()) + String.valueOf(second.getSeq());
                if (!pairs.contains(pair)) pairs.add(pair);
            }
        }
        // each wrong option must differ from the answer and from the other options
        if (pairs.size() >= 4) {
            while (option2.equals(answerKey)) {
                option2 = String.valueOf(cards.get(random.nextInt(0, cards.size())).getSeq()) + String.valueOf(cards.get(random.nextInt(0, cards.size())).getSeq());
            }
            while (option3.equals(answerKey) || option3.equals(option2)) {
                option3 = String.valueOf(cards.get(random.nextInt(0, cards.size())).getSeq()) + String.valueOf(cards.get(random.nextInt(0, cards.size())).getSeq());
            }
            while (option4.equals(answerKey) || option4.equals(option3) || option4.equals(option2)) {
                option4 = String.valueOf(cards.get(random.nextInt(0, cards.size())).getSeq()) + String.valueOf(cards.get(random.nextInt(0, cards.size())).getSeq());
            }
        }
        // The answer is added first and then shuffled, so its slot is random in each round.
        options.add(answerKey);
        options.add(option2);
        options.add(option3);
        options.add(option4);
        Collections.shuffle(options);
        // Slot n shows options.get(n - 1); checkAnswer reads the answer back by the same index.
        mmbx34Xz1Tv.setText(options.get(0));
        mmbx34Xz2Tv.setText(options.get(1));
        mmbx34Xz3Tv.setText(options.get(2));
        mmbx34Xz4Tv.setText(options.get(3));
    }

    /**
     * Enter and D-pad centre drive the whole game, in this order: no data, game over, restart,
     * leave home, answer. Every key, Enter included, is also passed to super.onKeyDown.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Until the game data has arrived there is nothing to start or answer.
                if (response == null) {
                    break;
                }
                // Checked before inputEnabled, so Enter after the last round closes the screen
                // even though input was left disabled.
                if (gameOver) {
                    finish();
                } else if (restartPending) {
                    round = 1;
                    restartPending = false;
                    atHome = true;
                    firstRound = true;
                    loadGameData();
                } else if (atHome) {
                    mmbx34Xz1.requestFocus();
                    // The session and the first round start only once; on later returns home the
                    // current question stays.
                    if (firstRound) {
                        firstRound = false;
                        attemptCount = 0;
                        startSession();
                        startRound();
                    }
                    // Set to true here because stepping back to the rules picture through
                    // checkAnswer leaves input disabled.
                    inputEnabled = true;
                    atHome = false;
                    sdwdj45Gz.setImageBitmap(null);
                    voicePlayer.stop();
                } else {
                    sdwdj45Gz.setImageBitmap(null);
                    // Input is disabled before checking, and only the delayed feedback steps turn
                    // it back on.
                    if (inputEnabled) {
                        inputEnabled = false;
                        checkAnswer();
                    }
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Acts on whichever view has focus: the rules picture sends the player home, and an option
     * slot is judged against answerKey.
     */
    private void checkAnswer() {
        View currentView = getWindow().getDecorView().findFocus();
        // Going home plays the home voice again and leaves inputEnabled false until Enter leaves
        // home.
        if (currentView.getId() == R.id.sdwdj_4_5_gz_pic) {
            atHome = true;
            ImageLoader.loadThumbnail(sdwdj45Gz, response.getData().getHrefPrefix() + response.getData().getImages());
            playVoice(response.getData().getHrefPrefix() + response.getData().getVoiceHome());
        } else {
            // Only option picks are counted, not trips back to the rules picture.
            attemptCount++;
            switch (currentView.getId()) {
                case R.id.mmbx3_4_xz1:
                    // The check compares strings, so when options repeat, as in a pool with a
                    // single seq, any slot holding the answer's text counts as correct.
                    if (answerKey.equals(options.get(0))) {
                        onCorrectAnswer(mmbx34Xz1Succ);
                    } else {
                        onWrongAnswer(mmbx34Xz1Succ);
                    }
                    break;
                case R.id.mmbx3_4_xz2:
                    if (answerKey.equals(options.get(1))) {
                        onCorrectAnswer(mmbx34Xz2Succ);
                    } else {
                        onWrongAnswer(mmbx34Xz2Succ);
                    }
                    break;
                case R.id.mmbx3_4_xz3:
                    if (answerKey.equals(options.get(2))) {
                        onCorrectAnswer(mmbx34Xz3Succ);
                    } else {
                        onWrongAnswer(mmbx34Xz3Succ);
                    }
                    break;
                case R.id.mmbx3_4_xz4:
                    if (answerKey.equals(options.get(3))) {
                        onCorrectAnswer(mmbx34Xz4Succ);
                    } else {
                        onWrongAnswer(mmbx34Xz4Succ);
                    }
                    break;
            }
        }
    }

    /**
     * Joined seqs of the two shown cards, rebuilt by startRound in each round.
     */
    String answerKey;

    /**
     * Shows success feedback on the chosen slot and the match picture, then after two seconds
     * either ends the game or moves to the next round.
     */
    private void onCorrectAnswer(final ImageView imageView) {
        // Any running timer is stopped so it cannot fire during the success feedback.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        playVoice(response.getData().getHrefPrefix() + response.getData().getVoiceCorrect());
        ImageLoader.loadAnimatedImage(imageView, AppConstants.URL_SUCCESS_GIF);
        ImageLoader.loadAnimatedImage(yldtz23Pic, AppConstants.URL_MATCH_SUCCESS_GIF);
        // Input stays disabled for these two seconds, so presses during the animation are ignored.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imageView.setImageBitmap(null);
                // Rounds 1 and 2 move on, so the game ends on the third correct answer; the score
                // is saved, shown as text and followed by the success voice.
                if (round == 3) {
                    gameOver = true;
                    updateScore(score);
                    ImageLoader.loadThumbnail(sdwdj45Gz, response.getData().getHrefPrefix() + response.getData().getImagesFocus());
                    lhpt23Tv.setText(score + "");
                    playVoice(response.getData().getHrefPrefix() + response.getData().getVoiceSuccess());
                } else {
                    // The match picture is reset before the next question is built.
                    ImageLoader.loadThumbnail(yldtz23Pic, AppConstants.URL_DECIDE_PIC);
                    inputEnabled = true;
                    round++;
                    startRound();
                }
            }
        }, 2000L);
    }

    /**
     * Starts at 100 and only wrong answers lower it; it is not reset when the game restarts.
     */
    private int score = 100;

    private void onWrongAnswer(final ImageView imageView) {
        // Each wrong pick takes off 5 while the score is above 60, so it steps 100, 95, … 65, 60
        // and then stays at 60 after eight misses.
        if (score > 60) {
            score = score - 5;
        }
        ImageLoader.loadAnimatedImage(imageView, AppConstants.URL_FAILURE_GIF);
        playVoice(response.getData().getHrefPrefix() + response.getData().getVoiceError());
        // After one second the failure animation is cleared and input comes back on, with the same
        // question still showing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imageView.setImageBitmap(null);
                inputEnabled = true;
            }
        }, 1000L);
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen drops the steps still waiting, so the home voice or the next round
        // does not come after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
