package com.example.administrator.game.bean;

/**
 * Answer to a WeChat login: the user id and access token.
 */
public class LoginResponse {

    /**
     * Status code from the server; stays 0 when the key is missing.
     */
    private int code;
    private Object message;
    /**
     * Null when the body has no data object, so check it before reading the id or token.
     */
    private LoginData data;

    public int getCode() {
        return code;
    }

    public Object getMessage() {
        return message;
    }

    public LoginData getData() {
        return data;
    }

    /**
     * The logged-in user's id and access token.
     */
    public static class LoginData {

        private String userId;
        private String accessToken;

        public String getUserId() {
            return userId;
        }

        public String getAccessToken() {
            return accessToken;
        }
    }
}
