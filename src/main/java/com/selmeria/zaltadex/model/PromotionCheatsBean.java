/*
 * Holds promotion content: a title, up to two tabs (each with a title, description, background
 * image and click url) and a list of item entries. isOneTab is a plain flag stored alongside these
 * fields. Each Bean item can turn its imageBg text into a drawable resource id by reflection over
 * R.drawable, and falls back to 0 when it can't.
 */
package com.selmeria.zaltadex.model;

import android.text.TextUtils;

import com.selmeria.zaltadex.R;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class PromotionCheatsBean implements Serializable {

    private String title;
    private String tabOneTitle;
    private String tabOneDesc;
    private String tabOneImageBg;
    private String tabOneClickeUrl;
    private String tabTwoTitle;
    private String tabTwoDesc;
    private String tabTwoImageBg;
    private String tabTwoClickeUrl;
    /**
     * The field name starts with "is", so its accessors are isOneTab and setOneTab rather than
     * getIsOneTab.
     */
    private boolean isOneTab;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isOneTab() {
        return isOneTab;
    }

    public void setOneTab(boolean oneTab) {
        isOneTab = oneTab;
    }

    public String getTabOneTitle() {
        return tabOneTitle;
    }

    public void setTabOneTitle(String tabOneTitle) {
        this.tabOneTitle = tabOneTitle;
    }

    public String getTabOneDesc() {
        return tabOneDesc;
    }

    public void setTabOneDesc(String tabOneDesc) {
        this.tabOneDesc = tabOneDesc;
    }

    public String getTabOneImageBg() {
        return tabOneImageBg;
    }

    public void setTabOneImageBg(String tabOneImageBg) {
        this.tabOneImageBg = tabOneImageBg;
    }

    public String getTabOneClickeUrl() {
        return tabOneClickeUrl;
    }

    public void setTabOneClickeUrl(String tabOneClickeUrl) {
        this.tabOneClickeUrl = tabOneClickeUrl;
    }

    public String getTabTwoTitle() {
        return tabTwoTitle;
    }

    public void setTabTwoTitle(String tabTwoTitle) {
        this.tabTwoTitle = tabTwoTitle;
    }

    public String getTabTwoDesc() {
        return tabTwoDesc;
    }

    public void setTabTwoDesc(String tabTwoDesc) {
        this.tabTwoDesc = tabTwoDesc;
    }

    public String getTabTwoImageBg() {
        return tabTwoImageBg;
    }

    public void setTabTwoImageBg(String tabTwoImageBg) {
        this.tabTwoImageBg = tabTwoImageBg;
    }

    public String getTabTwoClickeUrl() {
        return tabTwoClickeUrl;
    }

    public void setTabTwoClickeUrl(String tabTwoClickeUrl) {
        this.tabTwoClickeUrl = tabTwoClickeUrl;
    }

    /**
     * Item entries, each a Bean; null until setData is called.
     */
    private List<Bean> data;

    public List<Bean> getData() {
        return data;
    }

    public void setData(List<Bean> data) {
        this.data = data;
    }

    /**
     * One item entry. imageBg may hold any text, but only names that pass getImageId's check
     * resolve to a resource.
     */
    public static class Bean implements Serializable {

        private String title;
        private String desc;
        private String imageBg;
        private String clickeUrl;
        /**
         * Kept as text; nothing here parses it.
         */
        private String number;

        public int getImageId() {
            // A name is looked up only if it contains ic_ anywhere, not just at the start. For
            // example, "ic_star" resolves to R.drawable.ic_star, while "banner.png" returns 0
            // without any reflection.
            if (!TextUtils.isEmpty(imageBg) && imageBg.contains("ic_")) {
                try {
                    // The string must match a field name exactly; a name that contains ic_ but has
                    // no drawable field throws NoSuchFieldException and yields 0.
                    Field field = R.drawable.class.getField(imageBg);
                    // R.drawable fields are static, so the object passed to getInt is ignored.
                    return field.getInt(imageBg);
                } catch (NoSuchFieldException e) {
                    return 0;
                } catch (IllegalAccessException e) {
                    return 0;
                }
            }
            return 0;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImageBg() {
            return imageBg;
        }

        public void setImageBg(String imageBg) {
            this.imageBg = imageBg;
        }

        public String getClickeUrl() {
            return clickeUrl;
        }

        public void setClickeUrl(String clickeUrl) {
            this.clickeUrl = clickeUrl;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

}
