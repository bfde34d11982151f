/*
 * Holds the avatar-list response: a numeric code, a message of unfixed type and the avatar items,
 * each carrying one image string.
 */
package com.example.administrator.game.bean;

import java.util.List;

/**
 * List of avatars a user can pick.
 */
public class TxBean {

    private int code;
    private Object message;
    /**
     * Nothing in this class assigns it, so it is null until filled from a response.
     */
    private List<TxItem> data;

    public int getCode() {
        return code;
    }

    public Object getMessage() {
        return message;
    }

    public List<TxItem> getData() {
        return data;
    }

    /**
     * One avatar picture.
     */
    public static class TxItem {

        private String image;

        public String getImage() {
            return image;
        }
    }
}
