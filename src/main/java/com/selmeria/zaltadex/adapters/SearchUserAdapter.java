/*
 * Shows user search results on top of CommonRecyclerVHAdapter, with SearchUserVH holders made in
 * getVH. It passes the search key to each holder and wires the add-friend, message, name and
 * avatar taps of each row to a single OnClickUserListener.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnClickUserListener;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.adapters.vh.SearchUserVH;
import com.selmeria.zaltadex.model.entity.SearchUserBean;

import java.util.List;

public class SearchUserAdapter extends CommonRecyclerVHAdapter<SearchUserBean> {
    /**
     * Null until setSearchKey is called, and passed to holders as is.
     */
    private String searchKey;

    public SearchUserAdapter(List<SearchUserBean> dataList, @LayoutRes int layoutId) {
        super(dataList, layoutId);
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        // Refreshes every row, so bound holders take the new key at their next bind.
        notifyDataSetChanged();
    }

    /**
     * Null until set; until then each tap handler does nothing.
     */
    private OnClickUserListener onClickUserListener = null;

    public void setOnClickUserListener(OnClickUserListener onClickUserListener) {
        this.onClickUserListener = onClickUserListener;
    }

    @Override
    public void initBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The current key is set, then the base class binds the row data. The click handlers are added afterwards.
        if (holder instanceof SearchUserVH) {
            ((SearchUserVH) holder).setSearchKey(searchKey);
        }
        super.initBindViewHolder(holder, position);
        if (holder instanceof SearchUserVH) {
            SearchUserVH vh = (SearchUserVH) holder;
            // A position past the list, or a null bean, returns before any tap handler is attached
            // for this bind.
            if (mDatas == null || mDatas.size() <= position) {
                return;
            }
            SearchUserBean bean = mDatas.get(position);
            if (bean == null) {
                return;
            }
            // Uid and name are captured at bind time, so each tap reports the user the row showed
            // when it was bound.
            final String uid = bean.getUid();
            final String userName = bean.getUsername();
            // The listener is read at tap time, so it may be set after rows are bound. The
            // add-friend tap always passes true and the bind-time position.
            vh.tvIsFriend.setOnClickListener(v -> {
                if (onClickUserListener != null) {
                    onClickUserListener.clickAddFriend(uid, position, true);
                }
            });
            vh.tvSendPrivateLetter.setOnClickListener(v -> {
                if (onClickUserListener != null) {
                    onClickUserListener.clickSendMsg(uid, userName);
                }
            });

            vh.tvUserName.setOnClickListener(v -> {
                if (onClickUserListener != null) {
                    onClickUserListener.clickName(uid, userName);
                }
            });
            vh.ivFace.setOnClickListener(v -> {
                if (onClickUserListener != null) {
                    onClickUserListener.clickFace(uid);
                }
            });
        }
    }

    @Override
    public BaseRecyclerVH<SearchUserBean> getVH(View itemView) {
        SearchUserVH searchUserVH = new SearchUserVH(itemView);
        // The key reaches a holder when the holder is created and again at each bind.
        searchUserVH.setSearchKey(searchKey);
        return searchUserVH;
    }
}
