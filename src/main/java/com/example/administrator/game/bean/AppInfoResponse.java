package com.example.administrator.game.bean;

/**
 * Answer to the version check and to the home popup request; each fills its own data fields.
 */
public class AppInfoResponse {

    private int code;
    /**
     * Null when absent. The version check and the popup request share this type and fill different
     * fields.
     */
    private AppInfo data;

    public int getCode() {
        return code;
    }

    public AppInfo getData() {
        return data;
    }

    /**
     * Update details (update, updateDesc, url) and popup details (isShow, image).
     */
    public static class AppInfo {

        /**
         * false when absent, so a missing field means no update.
         */
        private boolean update;
        private String updateDesc;
        /**
         * Download address of the new APK.
         */
        private String url;
        /**
         * 1 shows the popup.
         */
        private int isShow;
        /**
         * Absolute address of the popup picture.
         */
        private String image;

        public boolean isUpdate() {
            return update;
        }

        public String getUpdateDesc() {
            return updateDesc;
        }

        public String getUrl() {
            return url;
        }

        public int getIsShow() {
            return isShow;
        }

        public String getImage() {
            return image;
        }
    }
}
