/*
 * Runs a four-round picture-matching game driven by the remote's center key. loadData fetches one
 * ApiResponse whose imagesList holds the question images at indices 0–3 and the season-selector
 * images at 4–7, then sets up the focus highlights and plays the intro voice. The first center
 * press dismisses the intro and starts the timer. Later presses go through handleSelect, which
 * either opens a round with showQuestion for the focused season selector or checks the focused
 * option frame against answerIndex. onCorrectAnswer and onWrongAnswer show a result overlay for
 * one second before input returns, and a correct answer marks its round done and goes back to the
 * selector panel until all four done flags are set; voiceHomeEnabled, inputReady, allCleared and
 * restartPending, shared between onKeyDown and these handlers, decide what each center press does.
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
import com.example.administrator.game.utile.ImageLoader;
import com.example.administrator.game.utile.LoadingJsonCallback;
import com.example.administrator.game.utile.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class FBDX4_5Activity extends BaseGameActivity {

    /**
     * Rule image view: shows data.images after loading, is cleared when the intro is dismissed and
     * on later center presses, shows data.images again when the rule button is pressed, and shows
     * imagesFocus once every round is cleared.
     */
    @BindView(R.id.sdwdj_4_5_gz)
    ImageView sdwdj45Gz;
    /**
     * Rule button. It is the only focused view whose center press replays the home voice instead
     * of counting as a tap in handleSelect, and its focus listener swaps RULE_PIC and
     * RULE_PIC_FOCUS.
     */
    @BindView(R.id.sdwdj_4_5_gz_pic)
    ImageView sdwdj45GzPic;
    /**
     * Shows data.logo, loaded once in loadData.
     */
    @BindView(R.id.ssbb_2_3_age)
    ImageView ssbb23Age;
    /**
     * Panel background, loaded from data.bgImages.
     */
    @BindView(R.id.iv)
    ImageView fbdx45iv;
    /**
     * Focusable season selectors on the panel fbdx45Cl: chun, xia, qiu and dong open rounds 1, 2,
     * 3 and 4, and each shows the imageFocus of imagesList 4, 5, 6 and 7 only while it holds
     * focus.
     */
    @BindView(R.id.fbdx4_5_chun_xz)
    ImageView fbdx45ChunXz;
    @BindView(R.id.fbdx4_5_qiu_xz)
    ImageView fbdx45QiuXz;
    @BindView(R.id.fbdx4_5_dong_xz)
    ImageView fbdx45DongXz;
    @BindView(R.id.fbdx4_5_xia_xz)
    ImageView fbdx45XiaXz;
    /**
     * Landing images for the same seasons; each gets imageShow from imagesList 4–7 once its round
     * is answered correctly.
     */
    @BindView(R.id.fbdx4_5_chun)
    ImageView fbdx45Chun;
    @BindView(R.id.fbdx4_5_dong)
    ImageView fbdx45Dong;
    @BindView(R.id.fbdx4_5_qiu)
    ImageView fbdx45Qiu;
    @BindView(R.id.fbdx4_5_xia)
    ImageView fbdx45Xia;
    /**
     * Panel holding the season selectors; showQuestion hides it, and a correct answer shows it
     * again while rounds remain.
     */
    @BindView(R.id.fbdx4_5_cl)
    ConstraintLayout fbdx45Cl;

    /**
     * Round background, loaded from imagesList[page - 1].bgImage in showQuestion.
     */
    @BindView(R.id.lhpt_2_3_bj)
    ImageView lhpt23Bj;
    /**
     * Four focusable option frames. handleSelect maps frames 1–4 to answerIndex 0–3, and each
     * frame's focus listener swaps OPTION_FRAME and OPTION_FRAME_FOCUS.
     */
    @BindView(R.id.fbdx2_3_pic1_xz)
    ImageView fbdx23Pic1Xz;
    @BindView(R.id.fbdx2_3_pic2_xz)
    ImageView fbdx23Pic2Xz;
    @BindView(R.id.fbdx2_3_pic3_xz)
    ImageView fbdx23Pic3Xz;
    @BindView(R.id.fbdx2_3_pic4_xz)
    ImageView fbdx23Pic4Xz;
    /**
     * Pictures drawn inside the option frames; showQuestion puts the correct image in slot
     * answerIndex + 1 and the three other question images in the remaining slots.
     */
    @BindView(R.id.fbdx2_3_pic1_xz_iv)
    ImageView fbdx23Pic1XzIv;
    @BindView(R.id.fbdx2_3_pic2_xz_iv)
    ImageView fbdx23Pic2XzIv;
    @BindView(R.id.fbdx2_3_pic3_xz_iv)
    ImageView fbdx23Pic3XzIv;
    @BindView(R.id.fbdx2_3_pic4_xz_iv)
    ImageView fbdx23Pic4XzIv;

    /**
     * Result overlay: CORRECT_PIC or WRONG_PIC for one second, then emptied with
     * setImageBitmap(null).
     */
    @BindView(R.id.fbdx2_3_succ)
    ImageView fbdx23Succ;

    /**
     * Prompt pictures, one per round. During a round only the one for currentPage is visible,
     * showing imagesList[page - 1].imageFocus.
     */
    @BindView(R.id.fbdx2_3_pic1)
    ImageView fbdx23pic1;
    @BindView(R.id.fbdx2_3_pic2)
    ImageView fbdx23pic2;
    @BindView(R.id.fbdx2_3_pic3)
    ImageView fbdx23pic3;
    @BindView(R.id.fbdx2_3_pic4)
    ImageView fbdx23pic4;
    /**
     * Arrows beside the prompts; the current one is shown with its prompt, and all four are hidden
     * on a correct answer.
     */
    @BindView(R.id.fbdx2_3_pic1_jt)
    ImageView fbdx23pic1Jt;
    @BindView(R.id.fbdx2_3_pic2_jt)
    ImageView fbdx23pic2Jt;
    @BindView(R.id.fbdx2_3_pic3_jt)
    ImageView fbdx23pic3Jt;
    @BindView(R.id.fbdx2_3_pic4_jt)
    ImageView fbdx23pic4Jt;
    /**
     * Receives the final score as text when all rounds are cleared.
     */
    @BindView(R.id.lhpt2_3_TV)
    TextView lhpt23Tv;

    /**
     * Set only on a 200 response in loadData. Every handler after that builds its URLs from it by
     * joining hrefPrefix with a relative path.
     */
    private ApiResponse gameResponse;
    /**
     * 当前页面
     */
    private int currentPage = 1;
    /**
     * 答案
     */
    private int answerIndex = 1;
    /**
     * 通关
     */
    private boolean allCleared = false;
    /**
     * When set, the next center press reloads the data with voiceHomeEnabled set and currentPage
     * back to 1; it is checked after allCleared and before every other branch.
     */
    private boolean restartPending = false;
    /**
     * True while the intro or rules are showing. The next center press then dismisses them instead
     * of reaching handleSelect, and the delayed home voice plays only if the flag is still true
     * after 1500 ms.
     */
    private boolean voiceHomeEnabled = true;
    /**
     * Guards against repeated presses. onKeyDown clears it just before handleSelect, and it is set
     * again at once by showQuestion or after one second by the result handlers, so presses made
     * while the overlay is up are ignored.
     */
    private boolean inputReady = true;
    /**
     * Cancelled and set to null in onCorrectAnswer when it is not null.
     */
    private CountDownTimer countDownTimer;
    private List<Integer> selectedIndexes;
    /**
     * Starts at 100. onWrongAnswer takes 5 off only while it is above 60, so it bottoms out at 60,
     * and it is saved and shown once all rounds are cleared.
     */
    private int score = 100;
    /**
     * 春落地
     */
    private boolean chunDone = false;
    /**
     * 夏落地
     */
    private boolean xiaDone = false;
    /**
     * 秋落地
     */
    private boolean qiuDone = false;
    /**
     * 冬落地
     */
    private boolean dongDone = false;

    /**
     * Taken from ThreadLocalRandom.current() in onCreate; showQuestion draws answerIndex and the
     * distractor indices from it on the UI thread.
     */
    private ThreadLocalRandom random;

    /**
     * 显示题目
     *
     * @param page xiao 2 qiu 3 dong 4
     */
    private void showQuestion(int page) {
        // Set before the early return, so a press on an already cleared selector does nothing yet
        // leaves center presses enabled.
        inputReady = true;
        //避免重复点击已通过的点位
        if ((page == 1 && chunDone) || (page == 2 && xiaDone) || (page == 3 && qiuDone) || (page == 4 && dongDone)) {
            return;
        }

        // From here on currentPage picks the images: imagesList[currentPage - 1] is this round's
        // correct entry.
        currentPage = page;

        // Hides the selector panel and moves focus to option frame 1, so the remote starts on the
        // first answer.
        fbdx45Cl.setVisibility(View.GONE);
        fbdx23Pic1Xz.requestFocus();

        ImageLoader.loadGif(lhpt23Bj, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(currentPage - 1).getBgImage());

        // Hides all four prompts; the one for currentPage is shown again at the end.
        fbdx23pic1.setVisibility(View.GONE);
        fbdx23pic2.setVisibility(View.GONE);
        fbdx23pic3.setVisibility(View.GONE);
        fbdx23pic4.setVisibility(View.GONE);


        fbdx23pic1.setVisibility(View.GONE);
        fbdx23pic2.setVisibility(View.GONE);
        fbdx23pic3.setVisibility(View.GONE);
        fbdx23pic4.setVisibility(View.GONE);

        selectedIndexes = new ArrayList<>();
        // nextInt(0, 4) returns 0–3 because the upper bound is exclusive; the correct picture goes
        // into option slot answerIndex + 1.
        answerIndex = random.nextInt(0, 4);
        //设置答案
        int a, b, c;
        // Outer switch on answerIndex places the correct image in slot answerIndex + 1 and b, c, a
        // in slots 2, 3, 4. The distractor whose slot the correct image takes moves to slot 1
        // instead; for answerIndex 0 nothing moves. Every inner case on currentPage runs the same
        // steps.
        switch (answerIndex) {
            case 0:
                // answerIndex 0: correct image in slot 1, then b, c, a in slots 2, 3, 4.
                switch (currentPage) {
                    case 1:
                        b = currentPage - 1;
                        c = currentPage - 1;
                        a = currentPage - 1;
                        // Redraws until b differs from the correct index; each draw passes with
                        // chance 3 in 4.
                        while (b == currentPage - 1) {
                            b = random.nextInt(0, 4);
                        }
                        // c must differ from both b and the correct index.
                        while (c == b || currentPage - 1 == c) {
                            c = random.nextInt(0, 4);
                        }
                        // With three of the four values taken, a can only end as the one left
                        // over.
                        while (a == currentPage - 1 || a == b || a == c) {
                            a = random.nextInt(0, 4);
                        }
                        // Reads imagesList indices 0–3, so the list needs at least four entries
                        // here and eight overall, because the selectors use 4–7.
                        ImageLoader.loadGif(fbdx23Pic1XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(currentPage - 1).getImage());
                        ImageLoader.loadGif(fbdx23Pic2XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(b).getImage());
                        ImageLoader.loadGif(fbdx23Pic3XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(c).getImage());
                        ImageLoader.loadGif(fbdx23Pic4XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(a).getImage());
                        break;
                    case 2:
                        b = currentPage - 1;
                        c = currentPage - 1;
                        a = currentPage - 1;
                        while (b == currentPage - 1) {
                            b = random.nextInt(0, 4);
                        }
                        while (c == b || currentPage - 1 == c) {
                            c = random.nextInt(0, 4);
                        }
                        while (a == currentPage - 1 || a == b || a == c) {
                            a = random.nextInt(0, 4);
                        }
                        ImageLoader.loadGif(fbdx23Pic1XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(currentPage - 1).getImage());
                        ImageLoader.loadGif(fbdx23Pic2XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(b).getImage());
                        ImageLoader.loadGif(fbdx23Pic3XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(c).getImage());
                        ImageLoader.loadGif(fbdx23Pic4XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(a).getImage());

                        break;
                    case 3:
                        b = currentPage - 1;
                        c = currentPage - 1;
                        a = currentPage - 1;
                        while (b == currentPage - 1) {
                            b = random.nextInt(0, 4);
                        }
                        while (c == b || currentPage - 1 == c) {
                            c = random.nextInt(0, 4);
                        }
                        while (a == currentPage - 1 || a == b || a == c) {
                            a = random.nextInt(0, 4);
                        }
                        ImageLoader.loadGif(fbdx23Pic1XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(currentPage - 1).getImage());
                        ImageLoader.loadGif(fbdx23Pic2XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(b).getImage());
                        ImageLoader.loadGif(fbdx23Pic3XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(c).getImage());
                        ImageLoader.loadGif(fbdx23Pic4XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(a).getImage());

                        break;
                    case 4:
                        b = currentPage - 1;
                        c = currentPage - 1;
                        a = currentPage - 1;
                        while (b == currentPage - 1) {
                            b = random.nextInt(0, 4);
                        }
                        while (c == b || currentPage - 1 == c) {
                            c = random.nextInt(0, 4);
                        }
                        while (a == currentPage - 1 || a == b || a == c) {
                            a = random.nextInt(0, 4);
                        }
                        ImageLoader.loadGif(fbdx23Pic1XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(currentPage - 1).getImage());
                        ImageLoader.loadGif(fbdx23Pic2XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(b).getImage());
                        ImageLoader.loadGif(fbdx23Pic3XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(c).getImage());
                        ImageLoader.loadGif(fbdx23Pic4XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(a).getImage());

                        break;
                }
                break;
            case 1:
                // answerIndex 1: correct image in slot 2, and b moves to slot 1. Example for page
                // 3: the correct index is 2; if b draws 0, c must avoid 0 and 2 and may give 3,
                // and a is forced to 1. Slot 2 then shows image[2], slot 1 image[0], slot 3
                // image[3] and slot 4 image[1].
                switch (currentPage) {
                    case 1:
                        b = currentPage - 1;
                        c = currentPage - 1;
                        a = currentPage - 1;
                        while (b == currentPage - 1) {
                            b = random.nextInt(0, 4);
                        }
                        while (c == b || currentPage - 1 == c) {
                            c = random.nextInt(0, 4);
                        }
                        while (a == currentPage - 1 || a == b || a == c) {
                            a = random.nextInt(0, 4);
                        }
                        ImageLoader.loadGif(fbdx23Pic2XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(currentPage - 1).getImage());
                        ImageLoader.loadGif(fbdx23Pic1XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(b).getImage());
                        ImageLoader.loadGif(fbdx23Pic3XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(c).getImage());
                        ImageLoader.loadGif(fbdx23Pic4XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(a).getImage());
                        break;
                    case 2:

                        b = currentPage - 1;
                        c = currentPage - 1;
                        a = currentPage - 1;
                        while (b == currentPage - 1) {
                            b = random.nextInt(0, 4);
                        }
                        while (c == b || currentPage - 1 == c) {
                            c = random.nextInt(0, 4);
                        }
                        while (a == currentPage - 1 || a == b || a == c) {
                            a = random.nextInt(0, 4);
                        }
                        ImageLoader.loadGif(fbdx23Pic2XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(currentPage - 1).getImage());
                        ImageLoader.loadGif(fbdx23Pic1XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(b).getImage());
                        ImageLoader.loadGif(fbdx23Pic3XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(c).getImage());
                        ImageLoader.loadGif(fbdx23Pic4XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(a).getImage());
                        break;
                    case 3:

                        b = currentPage - 1;
                        c = currentPage - 1;
                        a = currentPage - 1;
                        while (b == currentPage - 1) {
                            b = random.nextInt(0, 4);
                        }
                        while (c == b || currentPage - 1 == c) {
                            c = random.nextInt(0, 4);
                        }
                        while (a == currentPage - 1 || a == b || a == c) {
                            a = random.nextInt(0, 4);
                        }
                        ImageLoader.loadGif(fbdx23Pic2XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(currentPage - 1).getImage());
                        ImageLoader.loadGif(fbdx23Pic1XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(b).getImage());
                        ImageLoader.loadGif(fbdx23Pic3XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(c).getImage());
                        ImageLoader.loadGif(fbdx23Pic4XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(a).getImage());
                        break;
                    case 4:

                        b = currentPage - 1;
                        c = currentPage - 1;
                        a = currentPage - 1;
                        while (b == currentPage - 1) {
                            b = random.nextInt(0, 4);
                        }
                        while (c == b || currentPage - 1 == c) {
                            c = random.nextInt(0, 4);
                        }
                        while (a == currentPage - 1 || a == b || a == c) {
                            a = random.nextInt(0, 4);
                        }
                        ImageLoader.loadGif(fbdx23Pic2XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(currentPage - 1).getImage());
                        ImageLoader.loadGif(fbdx23Pic1XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(b).getImage());
                        ImageLoader.loadGif(fbdx23Pic3XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(c).getImage());
                        ImageLoader.loadGif(fbdx23Pic4XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(a).getImage());
                        break;
                }
                break;
            case 2:
                // answerIndex 2: correct image in slot 3, and c moves to slot 1.
                switch (currentPage) {
                    case 1:
                        b = currentPage - 1;
                        c = currentPage - 1;
                        a = currentPage - 1;
                        while (b == currentPage - 1) {
                            b = random.nextInt(0, 4);
                        }
                        while (c == b || currentPage - 1 == c) {
                            c = random.nextInt(0, 4);
                        }
                        while (a == currentPage - 1 || a == b || a == c) {
                            a = random.nextInt(0, 4);
                        }
                        ImageLoader.loadGif(fbdx23Pic3XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(currentPage - 1).getImage());
                        ImageLoader.loadGif(fbdx23Pic2XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(b).getImage());
                        ImageLoader.loadGif(fbdx23Pic1XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(c).getImage());
                        ImageLoader.loadGif(fbdx23Pic4XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(a).getImage());
                        break;
                    case 2:
                        b = currentPage - 1;
                        c = currentPage - 1;
                        a = currentPage - 1;
                        while (b == currentPage - 1) {
                            b = random.nextInt(0, 4);
                        }
                        while (c == b || currentPage - 1 == c) {
                            c = random.nextInt(0, 4);
                        }
                        while (a == currentPage - 1 || a == b || a == c) {
                            a = random.nextInt(0, 4);
                        }
                        ImageLoader.loadGif(fbdx23Pic3XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(currentPage - 1).getImage());
                        ImageLoader.loadGif(fbdx23Pic2XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(b).getImage());
                        ImageLoader.loadGif(fbdx23Pic1XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(c).getImage());
                        ImageLoader.loadGif(fbdx23Pic4XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(a).getImage());
                        break;
                    case 3:
                        b = currentPage - 1;
                        c = currentPage - 1;
                        a = currentPage - 1;
                        while (b == currentPage - 1) {
                            b = random.nextInt(0, 4);
                        }
                        while (c == b || currentPage - 1 == c) {
                            c = random.nextInt(0, 4);
                        }
                        while (a == currentPage - 1 || a == b || a == c) {
                            a = random.nextInt(0, 4);
                        }
                        ImageLoader.loadGif(fbdx23Pic3XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(currentPage - 1).getImage());
                        ImageLoader.loadGif(fbdx23Pic2XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(b).getImage());
                        ImageLoader.loadGif(fbdx23Pic1XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(c).getImage());
                        ImageLoader.loadGif(fbdx23Pic4XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(a).getImage());
                        break;
                    case 4:
                        b = currentPage - 1;
                        c = currentPage - 1;
                        a = currentPage - 1;
                        while (b == currentPage - 1) {
                            b = random.nextInt(0, 4);
                        }
                        while (c == b || currentPage - 1 == c) {
                            c = random.nextInt(0, 4);
                        }
                        while (a == currentPage - 1 || a == b || a == c) {
                            a = random.nextInt(0, 4);
                        }
                        ImageLoader.loadGif(fbdx23Pic3XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(currentPage - 1).getImage());
                        ImageLoader.loadGif(fbdx23Pic2XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(b).getImage());
                        ImageLoader.loadGif(fbdx23Pic1XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(c).getImage());
                        ImageLoader.loadGif(fbdx23Pic4XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(a).getImage());
                        break;
                }
                break;
            case 3:
                // answerIndex 3: correct image in slot 4, and a moves to slot 1.
                switch (currentPage) {
                    case 1:
                        b = currentPage - 1;
                        c = currentPage - 1;
                        a = currentPage - 1;
                        while (b == currentPage - 1) {
                            b = random.nextInt(0, 4);
                        }
                        while (c == b || currentPage - 1 == c) {
                            c = random.nextInt(0, 4);
                        }
                        while (a == currentPage - 1 || a == b || a == c) {
                            a = random.nextInt(0, 4);
                        }
                        ImageLoader.loadGif(fbdx23Pic4XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(currentPage - 1).getImage());
                        ImageLoader.loadGif(fbdx23Pic2XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(b).getImage());
                        ImageLoader.loadGif(fbdx23Pic3XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(c).getImage());
                        ImageLoader.loadGif(fbdx23Pic1XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(a).getImage());
                        break;
                    case 2:

                        b = currentPage - 1;
                        c = currentPage - 1;
                        a = currentPage - 1;
                        while (b == currentPage - 1) {
                            b = random.nextInt(0, 4);
                        }
                        while (c == b || currentPage - 1 == c) {
                            c = random.nextInt(0, 4);
                        }
                        while (a == currentPage - 1 || a == b || a == c) {
                            a = random.nextInt(0, 4);
                        }
                        ImageLoader.loadGif(fbdx23Pic4XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(currentPage - 1).getImage());
                        ImageLoader.loadGif(fbdx23Pic2XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(b).getImage());
                        ImageLoader.loadGif(fbdx23Pic3XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(c).getImage());
                        ImageLoader.loadGif(fbdx23Pic1XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(a).getImage());

                        break;
                    case 3:

                        b = currentPage - 1;
                        c = currentPage - 1;
                        a = currentPage - 1;
                        while (b == currentPage - 1) {
                            b = random.nextInt(0, 4);
                        }
                        while (c == b || currentPage - 1 == c) {
                            c = random.nextInt(0, 4);
                        }
                        while (a == currentPage - 1 || a == b || a == c) {
                            a = random.nextInt(0, 4);
                        }
                        ImageLoader.loadGif(fbdx23Pic4XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(currentPage - 1).getImage());
                        ImageLoader.loadGif(fbdx23Pic2XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(b).getImage());
                        ImageLoader.loadGif(fbdx23Pic3XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(c).getImage());
                        ImageLoader.loadGif(fbdx23Pic1XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(a).getImage());

                        break;
                    case 4:

                        b = currentPage - 1;
                        c = currentPage - 1;
                        a = currentPage - 1;
                        while (b == currentPage - 1) {
                            b = random.nextInt(0, 4);
                        }
                        while (c == b || currentPage - 1 == c) {
                            c = random.nextInt(0, 4);
                        }
                        while (a == currentPage - 1 || a == b || a == c) {
                            a = random.nextInt(0, 4);
                        }
                        ImageLoader.loadGif(fbdx23Pic4XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(currentPage - 1).getImage());
                        ImageLoader.loadGif(fbdx23Pic2XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(b).getImage());
                        ImageLoader.loadGif(fbdx23Pic3XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(c).getImage());
                        ImageLoader.loadGif(fbdx23Pic1XzIv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(a).getImage());

                        break;
                }
                break;

        }

        // Shows only the current round's prompt and arrow; index page - 1 is the same entry whose
        // image was placed as the correct answer.
        switch (currentPage) {
            case 1:
                fbdx23pic1.setVisibility(View.VISIBLE);
                fbdx23pic1Jt.setVisibility(View.VISIBLE);
                ImageLoader.loadGif(fbdx23pic1, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(0).getImageFocus());
                break;
            case 2:
                fbdx23pic2.setVisibility(View.VISIBLE);
                fbdx23pic2Jt.setVisibility(View.VISIBLE);
                ImageLoader.loadGif(fbdx23pic2, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(1).getImageFocus());
                break;
            case 3:
                fbdx23pic3.setVisibility(View.VISIBLE);
                fbdx23pic3Jt.setVisibility(View.VISIBLE);
                ImageLoader.loadGif(fbdx23pic3, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(2).getImageFocus());
                break;
            case 4:
                fbdx23pic4.setVisibility(View.VISIBLE);
                fbdx23pic4Jt.setVisibility(View.VISIBLE);
                ImageLoader.loadGif(fbdx23pic4, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(3).getImageFocus());
                break;
        }
    }

    /**
     * Requests FBDX_4_5_URL with the id read from the intent's "bundle" extra. On a 200 response
     * it stores gameResponse and sets up every image, focus listener and the intro voice. Any
     * other outcome shows a toast and finishes the activity: the server message for a non-200
     * code, error 1 when response.a() is null, and error 2 from the b callback. onKeyDown's
     * restart branch calls it again, which repeats all of this setup.
     */
    private void loadData() {
        ((com.c.a.j.a_2) ((com.c.a.j.a_2) com.c.a.a_2.a(AppConstants.FBDX_4_5_URL)
                .a(this))
                .a("id", getIntent().getBundleExtra("bundle").getInt("id"), new boolean[0]))
                .a(new LoadingJsonCallback<ApiResponse>(this, ApiResponse.class) {
                    @Override
                    public void a(d<ApiResponse> response) {
                        // A null result and a non-200 code both fall through to the finish()
                        // below; only the success path returns before it.
                        if (response.a() != null) {
                            if (response.a().getCode() == 200) {
                                gameResponse = response.a();
                                // The rule image and rule button are filled first; the rule image
                                // stays up until the intro is dismissed.
                                ImageLoader.loadGif(sdwdj45Gz, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImages());
                                ImageLoader.loadGif(sdwdj45GzPic, AppConstants.RULE_PIC);
                                ImageLoader.loadGif(ssbb23Age, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getLogo());

                                ImageLoader.loadGif(fbdx45iv, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getBgImages());
                                // The chun selector's highlight is loaded up front, the same image
                                // its focus listener shows; onKeyDown focuses this selector when
                                // the intro is dismissed.
                                ImageLoader.loadGif(fbdx45ChunXz, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(4).getImageFocus());


                                // All frames start unfocused; the listeners below keep the frame
                                // image in step with focus.
                                ImageLoader.loadGif(fbdx23Pic1Xz, AppConstants.OPTION_FRAME);
                                ImageLoader.loadGif(fbdx23Pic2Xz, AppConstants.OPTION_FRAME);
                                ImageLoader.loadGif(fbdx23Pic3Xz, AppConstants.OPTION_FRAME);
                                ImageLoader.loadGif(fbdx23Pic4Xz, AppConstants.OPTION_FRAME);

                                ImageLoader.loadGif(fbdx23pic4Jt, AppConstants.ARROW_PIC);
                                ImageLoader.loadGif(fbdx23pic3Jt, AppConstants.ARROW_PIC);
                                ImageLoader.loadGif(fbdx23pic2Jt, AppConstants.ARROW_PIC);
                                ImageLoader.loadGif(fbdx23pic1Jt, AppConstants.ARROW_PIC);


                                // Each option frame shows OPTION_FRAME_FOCUS while focused and
                                // OPTION_FRAME otherwise, so the remote's position is visible.
                                fbdx23Pic1Xz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            ImageLoader.loadGif(fbdx23Pic1Xz, AppConstants.OPTION_FRAME_FOCUS);
                                        } else {
                                            ImageLoader.loadGif(fbdx23Pic1Xz, AppConstants.OPTION_FRAME);
                                        }
                                    }
                                });
                                fbdx23Pic2Xz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            ImageLoader.loadGif(fbdx23Pic2Xz, AppConstants.OPTION_FRAME_FOCUS);
                                        } else {
                                            ImageLoader.loadGif(fbdx23Pic2Xz, AppConstants.OPTION_FRAME);
                                        }
                                    }
                                });
                                fbdx23Pic3Xz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            ImageLoader.loadGif(fbdx23Pic3Xz, AppConstants.OPTION_FRAME_FOCUS);
                                        } else {
                                            ImageLoader.loadGif(fbdx23Pic3Xz, AppConstants.OPTION_FRAME);
                                        }
                                    }
                                });
                                fbdx23Pic4Xz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            ImageLoader.loadGif(fbdx23Pic4Xz, AppConstants.OPTION_FRAME_FOCUS);
                                        } else {
                                            ImageLoader.loadGif(fbdx23Pic4Xz, AppConstants.OPTION_FRAME);
                                        }
                                    }
                                });
                                // Plays the intro voice first. 1500 ms later the home voice
                                // follows, unless a center press has cleared voiceHomeEnabled by
                                // then.
                                playVoice(gameResponse.getData().getHrefPrefix() + gameResponse.getData().getVoice());
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!voiceHomeEnabled) return;
                                        playVoice(gameResponse.getData().getHrefPrefix() + gameResponse.getData().getVoiceHome());
                                    }
                                },1500);

                                // The rule button toggles between RULE_PIC_FOCUS and RULE_PIC with
                                // its focus.
                                sdwdj45GzPic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            ImageLoader.loadGif(sdwdj45GzPic, AppConstants.RULE_PIC_FOCUS);
                                        } else {
                                            ImageLoader.loadGif(sdwdj45GzPic, AppConstants.RULE_PIC);
                                        }
                                    }
                                });
                                // Each season selector loads its imageFocus from imagesList 4–7
                                // while focused and an empty bitmap otherwise, so only the focused
                                // selector is highlighted on the panel.
                                fbdx45ChunXz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            ImageLoader.loadGif(fbdx45ChunXz, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(4).getImageFocus());
                                        } else {
                                            fbdx45ChunXz.setImageBitmap(null);
                                        }
                                    }
                                });

                                fbdx45XiaXz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            ImageLoader.loadGif(fbdx45XiaXz, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(5).getImageFocus());
                                        } else {
                                            fbdx45XiaXz.setImageBitmap(null);
                                        }
                                    }
                                });

                                fbdx45QiuXz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            ImageLoader.loadGif(fbdx45QiuXz, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(6).getImageFocus());
                                        } else {
                                            fbdx45QiuXz.setImageBitmap(null);
                                        }
                                    }
                                });

                                fbdx45DongXz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            ImageLoader.loadGif(fbdx45DongXz, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(7).getImageFocus());
                                        } else {
                                            fbdx45DongXz.setImageBitmap(null);
                                        }
                                    }
                                });
                                // The success path returns here, which skips the finish() reached
                                // by every failure path.
                                return;
                            } else {
                                ToastUtil.showMessage(response.a().getMessage());
                            }
                        } else {
                            // Reached when response.a() is null.
                            ToastUtil.showError(1);
                        }
                        finish();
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
     * Acts on the view that holds focus when center is pressed. The rule button reopens the rules,
     * the four option frames are checked against answerIndex, and the four season selectors open
     * their rounds. onKeyDown calls it only after clearing inputReady, and the branches below set
     * it again through showQuestion, the result handlers or the dismiss branch.
     */
    private void handleSelect() {

        // findFocus searches the window's view tree for the view that currently holds focus.
        View view = getWindow().getDecorView().findFocus();
        // Returns before tapCount++, so replaying the rules is not counted as a tap. Setting
        // voiceHomeEnabled sends the next center press to onKeyDown's dismiss branch, which also
        // sets inputReady again.
        if(view.getId() == R.id.sdwdj_4_5_gz_pic){
            voiceHomeEnabled = true;
            ImageLoader.loadGif(sdwdj45Gz,gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImages());
            playVoice(gameResponse.getData().getHrefPrefix() + gameResponse.getData().getVoiceHome());
            return;
        }
        // tapCount, inherited from the base class, counts option and selector presses; onKeyDown
        // sets it to zero when the intro is first dismissed.
        tapCount++;
        switch (view.getId()) {
            // Frame n is correct when answerIndex is n - 1, the slot where showQuestion put the
            // correct image.
            case R.id.fbdx2_3_pic1_xz:
                if (answerIndex == 0) {
                    onCorrectAnswer();
                } else {
                    onWrongAnswer();
                }
                break;
            case R.id.fbdx2_3_pic2_xz:
                if (answerIndex == 1) {
                    onCorrectAnswer();
                } else {
                    onWrongAnswer();
                }
                break;
            case R.id.fbdx2_3_pic3_xz:
                if (answerIndex == 2) {
                    onCorrectAnswer();
                } else {
                    onWrongAnswer();
                }
                break;
            case R.id.fbdx2_3_pic4_xz:
                if (answerIndex == 3) {
                    onCorrectAnswer();
                } else {
                    onWrongAnswer();
                }
                break;
            // Selector-to-round mapping: chun 1, xia 2, qiu 3, dong 4. The round number selects
            // imagesList[page - 1] for the question and imagesList[page + 3] for the landing
            // image.
            case R.id.fbdx4_5_chun_xz:
                showQuestion(1);
                break;
            case R.id.fbdx4_5_dong_xz:
                showQuestion(4);
                break;
            case R.id.fbdx4_5_qiu_xz:
                showQuestion(3);
                break;
            case R.id.fbdx4_5_xia_xz:
                showQuestion(2);
                break;
        }
    }

    /**
     * Ends the current round. It cancels countDownTimer, hides every prompt and arrow, and shows
     * the correct overlay with its voice; after 1000 ms it marks the round done and either
     * finishes the game or returns to the selector panel. inputReady stays false during that
     * second, so presses are ignored until the runnable runs.
     */
    private void onCorrectAnswer() {
        // stop timer and check if all questions are done
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        fbdx23pic1Jt.setVisibility(View.GONE);
        fbdx23pic2Jt.setVisibility(View.GONE);
        fbdx23pic3Jt.setVisibility(View.GONE);
        fbdx23pic4Jt.setVisibility(View.GONE);


        fbdx23pic1.setVisibility(View.GONE);
        fbdx23pic2.setVisibility(View.GONE);
        fbdx23pic3.setVisibility(View.GONE);
        fbdx23pic4.setVisibility(View.GONE);

        playVoice( gameResponse.getData().getHrefPrefix() + gameResponse.getData().getVoiceCorrect());
        ImageLoader.loadGif(fbdx23Succ,AppConstants.CORRECT_PIC);
        // The no-argument Handler binds to the calling thread's Looper, here the UI thread, so the
        // runnable can update views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fbdx23Succ.setImageBitmap(null);
                inputReady = true;
                // Marks the round done and shows its landing image from imagesList index
                // currentPage + 3; for example, round 3 loads entry 6.
                switch (currentPage){
                    case 1:
                        chunDone = true;
                        ImageLoader.loadGif(fbdx45Chun, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(4).getImageShow());
                        break;
                    case 2:
                        ImageLoader.loadGif(fbdx45Xia, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(5).getImageShow());
                        xiaDone = true;
                        break;
                    case 3:
                        ImageLoader.loadGif(fbdx45Qiu, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(6).getImageShow());
                        qiuDone = true;
                        break;
                    case 4:
                        ImageLoader.loadGif(fbdx45Dong, gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesList().get(7).getImageShow());
                        dongDone = true;
                        break;
                }
                // Runs only when all four flags are set; allCleared then makes the next center
                // press finish the activity.
                if (chunDone && xiaDone && qiuDone && dongDone) {
                    allCleared = true;
                    // Saves the score as it stands, for example 85 after three wrong answers.
                    saveScore(score);
                    ImageLoader.loadGif(sdwdj45Gz,gameResponse.getData().getHrefPrefix() + gameResponse.getData().getImagesFocus());
                    lhpt23Tv.setText(score +"");
                    playVoice( gameResponse.getData().getHrefPrefix() + gameResponse.getData().getVoiceSuccess());
                } else {
                    // Continue — show page select again after short delay
                    fbdx45Cl.setVisibility(View.VISIBLE);

                    // Focus returns to the chun selector. If that round is already done, pressing
                    // it hits showQuestion's early return, and the player has to move to another
                    // selector.
                    fbdx45ChunXz.requestFocus();
                }
            }
        },1000);
    }

    /**
     * Leaves the round and answerIndex unchanged, so the player can choose again. Each wrong
     * answer costs 5 points while score is above 60 (100 to 95, or 65 to 60); after that it costs
     * nothing. The wrong overlay and error voice play, and input returns after 1000 ms.
     */
    private void onWrongAnswer() {
        if(score>60){
            score-=5;
        }
        ImageLoader.loadGif(fbdx23Succ, AppConstants.WRONG_PIC);
        playVoice( gameResponse.getData().getHrefPrefix() + gameResponse.getData().getVoiceError());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fbdx23Succ.setImageBitmap(null);
                inputReady = true;
            }
        }, 1000);
    }

    /**
     * Binds the views with ButterKnife before loadData, because its callback writes into them, and
     * creates the random source before any round can be shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fbdx5_6);
        ButterKnife.bind(this);
        random = ThreadLocalRandom.current();
        selectedIndexes = new ArrayList<>();
        loadData();
    }

    /**
     * True until the intro is first dismissed, so onKeyDown sets tapCount to zero and calls
     * startTimer once, not again when the rules are dismissed later.
     */
    private boolean introPending = true;

    /**
     * Handles only DPAD_CENTER, testing branches in a fixed order: a cleared game finishes, a
     * pending restart reloads the data, an open intro or rules screen is dismissed, and otherwise
     * the press reaches handleSelect if inputReady allows it. Every key, handled or not, is also
     * passed on to super.onKeyDown, whose result is returned.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (allCleared) {
                    finish();
                    break;
                }
                // Sets voiceHomeEnabled and resets currentPage before reloading; the done flags
                // and score keep their values.
                if (restartPending) {
                    restartPending = false;
                    voiceHomeEnabled = true;
                    currentPage = 1;
                    loadData();
                    break;
                }
                // Dismiss branch: focuses the chun selector, sets inputReady, clears the rule
                // image and stops the voice player.
                if (voiceHomeEnabled) {
                    fbdx45ChunXz.requestFocus();
                    if (introPending) {
                        tapCount = 0;
                        startTimer();
                        introPending = false;
                    }
                    inputReady = true;
                    voiceHomeEnabled = false;
                    sdwdj45Gz.setImageBitmap(null);
                    player.stop();
                    break;
                }
                // The rule image is cleared on later presses too. Only one press at a time reaches
                // handleSelect, because inputReady is cleared before the call.
                sdwdj45Gz.setImageBitmap(null);
                if (inputReady) {
                    inputReady = false;
                    handleSelect();
                }
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
