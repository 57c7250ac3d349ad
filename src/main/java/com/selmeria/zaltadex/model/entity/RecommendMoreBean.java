/*
 * Wraps a list of recommended users three levels deep: the bean holds Variables, Variables holds
 * data, and data holds the godusers list. A reader must go getVariables(), getData(),
 * getGodusers() and check each result for null, since any level stays null when it was not set.
 * Each GodusersBean keeps identity, avatar, gender and its flag fields as strings.
 */
package com.selmeria.zaltadex.model.entity;

import java.util.List;

/**
 * Recommended users to follow.
 */
public class RecommendMoreBean {
    /**
     * Keeps its capital letter; under name-based filling, renaming the field would leave it null.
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
            private List<GodusersBean> godusers;

            public List<GodusersBean> getGodusers() {
                // Returns the stored list itself, not a copy.
                return godusers;
            }

            public void setGodusers(List<GodusersBean> godusers) {
                this.godusers = godusers;
            }

            public static class GodusersBean {
                /**
                 * uid stays text even though it is an id, so equality checks use equals.
                 */
                private String uid;
                private String username;
                private String avatar;
                /**
                 * Gender is kept as text; no values are defined here.
                 */
                private String gender;
                private String goodat;
                /**
                 * isgod and ismoderator are string flags, not booleans; read them by comparing
                 * text, and expect null when absent.
                 */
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

                public String getGender() {
                    return gender;
                }

                public void setGender(String gender) {
                    this.gender = gender;
                }

                public String getGoodat() {
                    return goodat;
                }

                public void setGoodat(String goodat) {
                    this.goodat = goodat;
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
