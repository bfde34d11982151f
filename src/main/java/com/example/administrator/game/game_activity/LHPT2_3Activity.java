/*
 * Runs a falling-picture game driven by D-pad keys. After the game data is fetched by id, each
 * drop shows one of three pictures falling. Left and right move it among four columns, and when
 * the fall ends its column is checked against the column its id needs. The request callback stores
 * questionData, which every later step reads. nextQuestion picks an unused id and startCountdown
 * animates and judges the fall; a correct landing calls nextQuestion again, so the two alternate
 * until remainingIds is empty. Wrong landings cost score and repeat the same picture, and the last
 * step submits the score so the next centre press closes the screen.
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class LHPT2_3Activity extends BaseGameActivity {
    @BindView(R.id.lhpt2_3_bj)
    ImageView lhpt23Bj;
    @BindView(R.id.lhpt2_3_gz)
    ImageView lhpt23Gz;
    @BindView(R.id.lhpt2_3_gz_pic)
    ImageView lhpt23GzPic;
    @BindView(R.id.lhpt2_3_error)
    ImageView lhpt23Error;
    @BindView(R.id.lhpt2_3_lh)
    ImageView lhpt23Lh;
    @BindView(R.id.lhpt2_3_lh_pic)
    ImageView lhpt23LhPic;
    @BindView(R.id.lhpt2_3_succ)
    ImageView lhpt23Succ;
    @BindView(R.id.ssbb2_3_age)
    ImageView ssbb2_3_age;
    @BindView(R.id.lhpt2_3_tv)
    TextView lhpt2_3_tv;
private  int level=3;//下落图片的横向位置 1~4

    private CountDownTimer countDownTimer;
    // Runs the delayed voice and feedback steps; what is still waiting is dropped when the screen
    // is destroyed.
    private Handler handler = new Handler();
private  ApiResponse questionData;
    @BindView(R.id.lhpt2_3_yanhua)
    ImageView lhpt23Yanhua;
    @BindView(R.id.lhpt2_3_lh1)
    ImageView lhpt23Lh1;
    @BindView(R.id.lhpt2_3_lh2)
    ImageView lhpt23Lh2;
    @BindView(R.id.lhpt2_3_lh3)
    ImageView lhpt23Lh3;
    private int  selectedAnswer=0;//选中
    /**
     * pickIndex is a 1-based position in remainingIds, drawn afresh for each drop.
     */
    private int pickIndex=3,stage=1;
    /**
     * Set only after the last picture has landed and the score is submitted; from then on a centre
     * press closes the screen.
     */
    private boolean allSolved=false;
    /**
     * firstPress makes the first centre press also reset roundCount and call startGame. idle is
     * cleared by that press and is not set back in this class, so later centre presses do nothing
     * until allSolved is set.
     */
    private boolean firstPress=true,idle=true;
    private ThreadLocalRandom random;
    /**
     * Drops by 5 per wrong landing only while above 60, so it ends no lower than 60: 100, 95, …
     * 65, 60.
     */
    private int score=100;
    /**
     * Fetched once and shared by changeLevel and onTick, so the left margin set by one is kept
     * when the other sets the top margin.
     */
    ConstraintLayout.LayoutParams picLayoutParams;
    /**
     * Ids 1 to 3 of the pictures not yet dropped. Id n names entry n-1 of the first image's
     * extraList, and each id is removed as it is dropped.
     */
    private List<Integer> remainingIds=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lhpt2_3);
        ButterKnife.bind(this);
         random   = ThreadLocalRandom.current();
        remainingIds.add(1);
        remainingIds.add(2);
        remainingIds.add(3);
        // Asks for the game info with the id from the intent's "bundle" extra. The screen closes
        // when the answer is empty, carries a code other than 200, or the request fails.
        com.c.a.j.a_2 request = com.c.a.a_2.a(AppConstants.GAME_INFO_URL).a(this);
        Bundle data = getIntent().getBundleExtra("bundle");
        request.a("id", data.getInt("id"), new boolean[0]);
        request.a(new LoadingJsonCallback<ApiResponse>(this, ApiResponse.class) {
            @Override
            public void a(d<ApiResponse> response) {
                if (response.a() != null) {
                    if (response.a().getCode() == 200) {
                        questionData = response.a();
                        ImageLoader.loadImage(lhpt23Bj, questionData.getData().getHrefPrefix() + questionData.getData().getBgImages());
                        ImageLoader.loadImage(lhpt23GzPic, questionData.getData().getHrefPrefix() + questionData.getData().getImages());
                        ImageLoader.loadImage(lhpt23Lh, questionData.getData().getHrefPrefix() + questionData.getData().getImagesList().get(0).getImage());
                        ImageLoader.loadImage(ssbb2_3_age, questionData.getData().getHrefPrefix() + questionData.getData().getLogo());
                        playVoice(questionData.getData().getHrefPrefix() + questionData.getData().getVoice());
                        // The home voice follows 1.5 s later only if the game has not been started
                        // by then.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!idle) return;
                                playVoice(questionData.getData().getHrefPrefix() + questionData.getData().getVoiceHome());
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
    @Override
    @SuppressLint("NewApi")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER://确定
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // The column can be moved at any time, also during a fall, and the key still goes
                // on to the base class.
                changeLevel(1);
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                changeLevel(2);
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Until the game data has arrived there is no picture to drop.
                if(questionData==null) return super.onKeyDown(keyCode, event);
                if (allSolved) finish();
                else  if(idle) {
                    if(firstPress){
                        roundCount=0;
                        startGame();
                        firstPress = false;
                    }
                    idle =false;
                    // Clears the rule picture before the first picture starts to fall.
                    lhpt23GzPic.setImageBitmap(null);
                    nextQuestion();
                    player.stop();
                }
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
    private void changeLevel(int direction){
        // direction 1 moves left and any other value moves right; a press at column 1 or 4 in that
        // direction is ignored, so level stays within 1..4.
        if(direction==1){
        if(level<=1) return;
            level--;
        }else{
            if(level>=4)return;
            level++;
        }
        if(picLayoutParams==null)
            picLayoutParams = (ConstraintLayout.LayoutParams) lhpt23LhPic.getLayoutParams();
        // Column to left margin: 1→350dp, 2→410dp, 3→465dp, 4→525dp.
        picLayoutParams.leftMargin= AppUtil.dpToPx(level==1?350:level==2?410:level==3?465:525);
        lhpt23LhPic.setLayoutParams(picLayoutParams);
    }
    private void startCountdown(){
        // Cancelling first leaves only one timer moving the picture when a fall is restarted after
        // a wrong landing.
        if(countDownTimer!=null)countDownTimer.cancel();
        countDownTimer = new CountDownTimer(4500, 500){
            @Override
            public void onFinish() {
                roundCount++;
                lhpt23LhPic.setVisibility(View.GONE);
                // Each id has one accepted column: id 1 in column 1, id 2 in column 3, id 3 in
                // column 4, and no id in column 2. A correct landing shows that picture in its own
                // slot view and goes on to the next drop.
                if(selectedAnswer==1&&level==1) {
                    ImageLoader.loadImage(lhpt23Lh1,   questionData.getData().getHrefPrefix() + questionData.getData().getImagesList().get(0).getExtraList().get(0).getImage());
                }else  if(selectedAnswer==2&&level==3) {
                    ImageLoader.loadImage(lhpt23Lh2,   questionData.getData().getHrefPrefix() + questionData.getData().getImagesList().get(0).getExtraList().get(1).getImage());
                }else if(selectedAnswer==3&&level==4) {
                    ImageLoader.loadImage(lhpt23Lh3,   questionData.getData().getHrefPrefix() + questionData.getData().getImagesList().get(0).getExtraList().get(2).getImage());
                }else {//错误
                    playVoice(questionData.getData().getHrefPrefix() + questionData.getData().getVoiceError());
                    if(score>60)score-=5;
                    ImageLoader.loadAnimation(lhpt23Error,AppConstants.ERROR_ANIM);
                    // After 1 s the error animation is cleared and the same picture falls again
                    // from the top. selectedAnswer, remainingIds and the column are left as they
                    // were.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lhpt23Error.setImageBitmap(null);
                            startCountdown();
                        }
                    },1000);
                    return;
                }
                nextQuestion();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                lhpt23LhPic.setVisibility(View.VISIBLE);
                // With 4500 ms and 500 ms ticks, ticksLeft runs from 8 down to 0. That gives
                // topMargin values from 120+1*18 = 138dp to 120+9*18 = 282dp, so the picture falls
                // 18dp per tick.
                int ticksLeft=(int)(millisUntilFinished/500);//8-0
                if(picLayoutParams==null)
                 picLayoutParams = (ConstraintLayout.LayoutParams) lhpt23LhPic.getLayoutParams();
                picLayoutParams.topMargin= AppUtil.dpToPx(120+(9-ticksLeft)*18);
                lhpt23LhPic.setLayoutParams(picLayoutParams);
            }
        };
        countDownTimer.start();
    }
    private  void nextQuestion(){
        // Once every id has been used, the success animation and then the fireworks, 1 s each,
        // lead to the final image, the success voice and the shown score.
        if(remainingIds.size()==0){//成功过3关
            ImageLoader.loadAnimation(lhpt23Succ,AppConstants.SUCCESS_ANIM);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lhpt23Succ.setImageBitmap(null);
                    ImageLoader.loadAnimation(lhpt23Yanhua,AppConstants.FIREWORKS_ANIM);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        lhpt23Yanhua.setImageBitmap(null);
                        ImageLoader.loadImage(lhpt23GzPic,   questionData.getData().getHrefPrefix() + questionData.getData().getImagesFocus());
                        playVoice(questionData.getData().getHrefPrefix() + questionData.getData().getVoiceSuccess());
                        allSolved=true;
                        submitScore(score);
                        lhpt2_3_tv.setText(score+"");
                        }
                    },1000);
                }
            },1000);
            return;
        }
        // nextInt's upper bound is exclusive, so pickIndex lies in 1..size. For example, with
        // [1,2,3] and a draw of 2, id 2 is picked and extraList entry 1 is loaded. selectedAnswer
        // then becomes 2 and the list becomes [1,3].
        pickIndex=random.nextInt(1, remainingIds.size()+1);
         ImageLoader.loadImage(lhpt23LhPic,   questionData.getData().getHrefPrefix() + questionData.getData().getImagesList().get(0).getExtraList().get(remainingIds.get(pickIndex-1)-1).getImage());
        // Fewer than three left means a picture has just landed correctly, so the praise voice and
        // the two 1 s animations run first and this fall starts 2 s later. The first drop starts
        // at once.
        if(remainingIds.size()<3){
            playVoice(questionData.getData().getHrefPrefix() + questionData.getData().getVoiceCorrect());
            ImageLoader.loadAnimation(lhpt23Succ,AppConstants.SUCCESS_ANIM);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lhpt23Succ.setImageBitmap(null);
                    ImageLoader.loadAnimation(lhpt23Yanhua,AppConstants.FIREWORKS_ANIM);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lhpt23Yanhua.setImageBitmap(null);
                            startCountdown();
                        }
                    },1000);
                }
            },1000);
        }else{
            startCountdown();
        }
        // These lines run before the new timer can finish, so onFinish judges the landing against
        // the id loaded above. remove is given an int, so it removes by position, not by value.
        selectedAnswer=remainingIds.get(pickIndex-1);
        remainingIds.remove(pickIndex-1);
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen stops the fall and the steps still waiting, so no picture falls
        // again after the screen is gone.
        if(countDownTimer!=null)countDownTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
