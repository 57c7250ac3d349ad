/*
 * Shows a new-user page about hotel and airline memberships. Two buttons open fixed web pages, and
 * two PromotionCheatsLayout blocks are filled at once from bundled asset JSON. Two DataCardView
 * horizontal lists are filled later from the newUserReadMust response. Taps on the promotion
 * blocks come back through tabClick and itemClick, which log a tid parameter and open the URL in
 * SystemWebActivity. A tap on a data card logs the item id and calls jump, which picks a share web
 * screen or a thread screen by item type. A null item or a "more" tap instead sends
 * hotelmembershipurl or creditcardurl to jumpWeb. Those two URLs are instance fields set at
 * construction, before initView runs.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.model.DataCardItemBean;
import com.selmeria.zaltadex.model.PromotionCheatsBean;
import com.selmeria.zaltadex.model.ReadMustBean;
import com.selmeria.zaltadex.model.ShareBean;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.web.ShareWebActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.view.DataCardView;
import com.selmeria.zaltadex.ui.view.PromotionCheatsLayout;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.tools.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class NewUserHotelFragment extends BaseFragment implements PromotionCheatsLayout.OnPromotionCheatsClickListener {

    /**
     * All four views are found in initView. The promotion layouts get data at once, while the data
     * cards get data only when the request succeeds.
     */
    PromotionCheatsLayout pclHotel, pclFlyer;
    DataCardView dcvHotel, dcvFlyer;


    View fl_btn1, fl_btn2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_user_hotel, container, false);
        initView(view);
        return view;
    }


    private void initView(View view) {

        pclHotel = view.findViewById(R.id.pcl_hotel);
        pclFlyer = view.findViewById(R.id.pcl_flyer);
        dcvHotel = view.findViewById(R.id.dcv_hotel);
        dcvFlyer = view.findViewById(R.id.dcv_flyer);


        fl_btn1 = view.findViewById(R.id.fl_btn1);
        fl_btn2 = view.findViewById(R.id.fl_btn2);
//  地址
        fl_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpWebActivity(HttpUrlUtils.HttpRequest.getNewHostPath() + "/forum.php?mod=collection&action=view&ctid=1070");
            }
        });
        fl_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpWebActivity(HttpUrlUtils.HttpRequest.getNewHostPath() + "/thread-3756252-1-1.html");
            }
        });

        // Both cards share the same list type and an enabled "more" label. The hotel card's links
        // use hotelmembershipurl, and the airline card's links use creditcardurl.
        dcvHotel.setListType(1);
        dcvHotel.setTitle("热门酒店会籍卡");
        dcvHotel.setTvDesc("");
        dcvHotel.setMore("查看更多", true);
        dcvFlyer.setListType(1);
        dcvFlyer.setTitle("热门航空会籍卡");
        dcvFlyer.setTvDesc("");
        dcvFlyer.setMore("查看更多", true);

        // The event is logged before the URL check, so it is recorded even when nothing opens.
        dcvFlyer.setMoreClickListener(v -> {
            FinalUtils.statisticalEvent(getActivity(), "newbie_airlineMembershipMore_click");

            if (TextUtils.isEmpty(creditcardurl)) {
                return;
            }

            jumpWeb(creditcardurl);

        });
        dcvHotel.setMoreClickListener(v -> {
            FinalUtils.statisticalEvent(getActivity(), "newbie_hotelMembershipMore_click");

            if (TextUtils.isEmpty(hotelmembershipurl)) {
                return;
            }

            jumpWeb(hotelmembershipurl);
        });

        // Both assets are read and parsed synchronously during view creation, so these two blocks
        // show content without the network request.
        String stringHotel = FileUtil.getAssetJson("new_user_hotel_data.json");
        String stringFlyer = FileUtil.getAssetJson("new_user_fly_data.json");
        Gson gson = new Gson();
        PromotionCheatsBean hostelBean = gson.fromJson(stringHotel, PromotionCheatsBean.class);
        PromotionCheatsBean flyerBean = gson.fromJson(stringFlyer, PromotionCheatsBean.class);
        pclHotel.setData(hostelBean);
        pclFlyer.setData(flyerBean);
        // The fragment handles taps for both layouts. The isHotel flag is passed back, but neither
        // handler reads it.
        pclFlyer.setOnPromotionCheatsClickListener(this);
        pclHotel.setOnPromotionCheatsClickListener(this);


        // A null item is treated like the "more" link and logs the same event. For a real item,
        // the id is always logged under the "gid" key, whatever its itemtype, before jump routes
        // it.
        dcvHotel.setItemOnClickListener((view1, position, data) -> {

            if (null == data) {
                FinalUtils.statisticalEvent(getActivity(), "newbie_hotelMembershipMore_click");
                if (TextUtils.isEmpty(hotelmembershipurl)) {
                    return;
                }

                jumpWeb(hotelmembershipurl);
                return;
            }
            FinalUtils.statisticalEvent(getActivity(), "newbie_hotelMembershipCard_click", "gid", data.getId());
            jump(data.getItemtype(), data.getId());
        });
        dcvFlyer.setItemOnClickListener((view1, position, data) -> {

            if (null == data) {
                FinalUtils.statisticalEvent(getActivity(), "newbie_airlineMembershipMore_click");
                if (TextUtils.isEmpty(creditcardurl)) {
                    return;
                }

                jumpWeb(creditcardurl);
                return;
            }
            FinalUtils.statisticalEvent(getActivity(), "newbie_airlineMembershipCard_click", "gid", data.getId());
            jump(data.getItemtype(), data.getId());
        });

        // Both response lists use the HotelmembershipBean type, so both go through hotelData. A
        // missing list becomes an empty list, not null.
        ThreadPostManager.getInstance().newUserReadMust(new StringCallback() {
            @Override
            public void flySuccess(String data) {
                ReadMustBean bean = JsonUtils.jsonToDataBean(data, "data", ReadMustBean.class).getDataBean();
                if (bean == null) return;
                List<ReadMustBean.HotelmembershipBean> hotel = bean.getHotel();
                List<ReadMustBean.HotelmembershipBean> airplane = bean.getAirplane();

                dcvHotel.setHorizontalData(hotelData(hotel));
                dcvFlyer.setHorizontalData(hotelData(airplane));
            }
        });

    }

    /**
     * Both URLs already include fromapp=1 and are built once per fragment instance from the host
     * path at that moment.
     */
    private String hotelmembershipurl = HttpUrlUtils.HttpRequest.getNewHostPath() + "/plugin.php?id=membership&typeid=1&fromapp=1";

    private String creditcardurl = HttpUrlUtils.HttpRequest.getNewHostPath() + "/plugin.php?id=membership&typeid=2&fromapp=1";

    /**
     * Empty URLs and a detached fragment are ignored. This starts the activity directly with
     * FLAG_ACTIVITY_NEW_TASK instead of using jumpActivity. Appending "&fromapp=1" assumes the URL
     * already has a query string.
     */
    public void jumpWeb(String jumpUrl) {
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), SystemWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", jumpUrl + "&fromapp=1");
        getActivity().startActivity(intent);
    }


    /**
     * "sid" and "gid" build a ShareBean whose share URL embeds the id and open ShareWebActivity
     * with it under "data". "tid" and "aid" pass the id under the same key name to
     * NormalThreadActivity. Any other type does nothing. type must be non-null, because a Java
     * switch on a null String throws NullPointerException.
     */
    public void jump(String type, String id) {
        Bundle bundle = new Bundle();

        switch (type) {
            case "sid":
                ShareBean shareCard = new ShareBean();
                shareCard.setDesc("专业的申卡用卡攻略心得，就在飞客");
                shareCard.setShareUrl(HttpUrlUtils.HttpRequest.getNewHostPath() + "/plugin.php?id=creditcard&mod=view&sid=" + id + "&fromapp=1");
                shareCard.setTitle("专业的申卡用卡攻略心得，就在飞客");
                shareCard.setImageUrl("");
                bundle.putSerializable("data", shareCard);
                jumpActivity(ShareWebActivity.class, bundle);
                break;
            case "tid":
                bundle.putString("tid", id);
                jumpActivity(NormalThreadActivity.class, bundle);
                break;
            case "aid":

                bundle.putString("aid", id);
                jumpActivity(NormalThreadActivity.class, bundle);
                break;
            case "gid":
                ShareBean shareBean = new ShareBean();
                shareBean.setDesc("专业的会籍库攻略心得，就在飞客");
                shareBean.setShareUrl(HttpUrlUtils.HttpRequest.getNewHostPath() + "/plugin.php?id=membership&mod=view&gid=" + id + "&fromapp=1");
                shareBean.setTitle("专业的会籍库攻略心得，就在飞客");
                shareBean.setImageUrl("");
                bundle.putSerializable("data", shareBean);
                jumpActivity(ShareWebActivity.class, bundle);

                break;
        }
    }

    /**
     * 酒店
     */
    private List<DataCardItemBean> hotelData(List<ReadMustBean.HotelmembershipBean> dataBean) {
        // Returns an empty list for null input. Each bean becomes one item built from its first
        // image, membership name, item id and item type. cardSize is set to the number of photo
        // URLs only when that list is non-null; otherwise the item keeps its default.
        List<DataCardItemBean> hotels = new ArrayList<>();
        if (dataBean == null) return hotels;
        for (ReadMustBean.HotelmembershipBean bean : dataBean) {
            DataCardItemBean hotelData = new DataCardItemBean(bean.getFristImage(),
                    bean.getMembership_name(), bean.getItemid(), bean.getItemtype());
            if (bean.getCardPhotoUrl() != null) {
                hotelData.setCardSize(bean.getCardPhotoUrl().size());
            }
            hotels.add(hotelData);
        }
        return hotels;
    }

    /**
     * 信用卡
     */
    private List<DataCardItemBean> cardData(List<ReadMustBean.CreditcardBean> dataBean) {
        List<DataCardItemBean> cards = new ArrayList<>();
        if (dataBean == null) return cards;
        for (ReadMustBean.CreditcardBean bean : dataBean) {
            DataCardItemBean cardItem = new DataCardItemBean(bean.getCardPhotoUrl(),
                    bean.getCardNameFull(), bean.getItemid(), bean.getItemtype());
            cardItem.setCount(Integer.valueOf(bean.getCount()));
            cardItem.setScore(bean.getScore());
            cards.add(cardItem);
        }
        return cards;
    }

    //    首次使用 热门卡片和常见问题点击
    @Override
    public void tabClick(boolean isHotel, String url, int positon) {
        // getUrlParam may find no tid, but the event is still logged with whatever value it
        // returns, and then the URL opens under the "url" key.
        if (TextUtils.isEmpty(url)) return;
        String tid = DataUtils.getUrlParam(url, "tid");
        FinalUtils.statisticalEvent(getActivity(), "newbie_frequentList_click", "tid", tid);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        jumpActivity(SystemWebActivity.class, bundle);
    }

    @Override
    public void itemClick(boolean isHotel, String url, int position) {
        // This logs the same event name as tabClick, so analytics cannot tell the two kinds of tap
        // apart.
        if (TextUtils.isEmpty(url)) return;
        String tid = DataUtils.getUrlParam(url, "tid");
        FinalUtils.statisticalEvent(getActivity(), "newbie_frequentList_click", "tid", tid);

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        jumpActivity(SystemWebActivity.class, bundle);
    }
}
