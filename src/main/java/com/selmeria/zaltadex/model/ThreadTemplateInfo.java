/*
 * Lists post types under Variables and then data, each type carrying display texts, icon
 * addresses, a ctids string and its template items as SubdirsBean names and tips. Nothing is
 * computed here; readers walk the chain and pick a type themselves.
 */
package com.selmeria.zaltadex.model;

import java.util.List;

/**
 * The post templates offered per post type.
 */
public class ThreadTemplateInfo {

    private VariablesBean Variables;

    public VariablesBean getVariables() {
        return Variables;
    }

    public void setVariables(VariablesBean Variables) {
        this.Variables = Variables;
    }

    public static class VariablesBean {

        /**
         * Null when never set, so callers check it before iterating; the setter keeps the caller's
         * list reference.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * A post type (type) with its name, texts, icons, the topics it is offered for (ctids) and
         * its template items (subdirs).
         */
        public static class DataBean {

            /**
             * A string here, so code that compares it with an int post type must parse it first,
             * and a non-numeric value fails at that point.
             */
            private String type;
            private String name;
            private String desc;
            private String tipsurl;
            private String icon_url;
            private String smallicon_url;
            /**
             * A single string, not a list; it is handed over as given and never split here.
             */
            private String ctids;
            /**
             * Items keep the order of this list, which is null when not set.
             */
            private List<SubdirsBean> subdirs;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getTipsurl() {
                return tipsurl;
            }

            public void setTipsurl(String tipsurl) {
                this.tipsurl = tipsurl;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public void setIcon_url(String icon_url) {
                this.icon_url = icon_url;
            }

            public String getSmallicon_url() {
                return smallicon_url;
            }

            public void setSmallicon_url(String smallicon_url) {
                this.smallicon_url = smallicon_url;
            }

            public String getCtids() {
                return ctids;
            }

            public void setCtids(String ctids) {
                this.ctids = ctids;
            }

            public List<SubdirsBean> getSubdirs() {
                return subdirs;
            }

            public void setSubdirs(List<SubdirsBean> subdirs) {
                this.subdirs = subdirs;
            }

            public static class SubdirsBean {

                private String name;
                /**
                 * Holds several tip strings per item, unlike the single tips string of
                 * TemplatePostBean.TableInfo, so moving tips from one to the other needs a join or
                 * a choice.
                 */
                private List<String> tips;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<String> getTips() {
                    return tips;
                }

                public void setTips(List<String> tips) {
                    this.tips = tips;
                }
            }
        }
    }
}
