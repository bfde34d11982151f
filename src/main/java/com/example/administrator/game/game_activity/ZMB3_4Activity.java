/*
 * Runs a three-round picture-matching game screen driven by the remote's centre key. Game data is
 * fetched using the id in the launching intent; on success the background, rules and logo images
 * load and the intro voices play, and any failure closes the screen. Each centre press is routed
 * by the shared flags gameData, won, timedOut, waitingForStart and canAnswer: it starts or resumes
 * play, answers with the focused slot, restarts after a timeout, or closes after a win. startRound
 * picks a target picture and two different decoys, shows them in three slots and starts a
 * 15-second countdown that slides the target picture across the screen. Three correct answers
 * submit the score, and each wrong one costs 5 points down to a floor of 60.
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

public class ZMB3_4Activity extends BaseGameActivity {

    @BindView(R.id.zmb2_3_gz)
    ImageView sdwdj45Gz;
    @BindView(R.id.sdwdj_4_5_gz_pic)
    ImageView sdwdj45GzPic;
    @BindView(R.id.lhpt2_3_bj)
    ImageView lhpt23Bj;
    @BindView(R.id.lhpt2_3_tv)
    TextView lhpt23Tv;
    @BindView(R.id.zmb2_3_pic)
    ImageView zmb23Pic;
    @BindView(R.id.zmb2_3_1_pic)
    ImageView zmb31Pic;
    @BindView(R.id.zmb2_3_2_pic)
    ImageView zmb32Pic;
    @BindView(R.id.zmb2_3_3_pic)
    ImageView zmb33Pic;
    @BindView(R.id.zmb2_3_1)
    ImageView zmb231;
    @BindView(R.id.zmb2_3_2)
    ImageView zmb232;
    @BindView(R.id.zmb2_3_3)
    ImageView zmb233;
    @BindView(R.id.zmb2_3_jiantou)
    ImageView zmb23Jiantou;
    @BindView(R.id.ysty2_3_pic3_pic_error)
    ImageView ysty23pic3PicError;
    @BindView(R.id.ysty2_3_pic3_pic_yanhua)
    ImageView ysty23pic3PicYanhua;
    @BindView(R.id.ysty2_3_pic3_pic_succ)
    ImageView ysty23pic3PicSucc;
    @BindView(R.id.ssbb2_3_age)
    ImageView ssbb23Age;

    /**
     * Null until the success callback stores a response with code 200; onKeyDown ignores the
     * centre key while it is null, and every later step reads image and voice URLs from it.
     */
    private ApiResponse gameData;

    /**
     * Runs from 1 to 3; a correct answer in round 3 wins, and any earlier correct answer
     * increments it and starts the next round.
     */
    private int round = 1;
    /**
     * Which of the three slots (1, 2 or 3) holds the target picture in the current round; the
     * focus listeners and handleConfirm both branch on it.
     */
    private int correctChoice = 1;
    private ThreadLocalRandom random;
    /**
     * Set only after the third correct answer; the next centre press then closes the screen.
     */
    private boolean won = false;
    /**
     * Set when the countdown runs out; it is checked before waitingForStart, so the next centre
     * press restarts the game instead of resuming it.
     */
    private boolean timedOut = false;
    /**
     * True before play begins and again after confirming on the rules button; the delayed home
     * voice and the centre key both check it.
     */
    private boolean waitingForStart = true;
    /**
     * Marks that the next start must reset the answer count and begin round 1; returning from the
     * rules button leaves it false, so that press resumes the current round.
     */
    private boolean firstPlay = true;
    /**
     * Blocks further answers while feedback is showing: cleared on each answer press and set again
     * after the wrong-answer delay or when the next round starts.
     */
    private boolean canAnswer = true;
    /**
     * Starts at 100 and drops by 5 per wrong answer while above 60, so 100 becomes 60 after eight
     * misses and stays there.
     */
    private int score = 100;
    private CountDownTimer countDownTimer;
    /**
     * Runs the delayed voice and feedback steps; what is still waiting is dropped when the screen
     * is destroyed.
     */
    private Handler handler = new Handler();
    /**
     * Indices into the images list; decoyIndex1 and decoyIndex2 always differ from targetIndex and
     * from each other once startRound has picked them.
     */
    private int targetIndex = 0;
    private int decoyIndex1 = 0;
    private int decoyIndex2 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_zmb3_4);
        ButterKnife.bind(this);

        random = ThreadLocalRandom.current();

        // Nothing else is set up here; play cannot begin until the request below succeeds and
        // gameData is non-null.
        loadGameData();
    }

    /**
     * The id comes from the int "id" in the intent's "bundle" extra, and the response reaches the
     * two overridden callbacks below; every failing branch shows a toast and closes the screen.
     */
    private void loadGameData() {
        ((com.c.a.j.a_2) ((com.c.a.j.a_2) com.c.a.a_2.a(AppConstants.ZMB3_4_URL).a(this))
                .a("id", getIntent().getBundleExtra("bundle").getInt("id"), new boolean[0]))
                .a(new LoadingJsonCallback<ApiResponse>(this, ApiResponse.class) {
                    @Override
                    public void a(d<ApiResponse> response) {
                        // A null result shows error 1, and a non-200 code shows the server's
                        // message; both close the screen.
                        if (response.a() != null) {
                            if (response.a().getCode() == 200) {
                                gameData = response.a();

                                // Image URLs are built by joining hrefPrefix with each relative
                                // path from the response.
                                ImageLoader.loadGif(sdwdj45Gz, gameData.getData().getHrefPrefix() + gameData.getData().getImages());
                                ImageLoader.loadGif(lhpt23Bj, gameData.getData().getHrefPrefix() + gameData.getData().getBgImages());
                                ImageLoader.loadGif(sdwdj45GzPic, AppConstants.RULE_BUTTON_IMAGE);
                                ImageLoader.loadGif(zmb23Jiantou, AppConstants.ARROW_IMAGE);
                                ImageLoader.loadGif(ssbb23Age, gameData.getData().getHrefPrefix() + gameData.getData().getLogo());

                                playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoice());

                                // After 1.5 s the home voice follows the intro voice, but only
                                // while the player has not started yet.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!waitingForStart) {
                                            return;
                                        }

                                        playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceHome());
                                    }
                                }, 1500);

                                // Swaps the rules button between its focused and normal image as
                                // focus enters and leaves it.
                                sdwdj45GzPic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            ImageLoader.loadGif(sdwdj45GzPic, AppConstants.RULE_BUTTON_FOCUS_IMAGE);
                                        } else {
                                            ImageLoader.loadGif(sdwdj45GzPic, AppConstants.RULE_BUTTON_IMAGE);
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

                    // The second callback shows error 2 and closes the screen after the superclass
                    // handling has run.
                    @Override
                    public void b(d<ApiResponse> response) {
                        super.b(response);
                        ToastUtil.showError(2);
                        finish();
                    }
                });
    }

    /**
     * Called for round 1 from the first start press and for rounds 2 and 3 from the correct-answer
     * delay; it assumes gameData is loaded.
     */
    private void startRound() {
        // targetIndex is the target picture, the other two are distinct distractors
        targetIndex = random.nextInt(0, gameData.getData().getImagesList().size());

        ImageLoader.loadGif(zmb23Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(targetIndex).getImage());

        // Starting both decoys equal to the target forces each while loop below to draw at least
        // once.
        decoyIndex2 = decoyIndex1 = targetIndex;

        // Needs at least two entries in the images list, or this loop never ends; with exactly
        // one, every draw repeats targetIndex.
        while (decoyIndex1 == targetIndex) {
            decoyIndex1 = random.nextInt(0, gameData.getData().getImagesList().size());
        }

        // This loop needs at least three entries in the images list; with two, both other indices
        // are always taken and it never ends.
        while (decoyIndex2 == targetIndex || decoyIndex2 == decoyIndex1) {
            decoyIndex2 = random.nextInt(0, gameData.getData().getImagesList().size());
        }

        // slot (1-3) that shows the target picture
        correctChoice = random.nextInt(1, 4);
        // Slot 1 gets the focus frame and a focused image up front because the requestFocus call
        // below gives it focus; the other two slots start blurred.
        ImageLoader.loadGif(zmb231, AppConstants.FOCUS_FRAME_IMAGE);
        // Slot layout per choice: 1 puts target, decoy1, decoy2 in slots 1 to 3; 2 puts decoy1,
        // target, decoy2; 3 puts decoy1, decoy2, target.
        if (correctChoice == 1) {
            ImageLoader.loadGif(zmb31Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(targetIndex).getImageFocus());
            ImageLoader.loadGif(zmb32Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex1).getImageBlur());
            ImageLoader.loadGif(zmb33Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex2).getImageBlur());
        } else if (correctChoice == 2) {
            ImageLoader.loadGif(zmb31Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex1).getImageFocus());
            ImageLoader.loadGif(zmb32Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(targetIndex).getImageBlur());
            ImageLoader.loadGif(zmb33Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex2).getImageBlur());
        } else {
            ImageLoader.loadGif(zmb31Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex1).getImageFocus());
            ImageLoader.loadGif(zmb32Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex2).getImageBlur());
            ImageLoader.loadGif(zmb33Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(targetIndex).getImageBlur());
        }

        // Each slot listener reloads its own picture as focused or blurred from the same layout,
        // so moving focus never swaps which picture sits in which slot.
        zmb231.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ImageLoader.loadGif(zmb231, AppConstants.FOCUS_FRAME_IMAGE);
                    if (correctChoice == 1) {
                        ImageLoader.loadGif(zmb31Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(targetIndex).getImageFocus());
                    } else if (correctChoice == 2) {
                        ImageLoader.loadGif(zmb31Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex1).getImageFocus());
                    } else {
                        ImageLoader.loadGif(zmb31Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex1).getImageFocus());
                    }
                } else {
                    if (correctChoice == 1) {
                        ImageLoader.loadGif(zmb31Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(targetIndex).getImageBlur());
                    } else if (correctChoice == 2) {
                        ImageLoader.loadGif(zmb31Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex1).getImageBlur());
                    } else {
                        ImageLoader.loadGif(zmb31Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex1).getImageBlur());
                    }

                    // Clearing the frame when focus leaves keeps the frame only on the slot that
                    // has focus.
                    zmb231.setImageBitmap(null);
                }
            }
        });

        zmb232.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ImageLoader.loadGif(zmb232, AppConstants.FOCUS_FRAME_IMAGE);
                    if (correctChoice == 1) {
                        ImageLoader.loadGif(zmb32Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex1).getImageFocus());
                    } else if (correctChoice == 2) {
                        ImageLoader.loadGif(zmb32Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(targetIndex).getImageFocus());
                    } else {
                        ImageLoader.loadGif(zmb32Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex2).getImageFocus());
                    }
                } else {
                    if (correctChoice == 1) {
                        ImageLoader.loadGif(zmb32Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex1).getImageBlur());
                    } else if (correctChoice == 2) {
                        ImageLoader.loadGif(zmb32Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(targetIndex).getImageBlur());
                    } else {
                        ImageLoader.loadGif(zmb32Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex2).getImageBlur());
                    }

                    zmb232.setImageBitmap(null);
                }
            }
        });

        zmb233.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ImageLoader.loadGif(zmb233, AppConstants.FOCUS_FRAME_IMAGE);
                    if (correctChoice == 1) {
                        ImageLoader.loadGif(zmb33Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex2).getImageFocus());
                    } else if (correctChoice == 2) {
                        ImageLoader.loadGif(zmb33Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex2).getImageFocus());
                    } else {
                        ImageLoader.loadGif(zmb33Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(targetIndex).getImageFocus());
                    }
                } else {
                    if (correctChoice == 1) {
                        ImageLoader.loadGif(zmb33Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex2).getImageBlur());
                    } else if (correctChoice == 2) {
                        ImageLoader.loadGif(zmb33Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(decoyIndex2).getImageBlur());
                    } else {
                        ImageLoader.loadGif(zmb33Pic, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(targetIndex).getImageBlur());
                    }

                    zmb233.setImageBitmap(null);
                }
            }
        });

        zmb231.requestFocus();

        // A countdown left over from an earlier round is cancelled first, so two timers never move
        // the picture or fire onFinish together.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // A 15-second countdown that ticks once per second; a correct answer cancels it, and if it
        // runs out the round is lost.
        countDownTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The target picture's layout params are fetched once, on the first tick, and the
                // same object is reused for every later tick and round.
                if (picLayoutParams == null) {
                    picLayoutParams = (ConstraintLayout.LayoutParams) zmb23Pic.getLayoutParams();
                }

                // slide the target picture to the right as time runs down
                picLayoutParams.leftMargin = AppUtil.dpToPx(30 + (15 - (int) (millisUntilFinished / 1000)) * 40);

                // Setting the params back on the view is what applies the new margin. For example,
                // with 10000 ms left the margin is 30 + (15 - 10) × 40 = 230 dp, and with 1000 ms
                // left it is 30 + 14 × 40 = 590 dp.
                zmb23Pic.setLayoutParams(picLayoutParams);
            }

            // On timeout the failure is reported, the fail voice plays and the overlay shows the
            // current-state image; the next centre press then restarts the game.
            @Override
            public void onFinish() {
                timedOut = true;
                reportFailure(0);
                playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceFail());
                ImageLoader.loadGif(sdwdj45Gz, gameData.getData().getHrefPrefix() + gameData.getData().getImagesCurrent());
            }
        };

        countDownTimer.start();
    }

    /**
     * Lazily filled by the countdown's first tick; see onTick.
     */
    ConstraintLayout.LayoutParams picLayoutParams;

    /**
     * Only the centre key is handled here; every path, and every other key, still ends in the
     * superclass handler.
     */
    @Override
    @SuppressLint("NewApi")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Until the game data has arrived there is nothing to start or answer.
                if (gameData == null) {
                    return super.onKeyDown(keyCode, event);
                }
                // After a win, the centre press only closes the screen.
                if (won) {
                    finish();
                    return super.onKeyDown(keyCode, event);
                }

                // After a timeout the next confirm press restarts from round 1 and reloads the
                // data. The score is reset too, so earlier deductions do not carry into the new
                // attempt.
                if (timedOut) {
                    timedOut = false;
                    firstPlay = true;
                    waitingForStart = true;
                    round = 1;
                    score = 100;
                    loadGameData();
                    return super.onKeyDown(keyCode, event);
                }

                // Start or resume: focus goes to slot 1, answers are allowed again, the overlay is
                // cleared and the inherited media player is stopped.
                if (waitingForStart) {
                    zmb231.requestFocus();
                    // Only a fresh start or a restart resets the answer count, starts the game
                    // timing and draws round 1, so returning from the rules button keeps the
                    // current round.
                    if (firstPlay) {
                        answerCount = 0;
                        startGameTiming();
                        firstPlay = false;
                        startRound();
                    }
                    canAnswer = true;
                    waitingForStart = false;
                    sdwdj45Gz.setImageBitmap(null);
                    mediaPlayer.stop();
                } else {
                    // During play every centre press clears the overlay, but only one answer is
                    // handled until canAnswer is set again.
                    sdwdj45Gz.setImageBitmap(null);

                    if (canAnswer) {
                        canAnswer = false;
                        handleConfirm();
                    }
                }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Acts on whichever view holds focus: the rules button returns to the waiting state with the
     * rules image and home voice, and slots 1 to 3 are checked against correctChoice.
     */
    private void handleConfirm() {
        int focusId = ZMB3_4Activity.this.getWindow().getDecorView().findFocus().getId();

        if (focusId == R.id.sdwdj_4_5_gz_pic) {
            waitingForStart = true;
            ImageLoader.loadGif(sdwdj45Gz, gameData.getData().getHrefPrefix() + gameData.getData().getImages());
            playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceHome());
            return;
        }

        // Counted only for presses that are not on the rules button, before the slot is checked.
        answerCount++;

        switch (focusId) {
            case R.id.zmb2_3_1:
                if (correctChoice == 1) {
                    onCorrectAnswer();
                } else {
                    onWrongAnswer();
                }
                break;
            case R.id.zmb2_3_2:
                if (correctChoice == 2) {
                    onCorrectAnswer();
                } else {
                    onWrongAnswer();
                }
                break;
            case R.id.zmb2_3_3:
                if (correctChoice == 3) {
                    onCorrectAnswer();
                } else {
                    onWrongAnswer();
                }
                break;
        }
    }

    /**
     * The countdown is cancelled first so it cannot time out during the two seconds of feedback.
     * The success image shows for 1 s, then fireworks for 1 s, then the game either wins or moves
     * to the next round.
     */
    private void onCorrectAnswer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceCorrect());
        ImageLoader.loadAnimatedImage(ysty23pic3PicSucc, AppConstants.SUCCESS_IMAGE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ysty23pic3PicSucc.setImageBitmap(null);
                ImageLoader.loadAnimatedImage(ysty23pic3PicYanhua, AppConstants.FIREWORKS_IMAGE);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ysty23pic3PicYanhua.setImageBitmap(null);

                        // Round 3 is the last; winning submits the score, shows the win overlay
                        // with the score text and plays the success voice, and canAnswer stays
                        // false so the next press reaches the won check.
                        if (round == 3) {
                            won = true;
                            submitScore(score);
                            ImageLoader.loadGif(sdwdj45Gz, gameData.getData().getHrefPrefix() + gameData.getData().getImagesFocus());
                            lhpt23Tv.setText("" + score);
                            playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceSuccess());
                        } else {
                            // canAnswer is restored here because the answer press cleared it.
                            canAnswer = true;
                            round++;
                            startRound();
                        }
                    }
                }, 1000);
            }
        }, 1000);
    }

    /**
     * The round and its countdown keep running; only the score drops, and answers are blocked for
     * the 1 s the error image shows.
     */
    private void onWrongAnswer() {
        // Deducts only while the score is above 60, e.g. 65 becomes 60 and further misses leave it
        // at 60.
        if (score > 60) {
            score -= 5;
        }

        ImageLoader.loadAnimatedImage(ysty23pic3PicError, AppConstants.ERROR_IMAGE);
        playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceError());

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ysty23pic3PicError.setImageBitmap(null);

                canAnswer = true;
            }
        }, 1000);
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
