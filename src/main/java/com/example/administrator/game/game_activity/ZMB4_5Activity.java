/*
 * Runs a four-round picture matching game driven by the remote's centre key: it fetches the game
 * data, plays an intro, and then in each round shows a big picture that slides right while the
 * player picks the slot holding the same list entry. loadData fills gameData and starts the intro,
 * and the first centre press after it calls showRound, which draws the pictures, sets the slot
 * focus listeners and starts a 15-second countdown. Each later press goes through
 * checkFocusedAnswer to onCorrectAnswer or onWrongAnswer, whose delayed steps on handler reopen
 * answering or draw the next round. The flags introPlaying, firstPress, canAnswer, timedOut and
 * gameWon are shared by these methods and onKeyDown, and together they decide what a centre press
 * does.
 */
package com.example.administrator.game.game_activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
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

public class ZMB4_5Activity extends BaseGameActivity {
    @BindView(R.id.sdwdj_4_5_gz)
    ImageView sdwdj45Gz;
    @BindView(R.id.sdwdj_4_5_gz_pic)
    ImageView sdwdj45GzPic;
    @BindView(R.id.cjzx23_bj)
    ImageView lhpt23Bj;
    @BindView(R.id.zmb_2_3_jiantou)
    ImageView zmb23Jiantou;
    @BindView(R.id.zmb2_3_pic)
    ImageView zmb23Pic;
    @BindView(R.id.ssbb_2_3_age)
    ImageView ssbb23Age;
    @BindView(R.id.ysty_2_3_pic_3_pic_succ)
    ImageView ysty23pic3PicSucc;
    @BindView(R.id.ysty_2_3_pic_3_pic_error)
    ImageView ysty23pic3PicError;
    @BindView(R.id.ysty_2_3_pic_3_pic_yanhua)
    ImageView ysty23pic3PicYanhua;

    @BindView(R.id.zmb2_3_1)
    ImageView zmb231;
    @BindView(R.id.zmb2_3_2)
    ImageView zmb232;
    @BindView(R.id.zmb2_3_3)
    ImageView zmb233;
    @BindView(R.id.zmb2_3_4)
    ImageView zmb234;
    @BindView(R.id.zmb2_3_1_pic)
    ImageView zmb31Pic;
    @BindView(R.id.zmb2_3_2_pic)
    ImageView zmb32Pic;
    @BindView(R.id.zmb2_3_3_pic)
    ImageView zmb33Pic;
    @BindView(R.id.zmb2_3_4_pic)
    ImageView zmb34Pic;

    @BindView(R.id.cjzx23_tv)
    TextView lhpt23Tv;

    /**
     * Stays null until a fetch returns code 200, and onKeyDown ignores centre presses until then.
     * Every later draw reads its URL prefix and file names from it.
     */
    private ApiResponse gameData;

    /**
     * Counts from 1; the correct answer in round 4 wins the game, and a timeout restart sets it
     * back to 1.
     */
    private int round = 1;
    /**
     * The slot (1 to 4) that holds the correct entry this round. The slot focus listeners and
     * checkFocusedAnswer read it when they run, so it must stay in step with the layout drawn by
     * showRound.
     */
    private int correctSlot = 1;
    /**
     * Once set, the next centre press closes the screen.
     */
    private boolean gameWon = false;
    /**
     * Set when the countdown runs out; the next centre press restarts the game with a fresh fetch.
     */
    private boolean timedOut = false;
    /**
     * True while the intro or a help replay is showing. A centre press then leaves it, and the
     * delayed home voice checks it before playing.
     */
    private boolean introPlaying = true;
    /**
     * Lets only the first press out of the intro start a round, so that returning from a help
     * replay does not redraw or restart the countdown.
     */
    private boolean firstPress = true;
    /**
     * Cleared by each answer press and set again by the feedback steps, so presses made while
     * feedback plays are ignored.
     */
    private boolean canAnswer = true;
    /**
     * Starts at 100 and loses 5 per wrong answer, never dropping below 60.
     */
    private int score = 100;
    private CountDownTimer countDownTimer;
    // Runs the delayed voice and feedback steps; what is still waiting is dropped when the screen
    // is destroyed.
    private android.os.Handler handler = new android.os.Handler();
    private ThreadLocalRandom random;
    /**
     * Fetched on the first tick and then reused across rounds and restarts, since it is the same
     * params object of zmb23Pic.
     */
    ConstraintLayout.LayoutParams picLayoutParams;

    /**
     * Indices into the image list for the current round. showRound keeps all four of them
     * different from each other.
     */
    private int correctIndex = 0;
    private int decoyIndex1 = 0;
    private int decoyIndex2 = 0;
    private int decoyIndex3 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_zmb4_5);
        ButterKnife.bind(this);
        random = ThreadLocalRandom.current();
        // Nothing of the game is drawn yet; the first round waits for a centre press after the
        // fetch.
        loadData();
    }

    private void loadData() {
        // Requests the game detail with the id from the launching intent's "bundle" extra. Each
        // call replays the intro, so a restart after a timeout also fetches again.
        com.c.a.a_2.a(AppConstants.GAME_DETAIL_URL)
                .a(this)
                .a("id", getIntent().getBundleExtra("bundle").getInt("id"))
                .a(new LoadingJsonCallback<ApiResponse>(this, ApiResponse.class) {
                    @Override
                    public void a(d<ApiResponse> response) {
                        // A null body shows error 1 and a code other than 200 shows the server's
                        // message; both close the screen.
                        if (response.a() != null) {
                            if (response.a().getCode() == 200) {
                                gameData = response.a();

                                ImageLoader.loadGif(sdwdj45Gz, gameData.getData().getHrefPrefix() + gameData.getData().getImages());
                                ImageLoader.loadGif(lhpt23Bj, gameData.getData().getHrefPrefix() + gameData.getData().getBgImages());

                                ImageLoader.loadGif(sdwdj45GzPic, AppConstants.HELP_BUTTON_NORMAL);
                                ImageLoader.loadGif(zmb23Jiantou, AppConstants.ARROW_IMAGE);
                                ImageLoader.loadGif(ssbb23Age, gameData.getData().getHrefPrefix() + gameData.getData().getLogo());

                                // The intro voice starts now and the home voice follows 1.5 s
                                // later. The delayed step returns early if a centre press has
                                // already left the intro.
                                playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoice());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!introPlaying)
                                            return;
                                        playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceHome());
                                    }
                                }, 1500);
                                // The help button swaps between its focused and normal images as
                                // focus moves on and off it.
                                sdwdj45GzPic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            ImageLoader.loadGif(sdwdj45GzPic, AppConstants.HELP_BUTTON_FOCUSED);
                                        } else {
                                            ImageLoader.loadGif(sdwdj45GzPic, AppConstants.HELP_BUTTON_NORMAL);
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

                    @Override
                    public void b(d<ApiResponse> response) {
                        super.b(response);
                        ToastUtil.showError(2);
                        finish();
                    }
                });
    }

    /**
     * Draws one round: it picks the entries, lays them into the slots, sets the focus listeners
     * and restarts the countdown. It is called on the first press out of the intro and after each
     * correct answer before round 4.
     */
    private void showRound() {
        // The big picture uses the entry's image, while the slots use its focus and blur variants.
        correctIndex = random.nextInt(0,gameData.getData().getImagesList().size());
        ImageLoader.loadGif(zmb23Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(correctIndex).getImage());

        // three more indices, all different from each other and from the correct one
        decoyIndex1 = correctIndex;
        decoyIndex2 = correctIndex;
        decoyIndex3 = correctIndex;
        // Each loop draws again until it misses the indices already taken, so the list needs at
        // least four entries; with fewer, the last loop never ends, and an empty list makes
        // nextInt throw.
        while (decoyIndex1 == correctIndex) {
            decoyIndex1 = random.nextInt(0,gameData.getData().getImagesList().size());
        }
        while (decoyIndex2 == correctIndex || decoyIndex2 == decoyIndex1) {
            decoyIndex2 = random.nextInt(0,gameData.getData().getImagesList().size());
        }
        while (decoyIndex3 == correctIndex || decoyIndex3 == decoyIndex1 || decoyIndex3 == decoyIndex2) {
            decoyIndex3 = random.nextInt(0,gameData.getData().getImagesList().size());
        }

        correctSlot = random.nextInt(1, 5); // 1-4
        // Slot correctSlot gets the correct entry and the decoys fill the other slots in order;
        // for example, correctSlot 3 gives decoy1, decoy2, correct, decoy3. Slot 1 starts with the
        // frame and the focus variant because it takes focus below, and this holds even if no
        // focus change fires.
        ImageLoader.loadGif(zmb231, AppConstants.FOCUS_FRAME_IMAGE);
        if (correctSlot == 1) {
            ImageLoader.loadGif(zmb31Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(correctIndex).getImageFocus());
            ImageLoader.loadGif(zmb32Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex1).getImageBlur());
            ImageLoader.loadGif(zmb33Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex2).getImageBlur());
            ImageLoader.loadGif(zmb34Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex3).getImageBlur());
        } else if (correctSlot == 2) {
            ImageLoader.loadGif(zmb31Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex1).getImageFocus());
            ImageLoader.loadGif(zmb32Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(correctIndex).getImageBlur());
            ImageLoader.loadGif(zmb33Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex2).getImageBlur());
            ImageLoader.loadGif(zmb34Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex3).getImageBlur());
        } else if (correctSlot == 3) {
            ImageLoader.loadGif(zmb31Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex1).getImageFocus());
            ImageLoader.loadGif(zmb32Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex2).getImageBlur());
            ImageLoader.loadGif(zmb33Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(correctIndex).getImageBlur());
            ImageLoader.loadGif(zmb34Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex3).getImageBlur());
        } else {
            ImageLoader.loadGif(zmb31Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex1).getImageFocus());
            ImageLoader.loadGif(zmb32Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex2).getImageBlur());
            ImageLoader.loadGif(zmb33Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex3).getImageBlur());
            ImageLoader.loadGif(zmb34Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(correctIndex).getImageBlur());
        }

        // Each slot listener shows the frame and the focus variant when focus arrives, and the
        // blur variant with the frame cleared when focus leaves. The entry shown per slot follows
        // the layout above and is read from the fields at the moment focus moves. Setting the
        // listeners again each round replaces the previous ones.
        zmb231.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ImageLoader.loadGif(zmb231, AppConstants.FOCUS_FRAME_IMAGE);
                    if (correctSlot == 1)
                        ImageLoader.loadGif(zmb31Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(correctIndex).getImageFocus());
                    else if (correctSlot == 2)
                        ImageLoader.loadGif(zmb31Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex1).getImageFocus());
                    else if (correctSlot == 3)
                        ImageLoader.loadGif(zmb31Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex1).getImageFocus());
                    else
                        ImageLoader.loadGif(zmb31Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex1).getImageFocus());
                } else {
                    if (correctSlot == 1)
                        ImageLoader.loadGif(zmb31Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(correctIndex).getImageBlur());
                    else if (correctSlot == 2)
                        ImageLoader.loadGif(zmb31Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex1).getImageBlur());
                    else if (correctSlot == 3)
                        ImageLoader.loadGif(zmb31Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex1).getImageBlur());
                    else
                        ImageLoader.loadGif(zmb31Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex1).getImageBlur());
                    zmb231.setImageBitmap(null);
                }
            }
        });
        zmb232.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ImageLoader.loadGif(zmb232, AppConstants.FOCUS_FRAME_IMAGE);
                    if (correctSlot == 1)
                        ImageLoader.loadGif(zmb32Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex1).getImageFocus());
                    else if (correctSlot == 2)
                        ImageLoader.loadGif(zmb32Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(correctIndex).getImageFocus());
                    else if (correctSlot == 3)
                        ImageLoader.loadGif(zmb32Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex2).getImageFocus());
                    else
                        ImageLoader.loadGif(zmb32Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex2).getImageFocus());
                } else {
                    if (correctSlot == 1)
                        ImageLoader.loadGif(zmb32Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex1).getImageBlur());
                    else if (correctSlot == 2)
                        ImageLoader.loadGif(zmb32Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(correctIndex).getImageBlur());
                    else if (correctSlot == 3)
                        ImageLoader.loadGif(zmb32Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex2).getImageBlur());
                    else
                        ImageLoader.loadGif(zmb32Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex2).getImageBlur());
                    zmb232.setImageBitmap(null);
                }
            }
        });
        zmb233.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ImageLoader.loadGif(zmb233, AppConstants.FOCUS_FRAME_IMAGE);
                    if (correctSlot == 1)
                        ImageLoader.loadGif(zmb33Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex2).getImageFocus());
                    else if (correctSlot == 2)
                        ImageLoader.loadGif(zmb33Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex2).getImageFocus());
                    else if (correctSlot == 3)
                        ImageLoader.loadGif(zmb33Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(correctIndex).getImageFocus());
                    else
                        ImageLoader.loadGif(zmb33Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex3).getImageFocus());
                } else {
                    if (correctSlot == 1)
                        ImageLoader.loadGif(zmb33Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex2).getImageBlur());
                    else if (correctSlot == 2)
                        ImageLoader.loadGif(zmb33Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex2).getImageBlur());
                    else if (correctSlot == 3)
                        ImageLoader.loadGif(zmb33Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(correctIndex).getImageBlur());
                    else
                        ImageLoader.loadGif(zmb33Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex3).getImageBlur());
                    zmb233.setImageBitmap(null);
                }
            }
        });
        zmb234.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ImageLoader.loadGif(zmb234, AppConstants.FOCUS_FRAME_IMAGE);
                    if (correctSlot == 1)
                        ImageLoader.loadGif(zmb34Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex3).getImageFocus());
                    else if (correctSlot == 2)
                        ImageLoader.loadGif(zmb34Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex3).getImageFocus());
                    else if (correctSlot == 3)
                        ImageLoader.loadGif(zmb34Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex3).getImageFocus());
                    else
                        ImageLoader.loadGif(zmb34Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(correctIndex).getImageFocus());
                } else {
                    if (correctSlot == 1)
                        ImageLoader.loadGif(zmb34Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex3).getImageBlur());
                    else if (correctSlot == 2)
                        ImageLoader.loadGif(zmb34Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex3).getImageBlur());
                    else if (correctSlot == 3)
                        ImageLoader.loadGif(zmb34Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex3).getImageBlur());
                    else
                        ImageLoader.loadGif(zmb34Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(correctIndex).getImageBlur());
                    zmb234.setImageBitmap(null);
                }
            }
        });

        // Focus returns to slot 1 at the start of every round, matching the focused look drawn
        // above.
        zmb231.requestFocus();

        // Any earlier countdown is cancelled first, so only one timer moves the picture and can
        // time out.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Runs 15 s with a tick each second. onFinish fires only if a correct answer has not
        // cancelled it first.
        countDownTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (picLayoutParams == null) {
                    picLayoutParams = (ConstraintLayout.LayoutParams) zmb23Pic.getLayoutParams();
                }
                // the picture moves 40dp to the right each second
                picLayoutParams.leftMargin = AppUtil.dpToPx(30 + (15 - (int) millisUntilFinished / 1000) * 40);
                // The cast binds before the division, so the margin uses whole seconds left. With
                // 9,500 ms left, 9500/1000 is 9, and the margin is 30 + (15 - 9) * 40 = 270 dp.
                zmb23Pic.setLayoutParams(picLayoutParams);
            }

            @Override
            public void onFinish() {
                // This makes the next centre press restart from round 1 and show the fail image
                // meanwhile.
                timedOut = true;
                reportFailure(0);
                playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceFail());
                ImageLoader.loadGif(sdwdj45Gz, gameData.getData().getHrefPrefix() + gameData.getData().getImagesCurrent());
            }
        }.start();
    }

    /**
     * Judges the press against whichever view holds focus. It is called only from onKeyDown, after
     * canAnswer has been cleared.
     */
    private void checkFocusedAnswer() {
        View focusedView = getWindow().getDecorView().findFocus();
        // A press on the help button replays the intro. Because introPlaying is set, the next
        // press takes the intro branch, which sets canAnswer again without drawing a round since
        // firstPress is already false. The countdown keeps running during the replay.
        if (focusedView.getId() == R.id.sdwdj_4_5_gz_pic) {
            introPlaying = true;
            ImageLoader.loadGif(sdwdj45Gz, gameData.getData().getHrefPrefix() + gameData.getData().getImages());
            playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceHome());
            return;
        }
        // Counted before the slot switch, so it also rises for a focused view that is neither help
        // nor a slot.
        answerCount++;
        boolean correct = false;
        // A slot is right only when its position equals correctSlot; for example, with correctSlot
        // 2 only zmb232 is correct.
        switch (focusedView.getId()) {
            case R.id.zmb2_3_1:
                correct = (correctSlot == 1);
                break;
            case R.id.zmb2_3_2:
                correct = (correctSlot == 2);
                break;
            case R.id.zmb2_3_3:
                correct = (correctSlot == 3);
                break;
            case R.id.zmb2_3_4:
                correct = (correctSlot == 4);
                break;
            default:
                return;
        }
        if (correct) {
            onCorrectAnswer();
        } else {
            onWrongAnswer();
        }
    }

    private void onCorrectAnswer() {
        // Cancelling first stops the picture and keeps the round from timing out during the
        // feedback.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceCorrect());
        ImageLoader.loadAnimation(ysty23pic3PicSucc, AppConstants.CORRECT_IMAGE);
        // Feedback runs in two 1 s steps: the tick animation, then fireworks, then the outcome.
        // canAnswer stays false through both, so presses in between are ignored.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ysty23pic3PicSucc.setImageBitmap(null);
                ImageLoader.loadAnimation(ysty23pic3PicYanhua, AppConstants.FIREWORKS_IMAGE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ysty23pic3PicYanhua.setImageBitmap(null);
                        // Round 4 ends the game: the score is reported and shown, and gameWon
                        // makes the next centre press close the screen. Earlier rounds set
                        // canAnswer again and draw the next round.
                        if (round == 4) {
                            gameWon = true;
                            reportSuccess(score);
                            ImageLoader.loadGif(sdwdj45Gz, gameData.getData().getHrefPrefix() + gameData.getData().getImagesFocus());
                            lhpt23Tv.setText("" + score);
                            playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceSuccess());
                        } else {
                            canAnswer = true;
                            round++;
                            showRound();
                        }
                    }
                }, 1000);
            }
        }, 1000);
    }

    private void onWrongAnswer() {
        // Each wrong answer costs 5 points until the score reaches 60. Starting from 100, the
        // eighth wrong answer brings it to 60, and later wrong answers change nothing.
        if (score > 60) {
            score -= 5;
        }
        ImageLoader.loadAnimation(ysty23pic3PicError, AppConstants.WRONG_IMAGE);
        playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceError());
        // The countdown keeps running during the cross animation, and answering reopens when the
        // cross is cleared after 1 s.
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
        // Only the centre key drives the game. ENTER breaks out like any other key, and every key
        // still reaches the base class.
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Until the game data has arrived there is nothing to start or answer.
                if (gameData == null) {
                    break;
                }
                // The checks run in a fixed order, won, then timed out, then intro, then answer,
                // so a finished game closes even if its flags would allow more.
                if (gameWon) {
                    finish();
                    break;
                }
                // A restart resets round, score and flags and fetches again. The intro then plays,
                // and the following press starts round 1 through the firstPress branch.
                if (timedOut) {
                    timedOut = false;
                    firstPress = true;
                    introPlaying = true;
                    round = 1;
                    score = 100;
                    loadData();
                    break;
                }
                if (introPlaying) {
                    zmb231.requestFocus();
                    // Only the first exit from the intro, or the first after a restart, begins the
                    // session and draws a round. Leaving a help replay only reopens answering.
                    if (firstPress) {
                        answerCount = 0;
                        beginGameSession();
                        firstPress = false;
                        showRound();
                    }
                    canAnswer = true;
                    // Setting this false also stops the pending home voice, which checks it before
                    // playing.
                    introPlaying = false;
                    sdwdj45Gz.setImageBitmap(null);
                    voicePlayer.stop();
                } else {
                    sdwdj45Gz.setImageBitmap(null);
                    // canAnswer is cleared before judging, so extra presses during feedback do
                    // nothing until a feedback step sets it again.
                    if (canAnswer) {
                        canAnswer = false;
                        checkFocusedAnswer();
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
        // Passing null removes every pending runnable on this handler, including the intro voice
        // and the feedback steps.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
