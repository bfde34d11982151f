/*
 * Runs a four-stage picture-matching game driven by a remote key pad. A detail request keyed by
 * the intent bundle's id fills gameData, whose imagesList holds four stage tiles at indices 0 to 3
 * and three answer pictures per stage at 4 to 15. The player picks a tile, selectStage shows that
 * stage's three pictures and five shuffled options (its three answers plus two decoys from other
 * stages), and once the intro is skipped each centre press runs onKeyDown, handleSelect and
 * checkAnswer, which leads to onCorrect or onWrong. The inputEnabled flag is cleared before each
 * handled press and set again by selectStage or by the delayed runnables in onCorrect and onWrong,
 * so presses made during feedback are dropped. A stage is done after three distinct correct picks;
 * when all four are done the score is submitted and the next centre press closes the screen.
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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Views fall into two groups: the tile layout with four tiles and their focus overlays, and the
 * answer screen with twelve stage pictures, five option frames with their images, and a shared
 * result mark.
 */
public class FBDX6_7Activity extends BaseGameActivity {

    //二阶段
    @BindView(R.id.fbdx4_5_cl) ConstraintLayout fbdx45Cl;
    /**
     * Tiles switch to their imagesList entry's imageShow picture (indices 0 to 3) once onCorrect
     * marks that stage done.
     */
    @BindView(R.id.fbdx4_5_chun) ImageView fbdx45Chun;
    @BindView(R.id.fbdx4_5_xia) ImageView fbdx45Xia;
    @BindView(R.id.fbdx4_5_qiu) ImageView fbdx45Qiu;
    @BindView(R.id.fbdx4_5_dong) ImageView fbdx45Dong;

    /**
     * Focus overlays: the focused one holds its tile's imageFocus and the others are cleared,
     * which acts as the highlight; handleSelect maps their ids to selectStage 1 to 4.
     */
    @BindView(R.id.fbdx4_5_chun_xz) ImageView fbdx45ChunXz;
    @BindView(R.id.fbdx4_5_xia_xz) ImageView fbdx45XiaXz;
    @BindView(R.id.fbdx4_5_qiu_xz) ImageView fbdx45QiuXz;
    @BindView(R.id.fbdx4_5_dong_xz) ImageView fbdx45DongXz;

    //一阶段
    @BindView(R.id.lhpt_2_3_bj) ImageView lhpt23Bj;

    /**
     * Three pictures per stage: stage 1 uses pic1, pic2, pic22; stage 2 pic3, pic4, pic44; stage 3
     * pic5, pic6, pic66; stage 4 pic7, pic8, pic88. They show imageBlur of the stage's three
     * entries in order and switch to imageFocus when that answer is picked.
     */
    @BindView(R.id.fbdx2_3_pic1) ImageView fbdx23pic1;
    @BindView(R.id.fbdx2_3_pic2) ImageView fbdx23pic2;
    @BindView(R.id.fbdx2_3_pic22) ImageView fbdx23pic22;
    @BindView(R.id.fbdx2_3_pic3) ImageView fbdx23pic3;
    @BindView(R.id.fbdx2_3_pic4) ImageView fbdx23pic4;
    @BindView(R.id.fbdx2_3_pic44) ImageView fbdx23pic44;
    @BindView(R.id.fbdx2_3_pic5) ImageView fbdx23pic5;
    @BindView(R.id.fbdx2_3_pic6) ImageView fbdx23pic6;
    @BindView(R.id.fbdx2_3_pic66) ImageView fbdx23pic66;
    @BindView(R.id.fbdx2_3_pic7) ImageView fbdx23pic7;
    @BindView(R.id.fbdx2_3_pic8) ImageView fbdx23pic8;
    @BindView(R.id.fbdx2_3_pic88) ImageView fbdx23pic88;
    /**
     * Focusable frames for the five options; handleSelect maps frame n to options.get(n-1).
     */
    @BindView(R.id.fbdx2_3_pic1_xz) ImageView fbdx23Pic1Xz;
    @BindView(R.id.fbdx2_3_pic2_xz) ImageView fbdx23Pic2Xz;
    @BindView(R.id.fbdx2_3_pic3_xz) ImageView fbdx23Pic3Xz;
    @BindView(R.id.fbdx2_3_pic4_xz) ImageView fbdx23Pic4Xz;
    @BindView(R.id.fbdx2_3_pic5_xz) ImageView fbdx23Pic5Xz;

    //五个选项图片
    @BindView(R.id.fbdx2_3_pic1_xz_iv) ImageView fbdx23Pic1XzIv;
    @BindView(R.id.fbdx2_3_pic2_xz_iv) ImageView fbdx23Pic2XzIv;
    @BindView(R.id.fbdx2_3_pic3_xz_iv) ImageView fbdx23Pic3XzIv;
    @BindView(R.id.fbdx2_3_pic4_xz_iv) ImageView fbdx23Pic4XzIv;
    @BindView(R.id.fbdx2_3_pic5_xz_iv) ImageView fbdx23Pic5XzIv;

    /**
     * Shared result mark, showing CORRECT_IMG or WRONG_IMG for one second before it is cleared.
     */
    @BindView(R.id.fbdx2_3_succ) ImageView fbdx23Succ;

    /**
     * Intro picture; cleared when the intro is skipped and on each later centre press, reloaded by
     * the rules button, and set to imagesFocus when the game ends.
     */
    @BindView(R.id.sdwdj_4_5_gz) ImageView sdwdj45Gz;
    @BindView(R.id.sdwdj_4_5_gz_pic) ImageView sdwdj45GzPic;

    //logo
    @BindView(R.id.ssbb_2_3_age) ImageView ssbb23Age;
    /**
     * Background of the tile layout, from bgImages; the answer screen draws its background into
     * lhpt23Bj instead.
     */
    @BindView(R.id.fbdx4_5_iv) ImageView fbdx45iv;

    //累计得分
    @BindView(R.id.lhpt_2_3_tv) TextView lhpt23Tv;

    /**
     * Set only on a code 200 response; every other response path finishes the activity.
     */
    private ApiResponse gameData;

    /**
     * 1 to 4; stage s reads the imagesList triple starting at 4 + 3 * (s - 1), so stage 3 uses 10,
     * 11 and 12.
     */
    private int stage = 1;//当前阶段
    private int mode = 1;//当前模式
    /**
     * Once true, the next centre press finishes the activity.
     */
    private boolean allDone = false;//4个季节全部完成
    private boolean replayPending = false;  // 等待确定键重玩
    /**
     * Starts true so the first centre press only skips the intro; the delayed voiceHome in
     * loadData checks it, and the rules button sets it again.
     */
    private boolean introPlaying = true;  // 引导语播放中
    /**
     * Cleared in onKeyDown just before handleSelect, so further presses are ignored until
     * selectStage or a feedback runnable sets it back.
     */
    private boolean inputEnabled = true;  // 防重复按键
    /**
     * Starts at 100 and loses 5 per wrong pick only while above 60, so it never drops below 60.
     */
    private int score = 100;
    /**
     * Per-stage completion flags; once one is set, selectStage refuses to reenter that stage, and
     * all four together end the game.
     */
    private boolean chunDone = false, xiaDone = false, qiuDone = false, dongDone = false;
    private List<Integer> history =new ArrayList<>();


    private List<Integer> pickedIds;

    private ThreadLocalRandom random;

    /**
     * Lets startTiming run on the first intro skip only; replaying the intro with the rules button
     * does not restart it.
     */
    private boolean firstKey = true;  // 首次按键时启动计时

    private CountDownTimer countDownTimer;  // 计时器
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fbdx6_7);
        ButterKnife.bind(this);
        // ThreadLocalRandom.current() gives the generator for the thread running onCreate;
        // selectStage uses its nextInt(origin, bound) form.
        random = ThreadLocalRandom.current();
        pickedIds =new ArrayList<>();
        // Nothing else is drawn until the response arrives; until then gameData stays null.
        loadData();
    }




    /**
     * Requests the detail for the int "id" in the intent's "bundle" extra. On code 200 it stores
     * gameData, loads the static images, wires the focus listeners and starts the intro voice.
     * onKeyDown's replay branch calls it again.
     */
    private void loadData() {

        ((com.c.a.j.a_2) ((com.c.a.j.a_2) com.c.a.a_2.a(AppConstants.FBDX6_7_DETAIL_URL).a(this))
                .a("id",   getIntent().getBundleExtra("bundle").getInt("id")
                        , new boolean[0]))
                .a(new LoadingJsonCallback<ApiResponse>(this,ApiResponse.class) {
                        @Override
                        public void a(d<ApiResponse> response) {
                            // A null response.a() and a non-200 code both fall through to the
                            // finish() below; only the success branch returns early and keeps the
                            // activity open.
                            if(response.a()==null) {
                                ToastUtil.showError(1);
                            }else {
                                if (response.a().getCode()==200){
                                    gameData = response.a();
                                    //知识点讲解
                                    ImageLoader.loadGif(sdwdj45Gz, gameData.getData().getHrefPrefix() + gameData.getData().getImages());
                                    ImageLoader.loadGif(sdwdj45GzPic, AppConstants.RULE_BUTTON_IMG);
                                    ImageLoader.loadGif(ssbb23Age, gameData.getData().getHrefPrefix() + gameData.getData().getLogo());
                                    //背景
                                    ImageLoader.loadGif(fbdx45iv, gameData.getData().getHrefPrefix() + gameData.getData().getBgImages());

                                    //初始化所有资源
                                    ImageLoader.loadGif(fbdx45ChunXz, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(0).getImageFocus());

                                    // Option frames start unfocused; each listener below swaps its
                                    // frame between OPTION_FRAME_FOCUS_IMG and OPTION_FRAME_IMG as
                                    // focus moves.
                                    ImageLoader.loadGif(fbdx23Pic1Xz, AppConstants.OPTION_FRAME_IMG);
                                    ImageLoader.loadGif(fbdx23Pic2Xz, AppConstants.OPTION_FRAME_IMG);
                                    ImageLoader.loadGif(fbdx23Pic3Xz, AppConstants.OPTION_FRAME_IMG);
                                    ImageLoader.loadGif(fbdx23Pic4Xz, AppConstants.OPTION_FRAME_IMG);
                                    ImageLoader.loadGif(fbdx23Pic5Xz, AppConstants.OPTION_FRAME_IMG);

                                    fbdx23Pic1Xz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                        @Override
                                        public void onFocusChange(View v, boolean hasFocus) {
                                            if(hasFocus){
                                                ImageLoader.loadGif(fbdx23Pic1Xz, AppConstants.OPTION_FRAME_FOCUS_IMG);
                                            }else {
                                                ImageLoader.loadGif(fbdx23Pic1Xz, AppConstants.OPTION_FRAME_IMG);
                                            }
                                        }
                                    });

                                    fbdx23Pic2Xz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                        @Override
                                        public void onFocusChange(View v, boolean hasFocus) {
                                            if(hasFocus){
                                                ImageLoader.loadGif(fbdx23Pic2Xz, AppConstants.OPTION_FRAME_FOCUS_IMG);
                                            }else {
                                                ImageLoader.loadGif(fbdx23Pic2Xz, AppConstants.OPTION_FRAME_IMG);
                                            }
                                        }
                                    });

                                    fbdx23Pic3Xz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                        @Override
                                        public void onFocusChange(View v, boolean hasFocus) {
                                            if(hasFocus){
                                                ImageLoader.loadGif(fbdx23Pic3Xz, AppConstants.OPTION_FRAME_FOCUS_IMG);
                                            }else {
                                                ImageLoader.loadGif(fbdx23Pic3Xz, AppConstants.OPTION_FRAME_IMG);
                                            }
                                        }
                                    });

                                    fbdx23Pic4Xz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                        @Override
                                        public void onFocusChange(View v, boolean hasFocus) {
                                            if(hasFocus){
                                                ImageLoader.loadGif(fbdx23Pic4Xz, AppConstants.OPTION_FRAME_FOCUS_IMG);
                                            }else {
                                                ImageLoader.loadGif(fbdx23Pic4Xz, AppConstants.OPTION_FRAME_IMG);
                                            }
                                        }
                                    });

                                    fbdx23Pic5Xz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                        @Override
                                        public void onFocusChange(View v, boolean hasFocus) {
                                            if(hasFocus){
                                                ImageLoader.loadGif(fbdx23Pic5Xz, AppConstants.OPTION_FRAME_FOCUS_IMG);
                                            }else {
                                                ImageLoader.loadGif(fbdx23Pic5Xz, AppConstants.OPTION_FRAME_IMG);
                                            }
                                        }
                                    });

                                    // The main voice starts at once; if the intro is still running
                                    // 1.5 seconds later, voiceHome is played too, but a centre
                                    // press before then sets introPlaying false and the delayed
                                    // call does nothing.
                                    playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoice());
                                    //1.5秒后若仍在引导中，播放首页语音
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!introPlaying) {
                                                return;
                                            }
                                            playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceHome());
                                        }
                                    }, 1500);

                                    // Same image swap for the rules button, which handleSelect
                                    // treats as a request to replay the intro.
                                    sdwdj45GzPic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                        @Override
                                        public void onFocusChange(View v, boolean hasFocus) {
                                            if (hasFocus) {
                                                ImageLoader.loadGif(sdwdj45GzPic, AppConstants.RULE_BUTTON_FOCUS_IMG);
                                            } else {
                                                ImageLoader.loadGif(sdwdj45GzPic, AppConstants.RULE_BUTTON_IMG);
                                            }
                                        }
                                    });


                                    //监听图片焦点变化
                                    fbdx45ChunXz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                        // Tile overlays load their own imageFocus (imagesList 0 to
                                        // 3) only while focused and clear it on blur, so only the
                                        // focused tile shows a highlight; the first overlay is
                                        // preloaded above because it gets focus when the intro is
                                        // skipped.
                                        @Override
                                        public void onFocusChange(View v, boolean hasFocus) {
                                            if (hasFocus) {
                                                ImageLoader.loadGif(fbdx45ChunXz, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(0).getImageFocus());
                                            } else {
                                                fbdx45ChunXz.setImageBitmap(null);
                                            }
                                        }
                                    });

                                    fbdx45XiaXz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                        @Override
                                        public void onFocusChange(View v, boolean hasFocus) {
                                            if (hasFocus) {
                                                ImageLoader.loadGif(fbdx45XiaXz, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(1).getImageFocus());
                                            } else {
                                                fbdx45XiaXz.setImageBitmap(null);
                                            }
                                        }
                                    });

                                    fbdx45QiuXz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                        @Override
                                        public void onFocusChange(View v, boolean hasFocus) {
                                            if (hasFocus) {
                                                ImageLoader.loadGif(fbdx45QiuXz, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(2).getImageFocus());
                                            } else {
                                                fbdx45QiuXz.setImageBitmap(null);
                                            }
                                        }
                                    });

                                    fbdx45DongXz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                        @Override
                                        public void onFocusChange(View v, boolean hasFocus) {
                                            if (hasFocus) {
                                                ImageLoader.loadGif(fbdx45DongXz, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(3).getImageFocus());
                                            } else {
                                                fbdx45DongXz.setImageBitmap(null);
                                            }
                                        }
                                    });
                                    // Returning here means the shared finish() below runs only on
                                    // the error paths.
                                    return;
                                }else {
                                    ToastUtil.showMessage(response.a().getMessage());
                                }

                            }


                            finish();
                        }

                        @Override
                        public void b(d<ApiResponse> response) {
                            super.b(response);
                            // Error code 2 tells this path apart from the null-response toast,
                            // which uses 1.
                            ToastUtil.showError(2);
                            finish();

                        }
                    }

                    );

        }

    /**
     * The five options for the current stage, in shuffled order; selectStage rebuilds the list,
     * and an option's index is its frame number minus one.
     */
    List<ApiResponse.GameData.GameImage> options =new ArrayList<>();

    // 进入某个季节的答题，已完成的季节不再进入
    private void selectStage(int s) {
        // Set before the completed-stage check, so pressing a tile that is already done returns
        // early without leaving input locked after onKeyDown cleared it.
        inputEnabled = true;
        // Stage numbers map to the flags as 1 chunDone, 2 xiaDone, 3 qiuDone, 4 dongDone, matching
        // the tile ids in handleSelect.
        if((s==1&&chunDone)||(s==2&&xiaDone)||(s==3&&qiuDone)||(s==4&&dongDone)){
            return;
        }
        // A fresh list per stage; onCorrect finishes the stage when it holds three ids.
        answeredIds = new ArrayList<>();
        stage = s;
        // Hides the tile layout and moves focus to the first option frame, so the next centre
        // press answers.
        fbdx45Cl.setVisibility(View.GONE);
        fbdx23Pic1Xz.requestFocus();
        //背景
        ImageLoader.loadGif(lhpt23Bj, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(stage == 1 ? 4 : stage == 2 ? 7 : stage == 3 ? 10 : 13).getBgImage());
        // Hides the stage picture views listed here before showing this stage's three; the
        // background above comes from the stage's first answer entry (4, 7, 10 or 13).
        fbdx23pic1.setVisibility(View.GONE);
        fbdx23pic2.setVisibility(View.GONE);
        fbdx23pic3.setVisibility(View.GONE);
        fbdx23pic4.setVisibility(View.GONE);
        fbdx23pic5.setVisibility(View.GONE);
        fbdx23pic6.setVisibility(View.GONE);
        fbdx23pic22.setVisibility(View.GONE);
        fbdx23pic66.setVisibility(View.GONE);
        fbdx23pic88.setVisibility(View.GONE);

        fbdx23pic7.setVisibility(View.GONE);
        fbdx23pic8.setVisibility(View.GONE);

        //answer3 answer1 answer2 为本季节的三个正确答案，decoy1 decoy2 为随机的干扰项
        int answer1=0,answer2=0,answer3=0,decoy1,decoy2;
        // answer3 is the first index of the triple and pairs with pic1, pic3, pic5 or pic7,
        // answer1 the second and answer2 the third; for example stage 2 loads entries 7, 8 and 9
        // into pic3, pic4 and pic44.
        switch (stage) {
            case 1:
                fbdx23pic1.setVisibility(View.VISIBLE);
                fbdx23pic2.setVisibility(View.VISIBLE);
                fbdx23pic22.setVisibility(View.VISIBLE);
                answer3 = 4;answer1 =5;answer2 =6;
                ImageLoader.loadGif(fbdx23pic1,gameData.getData().getHrefPrefix()+gameData.getData().getImagesList().get(4).getImageBlur());
                ImageLoader.loadGif(fbdx23pic2,gameData.getData().getHrefPrefix()+gameData.getData().getImagesList().get(5).getImageBlur());
                ImageLoader.loadGif(fbdx23pic22,gameData.getData().getHrefPrefix()+gameData.getData().getImagesList().get(6).getImageBlur());
                break;
            case 2:
                fbdx23pic3.setVisibility(View.VISIBLE);
                fbdx23pic4.setVisibility(View.VISIBLE);
                fbdx23pic44.setVisibility(View.VISIBLE);
                answer3 =7;answer1 =8;answer2 =9;
                ImageLoader.loadGif(fbdx23pic3,gameData.getData().getHrefPrefix()+gameData.getData().getImagesList().get(7).getImageBlur());
                ImageLoader.loadGif(fbdx23pic4,gameData.getData().getHrefPrefix()+gameData.getData().getImagesList().get(8).getImageBlur());
                ImageLoader.loadGif(fbdx23pic44,gameData.getData().getHrefPrefix()+gameData.getData().getImagesList().get(9).getImageBlur());
                break;
            case 3:
                answer3 =10;answer1 =11;answer2 =12;
                fbdx23pic5.setVisibility(View.VISIBLE);
                fbdx23pic6.setVisibility(View.VISIBLE);
                fbdx23pic66.setVisibility(View.VISIBLE);

                ImageLoader.loadGif(fbdx23pic5,gameData.getData().getHrefPrefix()+gameData.getData().getImagesList().get(10).getImageBlur());
                ImageLoader.loadGif(fbdx23pic6,gameData.getData().getHrefPrefix()+gameData.getData().getImagesList().get(11).getImageBlur());
                ImageLoader.loadGif(fbdx23pic66,gameData.getData().getHrefPrefix()+gameData.getData().getImagesList().get(12).getImageBlur());
                break;

            case 4:
                answer3 =13;answer1 =14;answer2 =15;
                fbdx23pic7.setVisibility(View.VISIBLE);
                fbdx23pic8.setVisibility(View.VISIBLE);
                fbdx23pic88.setVisibility(View.VISIBLE);
                ImageLoader.loadGif(fbdx23pic7,gameData.getData().getHrefPrefix()+gameData.getData().getImagesList().get(13).getImageBlur());
                ImageLoader.loadGif(fbdx23pic8,gameData.getData().getHrefPrefix()+gameData.getData().getImagesList().get(14).getImageBlur());
                ImageLoader.loadGif(fbdx23pic88,gameData.getData().getHrefPrefix()+gameData.getData().getImagesList().get(15).getImageBlur());
                break;


        }

        // A new list replaces the old one, so handleSelect always reads the options of the stage
        // now on screen.
        options = new ArrayList<>();
        do {
            // nextInt(4, 16) yields 4 to 15 inclusive, which is exactly the answer range of
            // imagesList. Excluding answer1 to answer3 means decoys always come from another season; for
            // spring (4 to 6) the possible decoys are 7 to 15. With 9 candidates left, the loops
            // finish quickly.
            decoy1 = random.nextInt(4, 16);
        } while (decoy1==answer1||decoy1==answer2||decoy1==answer3);
        do {
            // decoy2 also excludes decoy1, so the five options are five distinct entries.
            decoy2 = random.nextInt(4, 16);
        } while (decoy2==answer1||decoy2==answer2||decoy2==answer3||decoy2==decoy1);

        // Order before the shuffle is answers then decoys; afterwards only the ids matter, since
        // checkAnswer compares ids.
        options.add(gameData.getData().getImagesList().get(answer3));
        options.add(gameData.getData().getImagesList().get(answer1));
        options.add(gameData.getData().getImagesList().get(answer2));
        options.add(gameData.getData().getImagesList().get(decoy1));
        options.add(gameData.getData().getImagesList().get(decoy2));

        // Shuffling decides which frame holds each option; for example the first answer may land
        // in frame 4.
        Collections.shuffle(options);

        // Option images use getImage, while the stage pictures use getImageBlur and getImageFocus.
        ImageLoader.loadGif(fbdx23Pic1XzIv, gameData.getData().getHrefPrefix() + options.get(0).getImage());
        ImageLoader.loadGif(fbdx23Pic2XzIv, gameData.getData().getHrefPrefix() + options.get(1).getImage());
        ImageLoader.loadGif(fbdx23Pic3XzIv, gameData.getData().getHrefPrefix() + options.get(2).getImage());
        ImageLoader.loadGif(fbdx23Pic4XzIv, gameData.getData().getHrefPrefix() + options.get(3).getImage());
        ImageLoader.loadGif(fbdx23Pic5XzIv, gameData.getData().getHrefPrefix() + options.get(4).getImage());

    }

    /**
     * Ids picked correctly in the current stage; picking one again counts as wrong.
     */
    List<Integer>   answeredIds =new ArrayList<>();
    private void checkAnswer(int id) {
        // First test: is id one of the current stage's three answer ids? An id that matches none
        // of them, such as a decoy's, goes straight to onWrong.
        if(id== gameData.getData().getImagesList().get(stage == 1 ? 4 : stage == 2 ? 7 : stage == 3 ? 10 : 13).getId()||
                id== gameData.getData().getImagesList().get(stage == 1 ? 5 : stage == 2 ? 8 : stage == 3 ? 11 : 14).getId()||
                id== gameData.getData().getImagesList().get(stage == 1 ? 6 : stage == 2 ? 9 : stage == 3 ? 12 : 15).getId()){
            //包含
        }else{
           onWrong();
           return;
        }


        // Second test repeats the match and adds that the id was not picked before; since a
        // non-answer already returned, only a repeat pick fails here.
        if(!answeredIds.contains(id)&&(      (id== gameData.getData().getImagesList().get(stage == 1 ? 4 : stage == 2 ? 7 : stage == 3 ? 10 : 13).getId())||
                (id== gameData.getData().getImagesList().get(stage == 1 ? 5 : stage == 2 ? 8 : stage == 3 ? 11 : 14).getId())||
                (id== gameData.getData().getImagesList().get(stage == 1 ? 6 : stage == 2 ? 9 : stage == 3 ? 12 : 15).getId())
        )){
            //选中  答案图片亮
            if(id== gameData.getData().getImagesList().get(stage == 1 ? 4 : stage == 2 ? 7 : stage == 3 ? 10 : 13).getId()) {
                //正确
                ImageLoader.loadGif((stage == 1 ? fbdx23pic1 : stage == 2 ? fbdx23pic3 : stage == 3 ? fbdx23pic5 : fbdx23pic7),gameData.getData().getHrefPrefix()+gameData.getData().getImagesList().get(stage == 1 ? 4 : stage == 2 ? 7 : stage == 3 ? 10 : 13).getImageFocus());
                // The picked answer stays highlighted with imageFocus for one second, then its
                // bitmap is cleared and onCorrect runs; stage is read when the runnable fires and
                // is unchanged, because input stays disabled until onCorrect's own delay ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((stage == 1 ? fbdx23pic1 : stage == 2 ? fbdx23pic3 : stage == 3 ? fbdx23pic5 : fbdx23pic7)).
                                setImageBitmap(null);
                        onCorrect();
                    }
                }, 1000);
            }else if(id== gameData.getData().getImagesList().get(stage == 1 ? 5 : stage == 2 ? 8 : stage == 3 ? 11 : 14).getId()) {
                // Same highlight-then-clear for the second answer picture of the stage (pic2,
                // pic4, pic6 or pic8).
                ImageLoader.loadGif((stage == 1 ? fbdx23pic2 : stage == 2 ? fbdx23pic4 : stage == 3 ? fbdx23pic6 : fbdx23pic8),gameData.getData().getHrefPrefix()+gameData.getData().getImagesList().get(stage == 1 ? 5 : stage == 2 ? 8 : stage == 3 ? 11 : 14).getImageFocus());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((stage == 1 ? fbdx23pic2 : stage == 2 ? fbdx23pic4 : stage == 3 ? fbdx23pic6 : fbdx23pic8)).
                                setImageBitmap(null);
                        onCorrect();
                    }
                }, 1000);
            }else{
                // Same again for the third answer picture (pic22, pic44, pic66 or pic88).
                ImageLoader.loadGif((stage == 1 ? fbdx23pic22 : stage == 2 ? fbdx23pic44 : stage == 3 ? fbdx23pic66 : fbdx23pic88),gameData.getData().getHrefPrefix()+gameData.getData().getImagesList().get(stage == 1 ? 6 : stage == 2 ? 9 : stage == 3 ? 12 : 15).getImageFocus());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((stage == 1 ? fbdx23pic22 : stage == 2 ? fbdx23pic44 : stage == 3 ? fbdx23pic66 : fbdx23pic88)).
                                setImageBitmap(null);
                        onCorrect();
                    }
                }, 1000);
            }


            // Added at once, before the delayed onCorrect, so that onCorrect sees the count
            // including this pick: a pick at 0 s runs onCorrect at 1 s, whose runnable checks for
            // size 3 at 2 s.
            answeredIds.add(id);
        }else{
            //重复选中
            onWrong();
        }
    }

    /**
     * Runs one second after a correct pick; after another second it clears the mark, re-enables
     * input and, on the third answer, returns to the tile layout, so a correct pick keeps input
     * locked for about two seconds.
     */
    private void onCorrect() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceCorrect());

        ImageLoader.loadGif(fbdx23Succ, AppConstants.CORRECT_IMG);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fbdx23Succ.setImageBitmap(null);
                inputEnabled = true;
                // Three distinct correct ids finish the stage: its flag is set, its tile switches
                // to imageShow, and the tile layout returns.
                if(answeredIds.size()==3){
                    switch (stage){
                        case 1:
                            chunDone = true;

                            ImageLoader.loadGif(fbdx45Chun, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(0).getImageShow());
                            break;
                        case 2:
                            ImageLoader.loadGif(fbdx45Xia, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(1).getImageShow());


                            xiaDone = true;
                            break;
                        case 3:
                            ImageLoader.loadGif(fbdx45Qiu, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(2).getImageShow());

                            qiuDone = true;
                            break;
                        case 4:
                            ImageLoader.loadGif(fbdx45Dong, gameData.getData().getHrefPrefix() + gameData.getData().getImagesList().get(3).getImageShow());
                            dongDone = true;
                            break;
                    }

                    //回到二阶段
                    fbdx45Cl.setVisibility(View.VISIBLE);
                    // Focus returns to the first tile even if that stage is done; pressing it then
                    // makes selectStage return early, but input is re-enabled.
                    fbdx45ChunXz.requestFocus();
                }



                // Checked after each correct pick but true only right after the last open stage is
                // finished; for example three wrong picks over the game leave the shown score at
                // 85.
                if (chunDone && xiaDone && qiuDone && dongDone) {
                    allDone = true;
                    // The score is submitted as it stands; allDone makes the next centre press
                    // finish the activity.
                    submitScore(score);
                    ImageLoader.loadGif(sdwdj45Gz, gameData.getData().getHrefPrefix() + gameData.getData().getImagesFocus());
                    lhpt23Tv.setText(score + "");
                    playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceSuccess());
                    return;
                }

            }
        }, 1000);


    }

    /**
     * Deducts 5 only while score is above 60: 65 becomes 60 and at 60 nothing more is taken, so
     * eight wrong picks from 100 reach that floor.
     */
    private void onWrong() {
        if (score > 60) score =score-5;
        //显示×
        ImageLoader.loadGif(fbdx23Succ, AppConstants.WRONG_IMG);
        playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceError());
        // Unlike onCorrect, input comes back after one second and the stage stays open, so the
        // player can pick again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fbdx23Succ.setImageBitmap(null);

                inputEnabled = true;

            }
        }, 1000);
    }



    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only DPAD_CENTER drives the game; ENTER and every other key go straight to the
        // superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_DPAD_CENTER: {
                // Checks run in order: finished game, replay, intro, then normal selection, and
                // each branch still calls super.onKeyDown.
                if (allDone) {
                    finish();
                    return super.onKeyDown(keyCode, event);
                }
                if (replayPending) {
                    replayPending = false;
                    introPlaying = true;
                    stage = 1;
                    loadData();
                    return super.onKeyDown(keyCode, event);
                }
                // 引导语播放中：按键跳过引导
                if (introPlaying) {
                    // Skipping the intro moves focus to the first tile, stops the media player and
                    // clears the intro picture; the press itself is not passed to handleSelect.
                    fbdx45ChunXz.requestFocus();
                    if (firstKey) {
                        // operationCount is zeroed and startTiming called only on the first skip,
                        // guarded by firstKey.
                        operationCount =0;
                        startTiming();
                        firstKey = false;
                    }
                    inputEnabled = true;
                    introPlaying = false;
                    sdwdj45Gz.setImageBitmap(null);
                    mediaPlayer.stop();
                    return super.onKeyDown(keyCode, event);
                }
                // 正常按键处理
                sdwdj45Gz.setImageBitmap(null);
                // A press that arrives while input is disabled is dropped; otherwise input is
                // locked before handleSelect, and selectStage, onCorrect or onWrong set it back.
                if (!inputEnabled) return super.onKeyDown(keyCode, event);
                inputEnabled = false;
                handleSelect();
                return super.onKeyDown(keyCode, event);
            }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void handleSelect() {
        // Acts on whichever view holds focus in the window: the D-pad moves focus and the centre
        // key confirms it.
        View view = getWindow().getDecorView().findFocus();
        int id = view.getId();


        //左上角的规则
        if (id == R.id.sdwdj_4_5_gz_pic) {
            // The rules button returns before operationCount++ and leaves inputEnabled false;
            // because introPlaying is set again, the next centre press takes the intro branch,
            // which re-enables input.
            introPlaying = true;
            ImageLoader.loadGif(sdwdj45Gz, gameData.getData().getHrefPrefix() + gameData.getData().getImages());
            playVoice(gameData.getData().getHrefPrefix() + gameData.getData().getVoiceHome());
            return;
        }


        // Counted for option frames and tile presses alike, including presses on tiles that are
        // already done.
        operationCount++;
        // Frame n passes options.get(n-1).getId() to checkAnswer, and tiles pass their stage
        // number to selectStage.
        switch (id) {
            case R.id.fbdx2_3_pic1_xz:
                checkAnswer(options.get(0).getId());
                return;
            case R.id.fbdx2_3_pic2_xz:
                checkAnswer(options.get(1).getId());
                return;
            case R.id.fbdx2_3_pic3_xz:
                checkAnswer(options.get(2).getId());
                return;
            case R.id.fbdx2_3_pic4_xz:
                checkAnswer(options.get(3).getId());
                return;
            case R.id.fbdx2_3_pic5_xz:
                checkAnswer(options.get(4).getId());
                return;
            //季节选择只能选择一次
            //只有都选取成功才能回到季节选择界面
            case R.id.fbdx4_5_chun_xz:
                //春天
                selectStage(1);
                return;
            case R.id.fbdx4_5_xia_xz:
                //夏天
                selectStage(2);
                return;
            case R.id.fbdx4_5_qiu_xz:
                //秋天
                selectStage(3);
                return;
            case R.id.fbdx4_5_dong_xz:
                //冬天
                selectStage(4);
                return;
        }
    }


}
