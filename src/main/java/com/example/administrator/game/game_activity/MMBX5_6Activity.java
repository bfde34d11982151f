/*
 * Runs a five-round sequence quiz driven by the remote's Enter key. onCreate starts loadQuestions,
 * whose callback stores the game data, draws the start view and sets the focus frames. The first
 * Enter from the start view builds a round with setupRound: three shuffled cards are shown, and
 * four numeric options are offered, one of which spells the cards' seq numbers. Enter on an option
 * calls checkAnswer, which hands off to onCorrect or onWrong. Their delayed steps on the shared
 * handler turn input back on, draw the next round, or end the game with the score. The fields
 * response, round, score, atHome and inputEnabled are shared by all of these steps, and response
 * must be loaded before any round can run.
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

public class MMBX5_6Activity extends BaseGameActivity {

    @BindView(R.id.lhpt_2_3_bj)
    ImageView lhpt23Bj;
    @BindView(R.id.sdwdj_4_5_gz)
    ImageView sdwdj45Gz;
    @BindView(R.id.sdwdj_4_5_gz_pic)
    ImageView sdwdj45GzPic;
    @BindView(R.id.ssbb_2_3_age)
    ImageView ssbb23Age;
    @BindView(R.id.lhpt_2_3_tv)
    TextView lhpt23Tv;
    @BindView(R.id.yldtz_2_3_pic)
    ImageView yldtz23Pic;
    @BindView(R.id.yldtz_2_3_pic1)
    ImageView yldtz23Pic1;
    @BindView(R.id.yldtz_2_3_pic2)
    ImageView yldtz23Pic2;
    @BindView(R.id.yldtz_2_3_img1)
    ImageView yldtz23Img1;
    @BindView(R.id.yldtz_2_3_img2)
    ImageView yldtz23Img2;
    @BindView(R.id.yldtz_2_3_img3)
    ImageView yldtz23Img3;
    @BindView(R.id.mmbx3_4_xz1)
    ImageView mmbx34Xz1;
    @BindView(R.id.mmbx3_4_xz2)
    ImageView mmbx34Xz2;
    @BindView(R.id.mmbx3_4_xz3)
    ImageView mmbx34Xz3;
    @BindView(R.id.mmbx3_4_xz4)
    ImageView mmbx34Xz4;
    @BindView(R.id.mmbx3_4_xz11)
    ImageView mmbx34Xz11;
    @BindView(R.id.mmbx3_4_xz22)
    ImageView mmbx34Xz22;
    @BindView(R.id.mmbx3_4_xz33)
    ImageView mmbx34Xz33;
    @BindView(R.id.mmbx3_4_xz44)
    ImageView mmbx34Xz44;
    @BindView(R.id.mmbx3_4_xz1_tv)
    TextView mmbx34Xz1Tv;
    @BindView(R.id.mmbx3_4_xz2_tv)
    TextView mmbx34Xz2Tv;
    @BindView(R.id.mmbx3_4_xz3_tv)
    TextView mmbx34Xz3Tv;
    @BindView(R.id.mmbx3_4_xz4_tv)
    TextView mmbx34Xz4Tv;
    @BindView(R.id.mmbx3_4_xz1_succ)
    ImageView mmbx34Xz1Succ;
    @BindView(R.id.mmbx3_4_xz2_succ)
    ImageView mmbx34Xz2Succ;
    @BindView(R.id.mmbx3_4_xz3_succ)
    ImageView mmbx34Xz3Succ;
    @BindView(R.id.mmbx3_4_xz4_succ)
    ImageView mmbx34Xz4Succ;

    private ThreadLocalRandom random;
    /**
     * Correct option for the current round: the three shown cards' seq numbers joined as text.
     * setupRound rewrites it, and checkAnswer compares it with the chosen option.
     */
    String answer;
    private int lives = 3;
    private int startRound = 0;
    /**
     * Number of the current round, starting at 1. onCorrect raises it after each correct answer
     * below round 5 and ends the game when it is 5.
     */
    private int round = 1;
    private int initialRound = 1;
    /**
     * Set when the final correct answer's delayed step has run; after that, Enter closes the
     * screen.
     */
    private boolean finished = false;
    private boolean restartPending = false;
    /**
     * True while the start view is shown. Enter then moves focus to the options instead of
     * answering, and the delayed home voice plays only while this holds.
     */
    private boolean atHome = true;
    /**
     * Lets only one Enter press be judged at a time. onKeyDown clears it before checkAnswer, and
     * the delayed step of onWrong or of a non-final onCorrect sets it back.
     */
    private boolean inputEnabled = true;
    /**
     * Starts at 100 and loses 5 per wrong answer only while it is above 60. Eight wrong answers
     * bring it to 60, since 100 - 8 × 5 = 60, and it stays there after that.
     */
    private int score = 100;
    private int errorCount = 0;
    /**
     * Makes only the first Enter from the start view build a round. Later returns from the home
     * button keep the current cards and options.
     */
    private boolean firstLaunch = true;

    private CountDownTimer countDownTimer;
    // Runs the delayed voice and feedback steps; what is still waiting is dropped when the screen
    // is destroyed.
    private Handler handler = new Handler();
    /**
     * Null until the game data request succeeds. Every round and feedback step reads its URLs from
     * it, which is why onKeyDown ignores Enter while it is null.
     */
    private ApiResponse response;
    /**
     * Shuffled pool of three copies of each game image; the first three entries are the cards
     * shown this round.
     */
    private List<ApiResponse.GameData.GameImage> cards;
    /**
     * The four option strings in button order. Index 0 to 3 belongs to the first to fourth option
     * button, and checkAnswer relies on that mapping.
     */
    private List<String> options;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mmbx4_5);
        ButterKnife.bind(this);

        random = ThreadLocalRandom.current();
        // Nothing can be played until this request's callback stores the response.
        loadQuestions();
    }


    /**
     * Plays the correct voice and animations, then waits 2 seconds before ending the game on round
     * 5 or drawing the next round. Input stays off during the wait because onKeyDown cleared
     * inputEnabled. After the final round it stays off, and finished makes the next Enter close
     * the screen.
     */
    private void onCorrect(final ImageView succImageView) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        playVoice(response.getData().getHrefPrefix() + response.getData().getVoiceCorrect());
        ImageLoader.loadAnimatedImage(succImageView, AppConstants.CORRECT_ANIM);
        ImageLoader.loadAnimatedImage(yldtz23Pic, AppConstants.MMBX_CORRECT_PIC);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clears the success animation before either the end view or the next round
                // appears.
                succImageView.setImageBitmap(null);

                // the fifth correct answer ends the game
                if (round == 5) {
                    finished = true;
                    // Passes what is left of the score, for example 100 - 3 × 5 = 85 after three
                    // wrong picks.
                    onGameFinished(score);
                    ImageLoader.loadGif(sdwdj45Gz, response.getData().getHrefPrefix() + response.getData().getImagesFocus());
                    lhpt23Tv.setText("" + score);
                    playVoice(response.getData().getHrefPrefix() + response.getData().getVoiceSuccess());
                } else {
                    // Puts back the board picture that the correct animation replaced, before the
                    // new cards are drawn.
                    ImageLoader.loadGif(yldtz23Pic, AppConstants.MMBX_DEFAULT_PIC);
                    inputEnabled = true;
                    round++;
                    setupRound();
                }
            }
        }, 2000);
    }


    /**
     * The failure animation plays on the same succ view the option uses for success. After 1
     * second that view is cleared and input is turned back on. The round is not advanced, so the
     * player answers again with the same cards and options.
     */
    private void onWrong(final ImageView failImageView) {
        if (score > 60) score -= 5;
        ImageLoader.loadAnimatedImage(failImageView, AppConstants.WRONG_ANIM);
        playVoice(response.getData().getHrefPrefix() + response.getData().getVoiceError());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                failImageView.setImageBitmap(null);
                inputEnabled = true;
            }
        }, 1000);
    }


    /**
     * Requests the game data for the id held in the launching intent's "bundle" extra. The intent
     * must carry that bundle with an int "id".
     */
    private void loadQuestions() {
        ((com.c.a.j.a_2) ((com.c.a.j.a_2) com.c.a.a_2.a(AppConstants.GAME_INFO_URL).a(this))
                .a("id", getIntent().getBundleExtra("bundle").getInt("id"), new boolean[0])).a(new LoadingJsonCallback<ApiResponse>(this, ApiResponse.class) {
            @Override
            public void a(d<ApiResponse> response) {
                if (response.a() != null) {
                    if (response.a().getCode() == 200) {
                        MMBX5_6Activity.this.response = response.a();
                        // Every server image and voice path is joined onto hrefPrefix.
                        ImageLoader.loadGif(lhpt23Bj, MMBX5_6Activity.this.response.getData().getHrefPrefix() + MMBX5_6Activity.this.response.getData().getBgImages());
                        ImageLoader.loadGif(sdwdj45Gz, MMBX5_6Activity.this.response.getData().getHrefPrefix() + MMBX5_6Activity.this.response.getData().getImages());
                        ImageLoader.loadGif(ssbb23Age, MMBX5_6Activity.this.response.getData().getHrefPrefix() + MMBX5_6Activity.this.response.getData().getLogo());
                        playVoice(MMBX5_6Activity.this.response.getData().getHrefPrefix() + MMBX5_6Activity.this.response.getData().getVoice());
                        // The first option starts with its focus frame because Enter from the
                        // start view gives it focus.
                        ImageLoader.loadGif(mmbx34Xz1, AppConstants.OPTION_FOCUS_IMAGE);
                        ImageLoader.loadGif(sdwdj45GzPic, AppConstants.HOME_BUTTON_IMAGE);
                        // The image list must be non-empty here, since the first image's bgImage
                        // becomes the board background.
                        ImageLoader.loadGif(yldtz23Pic2, MMBX5_6Activity.this.response.getData().getHrefPrefix() + MMBX5_6Activity.this.response.getData().getImagesList().get(0).getBgImage());
                        ImageLoader.loadGif(yldtz23Pic1, AppConstants.MMBX_BOARD_IMAGE);
                        ImageLoader.loadGif(yldtz23Pic, AppConstants.MMBX_DEFAULT_PIC);
                        // The four option backgrounds stay loaded; only the focus frames drawn
                        // over them change with focus.
                        ImageLoader.loadGif(mmbx34Xz11, AppConstants.OPTION_BACKGROUND_IMAGE);
                        ImageLoader.loadGif(mmbx34Xz22, AppConstants.OPTION_BACKGROUND_IMAGE);
                        ImageLoader.loadGif(mmbx34Xz33, AppConstants.OPTION_BACKGROUND_IMAGE);
                        ImageLoader.loadGif(mmbx34Xz44, AppConstants.OPTION_BACKGROUND_IMAGE);

                        // Plays the home voice 1.5 seconds after the intro voice, but only if the
                        // player is still on the start view.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!atHome)
                                    return;
                                playVoice(MMBX5_6Activity.this.response.getData().getHrefPrefix() + MMBX5_6Activity.this.response.getData().getVoiceHome());
                            }
                        }, 1500);

                        // The home button switches between its focused and plain images as focus
                        // moves.
                        sdwdj45GzPic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (b) {
                                    ImageLoader.loadGif(sdwdj45GzPic, AppConstants.HOME_BUTTON_FOCUSED_IMAGE);
                                } else {
                                    ImageLoader.loadGif(sdwdj45GzPic, AppConstants.HOME_BUTTON_IMAGE);

                                }
                            }
                        });
                        // Each of the four option buttons shows the focus frame only while it
                        // holds focus; losing focus clears the frame to an empty image.
                        mmbx34Xz1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (b) {
                                    ImageLoader.loadGif(mmbx34Xz1, AppConstants.OPTION_FOCUS_IMAGE);
                                } else {
                                    mmbx34Xz1.setImageBitmap(null);
                                }
                            }
                        });
                        mmbx34Xz2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (b) {
                                    ImageLoader.loadGif(mmbx34Xz2, AppConstants.OPTION_FOCUS_IMAGE);
                                } else {
                                    mmbx34Xz2.setImageBitmap(null);
                                }
                            }
                        });
                        mmbx34Xz3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (b) {
                                    ImageLoader.loadGif(mmbx34Xz3, AppConstants.OPTION_FOCUS_IMAGE);
                                } else {
                                    mmbx34Xz3.setImageBitmap(null);
                                }
                            }
                        });
                        mmbx34Xz4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (b) {
                                    ImageLoader.loadGif(mmbx34Xz4, AppConstants.OPTION_FOCUS_IMAGE);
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

            @Override
            public void b(d<ApiResponse> response) {
                super.b(response);
                ToastUtil.showError(2);
                finish();
            }
        });
    }

    /**
     * Builds one round from the stored response. A new card pool and option list are made each
     * time it is called.
     */
    private void setupRound() {
        cards = new ArrayList<>();
        options = new ArrayList<>();

        // Each image is added three times, so one image can fill all three shown slots. The list
        // needs at least one image, since three cards are read below.
        for (int i = 0; i < response.getData().getImagesList().size(); i++) {
            cards.add(response.getData().getImagesList().get(i));
        }
        for (int i = 0; i < response.getData().getImagesList().size(); i++) {
            cards.add(response.getData().getImagesList().get(i));
        }
        for (int i = 0; i < response.getData().getImagesList().size(); i++) {
            cards.add(response.getData().getImagesList().get(i));
        }
        // With images of seq 1 and 2, the pool is [1,2,1,2,1,2] before shuffling. A round might
        // then show 2, 1, 1, giving the answer "211".
        Collections.shuffle(cards);

        ImageLoader.loadGif(yldtz23Img1, response.getData().getHrefPrefix() + cards.get(0).getImage());
        ImageLoader.loadGif(yldtz23Img2, response.getData().getHrefPrefix() + cards.get(1).getImage());
        ImageLoader.loadGif(yldtz23Img3, response.getData().getHrefPrefix() + cards.get(2).getImage());

        // the correct option is the sequence of the three cards shown
        answer = ((Double) cards.get(0).getSeq()).intValue() + "" + ((Double) cards.get(1).getSeq()).intValue() + "" + ((Double) cards.get(2).getSeq()).intValue();

        // Each wrong option draws three pool positions independently, with repeats allowed. Before
        // the checks below it may therefore equal the answer or another option. Seq values are
        // truncated by intValue, so 3.0 becomes 3.
        String wrongAnswer1 = ((Double) cards.get(random.nextInt(0, cards.size())).getSeq()).intValue() + "" + ((Double) cards.get(random.nextInt(0, cards.size())).getSeq()).intValue() + "" + ((Double) cards.get(random.nextInt(0, cards.size())).getSeq()).intValue();
        String wrongAnswer2 = ((Double) cards.get(random.nextInt(0, cards.size())).getSeq()).intValue() + "" + ((Double) cards.get(random.nextInt(0, cards.size())).getSeq()).intValue() + "" + ((Double) cards.get(random.nextInt(0, cards.size())).getSeq()).intValue();
        String wrongAnswer3 = ((Double) cards.get(random.nextInt(0, cards.size())).getSeq()).intValue() + "" + ((Double) cards.get(random.nextInt(0, cards.size())).getSeq()).intValue() + "" + ((Double) cards.get(random.nextInt(0, cards.size())).getSeq()).intValue();

        // With a single seq in the whole pool no option can differ from the answer, so the redraw
        // loops below run only when a second seq exists; otherwise all four options show the answer.
        boolean oneSeq = true;
        // Compares each card's seq with the first card's; a single mismatch keeps oneSeq false.
        for (ApiResponse.GameData.GameImage card : cards) {
            oneSeq = oneSeq && ((Double) card.getSeq()).intValue() == ((Double) cards.get(0).getSeq()).intValue();
        }
        // Each redraw loop ensures the four options are pairwise distinct, so exactly one option
        // equals the answer when they run.
        if (!oneSeq) {
            while (wrongAnswer1.equals(answer)) {
                wrongAnswer1 = ((Double) cards.get(random.nextInt(0, cards.size())).getSeq()).intValue() + "" + ((Double) cards.get(random.nextInt(0, cards.size())).getSeq()).intValue() + "" + ((Double) cards.get(random.nextInt(0, cards.size())).getSeq()).intValue();
            }
            while (wrongAnswer2.equals(answer) || wrongAnswer2.equals(wrongAnswer1)) {
                wrongAnswer2 = ((Double) cards.get(random.nextInt(0, cards.size())).getSeq()).intValue() + "" + ((Double) cards.get(random.nextInt(0, cards.size())).getSeq()).intValue() + "" + ((Double) cards.get(random.nextInt(0, cards.size())).getSeq()).intValue();
            }
            while (wrongAnswer3.equals(answer) || wrongAnswer3.equals(wrongAnswer2) || wrongAnswer3.equals(wrongAnswer1)) {
                wrongAnswer3 = ((Double) cards.get(random.nextInt(0, cards.size())).getSeq()).intValue() + "" + ((Double) cards.get(random.nextInt(0, cards.size())).getSeq()).intValue() + "" + ((Double) cards.get(random.nextInt(0, cards.size())).getSeq()).intValue();
            }
        }
        // The answer and the three wrong options are shuffled together so the correct button
        // changes from round to round. Button i then shows options.get(i).
        options.add(answer);
        options.add(wrongAnswer1);
        options.add(wrongAnswer2);
        options.add(wrongAnswer3);
        Collections.shuffle(options);
        mmbx34Xz1Tv.setText(options.get(0));
        mmbx34Xz2Tv.setText(options.get(1));
        mmbx34Xz3Tv.setText(options.get(2));
        mmbx34Xz4Tv.setText(options.get(3));

    }


    /**
     * Judges whichever view holds focus when Enter is pressed. The home button returns to the
     * start view instead of answering.
     */
    private void checkAnswer() {
        View currentFocused = getWindow().getDecorView().findFocus();

        if (currentFocused.getId() == R.id.sdwdj_4_5_gz_pic) {
            // Returning home leaves inputEnabled false. The next Enter takes the atHome branch,
            // which turns input back on and refocuses the first option without redrawing the
            // round.
            atHome = true;
            ImageLoader.loadGif(sdwdj45Gz, response.getData().getHrefPrefix() + response.getData().getImages());
            playVoice(response.getData().getHrefPrefix() + response.getData().getVoiceHome());
            return;
        }
        // clickCount is inherited from the base class. It counts answer presses only, since the
        // home button returns before this line.
        clickCount++;

        switch (currentFocused.getId()) {
            case R.id.mmbx3_4_xz1:
                // Each case compares the answer with the text shown on that button and plays the
                // result on that button's own succ view.
                if (answer.equals(options.get(0))) {
                    onCorrect(mmbx34Xz1Succ);
                } else {
                    onWrong(mmbx34Xz1Succ);

                }
                break;
            case R.id.mmbx3_4_xz2:
                if (answer.equals(options.get(1))) {
                    onCorrect(mmbx34Xz2Succ);
                } else {
                    onWrong(mmbx34Xz2Succ);

                }
                break;
            case R.id.mmbx3_4_xz3:
                if (answer.equals(options.get(2))) {
                    onCorrect(mmbx34Xz3Succ);
                } else {
                    onWrong(mmbx34Xz3Succ);

                }
                break;
            case R.id.mmbx3_4_xz4:
                if (answer.equals(options.get(3))) {
                    onCorrect(mmbx34Xz4Succ);
                } else {
                    onWrong(mmbx34Xz4Succ);
                }
                break;
        }
    }


    @Override
    @SuppressLint("NewApi")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Until the game data has arrived there is nothing to start or answer.
                if (response == null) {
                    break;
                }
                if (finished) {
                    finish();
                } else if (restartPending) {
                    // A pending restart goes back to the first round and reloads the data.
                    // firstLaunch makes the next Enter from the start view draw a fresh round.
                    round = initialRound;
                    restartPending = false;
                    atHome = true;
                    firstLaunch = true;
                    loadQuestions();
                } else if (atHome) {
                    // Focus moves to the first option, so its focus frame shows and answering
                    // starts there.
                    mmbx34Xz1.requestFocus();
                    // resetState and the first setupRound run only on the first entry, so a visit
                    // to the home button does not reset the round or the counters.
                    if (firstLaunch) {
                        clickCount = 0;
                        resetState();
                        firstLaunch = false;
                        setupRound();
                    }
                    inputEnabled = true;
                    atHome = false;
                    sdwdj45Gz.setImageBitmap(null);
                    // Stops the intro or home voice if it is still playing.
                    soundPlayer.stop();
                } else {
                    // During the 1- or 2-second feedback wait inputEnabled is false, so a press in
                    // that time only clears the start picture and is not judged.
                    sdwdj45Gz.setImageBitmap(null);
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
        // Leaving the screen drops the steps still waiting, so the home voice or the next round
        // does not come after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
