/*
 * Holds descriptive strings and flags for one board, plus a list of extend strings and an optional
 * CreditcardBean. All members are plain accessors except CreditcardBean.getChooseCardStr, which
 * builds a single key=value string from the card's reward and fl fields.
 */
package com.selmeria.zaltadex.model.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, including the nested CreditcardBean.
 */
public class PlateInfoBean implements Serializable {

    private String fname;
    private String description;
    private String is_main_forum; //是否主版
    private String has_must_tab; //该版块有必逛Tab
    private String is_fav;

    private String favid;
    /**
     * Java serialization writes this list with the bean, so the List instance assigned must itself
     * be serializable; setExtend stores the reference without copying.
     */
    private List<String> extend;

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIs_main_forum() {
        return is_main_forum;
    }

    public void setIs_main_forum(String is_main_forum) {
        this.is_main_forum = is_main_forum;
    }

    public String getHas_must_tab() {
        return has_must_tab;
    }

    public void setHas_must_tab(String has_must_tab) {
        this.has_must_tab = has_must_tab;
    }


    public String getIs_fav() {
        return is_fav;
    }

    public String getFavid() {
        return favid;
    }

    public void setFavid(String favid) {
        this.favid = favid;
    }

    public void setIs_fav(String is_fav) {
        this.is_fav = is_fav;
    }

    public List<String> getExtend() {
        return extend;
    }

    public void setExtend(List<String> extend) {
        this.extend = extend;
    }

    /**
     * Null until setCreditcard is called; getChooseCardStr can be called only on a non-null card
     * obtained from here.
     */
    private CreditcardBean creditcard;

    public CreditcardBean getCreditcard() {
        return creditcard;
    }

    public void setCreditcard(CreditcardBean creditcard) {
        this.creditcard = creditcard;
    }


    public static class CreditcardBean implements Serializable {
        /**
         * displayname : 宅享美味双旅卡
         * reward : 0.012
         */

        private String displayname;
        private String reward;
        private String fl;

        public String getDisplayname() {
            return displayname;
        }

        public void setDisplayname(String displayname) {
            this.displayname = displayname;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getFl() {
            return fl;
        }

        public void setFl(String fl) {
            this.fl = fl;
        }

        /**
         * Builds one key=value pair for a card choice. TextUtils.isEmpty treats null and "" alike,
         * so an unset field is skipped. When both fields are set, the fl check runs second and
         * replaces the reward string: reward "0.012" with fl "5" gives "fl=5", reward "0.012"
         * alone gives "reward=0.012", and neither gives "". Values are appended without encoding.
         */
        public String getChooseCardStr() {
            String str = "";
            if (!TextUtils.isEmpty(reward)) {
                str = "reward=" + reward;
            }
            if (!TextUtils.isEmpty(fl)) {
                str = "fl=" + fl;
            }
            return str;
        }
    }
}
