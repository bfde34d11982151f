/*
 * Carries a result envelope whose data is a UserAbility record for one user, which in turn nests a
 * UserReport holding a typed list of WeeklyScore entries. Data flows one way down this tree, from
 * response to ability to report to weekly scores. Each level is reached through getData, getInfo
 * and getWeeklyList, and any level may be null if its setter was never called. Every class only
 * assigns in setters and returns in getters, so no totals, averages or levels are computed here;
 * whatever values are set are returned unchanged.
 */
package com.example.administrator.game.bean;

import java.util.List;

public class UserStatsResponse {

    private boolean status;
    /**
     * Any type may be stored here; cast only after checking with instanceof.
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
     * Stores the reference without copying the UserAbility, so later edits to it show through
     * getData.
     */
    public void setData(UserAbility data) {
        this.data = data;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    private UserAbility data;

    public UserAbility getData() {
        return data;
    }

    /**
     * Static nested class that can be built on its own; its ints read 0 and its references read
     * null until set.
     */
    public static class UserAbility {

        /**
         * The only double in this class; nothing here bounds it to any range.
         */
        private double accuracy;
        /**
         * age, gender and mentalValue are all Strings, so numeric use needs parsing by the caller.
         */
        private String age;
        /**
         * Holds whole numbers only; a fractional result must be cast before being set, which
         * truncates toward zero, so 12.9 becomes 12.
         */
        private int averageTime;
        private int capability;
        private int duration;
        private Object epg;
        private String gender;
        private int goldCoin;
        private String headPortrait;
        private Object hrefPrefix;
        private int id;
        /**
         * Nested report for this user; getInfo returns null until setInfo runs, so callers walking
         * down to weekly scores must check it first.
         */
        private UserReport info;
        private String mentalValue;
        private String userId;
        private String userName;
        /**
         * An untyped Object with the same name as the typed List<WeeklyScore> inside UserReport;
         * the two are separate fields, and setting one leaves the other unchanged.
         */
        private Object weeklyList;

        public double getAccuracy() {
            return accuracy;
        }

        public String getAge() {
            return age;
        }

        public int getAverageTime() {
            return averageTime;
        }

        public int getCapability() {
            return capability;
        }

        public int getDuration() {
            return duration;
        }

        public Object getEpg() {
            return epg;
        }

        public String getGender() {
            return gender;
        }

        public int getGoldCoin() {
            return goldCoin;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public Object getHrefPrefix() {
            return hrefPrefix;
        }

        public int getId() {
            return id;
        }

        public UserReport getInfo() {
            return info;
        }

        public String getMentalValue() {
            return mentalValue;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public Object getWeeklyList() {
            return weeklyList;
        }

        public void setAccuracy(double accuracy) {
            this.accuracy = accuracy;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setAverageTime(int averageTime) {
            this.averageTime = averageTime;
        }

        public void setCapability(int capability) {
            this.capability = capability;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setEpg(Object epg) {
            this.epg = epg;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setGoldCoin(int goldCoin) {
            this.goldCoin = goldCoin;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public void setHrefPrefix(Object hrefPrefix) {
            this.hrefPrefix = hrefPrefix;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInfo(UserReport info) {
            this.info = info;
        }

        public void setMentalValue(String mentalValue) {
            this.mentalValue = mentalValue;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setWeeklyList(Object weeklyList) {
            this.weeklyList = weeklyList;
        }

        /**
         * Static nested report holding text fields, several Object-typed fields and one typed list
         * of WeeklyScore entries.
         */
        public static class UserReport {

            private String bgImage;
            private Object createTime;
            private String desc;
            private int id;
            /**
             * medalList, taskList and trophyList are declared as Object rather than List, so a
             * caller must check and cast before iterating them.
             */
            private Object medalList;
            private Object taskList;
            private String title;
            private Object trophyList;
            /**
             * The only typed collection in this tree; it may be null or empty, so loops should
             * handle both cases.
             */
            private List<WeeklyScore> weeklyList;

            public String getBgImage() {
                return bgImage;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public String getDesc() {
                return desc;
            }

            public int getId() {
                return id;
            }

            public Object getMedalList() {
                return medalList;
            }

            public Object getTaskList() {
                return taskList;
            }

            public String getTitle() {
                return title;
            }

            public Object getTrophyList() {
                return trophyList;
            }

            /**
             * Returns the stored list itself; adding or removing elements through the result
             * changes this report's list.
             */
            public List<WeeklyScore> getWeeklyList() {
                return weeklyList;
            }

            public void setBgImage(String bgImage) {
                this.bgImage = bgImage;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMedalList(Object medalList) {
                this.medalList = medalList;
            }

            public void setTaskList(Object taskList) {
                this.taskList = taskList;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTrophyList(Object trophyList) {
                this.trophyList = trophyList;
            }

            public void setWeeklyList(List<WeeklyScore> weeklyList) {
                this.weeklyList = weeklyList;
            }

            /**
             * One week's entry: an int score and level, five named float fields besides average,
             * and two separate average fields, all stored as given.
             */
            public static class WeeklyScore {
                /**
                 * Explicitly set to 0, which is also the float default. It is separate from the
                 * double avg below, and nothing keeps the two in step, so setting one leaves the
                 * other as it was.
                 */
                private float average = 0;
                private double avg;
                private String capacityBg;
                private float commonSense;
                private String createTime;
                private int id;
                private int level;
                private float logicalReasoning;
                private float mathematicalStatistics;
                private float observerMemory;
                /**
                 * An int with no bounds; it is not derived from the float fields, so it can
                 * disagree with them if set independently.
                 */
                private int score;
                private float spatialGraphic;
                private String userId;
                /**
                 * weekly is an untyped Object while weeklyId is an int; setting one does not
                 * change the other.
                 */
                private Object weekly;
                private int weeklyId;

                public float getAverage() {
                    return average;
                }

                public double getAvg() {
                    return avg;
                }

                public String getCapacityBg() {
                    return capacityBg;
                }

                public float getCommonSense() {
                    return commonSense;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public int getId() {
                    return id;
                }

                public int getLevel() {
                    return level;
                }

                public float getLogicalReasoning() {
                    return logicalReasoning;
                }

                public float getMathematicalStatistics() {
                    return mathematicalStatistics;
                }

                public float getObserverMemory() {
                    return observerMemory;
                }

                public int getScore() {
                    return score;
                }

                public float getSpatialGraphic() {
                    return spatialGraphic;
                }

                public String getUserId() {
                    return userId;
                }

                public Object getWeekly() {
                    return weekly;
                }

                public int getWeeklyId() {
                    return weeklyId;
                }

                /**
                 * Takes a float, so a double such as avg must be cast to pass here, which may lose
                 * precision: 0.1 as a double becomes the nearest float.
                 */
                public void setAverage(float average) {
                    this.average = average;
                }

                public void setAvg(double avg) {
                    this.avg = avg;
                }

                public void setCapacityBg(String capacityBg) {
                    this.capacityBg = capacityBg;
                }

                public void setCommonSense(float commonSense) {
                    this.commonSense = commonSense;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public void setLogicalReasoning(float logicalReasoning) {
                    this.logicalReasoning = logicalReasoning;
                }

                public void setMathematicalStatistics(float mathematicalStatistics) {
                    this.mathematicalStatistics = mathematicalStatistics;
                }

                public void setObserverMemory(float observerMemory) {
                    this.observerMemory = observerMemory;
                }

                /**
                 * Stores the score as given; no level is recalculated from it.
                 */
                public void setScore(int score) {
                    this.score = score;
                }

                public void setSpatialGraphic(float spatialGraphic) {
                    this.spatialGraphic = spatialGraphic;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public void setWeekly(Object weekly) {
                    this.weekly = weekly;
                }

                /**
                 * Stored as given; nothing here checks that it matches the weekly object.
                 */
                public void setWeeklyId(int weeklyId) {
                    this.weeklyId = weeklyId;
                }
            }
        }
    }
}
