/*
 * Draws the start page of a search from local and handed-over data. History is read from the
 * SearchHistoryHelper store when the view is built and again after clearing; the activity pushes
 * later history, default words, hot words and the ad through the ISearchInitFm callbacks. History
 * and default words are drawn as rows by showWords, and hot words go into a RecyclerView whose
 * adapter is rebuilt on each call. Every tap ends in search(), which hands the word back to the
 * hosting activity.
 */
package com.selmeria.zaltadex.ui.activity.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.adapters.vh.HotwordVH;
import com.selmeria.zaltadex.dal.SearchHistoryHelper;
import com.selmeria.zaltadex.model.entity.AdvertBean;
import com.selmeria.zaltadex.model.entity.HotKeyBean;
import com.selmeria.zaltadex.model.entity.SearchHistoryBean;
import com.selmeria.zaltadex.ui.activity.interfaces.ISearchInitFm;
import com.selmeria.zaltadex.ui.activity.interfaces.IThreadSearch;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索初始页: shown before a search, it sends no request. It lists the search history (newest
 * first, with a clear action), the default and hot words and an ad as the activity hands them
 * over. Tapping a word fills the search box and searches it.
 */
public class SearchInitFragment extends BaseFragment implements ISearchInitFm {

    /**
     * Created in onCreateView, so the clear action and the first history load depend on the view
     * having been built.
     */
    private SearchHistoryHelper historyHelper;
    private View historyLayout, defaultLayout, hotLayout;
    private LinearLayout historyList, defaultList;
    private RecyclerView hotList;
    private ImageView advView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_init, container, false);
        historyLayout = view.findViewById(R.id.search_init_history_layout);
        historyList = view.findViewById(R.id.search_init_history);
        defaultLayout = view.findViewById(R.id.search_init_default_layout);
        defaultList = view.findViewById(R.id.search_init_default);
        hotLayout = view.findViewById(R.id.search_init_hot_layout);
        hotList = view.findViewById(R.id.search_init_hot);
        hotList.setLayoutManager(new LinearLayoutManager(getContext()));
        advView = view.findViewById(R.id.search_init_adv);
        // History lives in this local helper; the fragment only reads it and clears it.
        historyHelper = new SearchHistoryHelper(getContext());
        // Deleting and then reading back shows the now-empty history, which hides the history
        // section through showWords.
        view.findViewById(R.id.search_init_clear).setOnClickListener(v -> {
            historyHelper.deleteSearchHistory();
            callbackSearchHistoryData(historyHelper.getSearchHistoryList());
        });
        // The first history draw comes from local storage; later updates come from the activity.
        callbackSearchHistoryData(historyHelper.getSearchHistoryList());
        return view;
    }

    @Override
    public void callbackSearchHistoryData(List<SearchHistoryBean> data) {
        // The activity may call before onCreateView has run. Until then there are no views to
        // fill, and the data is dropped.
        if (historyList == null) {
            return;
        }
        List<String> words = new ArrayList<>();
        if (data != null) {
            for (SearchHistoryBean bean : data) {
                words.add(bean.getKeyword());
            }
        }
        showWords(historyLayout, historyList, words);
    }

    @Override
    public void callbackHotKeyData(List<HotKeyBean.Hotword> data) {
        // An empty or null list hides the hot section and keeps whatever adapter was set before.
        WidgetUtils.setVisible(hotLayout, !DataUtils.isEmpty(data));
        if (DataUtils.isEmpty(data)) {
            return;
        }
        CommonRecyclerVHAdapter<HotKeyBean.Hotword> adapter = new CommonRecyclerVHAdapter<HotKeyBean.Hotword>(data, R.layout.item_search_hot_word) {
            @Override
            public BaseRecyclerVH<HotKeyBean.Hotword> getVH(View itemView) {
                return new HotwordVH(itemView);
            }
        };
        // The hot words are one fixed list, so paging and the footer row are turned off.
        adapter.setLoadMore(false);
        adapter.setShowBottom(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Uses the list passed to this call, which is the same one the adapter shows.
                search(data.get(position).getKeyword());
            }

            // Long presses do nothing.
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        hotList.setAdapter(adapter);
    }

    @Override
    public void callbackDefaultWordData(List<HotKeyBean.Hotword> data) {
        List<String> words = new ArrayList<>();
        if (data != null) {
            for (HotKeyBean.Hotword word : data) {
                words.add(word.getKeyword());
            }
        }
        showWords(defaultLayout, defaultList, words);
    }

    @Override
    public void callAdv(AdvertBean data) {
        // A null ad hides the image, and the previous click listener stays on the hidden view.
        WidgetUtils.setVisible(advView, data != null);
        if (data != null) {
            GlideAppUtils.displayImage(advView, data.getImg_path(), R.drawable.def_face);
            // Tapping the ad opens its url in the in-app web page.
            advView.setOnClickListener(v -> jumpWebActivity(data.getUrl()));
        }
    }

    /** One row per word; the section shows only when there are words. */
    private void showWords(View layout, LinearLayout list, List<String> words) {
        // Clearing first makes each call replace the rows rather than append to them.
        list.removeAllViews();
        for (String word : words) {
            // Inflated without attaching, then added, so each row takes its layout params from the
            // list.
            TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_search_init_word, list, false);
            tv.setText(word);
            tv.setOnClickListener(v -> search(word));
            list.addView(tv);
        }
        // The section is shown only when the list has words, so an empty or null input hides it.
        WidgetUtils.setVisible(layout, !words.isEmpty());
    }

    /** Fills the search box with the word and searches it, as the keyboard's search key does. */
    private void search(String word) {
        // The two checks are independent: the box is filled only if the activity implements
        // IThreadSearch, and the search runs only if it is a SearchBaseActivity.
        if (getActivity() instanceof IThreadSearch) {
            ((IThreadSearch) getActivity()).setEtText(word);
        }
        if (getActivity() instanceof SearchBaseActivity) {
            ((SearchBaseActivity) getActivity()).gotoSearch(word);
        }
    }
}
