/*
 * Runs a three-round counting quiz driven by the centre key. Three groups of 1 to 9 pictures are
 * shown, and the player picks their total from five numbered slots. onCreate fetches the game
 * record for the id passed in the intent, and the images, the random source and the first question
 * are set up only after a 200 reply. The centre key first dismisses the intro, then sends the
 * focused slot to movePointer; when the pointer's flight ends, selectedIndex is compared with
 * correctIndex and the result goes to onCorrectAnswer or onWrongAnswer. Each of those posts a
 * one-second step on the shared handler that reopens input, builds the next question or ends the
 * game with the score.
 */
package com.example.administrator.game.game_activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.example.administrator.game.utile.AppUtil;
import com.example.administrator.game.utile.ImageLoader;
import com.example.administrator.game.utile.LoadingJsonCallback;
import com.example.administrator.game.utile.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class SZJJ5_6Activity extends BaseGameActivity {

    @BindView(R.id.ssjj3_4_add1)         ImageView ssjj3_4_add1;
    @BindView(R.id.ssjj3_4_add2)         ImageView ssjj3_4_add2;
    /**
     * The five error and five success views are overlays for slots 1 to 5, and onAnimationEnd
     * picks the pair that matches selectedIndex.
     */
    @BindView(R.id.ssjj3_4_3_error)      ImageView ssjj343Error;
    @BindView(R.id.ssjj3_4_2_error)      ImageView ssjj342Error;
    @BindView(R.id.ssjj3_4_1_error)      ImageView ssjj341Error;
    @BindView(R.id.ssjj3_4_4_error)      ImageView ssjj344Error;
    @BindView(R.id.ssjj3_4_5_error)      ImageView ssjj345Error;
    @BindView(R.id.ssjj3_4_3_succ)       ImageView ssjj343Succ;
    @BindView(R.id.ssjj3_4_2_succ)       ImageView ssjj342Succ;
    @BindView(R.id.ssjj3_4_1_succ)       ImageView ssjj341Succ;
    @BindView(R.id.ssjj3_4_4_succ)       ImageView ssjj344Succ;
    @BindView(R.id.ssjj3_4_5_succ)       ImageView ssjj345Succ;
    @BindView(R.id.ssjj_bb_23_age)       ImageView ssbb23Age;
    /**
     * The _iv views get the slot background, the _pic views are the focusable slots and the _tv
     * views hold the numbers.
     */
    @BindView(R.id.ssjj3_4_1_iv)         ImageView ssjj341Iv;
    @BindView(R.id.ssjj3_4_23_frame_3_img)      ImageView ssjj23Ll3Img;
    @BindView(R.id.ssjj3_4_2_iv)         ImageView ssjj342Iv;
    @BindView(R.id.ssjj3_4_23_frame_4_img)      ImageView ssjj23Ll4Img;
    @BindView(R.id.ssjj3_4_3_iv)         ImageView ssjj343Iv;
    @BindView(R.id.ssjj3_4_4_iv)         ImageView ssjj344Iv;
    @BindView(R.id.ssjj3_4_5_iv)         ImageView ssjj345Iv;
    @BindView(R.id.ssjj3_4_23_frame_5_img)      ImageView ssjj23Ll5Img;
    /**
     * ssjj34Pic is the pointer that only rotates, and ssjj34Pic1 is the one that is rotated and
     * also flies to the chosen slot.
     */
    @BindView(R.id.ssjj3_4_34_pic)       ImageView ssjj34Pic;
    @BindView(R.id.ssjj3_4_1_pic)        ImageView ssjj341Pic;
    @BindView(R.id.ssjj3_4_2_pic)        ImageView ssjj342Pic;
    @BindView(R.id.ssjj3_4_3_pic)        ImageView ssjj343Pic;
    @BindView(R.id.ssjj3_4_4_pic)        ImageView ssjj344Pic;
    @BindView(R.id.ssjj3_4_5_pic)        ImageView ssjj345Pic;
    @BindView(R.id.ssjj3_4_345_tv)       TextView  ssjj345Tv;
    @BindView(R.id.ssjj3_4_34_pic1)      ImageView ssjj34Pic1;
    @BindView(R.id.ssjj3_4_1_tv)         TextView  ssjj341Tv;
    @BindView(R.id.ssjj3_4_2_tv)         TextView  ssjj342Tv;
    @BindView(R.id.ssjj3_4_3_tv)         TextView  ssjj343Tv;
    @BindView(R.id.ssjj3_4_4_tv)         TextView  ssjj344Tv;
    @BindView(R.id.lhpt_2_3_tv)          TextView  lhpt23Tv;
    @BindView(R.id.sdwdj_4_5_gz)         ImageView sdwdj45Gz;
    @BindView(R.id.sdwdj_4_5_gz_pic)     ImageView sdwdj45GzPic;
    @BindView(R.id.ssjj_bj_2_3)          ImageView ssjj23Bj;
    /**
     * These three frames hold the three picture groups, which are rebuilt for each question.
     */
    @BindView(R.id.ssjj_frame_3)         LinearLayout ssjj23Ll3;
    @BindView(R.id.ssjj_frame_4)         LinearLayout ssjj23Ll4;
    @BindView(R.id.ssjj_frame_5)         LinearLayout ssjj23Ll5;

    /**
     * Reply of the game detail request; it stays null until a 200 reply arrives, and onKeyDown
     * checks it before acting.
     */
    private ApiResponse gameData;

    /**
     * Assigned in the reply callback together with gameData, so newQuestion can only run after
     * that.
     */
    private ThreadLocalRandom random;
    /**
     * It is set again when the help button is chosen; while it is true the centre key only
     * dismisses the intro, and the delayed home voice may still play.
     */
    private boolean introPlaying = true; //是否正在播放介绍语音
    private boolean gameOver = false; //游戏是否结束
    /**
     * Slot 1 to 5 that holds the sum; its TextView in answerViews is at one less.
     */
    private int correctIndex = 0;  //正确答案位置
    /**
     * Counts up on correct answers only, and the third correct answer ends the game.
     */
    private int round = 1;
    private int level = 0;
    /**
     * Loses 5 per wrong answer only while above 60, so it never drops below 60: eight misses take
     * it from 100 to 60, and further misses keep it there.
     */
    private int score = 100;
    /**
     * It stays false after the last round, so no further shot is taken once the game is over.
     */
    private boolean answerDone = true; //回答是否完成
    /**
     * Makes startPlayback run only on the first dismissal of the intro, not when the intro is
     * reopened from the help button.
     */
    private boolean firstRun = true;    //是否第一次运行

    /**
     * The five answer TextViews in slot order, filled in onCreate; slot n is at index n - 1.
     */
    private List<TextView> answerViews = new ArrayList<>();
    // Runs the delayed voice and feedback steps; what is still waiting is dropped when the screen
    // is destroyed.
    private Handler handler = new Handler();
    /**
     * Slot 1 to 5 of the shot in flight, read when the pointer animation ends.
     */
    private int selectedIndex = 0; //当前选中答案

    /**
     * 指针移动动画结束后判定答案
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        // Runs once the one-second flight ends: the flying pointer is cleared, and the slot set in
        // movePointer decides which success or error overlay shows the result.
        @Override
        public void onAnimationEnd(Animation animation) {
            ssjj34Pic1.setImageBitmap(null);
            // Counted before judging, so hits and misses both add to it.
            animCount++;
            switch (selectedIndex) {
                case 1:
                    if (selectedIndex == correctIndex) {
                        onCorrectAnswer(ssjj341Succ);
                    } else {
                        onWrongAnswer(ssjj341Error);
                    }
                    break;
                case 2:
                    if (selectedIndex == correctIndex) {
                        onCorrectAnswer(ssjj342Succ);
                    } else {
                        onWrongAnswer(ssjj342Error);
                    }
                    break;
                case 3:
                    if (selectedIndex == correctIndex) {
                        onCorrectAnswer(ssjj343Succ);
                    } else {
                        onWrongAnswer(ssjj343Error);
                    }
                    break;
                case 4:
                    if (selectedIndex == correctIndex) {
                        onCorrectAnswer(ssjj344Succ);
                    } else {
                        onWrongAnswer(ssjj344Error);
                    }
                    break;
                case 5:
                    if (selectedIndex == correctIndex) {
                        onCorrectAnswer(ssjj345Succ);
                    } else {
                        onWrongAnswer(ssjj345Error);
                    }
                    break;
            }
        }


        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Lowers the score, shows the error animation on the slot's overlay and plays the error voice.
     * One second later it hides the pointer, clears the overlay and reopens input, so the same
     * question can be tried again; round and correctIndex are left unchanged.
     */
    private void onWrongAnswer(final ImageView imageView) {
        if (score > 60) {
            score -= 5;
        }

        ImageLoader.loadAnimatedImage(imageView, AppConstants.ERROR_IMAGE);
        playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceError());
        // The delay keeps answerDone false while the error shows, so movePointer drops any presses
        // made in that time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ssjj34Pic1.setVisibility(View.GONE);
                imageView.setImageBitmap(null);
                answerDone = true;
            }
        }, 1000);
    }

    /**
     * Plays the correct voice and animation on the slot's overlay, then after one second either
     * finishes the game on round 3 or moves on to a fresh question.
     */
    private void onCorrectAnswer(final ImageView imageView) {
        playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceCorrect());
        playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceCorrect());
        ImageLoader.loadAnimatedImage(imageView, AppConstants.CORRECT_IMAGE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // round counts from 1, so this branch runs on the third correct answer; answerDone
                // stays false here, and gameOver makes the next centre press close the screen.
                if (round == 3) {
                    gameOver = true;
                    showFinalScore(score);
                    ImageLoader.loadGif(sdwdj45Gz, gameData.getData().getHrefPrefix() +
                                                           gameData.getData().getImagesFocus());
                    lhpt23Tv.setText("" + score);
                    playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceSuccess());
                } else {
                    // The overlay is cleared before newQuestion rebuilds the groups and numbers;
                    // the pointer image was already cleared when its flight ended.
                    round++;
                    answerDone = true;
                    imageView.setImageBitmap(null);
                    newQuestion();
                }
            }
        }, 1000);
    }

    /**
     * 旋转指针
     */
    private void rotatePointer(int index) {
        // Turns both pointer images toward the focused slot: slots 1 to 5 map to -60, -45, 0, 45
        // and 60 degrees, and any other index falls through to 60.
        ssjj34Pic1.setRotation(
                index==1?-60   :
                index==2?-45   :
                index==3?0     :
                index==4?45    : 60);
        ssjj34Pic.setRotation(
                index==1? -60  :
                index==2? -45  :
                index==3? 0    :
                index==4? 45   : 60);
    }

    /**
     * 移动指针
     */
    private void movePointer(int index) {
        // One shot at a time: answerDone is cleared here and set again once the result has shown,
        // so presses while the pointer moves or the result shows are ignored.
        if (!answerDone) {
            return;
        }
        // The flag is cleared before the animation starts, so a second press during the flight is
        // turned away.
        answerDone = false;
        selectedIndex = index;
        float fromX = 0;
        float fromY = 0;
        float toX = 0;
        float toY = 0;

        // Every slot's end point is 150 dp up, and sideways by 230 dp for the outer slots, 110 dp
        // for the inner ones and 0 for slot 3. Start points also differ, from 30 dp right for slot
        // 1 to 25 dp left for slot 5.
        switch (index) {
            case 1:
                fromX = AppUtil.dpToPx(30);
                toX = -AppUtil.dpToPx(230);
                fromY = 0;
                toY = -AppUtil.dpToPx(150);
                break;
            case 2:
                fromX = AppUtil.dpToPx(15);
                toX = -AppUtil.dpToPx(110);
                fromY = 0;
                toY = -AppUtil.dpToPx(150);
                break;
            case 3:
                fromX = 0;
                toX = 0;
                fromY = 0;
                toY = -AppUtil.dpToPx(150);
                break;
            case 4:
                fromX = -AppUtil.dpToPx(15);
                toX = AppUtil.dpToPx(110);
                fromY = 0;
                toY = -AppUtil.dpToPx(150);
                break;
            case 5:
                fromX = -AppUtil.dpToPx(25);
                toX = AppUtil.dpToPx(230);
                fromY = 0;
                toY = -AppUtil.dpToPx(150);
                break;
        }

        // ABSOLUTE makes the values pixel offsets from the view's own laid-out position, which is
        // why each one is converted with dpToPx.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, fromX,
                Animation.ABSOLUTE, toX,
                Animation.ABSOLUTE, fromY,
                Animation.ABSOLUTE, toY);

        animation.setDuration(1000);
        // Fill-after keeps the pointer at the slot until onAnimationEnd clears its image, and the
        // listener is where the answer is judged.
        animation.setFillAfter(true);
        animation.setAnimationListener(animationListener);

        ImageLoader.loadGif(ssjj34Pic1, AppConstants.POINTER_IMAGE);
        ssjj34Pic1.setVisibility(View.VISIBLE);
        ssjj34Pic1.startAnimation(animation);
    }

    /**
     * Builds one question: it clears the three frames, draws three counts, places the sum and four
     * distractors in the five slots, and fills each frame with its count of one picture.
     */
    private void newQuestion() {
        ssjj23Ll3.removeAllViews();
        ssjj23Ll4.removeAllViews();
        ssjj23Ll5.removeAllViews();
        // nextInt(origin, bound) excludes the bound, so each count is 1 to 9.
        int num1 = random.nextInt(1, 10);
        int num2 = random.nextInt(1, 10);
        int num3;

        int totalNum = num1 + num2;

        // Keeps the sum at 10 or more: when num1 + num2 is below 10, num3 is drawn from 10 - num1
        // - num2 up to 9. For num1 = 2 and num2 = 3, num3 is 5 to 9 and the sum is 10 to 14;
        // otherwise num3 is any value from 1 to 9.
        if (totalNum < 10) {
            num3 = random.nextInt(10 - num1 - num2, 10);
        } else {
            num3 = random.nextInt(1, 10);
        }

        totalNum = num1 + num2 + num3;

        // Slot 1 to 5 for the sum, since the bound 6 is excluded.
        correctIndex = random.nextInt(1, 6);

        //生成答案
        List<Integer> answers = new ArrayList<>();

        // The distractors are the sum minus or plus 1 and 2, so all five slots show different
        // numbers.
        answers.add(totalNum - 1);
        answers.add(totalNum - 2);
        answers.add(totalNum + 1);
        answers.add(totalNum + 2);

        answerViews.get(correctIndex - 1).setText(String.valueOf(totalNum));

        // Each pass takes one remaining distractor at random and removes it, so each of the four
        // is used once. The target index skips the correct slot: for correctIndex = 3 (index 2),
        // passes 0 to 3 write indices 0, 1, 3 and 4.
        for (int i = 0; i < 4; i++) {
            int pickIndex = random.nextInt(0, answers.size());

            if (i < correctIndex - 1) {
                answerViews.get(i).setText(String.valueOf(answers.get(pickIndex)));
            } else {
                answerViews.get(i + 1).setText(String.valueOf(answers.get(pickIndex)));
            }

            answers.remove(pickIndex);
        }

        // Pictures are laid out four to a row: items 0 to 3 go in the first row, 4 to 7 in the
        // second and 8 in a third. A row is added to the frame only once the count reaches it, so
        // 6 pictures give two rows of 4 and 2.
        LinearLayout ll1 = new LinearLayout(this);
        LinearLayout ll2 = new LinearLayout(this);
        LinearLayout ll3 = new LinearLayout(this);
        ll1.setOrientation(LinearLayout.HORIZONTAL);
        ll1.setGravity(Gravity.CENTER);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        ll3.setOrientation(LinearLayout.HORIZONTAL);
        ll2.setGravity(Gravity.CENTER);
        ll3.setGravity(Gravity.CENTER);

        // Picked from the reply's image list; the loops below redraw until the second and third
        // groups differ from the first and from each other, so the three groups show different
        // pictures.
        int firstPicIndex = random.nextInt(0, gameData.getData().getImagesList().size());

        for (int i = 0; i < num1; i++) {
            View view = View.inflate(this,R.layout.item_szjj3_4_2,null);
            ImageView imageView = view.findViewById(R.id.item_szjj2_3_pic);
            ImageLoader.loadGif(imageView, gameData.getData().getHrefPrefix()
                                           + gameData.getData().getImagesList().get(firstPicIndex).getImage());
            if(i<4) ll1.addView(view);
            else if(i<8) ll2.addView(view);
            else ll3.addView(view);
        }
        ssjj23Ll3.addView(ll1);
        if (num1 > 4) ssjj23Ll3.addView(ll2);
        if (num1 > 8) ssjj23Ll3.addView(ll3);


        LinearLayout ll4 = new LinearLayout(this);
        LinearLayout ll5 = new LinearLayout(this);
        LinearLayout ll6 = new LinearLayout(this);
        ll4.setOrientation(LinearLayout.HORIZONTAL);
        ll4.setGravity(Gravity.CENTER);
        ll5.setOrientation(LinearLayout.HORIZONTAL);
        ll6.setOrientation(LinearLayout.HORIZONTAL);
        ll5.setGravity(Gravity.CENTER);
        ll6.setGravity(Gravity.CENTER);

        int secondPicIndex = firstPicIndex;
        while (secondPicIndex == firstPicIndex) {
            secondPicIndex = random.nextInt(0, gameData.getData().getImagesList().size());
        }

        for (int i = 0; i < num2; i++) {
            View view = View.inflate(this,R.layout.item_szjj3_4_2,null);
            ImageView imageView = view.findViewById(R.id.item_szjj2_3_pic);
            ImageLoader.loadGif(imageView, gameData.getData().getHrefPrefix()
                    + gameData.getData().getImagesList().get(secondPicIndex).getImage());
            if(i<4) ll4.addView(view);
            else if(i<8) ll5.addView(view);
            else ll6.addView(view);
        }
        ssjj23Ll4.addView(ll4);
        if (num2 > 4) ssjj23Ll4.addView(ll5);
        if (num2 > 8) ssjj23Ll4.addView(ll6);


        LinearLayout ll7 = new LinearLayout(this);
        LinearLayout ll8 = new LinearLayout(this);
        LinearLayout ll9 = new LinearLayout(this);
        ll7.setOrientation(LinearLayout.HORIZONTAL);
        ll7.setGravity(Gravity.CENTER);
        ll8.setOrientation(LinearLayout.HORIZONTAL);
        ll9.setOrientation(LinearLayout.HORIZONTAL);
        ll8.setGravity(Gravity.CENTER);
        ll9.setGravity(Gravity.CENTER);

        int thirdPicIndex = firstPicIndex;
        while (thirdPicIndex == firstPicIndex || thirdPicIndex == secondPicIndex) {
            thirdPicIndex = random.nextInt(0, gameData.getData().getImagesList().size());
        }

        for (int i = 0; i < num3; i++) {
            View view = View.inflate(this,R.layout.item_szjj3_4_2,null);
            ImageView imageView = view.findViewById(R.id.item_szjj2_3_pic);
            ImageLoader.loadGif(imageView, gameData.getData().getHrefPrefix()
                    + gameData.getData().getImagesList().get(thirdPicIndex).getImage());
            if(i<4) ll7.addView(view);
            else if(i<8) ll8.addView(view);
            else ll9.addView(view);
        }
        ssjj23Ll5.addView(ll7);
        if (num3 > 4) ssjj23Ll5.addView(ll8);
        if (num3 > 8) ssjj23Ll5.addView(ll9);
    }

    /**
     * 选择焦点
     */
    @SuppressLint("SetTextI18n")
    private void selectFocused() {
        // Acts on whatever view has focus: the help button reopens the intro, slots 1 to 5 launch
        // a shot through movePointer, and any other focused view does nothing.
        View itemFocused = getWindow().getDecorView().findFocus();

        if (itemFocused.getId() == R.id.sdwdj_4_5_gz_pic) {
            // Setting introPlaying again sends the next centre press through the intro branch of
            // onKeyDown, which stops the voice and returns focus to slot 3 instead of answering.
            introPlaying = true;
            ImageLoader.loadGif(sdwdj45Gz , gameData.getData().getHrefPrefix() + gameData.getData().getImages());
            playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceHome());
        } else {
            switch (itemFocused.getId()) {
                case R.id.ssjj3_4_1_pic:
                    movePointer(1);
                    break;
                case R.id.ssjj3_4_2_pic:
                    movePointer(2);
                    break;
                case R.id.ssjj3_4_3_pic:
                    movePointer(3);
                    break;
                case R.id.ssjj3_4_4_pic:
                    movePointer(4);
                    break;
                case R.id.ssjj3_4_5_pic:
                    movePointer(5);
                    break;
            }
        }
    }

    /**
     * Binds the views, then requests the game record for the id in the intent's "bundle" extra;
     * the rest of the setup happens in the reply callback. A reply without a body, a non-200 code
     * or a failed request each shows a message and closes the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_szjj4_5);
        ButterKnife.bind(this);

        // Order matters: newQuestion addresses slot n through index n - 1.
        answerViews.add(ssjj341Tv);
        answerViews.add(ssjj342Tv);
        answerViews.add(ssjj343Tv);
        answerViews.add(ssjj344Tv);
        answerViews.add(ssjj345Tv);

        Intent intent = getIntent();
        int id = intent.getBundleExtra("bundle").getInt("id");

        ((com.c.a.j.a_2) ((com.c.a.j.a_2) com.c.a.a_2.a(AppConstants.GAME_DETAIL_URL).a(this))
                .a("id", id, new boolean[0])).a(new LoadingJsonCallback<ApiResponse>(this, ApiResponse.class) {
            @Override
            public void a(d<ApiResponse> response) {
                if (response.a() != null) {
                    if (response.a().getCode() == 200) {
                        gameData = response.a();

                        // Assigned before newQuestion, which draws all its numbers from it.
                        random = ThreadLocalRandom.current();

                        ImageLoader.loadGif(ssjj23Bj, gameData.getData().getHrefPrefix() + gameData.getData().getBgImages());
                        ImageLoader.loadGif(sdwdj45Gz, gameData.getData().getHrefPrefix() + gameData.getData().getImages());
                        ImageLoader.loadGif(ssbb23Age, gameData.getData().getHrefPrefix() + gameData.getData().getLogo());

                        ImageLoader.loadGif(ssjj3_4_add1, AppConstants.ADD_IMAGE);
                        ImageLoader.loadGif(ssjj3_4_add2, AppConstants.ADD_IMAGE);
                        ImageLoader.loadGif(ssjj34Pic, AppConstants.POINTER_ROTATE_IMAGE);
                        ImageLoader.loadGif(ssjj34Pic1, AppConstants.POINTER_IMAGE);

                        ImageLoader.loadGif(ssjj341Iv, AppConstants.ITEM_BG_IMAGE);
                        ImageLoader.loadGif(ssjj342Iv, AppConstants.ITEM_BG_IMAGE);
                        ImageLoader.loadGif(ssjj343Iv, AppConstants.ITEM_BG_IMAGE);
                        ImageLoader.loadGif(ssjj344Iv, AppConstants.ITEM_BG_IMAGE);
                        ImageLoader.loadGif(ssjj345Iv, AppConstants.ITEM_BG_IMAGE);

                        newQuestion();

                        ImageLoader.loadGif(ssjj23Ll3Img, AppConstants.ITEM_FRAME_IMAGE);
                        ImageLoader.loadGif(ssjj23Ll4Img, AppConstants.ITEM_FRAME_IMAGE);
                        ImageLoader.loadGif(ssjj23Ll5Img, AppConstants.ITEM_FRAME_IMAGE);

                        // Slot 3 starts with the focus image, since it is the slot that gets focus
                        // when the intro is dismissed.
                        ImageLoader.loadGif(ssjj343Pic, AppConstants.FOCUS_IMAGE);
                        // Each slot's focus listener turns the pointers toward that slot and shows
                        // the focus image, then clears the image on focus loss, so only the
                        // focused slot is highlighted.
                        ssjj343Pic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    rotatePointer(3);
                                    ImageLoader.loadGif(ssjj343Pic, AppConstants.FOCUS_IMAGE);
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
                                    ImageLoader.loadGif(ssjj341Pic, AppConstants.FOCUS_IMAGE);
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
                                    ImageLoader.loadGif(ssjj342Pic, AppConstants.FOCUS_IMAGE);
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
                                    ImageLoader.loadGif(ssjj344Pic, AppConstants.FOCUS_IMAGE);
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
                                    ImageLoader.loadGif(ssjj345Pic, AppConstants.FOCUS_IMAGE);
                                } else {
                                    ssjj345Pic.setImageBitmap(null);
                                }
                            }
                        });

                        ImageLoader.loadGif(sdwdj45GzPic, AppConstants.NORMAL_IMAGE);
                        sdwdj45GzPic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    ImageLoader.loadGif(sdwdj45GzPic, AppConstants.FOCUS_HIGHLIGHT_IMAGE);
                                } else {
                                    ImageLoader.loadGif(sdwdj45GzPic, AppConstants.NORMAL_IMAGE);
                                }
                            }
                        });

                        // The intro voice plays now, and the home voice follows 1.5 seconds later
                        // unless the centre key has dismissed the intro by then.
                        playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoice());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!introPlaying) {
                                    return;
                                }
                                playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceHome());
                            }
                        }, 1500);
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
     * Only the centre key is handled here, and every key, handled or not, is still passed to the
     * base class.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Until the game data has arrived there is nothing to start or answer.
                if (gameData == null) {
                    break;
                }
                // After the last round the centre key just closes the screen.
                if(gameOver){
                    finish();
                    break;
                }
                
                // While the intro is on, the press only dismisses it and is not taken as an
                // answer: focus moves to slot 3, the intro image is cleared and the player
                // stopped. startPlayback runs only on the first dismissal.
                if(introPlaying){
                    ssjj343Pic.requestFocus();
                    if(firstRun){
                        animCount = 0;
                        startPlayback();
                        firstRun = false;
                    }
                    introPlaying = false;
                    sdwdj45Gz.setImageBitmap(null);
                    player.stop();
                    break;
                }else {
                    sdwdj45Gz.setImageBitmap(null);
                    selectFocused();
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
