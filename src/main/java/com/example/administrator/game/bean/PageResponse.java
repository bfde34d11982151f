/*
 * Carries a result envelope made of a boolean status, an int code, a message of unfixed type and
 * one PageInfo record describing a page: its URL, type, link name, cache level and several voice
 * strings. Both classes only store and return values through setters and getters, with no checks
 * or derived state, and data stays null until setData is called.
 */
package com.example.administrator.game.bean;

public class PageResponse {

    private boolean status;
    /**
     * Object type: any value may be stored, so readers must check its type before casting.
     */
    private Object message;
    private int code;


    public boolean isStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public Object getMessage() {
        return message;
    }

    public PageInfo getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(PageInfo data) {
        this.data = data;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Declared after its accessors; Java field order does not matter, and getData returns null
     * until setData runs.
     */
    private PageInfo data;

    public static class PageInfo {

        private String bgVoice;
        /**
         * An int with no range enforced; it reads 0 when never set, which looks the same as an
         * explicit 0.
         */
        private int cacheLevel;
        private String clickVoice;
        /**
         * createTime and remark are held as Object, so any value type is accepted.
         */
        private Object createTime;
        private String gameVoice;
        private int id;
        private String linkName;
        private String pageType;
        private String pageUrl;
        private Object remark;

        public String getBgVoice() {
            return bgVoice;
        }

        public int getCacheLevel() {
            return cacheLevel;
        }

        public String getClickVoice() {
            return clickVoice;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public String getGameVoice() {
            return gameVoice;
        }

        public int getId() {
            return id;
        }

        public String getLinkName() {
            return linkName;
        }

        public String getPageType() {
            return pageType;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public Object getRemark() {
            return remark;
        }

        public void setBgVoice(String bgVoice) {
            this.bgVoice = bgVoice;
        }

        public void setCacheLevel(int cacheLevel) {
            this.cacheLevel = cacheLevel;
        }

        public void setClickVoice(String clickVoice) {
            this.clickVoice = clickVoice;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public void setGameVoice(String gameVoice) {
            this.gameVoice = gameVoice;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLinkName(String linkName) {
            this.linkName = linkName;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }
    }
}
