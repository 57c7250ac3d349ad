/*
 * Models one page of the @-user search answer as Variables, then data, then a list of ListBean
 * users, with hasnext alongside the list for paging. hasnext is a string, so callers compare its
 * text rather than test a boolean. Each ListBean keeps uid, username, avatar and groupname as
 * given, plus a check flag that starts false on every new entry.
 */
package com.selmeria.zaltadex.model.entity;

import java.util.List;

/**
 * Result of the @-user search; check is set on the device.
 */
public class AtSearchResultBean {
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
            /**
             * Raw string; the paging code decides which value means another page follows.
             */
            private String hasnext;
            /**
             * Null when never set; an empty list and a missing one are different states for the
             * caller.
             */
            private List<ListBean> list;

            public String getHasnext() {
                return hasnext;
            }

            public void setHasnext(String hasnext) {
                this.hasnext = hasnext;
            }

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
                private String groupname;
                /**
                 * Primitive boolean, so a new entry starts false. The flag lives on the result row
                 * itself, so replacing the list drops every pick made so far.
                 */
                private boolean check;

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

                public String getGroupname() {
                    return groupname;
                }

                public void setGroupname(String groupname) {
                    this.groupname = groupname;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }
            }
        }
    }
}
