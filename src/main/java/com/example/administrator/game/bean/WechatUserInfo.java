package com.example.administrator.game.bean;

/**
 * A WeChat user's profile (WeChat's own field names).
 */
public class WechatUserInfo {

    private String openid;
    private String nickname;
    /**
     * An absent sex key leaves 0, which the rule below treats as female.
     */
    private String headimgurl;
    /**
     * 1 is male, anything else is taken as female.
     */
    private int sex;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getSex() {
        return sex;
    }
}
