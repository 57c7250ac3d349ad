/*
 * Nests a list of users as Variables, then data, then gods, and each GodsBean holds one user's id,
 * name, avatar, follower count and three status flags. A reader walks
 * getVariables().getData().getGods(), and any level is null if the answer lacked it. Every value
 * is a String, so flags and counts are read by comparing or parsing text.
 */
package com.selmeria.zaltadex.model.entity;

import java.util.List;

/**
 * The boards of hot threads and of top users.
 */
public class HotOrGodBean {
    /**
     * The field keeps its capital V, yet the accessors still form a bean property named variables.
     */
    private VariablesBean Variables;

    public VariablesBean getVariables() {
        return Variables;
    }

    public void setVariables(VariablesBean Variables) {
        this.Variables = Variables;
    }

    public static class VariablesBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            private List<GodsBean> gods;

            public List<GodsBean> getGods() {
                return gods;
            }

            public void setGods(List<GodsBean> gods) {
                this.gods = gods;
            }

            /**
             * The nested classes are static, so a GodsBean can be built without any outer
             * instance.
             */
            public static class GodsBean {
                private String uid;
                private String username;
                private String avatar;
                /**
                 * followers is a count held as text, so an empty or missing value will not parse
                 * as a number.
                 */
                private String followers;
                /**
                 * isfan, isgod and ismoderator are String flags, not booleans, so each test
                 * compares text, and a null value matches nothing.
                 */
                private String isfan;
                private String isgod;
                private String ismoderator;

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getFollowers() {
                    return followers;
                }

                public void setFollowers(String followers) {
                    this.followers = followers;
                }

                public String getIsfan() {
                    return isfan;
                }

                public void setIsfan(String isfan) {
                    this.isfan = isfan;
                }

                public String getIsgod() {
                    return isgod;
                }

                public void setIsgod(String isgod) {
                    this.isgod = isgod;
                }

                public String getIsmoderator() {
                    return ismoderator;
                }

                public void setIsmoderator(String ismoderator) {
                    this.ismoderator = ismoderator;
                }
            }
        }
    }
}
