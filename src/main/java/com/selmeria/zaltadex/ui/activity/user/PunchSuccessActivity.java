/*
 * Shows the result of a successful punch from the PunchBean passed as the data extra: reward,
 * upload tips, a three-column grid of attached photos and highlighted counts of punches, cities
 * and hotels. Reading the extra also launches DeclareActivity on top when the bean carries a punch
 * id, before this screen fills its views. Tapping a photo opens the picture viewer on full-size
 * image names paired with hotel names. The image button opens the hotel upload screen in video
 * mode and closes this one.
 */
package com.selmeria.zaltadex.ui.activity.user;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.ImageRcAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.model.PunchBean;
import com.selmeria.zaltadex.model.PunchMemoryBean;
import com.selmeria.zaltadex.model.entity.MapHotelBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.thread.ThreadPictureActivity;
import com.selmeria.zaltadex.ui.activity.writethread.DeclareActivity;
import com.selmeria.zaltadex.ui.activity.writethread.HotelUploadPictureActivity;
import com.selmeria.zaltadex.ui.view.RecyclerItemDecoration;
import com.selmeria.zaltadex.ui.view.ToolBar;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PunchSuccessActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    ToolBar toolbar;
    @BindView(R.id.photoRecycler)
    RecyclerView photoRecycler;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvHotel)
    TextView tvHotel;
    @BindView(R.id.tvPunch)
    TextView tvPunch;
    @BindView(R.id.layoutCity)
    LinearLayout layoutCity;
    @BindView(R.id.layoutHotel)
    LinearLayout layoutHotel;
    @BindView(R.id.layoutPunch)
    LinearLayout layoutPunch;
    @BindView(R.id.bonus)
    TextView bonus;
    @BindView(R.id.uploadTips)
    TextView uploadTips;
    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.imageTv)
    TextView imageTv;
    @BindView(R.id.image_btn)
    LinearLayout imageBtn;

    /**
     * Null when the intent has no data extra; initView and the image button check for that.
     */
    PunchBean punchBean;
    private String dakaId = "";
    private String hname = "";
    /**
     * Parallel lists: entry i of each belongs to the same attachment, so the viewer can pair an
     * image with its hotel by position.
     */
    ArrayList<String> images = new ArrayList<>();
    ArrayList<String> hotelNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_success);
        ButterKnife.bind(this);
        getInitData();
        initView();
    }

    private void getInitData() {
        punchBean = (PunchBean) getIntent().getSerializableExtra("data");
        if (punchBean != null) {
            dakaId = punchBean.getDaka_id();
            hname = punchBean.getShorttitle();
        }
        // Runs before initView, so DeclareActivity opens on top while this screen still builds its
        // views underneath.
        jump();
    }

    private void jump() {
        // Only a punch id accepted by StringTools.isExist starts the declare screen, with the id
        // and the short title as extras.
        if (StringTools.isExist(dakaId)) {
            Bundle bundle = new Bundle();
            bundle.putString("dakaId", dakaId);
            bundle.putString("hname", hname);
            jumpActivity(DeclareActivity.class, bundle);
        }
    }

    private void initView() {
        // Both toolbar buttons close the screen; only the right one logs an analytics event.
        toolbar.setLeftClickListener(view -> finish());

        toolbar.setRightClickListener(view -> {
            MobclickAgent.onEvent(this, "sign_complete_click");
            finish();
        });

        // Without a bean the toolbar still works, but the texts keep their layout values and the
        // photo grid gets no adapter.
        if (punchBean == null) {
            return;
        }
        bonus.setText(String.format("威望+%s", punchBean.getRewardcredit()));
        uploadTips.setText(punchBean.getDakasigndisplay());

        initPhotoRecycler();

        // Missing sign data leaves the three count lines as laid out.
        if (punchBean.getSigndata() == null) {
            return;
        }
        // Each line passes the full sentence and its number as the key; for example, a num of 12
        // gives 已打卡12次 with key 12.
        WidgetUtils.setHighLightKey(tvPunch, "已打卡" + punchBean.getSigndata().getNum() + "次", punchBean.getSigndata().getNum());
        WidgetUtils.setHighLightKey(tvCity, "已打卡" + punchBean.getSigndata().getCitynum() + "座城市", punchBean.getSigndata().getCitynum());
        WidgetUtils.setHighLightKey(tvHotel, "已打卡" + punchBean.getSigndata().getHotelnum() + "家酒店", punchBean.getSigndata().getHotelnum());
    }

    private void initPhotoRecycler() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        photoRecycler.setLayoutManager(gridLayoutManager);
        if (punchBean != null) {
            List<PunchMemoryBean.AttachmentsBean> attachmentsBeans = new ArrayList<>();
            List<PunchBean.Attachment> attachments = punchBean.getNewattachments();
            // Cleared first so both lists hold only this bean's attachments.
            images.clear();
            hotelNames.clear();
            for (PunchBean.Attachment attachment : attachments) {
                // The grid adapter gets each filename unchanged; only the viewer list is rewritten
                // below.
                PunchMemoryBean.AttachmentsBean bean = new PunchMemoryBean.AttachmentsBean();
                bean.setFilename(attachment.getFilename());
                attachmentsBeans.add(bean);

                // The picture viewer gets the "!o" variant of each image
                String name = attachment.getFilename();
                // Known size suffixes map to !o, for example a.jpg!s becomes a.jpg!o, and names
                // with no known suffix pass through. String.replace swaps every occurrence of the
                // suffix text, not only the trailing one.
                if (name.endsWith("!k")) {
                    name = name.replace("!k", "!o");
                } else if (name.endsWith("!o")) {
                    name = name.replace("!o", "!o");
                } else if (name.endsWith("!s")) {
                    name = name.replace("!s", "!o");
                } else if (name.endsWith("!t")) {
                    name = name.replace("!t", "!o");
                }
                images.add(name);
                hotelNames.add(attachment.getHotelname());
            }
            ImageRcAdapter adapter = new ImageRcAdapter(attachmentsBeans);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Bundle bundle = new Bundle();
                    // The viewer receives the same lists and the tapped position, which indexes
                    // both.
                    bundle.putStringArrayList("urlList", images);
                    bundle.putStringArrayList("nameList", hotelNames);
                    bundle.putInt("pos", position);
                    jumpActivity(ThreadPictureActivity.class, bundle);
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
            // initPhotoRecycler runs once per onCreate, so only one decoration is added.
            photoRecycler.addItemDecoration(new RecyclerItemDecoration(10, 3));
            photoRecycler.setAdapter(adapter);
        }
    }

    @OnClick({R.id.image_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_btn:
                MobclickAgent.onEvent(this, "sign_video_click");
                if (punchBean != null) {
                    Bundle bundle = new Bundle();
                    MapHotelBean mapHotelBean = new MapHotelBean();
                    // The upload screen receives the hotel id, name and coordinates from the bean,
                    // plus the type video.
                    mapHotelBean.setId(punchBean.getHotel_id());
                    mapHotelBean.setTitle(punchBean.getHname());
                    mapHotelBean.setLatitude(punchBean.getLatitude());
                    mapHotelBean.setLongitude(punchBean.getLongitude());
                    bundle.putSerializable("data_hotel",  mapHotelBean);
                    bundle.putString("type", "video");
                    jumpActivity(HotelUploadPictureActivity.class, bundle);
                    // This screen finishes after launching, so back from the upload screen does
                    // not return here.
                    finish();
                } else {
                    // Without a bean, only the error toast is shown.
                    ToastUtils.showToast("未知错误");
                }
                break;
        }

    }
}
