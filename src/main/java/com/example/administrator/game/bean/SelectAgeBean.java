package com.example.administrator.game.bean;

import java.util.List;

/**
 * Age choices of the profile page's age dialog.
 */
public class SelectAgeBean {

    private int code;
    /**
     * data, dataMap and ageList each stay null when their key is missing.
     */
    private AgeData data;

    public int getCode() {
        return code;
    }

    public AgeData getData() {
        return data;
    }

    /**
     * Wrapper around the map that holds the age list.
     */
    public static class AgeData {

        private DataMap dataMap;

        public DataMap getDataMap() {
            return dataMap;
        }
    }

    /**
     * Holds the age choices.
     */
    public static class DataMap {

        /**
         * Reuses the home data's age item type, so both pages parse one item shape.
         */
        private List<HomeData.Data.AgeItem> ageList;

        public List<HomeData.Data.AgeItem> getAgeList() {
            return ageList;
        }
    }
}
