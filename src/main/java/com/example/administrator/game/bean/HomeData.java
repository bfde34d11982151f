package com.example.administrator.game.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Content of the home page or of one category page.
 */
public class HomeData {

    private int code;
    /**
     * Typed as Object, so it may hold a string or any other JSON value.
     */
    private Object message;
    private Data data;

    public int getCode() {
        return code;
    }

    public Object getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Page content; every relative picture path is relative to hrefPrefix.
     */
    public static class Data {

        private String hrefPrefix;
        /**
         * Null when nobody is logged in.
         */
        private GameUser gameUser;
        /**
         * These lists stay null when absent from the JSON. Unlike listList, they get no default.
         */
        private List<EntryItem> categoryList;
        private List<EntryItem> starList;
        private List<EntryItem> bgList;
        private List<AgeItem> ageSelectList;
        private List<IndexItem> indexList;
        /**
         * Not sent by the server: filled by the app from indexList. Initialised here so it is
         * never null after parsing.
         */
        private List<ListItem> listList = new ArrayList<>();

        public String getHrefPrefix() {
            return hrefPrefix;
        }

        public GameUser getGameUser() {
            return gameUser;
        }

        public List<EntryItem> getCategoryList() {
            return categoryList;
        }

        public List<EntryItem> getStarList() {
            return starList;
        }

        public List<EntryItem> getBgList() {
            return bgList;
        }

        public List<AgeItem> getAgeSelectList() {
            return ageSelectList;
        }

        public List<IndexItem> getIndexList() {
            return indexList;
        }

        public List<ListItem> getListList() {
            return listList;
        }

        /**
         * Summary of the logged-in user shown in the home header.
         */
        public static class GameUser {

            private String age;
            private String headPortrait;
            /**
             * An int, while age is a String, so the two are read differently.
             */
            private int goldCoin;
            private String userName;
            private String mentalValue;
            private int duration;

            public String getAge() {
                return age;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public int getGoldCoin() {
                return goldCoin;
            }

            public String getUserName() {
                return userName;
            }

            public String getMentalValue() {
                return mentalValue;
            }

            public int getDuration() {
                return duration;
            }
        }

        /**
         * A fixed entry (category tab, header button or background) with its plain and focused
         * picture.
         */
        public static class EntryItem {

            private String images;
            private String imagesFocus;
            /**
             * Id of the target; Object, so callers parse its text.
             */
            private Object typeId;

            public String getImages() {
                return images;
            }

            public String getImagesFocus() {
                return imagesFocus;
            }

            public Object getTypeId() {
                return typeId;
            }
        }

        /**
         * One age choice of the age dialog.
         */
        public static class AgeItem {

            private String imagesFocus;
            /**
             * The age label sent back to the server when chosen.
             */
            private String name;

            public String getImagesFocus() {
                return imagesFocus;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * One tile of the page list; seq decides the row it goes into.
         */
        public static class IndexItem {

            private String images;
            private String imagesFocus;
            private String labelImage;
            private String ageLabelImage;
            /**
             * What a click opens: 1 game, 2 page, 3 game list, 4 weekly exercise, 5 picture.
             */
            private Double type;
            /**
             * Boxed, so it is null when the JSON omits it; check for null before unboxing.
             */
            private Double typeId;
            /**
             * Category name, age or picture path, depending on type.
             */
            private Object desc;
            private String age;
            private Template template;
            /**
             * 0 when absent from the JSON.
             */
            private int seq;

            public String getImages() {
                return images;
            }

            public String getImagesFocus() {
                return imagesFocus;
            }

            public String getLabelImage() {
                return labelImage;
            }

            public String getAgeLabelImage() {
                return ageLabelImage;
            }

            /**
             * Compare by value, for example 1.0 == getType() after a null check. Using == between
             * two Double objects compares references.
             */
            public Double getType() {
                return type;
            }

            public Double getTypeId() {
                return typeId;
            }

            public Object getDesc() {
                return desc;
            }

            public String getAge() {
                return age;
            }

            public Template getTemplate() {
                return template;
            }

            public int getSeq() {
                return seq;
            }

            /**
             * Template of the game a tile opens.
             */
            public static class Template {

                /**
                 * 0 when absent from the JSON.
                 */
                private int id;

                public int getId() {
                    return id;
                }
            }
        }

        /**
         * One row of the page list, built by the app: a view type and the tiles it shows.
         */
        public static class ListItem implements MultiItemEntity {

            /**
             * The view type BaseMultiItemQuickAdapter uses to pick the row's layout.
             */
            private int itemType;
            private List<IndexItem> indexLists;

            @Override
            public int getItemType() {
                return itemType;
            }

            /**
             * Set by the app while building rows; this field is not read from JSON.
             */
            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public List<IndexItem> getIndexLists() {
                return indexLists;
            }

            /**
             * Stores the list it is given, not a copy, so later changes to that list show in the
             * row.
             */
            public void setIndexLists(List<IndexItem> indexLists) {
                this.indexLists = indexLists;
            }
        }
    }
}
