/*
 * Runs a counting game for the D-pad: each round shows three groups of identical pictures, 1 to 8
 * per group and 3 to 10 in all, plus five numbers, one of which is their total. The player moves
 * focus among five options, which turns a pointer, and fires an image at the chosen one with the
 * center key. Once onCreate's callback receives an ApiResponse with code 200, that stored response
 * supplies the background, voices and picture list, and setupRound builds the first round. Key
 * presses, focus changes, the one-second flight animation and the handler's delayed steps hand
 * control to each other through the shared fields introPlaying, locked, selectedIndex,
 * answerIndex, round and score. A miss costs 5 points down to a floor of 60 and reopens the lock;
 * a hit moves to the next round, and the third hit ends the game and shows the score.
 */
package com.example.administrator.game.game_activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.c.a.i.d;
import com.example.administrator.game.BaseGameActivity;
import com.example.administrator.game.bean.ApiResponse;
import com.example.administrator.game.constants.AppConstants;
import com.example.administrator.game.mitv.R;
import com.example.administrator.game.utile.DensityUtil;
import com.example.administrator.game.utile.ImageLoader;
import com.example.administrator.game.utile.LoadingJsonCallback;
import com.example.administrator.game.utile.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * playVoice, mp, attemptCount, startGame and onGameFinished are not declared here, so they come
 * from BaseGameActivity or its ancestors.
 */
public class SZJJ4_5Activity extends BaseGameActivity {
    /**
     * ButterKnife fills these fields when onCreate binds, so they must stay non-private and must
     * not be read before that call.
     */
    @BindView(R.id.ssjj3_4_34_pic1)
    ImageView ssjj34Pic1;
    @BindView(R.id.ssjj3_4_34_pic)
    ImageView ssjj34Pic;
    @BindView(R.id.ssjj3_4_1_tv)
    TextView ssjj341Tv;
    @BindView(R.id.ssjj3_4_2_tv)
    TextView ssjj342Tv;
    @BindView(R.id.ssjj3_4_3_tv)
    TextView ssjj343Tv;
    @BindView(R.id.ssjj3_4_4_tv)
    TextView ssjj344Tv;
    @BindView(R.id.ssjj3_4_345_tv)
    TextView ssjj345Tv;
    /**
     * The success markers for slots 1 to 5; moveListener picks one by slot when a shot hits the
     * answer.
     */
    @BindView(R.id.ssjj3_4_1_succ)
    ImageView ssjj341Succ;
    @BindView(R.id.ssjj3_4_2_succ)
    ImageView ssjj342Succ;
    @BindView(R.id.ssjj3_4_3_succ)
    ImageView ssjj343Succ;
    @BindView(R.id.ssjj3_4_4_succ)
    ImageView ssjj344Succ;
    @BindView(R.id.ssjj3_4_5_succ)
    ImageView ssjj345Succ;
    /**
     * The error markers for slots 1 to 5; moveListener picks one by slot when a shot misses.
     */
    @BindView(R.id.ssjj3_4_1_error)
    ImageView ssjj341Error;
    @BindView(R.id.ssjj3_4_2_error)
    ImageView ssjj342Error;
    @BindView(R.id.ssjj3_4_3_error)
    ImageView ssjj343Error;
    @BindView(R.id.ssjj3_4_4_error)
    ImageView ssjj344Error;
    @BindView(R.id.ssjj3_4_5_error)
    ImageView ssjj345Error;
    /**
     * The five focusable targets; onConfirm switches on their ids, and their focus listeners turn
     * the pointer.
     */
    @BindView(R.id.ssjj3_4_1_pic)
    ImageView ssjj341Pic;
    @BindView(R.id.ssjj3_4_2_pic)
    ImageView ssjj342Pic;
    @BindView(R.id.ssjj3_4_3_pic)
    ImageView ssjj343Pic;
    @BindView(R.id.ssjj3_4_4_pic)
    ImageView ssjj344Pic;
    @BindView(R.id.ssjj3_4_5_pic)
    ImageView ssjj345Pic;
    @BindView(R.id.ssjj3_4_1_iv)
    ImageView ssjj341Iv;
    @BindView(R.id.ssjj3_4_2_iv)
    ImageView ssjj342Iv;
    @BindView(R.id.ssjj3_4_3_iv)
    ImageView ssjj343Iv;
    @BindView(R.id.ssjj3_4_4_iv)
    ImageView ssjj344Iv;
    @BindView(R.id.ssjj3_4_5_iv)
    ImageView ssjj345Iv;
    @BindView(R.id.ssjj_bb_23_age)
    ImageView ssbb23Age;
    @BindView(R.id.sdwdj_4_5_gz)
    ImageView sdwdj45Gz;
    @BindView(R.id.sdwdj_4_5_gz_pic)
    ImageView sdwdj45GzPic;
    @BindView(R.id.ssjj_bj_2_3)
    ImageView ssjj23Bj;

    @BindView(R.id.ssjj3_4_add1)
    ImageView ssjj3_4_add1;
    @BindView(R.id.ssjj3_4_add2)
    ImageView ssjj3_4_add2;
    /**
     * The three group containers; setupRound empties them and fills them again every round.
     */
    @BindView(R.id.ssjj_frame_3)
    LinearLayout ssjj23Ll3;
    @BindView(R.id.ssjj_frame_4)
    LinearLayout ssjj23Ll4;
    @BindView(R.id.ssjj_frame_5)
    LinearLayout ssjj23Ll5;
    @BindView(R.id.ssjj3_4_23_frame_3_img)
    ImageView ssjj23Ll3Img;
    @BindView(R.id.ssjj3_4_23_frame_4_img)
    ImageView ssjj23Ll4Img;
    @BindView(R.id.ssjj3_4_23_frame_5_img)
    ImageView ssjj23Ll5Img;
    @BindView(R.id.lhpt_2_3_tv)
    TextView lhpt23Tv;

    /**
     * Stays null until a reply with code 200 arrives, and the center key ignores presses until
     * then; every later method reads its URLs and picture list from it.
     */
    private ApiResponse response;
    /**
     * Assigned together with response, so setupRound must not run before the data has loaded.
     */
    private ThreadLocalRandom random;
    private boolean introPlaying = true;//当前介绍是否在播放中
    private boolean finished = false;//游戏是否结束
    private boolean firstStart = true;//是否首次开始游戏
    /**
     * The slot, 1 to 5, that holds the correct sum this round; it is 1-based, so its text view is
     * answerViews.get(answerIndex - 1).
     */
    private int answerIndex = 0;
    /**
     * Runs from 1 to 3; the third correct answer ends the game instead of advancing.
     */
    private int round = 1;//回合
    private int missCount = 0;
    /**
     * Starts at 100 and loses 5 only while above 60: 100, 95, and so on down to 60, after which
     * further misses leave it at 60.
     */
    private int score = 100;//游戏当前分数
    /**
     * Set by launchTo and cleared by the result step; after the final round it stays true, so no
     * further shot can start.
     */
    private boolean locked = false;
    /**
     * List positions 0 to 4 stand for slots 1 to 5.
     */
    private List<TextView> answerViews = new ArrayList<>();
    // Runs the delayed voice and feedback steps; what is still waiting is dropped when the screen
    // is destroyed.
    private Handler handler = new Handler();
    /**
     * The slot of the shot in flight; moveListener reads it when the animation ends.
     */
    private int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_szjj4_5);
        // Binding has to come before answerViews is filled, or the list would hold nulls.
        ButterKnife.bind(this);

        answerViews.add(ssjj341Tv);
        answerViews.add(ssjj342Tv);
        answerViews.add(ssjj343Tv);
        answerViews.add(ssjj344Tv);
        answerViews.add(ssjj345Tv);

        // Passes SZJJ4_5_DATA_URL, this activity, the id from the launching intent's "bundle"
        // extra and a LoadingJsonCallback typed to ApiResponse; the whole game starts from that
        // callback.
        com.c.a.a_2.a(AppConstants.SZJJ4_5_DATA_URL)
                .a(this)
                .a("id", getIntent().getBundleExtra("bundle").getInt("id"))
                .a(new LoadingJsonCallback<ApiResponse>(this, ApiResponse.class) {
                    @Override
                    public void a(d<ApiResponse> response) {
                        // Only a non-null body with code 200 returns early and keeps the screen
                        // open; a null body shows error 1 and another code shows the server
                        // message, and both then fall through to finish().
                        if (response.a() != null) {
                            if (response.a().getCode() == 200) {
                                SZJJ4_5Activity.this.response = response.a();
                                // random has to be set before setupRound runs a few steps below,
                                // since that method draws every number from it.
                                random = ThreadLocalRandom.current();
                                ImageLoader.loadGif(ssjj23Bj, SZJJ4_5Activity.this.response.getData().getHrefPrefix() + SZJJ4_5Activity.this.response.getData().getBgImages());
                                ImageLoader.loadGif(sdwdj45Gz, SZJJ4_5Activity.this.response.getData().getHrefPrefix() + SZJJ4_5Activity.this.response.getData().getImages());
                                ImageLoader.loadGif(ssbb23Age, SZJJ4_5Activity.this.response.getData().getHrefPrefix() + SZJJ4_5Activity.this.response.getData().getLogo());

                                ImageLoader.loadGif(ssjj3_4_add1, AppConstants.ADD_SIGN_IMG);
                                ImageLoader.loadGif(ssjj3_4_add2, AppConstants.ADD_SIGN_IMG);
                                ImageLoader.loadGif(ssjj34Pic, AppConstants.LAUNCHER_IMG);
                                ImageLoader.loadGif(ssjj34Pic1, AppConstants.PROJECTILE_IMG);
                                ImageLoader.loadGif(ssjj341Iv, AppConstants.OPTION_BG_IMG);
                                ImageLoader.loadGif(ssjj342Iv, AppConstants.OPTION_BG_IMG);
                                ImageLoader.loadGif(ssjj343Iv, AppConstants.OPTION_BG_IMG);
                                ImageLoader.loadGif(ssjj344Iv, AppConstants.OPTION_BG_IMG);
                                ImageLoader.loadGif(ssjj345Iv, AppConstants.OPTION_BG_IMG);

                                // Builds round 1 at once, behind the intro, so the board is ready
                                // when the center key starts play.
                                setupRound();
                                ImageLoader.loadGif(ssjj23Ll3Img, AppConstants.GROUP_BG_IMG);
                                ImageLoader.loadGif(ssjj23Ll4Img, AppConstants.GROUP_BG_IMG);
                                ImageLoader.loadGif(ssjj23Ll5Img, AppConstants.GROUP_BG_IMG);

                                // The middle option shows the focus image from the start, because
                                // the first center press moves focus there.
                                ImageLoader.loadGif(ssjj343Pic, AppConstants.FOCUS_IMG);
                                // Each option's listener turns the pointer toward its slot and
                                // shows the focus image while focused, and clears it when focus
                                // leaves, so only the focused option looks highlighted.
                                ssjj343Pic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            rotatePointer(3);
                                            ImageLoader.loadGif(ssjj343Pic, AppConstants.FOCUS_IMG);
                                        } else {
                                            ssjj343Pic.setImageBitmap(null);
                                        }
                                    }
                                });
                                ssjj341Pic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            rotatePointer(1);
                                            ImageLoader.loadGif(ssjj341Pic, AppConstants.FOCUS_IMG);
                                        } else {
                                            ssjj341Pic.setImageBitmap(null);
                                        }
                                    }
                                });
                                ssjj342Pic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            rotatePointer(2);
                                            ImageLoader.loadGif(ssjj342Pic, AppConstants.FOCUS_IMG);
                                        } else {
                                            ssjj342Pic.setImageBitmap(null);
                                        }
                                    }
                                });
                                ssjj344Pic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            rotatePointer(4);
                                            ImageLoader.loadGif(ssjj344Pic, AppConstants.FOCUS_IMG);
                                        } else {
                                            ssjj344Pic.setImageBitmap(null);
                                        }
                                    }
                                });
                                ssjj345Pic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            rotatePointer(5);
                                            ImageLoader.loadGif(ssjj345Pic, AppConstants.FOCUS_IMG);
                                        } else {
                                            ssjj345Pic.setImageBitmap(null);
                                        }
                                    }
                                });

                                ImageLoader.loadGif(sdwdj45GzPic, AppConstants.RULE_BTN_IMG);
                                // The rules button swaps between its normal and focused image as
                                // focus comes and goes.
                                sdwdj45GzPic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            ImageLoader.loadGif(sdwdj45GzPic, AppConstants.RULE_BTN_FOCUS_IMG);
                                        } else {
                                            ImageLoader.loadGif(sdwdj45GzPic, AppConstants.RULE_BTN_IMG);
                                        }
                                    }
                                });

                                // The intro voice plays first, and the home voice follows 1.5 s
                                // later.
                                playVoice(SZJJ4_5Activity.this.response.getData().getHrefPrefix() + SZJJ4_5Activity.this.response.getData().getVoice());

                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If the player has already dismissed the intro by then,
                                        // the home voice is skipped.
                                        if (!introPlaying) {
                                            return;
                                        }

                                        playVoice(SZJJ4_5Activity.this.response.getData().getHrefPrefix() + SZJJ4_5Activity.this.response.getData().getVoiceHome());
                                    }
                                }, 1500);
                                return;
                            } else {
                                ToastUtil.showMessage(response.a().getMessage());
                            }
                        } else {
                            ToastUtil.showError(1);
                        }
                        finish();
                    }

                    // Calls the superclass first, then shows error 2 and closes the screen.
                    @Override
                    public void b(d<ApiResponse> response) {
                        super.b(response);
                        ToastUtil.showError(2);
                        finish();
                    }
                });
    }



    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Enter is taken no further here and only reaches the superclass.
            case KeyEvent.KEYCODE_ENTER:
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Until the game data has arrived there is nothing to start or answer.
                if (response == null) {
                    break;
                }
                // Three states: after the game has ended the press closes the screen; while the
                // intro or rules are shown it dismisses them; otherwise it fires at the focused
                // option.
                if (finished) {
                    finish();
                } else if (introPlaying) {
                    ssjj343Pic.requestFocus();
                    // Only the very first dismissal resets attemptCount and starts the game; later
                    // dismissals of the reopened rules just stop the voice and return to the round
                    // in progress.
                    if (firstStart) {
                        attemptCount = 0;
                        startGame();
                        firstStart = false;
                    }
                    introPlaying = false;
                    sdwdj45Gz.setImageBitmap(null);
                    mp.stop();
                } else {
                    // The rules picture is cleared before the focused view is acted on.
                    sdwdj45Gz.setImageBitmap(null);
                    onConfirm();
                }
                break;
        }
        // Every key, whether handled above or not, is also passed on to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called from moveListener when the shot lands on a slot other than answerIndex.
     */
    private void onWrongAnswer(ImageView imageView) {
        if (score > 60) {
            score = score - 5;
        }
        ImageLoader.loadAnimatedImage(imageView, AppConstants.ERROR_ANIM);
        playVoice(response.getData().getHrefPrefix() + response.getData().getVoiceError());
        // After 1 s the projectile is hidden, the error mark cleared and the lock opened, so the
        // player can try again on the same round with the same numbers.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ssjj34Pic1.setVisibility(View.GONE);
                imageView.setImageBitmap(null);
                locked = false;
            }
        }, 1000);
    }

    /**
     * Called from moveListener when the shot lands on answerIndex; shows the success mark and
     * after 1 s either ends the game or starts the next round.
     */
    private void onCorrectAnswer(final ImageView imageView) {
        playVoice(response.getData().getHrefPrefix() + response.getData().getVoiceCorrect());
        ImageLoader.loadAnimatedImage(imageView, AppConstants.SUCCESS_ANIM);
        playVoice(response.getData().getHrefPrefix() + response.getData().getVoiceCorrect());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Round 3 is the last: finished makes the next center press close the screen, and
                // locked is left true so no more shots can start.
                if (round == 3) {
                    finished = true;
                    onGameFinished(score);
                    ImageLoader.loadGif(sdwdj45Gz, response.getData().getHrefPrefix() + response.getData().getImagesFocus());
                    lhpt23Tv.setText(score + "");
                    playVoice(response.getData().getHrefPrefix() + response.getData().getVoiceSuccess());
                } else {
                    // The success mark is cleared before setupRound draws new numbers, so the next
                    // round starts with no marker showing.
                    round++;
                    locked = false;
                    imageView.setImageBitmap(null);
                    setupRound();
                }
            }
        }, 1000);
    }

    // position:1-5
    private void rotatePointer(int position) {
        // Maps slots 1 to 5 onto -60, -45, 0, 45 and 60 degrees, and any other value falls through
        // to 60; the projectile and the launcher turn by the same angle.
        ssjj34Pic1.setRotation(position == 1 ? -60 : (position == 2 ? -45 : (position == 3 ? 0 : (position == 4 ? 45 : 60))));
        ssjj34Pic.setRotation(position == 1 ? -60 : (position == 2 ? -45 : (position == 3 ? 0 : (position == 4 ? 45 : 60))));
    }

    //index:1-5
    private Animation.AnimationListener moveListener = new Animation.AnimationListener() {
        // Only the end callback acts; the start and repeat callbacks do nothing.
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The projectile image is cleared on landing; launchTo loads it again before the next
            // shot.
            ssjj34Pic1.setImageBitmap(null);
            // Counts every landed shot, right or wrong; it is reset to 0 when the game first
            // starts.
            attemptCount++;

            // launchTo sets selectedIndex before the animation starts, so here it names the slot
            // just hit, and each slot shows its own success or error marker.
            switch (selectedIndex) {
                case 1:
                    if (selectedIndex == answerIndex) {
                        onCorrectAnswer(ssjj341Succ);
                    } else {
                        onWrongAnswer(ssjj341Error);
                    }
                    break;
                case 2:
                    if (selectedIndex == answerIndex) {
                        onCorrectAnswer(ssjj342Succ);
                    } else {
                        onWrongAnswer(ssjj342Error);
                    }
                    break;
                case 3:
                    if (selectedIndex == answerIndex) {
                        onCorrectAnswer(ssjj343Succ);
                    } else {
                        onWrongAnswer(ssjj343Error);
                    }
                    break;
                case 4:
                    if (selectedIndex == answerIndex) {
                        onCorrectAnswer(ssjj344Succ);
                    } else {
                        onWrongAnswer(ssjj344Error);
                    }
                    break;
                case 5:
                    if (selectedIndex == answerIndex) {
                        onCorrectAnswer(ssjj345Succ);
                    } else {
                        onWrongAnswer(ssjj345Error);
                    }
                    break;
            }
        }
    };

    private void launchTo(int position) {
        // One shot at a time: presses while a shot flies or its result shows are ignored, and the
        // lock opens again when the player may shoot once more.
        if (locked) {
            return;
        }
        locked = true;
        // Stored for moveListener, which runs only after the 1 s flight.
        this.selectedIndex = position;
        TranslateAnimation animation = null;
        float fromXDelta = 0;
        float toXDelta = 0;
        float fromYDelta = 0;
        float toYDelta = 0;
        // Offsets are absolute pixels from the projectile's laid-out position: every shot rises
        // 150 dp and ends 230 dp left, 110 dp left, straight up, 110 dp right or 230 dp right for
        // slots 1 to 5, while the side shots start a little off center toward the middle.
        switch (position) {
            case 1:
                fromXDelta = DensityUtil.dpToPx(30);
                toXDelta = -DensityUtil.dpToPx(230);
                fromYDelta = 0;
                toYDelta = -DensityUtil.dpToPx(150);
                break;
            case 2:
                fromXDelta = DensityUtil.dpToPx(15);
                toXDelta = -(DensityUtil.dpToPx(110));
                fromYDelta = 0;
                toYDelta = -DensityUtil.dpToPx(150);
                break;
            case 3:
                fromXDelta = 0;
                toXDelta = 0;
                fromYDelta = 0;
                toYDelta = -DensityUtil.dpToPx(150);
                break;
            case 4:
                fromXDelta = -(DensityUtil.dpToPx(15));
                toXDelta = DensityUtil.dpToPx(110);
                fromYDelta = 0;
                toYDelta = -DensityUtil.dpToPx(150);
                break;
            case 5:
                fromXDelta = -(DensityUtil.dpToPx(25));
                toXDelta = DensityUtil.dpToPx(230);
                fromYDelta = 0;
                toYDelta = -DensityUtil.dpToPx(150);
                break;
        }

        animation = new TranslateAnimation(Animation.ABSOLUTE, fromXDelta, Animation.ABSOLUTE, toXDelta, Animation.ABSOLUTE, fromYDelta, Animation.ABSOLUTE, toYDelta);
        animation.setDuration(1000);
        // Fill-after keeps the projectile at the target once the 1 s flight ends, until it is
        // cleared or hidden.
        animation.setFillAfter(true);
        animation.setAnimationListener(moveListener);

        ImageLoader.loadGif(ssjj34Pic1, AppConstants.PROJECTILE_IMG);
        // Made visible again here because a miss hides it with GONE.
        ssjj34Pic1.setVisibility(View.VISIBLE);
        ssjj34Pic1.startAnimation(animation);
    }

    /**
     * Rebuilds the three picture groups and the five option numbers for the current round.
     */
    private void setupRound() {
        ssjj23Ll3.removeAllViews();
        ssjj23Ll4.removeAllViews();
        ssjj23Ll5.removeAllViews();

        // nextInt's upper bound is exclusive, so a is 1 to 7, b is 1 to 9 - a and c is 1 to 10 -
        // (a + b), and the total is 3 to 10. For example, a = 3 leaves b in 1..6; with b = 4, c is
        // in 1..3, and c = 2 makes the answer 9.
        int a = random.nextInt(1, 8);
        int b = random.nextInt(1, 10 - a);
        int c = random.nextInt(1, 11 - (a + b));
        int answer = a + b + c;
        // The correct slot is drawn from 1 to 5.
        answerIndex = random.nextInt(1, 6);
        // For answer 9 the distractors are 8, 7, 10 and 11; even the smallest answer, 3, gives 2,
        // 1, 4 and 5, so no option falls below 1.
        List<Integer> distractorValues = new ArrayList<>();
        distractorValues.add(answer - 1);
        distractorValues.add(answer - 2);
        distractorValues.add(answer + 1);
        distractorValues.add(answer + 2);

        answerViews.get(answerIndex - 1).setText(String.valueOf(answer));

        int randomIndex;
        // Each pass draws and removes one distractor, so the four are placed in random order
        // without repeats, and the target index skips the answer's slot: with answerIndex 3,
        // passes 0 to 3 fill views 0, 1, 3 and 4 while view 2 keeps the answer.
        for (int i = 0; i < 4; i++) {
            randomIndex = random.nextInt(0, distractorValues.size());
            if (i < answerIndex - 1) {
                answerViews.get(i).setText(String.valueOf(distractorValues.get(randomIndex)));
            } else {
                answerViews.get(i + 1).setText(String.valueOf(distractorValues.get(randomIndex)));
            }
            distractorValues.remove(randomIndex);
        }

        // 3
        LinearLayout ll3 = new LinearLayout(this);
        LinearLayout ll3_2 = new LinearLayout(this);
        LinearLayout ll3_3 = new LinearLayout(this);
        ll3.setOrientation(LinearLayout.HORIZONTAL);
        ll3.setGravity(Gravity.CENTER);
        ll3_2.setOrientation(LinearLayout.HORIZONTAL);
        ll3_3.setOrientation(LinearLayout.HORIZONTAL);
        ll3_2.setGravity(Gravity.CENTER);
        ll3_3.setGravity(Gravity.CENTER);
        View view3;
        // The first group's picture is a random entry of imagesList.
        int first = random.nextInt(0, response.getData().getImagesList().size());
        // Items go four to a row, items 0 to 3 in the first row and 4 to 7 in the second, and a
        // later row is attached only when the count reaches it; a = 6, for example, gives rows of
        // 4 and 2.
        for (int i = 0; i < a; i++) {
            view3 = View.inflate(this, R.layout.item_szjj3_4_2, null);
            ImageLoader.loadGif(((ImageView) view3.findViewById(R.id.item_szjj2_3_pic)), response.getData().getHrefPrefix() + response.getData().getImagesList().get(first).getImage());
            if (i < 4) {
                ll3.addView(view3);
            } else if (i < 8) {
                ll3_2.addView(view3);
            } else {
                ll3_3.addView(view3);
            }
        }
        ssjj23Ll3.addView(ll3);
        if (a > 4) {
            ssjj23Ll3.addView(ll3_2);
        }
        if (a > 8) {
            ssjj23Ll3.addView(ll3_3);
        }
        // 4
        LinearLayout ll4 = new LinearLayout(this);
        LinearLayout ll4_2 = new LinearLayout(this);
        LinearLayout ll4_3 = new LinearLayout(this);
        ll4.setOrientation(LinearLayout.HORIZONTAL);
        ll4.setGravity(Gravity.CENTER);
        ll4_2.setOrientation(LinearLayout.HORIZONTAL);
        ll4_3.setOrientation(LinearLayout.HORIZONTAL);
        ll4_3.setGravity(Gravity.CENTER);
        ll4_2.setGravity(Gravity.CENTER);
        View view4;
        // Draws again until the index differs from first, so the first two groups show different
        // pictures; the loop can only end if imagesList holds at least two entries.
        int second = first;
        while (second == first) {
            second = random.nextInt(0, response.getData().getImagesList().size());
        }
        for (int i = 0; i < b; i++) {
            view4 = View.inflate(this, R.layout.item_szjj3_4_2, null);
            ImageLoader.loadGif(((ImageView) view4.findViewById(R.id.item_szjj2_3_pic)), response.getData().getHrefPrefix() + response.getData().getImagesList().get(second).getImage());
            if (i < 4) {
                ll4.addView(view4);
            } else if (i < 8) {
                ll4_2.addView(view4);
            } else {
                ll4_3.addView(view4);
            }
        }
        ssjj23Ll4.addView(ll4);
        if (b > 4) {
            ssjj23Ll4.addView(ll4_2);
        }
        if (b > 8) {
            ssjj23Ll4.addView(ll4_3);
        }
        // 5
        LinearLayout ll5 = new LinearLayout(this);
        LinearLayout ll5_2 = new LinearLayout(this);
        LinearLayout ll5_3 = new LinearLayout(this);
        ll5.setOrientation(LinearLayout.HORIZONTAL);
        ll5.setGravity(Gravity.CENTER);
        ll5_2.setOrientation(LinearLayout.HORIZONTAL);
        ll5_3.setOrientation(LinearLayout.HORIZONTAL);
        ll5_3.setGravity(Gravity.CENTER);
        ll5_2.setGravity(Gravity.CENTER);
        View view5;
        int third = first;
        // The third group must differ from both others, which needs imagesList to hold at least
        // three entries.
        while (third == first || third == second) {
            third = random.nextInt(0, response.getData().getImagesList().size());
        }
        for (int i = 0; i < c; i++) {
            view5 = View.inflate(this, R.layout.item_szjj3_4_2, null);
            ImageLoader.loadGif(((ImageView) view5.findViewById(R.id.item_szjj2_3_pic)), response.getData().getHrefPrefix() + response.getData().getImagesList().get(third).getImage());
            if (i < 4) {
                ll5.addView(view5);
            } else if (i < 8) {
                ll5_2.addView(view5);
            } else {
                ll5_3.addView(view5);
            }
        }
        ssjj23Ll5.addView(ll5);
        if (c > 4) {
            ssjj23Ll5.addView(ll5_2);
        }
        if (c > 8) {
            ssjj23Ll5.addView(ll5_3);
        }
    }

    @SuppressLint("SetTextI18n")
    private void onConfirm() {
        // The focused view decides the action; focus on any view outside these ids does nothing.
        View focusedView = getWindow().getDecorView().findFocus();
        switch (focusedView.getId()) {
            case R.id.ssjj3_4_1_pic:
                launchTo(1);
                break;
            case R.id.ssjj3_4_2_pic:
                launchTo(2);
                break;
            case R.id.ssjj3_4_3_pic:
                launchTo(3);
                break;
            case R.id.ssjj3_4_4_pic:
                launchTo(4);
                break;
            case R.id.ssjj3_4_5_pic:
                launchTo(5);
                break;
            case R.id.sdwdj_4_5_gz_pic:
                // Reopens the rules: with introPlaying set, the next center press takes the intro
                // branch, which hides the picture and stops the voice without restarting the game.
                introPlaying = true;
                ImageLoader.loadGif(sdwdj45Gz, response.getData().getHrefPrefix() + response.getData().getImages());
                playVoice(response.getData().getHrefPrefix() + response.getData().getVoiceHome());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen drops the steps still waiting, so the home voice or the next round
        // does not come after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
