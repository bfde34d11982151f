package com.example.administrator.game.bean;

/**
 * Envelope of a request whose answer carries only a code and a message.
 */
public class BaseResponse {

    private int code;
    /**
     * Typed as Object, so it may hold a string or any other JSON value.
     */
    private Object message;

    public int getCode() {
        return code;
    }

    public Object getMessage() {
        return message;
    }
}
