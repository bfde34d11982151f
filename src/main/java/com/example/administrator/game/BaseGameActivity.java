package com.example.administrator.game;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;

import com.example.administrator.game.bean.BaseResponse;
import com.example.administrator.game.constants.AppConstants;
import com.example.administrator.game.event.ScoreEvent;
import com.example.administrator.game.utile.JsonCallback;
import com.example.administrator.game.utile.JsonUtils;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the game screens: plays the game's voices, counts the player's operations, times the
 * play from its start and reports the result for the series the screen was opened with.
 */
public class BaseGameActivity extends BaseActivity {
    /**
     * The one voice player; the screens stop it under each of these names.
     */
    protected MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * These name the same player as mediaPlayer, not separate players. They must stay below it,
     * because field initialisers run in order and above it they would copy null.
     */
    protected MediaPlayer player = mediaPlayer;
    protected MediaPlayer voicePlayer = mediaPlayer;
    protected MediaPlayer soundPlayer = mediaPlayer;
    protected MediaPlayer introAudio = mediaPlayer;
    protected MediaPlayer mp = mediaPlayer;

    /**
     * The number of answer operations, under the name each screen counts it by.
     */
    protected int answerCount, attemptCount, attempts, tapCount, clickCount, operationCount, animCount, roundCount;

    /**
     * Set when the screen object is built, so a screen that never calls startTiming is timed from
     * its construction.
     */
    private long startTime = SystemClock.elapsedRealtime();

    /**
     * Plays the sound at url, replacing what the player was playing.
     */
    public void playVoice(String url) {
        try {
            // The reset comes first because setDataSource only works on a player in the idle
            // state; otherwise it throws IllegalStateException.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // Playback starts only once the asynchronous preparation has completed.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            // A bad url, or a player already released, is only logged, and the screen goes on
            // without the sound.
            e.printStackTrace();
        }
    }

    /**
     * The voice player is released with the screen.
     */
    @Override
    protected void onDestroy() {
        // After this, every alias names a released player, so a later playVoice only logs.
        mediaPlayer.release();
        super.onDestroy();
    }

    public void playAudio(String url) {
        playVoice(url);
    }

    public void playSound(String url) {
        playVoice(url);
    }

    /**
     * Play starts: the play time is counted from here.
     */
    public void startTiming() {
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Like startTiming, each of these names only restarts the play time.
     */
    public void startTimer() {
        startTiming();
    }

    public void startGame() {
        startTiming();
    }

    public void onGameStart() {
        startTiming();
    }

    public void startSession() {
        startTiming();
    }

    public void resetState() {
        startTiming();
    }

    public void startPlayback() {
        startTiming();
    }

    public void startGameTiming() {
        startTiming();
    }

    public void beginGameSession() {
        startTiming();
    }

    public void initView() {
        startTiming();
    }

    public void initGame() {
        startTiming();
    }

    public void initGameSession() {
        startTiming();
    }

    /**
     * The game ended with score (0 on a time-out): sends the score, the play time in seconds and
     * the operation count for the series to the server; a weekly exercise's game also posts the
     * score for the weekly screen. A screen that was closed reports nothing (its timers can still
     * run out).
     */
    public void submitScore(int score) {
        if (isDestroyed()) {
            return;
        }
        Bundle bundle = getIntent().getBundleExtra("bundle");
        Map<String, Object> map = new LinkedHashMap<>();
        // Without the bundle, the series id sent is 0.
        map.put("seriesId", bundle == null ? 0 : bundle.getInt("id"));
        map.put("score", score);
        // Whole seconds, truncated: 59999 ms sends 59.
        map.put("duration", (SystemClock.elapsedRealtime() - startTime) / 1000);
        // Each screen counts under one of these names, so the sum is the count whichever name was
        // used.
        map.put("answerCount", answerCount + attemptCount + attempts + tapCount + clickCount + operationCount + animCount + roundCount);
        map.put("userId", MyApplication.userId);
        // Tagged with the screen, so OkGo can cancel the request by this tag.
        OkGo.<BaseResponse>post(AppConstants.SCORE_URL).tag(this).upJson(JsonUtils.toJson(map))
                .execute(new JsonCallback<BaseResponse>(BaseResponse.class) {
                });
        // Posted right after the request goes out, without waiting for the server's answer.
        if (bundle != null && "mzyl".equals(bundle.getString("type"))) {
            EventBus.getDefault().post(new ScoreEvent(score));
        }
    }

    /**
     * Each of these names reports through submitScore in the same way.
     */
    public void saveScore(int score) {
        submitScore(score);
    }

    public void onGameComplete(int score) {
        submitScore(score);
    }

    public void updateScore(int score) {
        submitScore(score);
    }

    public void addScore(int score) {
        submitScore(score);
    }

    public void onGameFinished(int score) {
        submitScore(score);
    }

    public void showFinalScore(int score) {
        submitScore(score);
    }

    public void reportSuccess(int score) {
        submitScore(score);
    }

    public void onGameSuccess(int score) {
        submitScore(score);
    }

    public void reportFailure(int score) {
        submitScore(score);
    }

    public void onGameFailure(int score) {
        submitScore(score);
    }

    public void onGameFail(int score) {
        submitScore(score);
    }
}
