/*
 * Runs a four-round counting game that is played with the remote's center key. Each round builds
 * an addition or a subtraction, reveals its item icons one after another, and the player answers
 * by focusing one of ten digit views. onKeyDown is the single entry point: it moves from the home
 * screen (stage 0) into round 1, closes the rules picture, sends presses made during play to
 * checkAnswer, and finishes the activity once stage reaches 5. startRound picks the operation and
 * both operands and fills two rows of icons through chains of delayed Handler posts; only the last
 * reveal sets canAnswer, so presses before that are ignored. A correct answer advances stage after
 * a pause, a wrong one costs score through penalize and keeps the same sum, and a correct answer
 * in stage 4 saves the score and shows the success screen through showSuccess.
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
 * Keeps all game state in instance fields that key handling and delayed callbacks both read and
 * write; the Handlers are created on the UI thread, so every callback runs there too.
 */
public class SSXTC4_5Activity extends BaseGameActivity {

    /**
     * Row that receives one inflated icon per unit of the first operand; startRound empties it at
     * the start of each round.
     */
    @BindView(R.id.ssxtc_ll1)
    LinearLayout ssxtc_ll1;
    /**
     * Row for the second operand's icons, filled only after the first row has finished revealing.
     */
    @BindView(R.id.ssxtc_ll2)
    LinearLayout ssxtc_ll2;

    /**
     * Full-screen picture used for the home, rules and success screens; a center press clears it
     * before play continues.
     */
    @BindView(R.id.ssbb2_3_pic)
    ImageView ssbb23Pic;
    /**
     * Shows the animated count of the first operand once its last icon has been revealed.
     */
    @BindView(R.id.ssbb2_3_yuansuan_left)
    ImageView ssbb23YuansuanLeft;
    /**
     * Shows the animated count of the second operand; it is the last thing loaded before answers
     * open.
     */
    @BindView(R.id.ssbb2_3_yuansuan_right)
    ImageView ssbb23YuansuanRight;
    /**
     * Operator slot, showing the addition or subtraction image chosen for the round.
     */
    @BindView(R.id.ssbb2_3_yuansuan_zhong)
    ImageView ssbb23YuansuanZhong;
    /**
     * Result slot showing the digit the player picked; cleared when a round starts and 500 ms
     * after a wrong pick.
     */
    @BindView(R.id.ssbb2_3_yuansuan_jg)
    ImageView ssbb23YuansuanJg;
    /**
     * Error overlay shown on a wrong pick and cleared together with the result slot.
     */
    @BindView(R.id.ssbb2_3_yuansuan_jg1)
    ImageView ssbb23YuansuanJg1;
    /**
     * Focusing this view and pressing center opens the rules picture instead of answering.
     */
    @BindView(R.id.ssbb2_3_left_guize)
    ImageView ssbb23LeftGuize;

    /**
     * Answer views for the digits 0 to 9; checkAnswer finds the answer by which of these holds
     * focus, not by any value stored in the view.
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

    /**
     * Final score text, made visible only on the success screen.
     */
    @BindView(R.id.ssbb2_3_tv)
    TextView ssbb2_3_tv;

    /**
     * Progress marks for the stages: ssbb23LeftPic is filled after stage 1 and ssbb23LeftPic1
     * after stage 2, both by checkAnswer.
     */
    @BindView(R.id.ssbb2_3_left_pic)
    ImageView ssbb23LeftPic;
    @BindView(R.id.ssbb2_3_left_pic1)
    ImageView ssbb23LeftPic1;

    /**
     * Progress mark filled after a correct answer in stage 3.
     */
    @BindView(R.id.ssbb2_3_left_pic3)
    ImageView ssbb23LeftPic3;

    /**
     * Progress mark for stage 4, filled by showSuccess because the last correct answer takes that
     * path.
     */
    @BindView(R.id.ssbb2_3_left_pic4)
    ImageView ssbb23LeftPic4;

    @BindView(R.id.ssbb2_3_age)
    ImageView ssbb2_3_age;

    @BindView(R.id.ssbb2_3_pic2)
    ImageView ssbb2_3_pic2;

    /**
     * Fetched again before each playback of a bundled sound and used only to open asset file
     * descriptors.
     */
    private AssetManager assetManager;

    /**
     * Game phase: 0 is the home screen, 1 to 4 are the rounds, and 5 is the success screen, where
     * the next center press finishes the activity.
     */
    private int stage = 0;
    /**
     * Gate for answers. It is false while icons reveal, during the pause after a correct answer
     * and for 500 ms after a wrong one, so presses in those windows do nothing.
     */
    private boolean canAnswer = false;
    /**
     * Starts at 100 and loses 5 per wrong answer only while above 60, so it never drops below 60:
     * eight wrong answers take it from 100 to 60, and further ones leave it there.
     */
    private int score = 100;
    /**
     * True while the rules picture is up; the next center press only closes it, because this check
     * comes ahead of every other branch in onKeyDown.
     */
    private boolean guideShown = false;
    /**
     * Lets the first close of the rules picture reset answerCount once; later closes leave
     * answerCount alone.
     */
    private boolean firstRun = true;

    /**
     * First operand, which is also the number of icons in the top row.
     */
    private int itemCount = 0;
    /**
     * Second operand. It is drawn only after the top row finishes revealing, because its range
     * depends on itemCount.
     */
    private int subItemCount = 0;
    /**
     * The value the focused digit must match; it stays fixed across wrong tries, so the player
     * retries the same sum.
     */
    private int expectedResult = 0;
    /**
     * Rounds still owed for each operation. With two of each and four rounds, a game always has
     * exactly two additions and two subtractions, in random order.
     */
    private int remainingAddRounds = 2;
    private int remainingSubRounds = 2;
    private boolean addMode = false;// false减 true加

    /**
     * Set lazily in onKeyDown; startRound relies on this, since it only ever runs after a key
     * press.
     */
    private ThreadLocalRandom random;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ssxtc3_4);
        ButterKnife.bind(this);
        initGame();
        // mediaPlayer is inherited; the existing player is released and replaced so the home music
        // plays on a fresh instance.
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        assetManager = getResources().getAssets();
        try {
            // The asset descriptor carries an offset and length into the packaged file, so
            // setDataSource needs all three; the descriptor is closed once the source is set,
            // before the blocking prepare.
            AssetFileDescriptor fileDescriptor = assetManager.openFd("ssxtc_home.wav");
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            // A missing or unreadable asset only logs the error; the game still starts, just
            // without music.
            e.printStackTrace();
        }

        // Home picture in the full-screen slot; the first center press clears it and enters stage
        // 1.
        ImageLoader.loadGif(ssbb23Pic, "http://203.0.113.20:8010/upload_puzzle//ssxtc/ssxtc_home.jpg");
        ImageLoader.loadGif(ssbb2_3_age, "http://203.0.113.20:8010/upload_puzzle//page/epg/logo_4-5.png");
        ImageLoader.loadGif(ssbb2_3_pic2, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_3-4_bg.jpg");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (random == null) {
            random = ThreadLocalRandom.current();
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Branch order matters: the rules check comes first, so a press while the rules
                // are shown never finishes the game or counts as an answer.
                if (guideShown) {
                    if (firstRun) {
                        // answerCount is inherited; it is zeroed only on the first close of the
                        // rules, after which firstRun keeps later closes from touching it.
                        answerCount = 0;
                        firstRun = false;
                    }
                    guideShown = false;
                    ssbb23Pic.setImageBitmap(null);
                    // Stops the music started when the rules opened; the next playback releases
                    // this player and creates a new one.
                    mediaPlayer.stop();

                } else if (stage == 5) {
                    // The success screen is showing, so this press leaves the game.
                    finish();
                } else if (stage == 0) {
                    // Home screen: clear it, silence the home music and build round 1.
                    ssbb23Pic.setImageBitmap(null);
                    mediaPlayer.stop();
                    stage = 1;
                    startRound();
                } else {
                    ssbb23Pic.setImageBitmap(null);
                    // Rounds 1 to 4: checkAnswer decides from the focused view whether this press
                    // is an answer or a request for the rules.
                    checkAnswer();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resets the board and schedules the staggered reveal of both operands. It returns at once,
     * and the round becomes answerable only when the last posted callback runs.
     */
    private void startRound() {
        canAnswer = false;
        ssbb23YuansuanJg.setImageBitmap(null);
        ssbb23YuansuanJg1.setImageBitmap(null);
        ssbb23YuansuanLeft.setImageBitmap(null);
        ssbb23YuansuanZhong.setImageBitmap(null);
        ssbb23YuansuanRight.setImageBitmap(null);
        // The rows are emptied here, so the icons of the previous round vanish the moment the next
        // round starts.
        ssxtc_ll1.removeAllViews();
        ssxtc_ll2.removeAllViews();
        // A spent counter forces the other operation; otherwise a fair coin decides, which keeps
        // the two-and-two split.
        if (remainingAddRounds == 0) {
            addMode = false;
        } else if (remainingSubRounds == 0) {
            addMode = true;
        } else {
            addMode = random.nextInt(0, 2) == 0;
        }
        if (addMode) {//加法，1到8
            remainingAddRounds--;
            // nextInt's upper bound is exclusive. For addition, 1..8 leaves room for a second
            // operand of at least 1 without the sum passing 9; subtraction allows 1..9.
            itemCount = random.nextInt(1, 9);
        } else {//减法，1到9
            remainingSubRounds--;
            itemCount = random.nextInt(1, 10);
        }
        // Each icon is added to the row at once but stays blank until its callback. Icon i starts
        // its focus animation at (i+1)*300 ms and turns static 300 ms later: with itemCount 3 the
        // animations start at 300, 600 and 900 ms, and the last icon settles at 1200 ms.
        for (int i = 0; i < itemCount; i++) {
            final View item = View.inflate(this, R.layout.item_ssxtc, null);
            // Copied into a final local so the anonymous callbacks can read it.
            final int itemIndex = i;
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            ImageLoader.loadGif((ImageView) item.findViewById(R.id.item_ssxtc_iv), "http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                            new Handler().postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            ImageLoader.loadGif((ImageView) item.findViewById(R.id.item_ssxtc_iv), "http://203.0.113.20:8010/upload_puzzle//ssxtc/ssxtc_4.png");
                                            // Only the last icon's callback continues the chain,
                                            // so the operator and the second operand appear once
                                            // the first row is complete; its delay is the largest,
                                            // so it runs after every other first-row callback.
                                            if (itemIndex == itemCount - 1) {
                                                ImageLoader.loadGif(ssbb23YuansuanLeft, "http://203.0.113.20:8010/upload_puzzle//ssxtc/ssxtc_left_" + itemCount + ".gif");
                                                if (addMode) {
                                                    ImageLoader.loadGif(ssbb23YuansuanZhong, "http://203.0.113.20:8010/upload_puzzle//ssxtc/ssxtc_add.png");
                                                    // The bound 10 - itemCount keeps the sum at most 9.
                                                    // itemCount 8 allows only 1 (sum 9), and itemCount 3
                                                    // allows 1..6 (sums 4..9). Because itemCount is at
                                                    // most 8, the bound is at least 2, so nextInt never
                                                    // gets an empty range.
                                                    subItemCount = random.nextInt(1, 9 - itemCount + 1);
                                                    expectedResult = itemCount + subItemCount;
                                                } else {
                                                    ImageLoader.loadGif(ssbb23YuansuanZhong, "http://203.0.113.20:8010/upload_puzzle//ssxtc/ssxtc_delete.png");
                                                    // The right count is 1..itemCount. With itemCount 5
                                                    // the answer is 0..4. Together with the addition
                                                    // case, expectedResult always falls in 0..9, which
                                                    // matches the ten digit views sz0..sz9.
                                                    subItemCount = random.nextInt(1, itemCount + 1);
                                                    expectedResult = itemCount - subItemCount;
                                                }
                                                // The second row repeats the same 300 ms stagger,
                                                // counted from when this callback runs: with
                                                // subItemCount 2, its icons start animating 300 and
                                                // 600 ms after the first row ends.
                                                for (int j = 0; j < subItemCount; j++) {
                                                    final View view = View.inflate(SSXTC4_5Activity.this, R.layout.item_ssxtc, null);
                                                    final int subIndex = j;
                                                    new Handler().postDelayed(
                                                            new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    ImageLoader.loadGif((ImageView) view.findViewById(R.id.item_ssxtc_iv), "http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                                                                    new Handler().postDelayed(
                                                                            new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    ImageLoader.loadGif((ImageView) view.findViewById(R.id.item_ssxtc_iv), "http://203.0.113.20:8010/upload_puzzle//ssxtc/ssxtc_4_show.png");
                                                                                    // The last second-row icon shows the right-hand
                                                                                    // count and only then unlocks answers.
                                                                                    if (subIndex == subItemCount - 1) {
                                                                                        ImageLoader.loadGif(ssbb23YuansuanRight, "http://203.0.113.20:8010/upload_puzzle//ssxtc/ssxtc_left_" + subItemCount + ".gif");
                                                                                        canAnswer = true;
                                                                                    }
                                                                                }
                                                                            }, 300);
                                                                }
                                                            }, (j + 1) * 300);
                                                    // Added at once like the top row's icons; each stays
                                                    // blank until its own delayed callback fills it.
                                                    ssxtc_ll2.addView(view);
                                                }
                                            }
                                        }
                                    }, 300);
                        }
                    }, (i + 1) * 300);
            ssxtc_ll1.addView(item);
        }
    }

    private void checkAnswer() {
        // The answer is read from whichever view holds focus, so the key press itself carries no
        // digit.
        View view = getWindow().getDecorView().findFocus();
        // The rules view is checked before canAnswer, so the rules can be opened even while icons
        // are still revealing. It restarts the home music on a fresh player and sets guideShown,
        // so the next center press closes the rules.
        if (view.getId() == R.id.ssbb2_3_left_guize) {
            guideShown = true;
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            assetManager = getResources().getAssets();
            try {
                AssetFileDescriptor fileDescriptor = assetManager.openFd("ssxtc_home.wav");
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                fileDescriptor.close();
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ImageLoader.loadGif(ssbb23Pic, "http://203.0.113.20:8010/upload_puzzle//ssxtc/ssxtc_home.jpg");
            return;
        }
        // Presses made before the reveal finishes, or during the 500 ms pauses, end here and are
        // not counted.
        if (!canAnswer) {
            return;
        }
        // Closed immediately so a second press cannot be judged before this outcome's delayed
        // callback; startRound keeps it closed after a correct answer until the next reveal ends,
        // and penalize reopens it after a wrong one.
        canAnswer = false;
        // Every judged press is counted, right or wrong.
        answerCount++;
        // Each digit view first shows the chosen number in the result slot. It then compares that
        // number with expectedResult.
        switch (view.getId()) {
            case R.id.ssbb2_3_sz0:
                // The pick is shown before the comparison, so even a wrong digit stays visible
                // during the 500 ms error pause.
                ImageLoader.loadGif(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_0.png");
                if (expectedResult == 0) {
                    // Stage 4 is the last round, so its correct answer ends the game instead of
                    // starting another round.
                    if (stage == 4) {
                        showSuccess();
                    } else {
                        playSound("http://203.0.113.20:8010/upload_puzzle/mp3/success/correct.wav");
                        // Marks the stage just cleared: stage 1 uses ssbb23LeftPic, 2 uses
                        // ssbb23LeftPic1 and 3 uses ssbb23LeftPic3. Stage 4 takes showSuccess and
                        // does not come here.
                        ImageLoader.loadGif(stage == 1 ? ssbb23LeftPic : stage == 2 ? ssbb23LeftPic1 : stage == 3 ? ssbb23LeftPic3 : ssbb23LeftPic4, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                        // The 500 ms pause lets the correct feedback show. stage is incremented
                        // only inside the callback, so the mark above uses the number of the stage
                        // just finished.
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        stage++;
                                        startRound();
                                    }
                                }, 500);
                    }
                } else {
                    // Wrong pick: the chosen digit stays in the result slot beside the error
                    // overlay until penalize clears both.
                    ImageLoader.loadGif(ssbb23YuansuanJg1, "http://203.0.113.20:8010/upload_puzzle//ssxtc/errorFocus.gif");
                    penalize();
                    playSound("http://203.0.113.20:8010/upload_puzzle/mp3/error/xyx.wav");
                }
                break;
            case R.id.ssbb2_3_sz1:
                ImageLoader.loadGif(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_1.png");
                // Same flow as digit 0. With a subtraction such as 5 - 4, this is the only digit
                // that advances the round.
                if (expectedResult == 1) {
                    if (stage == 4) {
                        showSuccess();
                    } else {
                        playSound("http://203.0.113.20:8010/upload_puzzle/mp3/success/correct.wav");
                        ImageLoader.loadGif(stage == 1 ? ssbb23LeftPic : stage == 2 ? ssbb23LeftPic1 : stage == 3 ? ssbb23LeftPic3 : ssbb23LeftPic4, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        stage++;
                                        startRound();
                                    }
                                }, 500);
                    }
                } else {
                    ImageLoader.loadGif(ssbb23YuansuanJg1, "http://203.0.113.20:8010/upload_puzzle//ssxtc/errorFocus.gif");
                    penalize();
                    playSound("http://203.0.113.20:8010/upload_puzzle/mp3/error/xyx.wav");
                }
                break;
            case R.id.ssbb2_3_sz2:
                ImageLoader.loadGif(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_2.png");
                if (expectedResult == 2) {
                    if (stage == 4) {
                        showSuccess();
                    } else {
                        playSound("http://203.0.113.20:8010/upload_puzzle/mp3/success/correct.wav");
                        ImageLoader.loadGif(stage == 1 ? ssbb23LeftPic : stage == 2 ? ssbb23LeftPic1 : stage == 3 ? ssbb23LeftPic3 : ssbb23LeftPic4, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        stage++;
                                        startRound();
                                    }
                                }, 500);
                    }
                } else {
                    ImageLoader.loadGif(ssbb23YuansuanJg1, "http://203.0.113.20:8010/upload_puzzle//ssxtc/errorFocus.gif");
                    penalize();
                    playSound("http://203.0.113.20:8010/upload_puzzle/mp3/error/xyx.wav");
                }
                break;
            case R.id.ssbb2_3_sz3:
                ImageLoader.loadGif(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_3.png");
                // For an addition such as 1 + 2, only this digit matches; any other digit falls
                // into the penalty branch.
                if (expectedResult == 3) {
                    if (stage == 4) {
                        showSuccess();
                    } else {
                        playSound("http://203.0.113.20:8010/upload_puzzle/mp3/success/correct.wav");
                        ImageLoader.loadGif(stage == 1 ? ssbb23LeftPic : stage == 2 ? ssbb23LeftPic1 : stage == 3 ? ssbb23LeftPic3 : ssbb23LeftPic4, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        stage++;
                                        startRound();
                                    }
                                }, 500);
                    }
                } else {
                    ImageLoader.loadGif(ssbb23YuansuanJg1, "http://203.0.113.20:8010/upload_puzzle//ssxtc/errorFocus.gif");
                    penalize();
                    playSound("http://203.0.113.20:8010/upload_puzzle/mp3/error/xyx.wav");
                }
                break;
            case R.id.ssbb2_3_sz4:
                ImageLoader.loadGif(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_4.png");
                // Reached by both operations, for example 2 + 2 or 9 - 5; the comparison only
                // looks at expectedResult, never at addMode.
                if (expectedResult == 4) {
                    if (stage == 4) {
                        showSuccess();
                    } else {
                        playSound("http://203.0.113.20:8010/upload_puzzle/mp3/success/correct.wav");
                        ImageLoader.loadGif(stage == 1 ? ssbb23LeftPic : stage == 2 ? ssbb23LeftPic1 : stage == 3 ? ssbb23LeftPic3 : ssbb23LeftPic4, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        stage++;
                                        startRound();
                                    }
                                }, 500);
                    }
                } else {
                    ImageLoader.loadGif(ssbb23YuansuanJg1, "http://203.0.113.20:8010/upload_puzzle//ssxtc/errorFocus.gif");
                    penalize();
                    playSound("http://203.0.113.20:8010/upload_puzzle/mp3/error/xyx.wav");
                }
                break;
            case R.id.ssbb2_3_sz5:
                ImageLoader.loadGif(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_5.png");
                if (expectedResult == 5) {
                    if (stage == 4) {
                        showSuccess();
                    } else {
                        playSound("http://203.0.113.20:8010/upload_puzzle/mp3/success/correct.wav");
                        ImageLoader.loadGif(stage == 1 ? ssbb23LeftPic : stage == 2 ? ssbb23LeftPic1 : stage == 3 ? ssbb23LeftPic3 : ssbb23LeftPic4, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        stage++;
                                        startRound();
                                    }
                                }, 500);
                    }
                } else {
                    ImageLoader.loadGif(ssbb23YuansuanJg1, "http://203.0.113.20:8010/upload_puzzle//ssxtc/errorFocus.gif");
                    penalize();
                    playSound("http://203.0.113.20:8010/upload_puzzle/mp3/error/xyx.wav");
                }
                break;
            case R.id.ssbb2_3_sz6:
                ImageLoader.loadGif(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_6.png");
                // Same flow as the lower digits; a correct pick in stage 3 here starts round 4.
                if (expectedResult == 6) {
                    if (stage == 4) {
                        showSuccess();
                    } else {
                        playSound("http://203.0.113.20:8010/upload_puzzle/mp3/success/correct.wav");
                        ImageLoader.loadGif(stage == 1 ? ssbb23LeftPic : stage == 2 ? ssbb23LeftPic1 : stage == 3 ? ssbb23LeftPic3 : ssbb23LeftPic4, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        stage++;
                                        startRound();
                                    }
                                }, 500);
                    }
                } else {
                    ImageLoader.loadGif(ssbb23YuansuanJg1, "http://203.0.113.20:8010/upload_puzzle//ssxtc/errorFocus.gif");
                    penalize();
                    playSound("http://203.0.113.20:8010/upload_puzzle/mp3/error/xyx.wav");
                }
                break;
            case R.id.ssbb2_3_sz7:
                ImageLoader.loadGif(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_7.png");
                if (expectedResult == 7) {
                    if (stage == 4) {
                        showSuccess();
                    } else {
                        playSound("http://203.0.113.20:8010/upload_puzzle/mp3/success/correct.wav");
                        ImageLoader.loadGif(stage == 1 ? ssbb23LeftPic : stage == 2 ? ssbb23LeftPic1 : stage == 3 ? ssbb23LeftPic3 : ssbb23LeftPic4, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        stage++;
                                        startRound();
                                    }
                                }, 500);
                    }
                } else {
                    ImageLoader.loadGif(ssbb23YuansuanJg1, "http://203.0.113.20:8010/upload_puzzle//ssxtc/errorFocus.gif");
                    penalize();
                    playSound("http://203.0.113.20:8010/upload_puzzle/mp3/error/xyx.wav");
                }
                break;
            case R.id.ssbb2_3_sz8:
                ImageLoader.loadGif(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_8.png");
                if (expectedResult == 8) {
                    if (stage == 4) {
                        showSuccess();
                    } else {
                        playSound("http://203.0.113.20:8010/upload_puzzle/mp3/success/correct.wav");
                        ImageLoader.loadGif(stage == 1 ? ssbb23LeftPic : stage == 2 ? ssbb23LeftPic1 : stage == 3 ? ssbb23LeftPic3 : ssbb23LeftPic4, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        stage++;
                                        startRound();
                                    }
                                }, 500);
                    }
                } else {
                    ImageLoader.loadGif(ssbb23YuansuanJg1, "http://203.0.113.20:8010/upload_puzzle//ssxtc/errorFocus.gif");
                    penalize();
                    playSound("http://203.0.113.20:8010/upload_puzzle/mp3/error/xyx.wav");
                }
                break;
            case R.id.ssbb2_3_sz9:
                ImageLoader.loadGif(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_9.png");
                // 9 is the largest reachable result, for example 8 + 1 in addition or 9 - 0 cannot
                // occur since subtraction removes at least one item, so subtraction tops out at 8.
                if (expectedResult == 9) {
                    if (stage == 4) {
                        showSuccess();
                    } else {
                        playSound("http://203.0.113.20:8010/upload_puzzle/mp3/success/correct.wav");
                        ImageLoader.loadGif(stage == 1 ? ssbb23LeftPic : stage == 2 ? ssbb23LeftPic1 : stage == 3 ? ssbb23LeftPic3 : ssbb23LeftPic4, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        stage++;
                                        startRound();
                                    }
                                }, 500);
                    }
                } else {
                    ImageLoader.loadGif(ssbb23YuansuanJg1, "http://203.0.113.20:8010/upload_puzzle//ssxtc/errorFocus.gif");
                    penalize();
                    playSound("http://203.0.113.20:8010/upload_puzzle/mp3/error/xyx.wav");
                }
                break;
        }
    }

    /**
     * Applies the score penalty at once but reopens answering only after 500 ms. The operands and
     * expectedResult stay in place, so the player retries the same sum.
     */
    private void penalize() {
        // The floor is exact because 100 - 60 is a multiple of 5: the score goes 100, 95, ... 65,
        // 60 and then stops.
        if (score > 60) {
            score -= 5;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clears both the picked digit and the error overlay before the next try, so a
                // stale wrong digit is never shown beside a new one.
                ssbb23YuansuanJg.setImageBitmap(null);
                ssbb23YuansuanJg1.setImageBitmap(null);
                canAnswer = true;
            }
        }, 500);
    }

    /**
     * Ends the game after the correct answer in stage 4. The score is saved before the 500 ms
     * pause, so it already reflects every penalty taken across all four rounds.
     */
    private void showSuccess() {
        //最终结果
        saveScore(score);
        ImageLoader.loadGif(ssbb23LeftPic4, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_4.png");
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // Moving to stage 5 only inside the callback means a press during the
                        // pause still reaches checkAnswer, where canAnswer is false.
                        stage = 5;
                        // Cleared so the next center press reaches the stage 5 branch and
                        // finishes, even if the rules were opened during the pause.
                        guideShown = false;
                        ImageLoader.loadGif(ssbb23Pic, "http://203.0.113.20:8010/upload_puzzle//ssxtc/ssxtc_success.jpg");
                        // The score appears only here, on the success screen, once the last round
                        // is done.
                        ssbb2_3_tv.setText(String.valueOf(score));
                        ssbb2_3_tv.setVisibility(View.VISIBLE);
                        // The home or rules player is released before the success sound gets a
                        // fresh player, matching the swap done in onCreate and for the rules.
                        mediaPlayer.release();
                        mediaPlayer = new MediaPlayer();
                        assetManager = getResources().getAssets();
                        try {
                            AssetFileDescriptor fileDescriptor = assetManager.openFd("ssxtc_success.wav");
                            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                            fileDescriptor.close();
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
    }
}
