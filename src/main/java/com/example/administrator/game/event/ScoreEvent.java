package com.example.administrator.game.event;

/**
 * Posted when a game ends, carrying the score the player reached.
 */
public class ScoreEvent {

    /**
     * Final, so every subscriber reads the same score from one event.
     */
    private final int score;

    public ScoreEvent(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }
}
