/*
 * Sets the search field text and delivers history results for an option.
 */
package com.selmeria.zaltadex.ui.activity.interfaces;

import com.selmeria.zaltadex.model.entity.SearchHistoryBean;

import java.util.List;

public interface IThreadSearch {

    void setEtText(String option);

    void callBackListData(List<SearchHistoryBean> data, String option);
}
