/*
 * Shows a new-user guide page with three parts: two shortcut buttons that open fixed forum
 * collection pages in a web screen, a two-row horizontal grid of cards, and a vertical list of
 * discussion entries that does not scroll. Both lists are filled only after the newUserReadMust
 * request succeeds. Its "data" field is parsed into a ReadMustBean, and the bean's miji and
 * mythreads lists are mapped by mijiData and myThreadsData into NewUserCardRecommendBean items,
 * which go to fresh adapters. The fragment is the item listener for both adapters, so every tap in
 * either list reaches onClick. onClick logs analytics for the tid or ztid parameter of the item's
 * URL and then opens that URL in SystemWebActivity.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.NewUserCardAdapter;
import com.selmeria.zaltadex.adapters.NewUserRecommendAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemStringClickListener;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.model.NewUserCardRecommendBean;
import com.selmeria.zaltadex.model.ReadMustBean;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.view.RecyclerItemDecoration;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.WebViewUtils;
import com.selmeria.zaltadex.utils.tools.FileUtil;
import com.selmeria.zaltadex.utils.tools.GsonTools;

import java.util.ArrayList;
import java.util.List;

public class NewUserCardFragment extends BaseFragment implements OnItemStringClickListener {
    /**
     * Views are assigned in initView. The adapters stay null until loadDataRecycler runs inside
     * the request callback.
     */
    RecyclerView recyclerCard, recyclerRecommend;
    NewUserCardAdapter cardAdapter;
    NewUserRecommendAdapter recommendAdapter;

    View fl_btn1, fl_btn2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_user_card, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        recyclerCard = view.findViewById(R.id.recycler_card);
        recyclerRecommend = view.findViewById(R.id.recycler_recommend);
        fl_btn1 = view.findViewById(R.id.fl_btn1);
        fl_btn2 = view.findViewById(R.id.fl_btn2);
//  地址
        fl_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host part comes from getNewHostPath at click time, not when the view is
                // built.
                jumpWebActivity(HttpUrlUtils.HttpRequest.getNewHostPath() + "/forum.php?mod=collection&action=view&ctid=1071");
            }
        });
        fl_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpWebActivity(HttpUrlUtils.HttpRequest.getNewHostPath() + "/forum.php?mod=collection&action=view&ctid=1072");
            }
        });


        // With span count 2 and horizontal orientation, the spans become rows, so items fill two
        // rows and scroll sideways; for example, 5 items lay out as columns of 2, 2 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerCard.setLayoutManager(gridLayoutManager);
        recyclerCard.addItemDecoration(new RecyclerItemDecoration(8, 2, true));

        // Returning false from canScrollVertically stops this list from scrolling vertically by
        // itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerRecommend.setLayoutManager(linearLayoutManager);
        recyclerRecommend.addItemDecoration(new RecyclerItemDecoration(10, 1));

        // Only flySuccess is handled. When the parsed bean is null, the callback returns and
        // neither recycler gets an adapter.
        ThreadPostManager.getInstance().newUserReadMust(new StringCallback() {
            @Override
            public void flySuccess(String data) {
                ReadMustBean bean = JsonUtils.jsonToDataBean(data, "data", ReadMustBean.class).getDataBean();
                if (bean == null) return;
                List<ReadMustBean.Miji> miji = bean.getMiji();
                List<ReadMustBean.MyThreads> mythreads = bean.getMythreads();
                loadDataRecycler(miji, mythreads);
            }
        });
    }


    /**
     * Each call builds new adapters instead of updating existing ones, and the listeners are
     * attached after each adapter is set.
     */
    private void loadDataRecycler(List<ReadMustBean.Miji> dataBean, List<ReadMustBean.MyThreads> mythreads) {
        cardAdapter = new NewUserCardAdapter(mijiData(dataBean));
        recyclerCard.setAdapter(cardAdapter);

        recommendAdapter = new NewUserRecommendAdapter(myThreadsData(mythreads));
        recyclerRecommend.setAdapter(recommendAdapter);

        cardAdapter.setOnItemStringClickListener(this);
        recommendAdapter.setOnItemStringClickListener(this);
    }

    /**
     * 秘籍
     */
    private List<NewUserCardRecommendBean> mijiData(List<ReadMustBean.Miji> miji) {
        // A non-empty server list is mapped in order. A null or empty list falls back to the
        // bundled asset new_user_card_data.json, so this method returns whatever GsonTools
        // produces from that asset.
        if (miji != null && miji.size() != 0) {
            List<NewUserCardRecommendBean> data = new ArrayList<>();
            int urlId = 1;
            for (ReadMustBean.Miji mijiData : miji) {
                NewUserCardRecommendBean cardRecommendBean = new NewUserCardRecommendBean();
                cardRecommendBean.setTitle(mijiData.getTitle());
                cardRecommendBean.setClickUrl(mijiData.getUrl());
                cardRecommendBean.setDesc(mijiData.getDesc());
                cardRecommendBean.setNum(mijiData.getNum());
                // urlId starts at 1 and goes up once per entry, so three entries get
                // ic_card_card1, ic_card_card2 and ic_card_card3.
                cardRecommendBean.setImageUrl("ic_card_card" + urlId);
                data.add(cardRecommendBean);
                urlId++;
            }
            return data;
        } else {
            String assetJson = FileUtil.getAssetJson("new_user_card_data.json");
            return GsonTools.jsonToList(assetJson, NewUserCardRecommendBean.class);
        }

    }

    /**
     * 广场讨论
     */
    private List<NewUserCardRecommendBean> myThreadsData(List<ReadMustBean.MyThreads> mythreads) {
        // Unlike mijiData, this has no asset fallback: a null or empty list returns null, and that
        // null is passed straight to NewUserRecommendAdapter.
        if (mythreads != null && mythreads.size() != 0) {
            List<NewUserCardRecommendBean> data = new ArrayList<>();
            for (ReadMustBean.MyThreads threadsData : mythreads) {
                NewUserCardRecommendBean cardRecommendBean = new NewUserCardRecommendBean();
                cardRecommendBean.setTitle(threadsData.getTitle());
                cardRecommendBean.setNum(threadsData.getDiynum());
                cardRecommendBean.setImageUrl(threadsData.getPic());
                cardRecommendBean.setId(threadsData.getId());
                // The click URL is the FLYER_CARD_TOPIC prefix plus the thread id, passed through
                // addTokenNewFromAppUrl.
                cardRecommendBean.setClickUrl(WebViewUtils.addTokenNewFromAppUrl(HttpUrlUtils.HtmlUrl.FLYER_CARD_TOPIC + threadsData.getId()));
                data.add(cardRecommendBean);
            }
            return data;
        }
        return null;
    }

    @Override
    public void onClick(View view, String data, int position) {
        // Empty URLs are ignored. The tid and ztid checks are independent, so a URL carrying both
        // parameters logs two events before the page opens.
        if (TextUtils.isEmpty(data)) return;
        String tid = DataUtils.getUrlParam(data, "tid");
        String ztid = DataUtils.getUrlParam(data, "ztid");

        if (!TextUtils.isEmpty(tid)) {
            FinalUtils.statisticalEvent(getActivity(), "newbie_cardList_click", "tid", tid);
        }
        if (!TextUtils.isEmpty(ztid)) {
            FinalUtils.statisticalEvent(getActivity(), "newbie_creditcardCollection_click", "zid", ztid);
        }
        // The tapped item's URL is passed unchanged under the "url" key.
        Bundle bundle = new Bundle();
        bundle.putString("url", data);
        jumpActivity(SystemWebActivity.class, bundle);
    }
}
