/*
 * A Gson-filled model of the answer that describes one network game. The fields are private and
 * have only getters, so the tree is read-only once parsed. It nests from the game data to its list
 * of items, and from each item to its list of numbered sub-pictures.
 */
package com.example.administrator.game.bean;

import java.util.List;

/**
 * Definition of one network game: media paths, voices and the items of its rounds.
 */
public class ApiResponse {

    private int code;
    /**
     * The message is typed Object, so Gson keeps whatever JSON value the server sends: a string as
     * String, a number as Double, an object as a map.
     */
    private Object message;
    private GameData data;

    public int getCode() {
        return code;
    }

    public Object getMessage() {
        return message;
    }

    public GameData getData() {
        return data;
    }

    /**
     * The game itself; every picture and voice path is relative to hrefPrefix.
     */
    public static class GameData {

        private String hrefPrefix;
        private String images;
        private String imagesFocus;
        private String imagesCurrent;
        private String bgImages;
        private String logo;
        /**
         * The voice paths cover the game's voice, its home voice, and the voices for a correct
         * answer, a wrong answer, a success and a failure. Each is a relative path, so hrefPrefix
         * has to be put in front of it first.
         */
        private String voice;
        private String voiceHome;
        private String voiceCorrect;
        private String voiceError;
        private String voiceSuccess;
        private String voiceFail;
        /**
         * 1 means the game needs a subscription.
         */
        private int isFree;
        /**
         * The game's items. When the answer has no such key, Gson leaves this null, not empty.
         */
        private List<GameImage> imagesList;

        public String getHrefPrefix() {
            return hrefPrefix;
        }

        public String getImages() {
            return images;
        }

        public String getImagesFocus() {
            return imagesFocus;
        }

        public String getImagesCurrent() {
            return imagesCurrent;
        }

        public String getBgImages() {
            return bgImages;
        }

        public String getLogo() {
            return logo;
        }

        public String getVoice() {
            return voice;
        }

        public String getVoiceHome() {
            return voiceHome;
        }

        public String getVoiceCorrect() {
            return voiceCorrect;
        }

        public String getVoiceError() {
            return voiceError;
        }

        public String getVoiceSuccess() {
            return voiceSuccess;
        }

        public String getVoiceFail() {
            return voiceFail;
        }

        public int getIsFree() {
            return isFree;
        }

        public List<GameImage> getImagesList() {
            return imagesList;
        }

        /**
         * One item of a game: a picture in its plain, focused, blurred and done variants.
         */
        public static class GameImage {

            /**
             * The item's number, read as an int; when the answer has no id, it reads as 0.
             */
            private int id;
            private String image;
            private String imageFocus;
            private String imageBlur;
            private String imageShow;
            private String bgImage;
            /**
             * Typed as Object, so Gson reads a number as Double; callers cast it to Double.
             */
            private Object seq;
            /**
             * The item's sub-pictures; like the other lists here, this is null when the key is
             * missing.
             */
            private List<LhptExtra> extraList;

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getImageFocus() {
                return imageFocus;
            }

            public String getImageBlur() {
                return imageBlur;
            }

            public String getImageShow() {
                return imageShow;
            }

            public String getBgImage() {
                return bgImage;
            }

            public Object getSeq() {
                return seq;
            }

            public List<LhptExtra> getExtraList() {
                return extraList;
            }

            /**
             * A sub-picture of an item with its order number.
             */
            public static class LhptExtra {

                private String image;
                /**
                 * Unlike GameImage.seq, this is a plain int, so Gson converts the number directly,
                 * and a missing value reads as 0.
                 */
                private int seq;

                public String getImage() {
                    return image;
                }

                public int getSeq() {
                    return seq;
                }
            }
        }
    }
}
