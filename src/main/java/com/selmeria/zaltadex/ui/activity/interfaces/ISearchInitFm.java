/*
 * Feeds the search start screen: saved search history, hot keywords, default words and an advert,
 * each through its own callback.
 */
package com.selmeria.zaltadex.ui.activity.interfaces;

import com.selmeria.zaltadex.model.entity.AdvertBean;
import com.selmeria.zaltadex.model.entity.HotKeyBean;
import com.selmeria.zaltadex.model.entity.SearchHistoryBean;

import java.util.List;

public interface ISearchInitFm {

    void callbackSearchHistoryData(List<SearchHistoryBean> data);

    void callbackHotKeyData(List<HotKeyBean.Hotword> data);

    void callbackDefaultWordData(List<HotKeyBean.Hotword> data);

    void callAdv(AdvertBean data);

}
