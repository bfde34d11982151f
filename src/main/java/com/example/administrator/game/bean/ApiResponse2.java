package com.example.administrator.game.bean;

/**
 * Answer to a login with a stored token: the user id and a fresh token.
 */
public class ApiResponse2 {

    private int code;
    private Object message;
    private UserToken data;

    public int getCode() {
        return code;
    }

    public Object getMessage() {
        return message;
    }

    public UserToken getData() {
        return data;
    }

    /**
     * The logged-in user's id and access token.
     */
    public static class UserToken {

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
