/*
 * Wraps one list of MyFavoriteBean in the field forums; the getter and setter pass that list
 * reference itself, without copying.
 */
package com.selmeria.zaltadex.model.user;

import com.selmeria.zaltadex.model.entity.MyFavoriteBean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的收藏DataBean
 */

public class FavoritesDataBean implements Serializable {
    private List<MyFavoriteBean> forums;

    public List<MyFavoriteBean> getForums() {
        return forums;
    }

    public void setForums(List<MyFavoriteBean> forums) {
        this.forums = forums;
    }
}
