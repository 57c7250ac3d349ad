/*
 * Holds a list of user entries under Variables, where each ListBean carries nine strings with
 * plain accessors. Reaching an entry takes getVariables().getList() and then an index, and both
 * steps return null when the input lacked that level, so callers must check before iterating.
 */
package com.selmeria.zaltadex.model.entity;

import java.util.List;

/**
 * Users near the user.
 */
public class NearBean {
    private VariablesBean Variables;

    public VariablesBean getVariables() {
        return Variables;
    }

    public void setVariables(VariablesBean Variables) {
        this.Variables = Variables;
    }

    /**
     * Static nested, like ListBean, so both can be created without an enclosing instance.
     */
    public static class VariablesBean {
        /**
         * getList returns this stored list itself, so sorting it, for example by distance,
         * reorders this object's data.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String uid;
            private String username;
            private String avatar;
            private String gender;
            private String groupname;
            private String activeforums;
            /**
             * distance is text, so ordering by it as a string puts "10" before "9"; parse it first
             * to sort numerically.
             */
            private String distance;
            /**
             * isfollow and gender are raw strings; no mapping to booleans or enums is done here.
             */
            private String isfollow;
            /**
             * locationtime is kept as given, with no parsing into a time value.
             */
            private String locationtime;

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

            public String getGroupname() {
                return groupname;
            }

            public void setGroupname(String groupname) {
                this.groupname = groupname;
            }

            public String getActiveforums() {
                return activeforums;
            }

            public void setActiveforums(String activeforums) {
                this.activeforums = activeforums;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getIsfollow() {
                return isfollow;
            }

            public void setIsfollow(String isfollow) {
                this.isfollow = isfollow;
            }

            public String getLocationtime() {
                return locationtime;
            }

            public void setLocationtime(String locationtime) {
                this.locationtime = locationtime;
            }
        }
    }
}
