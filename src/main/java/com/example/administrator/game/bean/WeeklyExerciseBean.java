/*
 * Holds the weekly-exercise response as a code and message plus one data object with a background
 * image, a progress log and the list of games. The log's level selects the game in
 * weeklyExerciseList, for example level 3 means the third entry, index 2. The five ability scores
 * sit beside the level in the same log. Every field is only read, except the level, which has the
 * one setter in the bean.
 */
package com.example.administrator.game.bean;

import java.util.List;

/**
 * The week's exercise: its five games and the user's progress through them.
 */
public class WeeklyExerciseBean {

    private int code;
    private String message;
    /**
     * Null until filled from a response, so callers must check it before reading the nested log or
     * list.
     */
    private WeeklyData data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public WeeklyData getData() {
        return data;
    }

    /**
     * Background, the user's progress log and the exercise's games.
     */
    public static class WeeklyData {

        private String bgImage;
        /**
         * Null until filled from a response; the progress shown for the week depends on it.
         */
        private WeeklyExerciseLog weeklyExerciseLog;
        /**
         * Read together with the log's level, which picks one entry by its 1-based position, so a
         * level above the list's size has no matching game.
         */
        private List<WeeklyExerciseItem> weeklyExerciseList;

        public String getBgImage() {
            return bgImage;
        }

        public WeeklyExerciseLog getWeeklyExerciseLog() {
            return weeklyExerciseLog;
        }

        public List<WeeklyExerciseItem> getWeeklyExerciseList() {
            return weeklyExerciseList;
        }

        /**
         * The user's current level (1-based game index) and ability scores.
         */
        public static class WeeklyExerciseLog {

            /**
             * Starts at the Java default of 0 when never set, which matches no game because
             * positions start at 1.
             */
            private int level;
            /**
             * Each score is a float and defaults to 0 when never set; nothing in this class limits
             * its range.
             */
            private float spatialGraphic;
            private float logicalReasoning;
            private float observerMemory;
            private float mathematicalStatistics;
            private float commonSense;

            public int getLevel() {
                return level;
            }

            /**
             * Lets a caller move the user to another game locally, for example from level 2 to 3
             * after one game ends, without fetching a new response.
             */
            public void setLevel(int level) {
                this.level = level;
            }

            public float getSpatialGraphic() {
                return spatialGraphic;
            }

            public float getLogicalReasoning() {
                return logicalReasoning;
            }

            public float getObserverMemory() {
                return observerMemory;
            }

            public float getMathematicalStatistics() {
                return mathematicalStatistics;
            }

            public float getCommonSense() {
                return commonSense;
            }
        }

        /**
         * One game of the exercise with its pictures and the ids that start it.
         */
        public static class WeeklyExerciseItem {

            private String ageImage;
            private String bgImage;
            private String imageFocus;
            private String image;
            /**
             * Taken with templateId as the pair that starts this game; both default to 0 when
             * never set.
             */
            private int gameId;
            private int templateId;

            public String getAgeImage() {
                return ageImage;
            }

            public String getBgImage() {
                return bgImage;
            }

            public String getImageFocus() {
                return imageFocus;
            }

            public String getImage() {
                return image;
            }

            public int getGameId() {
                return gameId;
            }

            public int getTemplateId() {
                return templateId;
            }
        }
    }
}
