package com.example.administrator.game.bean;

/**
 * Answer of the WeChat token, ticket and OAuth access-token endpoints (WeChat's own field names).
 */
public class WechatResponse {

    private String access_token;
    /**
     * 0 when the call worked.
     */
    private int errcode;
    /**
     * Fields the answering endpoint leaves out stay null or 0, so read only those that call
     * returns.
     */
    private String ticket;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getTicket() {
        return ticket;
    }

    public String getOpenid() {
        return openid;
    }
}
