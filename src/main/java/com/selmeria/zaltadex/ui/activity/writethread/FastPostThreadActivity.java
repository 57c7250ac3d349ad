/*
 * Screen for writing a quick post: a body, an optional title, a grid of images and videos, a place
 * or hotel, a topic and @-mentioned users, used for new posts, resumed drafts and edits of
 * existing threads. initData picks the mode from the intent's from_type and fills the shared
 * fields (tuwenInfoList, atList, title, content and the draft ids), after which the grid, keyboard
 * listener and uploads start and a handler autosaves a draft every minute. Picks from other
 * screens come back through onActivityResult; each media path changes tuwenInfoList, refreshes the
 * grid and calls uploadImage, which queues uploads and recounts progress. sendPost waits on those
 * counts, getThreadCountText swaps local attachment paths for server ids, and threadCountText
 * either submits an edit or passes the post to the forum-choice, tag or direct-send step.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.ItemAddListener;
import com.selmeria.zaltadex.base.AlbumSelectorable;
import com.selmeria.zaltadex.base.CallBack;
import com.selmeria.zaltadex.callback.DataCallback;
import com.selmeria.zaltadex.callback.JsonAnalysis;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.constant.IntentBundleKey;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.BaiduLocationManager;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.ThreadDraftDataManager;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.manager.UploadImgManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.ImageTextBean;
import com.selmeria.zaltadex.model.ImageUrlBean;
import com.selmeria.zaltadex.model.PostTagBean;
import com.selmeria.zaltadex.model.PostThreadRequestBean;
import com.selmeria.zaltadex.model.PostThreadResultBean;
import com.selmeria.zaltadex.model.ResultBaseBean;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.model.ThreadEditResultBean;
import com.selmeria.zaltadex.model.entity.AidsBean;
import com.selmeria.zaltadex.model.entity.AtSelectBean;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.model.entity.ChoosePlateBean;
import com.selmeria.zaltadex.model.entity.CloseEvent;
import com.selmeria.zaltadex.model.entity.LocationListBean;
import com.selmeria.zaltadex.model.entity.MapHotelBean;
import com.selmeria.zaltadex.model.entity.RelatecollectionBean;
import com.selmeria.zaltadex.model.entity.SmileyBean;
import com.selmeria.zaltadex.model.entity.TagBean;
import com.selmeria.zaltadex.model.entity.ThreadDetailsBean;
import com.selmeria.zaltadex.model.entity.TopicBean;
import com.selmeria.zaltadex.model.entity.UpyunImageInfo;
import com.selmeria.zaltadex.model.loca.DataBean;
import com.selmeria.zaltadex.model.loca.SegmentedStringMode;
import com.selmeria.zaltadex.model.loca.ThreadListDraftBean;
import com.selmeria.zaltadex.model.loca.TuwenInfo;
import com.selmeria.zaltadex.model.loca.UploadAttachInfo;
import com.selmeria.zaltadex.model.loca.UploadImgInfo;
import com.selmeria.zaltadex.ui.activity.map.LocationHotelAllActivity;
import com.selmeria.zaltadex.ui.activity.map.LocationListActivity;
import com.selmeria.zaltadex.ui.activity.map.MyLocationActivity;
import com.selmeria.zaltadex.ui.activity.user.MyThreadActivity;
import com.selmeria.zaltadex.ui.activity.video.DeleteVideoActivity;
import com.selmeria.zaltadex.ui.controls.CircleImageView;
import com.selmeria.zaltadex.fragment.LookFragment;
import com.selmeria.zaltadex.ui.popupwindow.BottomListPopupWindow;
import com.selmeria.zaltadex.ui.popupwindow.TipsPopupWindow;
import com.selmeria.zaltadex.ui.view.TouchGridView;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.FlyEditInputFilter;
import com.selmeria.zaltadex.utils.ScreenUtils;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.TaskUtil;
import com.selmeria.zaltadex.utils.ThreadEditUtils;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.TvDrawbleUtils;
import com.selmeria.zaltadex.utils.UploadTask;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.DateUtil;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.selmeria.zaltadex.utils.tools.ViewTools;
import com.selmeria.zaltadex.video.VideoCoverActivity;
import com.selmeria.zaltadex.video.VideoInfo;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.album.AlbumFile;
import com.elririx.richeditor.utils.SoftKeyboardUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

/**
 * Many fields used here and not declared in this class (draftFid, draftPid, draftTid, draftTypeid,
 * draftSubtypeId, draftDefaultFid, hotelId, hotelType) are inherited from BasePostActivity, as are
 * helpers such as jumpActivityForResult, proDialogShow, upLoadTXVideo, threadMatchTag and
 * sendDraftHotel. hideImage, gotoHotelList, save and jump are protected hooks that a subclass can
 * override.
 */
public class FastPostThreadActivity extends BasePostActivity {

    /**
     * Request codes given to jumpActivityForResult and matched in onActivityResult; each must
     * differ from the others so a returning screen is routed to a single handler.
     * REQUESTCODE_ADD_VIDEO is matched but handled by doing nothing; videos enter the grid through
     * onEventMainThread(VideoInfo) instead.
     */
    private final static int REQUESTCODE_ADD_IMG = 4;
    private final static int REQUESTCODE_LOCATION = 1;
    private final static int REQUESTCODE_ADD_VIDEO = 5;
    private final static int REQUESTCODE_EDIT_IMAGE = 6;
    private static final int REQUEST_DELETE_VIDEO = 7;
    private static final int REQUEST_AT_USER = 8;
    private static final int REQUEST_ADD_CLASSIFICATION = 9;
    private static final int REQUESTCODE_HOTEL = 11;
    private static final int REQUESTCODE_HOTEL_LOCATION = 22;
    private static final int REQUESTCODE_FLY_LOCATION = 2;
    private static final int REQUESTCODE_FORUMCHOOSE = 3;
    private static final int REQUEST_COVER_VIDEO = 13;
    private final static int REQUESTCODE_CHOOSE_TOPIC = 14;

    /**
     * Draft being resumed, set only by initDraftData from the "drafat" extra. initEditData also
     * reads its media list, so media not yet uploaded survive when a draft of an existing thread
     * is reopened.
     */
    protected ThreadListDraftBean.ThreadDraftBean draftInfo;

    @BindView(R.id.root_view)
    View rootView;
    @BindView(R.id.toolbar_left)
    RelativeLayout toolbarLeft;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.keyboard)
    ImageView keyboardView;
    @BindView(R.id.choose_look_img)
    ImageView chooseLookImg;
    @BindView(R.id.write_thread_title)
    EditText writeThreadTitle;
    @BindView(R.id.write_thread_content)
    EditText writeThreadContent;
    @BindView(R.id.touchGridView)
    TouchGridView touchGridView;
    @BindView(R.id.chat_biaoqing_layout)
    View biaoqingView;
    @BindView(R.id.write_major_menu_layout)
    LinearLayout writeMajorMenuLayout;
    @BindView(R.id.l_layout)
    View lLayout;
    @BindView(R.id.at_user_layout)
    LinearLayout atUserLayout;
    @BindView(R.id.at_text)
    TextView atText;
    @BindView(R.id.write_thread_location_name)
    TextView writeThreadLocationName;
    @BindView(R.id.write_thread_topic_name)
    TextView writeThreadTopicName;
    @BindView(R.id.auto_save_layout)
    LinearLayout autoSaveLayout;

    @BindView(R.id.location_box)
    View locationBox;
    @BindView(R.id.del_location_btn)
    ImageView delLocationBtn;
    @BindView(R.id.del_location_btn_line)
    View delLocationBtnLine;
    @BindView(R.id.btn_add_title)
    View btnAddTitle;
    @BindView(R.id.upload_img_text)
    TextView uploadImgText;
    @BindView(R.id.upload_img_layout)
    LinearLayout uploadImgLayout;
    @BindView(R.id.write_major_preview)
    TextView writeMajorPreview;
    @BindView(R.id.write_major_send)
    TextView writeMajorSend;
    @BindView(R.id.at_box_layout)
    LinearLayout atBoxLayout;

    @BindView(R.id.hotel_layout)
    View hotelLayout;
    @BindView(R.id.tv_hotel_name)
    TextView tvHotelName;
    @BindView(R.id.tv_content_size)
    TextView tvContentSize;
    @BindView(R.id.ll_select_location)
    LinearLayout llSelectLocation;
    @BindView(R.id.select_location_value)
    TextView tvSelectLocation;
    @BindView(R.id.ll_select_topic)
    LinearLayout llSelectTopic;
    @BindView(R.id.select_topic_value)
    TextView tvSelectTopic;
    /**
     * Guide overlay shown at most until dismissed once; checkAiShow decides visibility and
     * saveAiTag hides it for good.
     */
    @BindView(R.id.ll_ai)
    LinearLayout aiLayout;
    @BindView(R.id.cb_tips)
    CheckBox cbTips;
    @BindView(R.id.tv_tips1)
    TextView tvTips1;
    @BindView(R.id.tv_tips2)
    TextView tvTips2;
    @BindView(R.id.tv_tips_video)
    TextView tvTipsVideo;

    /**
     * Selected @-users. Filled from edit data, from a draft or from the AtSelectActivity result,
     * drawn by addAtUserLayout, saved with drafts and appended as profile links to the body when
     * sending.
     */
    protected List<AtSelectBean> atList = new ArrayList<>();
    /**
     * Smileys inserted from the panel; handed to DataUtils.addDelSmileyListener together with the
     * body field. The "close" item, which deletes instead of inserting, is never added.
     */
    List<SmileyBean> smileyBeanList = new ArrayList<>();

    /**
     * Ordered media items shown by touchGridView: type 1 are images, type 3 are videos, and type 2
     * (text) appears only while initEditData splits a message. Status values used here are 0 not
     * uploaded, 1 uploading, 2 done and 3 failed. The grid is given this list once in initGrid and
     * only notified afterwards, so this class changes it in place.
     */
    protected List<TuwenInfo> tuwenInfoList = new ArrayList<>();

    /**
     * 待上传的图片信息
     */
    List<UploadImgInfo> needUploadImageInfo = new ArrayList<>();

    /**
     * Image upload tallies, recomputed by newUploadProgress and partly by the autosave runnable.
     * sendPost reads them: with 5 images, 3 done and 1 failed, 3 + 1 = 4 < 5, so sending waits for
     * the last one.
     */
    public int allCount = 0;
    public int successCount = 0;
    public int errorCount = 0;

    /**
     * Draft id: the creation time for a new post, replaced by the draft's own id in initDraftData.
     * save writes it as the draft id and sending or cancelling deletes the draft by it, so
     * repeated saves and the final delete all target the same draft.
     */
    protected long timeID = System.currentTimeMillis();

    /**
     * Board ids from the ChoosePlateBean extra; fid2 doubles as the default board
     * (draftDefaultFid) and as the board used by requestSendThread.
     */
    public String fid1, fid2, fid3, typeid;
    public String flight;
    public String flightid;

    public String name1, name2, name3;

    public LocationListBean locationListBean;
    public LocationListBean.LocationBean locationBean;
    public List<TagBean> tagsList;
    public String utags;
    public String title;
    /**
     * Post kind: 3 by default and 14 for the from_ua_activity mode; 33, 34 and 61 are also
     * checked. It hides the location box for 33 and 34, allows the add-title button only for 3,
     * and becomes postType in threadCountText.
     */
    protected int draftType = 3;
    /**
     * Set from the "edit_type" extra. When true, sending goes through sendEidt, the autosave
     * runnable stops, and back asks whether to submit instead of offering a draft.
     */
    protected boolean isEditModel = false;
    public float star;
    public String airportid;
    public String topicName, collectionid;
    protected String attachId;
    public String from_type;
    /**
     * Set through setHotelImage; when true, picked images go through
     * AddPictureClassificationActivity first, an empty body may be sent, and cancelling the pick
     * closes the screen.
     */
    private boolean isHotelImage = false;
    private String hoteldesc = "";
    /**
     * Autosave gate: true in onResume, false in onPause, onDestroy and when send is pressed, so
     * the runnable skips saving while the screen is in the background or a send has started.
     */
    protected boolean isSave = true;
    protected String content;
    /**
     * Comma-joined uids of atList, rebuilt by addAtUserLayout and sent with the post; empty when
     * nobody is selected.
     */
    protected String atUids;
    private ThreadDetailsBean threadEditBean;
    private TopicBean topicBean;
    /**
     * Video durations reported by ThreadEditUtils.ssytFastType in getThreadCountText, sent as
     * strings with the post.
     */
    private int maxvideotime, minvideotime;

    /**
     * Order matters: the smiley fragment must exist before the panel is shown, initData must fill
     * tuwenInfoList, title and content before initViews and initGrid use them, and uploadImage
     * then starts uploads for media restored from a draft or an edit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_post_thread);
        ButterKnife.bind(this);
        // The fragment is added only when none tagged "lookFragment" exists, because the fragment
        // manager restores it on re-creation and a second add would stack two panels in
        // chat_biaoqing_layout.
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag("lookFragment") == null) {
            LookFragment frag = new LookFragment();
            //开始事务
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.chat_biaoqing_layout, frag, "lookFragment").commit();
        }

        initData();
        initViews();
        initGrid();
        initkeyboardListener();
        uploadImage();
        // First autosave runs saveTime (60000 ms, one minute) after creation; the runnable reposts
        // itself from then on.
        handler.postDelayed(runnable, saveTime);
        // checkAiShow runs before showInput because showInput leaves focus alone while the guide
        // overlay is visible.
        checkAiShow();
        showInput();
        // topicBean is read at the end of initData, so it is available here. An explicit topic
        // wins over one from edit data; otherwise the first related collection with permission "2"
        // is used.
        if (topicBean != null) {
            topicName = topicBean.getName();
            collectionid = topicBean.getCtid();
            setTopicInfo();
        } else if (threadEditBean != null && threadEditBean.getRelatecollection() != null) {
            RelatecollectionBean relatecollection = getRelatecollection(threadEditBean.getRelatecollection());
            if (relatecollection != null) {
                topicName = relatecollection.getName();
                collectionid = relatecollection.getCtid();
                setTopicInfo();
            }
        }
    }

    /**
     * Returns the first entry whose permission is "2", or null for a null or empty list or when
     * none matches.
     */
    private RelatecollectionBean getRelatecollection(List<RelatecollectionBean> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getPermission(), "2")) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * Shows the guide only when the "fastPostAi" flag has never been stored and LocalDataManager
     * reports app GPT as "1". The top padding is the status bar height plus 395 dp.
     */
    private void checkAiShow() {
        if (!SharedPreferencesString.getInstances().getBooleanToKey("fastPostAi", false)
                && TextUtils.equals("1", LocalDataManager.getInstance().getAppGpt())) {
            aiLayout.setVisibility(View.VISIBLE);
        } else {
            aiLayout.setVisibility(View.GONE);
        }
        // Padding is applied whether or not the overlay is visible.
        aiLayout.setPadding(0, ScreenUtils.getStatusHeight(this) + DensityUtil.dip2px(395), 0, 0);
    }

    /**
     * Storing the flag and committing makes checkAiShow hide the guide on every later visit.
     */
    private void saveAiTag() {
        aiLayout.setVisibility(View.GONE);
        SharedPreferencesString.getInstances().savaToBoolean("fastPostAi", true);
        SharedPreferencesString.getInstances().commit();
    }

    TipsPopupWindow tipsPopupWindow;

    /**
     * Shows the drag-to-sort hint once, only when the grid holds more than two items and the
     * "fastPostTips" flag is unset. The flag is checked before the 300 ms delay, so two quick
     * calls can both pass it; the null and isShowing checks inside then keep a single popup.
     */
    private void showTipsPop(int count) {
        if (count <= 2) {
            return;
        }
        if (SharedPreferencesString.getInstances().getBooleanToKey("fastPostTips", false)) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int xValue = 0;
                int yValue = 0;
                // Offsets from count % 4: count 3 gives x = 16 + 3 × 80 + 2 × 6 = 268 dp with y 0.
                // When count is a multiple of 4, e.g. 8, x = 16 + 320 + 18 = 354 dp and y is −90
                // dp.
                if (count % 4 == 0) {
                    xValue = DensityUtil.dip2px(16) + (DensityUtil.dip2px(80) * 4) + DensityUtil.dip2px(6) * 3;
                    yValue = -DensityUtil.dip2px(90);
                } else {
                    xValue = DensityUtil.dip2px(16) + ((count % 4) * DensityUtil.dip2px(80)) + ((count % 4 - 1) * DensityUtil.dip2px(6));
                }
                // isFinishing guards against showing a window after the activity has begun
                // finishing during the delay.
                if (tipsPopupWindow == null && !isFinishing()) {
                    tipsPopupWindow = new TipsPopupWindow(FastPostThreadActivity.this, "长按拖拽排序", 0);
                    tipsPopupWindow.showBottom(touchGridView, xValue, yValue);
                    SharedPreferencesString.getInstances().savaToBoolean("fastPostTips", true);
                    SharedPreferencesString.getInstances().commit();
                    return;
                }
                if (tipsPopupWindow != null && !tipsPopupWindow.isShowing()) {
                    tipsPopupWindow.showBottom(touchGridView, xValue, yValue);
                    SharedPreferencesString.getInstances().savaToBoolean("fastPostTips", true);
                    SharedPreferencesString.getInstances().commit();
                }
            }
        }, 300);
    }

    /**
     * Puts focus in the body field unless the guide overlay is visible.
     */
    private void showInput() {
        if (aiLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        writeThreadContent.setFocusable(true);
        writeThreadContent.setFocusableInTouchMode(true);
        writeThreadContent.requestFocus();
    }

    public void setHotelImage(boolean hotelImage) {
        isHotelImage = hotelImage;
    }

    /**
     * The tag set here is what the keyboard button reads in click to decide whether to open or
     * hide the keyboard, so the two must use the same strings.
     */
    private void initkeyboardListener() {
        KeyboardVisibilityEvent.setEventListener(this, isOpen -> {
            if (isOpen) {
                locationBox.setVisibility(View.GONE);
                keyboardView.setTag("keyboard_close");
                btnAddTitle.setVisibility(View.GONE);
                keyboardView.setImageResource(R.drawable.keyboard_close);
            } else {
                // With the keyboard hidden, the location box is shown for every draftType except
                // 33 and 34.
                if (draftType == 34 || draftType == 33) {
                    locationBox.setVisibility(View.GONE);
                } else {
                    locationBox.setVisibility(View.VISIBLE);
                }
                // The add-title button comes back only for draftType 3 with no stored title and
                // the title field still hidden; once the field is shown it stays the only title
                // control.
                if (TextUtils.isEmpty(title) && draftType == 3 && writeThreadTitle.getVisibility() == View.GONE) {
                    btnAddTitle.setVisibility(View.VISIBLE);
                } else {
                    btnAddTitle.setVisibility(View.GONE);
                }

                keyboardView.setTag("keyboard_open");
                keyboardView.setImageResource(R.drawable.keyboard_open);
            }
        });
    }

    /**
     * Re-enables autosave whenever the screen returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isSave = true;
    }


    /**
     * Builds a new draft bean from the current widgets and fields, with id timeID, and hands it to
     * ThreadDraftDataManager. Subject holds the body text, while content is the concatenation of
     * the media items' non-empty text; with an empty media list neither content nor the media list
     * is set.
     */
    protected void save() {
        ThreadListDraftBean.ThreadDraftBean draftInfo = new ThreadListDraftBean.ThreadDraftBean();
        draftInfo.setLocation(getLocationName());
        draftInfo.setType(draftType);
        draftInfo.setUid(UserManager.userUid());
        draftInfo.setTitle(getThreadTitle());
        draftInfo.setSubject(getThreadContent());
        // Example: items with text "a", empty and "b" give content "ab".
        if (tuwenInfoList != null && !tuwenInfoList.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (TuwenInfo infoBean : tuwenInfoList) {
                if (!TextUtils.isEmpty(infoBean.getText()))
                    stringBuilder.append(infoBean.getText());
            }
            draftInfo.setContent(stringBuilder.toString());
            draftInfo.setTuwenList(tuwenInfoList);
        }
        draftInfo.setTime(DateUtil.getDateline());
        draftInfo.setUploadImgInfoList(needUploadImageInfo);
        //location
        draftInfo.setHotelId(getHotelId());
        draftInfo.setHoteldesc(getHotelDesc());
        draftInfo.setLocationBean(locationBean);
        draftInfo.setTagList(tagsList);
        draftInfo.setStar(star);
        draftInfo.setTopicName(topicName);
        draftInfo.setCollectionid(collectionid);
        draftInfo.setFlight(flight);
        draftInfo.setFlightid(flightid);
        // The same timeID on every save lets later sends and discards remove this draft by id.
        draftInfo.setId(timeID);
        //板块信息
        draftInfo.setTypeid(draftTypeid);
        draftInfo.setSubtypeid(draftSubtypeId);
        draftInfo.setPid(draftPid);
        draftInfo.setFid(draftFid);
        draftInfo.setTid(draftTid);
        draftInfo.setDefaultFid(draftDefaultFid);
        draftInfo.setUpload(true);
        draftInfo.setHotelType(hotelType);
        draftInfo.setAtList(atList);
        ThreadDraftDataManager.getInstance().saveThreadDraft(draftInfo);
    }

    /**
     * getPlateInfo runs first so its fid2 default for draftDefaultFid can be replaced by draft
     * data. Modes are "draft", "edit" and "from_ua_activity" (a dedicated hint and draftType 14);
     * any other from_type leaves a blank new post.
     */
    private void initData() {
        from_type = getIntent().getStringExtra("from_type");
        isEditModel = getIntent().getBooleanExtra("edit_type", false);
        getPlateInfo();

        if (TextUtils.equals(from_type, "draft")) {
            initDraftData();
        } else if (TextUtils.equals(from_type, "edit")) {
            // The @-list is built before initEditData, which only fills text and media.
            threadEditBean = (ThreadDetailsBean) getIntent().getSerializableExtra("data");
            checkAtList();
            initEditData(threadEditBean);
        } else if (TextUtils.equals(from_type, "from_ua_activity")) {
            writeThreadContent.setHint("分享任何你曾经搭乘美联航的体验、产品服务体验、MileagePlus会员计划体验、你对未来美联航乘机的期待、希望搭乘美联航前往的目的地等任何您想说的话。");
            draftType = 14;
        }
        // Prefetches nearby places so the location click can choose between MyLocationActivity and
        // the plain list.
        requestLocation();

        topicBean = (TopicBean) getIntent().getSerializableExtra("topicBean");
    }

    /**
     * Turns the thread's atlistids into checked AtSelectBean entries and redraws the @ row; no-op
     * without edit data.
     */
    private void checkAtList() {
        if (threadEditBean == null) {
            return;
        }
        List<ThreadDetailsBean.AtListIDBean> atListIDs = threadEditBean.getAtlistids();
        if (atListIDs != null && !atListIDs.isEmpty()) {
            for (int i = 0; i < atListIDs.size(); i++) {
                ThreadDetailsBean.AtListIDBean idBean = atListIDs.get(i);
                AtSelectBean selectBean = new AtSelectBean();
                selectBean.setUid(idBean.getUid());
                selectBean.setName(idBean.getUsername());
                selectBean.setImageUrl("https://avatar.example/" + UploadTask.splitChar(idBean.getUid(), 2));
                selectBean.setCheck(true);
                // Entries with uid 81680 are marked with setGpt(true), the same uid click checks
                // before passing is_gpt to AtSelectActivity.
                if (TextUtils.equals(idBean.getUid(), "81680")) {
                    selectBean.setGpt(true);
                }
                atList.add(selectBean);
            }
        }
        addAtUserLayout();
    }


    /**
     * 初始化编辑数据
     */
    private void initEditData(ThreadDetailsBean threadEditBean) {
        // A null bean shows an error and finishes. The title is taken from subject only when
        // StringTools.isNoExist(is_no_subject) holds, otherwise it is empty. The stored message,
        // with @-id markup removed, is split into items: type 2 text is joined into content and
        // types 1 and 3 become media.
        if (threadEditBean == null) {
            ToastUtils.onErr();
            finish();
            return;
        }
        tuwenInfoList.clear();
        if (StringTools.isNoExist(threadEditBean.getIs_no_subject())) {
            title = threadEditBean.getSubject();
        } else {
            title = "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // tuwenInfoList is cleared first so a call from initDraftData replaces, not appends to,
        // anything restored earlier.
        List<TuwenInfo> list = ThreadEditUtils.resolveFastOriginalMessage(ThreadEditUtils.getRemoveAtIdText(threadEditBean.getOriginal_message()), threadEditBean.getAttachments());

        for (TuwenInfo info : list) {
            if (info.getType() == 2) {
                stringBuilder.append(info.getText());
            } else if (info.getType() == 1 || info.getType() == 3) {
                tuwenInfoList.add(info);
            }
        }

        // When reopening a draft of this thread, its images and videos not at status 2 are reset
        // to status 0 so uploadImage and the counts treat them as not uploaded.
        if (draftInfo != null) {
            List<TuwenInfo> draftItems = draftInfo.getTuwenList();
            if (draftItems != null && draftItems.size() != 0) {
                for (int i = 0; i < draftItems.size(); i++) {
                    TuwenInfo draftItem = draftItems.get(i);
                    if (draftItem.getType() == 3 && draftItem.getImgStatus() != 2) {
                        draftItem.setImgStatus(0);
                        // Inserted at the draft index, clamped to the current size: with 2 items
                        // and a draft item at index 5 it goes to index 2, the end.
                        tuwenInfoList.add(Math.min(i, tuwenInfoList.size()), draftItem);
                    } else if (draftItem.getType() == 1 && draftItem.getImgStatus() != 2) {
                        draftItem.setImgStatus(0);
                        tuwenInfoList.add(Math.min(i, tuwenInfoList.size()), draftItem);
                    }
                }
            }
        }
        content = stringBuilder.toString();
        if (TextUtils.isEmpty(title)) {
            writeThreadTitle.setVisibility(View.GONE);
            btnAddTitle.setVisibility(View.VISIBLE);
        } else {
            writeThreadTitle.setText(title);
            writeThreadTitle.setVisibility(View.VISIBLE);
            btnAddTitle.setVisibility(View.GONE);
        }
        // Set explicitly because the TextWatcher that keeps the button in step is added later, in
        // initViews.
        if (TextUtils.isEmpty(content)) {
            writeMajorSend.setEnabled(false);
        } else {
            writeMajorSend.setEnabled(true);
        }
        writeThreadContent.setText(content);
    }

    private void initDraftData() {
        // The extra key is "drafat"; a missing draft leaves a blank new post.
        draftInfo = (ThreadListDraftBean.ThreadDraftBean) getIntent().getSerializableExtra("drafat");
        if (draftInfo == null) {
            return;
        }
        // A type 14 draft restores that mode: draftType, from_type, the hint, fid2 from the
        // default fid and typeid "1727".
        if (draftInfo.getType() == 14) {
            draftType = draftInfo.getType();
            from_type = "from_ua_activity";
            writeThreadContent.setHint("分享任何你曾经搭乘美联航的体验、产品服务体验、MileagePlus会员计划体验、你对未来美联航乘机的期待、希望搭乘美联航前往的目的地等任何您想说的话。");
            fid2 = draftInfo.getDefaultFid();
            typeid = "1727";
        }
        draftFid = draftInfo.getFid();
        draftPid = draftInfo.getPid();
        draftSubtypeId = draftInfo.getSubtypeid();
        draftTypeid = draftInfo.getTypeid();
        timeID = draftInfo.getId();
        draftTid = draftInfo.getTid();
        locationBean = draftInfo.getLocationBean();
        tagsList = draftInfo.getTagList();
        star = draftInfo.getStar();
        flight = draftInfo.getFlight();
        flightid = draftInfo.getFlightid();

        topicName = draftInfo.getTopicName();
        collectionid = draftInfo.getCollectionid();
        setTopicInfo();


        title = draftInfo.getTitle();
        content = draftInfo.getSubject();
        draftDefaultFid = draftInfo.getDefaultFid();
        // When the draft has no default fid and its fid is not "383", its fid becomes the default
        // board.
        if (!StringTools.isExist(draftDefaultFid) && !TextUtils.equals("383", draftInfo.getFid())) {
            draftDefaultFid = draftInfo.getFid();
        }
        hotelId = draftInfo.getHotelId();
        hotelType = draftInfo.getHotelType();
        if (draftInfo.getAtList() != null) {
            atList.addAll(draftInfo.getAtList());
        }
        addAtUserLayout();
        String postData = draftInfo.getNetData();
        // A draft of an existing thread with saved server data is rebuilt through initEditData and
        // returns here, skipping the plain title, body and media restore below. A JSON parse
        // failure falls through to that plain restore.
        if (!TextUtils.isEmpty(draftTid) && !TextUtils.isEmpty(postData)) {
            try {
                Gson gson = new Gson();
                ThreadDetailsBean bean = gson.fromJson(postData, ThreadDetailsBean.class);
                initEditData(bean);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Unlike initEditData, the title field stays hidden only for draftType 3; other kinds
        // always show it.
        if (TextUtils.isEmpty(title) && draftType == 3) {
            writeThreadTitle.setVisibility(View.GONE);
            btnAddTitle.setVisibility(View.VISIBLE);
        } else {
            writeThreadTitle.setText(title);
            writeThreadTitle.setVisibility(View.VISIBLE);
            btnAddTitle.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(content)) {
            writeMajorSend.setEnabled(false);
        } else {
            writeMajorSend.setEnabled(true);
        }
        writeThreadContent.setText(content);
        // Media are appended without status reset, so items saved as uploaded keep status 2 and
        // are not sent again.
        List<TuwenInfo> tuwenInfoList1 = draftInfo.getTuwenList();
        if (tuwenInfoList1 != null && !tuwenInfoList1.isEmpty()) {
            tuwenInfoList.addAll(tuwenInfoList1);
        }
    }

    /**
     * Reads board ids and names from the "ChoosePlateKey" extra; without it the fields stay null.
     */
    private void getPlateInfo() {
        ChoosePlateBean bean = (ChoosePlateBean) getIntent().getSerializableExtra("ChoosePlateKey");
        if (bean == null) return;
        fid1 = bean.getFid1();
        fid2 = bean.getFid2();
        fid3 = bean.getFid3();
        name1 = bean.getName1();
        name2 = bean.getName2();
        name3 = bean.getName3();
        typeid = bean.getTypeid();
        draftDefaultFid = fid2;

    }

    /**
     * Wires the body and title fields; touching either closes the smiley panel, and returning
     * false lets the touch still reach the field to place the cursor.
     */
    @Override
    public void initViews() {
        biaoqingView.setVisibility(View.GONE);

        DataUtils.addDelSmileyListener(writeThreadContent, smileyBeanList);
        writeThreadTitle.setOnTouchListener((v, event) -> {
            hintFaceView();
            return false;
        });

        // 设置最大输入值
        writeThreadTitle.setFilters(new FlyEditInputFilter[]{new FlyEditInputFilter(80, "帖子标题最多可输入40个字")});

        writeThreadContent.setOnTouchListener((v, event) -> {
            hintFaceView();
            return false;
        });


        // Send is enabled exactly when the body has at least one character, on every change.
        writeThreadContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    writeMajorSend.setEnabled(true);
                } else {
                    writeMajorSend.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * hideImage picks the grid mode; itemAddListener receives the grid's item callbacks.
     */
    private void initGrid() {
        if (hideImage()) {
            touchGridView.setDataHideImage(tuwenInfoList);
        } else {
            touchGridView.setDataAddVideo(tuwenInfoList);
        }
        touchGridView.setAddListener(itemAddListener);
    }

    /**
     * One handler for all listed buttons, dispatched by view id.
     */
    @OnClick({R.id.toolbar_left, R.id.ll_select_topic, R.id.keyboard, R.id.choose_look_img,
            R.id.ll_select_location, R.id.write_major_send, R.id.btn_add_title, R.id.write_thread_location_name,
            R.id.hotel_layout, R.id.at_box_layout, R.id.sl_ai, R.id.ll_ai})
    public void click(View view) {
        switch (view.getId()) {
            // Tapping the guide overlay dismisses it permanently.
            case R.id.ll_ai:
                saveAiTag();
                break;
            // The keyboard is hidden only when the smiley panel has just opened (by the window's
            // token: after the AI guide no view has focus, and getCurrentFocus is null).
            case R.id.choose_look_img://表情
                if (!bindChooseLookImg()) {
                    hideSoftInput(writeThreadContent.getWindowToken());
                }

                break;
            // Both entries open AtSelectActivity with the current list; the result replaces atList
            // in activityResultAt.
            case R.id.at_box_layout:
            case R.id.sl_ai:
                MobclickAgent.onEvent(this, "post_at_click");
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("at", (Serializable) atList);
                // is_gpt is passed only when uid 81680 is not already selected.
                if (view.getId() == R.id.sl_ai) {
                    int have = 0;
                    for (int i = 0; i < atList.size(); i++) {
                        if (TextUtils.equals(atList.get(i).getUid(), "81680")) {
                            have = 1;
                        }
                    }
                    if (have == 0) {
                        bundle1.putBoolean("is_gpt", true);
                    }
                }
                jumpActivityForResult(AtSelectActivity.class, bundle1, REQUEST_AT_USER);
                // The guide is dismissed after the screen is launched, so it also stops showing on
                // later visits.
                if (view.getId() == R.id.sl_ai) {
                    saveAiTag();
                }
                break;
            // Closing the smiley panel first keeps it from staying open under the keyboard.
            case R.id.keyboard://键盘
                if (biaoqingView.getVisibility() == View.VISIBLE) {
                    biaoqingView.setVisibility(View.GONE);
                }
                // "keyboard_close" is set by the listener while the keyboard is open; here it
                // means the tag from the last state change.
                if (TextUtils.equals(String.valueOf(keyboardView.getTag()), "keyboard_close")) {
                    SoftKeyboardUtil.openSoftKeyboard(this, writeThreadContent);
                } else {
                    SoftKeyboardUtil.hideSoftInput(this);
                }
                break;
            case R.id.write_thread_location_name://位置选择
            // When the prefetched list has any airports, hotels or lounges, MyLocationActivity
            // shows it and answers on REQUESTCODE_FLY_LOCATION; otherwise the plain list answers
            // on REQUESTCODE_LOCATION.
            case R.id.ll_select_location:
                if (locationListBean != null
                        && (!DataUtils.isEmpty(locationListBean.getAirports())
                        || !DataUtils.isEmpty(locationListBean.getHotels())
                        || !DataUtils.isEmpty(locationListBean.getLounges()))) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", locationListBean);
                    jumpActivityForResult(MyLocationActivity.class, bundle, REQUESTCODE_FLY_LOCATION);
                } else {
                    jumpActivityForResult(LocationListActivity.class, null, REQUESTCODE_LOCATION);
                }
                break;
            case R.id.ll_select_topic:
                FinalUtils.statisticalEvent(this, "post_collection_add", "typeid", "1");
                jumpActivityForResult(ChooseTopicListActivity.class, null, REQUESTCODE_CHOOSE_TOPIC);
                break;
            // Autosave is turned off before sending so the runnable does not write a draft
            // mid-send; onResume turns it back on.
            case R.id.write_major_send:
                isSave = false;
                sendPost();
                break;
            case R.id.toolbar_left:
                onBackPressed();
                break;
            case R.id.btn_add_title:
                writeThreadTitle.setVisibility(View.VISIBLE);
                btnAddTitle.setVisibility(View.GONE);
                break;
            case R.id.hotel_layout:
                gotoHotelList();
                break;

        }
    }

    /**
     * Protected hook; the result comes back on REQUESTCODE_HOTEL.
     */
    protected void gotoHotelList() {
        jumpActivityForResult(LocationHotelAllActivity.class, null, REQUESTCODE_HOTEL);
    }

    /**
     * Skipped while BaiduLocationManager.mLongitude is 0. On success only locationListBean is
     * stored; on error it keeps its previous value, null by default.
     */
    public void requestLocation() {
        if (BaiduLocationManager.mLongitude == 0) {
            return;
        }
        FlyRequestParams requestParams = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=location&version=6");
        requestParams.addQueryStringParameter("longtitude", String.valueOf(BaiduLocationManager.mLongitude));
        requestParams.addQueryStringParameter("latitude", String.valueOf(BaiduLocationManager.mLatitude));
        XutilsHttp.Get(requestParams, new DataCallback<LocationListBean>() {

            @Override
            public void flySuccess(DataBean<LocationListBean> data) {
                locationListBean = data.getDataBean();
            }

            @Override
            public void flyError() {
                super.flyError();
            }
        });
    }

    /**
     * Only RESULT_OK results are handled, with one exception for the hotel-image pick below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_LOCATION:
                    bindMapLocation(data);
                    break;
                case REQUESTCODE_FLY_LOCATION:
                    // activityResultFlyLocation must run first: it may replace locationBean, which
                    // bindFlyLocation then reads.
                    activityResultFlyLocation(data);
                    bindFlyLocation(locationBean, data);
                    break;
                case REQUESTCODE_HOTEL:
                    activityResultFlyLocation(data);
                    break;
                // In hotel-image mode picked images first go to AddPictureClassificationActivity;
                // its REQUEST_ADD_CLASSIFICATION result enters the same activityResultAddImg.
                case REQUESTCODE_ADD_IMG:
                    if (!isHotelImage) {
                        activityResultAddImg(data);
                    } else {
                        List<ImageUrlBean> mSelectedImage = (List<ImageUrlBean>) data.getSerializableExtra("mSelectedImage");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("urlList", (Serializable) mSelectedImage);
                        jumpActivityForResult(AddPictureClassificationActivity.class, bundle, REQUEST_ADD_CLASSIFICATION);
                    }
                    break;
                case REQUESTCODE_ADD_VIDEO:
                    break;
                case REQUESTCODE_EDIT_IMAGE:
                    activityResultEditImg(data);
                    break;
                case REQUEST_DELETE_VIDEO:
                    activityResultDeleteVideo(data);
                    break;
                case REQUEST_AT_USER:
                    activityResultAt(data);
                    break;
                case REQUEST_ADD_CLASSIFICATION:
                    activityResultAddImg(data);
                    break;
                case REQUEST_COVER_VIDEO:
                    activityResultEditCoverVideo(data);
                    break;
                case REQUESTCODE_CHOOSE_TOPIC:
                    activityResultTopic(data);
                    break;
            }
        } else if (requestCode == REQUESTCODE_ADD_IMG && isHotelImage) {
            // Cancelling the image pick in hotel-image mode ends the screen and deletes this
            // draft.
            endActivity();
            ThreadDraftDataManager.getInstance().deleteThreadDraft(timeID);
        }
    }

    /**
     * Position defaults to −1 and is then ignored. The new cover path goes on the item and its
     * video info before upTxVideoInfo; a bad position throws inside the try and changes nothing.
     */
    public void activityResultEditCoverVideo(Intent data) {
        int position = data.getIntExtra("list_pos", -1);
        String path = data.getStringExtra("image_url");
        if (position > -1) {
            try {
                TuwenInfo tuwenInfo = tuwenInfoList.get(position);
                tuwenInfo.setImgPath(path);
                if (tuwenInfo.getVideoInfo() != null) {
                    tuwenInfo.getVideoInfo().setThumbnailUrl(path);
                    tuwenInfo.getVideoInfo().setThumbnailLocalPath(path);
                }
                upTxVideoInfo(tuwenInfo.getVideoInfo());
                refreshTuwenView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The result replaces the whole list; a missing list leaves the current selection.
     */
    public void activityResultAt(Intent data) {
        List<AtSelectBean> mAtBeanList = (List<AtSelectBean>) data.getSerializableExtra("at");
        if (mAtBeanList != null) {
            atList.clear();
            atList.addAll(mAtBeanList);
            addAtUserLayout();
        }
    }


    /**
     * Both extras may be absent; setTopicInfo then shows the placeholder.
     */
    private void activityResultTopic(Intent data) {
        if (data == null) {
            return;
        }
        topicName = data.getStringExtra("data");
        collectionid = data.getStringExtra("id");
        setTopicInfo();
    }

    /**
     * A topic counts as chosen when collectionid exists: its name is shown in the orange color;
     * otherwise the grey placeholder text.
     */
    private void setTopicInfo() {
        if (StringTools.isExist(collectionid)) {
            tvSelectTopic.setText(topicName);
            WidgetUtils.setTextColor(tvSelectTopic, ContextCompat.getColor(this, R.color.orange_main_color));
        } else {
            tvSelectTopic.setText("有奖征文");
            WidgetUtils.setTextColor(tvSelectTopic, ContextCompat.getColor(this, R.color.font_grey));
        }
    }

    /**
     * Redraws the @ row and rebuilds atUids. Avatars go into two rows: the first five into the
     * first row, the rest into the second, so seven users give rows of 5 and 2.
     */
    private void addAtUserLayout() {
        if (atList == null) {
            return;
        }
        atUserLayout.removeAllViews();
        // Nobody selected: placeholder text and atUids empty.
        if (atList.size() == 0) {
            atText.setTextColor(Color.parseColor("#051039"));
            atUids = "";
            TextView textView = new TextView(this);
            textView.setText("请选择");
            textView.setTextColor(Color.parseColor("#9B9B9B"));
            atUserLayout.addView(textView);
            return;
        }
        atText.setTextColor(Color.parseColor("#0062E6"));
        LinearLayout oneLayout = new LinearLayout(this);
        LinearLayout twoLayout = new LinearLayout(this);
        StringBuilder sb = new StringBuilder();
        for (AtSelectBean atSelectBean : atList) {
            CircleImageView circleImageView = new CircleImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(24), DensityUtil.dip2px(24));
            GlideAppUtils.displayImage(circleImageView, atSelectBean.getImageUrl(), R.drawable.def_face);
            // Only the first row counts children, so every avatar after the fifth lands in the
            // second row.
            if (oneLayout.getChildCount() < 5) {
                lp.setMargins(DensityUtil.dip2px(2), 0, 0, 0);
                circleImageView.setLayoutParams(lp);
                oneLayout.addView(circleImageView);
            } else {
                lp.setMargins(DensityUtil.dip2px(2), DensityUtil.dip2px(5), 0, 0);
                circleImageView.setLayoutParams(lp);
                twoLayout.addView(circleImageView);
            }
            if (sb.length() != 0) {
                sb.append(",");
            }
            sb.append(atSelectBean.getUid());
        }
        atUserLayout.addView(oneLayout);
        atUserLayout.addView(twoLayout);
        atText.setTextColor(Color.parseColor("#0062E6"));
        // Example: uids 12, 34 and 56 give "12,34,56".
        atUids = sb.toString();
    }

    /**
     * Applies results from the image editor, matched to grid items by index; indices past the list
     * end are skipped.
     */
    private void activityResultEditImg(Intent data) {
        if (data != null) {
            final List<ImageTextBean> imageBeanList = (List<ImageTextBean>) data.getSerializableExtra("data");

            if (imageBeanList != null) {
                boolean isEdit = false;
                for (int i = 0; i < imageBeanList.size(); i++) {
                    ImageTextBean imageTextBean = imageBeanList.get(i);
                    int index = imageTextBean.getIndex();
                    // The size check guards against indices that no longer exist in the list.
                    if (tuwenInfoList.size() > index) {
                        TuwenInfo bean = tuwenInfoList.get(index);
                        if (bean != null) {
                            if (TextUtils.isEmpty(imageTextBean.getImageUrl())) {
                                bean.setImgPath("");
                            } else {
                                // A changed path clears the web path, image id and upload URL and
                                // resets status to 0 so the image is uploaded again.
                                if (!TextUtils.equals(bean.getImgPath(), imageTextBean.getImageUrl())) {
                                    //清空, 重新上传
                                    bean.setWebPath("");
                                    bean.setImgStatus(0);
                                    bean.setImageId("");
                                    bean.setUploadWebUrl("");
                                    isEdit = true;
                                }
                            }
                            bean.setText(imageTextBean.getText());
                            bean.setImgPath(imageTextBean.getImageUrl());
                        }

                    }
                }
                // Images whose path was cleared are removed, walking backwards so a removal does
                // not shift items not yet visited.
                if (tuwenInfoList != null && tuwenInfoList.size() > 0) {
                    for (int i = tuwenInfoList.size() - 1; i >= 0; i--) {
                        TuwenInfo bean = tuwenInfoList.get(i);
                        if (bean.getType() == 1 && TextUtils.isEmpty(bean.getImgPath())) {
                            tuwenInfoList.remove(i);
                        }
                    }
                }

                refreshTuwenView();

                // Uploads restart only when some image path changed; text-only edits just refresh
                // the grid.
                if (isEdit) {
                    uploadImage();
                }
            }
        }
    }

    /**
     * && binds tighter than ||, so the first branch runs for an empty new post or for any edit.
     */
    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(getThreadTitle()) && TextUtils.isEmpty(getThreadContent()) && DataUtils.isEmpty(tuwenInfoList) || isEditModel) {
            if (isEditModel) {
                // Submit goes through writeMajorSend.performClick, the same path as the send
                // button, including isSave and the checks in sendPost.
                DialogUtils.textDialog(this, "", "是否提交编辑的内容?", false, "提交", "放弃", () -> {
                    writeMajorSend.performClick();
                }, () -> {
                    finish();
                });
            } else {
                // An empty new post closes without a dialog and without saving.
                jumpActivitySetResult(null);
                finish();
            }
            return;
        }

        showDraftDialog();
    }


    /**
     * Removing the pending callback keeps the autosave runnable from running after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isSave = false;
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public String getThreadTitle() {
        return writeThreadTitle.getText().toString();
    }

    public String getThreadContent() {
        return writeThreadContent.getText().toString();
    }

    //获取地址
    public String getLocationName() {
        return writeThreadLocationName.getText().toString();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isSave = false;
    }

    /**
     * Turns the picked images into type 1 items. When an upload for the same local path already
     * exists, its status and web path are copied, so an image uploaded earlier is not sent again.
     */
    public void activityResultAddImg(Intent data) {
        @SuppressWarnings("unchecked")
        List<ImageUrlBean> list = (List<ImageUrlBean>) data.getSerializableExtra("mSelectedImage");
        for (ImageUrlBean image : list) {
            TuwenInfo bean = new TuwenInfo();
            bean.setType(1);
            bean.setImgPath(image.getImageUrl());
            bean.setImageId("");
            // Without a break, the last matching entry wins if several share a path.
            for (UploadImgInfo uploadImgInfo : needUploadImageInfo) {
                if (TextUtils.equals(bean.getImgPath(), uploadImgInfo.getLocaPath())) {
                    bean.setImgStatus(uploadImgInfo.getStatus());
                    bean.setUploadWebUrl(uploadImgInfo.getWebPath());
                }
            }
            bean.setHotel_id(getHotelId());
            bean.setCatid(image.getCatid());
            bean.setSubcatid(image.getSubCatid());
            // The sub-category name is preferred; the category name is used when it is empty.
            if (TextUtils.isEmpty(image.getCatSubName())) {
                bean.setCatName(image.getCatName());
            } else {
                bean.setCatName(image.getCatSubName());
            }
            tuwenInfoList.add(bean);
        }
        refreshTuwenView();
        uploadImage();
    }


    /**
     * Album result overload; unlike the intent version it sets no hotel or category fields.
     */
    public void activityResultAddImg(List<AlbumFile> list) {
        // With hideImage true the new pick replaces the grid instead of adding to it.
        if (hideImage()) {
            tuwenInfoList.clear();
        }
        for (AlbumFile file : list) {
            TuwenInfo bean = new TuwenInfo();
            bean.setType(1);
            bean.setImgPath(file.getPath());
            bean.setImageId("");
            for (UploadImgInfo uploadImgInfo : needUploadImageInfo) {
                if (TextUtils.equals(bean.getImgPath(), uploadImgInfo.getLocaPath())) {
                    bean.setImgStatus(uploadImgInfo.getStatus());
                    bean.setUploadWebUrl(uploadImgInfo.getWebPath());
                }
            }
            tuwenInfoList.add(bean);
        }
        refreshTuwenView();
        uploadImage();
    }


    /**
     * Removes the item only when the slot at pos still holds a video with the same path, so a list
     * that changed meanwhile is left alone; an empty path returns at once.
     */
    public void activityResultDeleteVideo(Intent data) {
        String videoPath = data.getStringExtra("videourl");
        int pos = data.getIntExtra("position", 0);
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        // Position defaults to 0 when the extra is missing.
        if (pos < tuwenInfoList.size()) {
            TuwenInfo info = tuwenInfoList.get(pos);
            if (info == null || info.getType() != 3) {
                return;
            }
            if (TextUtils.equals(info.getVideoPath(), videoPath)) {
                tuwenInfoList.remove(pos);
            }
        }

        // Refresh and upload still run when nothing was removed, which recounts the progress bar.
        refreshTuwenView();
        uploadImage();
    }

    /**
     * Hook for subclasses; true switches the grid, album mode and image adding to image-free
     * behaviour.
     */
    protected boolean hideImage() {
        return false;
    }

    /**
     * Also re-checks the drag hint, since the item count may have crossed two.
     */
    @Override
    protected void refreshTuwenView() {
        try {
            touchGridView.notifyDataSetChanged();
            showTipsPop(tuwenInfoList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送发帖, 检测是否可以发
     */
    private void sendPost() {
        // Checks run in order: empty body (allowed in hotel-image mode), images still uploading,
        // images failed (retry or post anyway), then videos.
        if (TextUtils.isEmpty(getThreadContent()) && !isHotelImage) {
            ToastUtils.showToast("您的帖子还没有内容哦");
            return;
        }

        // Example: 4 images, 2 done, 1 failed gives 3 < 4, so the wait dialog shows.
        if (successCount + errorCount < allCount) {
            DialogUtils.textNormalDialog(this, null, getString(R.string.dialog_thread_image_upload));
            return;
        }

        // "直接发布" goes straight to getThreadCountText, skipping the video check below.
        if (errorCount > 0) {
            DialogUtils.textDialog(this, null, String.format(getString(R.string.dialog_thread_image_upload_err), errorCount), false, "继续上传", "直接发布", this::uploadImage, () -> {
                getThreadCountText(getThreadContent());
            });
            return;
        }
        // Counts videos not at status 2; with 2 such videos the dialog offers a retry or posting
        // anyway.
        int uploadCount = 0;
        if (tuwenInfoList != null && tuwenInfoList.size() > 0) {
            for (TuwenInfo info : tuwenInfoList) {
                // A video still uploading (status 1) holds the send back, as an image does; any
                // other video not at status 2 counts as failed.
                if (info.getType() == 3 && info.getImgStatus() == 1) {
                    DialogUtils.textNormalDialog(this, null, getString(R.string.dialog_thread_image_upload));
                    return;
                }
                if (info.getType() == 3 && info.getImgStatus() != 2) {
                    uploadCount++;
                }
            }
        }
        if (uploadCount > 0) {
            DialogUtils.textDialog(this, null, String.format(getString(R.string.dialog_thread_video_upload_err), uploadCount), false, "继续上传", "直接发布", this::uploadImage, () -> {
                getThreadCountText(getThreadContent());
            });
            return;
        }

        getThreadCountText(getThreadContent());
    }

    /**
     * Opens the progress dialog, then lets ThreadEditUtils.ssytFastType build the post from the
     * media and the URL-filtered body. Its result gives the attachments that need server ids, the
     * image and video ids, the video durations and the body that replaces this.content.
     */
    public void getThreadCountText(String content) {
        proDialogShow();
        // isEditModel is passed so the utility can treat media already on the server differently.
        ThreadEditResultBean bean = ThreadEditUtils.ssytFastType(tuwenInfoList, StringTools.filterUrlReplace(content), isEditModel);
        List<UploadAttachInfo> attachInfoList = bean.getInfo();
        String attachIds = bean.getImgIds();
        String vids = bean.getVids();
        maxvideotime = bean.getMaxvideotime();
        minvideotime = bean.getMinvideotime();
        this.content = bean.getOriginalData();


        // With no attachments to resolve the post continues directly; otherwise ids are fetched
        // first.
        if (attachInfoList.isEmpty()) {
            threadCountText(this.content, attachIds, vids);
        } else {
            requestGetAttachId(attachInfoList, vids);
        }
    }


    /**
     * Posts the attachment list as JSON. The returned aids are taken to be in the same order: the
     * i-th id replaces the first occurrence of the i-th local path in content, and all ids are
     * joined with "_".
     */
    private void requestGetAttachId(List<UploadAttachInfo> attachInfoList, String vids) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("attachments", attachInfoList);
        FlyRequestParams requestParams = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=uploadimage&version=5");
        requestParams.setBodyJson(requestMap);
        XutilsHttp.Post(requestParams, new DataCallback<AidsBean>() {
            @Override
            public void flySuccess(DataBean<AidsBean> data) {
                if (data == null || data.getDataBean() == null) {
                    ToastUtils.showToast(getString(R.string.data_error));
                    return;
                }
                // When aids is null no send follows; flyFinished still closes the dialog.
                String[] ids = data.getDataBean().getAids();
                if (ids != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < ids.length; i++) {
                        // Extra ids beyond the list are still joined but replace nothing.
                        if (attachInfoList.size() > i) {
                            content = StringTools.replaceFirst(content, attachInfoList.get(i).getLocalPath(), ids[i]);
                        }
                        stringBuilder.append(ids[i]);
                        // Example: ids "11", "12" and "13" give attachId "11_12_13".
                        if (i != ids.length - 1){
                            stringBuilder.append("_");
                        }
                    }
                    attachId = stringBuilder.toString();
                    threadCountText(content, attachId, vids);
                }
            }

            @Override
            public void flyFinished() {
                proDialogDissmiss();
            }
        });
    }

    /**
     * Submits an edit of threadEditBean's thread. An empty title is cut from the body with
     * StringTools.interceptTitle and flagged as no-subject, and each @-user is appended as a
     * profile link.
     */
    protected void sendEidt(String mContent, String mAttachIds, String mVids) {
        boolean isNoSubject = false;
        String mTitle;
        // Title is read from the field again here, not from the stored title.
        if (TextUtils.isEmpty(getThreadTitle())) {
            mTitle = StringTools.interceptTitle(getThreadContent());
            isNoSubject = true;
        } else {
            mTitle = getThreadTitle();
        }

        // Example: uid 7 named Ann appends "[url=home.php?mod=space&uid=7]@Ann[/url]".
        if (atList != null && !atList.isEmpty()) {
            StringBuilder atBuilder = new StringBuilder();
            for (int i = 0; i < atList.size(); i++) {
                AtSelectBean bean = atList.get(i);
                atBuilder.append("[url=home.php?mod=space&uid=" + bean.getUid() + "]@" + bean.getName() + "[/url]");
            }
            String atContent = atBuilder.toString();
            mContent += atContent;
        }

        PostThreadRequestBean postBean = new PostThreadRequestBean.NormalBuilder()
                .setPostType(1)
                .setTitle(mTitle)
                .setContent(mContent)
                .setAttachIds(mAttachIds)
                .setVids(mVids)
                .setHotelId(getHotelId())
                .setHoteldesc(getHotelDesc())
                .setLocation(getLocationName())
                .setAtUids(atUids)
                .setAirportid(airportid)
                .setFlight(flight)
                .setFlightid(flightid)
                .setCollectionid(collectionid)
                .build();

        postBean.setMaxvideotime(String.valueOf(maxvideotime));
        postBean.setMinvideotime(String.valueOf(minvideotime));
        // Board, post and thread ids come from the thread being edited; without it the dialog
        // closes with an error.
        if (threadEditBean != null) {
            ThreadPostManager.getInstance().editThread(postBean, String.valueOf(threadEditBean.getFid()),
                    String.valueOf(threadEditBean.getPid()),
                    String.valueOf(threadEditBean.getTid()),
                    threadEditBean.getSubtypeid(), threadEditBean.getTypeid(),
                    isNoSubject,
                    new StringCallback() {
                        @Override
                        public void flySuccess(String data) {
                            try {
                                Gson gson = new Gson();
                                ResultBaseBean baseBean = gson.fromJson(data, new TypeToken<ResultBaseBean<JsonObject>>() {
                                }.getType());
                                // Success only when the message value is "post_edit_succeed"; any
                                // other reply shows the server's toast text, and a parse failure
                                // shows a generic error.
                                if (TextUtils.equals("post_edit_succeed", baseBean.getMessage().getMessageval())) {
                                    ToastUtils.showToast("编辑成功");
                                    jumpActivitySetResult(null);
                                } else {
                                    ToastUtils.showToast(baseBean.getToastMsg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.onErr();
                            }
                        }

                        @Override
                        public void flyFinished() {
                            super.flyFinished();
                            dialogDismiss();
                        }
                    });
        } else {
            dialogDismiss();
            ToastUtils.onErr();
        }
    }

    /**
     * Final step of sending. Edit mode is handed to sendEidt. Otherwise this builds the bundle and
     * request for the next screen; the content parameter shadows the field, so the body sent is
     * the parameter plus @ links, while the URL-filtered this.content only feeds threadMatchTag.
     */
    public void threadCountText(String content, String mAttachId, String mVids) {
        // In edit mode sendEidt handles the rest, including closing the dialog.
        if (isEditModel) {
            sendEidt(content, mAttachId, mVids);
            return;
        }
        proDialogDissmiss();
        //转至结束页面;
        Bundle bundle = new Bundle();
        bundle.putString("from_type", from_type);
        boolean isNoSubject = false;
        String mTitle;
        if (TextUtils.isEmpty(getThreadTitle())) {
            mTitle = StringTools.interceptTitle(getThreadContent());
            isNoSubject = true;
        } else {
            mTitle = getThreadTitle();
        }

        bundle.putString(IntentBundleKey.BUNDLE_FID_1, fid1);
        // The second board slot is filled from draftDefaultFid, not fid2.
        bundle.putString(IntentBundleKey.BUNDLE_FID_2, draftDefaultFid);
        bundle.putString(IntentBundleKey.BUNDLE_FID_3, fid3);
        bundle.putString(IntentBundleKey.BUNDLE_TYPEID, typeid);
        // Tags, star, flight and airport are passed only when a place was chosen, and tags only
        // when tagsList is set.
        if (locationBean != null) {
            bundle.putSerializable("locationBean", locationBean);
            bundle.putFloat("star", star);
            if (tagsList != null) {
                StringBuilder tagBuilder = new StringBuilder();
                StringBuilder utagBuilder = new StringBuilder();
                for (TagBean tagBean : tagsList) {
                    if (tagBean.isSelect()) {
                        tagBuilder.append(tagBean.getTagname());
                        tagBuilder.append(";");
                        if (TextUtils.isEmpty(tagBean.getTagid()) && TextUtils.isEmpty(tagBean.getType())) {
                            utagBuilder.append(tagBean.getTagname());
                            utagBuilder.append(";");
                        }
                    }
                }
                // Selected tags are joined with ";" and the trailing one removed. Example:
                // selected "A" with an id and "B" with neither id nor type give tags "A;B" and
                // utags "B".
                if (tagBuilder.toString().endsWith(";"))
                    tagBuilder.deleteCharAt(tagBuilder.toString().length() - 1);
                if (utagBuilder.toString().endsWith(";"))
                    utagBuilder.deleteCharAt(utagBuilder.toString().length() - 1);
                bundle.putString("tags", tagBuilder.toString());
                bundle.putString("utags", utagBuilder.toString());
                bundle.putString("flight", flight);
                bundle.putString("flightid", flightid);
                bundle.putString("airportid", airportid);
            }
        }
        bundle.putString("collectionid", collectionid);
        bundle.putLong("DraftInfoID", timeID);

        // Rewrites the field, not the parameter; the parameter keeps the body as passed in.
        this.content = StringTools.filterUrlReplace(this.content);

        // Mapping: draftType 61 → 12, 33 → 13, 14 → 14, anything else → 1.
        int type = 1;
        if (draftType == 61) {
            type = 12;
        } else if (draftType == 33) {
            type = 13;
        } else if (draftType == 14) {
            type = 14;
        }

        // content here is the method parameter, so the links are added to the body that setContent
        // receives.
        if (atList != null && !atList.isEmpty()) {
            StringBuilder atBuilder = new StringBuilder();
            for (int i = 0; i < atList.size(); i++) {
                AtSelectBean bean = atList.get(i);
                atBuilder.append("[url=home.php?mod=space&uid=" + bean.getUid() + "]@" + bean.getName() + "[/url]");
            }
            String atContent = atBuilder.toString();
            content += atContent;
        }
        PostThreadRequestBean postBean = new PostThreadRequestBean.NormalBuilder()
                .setPostType(type)
                .setTid(draftTid)
                .setPid(draftPid)
                .setHotelType(hotelType)
                .setHotelId(hotelId)
                .setTitle(mTitle)
                .setContent(content)
                .setAttachIds(mAttachId)
                .setVids(mVids)
                .setLocation(getLocationName())
                .setAtUids(atUids)
                .setCollectionid(collectionid)
                .build();
        postBean.setMaxvideotime(String.valueOf(maxvideotime));
        postBean.setMinvideotime(String.valueOf(minvideotime));
        // A hotel draft of an existing thread (hotelId, draftTid and draftFid all present) is sent
        // directly, skipping the forum and tag screens.
        if (StringTools.isExist(hotelId) && StringTools.isExist(draftTid) && StringTools.isExist(draftFid)) {
            sendDraftHotel(postBean, getFirstImage(), draftFid, draftSubtypeId, typeid, timeID, false, isGoodTextImage());
            return;
        }

        bundle.putString("image_url", getFirstImage());
        bundle.putBoolean("status", isGoodTextImage());
        bundle.putBoolean("is_no_subject", isNoSubject);
        bundle.putSerializable("postbean", postBean);


        // The from_ua_activity mode posts directly with its fixed board and typeid.
        if (TextUtils.equals(from_type, "from_ua_activity")) {
            requestSendThread(postBean);
            return;
        }
        // When the title and body match tags, the matches are handed to PostTagActivity through
        // its static field; otherwise the board chooser opens. Both answer on
        // REQUESTCODE_FORUMCHOOSE.
        threadMatchTag(getThreadTitle(), this.content, new PostMatch() {
            @Override
            public void notMatchTag() {
                jumpActivityForResult(ForumChooseActivity.class, bundle, REQUESTCODE_FORUMCHOOSE);
            }

            @Override
            public void matchTag(List<PostTagBean> postAddTagBeans) {
                PostTagActivity.postAddTagBeans = postAddTagBeans;
                jumpActivityForResult(PostTagActivity.class, bundle, REQUESTCODE_FORUMCHOOSE);
            }
        });
    }

    /**
     * Web path of the first image item, or "" when there is none; videos are skipped.
     */
    public String getFirstImage() {
        if (tuwenInfoList == null || tuwenInfoList.size() == 0) {
            return "";
        }
        for (TuwenInfo t : tuwenInfoList) {
            if (t.getType() == 1) {
                return t.getWebPath();
            }
        }
        return "";
    }

    /**
     * Counts images starting from 1, so the result is true from 9 images on: 9 images give 10 and
     * true, 8 give 9 and false.
     */
    public boolean isGoodTextImage() {
        if (tuwenInfoList == null || tuwenInfoList.size() == 0) {
            return false;
        }
        int index = 1;
        for (TuwenInfo t : tuwenInfoList) {
            if (t.getType() == 1) {
                index++;
            }
        }
        return index >= 10;
    }

    /**
     * 把所有的全部设置为0, 再调用需要上传的. 根据需要上传的图片次数设置
     */
    public void uploadImage() {
        //将图片上传信息
        for (UploadImgInfo uploadImgInfo : needUploadImageInfo) {
            // Share counts are reset and recounted below, so entries left at 0 belong to items no
            // longer in the grid.
            uploadImgInfo.setTime(0);
        }
        boolean isVideo = false;

        //新增加的上传项
        for (int i = 0; i < tuwenInfoList.size(); i++) {
            // Images: a path already in needUploadImageInfo, a finished upload with a URL, or, in
            // edit mode or for a draft of an existing thread, an image with a server id is not
            // uploaded again.
            if (tuwenInfoList.get(i).getType() == 1) {
                boolean skipUpload = false;
                // Without a break, each entry sharing this path is counted once more for this grid
                // item.
                for (int j = 0; j < needUploadImageInfo.size(); j++) {
                    if (TextUtils.equals(tuwenInfoList.get(i).getImgPath(), needUploadImageInfo.get(j).getLocaPath())) {
                        needUploadImageInfo.get(j).setTime(needUploadImageInfo.get(j).getTime() + 1);
                        skipUpload = true;
                    }
                }
                // Status 2 alone is not enough; the upload URL must also be set.
                if (tuwenInfoList.get(i).getImgStatus() == 2
                        && !TextUtils.isEmpty(tuwenInfoList.get(i).getUploadWebUrl())) {
                    skipUpload = true;
                }
                // Images with a server id are kept as they are when editing or when the draft
                // belongs to an existing thread.
                if ((isEditModel || !TextUtils.isEmpty(draftTid)) && !TextUtils.isEmpty(tuwenInfoList.get(i).getImageId())) {
                    skipUpload = true;
                }
                if (!skipUpload) {
                    //将图片上传内容
                    TuwenInfo tuwenInfo = tuwenInfoList.get(i);


                    Log.e("FastPost+upload", "上传图片");
                    // Upload target folder: "/forum/" followed by the base class's
                    // getAttachment().
                    String bbsUrl = "/forum/" + getAttachment();
                    UploadImgInfo imgInfo = new UploadImgInfo(tuwenInfoList.get(i).getImgPath(), bbsUrl);
                    Log.e("FastPost+path0=", new Gson().toJson(imgInfo));

                    imgInfo.uploadThread();
                    imgInfo.setNeedCompress(true);
                    Log.e("FastPost+uploadThread", new Gson().toJson(imgInfo.uploadThread()));
                    // The status callback stores the parsed image path, the upload URL and the
                    // status on the item; UI work is posted to the main thread with
                    // TaskUtil.postOnUiThread.
                    imgInfo.setiUploadStatus(uploadInfo -> {
                        String result = uploadInfo.getInfo();
                        if (!TextUtils.isEmpty(result)) {
                            UpyunImageInfo imageInfo = JSON.parseObject(result, UpyunImageInfo.class);
                            tuwenInfo.setWebPath(imageInfo.getImagePath());
                            Log.e("FasrPost+path=2", imageInfo.getImagePath());
                        }
                        tuwenInfo.setUploadWebUrl(uploadInfo.getWebPath());
                        tuwenInfo.setImgStatus(uploadInfo.getStatus());
                        // Each finished upload recounts with image progress shown.
                        TaskUtil.postOnUiThread(() -> {
                            refreshTuwenView();
                            newUploadProgress(false);

                        });
                    });
                    // Progress is stored per item and redrawn on the main thread.
                    imgInfo.setIUProgress((iProgressInfo, progress) -> {
                        tuwenInfo.setProgress(progress);
                        TaskUtil.postOnUiThread(() -> {
                            refreshTuwenView();

                        });
                    });
                    Log.e("FastPost+ImgInfo=", new Gson().toJson(imgInfo));

                    // The entry stays in the list after finishing, so re-adding the same path
                    // later finds its status and web path.
                    needUploadImageInfo.add(imgInfo);
                }
            } else if (tuwenInfoList.get(i).getType() == 3) {
                // Videos are uploaded only when not done (2) or running (1), when video info
                // exists and when no vids are set yet.
                if (tuwenInfoList.get(i).getImgStatus() != 2 && tuwenInfoList.get(i).getImgStatus() != 1 && tuwenInfoList.get(i).getVideoInfo() != null && TextUtils.isEmpty(tuwenInfoList.get(i).getVideoInfo().getVids())) {//未完成的上传, 且ID为空
                    isVideo = true;
                    upLoadTXVideo(tuwenInfoList.get(i));
                }
            }
        }

        // The whole list is handed to UploadImgManager, including entries added in earlier calls.
        if (needUploadImageInfo.size() > 0) {
            UploadImgManager.getInstance().execute(needUploadImageInfo);
        }

        // isVideo chooses which counts the bar shows when videos exist.
        newUploadProgress(isVideo);
    }

    /**
     * Recounts images and videos from status (2 done, 3 failed) and resets the shared tallies
     * sendPost reads. Without videos or with isVideo false the bar shows images; otherwise it
     * shows videos.
     */
    private void newUploadProgress(boolean isVideo) {
        allCount = 0;
        successCount = 0;
        errorCount = 0;
        int videoCount = 0;
        int videoSuccessCount = 0;
        int videoErrorCount = 0;
        if (tuwenInfoList != null) {
            for (TuwenInfo info : tuwenInfoList) {
                if (info.getType() == 1) {
                    allCount++;
                    if (info.getImgStatus() == 2) {
                        successCount++;
                    } else if (info.getImgStatus() == 3) {
                        errorCount++;
                    }
                } else if (info.getType() == 3) {
                    videoCount++;
                    if (info.getImgStatus() == 2) {
                        videoSuccessCount++;
                    } else if (info.getImgStatus() == 3) {
                        videoErrorCount++;
                    }
                }
            }
        }
        // Example: 2 images, 1 video, isVideo true shows video counts 0/1.
        if (videoCount == 0) {
            uploadProgress(false, allCount, successCount, errorCount);
        } else if (isVideo) {
            uploadProgress(true, videoCount, videoSuccessCount, videoErrorCount);
        } else {
            uploadProgress(false, allCount, successCount, errorCount);
        }
    }

    /**
     * Called when a video upload completes; recounts with the bar showing videos.
     */
    @Override
    protected void upVideoComplete() {
        newUploadProgress(true);
    }

    /**
     * Shows or hides the progress bar text: hidden for zero items, a success message hidden after
     * 2 s, an in-progress count, or a failure count with a tappable retry.
     */
    public void uploadProgress(boolean isVideo, int allCount, int successCount, int errorCount) {
        String type;
        if (isVideo) {
            type = "视频";
        } else {
            type = "图片";
        }
        if (allCount == 0) {
            uploadImgLayout.setVisibility(View.GONE);
        } else {
            uploadImgLayout.setVisibility(View.VISIBLE);
            // Example: 3 of 3 done shows success; 1 done and 1 failed of 3 is still in progress; 2
            // done and 1 failed reports 1 failed.
            if (successCount == allCount) {
                uploadImgText.setText(String.format("%s上传成功!%d/%d", type, successCount, allCount));
                uploadImgText.postDelayed(() -> {
                    uploadImgLayout.setVisibility(View.GONE);
                }, 2000);
            } else if (successCount + errorCount < allCount) {
                // Text shows done/total, e.g. 2/5.
                uploadImgText.setText(String.format("%s上传中...%d/%d", type, successCount, allCount));
            } else {
                // The failure text uses "个" for videos and "张" for images before the type word.
                SegmentedStringMode mode1 = new SegmentedStringMode(errorCount + (isVideo ? "个" : "张") + type + "上传失败，",
                        R.dimen.zb_list_comment_size,
                        R.color.white,
                        null);

                SegmentedStringMode mode2 = new SegmentedStringMode("继续上传",
                        R.dimen.zb_list_comment_size,
                        R.color.red,
                        new ClickableSpan() {
                            // Retry restarts uploads and shows the counts captured when this text
                            // was built until the next recount replaces them.
                            @Override
                            public void onClick(View widget) {
                                uploadImage();
                                uploadImgText.setText(String.format("%s上传中...%d/%d", type, successCount, allCount));
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.setColor(getResources().getColor(R.color.red));
                            }
                        });
                List<SegmentedStringMode> list = new ArrayList<>();
                list.add(mode1);
                list.add(mode2);
                try {
                    uploadImgText.setText(DataUtils.getSegmentedDisplaySs(list, true));
                    // LinkMovementMethod is needed for the ClickableSpan to receive taps.
                    uploadImgText.setMovementMethod(LinkMovementMethod.getInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean isSystemBarTransparent() {
        return true;
    }


    /**
     * Deletes the local draft, then the server draft; the result with select_ 3 is set whether the
     * server call succeeds or fails.
     */
    public void deleteDraft() {
        ThreadDraftDataManager.getInstance().deleteThreadDraft(timeID);
        deleteDraftThread(draftFid, draftTid, draftPid, new StringCallback() {
            @Override
            public void flySuccess(String data) {
                Bundle bundle = new Bundle();
                bundle.putInt("select_", 3);
                jumpActivitySetResult(bundle);
            }

            @Override
            public void flyError() {
                super.flyError();
                Bundle bundle = new Bundle();
                bundle.putInt("select_", 3);
                jumpActivitySetResult(bundle);
            }
        });
    }

    /**
     * Saves, then opens MyThreadActivity with select_ 3 and ends this screen.
     */
    public void saveDraft() {
        save();
        //跳转到我的页面!, 定位到草稿
        Bundle bundle = new Bundle();
        bundle.putInt("select_", 3);
        jumpActivity(MyThreadActivity.class, bundle);
        endActivity();
    }

    /**
     * Back with unsaved content: keep it as a draft, or discard and set the result with select_ 3.
     */
    protected void showDraftDialog() {
        DialogUtils.textDialog(this, "", getString(R.string.dialog_thread_save), false, "保存草稿", "放弃编辑", this::saveDraft, () -> {
            Bundle bundle = new Bundle();
            bundle.putInt("select_", 3);
            jumpActivitySetResult(bundle);
        });
    }


    /**
     * Result of the plain location list: city name plus place in both labels, with the blue icon.
     */
    public void bindMapLocation(Intent data) {
        String cityName = data.getStringExtra("cityname");
        String location = data.getStringExtra("location");
        // The "not display position" string clears both labels and turns the icon grey.
        if (TextUtils.equals(location, getString(R.string.not_display_position))) {
            WidgetUtils.setText(writeThreadLocationName, "");
            TvDrawbleUtils.setTextDrawble(writeThreadLocationName, R.mipmap.location_grey, 0);
            WidgetUtils.setText(tvSelectLocation, "");
        } else {
            WidgetUtils.setText(writeThreadLocationName, cityName + location);
            TvDrawbleUtils.setTextDrawble(writeThreadLocationName, R.mipmap.location_blue, 0);
            WidgetUtils.setText(tvSelectLocation, cityName + location);
        }
    }

    /**
     * Reads a hotel or place result. A hotel sets the hotel id and description and builds a new
     * locationBean from its name and coordinates; a plain place only sets the description. Tags,
     * star and flight are always overwritten from the result.
     */
    public void activityResultFlyLocation(Intent data) {

        MapHotelBean bean = (MapHotelBean) data.getSerializableExtra("hotel");
        // Without a hotel, locationBean keeps its previous value.
        if (bean != null) {
            setHotelId(bean.getId());
            setHotelDesc(bean.getTitle());
            locationBean = new LocationListBean.LocationBean();
            locationBean.setName(bean.getTitle());
            locationBean.setLat(bean.getLatitude());
            locationBean.setLng(bean.getLongitude());
            WidgetUtils.setText(tvHotelName, bean.getTitle());
        } else {
            String location = data.getStringExtra("location");
            if (TextUtils.equals(location, getString(R.string.not_display_position))) {
                WidgetUtils.setText(tvHotelName, "");
            } else {
                setHotelDesc(location);
                WidgetUtils.setText(tvHotelName, location);
            }

        }
        // Missing extras leave tagsList and flight null and star 0.
        tagsList = (List<TagBean>) data.getSerializableExtra("tags");
        star = data.getFloatExtra("star", 0.0f);
        flight = data.getStringExtra("flight");
        flightid = data.getStringExtra("flightid");
        // airportid follows the current locationBean's id, hotel or not.
        if (locationBean != null) {
            airportid = locationBean.getId();
        }
    }

    /**
     * Draws the chosen place. With a place bean the label is a rating tag from the star extra plus
     * the name; without one it falls back to city and place, or clears everything for the "not
     * display position" string.
     */
    public void bindFlyLocation(LocationListBean.LocationBean locationBean, Intent data) {
        if (locationBean != null) {
            String starString = "";
            float star = data.getFloatExtra("star", 0.0f);
            // Only exact whole stars 1 to 5 get a tag; 0 or 4.5 give none.
            if (star == 5.0f) {
                starString = "[力荐]";
            } else if (star == 4.0f) {
                starString = "[推荐]";
            } else if (star == 3.0f) {
                starString = "[还行]";
            } else if (star == 2.0f) {
                starString = "[较差]";
            } else if (star == 1.0f) {
                starString = "[很差]";
            }
            TvDrawbleUtils.setTextDrawble(writeThreadLocationName, R.mipmap.location_blue, 0);
            WidgetUtils.setText(writeThreadLocationName, starString + locationBean.getName());
            delLocationBtn.setVisibility(View.VISIBLE);
            delLocationBtnLine.setVisibility(View.VISIBLE);
            WidgetUtils.setText(tvSelectLocation, starString + locationBean.getName());
        } else {
            // Also toggles the delete button and its divider, which the plain list handler leaves
            // alone.
            String cityName = data.getStringExtra("cityname");
            String location = data.getStringExtra("location");
            if (TextUtils.equals(location, getString(R.string.not_display_position))) {
                writeThreadLocationName.setText("");
                delLocationBtn.setVisibility(View.GONE);
                delLocationBtnLine.setVisibility(View.GONE);
                TvDrawbleUtils.setTextDrawble(writeThreadLocationName, R.mipmap.location_grey, 0);
                WidgetUtils.setText(tvSelectLocation, "");
            } else {
                WidgetUtils.setText(writeThreadLocationName, cityName + location);
                TvDrawbleUtils.setTextDrawble(writeThreadLocationName, R.mipmap.location_blue, 0);
                delLocationBtn.setVisibility(View.VISIBLE);
                delLocationBtnLine.setVisibility(View.VISIBLE);
                WidgetUtils.setText(tvSelectLocation, cityName + location);
            }
        }
    }


    /**
     * Closes the smiley panel, restores the face icon and toggles the soft keyboard so it can come
     * back; nothing happens when the panel is already hidden.
     */
    public void hintFaceView() {
        if (biaoqingView.getVisibility() == View.VISIBLE) {
            chooseLookImg.setImageResource(R.drawable.reply_face);
            biaoqingView.setVisibility(View.GONE);
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }


    /**
     * Returns true when it closed an open panel, false when it opened it; click hides the keyboard
     * only after an opening.
     */
    public boolean bindChooseLookImg() {
        if (biaoqingView.getVisibility() == View.VISIBLE) {
            hintFaceView();
            return true;
        }
        chooseLookImg.setImageResource(R.drawable.ic_keyboard);
        biaoqingView.setTag(true);
        biaoqingView.setVisibility(View.VISIBLE);
        return false;
    }


    /**
     * The "close" item deletes before the cursor; any other smiley's code is inserted at the
     * cursor.
     */
    public void bindSmiley(SmileyBean smileyBean) {
        if (TextUtils.equals(smileyBean.getImage(), "close")) {
            ViewTools.editTextDelete(writeThreadContent);
        } else {
            writeThreadContent.getText().insert(writeThreadContent.getSelectionStart(), smileyBean.getCode());
        }
    }


    /**
     * Adds a video as a type 3 item at status 0 with its thumbnail as the grid image, then starts
     * its upload.
     */
    public void addVideoData(VideoInfo data) {
        TuwenInfo bean = new TuwenInfo();
        bean.setType(3);
        bean.setImgStatus(0);
        bean.setImgPath(data.getThumbnailUrl());
        bean.setVideoPath(data.getVideoUrl());
        bean.setHotel_id(getHotelId());
        bean.setVideoInfo(data);
        tuwenInfoList.add(bean);
        refreshTuwenView();
        uploadImage();
    }

    /**
     * Album mode 2 when camera only, 3 otherwise; hideImage forces 1. Only image results are
     * handled.
     */
    protected void jump(boolean isCameraOnly) {
        int mediaType = isCameraOnly ? 2 : 3;
        // Image results follow the same hotel-image split as onActivityResult.
        openAlbumOrRecord(hideImage() ? 1 : mediaType, new AlbumSelectorable() {
            @Override
            public void onCameraAction(String videoUri) {

            }

            @Override
            public void onVideoAction(List<TCVideoFileInfo> fileInfo) {

            }

            @Override
            public void onImageAction(List<AlbumFile> list) {
                if (list == null || list.size() == 0) {
                    return;
                }
                if (!isHotelImage) {
                    activityResultAddImg(list);
                } else {
                    List<ImageUrlBean> beanList = new ArrayList<>();
                    for (AlbumFile albumFile : list) {
                        ImageUrlBean imageUrlBean = new ImageUrlBean();
                        imageUrlBean.setImageUrl(albumFile.getPath());
                        beanList.add(imageUrlBean);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("urlList", (Serializable) beanList);
                    jumpActivityForResult(AddPictureClassificationActivity.class, bundle, REQUEST_ADD_CLASSIFICATION);
                }
            }
        }, hideImage());
    }

    //录像事件
    protected void jumpRecord() {
        // Opens the album in mode 1; only image results are handled, with the same hotel-image
        // split.
        openAlbum(1, new AlbumSelectorable() {
            @Override
            public void onCameraAction(String videoUri) {

            }

            @Override
            public void onVideoAction(List<TCVideoFileInfo> fileInfo) {

            }

            @Override
            public void onImageAction(List<AlbumFile> list) {
                if (list == null || list.size() == 0) {
                    return;
                }
                if (!isHotelImage) {
                    activityResultAddImg(list);
                } else {
                    List<ImageUrlBean> beanList = new ArrayList<>();
                    for (AlbumFile albumFile : list) {
                        ImageUrlBean imageUrlBean = new ImageUrlBean();
                        imageUrlBean.setImageUrl(albumFile.getPath());
                        beanList.add(imageUrlBean);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("urlList", (Serializable) beanList);
                    jumpActivityForResult(AddPictureClassificationActivity.class, bundle, REQUEST_ADD_CLASSIFICATION);
                }
            }
        });
    }

    /**
     * Lowers the share count for a path and removes the entry when this was its last user.
     */
    final void removeUploadInfo(String localPath) {
        for (UploadImgInfo imgInfo : needUploadImageInfo) {
            if (TextUtils.equals(imgInfo.getLocaPath(), localPath)) {
                // A count above 1 means other grid items still use this upload.
                if (imgInfo.getTime() > 1) {
                    imgInfo.setTime(imgInfo.getTime() - 1);
                } else {
                    needUploadImageInfo.remove(imgInfo);
                }
                // Stopping right after a removal keeps the for-each from stepping on a changed
                // list, which would throw ConcurrentModificationException.
                break;
            }
        }
    }

    /**
     * greenrobot EventBus calls onEventMainThread methods on the main thread for a registered
     * subscriber. Delete items are applied but not recorded.
     */
    public void onEventMainThread(SmileyBean smileyBean) {
        if (!TextUtils.equals(smileyBean.getImage(), "close")) {
            smileyBeanList.add(smileyBean);
        }
        bindSmiley(smileyBean);
    }

    /**
     * A video from the recording or picker flow is added to the grid.
     */
    public void onEventMainThread(VideoInfo videoInfo) {
        addVideoData(videoInfo);
    }

    /**
     * sendThreadSuccess posts this same event, so every listening post screen closes after a
     * successful post.
     */
    public void onEventMainThread(CloseEvent event) {
        endActivity();
    }


    /**
     * Menu for a video item: a new cover goes to VideoCoverActivity on REQUEST_COVER_VIDEO;
     * preview goes to DeleteVideoActivity on REQUEST_DELETE_VIDEO, whose result can remove the
     * item.
     */
    final void showPop(int pos, String videoUrl, String videoCover) {
        List<String> stringList = new ArrayList<>();
        stringList.add("选择封面");
        stringList.add("预览视频");
        String[] string = stringList.toArray(new String[stringList.size()]);
        BottomListPopupWindow menuWindow = new BottomListPopupWindow(this);
        // Each choice is also logged with its label as the type.
        menuWindow.setDatas((position, str) -> {
            FinalUtils.statisticalEvent(FastPostThreadActivity.this, "post_videoMore_click", "type", str);
            if (TextUtils.equals(str, "选择封面")) {
                editVideoCover(pos, videoUrl, videoCover);
            } else if (TextUtils.equals(str, "预览视频")) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", pos);
                bundle.putString("videourl", videoUrl);
                bundle.putString("image_url", videoCover);
                jumpActivityForResult(DeleteVideoActivity.class, bundle, REQUEST_DELETE_VIDEO);
            }
        }, false, string);
        menuWindow.showAtLocation(getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //编辑封面
    public void editVideoCover(int position, String videoUrl, String videoCover) {
        // The grid position travels as list_pos and comes back in activityResultEditCoverVideo.
        Bundle bundle = new Bundle();
        bundle.putInt("list_pos", position);
        bundle.putString("video_url", videoUrl);
        bundle.putString("video_cover", videoCover);
        jumpActivityForResult(VideoCoverActivity.class, bundle, REQUEST_COVER_VIDEO);
    }

    /**
     * 直接发表帖子
     */
    private void requestSendThread(PostThreadRequestBean postBean) {
        // Sends without the board or tag screens. A request with both tid and pid edits that post;
        // otherwise a new thread is created in fid2 with fid3 and typeid.
        if (postBean == null) {
            return;
        }
        proDialogShow();
        // The edit path reports isDraft true to sendThreadSuccess, the new-post path false.
        if (!TextUtils.isEmpty(postBean.getTid()) && !TextUtils.isEmpty(postBean.getPid())) {
            ThreadPostManager.getInstance().editThread(postBean, fid2, postBean.getPid(), postBean.getTid(), fid3, typeid, false, new StringCallback() {
                @Override
                public void flySuccess(String data) {
                    try {
                        proDialogDissmiss();
                        sendThreadSuccess(data, postBean, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.onErr();
                    }
                }

                @Override
                public void flyError() {
                    super.flyError();
                    proDialogDissmiss();
                    ToastUtils.showToast("发表失败");
                }
            });
        } else {
            // A failed call closes the dialog and shows a failure toast; a parse error in the
            // success handler shows a generic error.
            ThreadPostManager.getInstance().postThread(postBean, fid2, fid3, typeid, false, false, false, false, new CallBack() {
                @Override
                public void success(String data) {
                    proDialogDissmiss();
                    try {
                        sendThreadSuccess(data, postBean, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.onErr();
                    }
                }

                @Override
                public void onErr() {
                    proDialogDissmiss();
                    ToastUtils.showToast("发表失败");
                }
            });
        }

    }


    /**
     * Accepts three success codes: new thread, new thread awaiting moderation and edit. On success
     * it opens PostThreadCompleteActivity, ends this screen, closes other post screens, deletes
     * the draft and posts TagEvent(71).
     */
    private void sendThreadSuccess(String data, PostThreadRequestBean postBean, boolean isDraft) throws Exception {
        BaseBean baseBean = JsonAnalysis.getMessageBean(data);
        String codeStr = baseBean.getCode();
        // Any other code shows the server's message, if it has one, and leaves the screen open.
        if (TextUtils.equals(codeStr, "post_newthread_succeed") || TextUtils.equals(codeStr, "post_newthread_mod_succeed") || TextUtils.equals("post_edit_succeed", codeStr)) {
            PostThreadResultBean bean = new Gson().fromJson(data, PostThreadResultBean.class);
            Bundle bundle = new Bundle();
            bundle.putString("tid", bean.getTid());
            bundle.putString("fid", fid2);
            bundle.putBoolean("typeid", false);
            bundle.putString("title", postBean.getTitle());
            bundle.putString("content", postBean.getContent());
            // Reward, Q&A and medal data are added only when return_data is present.
            PostThreadResultBean.VariablesBean.DataBean.ReturnDataBean threadBean = bean.getVariables().getData().getReturn_data();
            if (threadBean != null) {
                bundle.putString("rewardcredit", threadBean.getRewardcredit());
                //问答
                List<PostThreadResultBean.VariablesBean.DataBean.ReturnDataBean.AskqBean> askqList = threadBean.getAskq();
                if (askqList != null && askqList.size() > 0) {
                    bundle.putInt("postType", 2);
                    bundle.putSerializable("askq", (Serializable) askqList);
                }
                //勋章
                List<PostThreadResultBean.VariablesBean.DataBean.ReturnDataBean.DefineMedalBean> medals = threadBean.getDefine_medal();
                if (medals != null && medals.size() > 0) {
                    bundle.putSerializable("define_medal", (Serializable) medals);
                }
            }

            // postType is set to 14 after the Q&A check, so the complete screen always receives
            // 14.
            bundle.putInt("postType", 14);
            bundle.putBoolean("isDraft", isDraft);
            // The draft is deleted only after the success screen is opened and this one ended.
            jumpActivity(PostThreadCompleteActivity.class, bundle);
            endActivity();
            EventBus.getDefault().post(new CloseEvent());
            ThreadDraftDataManager.getInstance().deleteThreadDraft(timeID);
            EventBus.getDefault().post(new TagEvent(71));
        } else {
            String errStr = baseBean.getMessagestr();
            if (!TextUtils.isEmpty(errStr)) {
                ToastUtils.showToast(errStr);
            }

        }
    }

    /**
     * Grid callbacks for adding and handling items, given this activity.
     */
    ItemAddListener itemAddListener = new FastMediaItemListener(this);

    /**
     * Main-thread handler that runs the autosave runnable.
     */
    Handler handler = new Handler();
    /**
     * Autosave interval in milliseconds: 60000 is one minute.
     */
    int saveTime = 60000;
    // 定时自动保存草稿
    Runnable runnable = new Runnable() {
        public void run() {
            // In edit mode the method returns without reposting itself. While paused or with an
            // empty grid it skips this save and checks again after saveTime.
            if (isEditModel) {
                return;
            }
            if (!isSave || tuwenInfoList == null || tuwenInfoList.size() == 0) {
                handler.postDelayed(this, saveTime);
                return;
            }
            // Recounts images only; errorCount keeps its last value from newUploadProgress.
            allCount = 0;
            successCount = 0;
            for (TuwenInfo info : tuwenInfoList) {
                if (info.getType() == 1) {
                    allCount++;
                    if (info.getImgStatus() == 2) {
                        successCount++;
                    }
                }
            }

            // Saves only when every image is uploaded: 4 images with 3 done skip this round.
            // Videos never hold the save back.
            if (allCount == successCount) {
                save();
            }
            handler.postDelayed(this, saveTime);
        }
    };

}
