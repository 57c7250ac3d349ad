/*
 * Runs the user's check-in history screen, which has a header of totals and a two-page pager for
 * photo memories and check-in records. It also has a bottom action button whose label and
 * visibility follow the selected page. onCreate binds the views, sets the toolbar and map-area
 * handlers, builds the pager and then asks for city check-in data. upDataTop fills the header and
 * stores the count that the map-area click tests. The bottom button and the choice dialog from
 * showBottomList lead to the upload screen or the map screen, depending on the page or the choice.
 */
package com.selmeria.zaltadex.ui.activity.user;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PagerIndicatorAdapter2;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.manager.HotelInfoManager;
import com.selmeria.zaltadex.model.PunchMapBean;
import com.selmeria.zaltadex.model.ResultBaseListBean;
import com.selmeria.zaltadex.model.TypeMode;
import com.selmeria.zaltadex.model.entity.PunchRecordResultBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.map.BaiduMapActivity;
import com.selmeria.zaltadex.ui.activity.writethread.HotelUploadPictureActivity;
import com.selmeria.zaltadex.ui.dialog.BottomListDialog;
import com.selmeria.zaltadex.ui.fragment.page.PunchMemoryFragment;
import com.selmeria.zaltadex.ui.fragment.page.PunchRecordFragment;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;
import com.selmeria.zaltadex.ui.view.ToolBar;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @function:打卡记录
 */
public class PunchRecordActivity extends BaseActivity {
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    ToolBar toolbar;
    @BindView(R.id.punchInfoLayout)
    View punchInfoLayout;
    @BindView(R.id.punchNum)
    TextView punchNum;
    @BindView(R.id.cityNum)
    TextView cityNum;
    @BindView(R.id.hotelNum)
    TextView hotelNum;
    @BindView(R.id.imageNum)
    TextView imageNum;
    @BindView(R.id.punch)
    View punch;
    @BindView(R.id.punchText)
    TextView punchText;
    @BindView(R.id.tabstrip)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private PagerIndicatorAdapter2 mViewPagerAdapter;
    private List<TypeMode> typeModeList;
    private ArrayList<Fragment> mListFragments;

    /**
     * Set only by upDataTop and tested with StringTools.isExist before the map screen opens; until
     * upDataTop runs it holds the string 0.
     */
    private String punchCount = "0";
    @BindView(R.id.mapFragment)
    LinearLayout mapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_record);
        // Binding must come before initView, which uses the bound toolbar, map area, pager and tab
        // strip.
        ButterKnife.bind(this);
        initView();
        loadMapData();
    }

    @OnClick(R.id.punch)
    public void click(View view) {
        if (view.getId() == R.id.punch) {
            // 友盟 打卡记录 打卡按钮
            MobclickAgent.onEvent(this, "record_sign_click");
            // Page 0 (photo memories) goes to the upload screen; any other page, or a null pager,
            // opens the map screen.
            if (mViewPager != null && mViewPager.getCurrentItem() == 0)
                uploadImage();
            else
                jumpActivity(BaiduMapActivity.class);
        }
    }

    public void showBottomBtn(boolean isShow) {
        // The null check covers calls made before binding or after unbind has cleared the field.
        if (punch != null)
            punch.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void loadMapData() {
        HotelInfoManager.getInstance().cityPunchList(new StringCallback() {
            @Override
            public void flySuccess(String result) {
                // Any parse failure is caught and only printed, including a null parsed result
                // that fails on getVariables.
                try {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
                    // PunchMapBean items rather than plain maps.
                    Type type = new TypeToken<ResultBaseListBean<PunchMapBean>>() {
                    }.getType();
                    ResultBaseListBean<PunchMapBean> cityPunchListResultBean = gson.fromJson(result, type);
                    cityPunchListResultBean.getVariables().getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void flyError() {
                super.flyError();
            }
        });
    }

    private void initView() {
        // The left toolbar action closes the screen; the right one only shows a toast saying the
        // feature is not open yet.
        toolbar.setLeftClickListener(view -> finish());
        toolbar.setRightClickListener(view -> ToastUtils.showToast("暂未开放，敬请期待"));
        mapFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringTools.isExist(punchCount)) {
                    MobclickAgent.onEvent(PunchRecordActivity.this, "record_map_click");
                    jumpActivity(PunchRecordMapActivity.class);
                }
            }
        });

        initPage();
    }


    private View getMarkerNoInfoView(PunchMapBean punchMapBean) {
        // Inflated with a null parent, so the root's layout params from map_marker_view are not
        // applied until the view is added to a parent.
        View view = LayoutInflater.from(this).inflate(R.layout.map_marker_view, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView text = (TextView) view.findViewById(R.id.text);
        TextView number = (TextView) view.findViewById(R.id.number);
        View bg = view.findViewById(R.id.bg);
        // The background is always hidden; the number shows only when getNum is not empty, e.g.
        // "3" is shown while null or "" hides the field.
        bg.setVisibility(View.GONE);
        if (TextUtils.isEmpty(punchMapBean.getNum()))
            number.setVisibility(View.GONE);
        else
            number.setText(punchMapBean.getNum());
        return view;
    }


    private void initPage() {
        typeModeList = new ArrayList<>();
        mListFragments = new ArrayList<>();
        // Titles and fragments are added in the same order, so index 0 pairs photo memories with
        // PunchMemoryFragment and index 1 pairs check-in records with PunchRecordFragment; the
        // casts in onPageSelected rely on that order.
        typeModeList.add(new TypeMode().setName("照片记忆"));
        typeModeList.add(new TypeMode().setName("打卡记录"));
        mListFragments.add(new PunchMemoryFragment());
        mListFragments.add(new PunchRecordFragment());
        mViewPagerAdapter = new PagerIndicatorAdapter2(getSupportFragmentManager(), mListFragments, typeModeList);
        mViewPager.setAdapter(mViewPagerAdapter);
        // A limit of 2 keeps both pages alive off screen, so neither fragment is rebuilt when the
        // tab changes.
        mViewPager.setOffscreenPageLimit(2);
        mTabStrip.setShouldExpand(true);
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 labels the button for sharing photos and any other page labels it for
                // checking in; on either page the button is hidden while that page's fragment
                // reports empty.
                if (position == 0) {
                    punchText.setText("晒照片");
                    PunchMemoryFragment punchMemoryFragment = (PunchMemoryFragment) mListFragments.get(0);
                    if (punchMemoryFragment.isEmpty())
                        showBottomBtn(false);
                    else
                        showBottomBtn(true);
                } else {
                    punchText.setText("打卡");
                    PunchRecordFragment punchRecordFragment = (PunchRecordFragment) mListFragments.get(position);
                    if (punchRecordFragment.isEmpty())
                        showBottomBtn(false);
                    else
                        showBottomBtn(true);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on the photo memories page, the page whose button click leads to uploadImage.
        mViewPager.setCurrentItem(0);
    }

    public void upDataTop(PunchRecordResultBean.VariablesBean.TotaldataBean totaldataBean) {
        // A null totals object leaves both the header and punchCount unchanged.
        if (totaldataBean == null)
            return;
        String num = totaldataBean.getNum();
        String hotelnum = totaldataBean.getHotelnum();
        String citynum = totaldataBean.getCitynum();
        String image = totaldataBean.getAttachnum();

        // Stored as received, before StringTools.emptyFlase, so the map-area check sees the server
        // value. For num "12" the header reads "12次", and the other counts get their own unit
        // suffix the same way.
        punchCount = num;
        punchNum.setText(String.format("%s次", StringTools.emptyFlase(num)));
        hotelNum.setText(String.format("%s家", StringTools.emptyFlase(hotelnum)));
        cityNum.setText(String.format("%s座", StringTools.emptyFlase(citynum)));
        imageNum.setText(String.format("%s张", StringTools.emptyFlase(image)));
    }

    public void showBottomList() {
        // Uses the same tag that show uses below, so any earlier dialog under that tag is handed
        // to removeDialogFragment first.
        removeDialogFragment("TAG_SHRE_BOTTOM");
        ArrayList<String> data = new ArrayList<>();
        data.add("传视频");
        data.add("传图片");
        BottomListDialog bottomListDialog = new BottomListDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("whether", false);
        bundle.putStringArrayList("data", data);
        bottomListDialog.setArguments(bundle);
        // Choices are matched by label text, so these strings must stay the same as the ones put
        // into data.
        bottomListDialog.setiClick((position, tags) -> {
            if (TextUtils.equals(tags, "传视频"))
                uploadVideo();
            else if (TextUtils.equals(tags, "传图片"))
                uploadImage();
        });
        bottomListDialog.show(getSupportFragmentManager(), "TAG_SHRE_BOTTOM");
    }

    private void uploadVideo() {
        // The upload screen gets its mode from the type entry of the bundle.
        Bundle bundle = new Bundle();
        bundle.putString("type", "video");
        jumpActivity(HotelUploadPictureActivity.class, bundle);
    }


    public void uploadImage() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "video");
        jumpActivity(HotelUploadPictureActivity.class, bundle);
    }


    /**
     * These lifecycle overrides only call super; no screen state is saved or released here.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
