package com.example.administrator.game.bean;

/**
 * State of an order on the app's server.
 */
public class OrderResponse {

    private int code;
    /**
     * Null if the server sends no data object; check before reading the result.
     */
    private OrderResult data;

    public int getCode() {
        return code;
    }

    public OrderResult getData() {
        return data;
    }

    /**
     * Payment result of the order; 0 means paid.
     */
    public static class OrderResult {

        private int result;

        public int getResult() {
            return result;
        }
    }
}
