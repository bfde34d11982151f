/*
 * Wraps an int status and a KeyData holding a single shortKey string; data reads null and status
 * reads 0 until their setters run, so check data before calling getShortKey.
 */
package com.example.administrator.game.bean;

public class KeyResponse {

    private KeyData data;
    private int status;

    public KeyData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setData(KeyData data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class KeyData {

        private String shortKey;

        public String getShortKey() {
            return shortKey;
        }

        public void setShortKey(String shortKey) {
            this.shortKey = shortKey;
        }
    }
}
