/*
 * Shows a horizontal strip of deal items inside a feed row. The constructor sets a horizontal
 * linear layout manager and one item decoration. Each setData builds a new adapter over the item's
 * GoodPriceBean list, with a GoodPriceItemVH per entry. Item clicks are forwarded, as the tapped
 * bean's tid and its position, to the listener set by setStringClickListener.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.interfaces.OnItemStringClickListener;
import com.selmeria.zaltadex.model.GoodPriceBean;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.ui.view.RecyclerItemDecoration;

public class ThreadListGoodPriceVH extends BaseRecyclerVH<ThreadRecyclerItem> {
    private OnItemStringClickListener stringClickListener = null;


    private RecyclerView recycler;

    public ThreadListGoodPriceVH(View itemView) {
        super(itemView);
        recycler = itemView.findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(linearLayoutManager);
        // Added once in the constructor rather than in setData, because each addItemDecoration
        // call adds another decoration and rebinding would stack them.
        recycler.addItemDecoration(new RecyclerItemDecoration(
                10,
                0, true));
    }

    public void setStringClickListener(OnItemStringClickListener stringClickListener) {
        this.stringClickListener = stringClickListener;
    }

    @Override
    public void setData(ThreadRecyclerItem threadRecyclerItem) {
        // A null list returns early and leaves the previously attached adapter in place.
        if(threadRecyclerItem.getGoodPriceBeans()==null){
            return;
        }
        // A new adapter is built on every bind and replaces the old one through setAdapter below.
        CommonRecyclerVHAdapter<GoodPriceBean> commonRecyclerVHAdapter = new CommonRecyclerVHAdapter<GoodPriceBean>(
                threadRecyclerItem.getGoodPriceBeans(),R.layout.item_good_pirce_item){
            @Override
            public BaseRecyclerVH<GoodPriceBean> getVH(View view) {
                return new GoodPriceItemVH(view);
            }
        };
        commonRecyclerVHAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                 // The bean is looked up by position in the list captured at bind time. Any
                 // exception from the lookup or the callback is caught and dropped.
                 try {
                    if (stringClickListener != null) {
                        stringClickListener.onClick(view, threadRecyclerItem.getGoodPriceBeans().get(position).getTid() , position);
                    }
                 }catch (Exception e){}
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        // Turns off load-more and the bottom footer, so the strip shows only the given list.
        commonRecyclerVHAdapter.setLoadMore(false);
        commonRecyclerVHAdapter.setShowBottom(false);
        recycler.setAdapter(commonRecyclerVHAdapter);
    }
}
