/*
 * Models a three-level nesting, Variables then data then list, ending in topic entries whose
 * fields are all strings. Every level is a static nested class with only the implicit no-argument
 * constructor and accessor pairs, so a reflection-based reader can build the tree from the outside
 * in. Any level may be null when its key is missing, so readers must check each step before
 * reaching the list.
 */
package com.selmeria.zaltadex.model.entity;

import java.util.List;

/**
 * Cached list of prize-essay topics (key_activity_list), read back with fastjson.
 */
public class ActivityDataBean {
    /**
     * The field starts with a capital V while its accessors are getVariables and setVariables, so
     * field-based and accessor-based mapping see different names here.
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
            /**
             * Stored and returned by reference without a copy; null means no list was set, while
             * an empty list means an empty one was.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {
                private String ctid;
                private String ctname;
                private String picname;
                /**
                 * Start and end dates are plain strings; nothing parses or checks their format,
                 * and nothing checks that the start comes before the end.
                 */
                private String startdate;
                private String enddate;

                public String getCtid() {
                    return ctid;
                }

                public void setCtid(String ctid) {
                    this.ctid = ctid;
                }

                public String getCtname() {
                    return ctname;
                }

                public void setCtname(String ctname) {
                    this.ctname = ctname;
                }

                public String getPicname() {
                    return picname;
                }

                public void setPicname(String picname) {
                    this.picname = picname;
                }

                public String getStartdate() {
                    return startdate;
                }

                public void setStartdate(String startdate) {
                    this.startdate = startdate;
                }

                public String getEnddate() {
                    return enddate;
                }

                public void setEnddate(String enddate) {
                    this.enddate = enddate;
                }
            }
        }
    }
}
