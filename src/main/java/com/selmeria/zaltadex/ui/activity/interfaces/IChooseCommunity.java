/*
 * Callbacks delivering a community list, then moving to the community screen or completing.
 */
package com.selmeria.zaltadex.ui.activity.interfaces;

import com.selmeria.zaltadex.model.entity.CommunityBean;

import java.util.List;

public interface IChooseCommunity {
    void callbackCommunity(List<CommunityBean> data);
    void actionToCommunityFm();
    void actionComplete();
}
