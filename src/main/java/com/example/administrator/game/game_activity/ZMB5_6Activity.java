/*
 * Runs a five-round picture-matching game driven by the remote's centre key. onCreate fetches a
 * question set, and the first start after a load calls pickImages. Each round, pickImages shows a
 * target picture beside five options, one of which shows another form of the same list entry,
 * while a 15 second countdown slides the target to the right. onKeyDown reads the flags won,
 * timedOut, awaitingStart, firstRound and inputEnabled together to decide whether the centre key
 * finishes, restarts, starts or answers. checkAnswer compares the focused option with correctSlot
 * and hands off to onCorrect or onWrong, which use the shared handler to space out feedback before
 * the next round or before input returns. Every later step reads the response field, so nothing
 * may run until loadQuestion has succeeded.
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
 * playVoice, mediaPlayer, attemptCount, onGameStart, onGameSuccess and onGameFailure are not
 * declared here, so they come from BaseGameActivity.
 */
public class ZMB5_6Activity extends BaseGameActivity {

    /**
     * The five focusable option frames zmb231 to zmb235. Frame n is the answer when correctSlot
     * equals n, and each frame shows the focus border image only while it holds focus.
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
    /**
     * Large overlay. It shows the rules image while waiting to start, the fail image after a
     * timeout and the win image at the end, and it is cleared when play starts or an answer is
     * given.
     */
    @BindView(R.id.sdwdj_4_5_gz)
    ImageView sdwdj45Gz;
    @BindView(R.id.lhpt_2_3_bj)
    ImageView lhpt23Bj;
    /**
     * Focusable rule button. Pressing centre while it has focus sends checkAnswer back to the
     * rules screen instead of judging an answer.
     */
    @BindView(R.id.sdwdj_4_5_gz_pic)
    ImageView sdwdj45GzPic;
    @BindView(R.id.zmb_2_3_jiantou)
    ImageView zmb23Jiantou;
    @BindView(R.id.ssbb_2_3_age)
    ImageView ssbb23Age;
    /**
     * Pictures drawn under the frames. zmb3NPic sits under frame zmb23N and shows the focus form
     * of its entry while that frame is focused, and the blur form otherwise.
     */
    @BindView(R.id.zmb2_3_1_pic)
    ImageView zmb31Pic;
    @BindView(R.id.zmb2_3_2_pic)
    ImageView zmb32Pic;
    @BindView(R.id.zmb2_3_3_pic)
    ImageView zmb33Pic;
    @BindView(R.id.zmb2_3_4_pic)
    ImageView zmb34Pic;
    @BindView(R.id.zmb2_3_5_pic)
    ImageView zmb35Pic;
    /**
     * Feedback overlays for success, fireworks and error. Each is emptied with
     * setImageBitmap(null) once its 1 second step ends.
     */
    @BindView(R.id.ysty_2_3_pic3_pic_succ)
    ImageView ysty23pic3PicSucc;
    @BindView(R.id.ysty_2_3_pic3_pic_yanhua)
    ImageView ysty23pic3PicYanhua;
    @BindView(R.id.ysty_2_3_pic3_pic_error)
    ImageView ysty23pic3PicError;
    /**
     * The target picture the player must match. The countdown moves it by changing its left
     * margin.
     */
    @BindView(R.id.zmb2_3_pic)
    ImageView zmb23Pic;


    /**
     * Set only after a win, when it shows the final score.
     */
    @BindView(R.id.lhpt_2_3_tv)
    TextView lhpt23Tv;

    /**
     * round runs from 1 to 5 and moves up only after a correct answer. correctSlot holds the
     * 1-based slot that holds the target.
     */
    private int round = 1, correctSlot = 1;
    /**
     * won is set after the fifth correct answer. timedOut is set by the countdown's onFinish.
     * awaitingStart is true while the rules are showing, and firstRound is true until the first
     * start after a load. inputEnabled lets only one answer be judged at a time.
     */
    private boolean won = false, timedOut = false, awaitingStart = true, firstRound = true, inputEnabled = true;
    /**
     * Starts at 100 and loses 5 for each wrong answer while it is above 60, so 60 is the floor.
     * For example, 100 drops to 60 after eight wrong answers, and more wrong answers leave it at
     * 60. A restart after a timeout resets it to 100.
     */
    private int score = 100;

    private ThreadLocalRandom random;
    /**
     * Indices into getImagesList(). The target is shown in zmb23Pic, and the four decoys fill the
     * other four slots from left to right in the order decoy1 to decoy4.
     */
    private int targetIndex = 0, decoyIndex1 = 0, decoyIndex2 = 0, decoyIndex3 = 0, decoyIndex4 = 0;
    /**
     * Null until the first successful load. onKeyDown ignores the centre key while it is null.
     */
    private     ApiResponse response;

    /**
     * Requires the activity to be launched with a "bundle" extra holding an int "id". Without it,
     * getBundleExtra returns null and the getInt call throws. It is called from onCreate and again
     * when restarting after a timeout. Each success overwrites response and replaces the rule
     * button's focus listener.
     */
    private void loadQuestion() {
        com.c.a.a_2.a(AppConstants.ZMB5_6_URL)
                .a(this)
                .a("id",getIntent().getBundleExtra("bundle").getInt("id"))
                .a(new LoadingJsonCallback<ApiResponse>(ZMB5_6Activity.this, ApiResponse.class) {
                    @Override
                    public void onSuccess(d<ApiResponse> response) {
                        // Only a non-null ApiResponse with code 200 returns early. A null result
                        // shows error 1, any other code shows the server message, and both then
                        // reach finish().
                        if (response.a() != null) {
                            if (response.a().getCode() == 200) {
                                // Stored before anything else, because pickImages, checkAnswer and
                                // the feedback methods all read this field.
                                ZMB5_6Activity.this.response = response.a();
                                // Each remote image or voice URL is built as getHrefPrefix()
                                // followed by the relative path from the data.
                                ImageLoader.loadGif(sdwdj45Gz,  ZMB5_6Activity.this.response.getData().getHrefPrefix() + ZMB5_6Activity.this.response.getData().getImages());
                                ImageLoader.loadGif(lhpt23Bj,  ZMB5_6Activity.this.response.getData().getHrefPrefix() + ZMB5_6Activity.this.response.getData().getBgImages());
                                ImageLoader.loadGif(sdwdj45GzPic,  AppConstants.RULE_BUTTON_IMAGE);
                                ImageLoader.loadGif(zmb23Jiantou, AppConstants.ARROW_IMAGE);
                                ImageLoader.loadGif(ssbb23Age, ZMB5_6Activity.this.response.getData().getHrefPrefix() + ZMB5_6Activity.this.response.getData().getLogo());
                                playVoice( ZMB5_6Activity.this.response.getData().getHrefPrefix() + ZMB5_6Activity.this.response.getData().getVoice());
                                // The home prompt follows the opening voice after 1500 ms. If the
                                // player has already pressed centre, for example at 1 second,
                                // awaitingStart is false and the prompt is skipped.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!awaitingStart) return;
                                        playVoice( ZMB5_6Activity.this.response.getData().getHrefPrefix() + ZMB5_6Activity.this.response.getData().getVoiceHome());
                                    }
                                }, 1500);
                                // The rule button swaps between its normal and focused images as
                                // focus moves on and off it.
                                sdwdj45GzPic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            ImageLoader.loadGif(sdwdj45GzPic,  AppConstants.RULE_BUTTON_FOCUS_IMAGE);
                                        } else {
                                            ImageLoader.loadGif(sdwdj45GzPic,  AppConstants.RULE_BUTTON_IMAGE);
                                        }
                                    }
                                });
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
                    public void onError(d<ApiResponse> response) {
                        // showError(2) here marks a failed request, apart from the showError(1)
                        // for a null result in onSuccess. Both leave the screen.
                        super.onError(response);
                        ToastUtil.showError(2);
                        finish();
                    }
                });
    }

    /**
     * Starts one round. It draws a target and four decoys, lays them into the five slots with the
     * target at slot correctSlot, and restarts the countdown. The image list needs at least five
     * entries: with fewer, the decoy loops can never find enough distinct indices and never
     * return. With an empty list, nextInt(0, 0) throws because the bound must exceed the origin.
     */
    private void pickImages() {
        // nextInt(0, size) gives an index from 0 to size - 1.
        targetIndex = random.nextInt(0, response.getData().getImagesList().size());
        ImageLoader.loadGif(zmb23Pic,  response.getData().getHrefPrefix() + response.getData().getImagesList().get(targetIndex).getImage());
        // Setting every decoy equal to the target makes each while loop below draw at least once.
        decoyIndex1 = decoyIndex2 = decoyIndex3 = decoyIndex4 = targetIndex;
        // Draw four distinct decoys that differ from the target
        while (decoyIndex1 == targetIndex) {
            decoyIndex1 = random.nextInt(0, response.getData().getImagesList().size());
        }
        // Each later decoy also rejects the decoys drawn before it, so all five indices differ.
        // With exactly five images, they are the indices 0 to 4 in some order.
        while (decoyIndex2 == targetIndex || decoyIndex2 == decoyIndex1) {
            decoyIndex2 = random.nextInt(0, response.getData().getImagesList().size());
        }
        while (decoyIndex3 == targetIndex || decoyIndex3 == decoyIndex1 || decoyIndex3 == decoyIndex2) {
            decoyIndex3 = random.nextInt(0, response.getData().getImagesList().size());
        }
        while (decoyIndex4 == targetIndex || decoyIndex4 == decoyIndex1 || decoyIndex4 == decoyIndex2 || decoyIndex4 == decoyIndex3) {
            decoyIndex4 = random.nextInt(0, response.getData().getImagesList().size());
        }
        // The upper bound is exclusive, so correctSlot is 1 to 5, one value per slot zmb231 to
        // zmb235. Every focus listener and checkAnswer relies on this range.
        correctSlot = random.nextInt(1, 6);
        // Slot 1 is drawn as focused from the start, since focus is put on it below. In every
        // branch its picture uses the focus form and the other four use the blur form.
        ImageLoader.loadGif(zmb231,  AppConstants.OPTION_FOCUS_FRAME);
        // The target goes into slot correctSlot and the decoys fill the rest in order. For
        // example, correctSlot = 3 gives decoy1, decoy2, target, decoy3, decoy4 across slots 1 to
        // 5.
        if (correctSlot == 1) {
            ImageLoader.loadGif(zmb31Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(targetIndex).getImageFocus());
            ImageLoader.loadGif(zmb32Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex1).getImageBlur());
            ImageLoader.loadGif(zmb33Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex2).getImageBlur());
            ImageLoader.loadGif(zmb34Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex3).getImageBlur());
            ImageLoader.loadGif(zmb35Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex4).getImageBlur());
        } else if (correctSlot == 2) {
            ImageLoader.loadGif(zmb31Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex1).getImageFocus());
            ImageLoader.loadGif(zmb32Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(targetIndex).getImageBlur());
            ImageLoader.loadGif(zmb33Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex2).getImageBlur());
            ImageLoader.loadGif(zmb34Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex3).getImageBlur());
            ImageLoader.loadGif(zmb35Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex4).getImageBlur());
        } else if (correctSlot == 3) {
            ImageLoader.loadGif(zmb31Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex1).getImageFocus());
            ImageLoader.loadGif(zmb32Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex2).getImageBlur());
            ImageLoader.loadGif(zmb33Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(targetIndex).getImageBlur());
            ImageLoader.loadGif(zmb34Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex3).getImageBlur());
            ImageLoader.loadGif(zmb35Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex4).getImageBlur());
        } else if (correctSlot == 4) {
            ImageLoader.loadGif(zmb31Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex1).getImageFocus());
            ImageLoader.loadGif(zmb32Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex2).getImageBlur());
            ImageLoader.loadGif(zmb33Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex3).getImageBlur());
            ImageLoader.loadGif(zmb34Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(targetIndex).getImageBlur());
            ImageLoader.loadGif(zmb35Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex4).getImageBlur());
        } else {
            ImageLoader.loadGif(zmb31Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex1).getImageFocus());
            ImageLoader.loadGif(zmb32Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex2).getImageBlur());
            ImageLoader.loadGif(zmb33Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex3).getImageBlur());
            ImageLoader.loadGif(zmb34Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex4).getImageBlur());
            ImageLoader.loadGif(zmb35Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(targetIndex).getImageBlur());
        }

        // Each slot shows the frame only while it has focus. On focus loss the frame is cleared
        // and the picture switches to its blurred form. The index chosen for each slot follows
        // correctSlot, so it stays tied to what pickImages loaded.
        zmb231.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ImageLoader.loadGif(zmb231,  AppConstants.OPTION_FOCUS_FRAME);
                    if (correctSlot == 1) {
                        ImageLoader.loadGif(zmb31Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(targetIndex).getImageFocus());
                    } else {
                        ImageLoader.loadGif(zmb31Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex1).getImageFocus());
                    }
                } else {
                    if (correctSlot == 1) {
                        ImageLoader.loadGif(zmb31Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(targetIndex).getImageBlur());
                    } else {
                        ImageLoader.loadGif(zmb31Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex1).getImageBlur());
                    }
                    // The border is removed only after the picture is reloaded in its blur form.
                    zmb231.setImageBitmap(null);
                }
            }
        });
        // Slot 2 shows decoy1 when the target sits in slot 1, because the decoys shift right past
        // the target. It shows the target when correctSlot is 2, and decoy2 otherwise.
        zmb232.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ImageLoader.loadGif(zmb232,  AppConstants.OPTION_FOCUS_FRAME);
                    if (correctSlot == 1) {
                        ImageLoader.loadGif(zmb32Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex1).getImageFocus());
                    } else if (correctSlot == 2) {
                        ImageLoader.loadGif(zmb32Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(targetIndex).getImageFocus());
                    } else {
                        ImageLoader.loadGif(zmb32Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex2).getImageFocus());
                    }
                } else {
                    if (correctSlot == 1) {
                        ImageLoader.loadGif(zmb32Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex1).getImageBlur());
                    } else if (correctSlot == 2) {
                        ImageLoader.loadGif(zmb32Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(targetIndex).getImageBlur());
                    } else {
                        ImageLoader.loadGif(zmb32Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex2).getImageBlur());
                    }
                    zmb232.setImageBitmap(null);
                }
            }
        });
        // Slot 3 shows decoy2 when the target is to its left, the target when correctSlot is 3,
        // and decoy3 when the target is to its right.
        zmb233.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ImageLoader.loadGif(zmb233,  AppConstants.OPTION_FOCUS_FRAME);
                    if (correctSlot == 1) {
                        ImageLoader.loadGif(zmb33Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex2).getImageFocus());
                    } else if (correctSlot == 2) {
                        ImageLoader.loadGif(zmb33Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex2).getImageFocus());
                    } else if (correctSlot == 3) {
                        ImageLoader.loadGif(zmb33Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(targetIndex).getImageFocus());
                    } else {
                        ImageLoader.loadGif(zmb33Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex3).getImageFocus());
                    }
                } else {
                    if (correctSlot == 1) {
                        ImageLoader.loadGif(zmb33Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex2).getImageBlur());
                    } else if (correctSlot == 2) {
                        ImageLoader.loadGif(zmb33Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex2).getImageBlur());
                    } else if (correctSlot == 3) {
                        ImageLoader.loadGif(zmb33Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(targetIndex).getImageBlur());
                    } else {
                        ImageLoader.loadGif(zmb33Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex3).getImageBlur());
                    }
                    zmb233.setImageBitmap(null);
                }
            }
        });
        // Slot 4 shows decoy3 for correctSlot 1 to 3, the target for 4, and decoy4 for 5.
        zmb234.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ImageLoader.loadGif(zmb234,  AppConstants.OPTION_FOCUS_FRAME);
                    if (correctSlot == 1) {
                        ImageLoader.loadGif(zmb34Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex3).getImageFocus());
                    } else if (correctSlot == 2) {
                        ImageLoader.loadGif(zmb34Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex3).getImageFocus());
                    } else if (correctSlot == 3) {
                        ImageLoader.loadGif(zmb34Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex3).getImageFocus());
                    } else if (correctSlot == 4) {
                        ImageLoader.loadGif(zmb34Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(targetIndex).getImageFocus());
                    } else {
                        ImageLoader.loadGif(zmb34Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex4).getImageFocus());
                    }
                } else {
                    if (correctSlot == 1) {
                        ImageLoader.loadGif(zmb34Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex3).getImageBlur());
                    } else if (correctSlot == 2) {
                        ImageLoader.loadGif(zmb34Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex3).getImageBlur());
                    } else if (correctSlot == 3) {
                        ImageLoader.loadGif(zmb34Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex3).getImageBlur());
                    } else if (correctSlot == 4) {
                        ImageLoader.loadGif(zmb34Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(targetIndex).getImageBlur());
                    } else {
                        ImageLoader.loadGif(zmb34Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex4).getImageBlur());
                    }
                    zmb234.setImageBitmap(null);
                }
            }
        });
        // Slot 5 shows the target only when correctSlot is 5, and decoy4 in every other case.
        zmb235.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ImageLoader.loadGif(zmb235,  AppConstants.OPTION_FOCUS_FRAME);
                    if (correctSlot == 5) {
                        ImageLoader.loadGif(zmb35Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(targetIndex).getImageFocus());
                    } else {
                        ImageLoader.loadGif(zmb35Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex4).getImageFocus());
                    }
                } else {
                    if (correctSlot == 5) {
                        ImageLoader.loadGif(zmb35Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(targetIndex).getImageBlur());
                    } else {
                        ImageLoader.loadGif(zmb35Pic, response.getData().getHrefPrefix() + response.getData().getImagesList().get(decoyIndex4).getImageBlur());
                    }
                    zmb235.setImageBitmap(null);
                }
            }
        });

        // Each round starts with focus on slot 1, which matches the focused look drawn above.
        zmb231.requestFocus();
        // Cancelling the previous timer keeps two countdowns from moving the picture and from
        // firing onFinish twice.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Gives the round 15000 ms, with a tick about every 1000 ms that drives the slide.
        countDownTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Only the remaining time in whole seconds feeds the margin below.
                // The params object is fetched once and reused. Each tick changes its margin and
                // sets it back on the view so the layout is redone.
                if (layoutParams == null) {
                    layoutParams = (ConstraintLayout.LayoutParams) ZMB5_6Activity.this.zmb23Pic.getLayoutParams();
                }
                // Moves the target picture further right with every elapsed second
                int margin = (15 - (int) millisUntilFinished / 1000) * 40 + 30;
                // For example, millisUntilFinished = 15000 gives (15 - 15) * 40 + 30 = 30 dp. millisUntilFinished = 14000 gives 70 dp,
                // and millisUntilFinished = 1000 gives 590 dp, so the picture moves 40 dp per second.
                ZMB5_6Activity.this.layoutParams.leftMargin = AppUtil.dpToPx(margin);
                ZMB5_6Activity.this.zmb23Pic.setLayoutParams(ZMB5_6Activity.this.layoutParams);
            }

            @Override
            public void onFinish() {
                // From now on the centre key restarts the game in onKeyDown, because timedOut is
                // checked before the answer branch, so no more answers are judged.
                timedOut = true;
                ZMB5_6Activity.this.onGameFailure(0);
                playVoice( ZMB5_6Activity.this.response.getData().getHrefPrefix() + ZMB5_6Activity.this.response.getData().getVoiceFail());
                ImageLoader.loadGif(sdwdj45Gz,  ZMB5_6Activity.this.response.getData().getHrefPrefix() + ZMB5_6Activity.this.response.getData().getImagesCurrent());
            }
        }.start();
    }

    /**
     * Taken from zmb23Pic on the first tick and reused in later rounds, since the same view is
     * moved every time.
     */
    ConstraintLayout.LayoutParams layoutParams;
    private CountDownTimer countDownTimer;
    // Runs the delayed voice and feedback steps; what is still waiting is dropped when the screen
    // is destroyed.
    private Handler handler = new Handler();

    /**
     * Judges the option that currently has focus against correctSlot. The caller clears
     * inputEnabled first, so only one answer counts until onWrong or the next round turns input
     * back on.
     */
    private void checkAnswer() {
        // The option being answered is read from whichever view holds focus, not from the key
        // event.
        View focused = getWindow().getDecorView().findFocus();
        // On the rule button the rules and home voice return. It returns before attemptCount is
        // counted, and inputEnabled stays false until the next centre press in the awaitingStart
        // branch turns it back on.
        if (focused.getId() == R.id.sdwdj_4_5_gz_pic) {
            awaitingStart = true;
            ImageLoader.loadGif(sdwdj45Gz,  response.getData().getHrefPrefix() + response.getData().getImages());
            playVoice( response.getData().getHrefPrefix() + response.getData().getVoiceHome());
            return;
        }
        // Counts every option answered, right or wrong. It is reset only on the first start after
        // a load.
        attemptCount++;
        switch (focused.getId()) {
            case R.id.zmb2_3_1:
                if (correctSlot == 1) {
                    onCorrect();
                } else {
                    onWrong();
                }
                break;
            case R.id.zmb2_3_2:
                if (correctSlot == 2) {
                    onCorrect();
                } else {
                    onWrong();
                }
                break;
            case R.id.zmb2_3_3:
                if (correctSlot == 3) {
                    onCorrect();
                } else {
                    onWrong();
                }
                break;
            case R.id.zmb2_3_4:
                if (correctSlot == 4) {
                    onCorrect();
                } else {
                    onWrong();
                }
                break;
            case R.id.zmb2_3_5:
                if (correctSlot == 5) {
                    onCorrect();
                } else {
                    onWrong();
                }
                break;
        }

    }

    /**
     * Stops the countdown first, so onFinish cannot mark a timeout during the two 1 second
     * feedback steps that follow.
     */
    private void onCorrect() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        playVoice( response.getData().getHrefPrefix() + response.getData().getVoiceCorrect());
        ImageLoader.loadAnimatedImage(ysty23pic3PicSucc, AppConstants.CORRECT_ANIMATION);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ZMB5_6Activity.this.ysty23pic3PicSucc.setImageBitmap(null);
                ImageLoader.loadAnimatedImage(ZMB5_6Activity.this.ysty23pic3PicYanhua, AppConstants.FIREWORKS_ANIMATION);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ZMB5_6Activity.this.ysty23pic3PicYanhua.setImageBitmap(null);
                        // Round 5 is the last, so five correct answers win. Only then are won, the
                        // win image, the score text and the success voice set.
                        if (round == 5) {
                            won = true;
                            ZMB5_6Activity.this.onGameSuccess(score);
                            ImageLoader.loadGif(sdwdj45Gz,  ZMB5_6Activity.this. response.getData().getHrefPrefix() + ZMB5_6Activity.this.response.getData().getImagesFocus());
                            lhpt23Tv.setText(score + "");
                            playVoice( ZMB5_6Activity.this.response.getData().getHrefPrefix() + ZMB5_6Activity.this.response.getData().getVoiceSuccess());
                        } else {
                            // Input comes back only here, about 2 seconds after a correct answer,
                            // so presses during the animations are ignored.
                            inputEnabled = true;
                            round++;
                            pickImages();
                        }
                    }
                }, 1000);
            }
        }, 1000);
    }

    /**
     * A wrong answer keeps the same round and leaves the countdown running, so the remaining time
     * keeps shrinking.
     */
    private void onWrong() {
        if (score > 60) {
            score -= 5;
        }
        ImageLoader.loadAnimatedImage(ysty23pic3PicError, AppConstants.ERROR_ANIMATION);
        playVoice( response.getData().getHrefPrefix() + response.getData().getVoiceError());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ZMB5_6Activity.this.ysty23pic3PicError.setImageBitmap(null);
                // After 1 second the player may answer again in the same round.
                inputEnabled = true;
            }
        }, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_zmb5_6);
        // Views must be bound before loadQuestion, because its callback draws into them.
        ButterKnife.bind(this);
        random = ThreadLocalRandom.current();
        loadQuestion();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the centre key has logic here, and every key is also passed on to super.onKeyDown.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Until the question set has arrived there is nothing to start or answer.
                if (response == null) {
                    break;
                }
                // The checks run in order: a win ends the screen, a timeout restarts the game, the
                // rules screen starts or resumes play, and otherwise the press is an answer.
                if (won) {
                    finish();
                } else if (timedOut) {
                    // The restart resets the round, the score and the start flags, then reloads
                    // the questions, so the next press begins a new game from round 1.
                    timedOut = false;
                    firstRound = awaitingStart = true;
                    round = 1;
                    score = 100;
                    loadQuestion();
                } else if (awaitingStart) {
                    zmb231.requestFocus();
                    // pickImages runs only on the first start after a load. Coming back from the
                    // rules with firstRound false resumes the same round without drawing new
                    // images.
                    if (firstRound) {
                        attemptCount = 0;
                        onGameStart();
                        firstRound = false;
                        pickImages();
                    }
                    inputEnabled = true;
                    awaitingStart = false;
                    sdwdj45Gz.setImageBitmap(null);
                    // Stops a voice that may still be playing, such as the home prompt.
                    mediaPlayer.stop();
                } else {
                    sdwdj45Gz.setImageBitmap(null);
                    // inputEnabled is cleared before checkAnswer, so a second press during
                    // feedback is not judged.
                    if (inputEnabled) {
                        inputEnabled = false;
                        checkAnswer();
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
        // Passing null removes every pending runnable and message, including the delayed feedback
        // steps and the home prompt.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
