/*
 * Delivers hot search and hot word lists, and moves to results for a query.
 */
package com.selmeria.zaltadex.ui.activity.interfaces;

import com.selmeria.zaltadex.model.entity.HotKeyBean;

import java.util.List;

public interface IThreadSearchActivity {
    void callbackHotSearch(List<HotKeyBean.Hotword> data);
    void callbackHotWordDatas(List<HotKeyBean.Hotword> data);
    void toSearchResult(String data);
}
