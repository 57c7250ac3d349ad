/*
 * Holds one parsed page: the has_next flag, the clicked_zhide string and a list of DisList
 * entries, each entry a flat set of String fields with getters and setters. Nothing here parses,
 * validates or converts anything. Every field is stored and returned exactly as set, and a field
 * that is never set stays null, or 0 for has_next. DisList is a static nested class, so it can be
 * created, serialized and passed on without an outer FlyHuiModel instance.
 */
package com.selmeria.zaltadex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of deals (值得买) and whether the user marked this one as worth it.
 */
public class FlyHuiModel {
    /**
     * An int, so a value the source leaves out reads as 0 rather than null.
     */
    private int has_next;
    /**
     * Kept as a String, so any check against a flag value is a text comparison made by the caller;
     * it is null until set.
     */
    private String clicked_zhide;
    /**
     * The getter returns this same list object, not a copy, so changes made through it change this
     * model; it is null until set.
     */
    private List<DisList> mythreads;

    public int getHas_next() {
        return has_next;
    }

    public void setHas_next(int has_next) {
        this.has_next = has_next;
    }

    public String getClicked_zhide() {
        return clicked_zhide;
    }

    public void setClicked_zhide(String clicked_zhide) {
        this.clicked_zhide = clicked_zhide;
    }

    public List<DisList> getMythreads() {
        return mythreads;
    }

    public void setMythreads(List<DisList> mythreads) {
        this.mythreads = mythreads;
    }

    /**
     * A deal; kept in the older version's DbUtils table (id is its key) and passed in intents.
     */
    public static class DisList implements Serializable {
        /**
         * Stored as given, with no null, format or duplicate check.
         */
        private String id;
        private String title;
        private String info;
        private String pic;
        private String url;
        /**
         * dateline, begintime and endtime are plain Strings. Nothing here parses them or checks
         * their order, so a begintime later than endtime is stored as is.
         */
        private String dateline;
        private String begintime;
        private String endtime;
        private String cate_name;
        private String cate_2_name;
        private String shangjianame;
        private String diqu;
        private String tuijian;
        /**
         * The counters view, shoucangshu, zhide, buzhide and dpcount are Strings. Any arithmetic
         * or sorting on them needs parsing first, and non-numeric text is kept unchanged.
         */
        private String view;
        private String shoucangshu;
        private String zhide;
        private String buzhide;
        private String dpcount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getBegintime() {
            return begintime;
        }

        public void setBegintime(String begintime) {
            this.begintime = begintime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getCate_2_name() {
            return cate_2_name;
        }

        public void setCate_2_name(String cate_2_name) {
            this.cate_2_name = cate_2_name;
        }

        public String getShangjianame() {
            return shangjianame;
        }

        public void setShangjianame(String shangjianame) {
            this.shangjianame = shangjianame;
        }

        public String getDiqu() {
            return diqu;
        }

        public void setDiqu(String diqu) {
            this.diqu = diqu;
        }

        public String getTuijian() {
            return tuijian;
        }

        public void setTuijian(String tuijian) {
            this.tuijian = tuijian;
        }

        public String getView() {
            return view;
        }

        public void setView(String view) {
            this.view = view;
        }

        public String getShoucangshu() {
            return shoucangshu;
        }

        public void setShoucangshu(String shoucangshu) {
            this.shoucangshu = shoucangshu;
        }

        public String getZhide() {
            return zhide;
        }

        public void setZhide(String zhide) {
            this.zhide = zhide;
        }

        public String getBuzhide() {
            return buzhide;
        }

        public void setBuzhide(String buzhide) {
            this.buzhide = buzhide;
        }

        public String getDpcount() {
            return dpcount;
        }

        public void setDpcount(String dpcount) {
            this.dpcount = dpcount;
        }
    }
}
