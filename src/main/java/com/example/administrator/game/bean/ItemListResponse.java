/*
 * Carries a result envelope made of a status flag, a code, a message of unfixed type and a list of
 * GameItem records, each of which may point to one GameTemplate. All three classes are plain
 * holders: every setter just assigns its argument and every getter returns the stored value, with
 * no validation, copying or derived state. Fields start at Java defaults, so before any setter
 * runs the flag reads false, numbers read 0, and every reference reads null, including the data
 * list and each item's template. Callers should therefore check for null before iterating or
 * dereferencing.
 */
package com.example.administrator.game.bean;

import java.util.List;

public class ItemListResponse {

    private boolean status;
    /**
     * Typed as Object, so it can hold any value; callers must check its runtime type before
     * casting, and it stays null until setMessage is called.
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

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * are visible through getData; passing null clears the data.
     */
    public void setData(List<GameItem> data) {
        this.data = data;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<GameItem> getData() {
        return data;
    }

    /**
     * Declared below the accessors that use it; Java field order has no effect here, so the
     * accessors above still read and write it.
     */
    private List<GameItem> data;

    /**
     * Static nested class, so a GameItem can be created without an ItemListResponse instance. Its
     * int fields read 0 when unset, which cannot be told apart from a real zero, while String and
     * Object fields read null.
     */
    public static class GameItem {

        private String age;
        private String ageLabelImage;
        private String bgImages;
        private String createTime;
        /**
         * This and the other Object-typed fields in this class enforce no type, so a reader must
         * test with instanceof before casting or risk a ClassCastException.
         */
        private Object description;
        private Object fileList;
        private Object gamePath;
        private String href;
        private Object hrefPrefix;
        private int id;
        private String images;
        private Object imagesCurrent;
        private String imagesFocus;
        private int isFree;
        private String labelImage;
        private String logo;
        private String name;
        private int parentId;
        private String picture;
        private int seq;
        private Object simpleSpell;
        /**
         * An int here, unlike the boolean status of the enclosing response and the String status
         * of GameTemplate; the three are independent fields that share only a name.
         */
        private int status;
        /**
         * Single nested template for this item, null until setTemplate is called.
         */
        private GameTemplate template;
        private String type;
        private String voice;
        private String voiceCorrect;
        private String voiceError;
        private String voiceFail;
        private String voiceHome;
        private String voicePrepare;
        private String voiceStart;
        private String voiceSuccess;
        private Object year;
        /**
         * Wildcard element type: elements read back as Object, and only null can be added through
         * this reference.
         */
        private List<?> imagesList;

        /**
         * Age is kept as a String rather than a number, so its format is whatever was assigned.
         */
        public String getAge() {
            return age;
        }

        public String getAgeLabelImage() {
            return ageLabelImage;
        }

        public String getBgImages() {
            return bgImages;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Object getDescription() {
            return description;
        }

        public Object getFileList() {
            return fileList;
        }

        public Object getGamePath() {
            return gamePath;
        }

        public String getHref() {
            return href;
        }

        public Object getHrefPrefix() {
            return hrefPrefix;
        }

        public int getId() {
            return id;
        }

        public String getImages() {
            return images;
        }

        public Object getImagesCurrent() {
            return imagesCurrent;
        }

        public String getImagesFocus() {
            return imagesFocus;
        }

        public int getIsFree() {
            return isFree;
        }

        public String getLabelImage() {
            return labelImage;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public int getParentId() {
            return parentId;
        }

        public String getPicture() {
            return picture;
        }

        public int getSeq() {
            return seq;
        }

        public Object getSimpleSpell() {
            return simpleSpell;
        }

        public int getStatus() {
            return status;
        }

        public GameTemplate getTemplate() {
            return template;
        }

        public String getType() {
            return type;
        }

        public String getVoice() {
            return voice;
        }

        public String getVoiceCorrect() {
            return voiceCorrect;
        }

        public String getVoiceError() {
            return voiceError;
        }

        public String getVoiceFail() {
            return voiceFail;
        }

        public String getVoiceHome() {
            return voiceHome;
        }

        public String getVoicePrepare() {
            return voicePrepare;
        }

        public String getVoiceStart() {
            return voiceStart;
        }

        public String getVoiceSuccess() {
            return voiceSuccess;
        }

        public Object getYear() {
            return year;
        }

        /**
         * Returns the stored list itself, so changes made through the returned reference alter
         * this item's list.
         */
        public List<?> getImagesList() {
            return imagesList;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setAgeLabelImage(String ageLabelImage) {
            this.ageLabelImage = ageLabelImage;
        }

        public void setBgImages(String bgImages) {
            this.bgImages = bgImages;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public void setFileList(Object fileList) {
            this.fileList = fileList;
        }

        public void setGamePath(Object gamePath) {
            this.gamePath = gamePath;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public void setHrefPrefix(Object hrefPrefix) {
            this.hrefPrefix = hrefPrefix;
        }

        /**
         * No uniqueness or sign check is made; any int, including 0 or a negative value, is
         * stored.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setImagesCurrent(Object imagesCurrent) {
            this.imagesCurrent = imagesCurrent;
        }

        public void setImagesFocus(String imagesFocus) {
            this.imagesFocus = imagesFocus;
        }

        /**
         * Takes an int, not a boolean, so any value is accepted; nothing here limits it to 0 or 1.
         */
        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public void setLabelImage(String labelImage) {
            this.labelImage = labelImage;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public void setSimpleSpell(Object simpleSpell) {
            this.simpleSpell = simpleSpell;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Stores the given reference, so one GameTemplate object can be shared by several items,
         * and an edit to it shows through each of them.
         */
        public void setTemplate(GameTemplate template) {
            this.template = template;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public void setVoiceCorrect(String voiceCorrect) {
            this.voiceCorrect = voiceCorrect;
        }

        public void setVoiceError(String voiceError) {
            this.voiceError = voiceError;
        }

        public void setVoiceFail(String voiceFail) {
            this.voiceFail = voiceFail;
        }

        public void setVoiceHome(String voiceHome) {
            this.voiceHome = voiceHome;
        }

        public void setVoicePrepare(String voicePrepare) {
            this.voicePrepare = voicePrepare;
        }

        public void setVoiceStart(String voiceStart) {
            this.voiceStart = voiceStart;
        }

        public void setVoiceSuccess(String voiceSuccess) {
            this.voiceSuccess = voiceSuccess;
        }

        public void setYear(Object year) {
            this.year = year;
        }

        public void setImagesList(List<?> imagesList) {
            this.imagesList = imagesList;
        }

        /**
         * Static nested inside GameItem and holding only strings and an int id, with no link back
         * to the item that owns it.
         */
        public static class GameTemplate {

            private String createTime;
            private String desc;
            private int id;
            /**
             * Kept as a String, so comparing it with the int status of GameItem needs an explicit
             * conversion.
             */
            private String status;
            private String templateName;
            /**
             * Plain string with no parsing or validation; getTemplatePath returns whatever was
             * assigned, unchanged.
             */
            private String templatePath;
            private String templateType;

            public String getCreateTime() {
                return createTime;
            }

            public String getDesc() {
                return desc;
            }

            public int getId() {
                return id;
            }

            public String getStatus() {
                return status;
            }

            public String getTemplateName() {
                return templateName;
            }

            public String getTemplatePath() {
                return templatePath;
            }

            public String getTemplateType() {
                return templateType;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTemplateName(String templateName) {
                this.templateName = templateName;
            }

            public void setTemplatePath(String templatePath) {
                this.templatePath = templatePath;
            }

            public void setTemplateType(String templateType) {
                this.templateType = templateType;
            }
        }
    }
}
