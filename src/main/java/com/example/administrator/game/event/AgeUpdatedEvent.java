package com.example.administrator.game.event;

/**
 * Posted when the user's age or progress changed: 0 profile saved, 1 weekly score accepted.
 */
public class AgeUpdatedEvent {

    /**
     * Final, so one event instance reaches several subscribers unchanged.
     */
    private final int type;

    public AgeUpdatedEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
