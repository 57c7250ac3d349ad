/*
 * Inflates the map screen, looks up its search, hotel card, recycler and red-envelope views, and
 * sends taps on the hotel image, hotel info block, bottom view and red envelope to one click
 * handler. A tap on the hotel image or info block opens the hotel detail screen for
 * chooseMapHotelBean. A tap on the red envelope opens a share web page built from mapDialogBean.
 * Each of these does nothing while the bean it needs is null.
 */
package com.selmeria.zaltadex.ui.activity.map;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.MapPagerRecyclerAdapter;
import com.selmeria.zaltadex.model.ShareBean;
import com.selmeria.zaltadex.model.entity.MapDialogBean;
import com.selmeria.zaltadex.model.entity.MapHotelBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.thread.HotelInfoDetailsActivity;
import com.selmeria.zaltadex.ui.activity.web.ShareWebActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BaiduMapActivity extends BaseActivity implements View.OnClickListener {
    private String myLocationCity;
    TextView editSearch, textSearch, hotelName;
    TextView tvDistanceDescription, tvReport, tvQuestionAndAnswer, tvImages, signNumber, hotelSize, uploadTips;
    View bottomView, hotelInfo, bottomVisibilityView, hotelPage;
    ImageView hotelImage, redEnvelope;

    /**
     * Backing list for mapPagerRecyclerAdapter. The adapter below is built from this list at field
     * initialisation, so this declaration has to come before it, or the adapter would get null.
     */
    private List<MapHotelBean> mapPagerData = new ArrayList<>();
    private MapPagerRecyclerAdapter mapPagerRecyclerAdapter = new MapPagerRecyclerAdapter(mapPagerData);
    RecyclerView hotelRecycler;
    private boolean isFirstLoc = true;// 是否首次定位
    // 返回状态
    public static final int REQUESTCODE_CHOOSELOCATION = 1000;
    private boolean isResultCity = false;
    private boolean isForeign = false;

    private boolean isLocation = true;

    public static final String KEY_MAP_DIALOG_TIME = "key_map_dialog_time";
    /**
     * Source of the red-envelope share link. The red-envelope tap is ignored while this is null or
     * its URL is empty.
     */
    MapDialogBean mapDialogBean;
    private String chooseName;
    /**
     * Hotel whose details open on a tap of the hotel image or info block. While it is null, those
     * taps only log the analytics event.
     */
    private MapHotelBean chooseMapHotelBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_map);
        editSearch = (TextView) findViewById(R.id.editSearch);
        textSearch = (TextView) findViewById(R.id.textSearch);
        bottomView = findViewById(R.id.bottomView);
        hotelName = (TextView) findViewById(R.id.hotelName);
        tvDistanceDescription = (TextView) findViewById(R.id.tvDistanceDescription);
        tvReport = (TextView) findViewById(R.id.tvReport);
        tvQuestionAndAnswer = (TextView) findViewById(R.id.tvQuestionAndAnswer);
        tvImages = (TextView) findViewById(R.id.tvImages);
        hotelImage = (ImageView) findViewById(R.id.hotelImage);
        signNumber = (TextView) findViewById(R.id.signNumber);
        hotelSize = (TextView) findViewById(R.id.hotelSize);
        bottomVisibilityView = findViewById(R.id.bottomVisibilityView);

        hotelPage = findViewById(R.id.hotelPage);
        hotelInfo = findViewById(R.id.hotelInfo);
        hotelRecycler = (RecyclerView) findViewById(R.id.hotelRecycler);
        uploadTips = (TextView) findViewById(R.id.uploadTips);
        redEnvelope = (ImageView) findViewById(R.id.redEnvelope);

        // All four views use this activity as their listener, so onClick tells them apart by view
        // id. bottomView has no case there, so a tap on it does nothing.
        hotelImage.setOnClickListener(this);
        bottomView.setOnClickListener(this);
        hotelInfo.setOnClickListener(this);
        redEnvelope.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The image and the info block fall through to the same branch. The analytics event is
            // sent before the null check, so it is counted even when no hotel has been chosen.
            case R.id.hotelImage://酒店详情界面
            case R.id.hotelInfo://酒店详情界面
                MobclickAgent.onEvent(this, "map_hotelDetail_click");
                if (chooseMapHotelBean != null) {
                    Bundle b = new Bundle();
                    b.putString("hotelId", chooseMapHotelBean.getId());
                    jumpActivity(HotelInfoDetailsActivity.class, b);
                }
                break;
            case R.id.redEnvelope:
                if (mapDialogBean != null && !TextUtils.isEmpty(mapDialogBean.getDaka_hongbao_url())) {
                    // Copies the red-envelope description, URL, title and image into one
                    // ShareBean. It is passed whole as the serializable extra "data".
                    ShareBean shareBean = new ShareBean();
                    shareBean.setDesc(mapDialogBean.getDaka_hongbao_url_desc());
                    shareBean.setShareUrl(mapDialogBean.getDaka_hongbao_url());
                    shareBean.setTitle(mapDialogBean.getDaka_hongbao_url_title());
                    shareBean.setImageUrl(mapDialogBean.getDaka_hongbao_url_img());
                    Bundle b = new Bundle();
                    b.putSerializable("data", shareBean);
                    jumpActivity(ShareWebActivity.class, b);
                }
                break;
        }
    }

}
