package com.example.administrator.game.bean;

/**
 * Payment query answer of the Xiaomi SDK; status 0 means the query worked.
 */
public class PayQueryResponse {

    private int status;
    /**
     * Null when absent; read the result only after checking status and this object.
     */
    private PayResult data;

    public int getStatus() {
        return status;
    }

    public PayResult getData() {
        return data;
    }

    /**
     * Payment result; 1 means paid.
     */
    public static class PayResult {

        private int result;

        public int getResult() {
            return result;
        }
    }
}
