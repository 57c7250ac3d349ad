/*
 * Holds a three-level nested advert answer: the outer object keeps Variables, Variables keeps a
 * code string and a DataBeanX, and DataBeanX wraps the list of DataBean adverts. A reader walks
 * getVariables().getData().getData() to reach the adverts. Any level that was never set returns
 * null, so each step needs a null check before the next one. There is no logic here beyond plain
 * accessors.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Advert response for thread detail pages.
 */
public class AdvertThreadsDetailBean {
    /**
     * Null until set; every advert lookup starts from this field.
     */
    private VariablesBean Variables;

    public VariablesBean getVariables() {
        return Variables;
    }

    public void setVariables(VariablesBean Variables) {
        this.Variables = Variables;
    }

    /**
     * code is kept as a raw string, and nothing here interprets it, so callers compare its text
     * themselves.
     */
    public static class VariablesBean {
        private String code;
        private DataBeanX data;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public DataBeanX getData() {
            return data;
        }

        public void setData(DataBeanX data) {
            this.data = data;
        }

        /**
         * Two levels use the same name: VariablesBean.data is this wrapper, while this class's own
         * data is the advert list.
         */
        public static class DataBeanX {
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * One advert; id, fids, counts and times come from AdvertBaseDataBean.
             */
            public static class DataBean extends AdvertBaseDataBean {
                private String style;
                private String url;
                private String imageurl;
                private String videourl;
                /**
                 * Null until set; the nested ParamsBean is the only further level below an advert.
                 */
                private ParamsBean params;

                public String getStyle() {
                    return style;
                }

                public void setStyle(String style) {
                    this.style = style;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getImageurl() {
                    return imageurl;
                }

                public void setImageurl(String imageurl) {
                    this.imageurl = imageurl;
                }

                public String getVideourl() {
                    return videourl;
                }

                public void setVideourl(String videourl) {
                    this.videourl = videourl;
                }

                public ParamsBean getParams() {
                    return params;
                }

                public void setParams(ParamsBean params) {
                    this.params = params;
                }

                /**
                 * Implements Serializable, unlike the classes that enclose it. lbsonoff stays
                 * exactly the string given to the setter.
                 */
                public static class ParamsBean implements Serializable {
                    private String lbsonoff;

                    public String getLbsonoff() {
                        return lbsonoff;
                    }

                    public void setLbsonoff(String lbsonoff) {
                        this.lbsonoff = lbsonoff;
                    }
                }
            }
        }
    }
}
