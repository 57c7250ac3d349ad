/*
 * Mirrors a nested popup payload in four levels. HomePopBean holds the settings object and flat
 * fields for one chosen popup. HomePopupAllBean holds the daily limits and a list of popup groups.
 * Each PopupDataBean holds a group id, its own limit and a list of DatalistBean entries, and each
 * entry carries one popup's id, title, time window, banner, url and advert flag. Limits and times
 * are kept as strings throughout, so any parsing or comparison of them is left to callers.
 */
package com.selmeria.zaltadex.model;

import java.util.List;

/**
 * Home popup settings (home_popup_all) and the popup picked to show (banner, url, title, isAd).
 */
public class HomePopBean {

    /**
     * Settings for all popups. This is kept apart from the flat fields below, which describe only
     * the single popup that was picked; nothing here copies an entry into those fields.
     */
    private HomePopupAllBean home_popup_all;
    private String banner;
    private String url;
    private String title;
    /**
     * Advert flag of the picked popup, kept as a string; the nested entry spells the same flag
     * isad, so the two names must not be mixed up when copying.
     */
    private String isAd;

    public HomePopupAllBean getHome_popup_all() {
        return home_popup_all;
    }

    public void setHome_popup_all(HomePopupAllBean home_popup_all) {
        this.home_popup_all = home_popup_all;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsAd() {
        return isAd;
    }

    public void setIsAd(String isAd) {
        this.isAd = isAd;
    }

    public static class HomePopupAllBean {

        /**
         * The daily limit and interval are strings, and nothing in this class parses or enforces
         * them.
         */
        private String dailymaxlimit;
        private String dailyinterval;
        /**
         * The getter hands back the same list object that was set, so changes made through it
         * change this bean; it is null until set.
         */
        private List<PopupDataBean> popup_data;

        public String getDailymaxlimit() {
            return dailymaxlimit;
        }

        public void setDailymaxlimit(String dailymaxlimit) {
            this.dailymaxlimit = dailymaxlimit;
        }

        public String getDailyinterval() {
            return dailyinterval;
        }

        public void setDailyinterval(String dailyinterval) {
            this.dailyinterval = dailyinterval;
        }

        public List<PopupDataBean> getPopup_data() {
            return popup_data;
        }

        public void setPopup_data(List<PopupDataBean> popup_data) {
            this.popup_data = popup_data;
        }

        /**
         * One group of popups that share a type_id, with its own maxlimit next to the daily limit
         * above and the popup entries in datalist.
         */
        public static class PopupDataBean {

            private String type_id;
            private String maxlimit;
            private List<DatalistBean> datalist;

            public String getType_id() {
                return type_id;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public String getMaxlimit() {
                return maxlimit;
            }

            public void setMaxlimit(String maxlimit) {
                this.maxlimit = maxlimit;
            }

            public List<DatalistBean> getDatalist() {
                return datalist;
            }

            public void setDatalist(List<DatalistBean> datalist) {
                this.datalist = datalist;
            }

            public static class DatalistBean {

                private String popup_id;
                private String title;
                /**
                 * Start and end of the popup's time window as strings; no format or order check is
                 * made here.
                 */
                private String starttime;
                private String endtime;
                /** popup image, click address, advert flag ("1") */
                private String banner;
                private String url;
                private String isad;

                public String getBanner() {
                    return banner;
                }

                public void setBanner(String banner) {
                    this.banner = banner;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getIsad() {
                    return isad;
                }

                public void setIsad(String isad) {
                    this.isad = isad;
                }

                public String getPopup_id() {
                    return popup_id;
                }

                public void setPopup_id(String popup_id) {
                    this.popup_id = popup_id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getStarttime() {
                    return starttime;
                }

                public void setStarttime(String starttime) {
                    this.starttime = starttime;
                }

                public String getEndtime() {
                    return endtime;
                }

                public void setEndtime(String endtime) {
                    this.endtime = endtime;
                }
            }
        }
    }
}
