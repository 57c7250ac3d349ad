/*
 * Shows a list of post templates and sends the user to the editor screen that matches the chosen
 * one. On creation the activity reads the chosen plate, the topic and an optional hotel from the
 * launching intent. It then builds the list from template JSON cached under
 * "key_thread_template_info" and filters it by the topic's ctid. Tapping a row goes through
 * tabPlateClickListener to jump, which picks a screen by the row's type string and passes the
 * plate and topic on. The free-create button opens the advanced editor instead. One type opens an
 * upload screen for a result, and onActivityResult then opens the thread it returns.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.TabPlateAdapter;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.model.ThreadTemplateInfo;
import com.selmeria.zaltadex.model.entity.ChoosePlateBean;
import com.selmeria.zaltadex.model.entity.MapHotelBean;
import com.selmeria.zaltadex.model.entity.TabPlateTypeBean;
import com.selmeria.zaltadex.model.entity.TopicBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TabPlatePostActivity extends BaseActivity {

    @BindView(R.id.toolbar_left)
    RelativeLayout toolbarLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.banner)
    ImageView banner;
    @BindView(R.id.plateTypeList)
    RecyclerView plateTypeList;

    /**
     * Set once in getInitData. When true, the free-create click sends the hotel bean instead of
     * topicBean.
     */
    private boolean isHotelType = false;//是否是酒店帖子
    /**
     * Stays null unless the intent sets hotel_type to true, because the hotel extra is read only
     * in that case.
     */
    private MapHotelBean mapHotelBean;
    /**
     * May be null when the launcher passes no topic. If it is null, initView skips the ctid filter
     * and lists every template.
     */
    private TopicBean topicBean;
    private ChoosePlateBean choosePlateBean;
    private TabPlateAdapter tabPlateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_plate_post);
        ButterKnife.bind(this);
        // The intent must be read before initView, because the list filter uses topicBean.
        getInitData();
        initView();
    }

    /**
     * 获取数据
     */
    private void getInitData() {
        // A missing extra leaves its field null. Only topicBean is checked for null later; the
        // plate and hotel beans are passed on as they are.
        choosePlateBean = (ChoosePlateBean) getIntent().getSerializableExtra("ChoosePlateKey");
        isHotelType = getIntent().getBooleanExtra("hotel_type", false);
        topicBean = (TopicBean) getIntent().getSerializableExtra("topicBean");
        if (isHotelType) {
            mapHotelBean = (MapHotelBean) getIntent().getSerializableExtra("hotel");
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        try {
            List<TabPlateTypeBean> tabPlateTypeBeans = new ArrayList<>();
            String key_thread_template_info = FlyDaoManager.load("key_thread_template_info").getData();
            // If the cached string parses to null, the guard below skips the loop and an empty
            // list is shown.
            ThreadTemplateInfo threadTemplateInfo = new Gson().fromJson(key_thread_template_info, ThreadTemplateInfo.class);
            if (threadTemplateInfo != null && threadTemplateInfo.getVariables() != null && threadTemplateInfo.getVariables().getData() != null && !threadTemplateInfo.getVariables().getData().isEmpty()) {
                for (ThreadTemplateInfo.VariablesBean.DataBean dataBean : threadTemplateInfo.getVariables().getData()) {
                    // The filter applies only when both the topic's ctid and the entry's ctids are
                    // non-empty. contains is a plain substring test on the ctids string, so with
                    // ctids "3,15" a ctid of "15" keeps the entry and "7" drops it.
                    if (topicBean != null && !TextUtils.isEmpty(topicBean.getCtid()) && (!TextUtils.isEmpty(dataBean.getCtids()))) {
                        if (dataBean.getCtids().contains(topicBean.getCtid())) {
                            tabPlateTypeBeans.add(new TabPlateTypeBean(dataBean.getType(), dataBean.getName(), dataBean.getDesc(),
                                    dataBean.getTipsurl(), dataBean.getIcon_url(), dataBean.getSmallicon_url()));
                        }
                    } else {
                        // With no topic, an empty ctid, or an entry whose ctids is empty, the
                        // entry is kept without checking.
                        tabPlateTypeBeans.add(new TabPlateTypeBean(dataBean.getType(), dataBean.getName(), dataBean.getDesc(),
                                dataBean.getTipsurl(), dataBean.getIcon_url(), dataBean.getSmallicon_url()));
                    }

                }
            }
            // These steps come after the list is built. If loading or parsing throws, the catch
            // skips them and the RecyclerView gets no adapter.
            plateTypeList.setLayoutManager(new LinearLayoutManager(this));
            plateTypeList.setNestedScrollingEnabled(false);
            tabPlateAdapter = new TabPlateAdapter(tabPlateTypeBeans);
            tabPlateAdapter.setTabPlateClickListener(tabPlateClickListener);
            plateTypeList.setAdapter(tabPlateAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The row position is ignored; only the tapped bean's type decides where jump goes.
     */
    TabPlateAdapter.TabPlateClickListener tabPlateClickListener = (bean, position) -> jump(bean);

    /**
     * Every template branch gets the same bundle of plate and topic. The template editor cases
     * also add bundle_template_type, so one activity serves types 30 to 35.
     */
    private void jump(TabPlateTypeBean beanType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ChoosePlateKey", choosePlateBean);
        bundle.putSerializable("topicBean", topicBean);
        // The type strings come from the cached template data. Each matched case logs its own
        // analytics event before it starts its screen.
        switch (beanType.getType()) {
            case "12":
                MobclickAgent.onEvent(this, "forum_post_vote");
                jumpActivity(VotePostThreadActivity.class, bundle);
                break;
            case "13":
                MobclickAgent.onEvent(this, "forum_post_hotellite");
                // This branch does not use the prepared bundle. uploadImage builds its own bundle
                // with the topic and a "video" type, and waits for a result.
                uploadImage();
                break;
            case "30":
                MobclickAgent.onEvent(this, "forum_post_templet");
                bundle.putInt("bundle_template_type", 30);
                jumpActivity(TemplatePostThreadActivity.class, bundle);
                break;
            case "31":
                MobclickAgent.onEvent(this, "forum_post_hotel");
                bundle.putInt("bundle_template_type", 31);
                jumpActivity(TemplatePostThreadActivity.class, bundle);
                break;
            case "32":
                MobclickAgent.onEvent(this, "forum_post_restaurant");
                bundle.putInt("bundle_template_type", 32);
                jumpActivity(TemplatePostThreadActivity.class, bundle);
                break;
            case "33":
                MobclickAgent.onEvent(this, "forum_post_flight");
                bundle.putInt("bundle_template_type", 33);
                jumpActivity(TemplatePostThreadActivity.class, bundle);
                break;
            case "34":
                MobclickAgent.onEvent(this, "forum_post_lounge");
                bundle.putInt("bundle_template_type", 34);
                jumpActivity(TemplatePostThreadActivity.class, bundle);
                break;
            case "35":
                MobclickAgent.onEvent(this, "forum_post_card");
                // Stores post_card_new as "1" and commits it before the editor opens.
                SharedPreferencesString.getInstances().savaToString("post_card_new", "1");
                SharedPreferencesString.getInstances().commit();
                bundle.putInt("bundle_template_type", 35);
                jumpActivity(TemplatePostThreadActivity.class, bundle);
                break;
        }
        // Runs after every branch with the same bundle, including a type that matches no case.
        jumpActivitySetResult(bundle);
    }


    @OnClick({R.id.toolbar_left, R.id.ll_free_create, R.id.banner})
    public void click(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.toolbar_left:
                finish();
                break;
            case R.id.ll_free_create:
                MobclickAgent.onEvent(this, "forum_post_advanced");
                bundle = new Bundle();
                bundle.putSerializable("ChoosePlateKey", choosePlateBean);
                // The hotel path sends hotel_type and the hotel bean but not topicBean. The other
                // path sends only topicBean.
                if (isHotelType) {
                    bundle.putBoolean("hotel_type", isHotelType);
                    bundle.putSerializable("hotel", mapHotelBean);
                    jumpActivity(AdvancedPostThreadActivity.class, bundle);
                } else {
                    bundle.putSerializable("topicBean", topicBean);
                    jumpActivity(AdvancedPostThreadActivity.class, bundle);
                }
                // This screen finishes after opening the advanced editor, so pressing back there
                // does not return to this list.
                finish();
                break;
        }
    }


    private void uploadImage() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "video");
        bundle.putSerializable("topicBean", topicBean);
        // Request code 99 is the value onActivityResult checks to handle this upload's outcome.
        jumpActivityForResult(HotelUploadPictureActivity.class, bundle, 99);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and any other request code are ignored.
        if (resultCode == RESULT_OK && requestCode == 99) {
            if (data != null) {
                String tid = data.getStringExtra("tid");
                // A missing or empty tid opens no thread, but jumpActivitySetResult(null) still
                // runs for every OK result of request 99.
                if (!TextUtils.isEmpty(tid)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tid", tid);
                    jumpActivity(NormalThreadActivity.class, bundle);
                }
            }
            jumpActivitySetResult(null);
        }
    }

}
