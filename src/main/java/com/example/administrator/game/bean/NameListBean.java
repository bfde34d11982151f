package com.example.administrator.game.bean;

import java.util.List;

/**
 * Nicknames offered on the profile page.
 */
public class NameListBean {

    /**
     * Server status code; 0 when the key is absent from the JSON.
     */
    private int code;
    /**
     * Gson fills it with a mutable ArrayList, so callers may shuffle it in place.
     */
    private List<String> data;

    public int getCode() {
        return code;
    }

    public List<String> getData() {
        return data;
    }
}
