/*
 * Header callbacks: a top-thread tap, a sort string, a sub-tab choice, an advert click, closing
 * the video advert, and handing a URL, frame, JzvdStd player, advert and two ints for video advert
 * setup.
 */
package com.selmeria.zaltadex.adapters.interfaces;

import android.widget.FrameLayout;

import com.selmeria.zaltadex.model.NewPlateInfoBean;
import com.selmeria.zaltadex.model.entity.AdvertBean;

import zaltadex.ideal.com.video.JzvdStd;

public interface PlateHeaderListener {

    void onClickTop(NewPlateInfoBean.TopthreadsBean thrBean, int position);

    void onSort(String sort);

    void onSubTab(int position, NewPlateInfoBean.FBean.SubtypesBean sub);

    void onClickAdv(AdvertBean advert);

    void closeVideoAdv();

    void setJzvdStdAdvIngfo(String url, FrameLayout flAdv, JzvdStd jzvdStd, AdvertBean advert, int wallType, int defaultClose);
}
