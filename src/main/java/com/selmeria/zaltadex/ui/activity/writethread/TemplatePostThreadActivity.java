/*
 * Drives the screen for writing or editing a templated travel post made of titled sections, each
 * holding free text plus image and video entries, and sends it as a new post, a hotel post, an
 * edit or a draft update. Section data lives in one TemplatePostBean that the adapter renders and
 * that child editors, album picks and upload callbacks all change in place, usually followed by
 * refreshView and uploadImage. Image uploads are tracked as UploadImgInfo records matched to
 * entries by local path, and the counters built by newUploadProgress gate sending. A handler saves
 * a draft every minute while isSave is true, and manual saves and the back dialog write the same
 * draft id. Sending runs sendPost, then the optional attachment-id request, then threadCountText,
 * which picks the hotel, edit or forum-choice path.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.TemplatePostRecyclerAdapter;
import com.selmeria.zaltadex.base.AlbumSelectorable;
import com.selmeria.zaltadex.base.CallBack;
import com.selmeria.zaltadex.callback.DataCallback;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.constant.IntentBundleKey;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.BaiduLocationManager;
import com.selmeria.zaltadex.manager.HotelInfoManager;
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
import com.selmeria.zaltadex.model.TemplatePostBean;
import com.selmeria.zaltadex.model.ThreadEditResultBean;
import com.selmeria.zaltadex.model.entity.ActivityDataBean;
import com.selmeria.zaltadex.model.entity.AidsBean;
import com.selmeria.zaltadex.model.entity.ChoosePlateBean;
import com.selmeria.zaltadex.model.entity.CloseEvent;
import com.selmeria.zaltadex.model.entity.LocationListBean;
import com.selmeria.zaltadex.model.entity.MapHotelBean;
import com.selmeria.zaltadex.model.entity.RelatecollectionBean;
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
import com.selmeria.zaltadex.ui.activity.map.LocationListActivity;
import com.selmeria.zaltadex.ui.activity.map.MyLocationActivity;
import com.selmeria.zaltadex.ui.activity.user.MyThreadActivity;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.FlyEditInputFilter;
import com.selmeria.zaltadex.utils.NumberFormatUtil;
import com.selmeria.zaltadex.utils.TaskUtil;
import com.selmeria.zaltadex.utils.ThreadEditUtils;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.TvDrawbleUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.DateUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.selmeria.zaltadex.video.VideoInfo;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.album.AlbumFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class TemplatePostThreadActivity extends BasePostActivity implements
        NavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Request codes that onActivityResult compares against to learn which child screen returned;
     * every result with a code other than RESULT_OK is ignored there.
     */
    private static final int REQUESTCODE_ADD_IMG = 4;
    /**
     * Template kinds. The switches in sendHotel, sendEdit and threadCountText send each of them
     * unchanged as the post type, and the topic click compares hotelType against the same numbers.
     */
    public static final int TEMPLATE_TYPE_HOTEL = 31;
    public static final int TEMPLATE_TYPE_RESTAURANT = 32;
    public static final int TEMPLATE_TYPE_FLY = 33;
    public static final int TEMPLATE_TYPE_LOUNGE = 34;
    public static final int TEMPLATE_TYPE_CARD = 35;
    public static final int TEMPLATE_TYPE_DEFAULT = 30;

    private static final int REQUESTCODE_ADD_VIDEO = 5;
    public static final String BUNDLE_TEMPLATE_TYPE = "bundle_template_type";
    public static final String BUNDLE_ITEM_INFO = "bundle_item_info";
    private static final int REQUESTCODE_ITEM_EDIT = 100;
    private static final int REQUESTCODE_EDIT_IMG = 9;
    private static final int REQUESTCODE_EDIT_TITLE = 10;
    private static final int REQUESTCODE_CHOOSE_TOPIC = 12;
    private static final int requestLocation = 6;
    private static final int requestForumChoose = 7;
    private static final int requestFlyLocation = 8;

    /**
     * The post being edited: an ordered list of sections (TableInfo), each with a title, optional
     * tips, text content and a list of TuwenInfo entries. The adapter renders it, save() stores it
     * as the draft's spare-text JSON, and getInitDraftData may replace the whole instance before
     * init() hands it to the adapter.
     */
    TemplatePostBean templatePostBean = new TemplatePostBean();
    /**
     * Upload records keyed by local image path. addImageUploadList adds one only when
     * upLoadTuwenInfoList finds no record with that path, and the add-image handlers read status
     * and web path back from it, so re-picking an already uploaded image reuses its finished
     * upload.
     */
    List<UploadImgInfo> needUploadImageInfo = new ArrayList<>();
    //图片对应的item的数据位置
    private int templateIndex = 0;
    /**
     * Set by the adapter listener before the album or an item editor opens; album picks, new
     * videos and edited image lists are written into this section, and an index at or past the
     * section count is ignored.
     */
    private int templateType = TEMPLATE_TYPE_HOTEL;

    /**
     * Image-only upload counters, rebuilt from scratch by newUploadProgress. Sending compares
     * success plus error against all to decide whether uploads are still running. Example: all 5,
     * success 3, error 1 gives 4 < 5, so sending waits.
     */
    public int allCount = 0;
    public int successCount = 0;
    public int errorCount = 0;

    /**
     * 是否是酒店发帖
     */
    private boolean isHotelType = false;
    /**
     * 是否是编辑帖子
     */
    boolean isEditType = false;
    /**
     * True at start only for the restaurant template; it is passed to the item editor as "whether"
     * and cleared by the first item-edit result.
     */
    private boolean isShowTips = false;
    @BindArray(R.array.template_post_hotel)
    String[] hotelTable;
    @BindArray(R.array.template_post_restaurant)
    String[] restaurantTable;
    @BindArray(R.array.template_post_fly)
    String[] flyTable;
    @BindArray(R.array.template_post_lounge)
    String[] loungeTable;
    @BindArray(R.array.template_post_card)
    String[] cardTable;
    /**
     * Set when a video is picked in the album and consumed by the next VideoInfo event, so each
     * pick adds one video entry; isVideo is set by upLoadTuwenInfoList when it starts any video
     * upload and makes uploadImage show video progress.
     */
    private boolean isUpLoadVideo = false;
    private boolean isVideo = false;
    /**
     * Forum ids, names and type id copied from the chosen plate in getPlateInfo; initFid then
     * overrides fid1 and typeid for some template types, and threadCountText forwards fid1, fid3
     * and typeid.
     */
    public String fid1;
    public String fid2;
    public String fid3;
    public String name1;
    public String name2;
    public String name3;
    public String typeid;

    private String attachId;
    private String topicName;

    /**
     * Draft key: the creation time for a new post, replaced by the draft's own id when one is
     * reopened, so every save() and the delete after a successful hotel post use the same id.
     */
    private long timeID = System.currentTimeMillis();

    ThreadDetailsBean threadEditBean;
    MapHotelBean mapHotelBean;


    private int minvideotime;
    private int maxvideotime;

    /**
     * 选择的位置信息
     */
    public LocationListBean.LocationBean locationBean;
    /**
     * Nearby places fetched by requestLocation; when it has airports, hotels or lounges, tapping
     * the location label opens the place picker with this list instead of the plain location list.
     */
    public LocationListBean locationListBean;
    public List<TagBean> tagsList;
    /**
     * Rating, flight and airport values filled from the place picker. threadCountText puts the
     * rating in the bundle only when a place is set, and the flight and airport values only when
     * tags were returned as well.
     */
    private float star;
    String flight, flightid, airportid;
    String utags, tags;
    String collectionid;

    /**
     * Gate for the auto-save runnable: set by onResume, cleared by onPause, onDestroy, the send
     * button and the manual save.
     */
    boolean isSave = true;
    /**
     * Post body built by sendPost; requestGetAttachId rewrites local paths in it to attachment
     * ids, and the hotel success callback passes it to the completion screen.
     */
    private String content;
    @BindView(R.id.navigation_drawer)
    FrameLayout frameLayout;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    @BindView(R.id.auto_save_layout)
    LinearLayout autoSaveLayout;
    @BindView(R.id.toolbar_left)
    RelativeLayout toolbarLeft;
    @BindView(R.id.main_title)
    EditText mainTitle;
    @BindView(R.id.title_table)
    View table;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.menu_send)
    LinearLayout menuSend;
    @BindView(R.id.write_major_menu_layout)
    LinearLayout writeMajorMenuLayout;
    @BindView(R.id.write_major_preview)
    TextView writeMajorPreview;
    @BindView(R.id.menu_yulan)
    LinearLayout menuYulan;
    @BindView(R.id.menu_save)
    LinearLayout menuSave;
    @BindView(R.id.guideView)
    LinearLayout guideView;
    @BindView(R.id.upload_img_text)
    TextView uploadImgText;
    @BindView(R.id.upload_img_layout)
    LinearLayout uploadImgLayout;
    @BindView(R.id.write_thread_location_name)
    TextView writeThreadLocationName;
    @BindView(R.id.del_location_btn)
    ImageView delLocationBtn;
    @BindView(R.id.del_location_btn_line)
    View delLocationBtnLine;
    @BindView(R.id.write_thread_topic_name)
    TextView writeThreadTopicName;

    @BindView(R.id.rl_tips)
    View rlTips;
    @BindView(R.id.tv_tips_text)
    TextView tvTipsText;
    @BindView(R.id.container)
    View rootView;
    @BindView(R.id.location_box)
    View locationBox;

    /**
     * 每隔一段时间保存草稿
     */
    Handler handler = new Handler();
    int saveTime = 60 * 1000;//1分钟
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // While isSave is cleared, in onPause or on send, this save is skipped and the next
            // run is still scheduled.
            if (isSave) {
                save();
            }
            handler.postDelayed(this, saveTime);
        }
    };

    /**
     * Result handler for the hotel-post request made in sendHotel. On either success code it opens
     * the completion screen with the new tid, forum, title, body and the image-rich flag, closes
     * this screen and deletes the draft stored under timeID; any other code only shows the server
     * message, if there is one.
     */
    CallBack callBack = new CallBack() {
        @Override
        public void success(String s) {
            proDialogDissmiss();
            PostThreadResultBean bean = JSON.parseObject(s, PostThreadResultBean.class);
            if (TextUtils.equals(bean.getCode(), "post_newthread_succeed")
                    || TextUtils.equals(bean.getCode(), "post_newthread_mod_succeed")) {
                Bundle bundle = new Bundle();
                bundle.putString("tid", bean.getTid());
                bundle.putString("fid", fid2);
                bundle.putString("title", getMainTitle());
                bundle.putString("content", content);
                bundle.putBoolean("status", isGoodTextImage());
                PostThreadResultBean.VariablesBean.DataBean.ReturnDataBean returnData = bean.getVariables().getData()
                        .getReturn_data();
                // Reward, postType 12 and medal data are added only when the response carries
                // return data, and medals only when that list is non-empty.
                if (returnData != null) {
                    bundle.putString("rewardcredit", returnData.getRewardcredit());
                    bundle.putInt("postType", 12);
                    List<PostThreadResultBean.VariablesBean.DataBean.ReturnDataBean.DefineMedalBean> defineMedal = returnData.getDefine_medal();
                    if (defineMedal != null && defineMedal.size() > 0) {
                        bundle.putSerializable("define_medal", (Serializable) defineMedal);
                    }
                }
                jumpActivity(PostThreadCompleteActivity.class, bundle);
                endActivity();
                ThreadDraftDataManager.getInstance().deleteThreadDraft(timeID);
            } else {
                String messageText = bean.getMessageText();
                if (!TextUtils.isEmpty(messageText)) {
                    ToastUtils.showToast(messageText);
                }
            }
        }

        @Override
        public void onErr() {
            proDialogDissmiss();
            ToastUtils.showToast("发帖失败");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: ButterKnife must bind the string arrays before initData reads them,
        // getInitDraftData may replace templatePostBean and templateType before initFid and init
        // use them, and init creates the adapter last, so the refreshView calls made while the
        // draft loads find no adapter and do nothing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_drawer_main);
        ButterKnife.bind(this);
        mNavigationDrawerFragment = new NavigationDrawerFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.navigation_drawer,
                mNavigationDrawerFragment,
                "mNavigationDrawerFragment");
        ft.commit();
        mNavigationDrawerFragment.setUp(
                frameLayout,
                (DrawerLayout) findViewById(R.id.drawer_layout));
        // With no type extra the hotel template is used; hotel mode and edit mode come from their
        // own boolean extras, and only hotel mode reads the "hotel" extra.
        templateType = getIntent().getIntExtra(BUNDLE_TEMPLATE_TYPE, TEMPLATE_TYPE_HOTEL);
        isHotelType = getIntent().getBooleanExtra("hotel_type", false);
        isEditType = getIntent().getBooleanExtra("edit_type", false);
        if (isHotelType) {
            mapHotelBean = (MapHotelBean) getIntent().getSerializableExtra("hotel");
        }

        // A topic passed by the caller preselects its name and collection id; a reopened draft or
        // an edited thread may overwrite both in getInitDraftData.
        TopicBean topicBean = (TopicBean) getIntent().getSerializableExtra("topicBean");
        if (topicBean != null) {
            topicName = topicBean.getName();
            collectionid = topicBean.getCtid();
        }
        getPlateInfo();
        initData();
        getInitDraftData();
        initFid();
        init();
        initkeyboardListener();
        // Auto-save starts one minute after creation and reschedules itself every minute; it
        // saves only while isSave is true.
        handler.postDelayed(runnable, saveTime);

        showInput();
    }
    /**
     * Puts focus on the title field when the screen opens; the keyboard listener then hides the
     * location box, section button and topic label while the keyboard is up.
     */
    private void showInput(){
        mainTitle.setFocusable(true);
        mainTitle.setFocusableInTouchMode(true);
        mainTitle.requestFocus();
    }

    /**
     * Copies the forum choice from the "ChoosePlateKey" extra and makes the second forum id the
     * default forum for drafts; without the extra every field stays null.
     */
    private void getPlateInfo() {
        ChoosePlateBean plateBean = (ChoosePlateBean) getIntent().getSerializableExtra(
                "ChoosePlateKey");
        if (plateBean == null)
            return;
        fid1 = plateBean.getFid1();
        fid2 = plateBean.getFid2();
        fid3 = plateBean.getFid3();
        name1 = plateBean.getName1();
        name2 = plateBean.getName2();
        name3 = plateBean.getName3();
        typeid = plateBean.getTypeid();
        draftDefaultFid = fid2;
    }

    private void initkeyboardListener(){
        // On keyboard close the location box and section button return, but the topic label
        // returns only when it has text, so an empty topic never shows as a blank line.
        KeyboardVisibilityEvent.setEventListener(
                TemplatePostThreadActivity.this,
                isOpen -> {
                    if(isOpen){
                        locationBox.setVisibility(View.GONE);
                        table.setVisibility(View.GONE);
                        writeThreadTopicName.setVisibility(View.GONE);
                    }else{
                        locationBox.setVisibility(View.VISIBLE);
                        table.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(writeThreadTopicName.getText())){
                            writeThreadTopicName.setVisibility(View.VISIBLE);
                        }else{
                            writeThreadTopicName.setVisibility(View.GONE);
                        }

                    }
                });
    }

    /**
     * Builds the empty sections for the template. Titles (kind 1) and tips (kind 2) from
     * ThreadPostManager are used when both lists are non-empty, pairing them by index; otherwise
     * titles come from the bound string array for the template and carry no tips. The default
     * template has no array, so on this fallback it gets no sections.
     */
    private void initData() {

        if(templateType == TEMPLATE_TYPE_RESTAURANT){
            isShowTips = true;
        }
        templatePostBean.setPostType(templateType);
        List<TemplatePostBean.TableInfo> tableInfo = new ArrayList<>();
        List<String> titleList = ThreadPostManager.getInstance().getTemplateInfo(templateType, 1);
        List<String> tipsList = ThreadPostManager.getInstance().getTemplateInfo(templateType, 2);
        if (titleList != null && tipsList != null && titleList.size() > 0 && tipsList.size() > 0) {
            for (int i = 0; i < titleList.size(); i++) {
                TemplatePostBean.TableInfo info = new TemplatePostBean.TableInfo();
                info.setTitle(titleList.get(i));
                info.setTips(tipsList.get(i));
                tableInfo.add(info);
            }
        } else {
            String[] table = new String[0];
            if (templateType == TEMPLATE_TYPE_HOTEL) {
                table = hotelTable;
            } else if (templateType == TEMPLATE_TYPE_RESTAURANT) {
                table = restaurantTable;
            } else if (templateType == TEMPLATE_TYPE_FLY) {
                table = flyTable;
            } else if (templateType == TEMPLATE_TYPE_LOUNGE) {
                table = loungeTable;
            } else if (templateType == TEMPLATE_TYPE_CARD) {
                table = cardTable;
            }
            for (String s : table) {
                TemplatePostBean.TableInfo info = new TemplatePostBean.TableInfo();
                info.setTitle(s);
                tableInfo.add(info);
            }
        }
        templatePostBean.setTableInfo(tableInfo);
    }

    /**
     * Overrides the forum id and type id for the fly, hotel and restaurant, and card templates;
     * lounge and default keep what getPlateInfo set. Because it runs after the draft loads, it
     * sees a template type restored from a draft.
     */
    private void initFid() {
        if (templateType == TEMPLATE_TYPE_FLY) {
            fid1 = "57";
            typeid = "4";
        } else if (templateType == TEMPLATE_TYPE_HOTEL || templateType == TEMPLATE_TYPE_RESTAURANT) {
            fid1 = "19";
            typeid = "3";
        } else if (templateType == TEMPLATE_TYPE_CARD) {
            fid1 = "226";
            typeid = "7";
        }
    }

    /**
     * Fills the drawer with one entry per section title, caps the title through FlyEditInputFilter
     * with a limit of 80, attaches the adapter, sets up the tips banner, location label and topic
     * label, and last starts the nearby-place request.
     */
    private void init() {
        //初始化左侧导航模块数据
        List<NavigationDrawerFragment.NavigationDrawer> table = new ArrayList<>();
        for (TemplatePostBean.TableInfo info : templatePostBean.getTableInfo()) {
            table.add(new NavigationDrawerFragment.NavigationDrawer("", info.getTitle()));
        }
        mNavigationDrawerFragment.setData(table);
        mainTitle.setFilters(new FlyEditInputFilter[]{new FlyEditInputFilter(80,
                "帖子标题最多可输入40个字")});
        mainTitle.setText(templatePostBean.getMainTitle());
        // With vertical scrolling disabled the list grows inside the NestedScrollView, which is
        // the view onNavigationDrawerItemSelected scrolls.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //列表自身不纵向滚动，由外层NestedScrollView滚动
                return false;
            }
        });
        templatePostRecyclerAdapter = new TemplatePostRecyclerAdapter(this, templatePostBean);
        templatePostRecyclerAdapter.setTemplatePostListener(templatePostListener);
        recyclerView.setAdapter(templatePostRecyclerAdapter);
        this.table.setVisibility(View.VISIBLE);

        // The tips banner shows only for restaurant posts and only when locally stored text
        // exists; in every other case it is hidden.
        String content = LocalDataManager.getInstance().getGoodHotelTxt(false);
        if (!TextUtils.isEmpty(content) && templateType == TEMPLATE_TYPE_RESTAURANT) {
            WidgetUtils.setText(tvTipsText, content);
            WidgetUtils.setVisible(rlTips, true);
        } else {
            WidgetUtils.setVisible(rlTips, false);
        }
        // A hotel whose title is the "not display position" string shows an empty label with the
        // grey icon; any other hotel title is shown with the blue icon.
        if (mapHotelBean != null) {
            String title = mapHotelBean.getTitle();
            if (TextUtils.equals(title, getString(R.string.not_display_position))) {
                WidgetUtils.setText(writeThreadLocationName, "");
                TvDrawbleUtils.setTextDrawble(writeThreadLocationName, R.mipmap.location_grey, 0);
            } else {
                WidgetUtils.setText(writeThreadLocationName, title);
                TvDrawbleUtils.setTextDrawble(writeThreadLocationName, R.mipmap.location_blue, 0);
            }
        }
        if (!TextUtils.isEmpty(topicName)) {
            WidgetUtils.setText(writeThreadTopicName, topicName);
            WidgetUtils.setVisible(writeThreadTopicName, true);
            WidgetUtils.setTextColor(writeThreadTopicName, ContextCompat.getColor(this, R.color.orange_main_color));
        } else {
            //没有话题时，有活动则显示#有奖征文话题#
            ActivityDataBean activityDataBean = LocalDataManager.getInstance().readDataFromKey("key_activity_list", ActivityDataBean.class);
            // Any exception while walking the stored activity list counts as no activity, leaving
            // the placeholder hidden.
            boolean isExitActivity = false;
            if (activityDataBean != null) {
                try {
                    if (activityDataBean.getVariables().getData().getList().size() > 0) {
                        isExitActivity = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The placeholder topic is grey and shown only when an activity exists; a chosen topic
            // above is orange.
            writeThreadTopicName.setText(isExitActivity ? "#有奖征文话题#" : "");
            WidgetUtils.setTextColor(writeThreadTopicName, ContextCompat.getColor(this, R.color.font_grey));
            WidgetUtils.setVisible(writeThreadTopicName, isExitActivity);
        }
        requestLocation();
    }

    /**
     * 初始化模板发帖数据
     */
    private void getInitDraftData() {
        // Edit mode rebuilds the sections from the thread's original message, subject and
        // attachments, then queues uploads for any entries that still need them; a missing "data"
        // extra leaves the empty template.
        if (isEditType) {
            threadEditBean = (ThreadDetailsBean) getIntent().getSerializableExtra("data");
            if (threadEditBean == null) return;
            ThreadEditUtils.resolveTemplateOriginalMessage(
                    templatePostBean, threadEditBean.getOriginal_message(),
                    threadEditBean.getSubject(), threadEditBean.getAttachments());
            refreshView();
            uploadImage();
            // Of the thread's linked collections, the first with permission "2" supplies topic
            // name and id; when none matches, the intent's topic stays.
            if (this.threadEditBean != null && threadEditBean.getRelatecollection() != null) {
                RelatecollectionBean relatecollection = getRelatecollection(threadEditBean
                        .getRelatecollection());
                if (relatecollection != null) {
                    topicName = relatecollection.getName();
                    collectionid = relatecollection.getCtid();
                }
            }
        } else {
            // Draft mode restores the forum, thread, hotel and topic fields saved by save(); with
            // no "drafat" extra nothing else happens here.
            ThreadListDraftBean.ThreadDraftBean drafatBean = (ThreadListDraftBean.ThreadDraftBean) getIntent().getSerializableExtra("drafat");
            if (drafatBean == null) return;
            timeID = drafatBean.getId();
            //修改草稿信息
            draftTid = drafatBean.getTid();
            draftFid = drafatBean.getFid();
            draftPid = drafatBean.getPid();
            draftSubtypeId = drafatBean.getSubtypeid();
            draftTypeid = drafatBean.getTypeid();
            draftDefaultFid = drafatBean.getDefaultFid();
            topicName = drafatBean.getTopicName();
            collectionid = drafatBean.getCollectionid();
            //没有默认版块且所选版块不是383时，以所选版块作为默认版块
            if (!StringTools.isExist(draftDefaultFid) && !TextUtils.equals("383", drafatBean.getFid())) {
                draftDefaultFid = drafatBean.getFid();
            }
            hotelId = drafatBean.getHotelId();
            hotelType = drafatBean.getHotelType();
            //网络数据编辑时回填
            String netData = drafatBean.getNetData();
            // A draft with a thread id and stored network data belongs to a published thread:
            // sections are rebuilt from that data first, then media the user added but had not
            // finished uploading are merged back from the saved template.
            if (!TextUtils.isEmpty(draftTid) && !TextUtils.isEmpty(netData)) {
                try {
                    ThreadDetailsBean postBean = new Gson().fromJson(netData, ThreadDetailsBean.class);
                    ThreadEditUtils.resolveTemplateOriginalMessage(
                            templatePostBean, postBean.getOriginal_message(), postBean.getSubject(), postBean.getAttachments());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sections are matched by title. Video entries, and image entries with a path,
                // whose status is not 2 are reset to status 0 and inserted at their saved index
                // clamped to the list end. Example: saved [done image, new image] against rebuilt
                // [done image] puts the new image at min(1, 1) = 1.
                TemplatePostBean beanObj = JSON.parseObject(drafatBean.getSpareText(), TemplatePostBean.class);
                if(beanObj!=null){
                    List<TemplatePostBean.TableInfo> tableInfo = templatePostBean.getTableInfo();
                    for (TemplatePostBean.TableInfo info : tableInfo) {
                        List<TemplatePostBean.TableInfo> tableInfo2 = beanObj.getTableInfo();
                        for (TemplatePostBean.TableInfo info2 : tableInfo2) {
                            if(TextUtils.equals(info.getTitle(),info2.getTitle())){
                                List<TuwenInfo> tableInfos = info.getTableInfos();
                                List<TuwenInfo> tableInfos2 = info2.getTableInfos();
                                if(tableInfos2!=null&&tableInfos2.size()!=0){
                                    if(tableInfos==null){
                                        tableInfos = new ArrayList<>();
                                    }
                                    for (int i = 0; i < tableInfos2.size(); i++) {
                                        TuwenInfo tuwenInfo = tableInfos2.get(i);
                                        if(tuwenInfo.getType()==3 && tuwenInfo.getImgStatus()!=2){
                                            tuwenInfo.setImgStatus(0);
                                            tableInfos.add(Math.min(i, tableInfos.size()),tuwenInfo);
                                        }else if(tuwenInfo.getType()==1 && tuwenInfo.getImgStatus()!=2){
                                            if(!TextUtils.isEmpty(tuwenInfo.getImgPath())){
                                                tuwenInfo.setImgStatus(0);
                                                tableInfos.add(Math.min(i, tableInfos.size()),tuwenInfo);
                                            }
                                        }
                                    }
                                    info.setTableInfos(tableInfos);
                                }
                            }
                        }
                    }
                }

            } else {
                // A plain draft replaces the whole template, post type included, from the saved
                // JSON; the hotel comes back from its own JSON, and a bad hotel JSON only skips
                // the hotel.
                templatePostBean = JSON.parseObject(drafatBean.getSpareText(), TemplatePostBean.class);
                templateType = templatePostBean.getPostType();
                try {
                    String json = drafatBean.getHotelInfo();
                    if (!TextUtils.isEmpty(json)) {
                        mapHotelBean = new Gson().fromJson(json, MapHotelBean.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs for both draft kinds; with no adapter yet, only the upload queue and the
            // progress bar are affected here.
            refreshView();
            uploadImage();
        }
        JSON.toJSONString(templatePostBean);
    }

    /**
     * Returns the first entry whose permission is "2", or null for a null, empty or unmatched
     * list.
     */
    private RelatecollectionBean getRelatecollection(List<RelatecollectionBean> relatecollection) {
        if (relatecollection == null || relatecollection.isEmpty()) {
            return null;
        }
        for (int i = 0; i < relatecollection.size(); i++) {
            if (TextUtils.equals(relatecollection.get(i).getPermission(), "2")) {
                return relatecollection.get(i);
            }
        }
        return null;
    }

    /**
     * 保存草稿操作
     */
    final void save() {

        // Builds a full draft record from current state and hands it to ThreadDraftDataManager.
        // Type 51 marks hotel drafts and 5 the others, and timeID keeps the same id on every save.
        // Both the flattened entry list and the whole template JSON are stored; getInitDraftData
        // reads the JSON back through getSpareText.
        ThreadListDraftBean.ThreadDraftBean draftBean = new ThreadListDraftBean.ThreadDraftBean();

        draftBean.setLocation(getLocationName());
        if (isHotelType) {
            draftBean.setType(51);
        } else {
            draftBean.setType(5);
        }
        draftBean.setUid(UserManager.getUserInfo().getMember_uid());
        draftBean.setTitle(getMainTitle());
        draftBean.setTime(DateUtil.getDateline());
        draftBean.setUploadImgInfoList(needUploadImageInfo);
        draftBean.setLocationBean(locationBean);
        draftBean.setTagList(tagsList);
        draftBean.setStar(star);
        draftBean.setCollectionid(collectionid);
        draftBean.setFlight(flight);
        draftBean.setFlightid(flightid);
        draftBean.setId(timeID);
        draftBean.setTypeid(draftTypeid);
        draftBean.setSubtypeid(draftSubtypeId);
        draftBean.setPid(draftPid);
        draftBean.setFid(draftFid);
        draftBean.setDefaultFid(draftDefaultFid);
        draftBean.setHotelType(hotelType);
        draftBean.setHotelId(hotelId);
        draftBean.setTopicName(topicName);
        draftBean.setTid(draftTid);
        draftBean.setUpload(true);

        // Entries of all sections are flattened in section order; sections without entries add
        // nothing.
        List<TuwenInfo> tuwenList = new ArrayList<>();
        List<TemplatePostBean.TableInfo> tableInfo = templatePostBean.getTableInfo();
        if (tableInfo != null) {
            for (int i = 0; i < tableInfo.size(); i++) {
                TemplatePostBean.TableInfo alpha = tableInfo.get(i);
                if (alpha != null && alpha.getTableInfos() != null) {
                    tuwenList.addAll(alpha.getTableInfos());
                }
            }
        }
        draftBean.setTuwenList(tuwenList);
        // The title is copied into the template before serialising so the restored JSON carries
        // it, and init writes it back into the title field.
        templatePostBean.setMainTitle(getMainTitle());
        draftBean.setSpareText(JSON.toJSONString(templatePostBean));
        // When a hotel is set, its JSON is stored and its id replaces the hotel id set above.
        if (mapHotelBean != null) {
            draftBean.setHotelInfo(JSON.toJSONString(mapHotelBean));
            draftBean.setHotelId(mapHotelBean.getId());
        }

        ThreadDraftDataManager.getInstance().saveThreadDraft(draftBean);

    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard first, then counts entries and section text across all sections to
        // decide whether anything was written.
        if (getCurrentFocus() != null) {
            hideSoftInput(getCurrentFocus().getWindowToken());
        }

        List<TuwenInfo> tuwenList = new ArrayList<>();
        boolean isText = false;
        List<TemplatePostBean.TableInfo> tableInfo = templatePostBean.getTableInfo();
        if (tableInfo != null) {
            for (int i = 0; i < tableInfo.size(); i++) {
                TemplatePostBean.TableInfo alpha = tableInfo.get(i);
                if (alpha != null) {
                    if (alpha.getTableInfos() != null) {
                        tuwenList.addAll(alpha.getTableInfos());
                    }
                    if (!TextUtils.isEmpty(alpha.getContent())) {
                        isText = true;
                    }
                }
            }
        }
        // In edit mode it always asks to submit, by clicking send, or to discard. A new post with
        // no title, no section text and no entries returns a null result and closes; anything else
        // goes to the draft dialog.
        if ((TextUtils.isEmpty(getMainTitle()) && !isText && tuwenList.size() <= 0) || isEditType) {
            if (isEditType) {
                DialogUtils.textDialog(this, "", "是否提交编辑的内容?", false, "提交", "放弃",
                        () -> menuSend.performClick(), () -> finish());
                return;
            }
            jumpActivitySetResult(null);
            finish();
            return;
        }

        showDraftDialog();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Save writes the draft, opens the user's thread list at select_ 3 and closes; discard returns
     * a result with select_ 3 without writing.
     */
    private void showDraftDialog() {
        DialogUtils.textDialog(this, "", getString(R.string.dialog_thread_save), false, "保存草稿", "放弃编辑",
                () -> {
                    save();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("select_", 3);
                    jumpActivity(MyThreadActivity.class, bundle1);
                    endActivity();
                }, () -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("select_", 3);
                    jumpActivitySetResult(bundle);
                });
    }

    @OnClick({R.id.toolbar_left, R.id.title_table, R.id.menu_send, R.id.menu_yulan, R.id.menu_save,
            R.id.write_thread_location_name, R.id.del_location_btn,
            R.id.write_thread_topic_name, R.id.iv_tips_close})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left:
                onBackPressed();
                break;
            case R.id.title_table:
                mNavigationDrawerFragment.openDrawer();
                break;
            case R.id.menu_send:
                // Cleared before the checks below, so auto-save stays paused until onResume even
                // when sending is refused.
                isSave = false;
                if (TextUtils.isEmpty(getMainTitle())) {
                    ToastUtils.showToast("您的帖子还没有标题哦");
                    return;
                }
                // Sending waits while any image is neither uploaded nor failed; once all have
                // settled, failed images offer a retry or posting without them.
                if ((successCount + errorCount) < allCount) {
                    DialogUtils
                            .textNormalDialog(this, null, "图片正在上传中...");
                    return;
                } else if (errorCount > 0) {
                    DialogUtils.textDialog(this, null, String.format("还有%d张图片未成功上传", errorCount),
                            false, "继续上传", "直接发布", () -> uploadImage(), () -> sendPost());
                    return;
                }
                // Every video entry whose status is not 2 counts, whether still uploading or
                // failed, and gets the same retry-or-post choice.
                int videoError = 0;
                for (TemplatePostBean.TableInfo info : templatePostBean.getTableInfo()) {
                    List<TuwenInfo> tableInfos = info.getTableInfos();
                    if (tableInfos != null && tableInfos.size() > 0) {
                        for (TuwenInfo tableInfo : tableInfos) {
                            if (tableInfo.getType() == 3) {
                                if (tableInfo.getImgStatus() != 2) {
                                    videoError++;
                                }
                            }
                        }
                    }
                }
                if (videoError > 0) {
                    DialogUtils.textDialog(this, null, String.format("还有%d个视频未成功上传", videoError),
                            false, "继续上传", "直接发布", () -> uploadImage(), () -> sendPost());
                    return;
                }

                sendPost();
                break;
            case R.id.menu_yulan:
                if (TextUtils.isEmpty(getMainTitle())) {
                    ToastUtils.showToast("您的帖子还没有标题哦");
                    return;
                }
                toThreadPreviewActivity(getMainTitle(), getLocationName());
                break;
            case R.id.menu_save:
                // In edit mode saving is offered only as publishing, by clicking send; no draft is
                // written.
                if (isEditType) {
                    DialogUtils.textDialog(this, "", "是否保存已修改内容并发表？", false, "发表帖子", "取消",
                            () -> menuSend.performClick(), null);
                    return;
                }
                if (TextUtils.isEmpty(getMainTitle())) {
                    ToastUtils.showToast("您的帖子还没有标题哦");
                    return;
                }
                // Auto-save is stopped before the explicit save so the runnable does not write
                // again while the screen closes.
                isSave = false;
                save();
                ToastUtils.showToast("保存成功");
                Bundle bundle1 = new Bundle();
                bundle1.putInt("select_", 3);
                jumpActivity(MyThreadActivity.class, bundle1);
                endActivity();
                break;
            case R.id.write_thread_location_name:
                // The place picker with the fetched list opens only when that list has airports,
                // hotels or lounges; otherwise the plain location list opens, with its result
                // handled by bindMapLocation.
                if (locationListBean != null && (!DataUtils.isEmpty(locationListBean.getAirports()) || !DataUtils.isEmpty(locationListBean.getHotels()) || !DataUtils.isEmpty(locationListBean.getLounges()))) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", locationListBean);
                    jumpActivityForResult(MyLocationActivity.class, bundle, requestFlyLocation);
                } else {
                    jumpActivityForResult(LocationListActivity.class, null, requestLocation);
                }
                break;
            case R.id.del_location_btn:
                // Clears the label and the chosen place; tags, rating and flight values stay as
                // they were.
                bindDeleteLocation();
                locationBean = null;
                break;
            case R.id.write_thread_topic_name:
                // 默认酒店
                String typeId = "2";
                // Maps the stored hotel type to a statistics type id; unknown or unset types keep
                // "2". Example: hotelType 33 sends "4".
                if (hotelType == 31) {
                    typeId = "2";
                } else if (hotelType == 33) {
                    typeId = "4";
                } else if (hotelType == 32) {
                    typeId = "3";
                } else if (hotelType == 34) {
                    typeId = "5";
                } else if (hotelType == 35) {
                    typeId = "6";
                }
                FinalUtils.statisticalEvent(this, "post_collection_add", "typeid", typeId);
                jumpActivityForResult(ChooseTopicListActivity.class, null, REQUESTCODE_CHOOSE_TOPIC);
                break;
            case R.id.iv_tips_close:
                WidgetUtils.setVisible(rlTips, false);
                break;
        }
    }

    final String getMainTitle() {
        return mainTitle.getText().toString();
    }


    public String getLocationName() {
        return writeThreadLocationName.getText().toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables auto-save each time the screen returns to the foreground.
        isSave = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isSave = false;
    }

    @Override
    protected void onDestroy() {
        // Removes the pending auto-save so the runnable stops rescheduling itself once the screen
        // is gone.
        super.onDestroy();
        isSave = false;

        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // Scrolls the outer view to a section by adding the measured heights of the rows before it
        // to the title height. Example: position 2, rows of 300 and 200, title 120 scrolls to 620.
        // Positions at or past the child count are ignored.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null || position >= layoutManager.getChildCount()) {
            return;
        }
        int top = 0;
        for (int i = 0; i < position; i++) {
            top += layoutManager.getChildAt(i).getMeasuredHeight();
        }
        int titleHeight = mainTitle.getMeasuredHeight();
        scrollView.scrollTo(0, top + titleHeight);
    }

    public void requestLocation() {
        // Skipped while the location manager's stored longitude is exactly 0; the result only
        // feeds locationListBean, read by the location click.
        if (BaiduLocationManager.mLongitude == 0) return;
        FlyRequestParams fp = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=location&version=6");
        fp.addQueryStringParameter("longtitude", String.valueOf(BaiduLocationManager.mLongitude));
        fp.addQueryStringParameter("latitude", String.valueOf(BaiduLocationManager.mLatitude));
        XutilsHttp.Get(fp, new DataCallback<LocationListBean>() {
            @Override
            public void flySuccess(DataBean<LocationListBean> dataBean) {
                locationListBean = dataBean.getDataBean();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch handles one child screen; every branch except the place and location ones
        // catches its own exceptions.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_ADD_IMG) {
                activityResultAddImg(data);
            } else if (requestCode == REQUESTCODE_ITEM_EDIT) {//模块内容编辑
                try {
                    isShowTips = false;
                    boolean isEdit = data.getBooleanExtra("edit_type", false);
                    TemplatePostBean.TableInfo info = (TemplatePostBean.TableInfo) data.getSerializableExtra(BUNDLE_ITEM_INFO);
                    // The returned section is matched by title; when several share a title, the
                    // last match sets the index.
                    if (info == null) return;
                    //更新对应模块内容，需要时删除该模块
                    if (templatePostBean == null || templatePostBean.getTableInfo() == null) return;
                    List<TemplatePostBean.TableInfo> tableInfo = templatePostBean.getTableInfo();
                    int index = 0;
                    for (int i = 0; i < tableInfo.size(); i++) {
                        TemplatePostBean.TableInfo infoFinal = tableInfo.get(i);
                        if (TextUtils.equals(infoFinal.getTitle(), info.getTitle())) {
                            infoFinal.setContent(info.getContent());
                            infoFinal.setTableInfos(info.getTableInfos());
                            index = i;
                        }
                    }
                    // With edit_type set the section is deleted and numbered titles are
                    // renumbered: each title with "、" after its first character keeps the text
                    // after it and gets the number from numberToChinese for its new position.
                    // Example: deleting the second of three moves the third to number 2.
                    if (isEdit) {
                        templatePostBean.getTableInfo().remove(index);
                        for (int i = 0; i < templatePostBean.getTableInfo().size(); i++) {//重新编号标题
                            TemplatePostBean.TableInfo tableInfoFun = templatePostBean.getTableInfo().get(i);
                            String title = tableInfoFun.getTitle();
                            if (!TextUtils.isEmpty(title) && title.indexOf("、") > 0) {
                                String s = title.substring(title.indexOf("、") + 1);
                                tableInfoFun.setTitle(NumberFormatUtil.numberToChinese(i + 1) + "、" + s);
                            }
                        }
                        //刷新导航栏数据
                        List<NavigationDrawerFragment.NavigationDrawer> table = new ArrayList<>();
                        for (TemplatePostBean.TableInfo info2 : templatePostBean.getTableInfo()) {
                            table.add(new NavigationDrawerFragment.NavigationDrawer("", info2.getTitle()));
                        }
                        mNavigationDrawerFragment.setData(table);
                    }
                    // Re-queues uploads because the item editor may have added images or videos.
                    uploadImage();
                    refreshView();
                } catch (Exception e) {
                    MobclickAgent.reportError(this, "TemplateEditTitleActivity ITEM_EDIT ->" + e.getMessage());
                }
            } else if (requestCode == requestFlyLocation) {//位置选择页返回的地址
                // activityResultFlyLocation must run first: bindFlyLocation reads the locationBean
                // it sets.
                activityResultFlyLocation(data);
                bindFlyLocation(locationBean, data);
            } else if (requestCode == requestLocation) {
                bindMapLocation(data);
            } else if (requestCode == REQUESTCODE_EDIT_IMG) {//图片编辑
                try {
                    activityResultEditImg(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == REQUESTCODE_EDIT_TITLE) {//标题编辑
                try {
                    activityResultEditTitle(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == REQUESTCODE_CHOOSE_TOPIC) {
                try {
                    activityResultTopic(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A non-empty collection id sets the topic as #name# in orange; otherwise topic and id are
     * cleared and the grey placeholder text is shown.
     */
    private void activityResultTopic(Intent data) {
        if (data == null) return;
        String tag = data.getStringExtra("data");
        String collectionId = data.getStringExtra("id");
        if (StringTools.isExist(collectionId)) {
            topicName = "#" + tag + "#";
            collectionid = collectionId;
            writeThreadTopicName.setText(topicName);
            WidgetUtils.setTextColor(writeThreadTopicName, ContextCompat.getColor(this, R.color.orange_main_color));
        } else {
            topicName = "";
            collectionid = "";
            writeThreadTopicName.setText("#有奖征文话题#");
            WidgetUtils.setTextColor(writeThreadTopicName, ContextCompat.getColor(this, R.color.font_grey));
        }
    }

    /**
     * Renames the section at the returned position, default 0, and clears its tips, since they
     * were written for the old title; the drawer is rebuilt to match.
     */
    private void activityResultEditTitle(Intent data) throws Exception {
        if (data == null) return;
        int position = data.getIntExtra("position", 0);
        String title = data.getStringExtra("data");
        if (templatePostBean == null || templatePostBean.getTableInfo() == null) return;
        templatePostBean.getTableInfo().get(position).setTitle(title);
        templatePostBean.getTableInfo().get(position).setTips("");
        //刷新导航栏数据
        List<NavigationDrawerFragment.NavigationDrawer> table = new ArrayList<>();
        for (TemplatePostBean.TableInfo info : templatePostBean.getTableInfo()) {
            table.add(new NavigationDrawerFragment.NavigationDrawer("", info.getTitle()));
        }
        mNavigationDrawerFragment.setData(table);
        refreshView();
    }

    /**
     * Applies the image-text editor's result to the section at templateIndex. Each returned bean
     * carries its entry's index in the full section list, as built by the listener's add().
     */
    private void activityResultEditImg(Intent data) throws Exception {
        if (templatePostBean == null || templatePostBean.getTableInfo() == null) return;
        List<TemplatePostBean.TableInfo> tableInfoList = templatePostBean.getTableInfo();
        if (templateIndex >= tableInfoList.size()) return;
        List<TuwenInfo> list = templatePostBean.getTableInfo().get(templateIndex).getTableInfos();
        @SuppressWarnings("unchecked")
        List<ImageTextBean> imageList = (List<ImageTextBean>) data.getSerializableExtra("data");
        if (imageList != null) {
            for (int i = 0; i < imageList.size(); i++) {
                ImageTextBean bean = imageList.get(i);
                int index = bean.getIndex();
                // Indexes past the list end are skipped, so a shorter list from elsewhere cannot
                // throw here.
                if (list.size() > index) {
                    // A changed path resets status, image id and upload URL, so
                    // upLoadTuwenInfoList treats the entry as new and uploads it again.
                    if (!TextUtils.equals(list.get(index).getImgPath(), bean.getImageUrl())) {
                        list.get(index).setImgStatus(0);
                        list.get(index).setImageId("");
                        list.get(index).setUploadWebUrl("");
                    }
                    list.get(index).setImgPath(bean.getImageUrl());
                    list.get(index).setText(bean.getText());
                }
            }
            if (list != null && list.size() >= 1) {
                // Entries left with an empty path, which the editor returns for deleted images,
                // are removed; walking backward keeps the remaining indexes valid during removal.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (TextUtils.isEmpty(list.get(i).getImgPath())) {
                        list.remove(i);
                    }
                }
            }
        }
        uploadImage();
        refreshView();
    }

    /**
     * Shows the empty location state: blank label, grey icon and hidden delete button.
     */
    public void bindDeleteLocation() {
        writeThreadLocationName.setText("");
        delLocationBtn.setVisibility(View.GONE);
        delLocationBtnLine.setVisibility(View.GONE);
        TvDrawbleUtils.setTextDrawble(writeThreadLocationName, R.mipmap.location_grey, 0);
    }

    /**
     * City and location are joined with no separator; the "not display position" choice clears the
     * label instead.
     */
    public void bindMapLocation(Intent data) {
        String cityname = data.getStringExtra("cityname");
        String location = data.getStringExtra("location");
        if (TextUtils.equals(location, getString(R.string.not_display_position))) {
            WidgetUtils.setText(writeThreadLocationName, "");
            TvDrawbleUtils.setTextDrawble(writeThreadLocationName,
                    R.mipmap.location_grey,
                    0);
        } else {
            WidgetUtils.setText(writeThreadLocationName, cityname + location);
            TvDrawbleUtils.setTextDrawble(writeThreadLocationName,
                    R.mipmap.location_blue,
                    0);
        }
    }

    /**
     * With a place chosen, the label is the rating word for stars 1 to 5 followed by the place
     * name; any other star value adds no word. Without a place it falls back to city plus
     * location, or the empty state for "not display position".
     */
    public void bindFlyLocation(LocationListBean.LocationBean bean, Intent data) {
        if (bean != null) {
            float star = data.getFloatExtra("star", 0);
            String starText = "";
            if (star == 5) {
                starText = "[力荐]";
            } else if (star == 4) {
                starText = "[推荐]";
            } else if (star == 3) {
                starText = "[还行]";
            } else if (star == 2) {
                starText = "[较差]";
            } else if (star == 1) {
                starText = "[很差]";
            }
            TvDrawbleUtils.setTextDrawble(writeThreadLocationName,
                    R.mipmap.location_blue,
                    0);
            WidgetUtils.setText(writeThreadLocationName, starText + bean.getName());
            delLocationBtn.setVisibility(View.VISIBLE);
            delLocationBtnLine.setVisibility(View.VISIBLE);
        } else {
            String cityname = data.getStringExtra("cityname");
            String location = data.getStringExtra("location");
            if (TextUtils.equals(location, getString(R.string.not_display_position))) {
                writeThreadLocationName.setText("");
                delLocationBtn.setVisibility(View.GONE);
                delLocationBtnLine.setVisibility(View.GONE);
                TvDrawbleUtils.setTextDrawble(writeThreadLocationName,
                        R.mipmap.location_grey,
                        0);
            } else {
                WidgetUtils.setText(writeThreadLocationName, cityname + location);
                TvDrawbleUtils.setTextDrawble(writeThreadLocationName,
                        R.mipmap.location_blue,
                        0);
                delLocationBtn.setVisibility(View.VISIBLE);
                delLocationBtnLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the part after the first "、", so "二、Room" gives "Room"; with more than one "、" only
     * the second piece is kept, and titles without it return unchanged.
     */
    private String titleSplit(String title) {
        if (TextUtils.isEmpty(title)) {
            return title;
        }
        String s = title;
        String[] split = s.split("、");
        if (split != null && split.length > 1) {
            s = split[1];
        }
        return s;
    }

    /**
     * Builds the preview list: for each section a title entry, then its text content if any, then
     * its own entries.
     */
    public void toThreadPreviewActivity(String title, String location) {
        List<TuwenInfo> threadInfoList = new ArrayList<>();
        List<TuwenInfo> dataList = new ArrayList<>();
        List<TemplatePostBean.TableInfo> tableInfo = templatePostBean.getTableInfo();
        if (tableInfo != null) {
            for (int i = 0; i < tableInfo.size(); i++) {
                TemplatePostBean.TableInfo alpha = tableInfo.get(i);
                if (alpha != null) {
                    TuwenInfo info = new TuwenInfo();
                    info.setType(2);
                    info.setTitle(true);
                    info.setText(titleSplit(alpha.getTitle()));
                    dataList.add(info);
                    if (!TextUtils.isEmpty(alpha.getContent())) {
                        TuwenInfo info2 = new TuwenInfo();
                        info2.setType(2);
                        info2.setTitle(false);
                        String sEditorText = ThreadEditUtils.getSEditorText(
                                ThreadEditUtils.getRichEditorBlockList(alpha.getContent()));
                        // Spaces, newlines and tabs become HTML entities and line breaks so the
                        // preview keeps the typed layout; a tab becomes four non-breaking spaces.
                        sEditorText = sEditorText.replaceAll(" ", "&nbsp;")
                                .replaceAll("\n", "<br/>")
                                .replaceAll("\t", "&nbsp;&nbsp;&nbsp;&nbsp;");
                        info2.setText(ThreadEditUtils.getHtmlRichText(sEditorText));
                        dataList.add(info2);
                    }
                    if (alpha.getTableInfos() != null && alpha.getTableInfos().size() > 0) {
                        dataList.addAll(alpha.getTableInfos());
                    }
                }
            }
        }
        for (TuwenInfo info : dataList) {
            // Since && binds tighter than ||, images appear only when uploaded (status 2), while
            // every text and video entry is kept.
            if (info.getType() == 1 && info.getImgStatus() == 2 || info.getType() == 2 || info.getType() == 3) {
                threadInfoList.add(info);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("bundle_title", title);
        bundle.putString("bundle_location", location);
        bundle.putSerializable("bundle_content", (Serializable) threadInfoList);
        jumpActivity(ThreadPreviewActivity.class, bundle);
    }

    /*
        发表帖子
     */
    private void sendPost() {
        // Shows the progress dialog, then converts the template into post content, image ids,
        // video ids and video time limits. With nothing needing attachment ids it goes straight to
        // threadCountText; otherwise requestGetAttachId fetches ids first and then calls it.
        proDialogShow();
        ThreadEditResultBean bean = ThreadEditUtils.ssytTemplateType(templatePostBean, isEditType);
        List<UploadAttachInfo> uploadList = bean.getInfo();
        content = bean.getOriginalData();
        String imgIds = bean.getImgIds();
        String vids = bean.getVids();
        maxvideotime = bean.getMaxvideotime();
        minvideotime = bean.getMinvideotime();
        if (uploadList.isEmpty()) {
            threadCountText(getMainTitle(), content, imgIds, vids);
        } else {
            requestGetAttachId(uploadList, vids);
        }
    }

    private void sendHotel(String content, String attachId, String vids) {
        // Returns without a request when no hotel is set. The post type follows the template type
        // and falls back to 31 for unknown values; the hotel's id, position and title are sent
        // with the body.
        if (mapHotelBean == null) {
            return;
        }
        String lid = mapHotelBean.getId();
        proDialogShow();
        // Link text is filtered from the body before sending.
        content = StringTools.filterUrlReplace(content);
        int type;
        switch (templatePostBean.getPostType()) {
            case TEMPLATE_TYPE_FLY:
                type = 33;
                break;
            case TEMPLATE_TYPE_RESTAURANT:
                type = 32;
                break;
            case TEMPLATE_TYPE_HOTEL:
                type = 31;
                break;
            case TEMPLATE_TYPE_CARD:
                type = 35;
                break;
            case TEMPLATE_TYPE_DEFAULT:
                type = 30;
                break;
            case TEMPLATE_TYPE_LOUNGE:
                type = 34;
                break;
            default:
                type = 31;
        }

        HotelInfoManager.getInstance().postHotelThread(type, lid, "", content, getMainTitle(), attachId, vids, true,
                mapHotelBean.getLatitude(), mapHotelBean.getLongitude(), mapHotelBean.getTitle(), false, "", callBack);
    }

    /**
     * Counts image entries (type 1) across all sections, adds 1, and reports true at 10 or more.
     * Example: 9 images give 10, true; 8 give 9, false. Videos are not counted.
     */
    public boolean isGoodTextImage() {
        List<TuwenInfo> tuwenList = new ArrayList<>();
        for (TemplatePostBean.TableInfo info : templatePostBean.getTableInfo()) {
            if (info == null || info.getTableInfos() == null) {
                continue;
            }
            for (TuwenInfo tuwenInfo : info.getTableInfos()) {
                if (tuwenInfo == null) continue;
                tuwenList.add(tuwenInfo);
            }
        }
        int imageCount = 0;
        for (TuwenInfo info : tuwenList) {
            if (info == null) continue;
            int type = info.getType();
            if (type == 1) {
                imageCount++;
            }
        }
        imageCount += 1;
        return imageCount < 10 ? false : true;
    }

    /**
     * Posts the edit of an existing thread using the forum, post, thread and type ids of the
     * thread being edited, with the same type mapping as the other send paths.
     */
    private void sendEdit(String content, String attachId, String vids) {
        int type;
        switch (templatePostBean.getPostType()) {
            case TEMPLATE_TYPE_FLY:
                type = 33;
                break;
            case TEMPLATE_TYPE_RESTAURANT:
                type = 32;
                break;
            case TEMPLATE_TYPE_HOTEL:
                type = 31;
                break;
            case TEMPLATE_TYPE_CARD:
                type = 35;
                break;
            case TEMPLATE_TYPE_DEFAULT:
                type = 30;
                break;
            case TEMPLATE_TYPE_LOUNGE:
                type = 34;
                break;
            default:
                type = 31;
        }
        PostThreadRequestBean bean = new PostThreadRequestBean.NormalBuilder()
                .setPostType(type)
                .setTitle(getMainTitle())
                .setContent(content)
                .setAttachIds(attachId)
                .setVids(vids)
                .setLocation(getLocationName())
                .setAirportid(airportid)
                .setFlight(flight)
                .setFlightid(flightid)
                .setCollectionid(collectionid)
                .build();
        bean.setMaxvideotime(String.valueOf(maxvideotime));
        bean.setMinvideotime(String.valueOf(minvideotime));
        // Without the edited thread's data no request is made; the dialog is closed and an error
        // toast shown.
        if (threadEditBean != null) {
            ThreadPostManager.getInstance().editThread(
                    bean, String.valueOf(threadEditBean.getFid()),
                    String.valueOf(threadEditBean.getPid()),
                    String.valueOf(threadEditBean.getTid()),
                    threadEditBean.getSubtypeid(),
                    threadEditBean.getTypeid(),
                    false, new StringCallback() {
                        @Override
                        public void flySuccess(String s) {
                            try {
                                ResultBaseBean<JsonObject> resultBean = new Gson().fromJson(s, new TypeToken<ResultBaseBean<JsonObject>>() {
                                }.getType());
                                // Success is recognised only by the "post_edit_succeed" message
                                // value; any other value shows the server's toast text, and a
                                // parse failure shows the generic error.
                                if (TextUtils.equals("post_edit_succeed", resultBean.getMessage().getMessageval())) {
                                    ToastUtils.showToast("编辑成功");
                                    jumpActivitySetResult(null);
                                } else {
                                    ToastUtils.showToast(resultBean.getToastMsg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.onErr();
                            }
                        }

                        @Override
                        public void flyFinished() {
                            // Runs after the request ends in any way, so the dialog always closes.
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
     * Routes the prepared post: hotel mode sends at once, edit mode edits the thread, and every
     * other post closes the dialog and collects forum, place, tag and draft data for the
     * forum-choice or tag screen.
     */
    public void threadCountText(String title, String content, String attachId, String vids) {
        if (isHotelType) {
            sendHotel(content, attachId, vids);
            return;
        }
        if (isEditType) {
            sendEdit(content, attachId, vids);
            return;
        }
        proDialogDissmiss();
        Bundle bundle = new Bundle();
        bundle.putString(IntentBundleKey.BUNDLE_FID_1, fid1);
        // The second forum slot carries the draft default forum, not fid2 as read from the plate.
        bundle.putString(IntentBundleKey.BUNDLE_FID_2, draftDefaultFid);
        bundle.putString(IntentBundleKey.BUNDLE_FID_3, fid3);
        bundle.putString(IntentBundleKey.BUNDLE_TYPEID, typeid);
        if (locationBean != null) {
            bundle.putSerializable("locationBean", locationBean);
            bundle.putFloat("star", star);
            if (tagsList != null) {
                StringBuilder tagsStr = new StringBuilder(), utagsStr = new StringBuilder();
                // Only selected tags are joined with ";", and utags holds those with neither tag
                // id nor type. Example: selected A with tag id and B with neither give tags "A;B",
                // utags "B"; the trailing ";" is removed.
                for (TagBean bean : tagsList) {
                    if (bean.isSelect()) {
                        tagsStr.append(bean.getTagname()).append(";");
                        if (TextUtils.isEmpty(bean.getTagid()) && TextUtils.isEmpty(bean.getType())) {
                            utagsStr.append(bean.getTagname()).append(";");
                        }
                    }
                }
                if (tagsStr.toString().endsWith(";")) {
                    tagsStr.deleteCharAt(tagsStr.toString().length() - 1);
                }
                if (utagsStr.toString().endsWith(";")) {
                    utagsStr.deleteCharAt(utagsStr.toString().length() - 1);
                }
                bundle.putString("tags", tagsStr.toString());
                bundle.putString("utags", utagsStr.toString());
                bundle.putString("flight", flight);
                bundle.putString("flightid", flightid);
                bundle.putString("airportid", airportid);
            }
        }

        // The draft id travels on so the next screen can refer to this draft.
        bundle.putLong("DraftInfoID", timeID);
        int type;
        switch (templatePostBean.getPostType()) {
            case TEMPLATE_TYPE_FLY:
                type = 33;
                break;
            case TEMPLATE_TYPE_RESTAURANT:
                type = 32;
                break;
            case TEMPLATE_TYPE_HOTEL:
                type = 31;
                break;
            case TEMPLATE_TYPE_CARD:
                type = 35;
                break;
            case TEMPLATE_TYPE_DEFAULT:
                type = 30;
                break;
            case TEMPLATE_TYPE_LOUNGE:
                type = 34;
                break;
            default:
                type = 31;
        }
        PostThreadRequestBean bean = new PostThreadRequestBean.NormalBuilder()
                .setPostType(type)
                .setTitle(title)
                .setTid(draftTid)
                .setPid(draftPid)
                .setHotelType(hotelType)
                .setHotelId(hotelId)
                .setCollectionid(collectionid)
                .setContent(content)
                .setAttachIds(attachId)
                .setVids(vids)
                .setLocation(getLocationName()).build();
        bean.setMaxvideotime(String.valueOf(maxvideotime));
        bean.setMinvideotime(String.valueOf(minvideotime));
        //hotelId、draftTid、draftFid都存在时是草稿箱酒店的更新模式
        if (StringTools.isExist(hotelId) && StringTools.isExist(draftTid) && StringTools.isExist(draftFid)) {
            // Updates the hotel draft directly, passing the first uploaded image and the
            // image-rich flag, without opening the forum screens.
            sendDraftHotel(bean, getFirstImage(), draftFid, draftSubtypeId, typeid, timeID, false,
                    isGoodTextImage());
        } else {
            bundle.putString("image_url", getFirstImage());
            bundle.putBoolean("status", isGoodTextImage());
            bundle.putSerializable("postbean", bean);

            // When the title and body match tags, the matched tags go to PostTagActivity through
            // its static field; otherwise the forum chooser opens; both carry the same bundle and
            // request code.
            threadMatchTag(title, content, new PostMatch() {
                @Override
                public void notMatchTag() {
                    jumpActivityForResult(ForumChooseActivity.class, bundle, requestForumChoose);
                }

                @Override
                public void matchTag(List<PostTagBean> postAdd) {
                    PostTagActivity.postAddTagBeans = postAdd;
                    jumpActivityForResult(PostTagActivity.class, bundle, requestForumChoose);
                }
            });

        }
    }

    /**
     * Returns the web path of the first uploaded image in section order, or "" when none has
     * finished.
     */
    public String getFirstImage() {
        for (TemplatePostBean.TableInfo info : templatePostBean.getTableInfo()) {
            if (info == null || info.getTableInfos() == null) continue;
            List<TuwenInfo> tableInfos = info.getTableInfos();
            for (TuwenInfo tableInfo : tableInfos) {
                if (tableInfo == null) continue;
                if (tableInfo.getType() == 1 && tableInfo.getImgStatus() == 2) {
                    return tableInfo.getWebPath();
                }
            }
        }
        return "";
    }


    /**
     * Posts the attachment list to get server attachment ids, then continues to threadCountText.
     */
    private void requestGetAttachId(final List<UploadAttachInfo> attachList, String vids) {
        Map map = new HashMap<>();
        map.put("attachments", attachList);
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=uploadimage&version=5");
        params.setBodyJson(map);
        XutilsHttp.Post(params, new DataCallback<AidsBean>() {
            @Override
            public void flySuccess(DataBean<AidsBean> aidsBeanDataBean) {
                if (aidsBeanDataBean != null && aidsBeanDataBean.getDataBean() != null) {
                    String[] aids = aidsBeanDataBean.getDataBean().getAids();
                    if (aids != null) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < aids.length; i++) {
                            // Each id replaces the first occurrence of its attachment's local path
                            // and of its "[atext=path]" marker in the body, paired by index; ids
                            // beyond the list only join the id string.
                            if (attachList.size() > i) {
                                content = StringTools.replaceFirst(content, attachList.get(i).getLocalPath(), aids[i]);
                                content = StringTools.replaceFirst(content, "[atext=" + attachList.get(i).getLocalPath() + "]", "[atext=" + aids[i] + "]");
                            }
                            sb.append(aids[i]);
                            if (i != aids.length - 1) {
                                sb.append("_");
                            }
                        }
                        // Ids are joined with "_", so ["11", "12"] gives "11_12"; a response
                        // without ids does not continue.
                        attachId = sb.toString();
                        threadCountText(getMainTitle(), content, attachId, vids);
                    }
                } else {
                    ToastUtils.showToast(getString(R.string.data_error));
                }
            }

            @Override
            public void flyFinished() {
                proDialogDissmiss();
            }
        });
    }

    /**
     * Maps the template type to the statistics type sent with media uploads; hotel and any unknown
     * type give 3.
     */
    private int getUmType() {
        int type = 3;
        switch (templateType) {
            case TEMPLATE_TYPE_RESTAURANT:
                type = 4;
                break;
            case TEMPLATE_TYPE_FLY:
                type = 5;
                break;
            case TEMPLATE_TYPE_LOUNGE:
                type = 6;
                break;
            case TEMPLATE_TYPE_CARD:
                type = 7;
                break;
            case TEMPLATE_TYPE_HOTEL:
            default:
                type = 3;
                break;

        }
        return type;
    }

    /**
     * Opens the album in mode 2 when only video is wanted, 3 otherwise; picked images are added to
     * the current section at once, while a picked video only arms isUpLoadVideo for the VideoInfo
     * event that follows.
     */
    private void jumpAlbum(boolean onlyVideo) {
        FinalUtils.statisticalEvent(this, "post_media_upload", "type", "" + getUmType());
        openAlbum(onlyVideo ? 2 : 3, new AlbumSelectorable() {
            @Override
            public void onImageAction(List<AlbumFile> mAlbumFiles) {
                if (mAlbumFiles == null || mAlbumFiles.size() == 0) return;
                activityResultAddImg(mAlbumFiles);
            }

            @Override
            public void onVideoAction(List<TCVideoFileInfo> mSelected) {
                isUpLoadVideo = true;
            }

            @Override
            public void onCameraAction(String mCameraImagePath) {

            }
        });
    }

    /**
     * Skips notifying while the RecyclerView is computing layout, when RecyclerView refuses
     * changes, and does nothing before init creates the adapter.
     */
    private void refreshView() {
        try {
            if (!recyclerView.isComputingLayout() && templatePostRecyclerAdapter != null) {
                templatePostRecyclerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void refreshTuwenView() {
        super.refreshTuwenView();
        refreshView();
    }

    /**
     * Appends a video entry with status 0 to the section at templateIndex, then refreshes and
     * uploads; an out-of-range index drops the entry but still refreshes.
     */
    public void addVideoData(VideoInfo info) {
        TuwenInfo tuwenInfo = new TuwenInfo();
        tuwenInfo.setType(3);
        tuwenInfo.setImgStatus(0);
        tuwenInfo.setImgPath(info.getThumbnailUrl());
        tuwenInfo.setVideoPath(info.getVideoUrl());
        tuwenInfo.setVideoInfo(info);
        List<TuwenInfo> list = new ArrayList<>();
        list.add(tuwenInfo);
        try {
            if (templatePostBean != null && templatePostBean.getTableInfo() != null) {
                List<TemplatePostBean.TableInfo> tableInfo = templatePostBean.getTableInfo();
                if (templateIndex < tableInfo.size()) {
                    List<TuwenInfo> tableInfos = tableInfo.get(templateIndex).getTableInfos();
                    if (tableInfos == null) {
                        tableInfos = new ArrayList<>();
                    }
                    tableInfos.addAll(list);
                    tableInfo.get(templateIndex).setTableInfos(tableInfos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshView();
        uploadImage();
    }

    /**
     * Turns the picker's "mSelectedImage" list into image entries for the current section and
     * starts their upload.
     */
    public void activityResultAddImg(Intent data) {
        try {
            @SuppressWarnings("unchecked")
            List<ImageUrlBean> selectedList = (List<ImageUrlBean>) data.getSerializableExtra("mSelectedImage");

            List<TuwenInfo> tuwenInfoList = new ArrayList<>();
            for (ImageUrlBean bean : selectedList) {
                TuwenInfo info = new TuwenInfo();
                info.setType(1);
                info.setImgPath(bean.getImageUrl());
                // An image already uploaded under the same path takes over its status and web
                // path, the latter with a fixed host prefix, so it is not sent again.
                for (UploadImgInfo uploadImgInfo : needUploadImageInfo) {
                    if (TextUtils.equals(info.getImgPath(), uploadImgInfo.getLocaPath())) {
                        info.setImgStatus(uploadImgInfo.getStatus());
                        info.setWebPath("http://images.example" + uploadImgInfo.getWebPath());
                        info.setUploadWebUrl(uploadImgInfo.getWebPath());
                    }
                }
                tuwenInfoList.add(info);
            }
            try {
                if (templatePostBean != null && templatePostBean.getTableInfo() != null) {
                    List<TemplatePostBean.TableInfo> tableInfo = templatePostBean.getTableInfo();
                    if (templateIndex < tableInfo.size()) {
                        List<TuwenInfo> tableInfos = tableInfo.get(templateIndex).getTableInfos();
                        if (tableInfos == null) {
                            tableInfos = new ArrayList<>();
                        }
                        tableInfos.addAll(tuwenInfoList);
                        tableInfo.get(templateIndex).setTableInfos(tableInfos);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshView();
            uploadImage();
        } catch (Exception e) {
            MobclickAgent.reportError(this, "TemplateEditTitleActivity ITEM_ADD_IMAGE ->" + e.getMessage());
        }
    }

    /**
     * Same as the intent version, but takes the album's files directly; both add to the section at
     * templateIndex.
     */
    public void activityResultAddImg(List<AlbumFile> mAlbumFiles) {
        try {
            List<TuwenInfo> tuwenInfoList = new ArrayList<>();
            for (AlbumFile bean : mAlbumFiles) {
                TuwenInfo info = new TuwenInfo();
                info.setType(1);
                info.setImgPath(bean.getPath());
                for (UploadImgInfo uploadImgInfo : needUploadImageInfo) {
                    if (TextUtils.equals(info.getImgPath(), uploadImgInfo.getLocaPath())) {
                        info.setImgStatus(uploadImgInfo.getStatus());
                        info.setWebPath("http://images.example" + uploadImgInfo.getWebPath());
                        info.setUploadWebUrl(uploadImgInfo.getWebPath());
                    }
                }
                tuwenInfoList.add(info);
            }
            try {
                if (templatePostBean != null && templatePostBean.getTableInfo() != null) {
                    List<TemplatePostBean.TableInfo> tableInfo = templatePostBean.getTableInfo();
                    if (templateIndex < tableInfo.size()) {
                        List<TuwenInfo> tableInfos = tableInfo.get(templateIndex).getTableInfos();
                        if (tableInfos == null) {
                            tableInfos = new ArrayList<>();
                        }
                        tableInfos.addAll(tuwenInfoList);
                        tableInfo.get(templateIndex).setTableInfos(tableInfos);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshView();
            uploadImage();
        } catch (Exception e) {
            MobclickAgent.reportError(this, "TemplateEditTitleActivity ITEM_ADD_IMAGE ->" + e.getMessage());
        }
    }

    /**
     * 处理位置选择页返回的位置、标签、星级和航班信息
     */
    public void activityResultFlyLocation(Intent data) {
        // Stores the place, tags, rating and flight data returned by the place picker; the place's
        // id doubles as the airport id.
        locationBean = (LocationListBean.LocationBean) data.getSerializableExtra("data");
        tagsList = (List<TagBean>) data.getSerializableExtra("tags");
        star = data.getFloatExtra("star", 0.0f);
        flight = data.getStringExtra("flight");
        flightid = data.getStringExtra("flightid");
        if (locationBean != null) {
            airportid = locationBean.getId();
        }
    }

    /**
     * 收集待上传的图片和视频并开始上传
     */
    private void uploadImage() {
        // Resets every record's reference count, rebuilds the queue from current entries, runs the
        // upload manager on the whole list when it has any record, then refreshes the progress
        // bar, in video mode when a video upload started.
        for (UploadImgInfo info : needUploadImageInfo) {
            info.setTime(0);
        }
        isVideo = false;
        upLoadTuwenInfoList();
        if (needUploadImageInfo.size() > 0) {
            UploadImgManager.getInstance().execute(needUploadImageInfo);
        }
        newUploadProgress(isVideo);
    }

    //需要上传的 图文tuwenInfoList 对应的 needUploadImageInfo
    private void upLoadTuwenInfoList() {
        //所有需要上传的图片信息创建
        List<TuwenInfo> infoList = new ArrayList<>();
        // Collects every non-null entry of every section, then decides per entry whether an upload
        // must start.
        for (TemplatePostBean.TableInfo info : templatePostBean.getTableInfo()) {
            if (info == null || info.getTableInfos() == null) {
                continue;
            }
            for (TuwenInfo tuwenInfo : info.getTableInfos()) {
                if (tuwenInfo == null) continue;
                infoList.add(tuwenInfo);
            }
        }

        for (TuwenInfo info : infoList) {
            if (info == null) continue;
            if (info.getType() == 1) {
                boolean isAdd = false;
                // Every record with the same local path counts one more reference, and finding one
                // means no new record is needed.
                for (int i = 0; i < needUploadImageInfo.size(); i++) {
                    if (TextUtils.equals(info.getImgPath(), needUploadImageInfo.get(i).getLocaPath())) {
                        needUploadImageInfo.get(i).setTime(needUploadImageInfo.get(i).getTime() + 1);
                        isAdd = true;
                    }
                }
                // An entry already uploaded with a stored URL is skipped, and so is an entry with
                // a server image id when editing a thread or a draft of one.
                if (info.getImgStatus() == 2 && !TextUtils.isEmpty(info.getUploadWebUrl())) {
                    isAdd = true;
                }
                if (((isEditType || !TextUtils.isEmpty(draftTid)) && !TextUtils.isEmpty(info.getImageId()))) {
                    isAdd = true;
                }
                if (!isAdd) {
                    addImageUploadList(info.getImgPath());
                }
            } else if (info.getType() == 3 && info.getImgStatus() != 2 && info.getImgStatus() != 1) {
                if (info.getVideoInfo() != null && TextUtils.isEmpty(info.getVideoInfo().getVids())) {
                    upLoadTXVideo(info);
                    isVideo = true;
                }
            }
        }
    }


    /**
     * Creates an upload record for a local path with a remote path under "/forum/", compression
     * on, and registers it in needUploadImageInfo.
     */
    private void addImageUploadList(String imgPath) {
        UploadImgInfo uploadImgInfo = new UploadImgInfo(imgPath, "/forum/" + getAttachment());
        uploadImgInfo.uploadThread();
        uploadImgInfo.setNeedCompress(true);
        // Status changes pass progress -1 to mark a status update and then recount progress; both
        // listeners post to the UI thread because they change entries and views.
        uploadImgInfo.setiUploadStatus(u -> TaskUtil.postOnUiThread(() -> {
            upDataImageStatus(u, -1);
            newUploadProgress(false);
        }));
        uploadImgInfo.setIUProgress((u, progress) -> TaskUtil.postOnUiThread(() -> upDataImageStatus(u, progress)));
        needUploadImageInfo.add(uploadImgInfo);
    }

    /**
     * Applies an upload event to every image entry with the matching local path, so duplicated
     * images all change together.
     */
    private void upDataImageStatus(UploadImgInfo u, int progress) {
        if (u == null || TextUtils.isEmpty(u.getLocaPath()) || templatePostBean == null
                || templatePostBean.getTableInfo() == null) return;
        for (TemplatePostBean.TableInfo info : templatePostBean.getTableInfo()) {
            if (info == null || info.getTableInfos() == null) continue;
            for (TuwenInfo tuwenInfo : info.getTableInfos()) {
                if (tuwenInfo == null || tuwenInfo.getType() != 1) {
                    continue;
                }
                if (TextUtils.equals(u.getLocaPath(), tuwenInfo.getImgPath())) {
                    // A progress value only moves the bar; a status event on success (status 2)
                    // also reads the image path from the upload's JSON info and stores the upload
                    // URL, then sets the status.
                    if (progress >= 0) {
                        tuwenInfo.setProgress(progress);
                    } else {
                        if (u.getStatus() == 2) {
                            String imageUrl = u.getInfo();
                            if (!TextUtils.isEmpty(imageUrl)) {
                                UpyunImageInfo upyunImageInfo = JSON.parseObject(imageUrl,
                                        UpyunImageInfo.class);
                                tuwenInfo.setWebPath(upyunImageInfo.getImagePath());
                            }
                            tuwenInfo.setUploadWebUrl(u.getWebPath());
                        }
                        tuwenInfo.setImgStatus(u.getStatus());
                    }
                    refreshTuwenView();
                }
            }
        }
    }

    /**
     * Recounts images and videos by status, 2 as success and 3 as error.
     */
    private void newUploadProgress(boolean isVideoMode) {
        allCount = 0;
        successCount = 0;
        errorCount = 0;
        int videoCount = 0;
        int videoSuc = 0;
        int videoErr = 0;
        for (TemplatePostBean.TableInfo info : templatePostBean.getTableInfo()) {
            List<TuwenInfo> tableInfos = info.getTableInfos();
            if (tableInfos != null && tableInfos.size() > 0) {
                for (TuwenInfo tableInfo : tableInfos) {
                    if (tableInfo.getType() == 1) {
                        allCount++;
                        if (tableInfo.getImgStatus() == 2) {
                            successCount++;
                        } else if (tableInfo.getImgStatus() == 3) {
                            errorCount++;
                        }
                    } else if(tableInfo.getType() == 3){
                        videoCount++;
                        if (tableInfo.getImgStatus() == 2) {
                            videoSuc++;
                        } else if (tableInfo.getImgStatus() == 3) {
                            videoErr++;
                        }
                    }
                }
            }
        }
        // With no videos the bar shows image progress; with videos it shows video progress only in
        // video mode.
        if(videoCount==0){
            //没有视频时显示图片的上传进度
            bindUploadProgress(false, allCount, successCount, errorCount);
        }else{
            if(isVideoMode){
                bindUploadProgress(true,videoCount,videoSuc,videoErr);
            }else{
                bindUploadProgress(false, allCount, successCount, errorCount);
            }
        }
    }

    /**
     * Hidden when there is nothing to upload; otherwise it shows success, which hides after 2
     * seconds, a running count, or a failure count with a tappable retry.
     */
    public void bindUploadProgress(boolean isVideo, int allCount, int successCount, int errorCount) {
        String typeName = "";
        if(isVideo){
            typeName = "视频";
        }else{
            typeName = "图片";
        }
        if (allCount == 0) {
            uploadImgLayout.setVisibility(View.GONE);
        } else {
            uploadImgLayout.setVisibility(View.VISIBLE);
            String finalTypeName = typeName;
            if (successCount == allCount) {
                uploadImgText.setText(String.format("%s上传成功!%d/%d", typeName,successCount, allCount));
                uploadImgText.postDelayed(() -> uploadImgLayout.setVisibility(View.GONE), 2000);
            } else if ((successCount + errorCount) < allCount) {
                uploadImgText.setText(String.format("%s上传中...%d/%d", typeName,successCount, allCount));
            } else {
                // Failures are counted with a video or image measure word, followed by a red link
                // with no underline.
                SegmentedStringMode mode1 = new SegmentedStringMode(errorCount + (isVideo?"个":"张") + typeName
                        + "上传失败，", R.dimen.zb_list_comment_size, R.color.white, null);
                SegmentedStringMode mode2 = new SegmentedStringMode("继续上传",
                        R.dimen.zb_list_comment_size, R.color.red, new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Retrying rebuilds the queue and counters, then rewrites the text from
                        // the fresh counts.
                        uploadImage();
                        if (successCount == allCount) {
                            uploadImgText.setText(String.format("%s上传成功!%d/%d", finalTypeName,successCount, allCount));
                        } else {
                            uploadImgText.setText(String.format("%s上传中...%d/%d", finalTypeName,successCount, allCount));
                        }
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
                    uploadImgText.setMovementMethod(LinkMovementMethod.getInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onEventMainThread(VideoInfo info) {
        // Only acts after an album video pick; the flag is cleared first so each pick adds a
        // single entry.
        if (isUpLoadVideo) {
            isUpLoadVideo = false;
            addVideoData(info);
        }
    }

    @Override
    public void onEventMainThread(TagEvent e) {
        // Tag 80 carries a finished video entry; entries whose local video path matches are marked
        // status 2 and take over its paths and video info.
        if (e.getTag() == 80) {//视频上传完成后
            TuwenInfo info = (TuwenInfo) e.getBundle().getSerializable("data");
            List<TemplatePostBean.TableInfo> tableInfo = templatePostBean.getTableInfo();
            if (tableInfo != null) {
                for (int i = 0; i < tableInfo.size(); i++) {
                    TemplatePostBean.TableInfo infoP = tableInfo.get(i);
                    if (infoP != null && infoP.getTableInfos() != null) {

                        for (TuwenInfo tuwenInfo : infoP.getTableInfos()) {
                            if (tuwenInfo.getType() == 3) {
                                if (tuwenInfo.getVideoInfo() != null && TextUtils.equals(tuwenInfo.getVideoInfo().getVideoLocalPath(), info.getVideoInfo().getVideoLocalPath())) {
                                    tuwenInfo.setImgStatus(2);
                                    tuwenInfo.setVideoPath(info.getVideoPath());
                                    tuwenInfo.setImgPath(info.getImgPath());
                                    tuwenInfo.setVideoInfo(info.getVideoInfo());
                                }
                            }
                        }
                    }
                }
            }
            refreshTuwenView();
            // Recounts in video mode so the bar shows video progress.
            newUploadProgress(true);
        }
    }


    @Override
    protected void upVideoComplete() {
    }

    /**
     * Closes this screen whenever a CloseEvent arrives.
     */
    public void onEventMainThread(CloseEvent event) {
        endActivity();
    }

    /**
     * Created in init; it is null before that, which refreshView checks.
     */
    private TemplatePostRecyclerAdapter templatePostRecyclerAdapter;
    /**
     * Receives taps from the section list and opens the matching editor, setting templateIndex
     * first so results land in the tapped section.
     */
    TemplatePostRecyclerAdapter.TemplatePostListener templatePostListener = new TemplatePostRecyclerAdapter.TemplatePostListener() {
        @Override
        public void click(int position) {
            try {
                templateIndex = position;
                // Opens the item editor for the whole section with the template type and the tips
                // flag.
                TemplatePostBean.TableInfo info = templatePostBean.getTableInfo().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("type", templateType);
                bundle.putSerializable(BUNDLE_ITEM_INFO, info);
                bundle.putBoolean("whether", isShowTips);
                jumpActivityForResult(TemplateItemEditActivity.class, bundle, REQUESTCODE_ITEM_EDIT);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void add(int position, int index, boolean isVideo) {
            // The video path opens the album with images and videos allowed.
            if (isVideo) {
                templateIndex = position;
                jumpAlbum(false);
            } else {
                templateIndex = position;
                try {
                    List<TuwenInfo> list = templatePostBean.getTableInfo().get(position).getTableInfos();
                    // Tapping an image opens the image-text editor on all images of the section;
                    // imageIndex counts images before the tapped entry. Example: [video, image,
                    // image] tapped at 2 opens at image 1. Other entries open the item editor.
                    if (1 == list.get(index).getType()) {//图文操作
                        List<ImageTextBean> imageList = new ArrayList<>();
                        int imageIndex = 0;
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                TuwenInfo info = list.get(i);
                                if (1 == info.getType()) {
                                    imageList.add(new ImageTextBean(info.getImgPath(), StringTools.empty(info.getText()), i));
                                    if (i < index) {
                                        imageIndex++;
                                    }
                                }
                            }
                        }
                        ImageTextListEditActivity.start(TemplatePostThreadActivity.this, REQUESTCODE_EDIT_IMG, imageList, imageIndex, 3);
                    } else {
                        click(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void editTitle(int position, String title) {
            // Sends the section position and current title to the title editor; the result is
            // handled by activityResultEditTitle.
            MobclickAgent.onEvent(TemplatePostThreadActivity.this, "post_headings_update");
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putString("data", title);
            jumpActivityForResult(TemplateEditTitleActivity.class, bundle, REQUESTCODE_EDIT_TITLE);
        }
    };

}
