/*
 * A rich-text post editor screen that builds a thread from a title, numbered headings, text,
 * images and videos, then sends it as a new, edited or hotel thread. onCreate adds the emoji and
 * heading-drawer fragments and wires the SortRichEditor listeners. init then loads the starting
 * state from the intent: a draft, an existing thread or a fresh post. Picked images and videos are
 * inserted into the editor first and then queued through uploadImage, and newUploadProgress
 * recounts progress from the editor blocks after every status change. Sending goes from
 * isExistContentClick to getThreadCountText and, when attachments need ids, through
 * requestGetAttachId, ending in editCompletePostSend, which routes to sendHotel, sendEdit or the
 * forum/tag chooser. A handler autosaves a local draft every minute while isSave is true, and
 * onPause/onResume stop and restart the shared upload queue.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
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
import com.selmeria.zaltadex.model.PostTagBean;
import com.selmeria.zaltadex.model.PostThreadRequestBean;
import com.selmeria.zaltadex.model.PostThreadResultBean;
import com.selmeria.zaltadex.model.ResultBaseBean;
import com.selmeria.zaltadex.model.ThreadEditResultBean;
import com.selmeria.zaltadex.model.entity.ActivityDataBean;
import com.selmeria.zaltadex.model.entity.AidsBean;
import com.selmeria.zaltadex.model.entity.AtSelectBean;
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
import com.selmeria.zaltadex.model.loca.UploadAttachInfo;
import com.selmeria.zaltadex.model.loca.UploadImgInfo;
import com.selmeria.zaltadex.richedit.AddLinkDialog;
import com.selmeria.zaltadex.richedit.FontPopupWindow;
import com.selmeria.zaltadex.richedit.RichTextImp;
import com.selmeria.zaltadex.richedit.SEditorData;
import com.selmeria.zaltadex.richedit.SEditorImageInfo;
import com.selmeria.zaltadex.richedit.SEditorVideoInfo;
import com.selmeria.zaltadex.richedit.SortRichEditor;
import com.selmeria.zaltadex.ui.activity.map.LocationListActivity;
import com.selmeria.zaltadex.ui.activity.map.MyLocationActivity;
import com.selmeria.zaltadex.ui.activity.user.MyThreadActivity;
import com.selmeria.zaltadex.ui.activity.video.DeleteVideoActivity;
import com.selmeria.zaltadex.fragment.LookFragment;
import com.selmeria.zaltadex.ui.popupwindow.BottomListPopupWindow;
import com.selmeria.zaltadex.ui.popupwindow.TipsPopupWindow;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.NumberFormatUtil;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.TaskUtil;
import com.selmeria.zaltadex.utils.ThreadEditUtils;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.TvDrawbleUtils;
import com.selmeria.zaltadex.utils.UploadTask;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.DateUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.selmeria.zaltadex.utils.tools.ViewTools;
import com.selmeria.zaltadex.video.VideoCoverActivity;
import com.selmeria.zaltadex.video.VideoInfo;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.album.AlbumFile;
import com.elririx.richeditor.callback.OnFlyTitleChangeListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import skin.support.content.res.SkinCompatResources;

//高级发表帖子
public class AdvancedPostThreadActivity extends BasePostActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, View.OnTouchListener {

    //the result
    public static final int REQUESTCODE_ADD_IMGTEXT = 1;
    //添加图片
    public static final int REQUESTCODE_ADD_IMG = 2;
    /**
     * Result code for caption editing; onActivityResult passes the returned list_pos and IMG_TEXT
     * to changeVideoTextData, keyed by the block tag id as a string.
     */
    public static final int REQUESTCODE_EDIT_TEXT = 3;
    //编辑图片
    public static final int REQUESTCODE_EDIT_IMG = 5;
    /**
     * Request codes handled in onActivityResult. requestLocation comes back from
     * LocationListActivity and goes to bindMapLocation, requestForumChoose only dismisses the
     * progress dialog, and requestFlyLocation comes back from MyLocationActivity with a place,
     * tags, star and flight data.
     */
    public static final int requestLocation = 6;
    public static final int requestForumChoose = 7;//版块
    public static final int requestFlyLocation = 8;
    public static final int REQUEST_DELETE_VIDEO = 10;
    public static final int REQUEST_AT_USER = 11;
    public static final int REQUEST_COVER_VIDEO = 13;
    /**
     * Set by saveDraft before the screen ends; each image upload status callback checks it first
     * and stops the upload manager instead of touching the editor.
     */
    boolean isClose = false;

    /**
     * Topic picker request; activityResultTopic reads the returned name and id.
     */
    public static final int REQUESTCODE_CHOOSE_TOPIC = 12;

    /**
     * Intent key and values for the screen mode, read by getData; onBackPressed treats
     * TYPE_EDIT_THREAD the same as isEditType when choosing between the submit dialog and the
     * draft dialog.
     */
    public static final String TYPE = "type";
    public static final int TYPE_NEW_THREAD = 1;
    public static final int TYPE_EDIT_THREAD = 2;
    private int type = TYPE_NEW_THREAD;
    //定义当前帖子ID
    String tid;

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_push_tips)
    View llPushTips;

    @BindView(R.id.choose_look_img)
    ImageView chooseLookImg;
    //表情布局
    @BindView(R.id.chat_biaoqing_layout)
    View biaoqingView;

    @BindView(R.id.upload_img_layout)
    LinearLayout uploadImgLayout;
    @BindView(R.id.upload_img_text)
    TextView uploadImgText;
    @BindView(R.id.navigation_drawer)
    FrameLayout frameLayout;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.title_table)
    View titleTable;
    @BindView(R.id.menu_save)
    View menuSave;
    @BindView(R.id.menu_send)
    View menuSend;
    @BindView(R.id.menu_yulan)
    View menuYulan;
    @BindView(R.id.imageSave)
    ImageView imageSave;
    @BindView(R.id.imageYulan)
    ImageView imageYulan;
    @BindView(R.id.imageSend)
    ImageView imageSend;
    @BindView(R.id.text_save)
    TextView textSave;
    @BindView(R.id.text_yulan)
    TextView textYulan;
    @BindView(R.id.text_send)
    TextView textSend;
    @BindView(R.id.add_text_bold)
    ImageView addTextBold;
    @BindView(R.id.add_title)
    ImageView addTitle;
    @BindView(R.id.add_link)
    ImageView ivLink;
    @BindView(R.id.add_img)
    ImageView addImg;
    @BindView(R.id.video_img)
    ImageView videoImg;
    @BindView(R.id.add_text)
    ImageView addText;
    @BindView(R.id.write_major_menu_layout)
    LinearLayout writeMajorMenuLayout;
    @BindView(R.id.auto_save_layout)
    LinearLayout autoSaveLayout;
    /**
     * Holds the title, headings and every text, image and video block; most methods here rebuild a
     * fresh list from it with buildEditData instead of keeping their own copy.
     */
    @BindView(R.id.sortRichEditor)
    SortRichEditor sortRichEditor;
    @BindView(R.id.toolbar_left)
    RelativeLayout toolbarLeft;
    @BindView(R.id.add_at_image)
    ImageView atImage;
    @BindView(R.id.at_num)
    TextView atNum;
    /**
     * Its tag ("keyboard_open" or "keyboard_close") and rotation record whether the bottom bars
     * are expanded; the keyboard case in click reads the tag to decide whether to hide or toggle
     * the soft input.
     */
    @BindView(R.id.keyboard)
    ImageView keyboardView;
    @BindView(R.id.location_box)
    View locationBox;

    //定义数据
    public LocationListBean locationListBean;
    /**
     * Selected place; it comes from the intent, a draft or activityResultFlyLocation, is cleared
     * by the delete-location button, and is saved in drafts and passed with star and tags when
     * posting.
     */
    public LocationListBean.LocationBean locationBean;
    public List<TagBean> tagsList;
    public String typeid;
    public String topicName;
    String collectionid;
    /**
     * Forum ids and names filled by getPlateInfo; the preview shows name1 and name2 joined with
     * "-".
     */
    public String name1, name2, name3, fid2, fid1, fid3;//版块信息
    public String from_type;
    String fid;
    String pid;
    /**
     * Image upload counters that newUploadProgress recomputes from the editor blocks; the send
     * button compares them to tell whether images are still uploading or have failed.
     */
    public int allCount = 0;

    public int successCount = 0;

    public int errorCount = 0;

    private NavigationDrawerFragment mNavigationDrawerFragment;
    @BindView(R.id.del_location_btn)
    ImageView delLocationBtn;
    @BindView(R.id.del_location_btn_line)
    View delLocationBtnLine;
    @BindView(R.id.write_thread_topic_name)
    TextView writeThreadTopicName;
    @BindView(R.id.write_thread_location_name)
    TextView writeThreadLocationName;
    /**
     * Rating from the place picker; bindFlyLocation turns the returned star value into a label
     * prefix, and it is also stored in drafts.
     */
    private float star;
    String flight;
    String flightid;
    String subject, message;
    String airportid;
    /**
     * Comma-joined uids of the selected @ users, rebuilt by addAtUserLayout every time atList
     * changes.
     */
    private String atUids;
    /**
     * Underscore-joined attachment ids returned by requestGetAttachId and sent with the post.
     */
    private String attachId;
    /**
     * Video length bounds taken from ThreadEditResultBean in getThreadCountText and sent as
     * strings with both new and edited posts.
     */
    private int maxvideotime;
    private int minvideotime;
    MapHotelBean mapHotelBean;
    FontPopupWindow fontPopupWindow;
    TipsPopupWindow tipsPopupWindow;

    /**
     * Only defers to the base class; kept as the skin hook for this screen.
     */
    @Override
    public void applySkin() {
        super.applySkin();
    }

    //保存状态
    private String title;
    /**
     * Post body markup built by getThreadCountText; requestGetAttachId rewrites local paths in it
     * to attachment ids, and the hotel callback puts it in the completion bundle.
     */
    private String content;

    /**
     * Upload queue shared with UploadImgManager. imageUploadData adds to it, drafts save it, and
     * each entry's time field serves as a count of the editor images that use its local path:
     * uploadImage rebuilds that count and removeUploadInfo lowers it.
     */
    List<UploadImgInfo> needUploadImageInfo = new ArrayList<>();
    /**
     * Heading entries for the drawer, rebuilt by refreshTable; its size decides whether the
     * heading bar is shown.
     */
    List<NavigationDrawerFragment.NavigationDrawer> titleList = new ArrayList<>();
    /**
     * Selected @ users; restored from edits and drafts, replaced by the @ picker result, and
     * turned into url markup appended to the content on send.
     */
    List<AtSelectBean> atList = new ArrayList<>();

    private ThreadListDraftBean.ThreadDraftBean draftInfo;
    /**
     * Local draft id. A new post uses the creation time, and a draft overwrites it with its stored
     * id, so autosaves write under the same id; it is also used to delete the draft after a
     * successful hotel post.
     */
    private long timeID = System.currentTimeMillis();//当前时间戳做为id

    /**
     * From the hotel_type extra; it makes editCompletePostSend call sendHotel and affects the
     * draft type chosen in save.
     */
    private boolean isHotelType = false;

    /**
     * From the edit_type extra; it switches sending to sendEdit, hides the template banner, and
     * makes the save button offer to send instead of saving a draft.
     */
    boolean isEditType = false;

    /**
     * Setup order matters here: views are bound before use, fragments are attached before setUp,
     * and the editor listeners are set before initDatas fills the editor. initDatas also has to
     * run before initTips, because the banner check reads from_type and isEditType set by
     * bindInit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_post_thread);
        ButterKnife.bind(this);
        setKeyboard(false);
        // After recreation the FragmentManager restores both fragments, so they are only created,
        // in one transaction, when the tagged drawer fragment is missing.
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentByTag("mNavigationDrawerFragment");
        if (mNavigationDrawerFragment == null) {
            LookFragment lookFragment = new LookFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.chat_biaoqing_layout, lookFragment, "lookFragment");
            mNavigationDrawerFragment = new NavigationDrawerFragment();
            transaction.add(R.id.navigation_drawer, mNavigationDrawerFragment, "mNavigationDrawerFragment");
            transaction.commit();
        }
        mNavigationDrawerFragment.setUp(frameLayout, (DrawerLayout) findViewById(R.id.drawer_layout));

        // The font popup is not focusable and uses INPUT_METHOD_NEEDED, so the editor keeps focus
        // and the keyboard while the popup is shown above it.
        fontPopupWindow = new FontPopupWindow(this);
        fontPopupWindow.setOutsideTouchable(true);
        fontPopupWindow.setFocusable(false);
        fontPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        fontPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        fontPopupWindow.setFontTypeLister(new AdvancedFontTypeListener(this));
        // richTextImp is a field initializer, so it already exists when onCreate runs.
        sortRichEditor.setRichTextImp(richTextImp);
        // Heading changes rebuild the drawer list but pass false, so the visibility of the heading
        // bar is left unchanged.
        sortRichEditor.setOnFlyTitleChangeListener(new OnFlyTitleChangeListener() {
            @Override
            public void onFlyTitleChange(boolean isChange) {
                refreshTable(false);
            }
        });
        // Scrolling the editor collapses the bottom bars and the emoji panel the same way the
        // keyboard opening does in initkeyboardListener, and resets the face icon according to
        // whether it is enabled.
        sortRichEditor.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                keyboardView.setTag("keyboard_close");
                keyboardView.setRotation(0f);
                locationBox.setVisibility(View.GONE);
                titleTable.setVisibility(View.GONE);
                writeThreadTopicName.setVisibility(View.GONE);
                if (biaoqingView.getVisibility() == View.VISIBLE) {
                    biaoqingView.setVisibility(View.GONE);
                }
                if (chooseLookImg.isEnabled()) {
                    WidgetUtils.setImageResource(chooseLookImg, R.drawable.reply_face);
                } else {
                    WidgetUtils.setImageResource(chooseLookImg, R.drawable.reply_face_night);
                }
            }
        });
        initDatas();
        initkeyboardListener();
        initTips();
        // First autosave is scheduled after saveTime (60000 ms); the runnable then reschedules
        // itself.
        handler.postDelayed(runnable, saveTime);

        sortRichEditor.showTitleInput();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //新功能使用
        showTips();
    }

    /**
     * Shows the feature tip once: the ADV_POST_TIPS flag is written only after the popup is
     * actually shown, 2000 ms later, and the isDestroyed check skips showing it if the screen
     * closed during the delay.
     */
    private void showTips() {
        boolean tipShown = SharedPreferencesString.getInstances().getBooleanToKey("ADV_POST_TIPS");
        if (tipShown) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    tipsPopupWindow = new TipsPopupWindow(AdvancedPostThreadActivity.this, "点击试试文字加粗、超链接\n和@功能吧", 1.0f);
                    tipsPopupWindow.showTopArrowCentred(addText);
                    SharedPreferencesString.getInstances().savaToBoolean("ADV_POST_TIPS", true);
                    SharedPreferencesString.getInstances().commit();
                }
            }
        }, 2000);
    }

    /**
     * The template banner shows only for a new post that is not from a draft or an edit and whose
     * banner has not been closed before; closing it stores advanced_post_tips so it stays hidden.
     */
    private void initTips() {
        boolean bannerClosed = SharedPreferencesString.getInstances().getBooleanToKey("advanced_post_tips");
        WidgetUtils.setVisible(llPushTips, !TextUtils.equals(from_type, "draft") && !isEditType && !bannerClosed);
        ivClose.setOnClickListener(v -> {
            //统计
            MobclickAgent.onEvent(this, "post_cardBanner_close");

            SharedPreferencesString.getInstances().savaToBoolean("advanced_post_tips", true);
            SharedPreferencesString.getInstances().commit();
            WidgetUtils.setVisible(llPushTips, false);
        });
        llPushTips.setOnClickListener(v -> {
            //统计
            MobclickAgent.onEvent(this, "post_cardBanner_click");
            // If a title or content exists, the dialog offers saving first. saveDraft itself
            // leaves for MyThreadActivity, so only the direct option opens the template screen
            // with template type 35 and finishes this one.
            if (!TextUtils.isEmpty(getThreadTitle()) || !isEmptyData()) {
                DialogUtils.textDialog(this, "", "是否保存后前往评卡模板？", false, "保存后前往", "直接前往", () -> saveDraft(), () -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bundle_template_type", 35);
                    jumpActivity(TemplatePostThreadActivity.class, bundle);
                    finish();
                });
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_template_type", 35);
                jumpActivity(TemplatePostThreadActivity.class, bundle);
                finish();
            }
        });
    }

    /**
     * Re-enables autosave and, if onPause stopped the queue, hands the same needUploadImageInfo
     * list back to the upload manager.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isSave = true;
        if (isUploadStopped) {
            isUploadStopped = false;
            UploadImgManager.getInstance().execute(needUploadImageInfo);
        }
    }

    /**
     * The font popup is dismissed before finishing so its window is not left attached to a
     * finished activity.
     */
    @Override
    public void finish() {
        closeFontPop();
        super.finish();
    }

    /**
     * With isSimple true the menu icons follow the night theme flag and use the main font color;
     * with false the night icons and grey text are used regardless of theme.
     */
    public void changeMenuBtn(boolean isSimple) {
        if (isSimple) {
            //普通
            imageSave.setImageResource(!FlyerApplication.isThemeNight ? R.drawable.ic_post_menu_save : R.drawable.ic_post_menu_save_night);
            imageYulan.setImageResource(!FlyerApplication.isThemeNight ? R.drawable.ic_post_menu_yulan : R.drawable.ic_post_menu_yulan_night);
            imageSend.setImageResource(!FlyerApplication.isThemeNight ? R.drawable.ic_post_menu_fabiao : R.drawable.ic_post_menu_fabiao_night);
            textSave.setTextColor(SkinCompatResources.getColor(this, R.color.skin_main_font));
            textYulan.setTextColor(SkinCompatResources.getColor(this, R.color.skin_main_font));
            textSend.setTextColor(SkinCompatResources.getColor(this, R.color.skin_main_font));
        } else {
            imageSave.setImageResource(R.drawable.ic_post_menu_save_night);
            imageYulan.setImageResource(R.drawable.ic_post_menu_yulan_night);
            imageSend.setImageResource(R.drawable.ic_post_menu_fabiao_night);
            textSave.setTextColor(SkinCompatResources.getColor(this, R.color.skin_main_font_grey));
            textYulan.setTextColor(SkinCompatResources.getColor(this, R.color.skin_main_font_grey));
            textSend.setTextColor(SkinCompatResources.getColor(this, R.color.skin_main_font_grey));
        }

    }

    private void closeFontPop() {
        if (fontPopupWindow != null && fontPopupWindow.isShowing()) {
            fontPopupWindow.dismiss();
        }
    }

    /**
     * When the keyboard opens, the location, heading and topic bars and the emoji panel are
     * hidden. When it closes, the bars come back unless the emoji panel is visible. The heading
     * bar needs at least one heading and the topic bar needs topic text.
     */
    private void initkeyboardListener() {
        KeyboardVisibilityEvent.setEventListener(this, isOpen -> {
            closeFontPop();
            if (isOpen) {
                keyboardView.setTag("keyboard_close");
                keyboardView.setRotation(0f);
                locationBox.setVisibility(View.GONE);
                titleTable.setVisibility(View.GONE);
                writeThreadTopicName.setVisibility(View.GONE);
                if (biaoqingView.getVisibility() == View.VISIBLE) {
                    biaoqingView.setVisibility(View.GONE);
                }
                if (chooseLookImg.isEnabled()) {
                    WidgetUtils.setImageResource(chooseLookImg, R.drawable.reply_face);
                } else {
                    WidgetUtils.setImageResource(chooseLookImg, R.drawable.reply_face_night);
                }
            } else {
                keyboardView.setTag("keyboard_open");
                keyboardView.setRotation(180f);
                // If the emoji panel is showing as the keyboard closes, the user switched to emoji
                // input, so the icon changes to a keyboard for switching back.
                if (biaoqingView.getVisibility() == View.VISIBLE) {
                    WidgetUtils.setImageResource(chooseLookImg, R.drawable.ic_keyboard);
                } else {
                    if (chooseLookImg.isEnabled()) {
                        WidgetUtils.setImageResource(chooseLookImg, R.drawable.reply_face);
                    } else {
                        WidgetUtils.setImageResource(chooseLookImg, R.drawable.reply_face_night);
                    }
                    locationBox.setVisibility(View.VISIBLE);
                    if (titleList.size() > 0) {
                        titleTable.setVisibility(View.VISIBLE);
                    } else {
                        titleTable.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(writeThreadTopicName.getText())) {
                        writeThreadTopicName.setVisibility(View.VISIBLE);
                    } else {
                        writeThreadTopicName.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Runs after bindInit inside init, so fid, pid, tid and a topicBean from the extras replace
     * what bindInit set; without extras, type stays TYPE_NEW_THREAD.
     */
    private void getData() {
        //编辑
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        type = bundle.getInt(TYPE, TYPE_NEW_THREAD);
        fid = bundle.getString("fid");
        pid = bundle.getString("pid");
        tid = bundle.getString("tid");
        TopicBean topicBean = (TopicBean) bundle.getSerializable("topicBean");
        if (topicBean != null) {
            topicName = "#" + topicBean.getName() + "#";
            collectionid = topicBean.getCtid();
        }
    }

    /**
     * Drawer positions match the order of getFlyTitleData, so the index scrolls straight to that
     * heading.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        //滑到指定位置
        sortRichEditor.srcollTitleIndex(position);
    }


    /**
     * Opens the video preview/delete screen; if the video is deleted, the returned pos is handled
     * by activityResultDeleteVideo.
     */
    private void videoClick(int pos, String videourl, String imageurl) {
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        bundle.putString("videourl", videourl);
        bundle.putString("image_url", imageurl);
        jumpActivityForResult(DeleteVideoActivity.class, bundle, REQUEST_DELETE_VIDEO);
    }

    /**
     * Bottom menu for a video block. The choice is matched by its label text, not its position,
     * and the label is also sent as the statistics value.
     */
    final void showPop(int pos, String videourl, String imageurl) {
        //添加listName

        List<String> listName = new ArrayList<>();
        listName.add("选择封面");
        listName.add("预览视频");
        String[] arr = listName.toArray(new String[listName.size()]);
        BottomListPopupWindow bottomListPopupWindow = new BottomListPopupWindow(this);
        bottomListPopupWindow.setDatas((position, values) -> {
            FinalUtils.statisticalEvent(AdvancedPostThreadActivity.this, "post_videoMore_click", "type", values);
            if (TextUtils.equals(values, "选择封面")) {
                editVideoCover(pos, videourl, imageurl);
            } else if (TextUtils.equals(values, "预览视频")) {
                videoClick(pos, videourl, imageurl);
            }
        }, false, arr);
        bottomListPopupWindow.showAtLocation(getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


    }

    /**
     * Passes the block position as list_pos; activityResultEditCoverVideo reads it back together
     * with the chosen image_url.
     */
    public void editVideoCover(int pos, String videourl, String imageurl) {
        Bundle bundle = new Bundle();
        bundle.putInt("list_pos", pos);
        bundle.putString("video_url", videourl);
        bundle.putString("video_cover", imageurl);
        jumpActivityForResult(VideoCoverActivity.class,bundle, REQUEST_COVER_VIDEO);
    }

    /**
     * Only the image callback does anything: picked images go to activityResultAddImg. Videos
     * enter the editor through addVideoData, which onEventMainThread(VideoInfo) calls.
     */
    private void jumpAlbum(boolean isVideo) {
        //statisticalEvent
        if (isVideo) {
            FinalUtils.statisticalEvent(this, "post_video_upload", "typeid", "2");
        } else {
            FinalUtils.statisticalEvent(this, "post_pic_upload", "typeid", "2");
        }
        openAlbum(isVideo ? 2 : 3, new AlbumSelectorable() {
            @Override
            public void onVideoAction(List<TCVideoFileInfo> fileInfoList) {

            }

            @Override
            public void onCameraAction(String path) {

            }

            @Override
            public void onImageAction(List<AlbumFile> result) {
                if (result == null || result.size() == 0) {
                    return;
                }
                activityResultAddImg(result);
            }
        });
    }

    /**
     * Loads intent data into the editor, shows the heading bar, fetches nearby places and starts
     * uploads for any pending images or videos restored from a draft.
     */
    private void initDatas() {
        init();
        refreshTuwenView();
        requestLocation();
        uploadImage();
    }

    /**
     * The title is checked before the content, so a post missing both only shows the missing-title
     * toast.
     */
    private boolean isExistContent() {
        if (TextUtils.isEmpty(getThreadTitle())) {
            ToastUtils.showToast("您的帖子还没有标题哦");
            return false;
        } else if (isEmptyData()) {
            ToastUtils.showToast("您的帖子还没有内容哦");
            return false;
        }
        return true;
    }

    /**
     * Every menu button first needs a title and content. Send then waits for image uploads. For
     * example, allCount 5 with 3 successes and 1 error gives 4 < 5, so the still-uploading dialog
     * appears. With 4 successes and 1 error, the retry-or-post dialog appears. Videos are checked
     * the same way before posting.
     */
    @OnClick({R.id.menu_save, R.id.menu_send, R.id.menu_yulan})
    public void isExistContentClick(View v) {
        if (!isExistContent()) {
            return;
        }
        if (v.getId() == R.id.menu_save) {
            if (!isEditType) {
                saveDraft();
            } else {
                // An edited thread cannot become a draft, so saving offers to send it instead by
                // clicking the send button.
                DialogUtils.textDialog(this, "", getString(R.string.dialog_thread_save_send), false, "发表帖子", "取消", () -> menuSend.performClick(), null);
            }
        } else if (v.getId() == R.id.menu_send) {
            if (successCount + errorCount < allCount) {
                DialogUtils.textNormalDialog(this, null, getString(R.string.dialog_thread_image_upload));
            } else if (errorCount > 0) {
                DialogUtils.textDialog(this, null, String.format(getString(R.string.dialog_thread_image_upload_err), errorCount), false,
                        "继续上传", "直接发布", () -> uploadImage(), () -> getThreadCountText());
            } else {
                // Videos are counted separately from images: status 0 counts as uploading, a
                // non-zero status that is not success counts as failed, and blocks without video
                // info are ignored.
                List<SEditorData> list = sortRichEditor.buildEditData();
                int errorVideoCount = 0;
                int uploadingVideoCount = 0;
                if (list != null && list.size() > 0) {
                    for (SEditorData data : list) {
                        if (data.isVideo()) {
                            if (data.getVideoInfo() != null) {
                                if (data.getVideoInfo().getVideoStatus() == 0) {
                                    uploadingVideoCount++;
                                } else if (!data.getVideoInfo().isSuccess()) {
                                    errorVideoCount++;
                                }
                            }
                        }
                    }
                }
                if (uploadingVideoCount > 0) {
                    DialogUtils.textNormalDialog(this, null, getString(R.string.dialog_thread_image_upload));
                } else if (errorVideoCount > 0) {
                    DialogUtils.textDialog(this, null, String.format(getString(R.string.dialog_thread_video_upload_err), errorVideoCount), false,
                            "继续上传", "直接发布", () -> uploadImage(), () -> getThreadCountText());
                } else {
                    // Autosave is turned off before sending so a timer tick does not write a draft
                    // in the middle of posting.
                    isSave = false;
                    getThreadCountText();
                }
            }
        } else if (v.getId() == R.id.menu_yulan) {
            toThreadPreviewActivity(getThreadTitle(), getLocationName());
        }
    }

    /**
     * Hides the emoji panel and toggles the soft input to bring the keyboard back; when the panel
     * is already hidden it does nothing.
     */
    private void hintFaceView() {
        if (biaoqingView.getVisibility() == View.VISIBLE) {
            biaoqingView.setVisibility(View.GONE);
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @OnClick({R.id.video_img, R.id.choose_look_img,
            R.id.add_title, R.id.add_text, R.id.toolbar_left, R.id.add_text_bold,
            R.id.del_location_btn, R.id.write_thread_topic_name, R.id.keyboard,
            R.id.add_img, R.id.title_table, R.id.write_thread_location_name, R.id.add_link, R.id.add_at})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.choose_look_img://选择表情
                FinalUtils.statisticalEvent(this, "post_emoji_click", "typeid", "2");
                if (biaoqingView.getVisibility() == View.VISIBLE) {
                    hintFaceView();
                    if (chooseLookImg.isEnabled()) {
                        WidgetUtils.setImageResource(chooseLookImg, R.drawable.reply_face);
                    } else {
                        WidgetUtils.setImageResource(chooseLookImg, R.drawable.reply_face_night);
                    }
                } else {
                    // The keyboard is hidden first, and the emoji panel and bar changes wait 200
                    // ms so they appear after the keyboard has gone.
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            biaoqingView.setTag(true);
                            biaoqingView.setVisibility(View.VISIBLE);
                            WidgetUtils.setImageResource(chooseLookImg, R.drawable.ic_keyboard);
                            keyboardView.setTag("keyboard_close");
                            keyboardView.setRotation(0f);
                            locationBox.setVisibility(View.GONE);
                            titleTable.setVisibility(View.GONE);
                            writeThreadTopicName.setVisibility(View.GONE);
                        }
                    }, 200);
                }
                break;
            case R.id.add_at:
                MobclickAgent.onEvent(this, "post_at_click");
                Bundle bundle = new Bundle();
                // atList is an ArrayList, so the cast to Serializable works; the picker gets the
                // current selection so it can show it checked.
                bundle.putSerializable("at", (Serializable) atList);
                jumpActivityForResult(AtSelectActivity.class, bundle, REQUEST_AT_USER);
                break;
            case R.id.add_link:
                // The dialog returns the display text and the url, which addLink takes in the
                // reverse order.
                new AddLinkDialog.Builder(this).setOnClickStringListener((content, url) -> sortRichEditor.addLink(url, content)).create().show();
                break;
            case R.id.add_text_bold:
                sortRichEditor.clickBlod();
                break;
            case R.id.menu_add_video:
            case R.id.video_img://视频
                jumpAlbum(true);
                break;
            case R.id.add_img://图片
                jumpAlbum(false);
                break;
            case R.id.add_title:
                //统计
                MobclickAgent.onEvent(this, "post_headings_add");

                sortRichEditor.addFlyTitle();
                break;
            case R.id.add_text:
                FinalUtils.statisticalEvent(this, "post_txtFormat_click", "typeid", "2");
                fontPopupWindow.showUp(view);
                break;
            case R.id.toolbar_left:
                onBackPressed();
                break;
            // Clears the label and the selected place; airportid, star and tags from the earlier
            // pick are left as they were.
            case R.id.del_location_btn:
                bindDeleteLocation();
                locationBean = null;
                break;
            case R.id.write_thread_topic_name:
                FinalUtils.statisticalEvent(this, "post_collection_add", "typeid", "1");
                jumpActivityForResult(ChooseTopicListActivity.class, null, REQUESTCODE_CHOOSE_TOPIC);
                break;

            // If the emoji panel is open, this button closes it and restores the bars. Otherwise
            // the tag decides the action: "keyboard_close" means the keyboard is up and gets
            // hidden, and anything else toggles it.
            case R.id.keyboard:
                if (biaoqingView.getVisibility() == View.VISIBLE) {
                    biaoqingView.setVisibility(View.GONE);
                    keyboardView.setTag("keyboard_open");
                    keyboardView.setRotation(180f);
                    locationBox.setVisibility(View.VISIBLE);
                    if (titleList.size() > 0) {
                        titleTable.setVisibility(View.VISIBLE);
                    } else {
                        titleTable.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(writeThreadTopicName.getText())) {
                        writeThreadTopicName.setVisibility(View.VISIBLE);
                    } else {
                        writeThreadTopicName.setVisibility(View.GONE);
                    }
                    if (chooseLookImg.isEnabled()) {
                        WidgetUtils.setImageResource(chooseLookImg, R.drawable.reply_face);
                    } else {
                        WidgetUtils.setImageResource(chooseLookImg, R.drawable.reply_face_night);
                    }
                } else {
                    if (TextUtils.equals(String.valueOf(keyboardView.getTag()), "keyboard_close")) {
                        if (getCurrentFocus() != null) {
                            hideSoftInput(getCurrentFocus().getWindowToken());
                        }
                    } else {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
                break;
            // The heading list is rebuilt before the drawer opens so it matches the editor's
            // current headings.
            case R.id.title_table:
                if (mNavigationDrawerFragment != null) {
                    refreshTable(false);
                    mNavigationDrawerFragment.openDrawer();
                }
                break;
            case R.id.write_thread_location_name:
                // If the nearby lookup from requestLocation returned any airports, hotels or
                // lounges, the place picker opens with that list; otherwise the map location list
                // opens.
                if (locationListBean != null && (!DataUtils.isEmpty(locationListBean.getAirports()) || !DataUtils.isEmpty(locationListBean.getHotels()) || !DataUtils.isEmpty(locationListBean.getLounges()))) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("data", locationListBean);
                    jumpActivityForResult(MyLocationActivity.class, bundle1, requestFlyLocation);
                } else {
                    jumpActivityForResult(LocationListActivity.class, null, requestLocation);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public boolean isSystemBarTransparent() {
        return true;
    }


    public String getThreadTitle() {
        return sortRichEditor.getTitleData();
    }

    public boolean isEmptyData() {
        return sortRichEditor.isContentEmpty();
    }

    public String getLocationName() {
        return writeThreadLocationName.getText().toString();
    }

    /**
     * Also rebuilds the heading list and shows or hides the heading bar, so any change to the
     * blocks keeps the drawer in step.
     */
    @Override
    protected void refreshTuwenView() {
        super.refreshTuwenView();
        refreshTable(true);
    }

    /**
     * Each heading is cut at its first "、" when that comes after index 0, and numbered in Chinese
     * from 1. For example, the second heading "Intro、rest" becomes the number two prefix plus
     * "Intro". Visibility is only changed when isShowTable is true.
     */
    public void refreshTable(boolean isShowTable) {
        titleList.clear();
        List<String> titleStrings = sortRichEditor.getFlyTitleData();
        for (int i = 0; i < titleStrings.size(); i++) {
            String title = titleStrings.get(i);
            int index = title.indexOf("、");
            if (index > 0) {
                title = title.substring(0, index);
            }
            titleList.add(new NavigationDrawerFragment.NavigationDrawer(NumberFormatUtil.numberToChinese(i + 1) + "、", title));
        }

        if (isShowTable) {
            if (titleList.size() == 0) {
                titleTable.setVisibility(View.GONE);
            } else {
                titleTable.setVisibility(View.VISIBLE);
            }
        }
        mNavigationDrawerFragment.setData(titleList);
    }

    /**
     * Fills the title and location. A given topic is shown in orange. Without one, a grey
     * placeholder topic appears only when the cached activity list has entries; a missing or
     * malformed cache leaves it hidden.
     */
    public void bindThreadTitleSubjectLocation(String bundleTitle, CharSequence bundleContent, String bundleLocationValue, String topicName) {
        sortRichEditor.setTitleData(bundleTitle);
        WidgetUtils.setText(writeThreadLocationName, bundleLocationValue);
        if (!TextUtils.isEmpty(topicName)) {
            WidgetUtils.setText(writeThreadTopicName, topicName);
            WidgetUtils.setVisible(writeThreadTopicName, true);
            WidgetUtils.setTextColor(writeThreadTopicName, ContextCompat.getColor(this, R.color.orange_main_color));
        } else {
            ActivityDataBean activityDataBean = LocalDataManager.getInstance().readDataFromKey("key_activity_list", ActivityDataBean.class);
            boolean isShow = false;
            if (activityDataBean != null) {
                try {
                    if (activityDataBean.getVariables().getData().getList().size() > 0) {
                        isShow = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            writeThreadTopicName.setText(isShow ? "#有奖征文话题#" : "");
            WidgetUtils.setTextColor(writeThreadTopicName, ContextCompat.getColor(this, R.color.font_grey));
            WidgetUtils.setVisible(writeThreadTopicName, isShow);
        }
        WidgetUtils.setVisible(delLocationBtn, !TextUtils.isEmpty(bundleLocationValue));
    }

    /**
     * Shows one of three states. For example, 3 of 3 succeeded shows success and hides after 2000
     * ms; 1 success and 0 errors of 3 shows uploading 1/3; 2 successes and 1 error of 3 shows a
     * failure count plus a red retry link. LinkMovementMethod is what lets the ClickableSpan
     * receive the tap.
     */
    public void bindUploadProgress(boolean isVideo, int allCount, int successCount, int errorCount) {
        String type = "图片";
        if (isVideo) {
            type = "视频";
        }
        if (allCount == 0) {
            uploadImgLayout.setVisibility(View.GONE);
        } else {
            uploadImgLayout.setVisibility(View.VISIBLE);
            if (successCount == allCount) {
                uploadImgText.setText(String.format(type + "上传成功!%d/%d", successCount, allCount));
                uploadImgText.postDelayed(() -> uploadImgLayout.setVisibility(View.GONE), 2000);
            } else if (successCount + errorCount < allCount) {
                uploadImgText.setText(String.format(type + "上传中...%d/%d", successCount, allCount));
            } else {

                SegmentedStringMode notuploadmode = new SegmentedStringMode(errorCount + (isVideo ? "个" : "张") + type + "上传失败，", R.dimen.zb_list_comment_size, R.color.white, null);
                String finalType = type;
                SegmentedStringMode explain = new SegmentedStringMode("继续上传", R.dimen.zb_list_comment_size, R.color.red, new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        uploadImage();
                        // The retry text reuses the counts captured when this span was built;
                        // newUploadProgress replaces it once uploads report back.
                        uploadImgText.setText(String.format(finalType + "上传中...%d/%d", successCount, allCount));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(ContextCompat.getColor(AdvancedPostThreadActivity.this, R.color.red));
                    }
                });
                List<SegmentedStringMode> segmentedStringModelList = new ArrayList<>();
                segmentedStringModelList.add(notuploadmode);
                segmentedStringModelList.add(explain);
                try {
                    uploadImgText.setText(DataUtils.getSegmentedDisplaySs(segmentedStringModelList, true));
                    uploadImgText.setMovementMethod(LinkMovementMethod.getInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The "do not show position" choice clears the label and greys the icon; any other result
     * shows the city name followed by the location.
     */
    public void bindMapLocation(Intent data) {
        String cityName = "";
        cityName = data.getStringExtra("cityname");
        String location = data.getStringExtra("location");
        if (TextUtils.equals(location, getString(R.string.not_display_position))) {
            WidgetUtils.setText(writeThreadLocationName, "");
            TvDrawbleUtils.setTextDrawble(writeThreadLocationName, R.mipmap.location_grey, 0);
        } else {
            WidgetUtils.setText(writeThreadLocationName, cityName + location);
            TvDrawbleUtils.setTextDrawble(writeThreadLocationName, R.mipmap.location_blue, 0);
        }

    }

    /**
     * A picked place gets a rating prefix from the star extra. Only the exact values 1 to 5 match,
     * so 0 or 4.5 give no prefix. Without a place, it falls back to the map result handling and
     * also shows or hides the delete button.
     */
    public void bindFlyLocation(LocationListBean.LocationBean locationBean, Intent data) {
        if (locationBean != null) {
            String prefix = "";
            float starValue = data.getFloatExtra("star", 0);
            if (starValue == 5) {
                prefix = prefix + "[力荐]";
            } else if (starValue == 4) {
                prefix = prefix + "[推荐]";
            } else if (starValue == 3) {
                prefix = prefix + "[还行]";
            } else if (starValue == 2) {
                prefix = prefix + "[较差]";
            } else if (starValue == 1) {
                prefix = prefix + "[很差]";
            }
            TvDrawbleUtils.setTextDrawble(writeThreadLocationName, R.mipmap.location_blue, 0);
            WidgetUtils.setText(writeThreadLocationName, prefix + locationBean.getName());
            delLocationBtn.setVisibility(View.VISIBLE);
            delLocationBtnLine.setVisibility(View.VISIBLE);
        } else {
            String cityName = data.getStringExtra("cityname");
            String location = data.getStringExtra("location");
            if (TextUtils.equals(location, getString(R.string.not_display_position))) {
                writeThreadLocationName.setText("");
                delLocationBtn.setVisibility(View.GONE);
                delLocationBtnLine.setVisibility(View.GONE);
                TvDrawbleUtils.setTextDrawble(writeThreadLocationName, R.mipmap.location_grey, 0);
            } else {
                WidgetUtils.setText(writeThreadLocationName, cityName + location);
                TvDrawbleUtils.setTextDrawble(writeThreadLocationName, R.mipmap.location_blue, 0);
                delLocationBtn.setVisibility(View.VISIBLE);
                delLocationBtnLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Resets the location row to its empty look; the caller clears locationBean separately.
     */
    public void bindDeleteLocation() {
        writeThreadLocationName.setText("");
        delLocationBtn.setVisibility(View.GONE);
        delLocationBtnLine.setVisibility(View.GONE);
        TvDrawbleUtils.setTextDrawble(writeThreadLocationName, R.mipmap.location_grey, 0);
    }


    /**
     * Removes the autosave runnable; since it reschedules itself, it would otherwise keep running
     * and hold this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isSave = false;
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Stops autosave and every queued upload while the screen is hidden; isUploadStopped tells
     * onResume to restart the queue.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isSave = false;
        // Leaving the screen stops every queued image upload. onResume restarts them.
        UploadImgManager.getInstance().stopUploadTask();
        isUploadStopped = true;
        uploadImgLayout.setVisibility(View.GONE);
        if (tipsPopupWindow != null && tipsPopupWindow.isShowing()) {
            tipsPopupWindow.dismiss();
        }
        proDialogDissmiss();
    }

    /**
     * Only RESULT_OK results are handled; a cancelled picker leaves the editor unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_EDIT_TEXT:
                    int listPos = data.getIntExtra("list_pos", 0);
                    String imgText = data.getStringExtra("IMG_TEXT");
                    sortRichEditor.changeVideoTextData(String.valueOf(listPos), imgText);
                    break;
                case REQUESTCODE_EDIT_IMG:
                    activityResultEditImg(data);
                    break;
                case requestLocation:
                    bindMapLocation(data);
                    break;
                case requestForumChoose:
                    proDialogDissmiss();
                    break;
                case REQUESTCODE_CHOOSE_TOPIC:
                    activityResultTopic(data);
                    break;
                // activityResultFlyLocation must run first, because bindFlyLocation reads the
                // locationBean field that it sets.
                case requestFlyLocation:
                    activityResultFlyLocation(data);
                    bindFlyLocation(locationBean, data);
                    break;
                case REQUEST_DELETE_VIDEO:
                    activityResultDeleteVideo(data);
                    break;
                case REQUEST_AT_USER:
                    activityResultAt(data);
                    break;
                case REQUEST_COVER_VIDEO:
                    activityResultEditCoverVideo(data);
                    break;
            }
        }
    }

    /**
     * A position of -1 means no block was given. The new cover path is stored as both the local
     * and the web image, the editor block is updated, and then the server-side video info is
     * updated with the block's vid.
     */
    public void activityResultEditCoverVideo(Intent data) {
        int pos = data.getIntExtra("list_pos", -1);
        String imagePath = data.getStringExtra("image_url");
        if (pos > -1) {
            try {
                SEditorVideoInfo videoInfo = sortRichEditor.getTagViewVideoData(String.valueOf(pos));
                if (videoInfo != null && !TextUtils.isEmpty(imagePath)) {
                    videoInfo.setVideoImagePath(imagePath);
                    videoInfo.setVideoImageWebPath(imagePath);
                    changeVideoVid(String.valueOf(pos), videoInfo);
                    upTxVideoInfo(videoInfo.getVid(), imagePath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A returned id selects that topic in orange; an empty id clears the topic and always shows
     * the grey placeholder, without the activity-list check done in
     * bindThreadTitleSubjectLocation.
     */
    private void activityResultTopic(Intent data) {
        if (data == null) {
            return;
        }
        String name = data.getStringExtra("data");
        String id = data.getStringExtra("id");
        if (StringTools.isExist(id)) {
            topicName = "#" + name + "#";
            collectionid = id;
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
     * With no title and no content it leaves at once. An edit asks whether to submit, which clicks
     * send, or to discard. Anything else offers to save a draft.
     */
    @Override
    public void onBackPressed() {
        if (getCurrentFocus() != null) {
            hideSoftInput(getCurrentFocus().getWindowToken());
        }
        if (TextUtils.isEmpty(getThreadTitle()) && isEmptyData()) {
            jumpActivitySetResult(null);
            finish();
        } else {
            if (type == TYPE_EDIT_THREAD || isEditType) {
                DialogUtils.textDialog(this, "", "是否提交编辑的内容?", false, "提交", "放弃", () -> menuSend.performClick(), () -> finish());
            } else {
                showDraftDialog();
            }
        }
    }

    /**
     * Saving goes through saveDraft; discarding only sets the result bundle with select_ 3.
     */
    private void showDraftDialog() {
        DialogUtils.textDialog(this, "", getString(R.string.dialog_thread_save), false, "保存草稿", "放弃编辑", () -> saveDraft(), () -> {
            Bundle bundle = new Bundle();
            bundle.putInt("select_", 3);
            jumpActivitySetResult(bundle);
        });
    }


    /**
     * Autosave switch: true from onResume, false in onPause, onDestroy and just before sending.
     */
    boolean isSave = true;
    /**
     * Set by onPause after stopping the upload queue so onResume knows it has to restart it.
     */
    boolean isUploadStopped = false;
    /**
     * Delay for the first autosave only; later runs use the literal 60000 inside the runnable.
     */
    int saveTime = 60000;
    Handler handler = new Handler();
    /**
     * Saves only when autosave is on and there is a title or content, and reschedules itself every
     * time so it keeps ticking until onDestroy removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isSave) {
                if (!isEmptyData() || !TextUtils.isEmpty(getThreadTitle())) {
                    save();
                }
            }
            handler.postDelayed(this, 60000);
        }
    };

    /**
     * bindInit runs before getData, so the bundle values read by getData win over what bindInit
     * set.
     */
    public void init() {
        bindInit(getIntent());
        getData();
    }

    /**
     * Copies the chosen forum ids, names and typeid; fid2 also becomes draftDefaultFid, which
     * editCompletePostSend sends as BUNDLE_FID_2.
     */
    private void getPlateInfo() {
        Intent intent = getIntent();
        ChoosePlateBean choosePlateBean = (ChoosePlateBean) intent.getSerializableExtra("ChoosePlateKey");
        if (choosePlateBean == null) {
            return;
        }
        fid1 = choosePlateBean.getFid1();
        fid2 = choosePlateBean.getFid2();
        fid3 = choosePlateBean.getFid3();

        name1 = choosePlateBean.getName1();
        name2 = choosePlateBean.getName2();
        name3 = choosePlateBean.getName3();

        typeid = choosePlateBean.getTypeid();

        draftDefaultFid = fid2;
    }

    ThreadDetailsBean threadEditBean;

    /**
     * The @ markup is stripped from the original message because @ users are kept in atList and
     * appended again on send; ThreadEditUtils.getThread then matches the message to its attachment
     * list to rebuild the editor blocks.
     */
    private void initDataByEdit(ThreadDetailsBean edit) {
        if (edit == null) {
            return;
        }
        title = edit.getSubject();
        bindThreadTitleSubjectLocation(title, "", "", topicName);
        String originalMesData = edit.getOriginal_message();
        originalMesData = ThreadEditUtils.getRemoveAtIdText(originalMesData);
        List<UpyunImageInfo> imageInfoList = edit.getAttachList();
        List<SEditorData> list = ThreadEditUtils.getThread(originalMesData, imageInfoList);
        sortRichEditor.insertEditData(title, list);
    }


    /**
     * from_type picks the source: "draft" restores a saved draft, "edit" loads an existing thread
     * with its topic and @ users, and anything else reads forum, title, location, place, tags,
     * flight and topic extras for a new post. For a new post with no location text, the hotel
     * title is used instead.
     */
    public void bindInit(Intent intent) {
        from_type = intent.getStringExtra("from_type");
        isHotelType = intent.getBooleanExtra("hotel_type", false);
        isEditType = intent.getBooleanExtra("edit_type", false);
        mapHotelBean = (MapHotelBean) intent.getSerializableExtra("hotel");
        if (TextUtils.equals(from_type, "draft")) {
            draftInfo = (ThreadListDraftBean.ThreadDraftBean) intent.getSerializableExtra("drafat");
            initDataByDraftInfo(draftInfo);
        } else if (TextUtils.equals(from_type, "edit")) {
            threadEditBean = (ThreadDetailsBean) intent.getSerializableExtra("data");
            if (threadEditBean != null && threadEditBean.getRelatecollection() != null) {
                RelatecollectionBean collection = getRelatecollection(threadEditBean.getRelatecollection());
                if (collection != null) {
                    topicName = collection.getName();
                    collectionid = collection.getCtid();
                }
            }
            checkAtList();
            initDataByEdit(threadEditBean);
        } else {
            getPlateInfo();
            String bundleTitle = intent.getStringExtra("title");
            String bundleContent = intent.getStringExtra("BUNDLE_CONTENT");
            String bundleLocationValue = intent.getStringExtra("content");
            locationBean = (LocationListBean.LocationBean) intent.getSerializableExtra("locationBean");
            tagsList = (List<TagBean>) intent.getSerializableExtra("tagsList");
            star = intent.getFloatExtra("star", 0);
            flight = intent.getStringExtra("flight");
            flightid = intent.getStringExtra("flightid");
            TopicBean topicBean = (TopicBean) intent.getSerializableExtra("topicBean");
            if (topicBean != null) {
                topicName = "#" + topicBean.getName() + "#";
                collectionid = topicBean.getCtid();
            }
            if (TextUtils.isEmpty(bundleLocationValue)) {
                if (mapHotelBean != null) {
                    bundleLocationValue = mapHotelBean.getTitle();
                }
            }
            bindThreadTitleSubjectLocation(bundleTitle, bundleContent, bundleLocationValue, topicName);
        }

    }

    /**
     * Returns the first collection whose permission is "2", or null for a null or empty list or
     * when none matches.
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
     * Turns the thread's @ id list into checked AtSelectBean entries with avatar urls built from
     * the split uid, flags one fixed uid, and always refreshes the @ count, even when the list is
     * empty.
     */
    private void checkAtList() {
        if (threadEditBean == null) {
            return;
        }
        List<ThreadDetailsBean.AtListIDBean> list = threadEditBean.getAtlistids();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                ThreadDetailsBean.AtListIDBean at = list.get(i);
                AtSelectBean bean = new AtSelectBean();
                bean.setUid(at.getUid());
                bean.setName(at.getUsername());
                bean.setImageUrl("https://static.board.example/" + UploadTask.splitChar(at.getUid(), 2));
                bean.setCheck(true);
                if (TextUtils.equals(at.getUid(), "81680")) {
                    bean.setGpt(true);
                }
                atList.add(bean);
            }
        }
        addAtUserLayout();
    }

    /**
     * Removes the local draft and asks the server to delete the draft thread; the same select_ 3
     * result is set whether the request succeeds or fails.
     */
    public void deleteDraft() {
        ThreadDraftDataManager.getInstance().deleteThreadDraft(timeID);
        deleteDraftThread(draftFid, draftTid, draftPid, new StringCallback() {
            @Override
            public void flySuccess(String result) {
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
     * Writes a local draft under timeID. The type ends as 41 only when both isHotelType and
     * isEditType are true; otherwise the second check sets 4. Content is the editor blocks
     * serialized with fastjson, and a hotel, if any, is stored as JSON in the spare text, with its
     * id replacing hotelId.
     */
    final void save() {
        ThreadListDraftBean.ThreadDraftBean threadDraftBean = new ThreadListDraftBean.ThreadDraftBean();
        threadDraftBean.setLocation(getLocationName());
        if (!isHotelType) {
            threadDraftBean.setType(4);
        } else {
            threadDraftBean.setType(41);
        }
        if (!isEditType) {
            threadDraftBean.setType(4);
        }
        threadDraftBean.setUid(UserManager.getUserInfo().getMember_uid());
        threadDraftBean.setTitle(getThreadTitle());
        threadDraftBean.setContent(JSON.toJSONString(sortRichEditor.buildEditData()));
        threadDraftBean.setTime(DateUtil.getDateline());
        threadDraftBean.setUploadImgInfoList(needUploadImageInfo);
        threadDraftBean.setLocationBean(locationBean);
        threadDraftBean.setTagList(tagsList);
        threadDraftBean.setStar(star);
        threadDraftBean.setTopicName(topicName);
        threadDraftBean.setCollectionid(collectionid);
        threadDraftBean.setFlight(flight);
        threadDraftBean.setFlightid(flightid);
        threadDraftBean.setId(timeID);
        threadDraftBean.setTypeid(draftTypeid);
        threadDraftBean.setSubtypeid(draftSubtypeId);
        threadDraftBean.setPid(draftPid);
        threadDraftBean.setFid(draftFid);
        threadDraftBean.setHotelType(hotelType);
        threadDraftBean.setHotelId(hotelId);
        threadDraftBean.setDefaultFid(draftDefaultFid);
        threadDraftBean.setTid(draftTid);
        threadDraftBean.setAtList(atList);
        threadDraftBean.setUpload(true);
        if (mapHotelBean != null) {
            threadDraftBean.setSpareText(JSON.toJSONString(mapHotelBean));
            threadDraftBean.setHotelId(mapHotelBean.getId());
        }
        ThreadDraftDataManager.getInstance().saveThreadDraft(threadDraftBean);
    }

    /**
     * isClose is set before saving so any upload callback still in flight stops the queue instead
     * of updating the closing screen; it then opens MyThreadActivity with select_ 3 and ends this
     * one.
     */
    public void saveDraft() {
        isClose = true;
        save();
        ToastUtils.showToast("保存成功");
        Bundle bundle = new Bundle();
        bundle.putInt("select_", 3);
        jumpActivity(MyThreadActivity.class, bundle);
        endActivity();
    }

    /**
     * Restores every draft field. The default fid falls back to the draft fid unless that fid is
     * "383". Saved hotel JSON is parsed with Gson, and a bad value is ignored. If the draft has
     * netData for an edited thread, the editor is built by initDataByEdit and the method returns
     * early; otherwise the saved block JSON is parsed back into the editor.
     */
    private void initDataByDraftInfo(ThreadListDraftBean.ThreadDraftBean bean) {
        if (bean == null) {
            return;
        }
        timeID = bean.getId();
        draftFid = bean.getFid();
        draftPid = bean.getPid();
        draftSubtypeId = bean.getSubtypeid();
        draftTypeid = bean.getTypeid();
        draftTid = bean.getTid();
        draftDefaultFid = bean.getDefaultFid();
        if (!StringTools.isExist(draftDefaultFid) && !TextUtils.equals("383", bean.getFid())) {
            draftDefaultFid = bean.getFid();
        }
        locationBean = bean.getLocationBean();
        tagsList = bean.getTagList();
        star = bean.getStar();
        flight = bean.getFlight();
        flightid = bean.getFlightid();
        topicName = bean.getTopicName();
        collectionid = bean.getCollectionid();
        title = bean.getTitle();
        hotelId = bean.getHotelId();
        hotelType = bean.getHotelType();
        try {
            String spare = bean.getSpareText();
            if (!TextUtils.isEmpty(spare)) {
                mapHotelBean = new Gson().fromJson(spare, MapHotelBean.class);
                hotelId = mapHotelBean.getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String subjectData = bean.getSubject();
        if (bean.getAtList() != null) {
            atList.addAll(bean.getAtList());
        }
        addAtUserLayout();
        String netData = bean.getNetData();
        if (!TextUtils.isEmpty(netData)) {
            try {
                ThreadDetailsBean detailsBean = new Gson().fromJson(netData, ThreadDetailsBean.class);
                initDataByEdit(detailsBean);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        bindThreadTitleSubjectLocation(title, subjectData, bean.getLocation(), topicName);
        List<SEditorData> dataList = JSON.parseArray(bean.getContent(), SEditorData.class);
        sortRichEditor.insertEditData(title, dataList);
    }

    RichTextImp richTextImp = new AdvancedRichTextListener(this);

    /**
     * Disabled greys out and disables the emoji, text, link, heading, image and video buttons; the
     * @ button is not touched. Enabled restores them and sets the bold state of the font popup
     * when the style text contains "bold".
     */
    final void changeBottomImage(boolean enabled, String style) {
        if (enabled == false) {
            //禁止使用
            chooseLookImg.setImageResource(R.drawable.reply_face_night);
            addText.setImageResource(R.drawable.add_text_img_night);
            ivLink.setImageResource(R.drawable.font_link_night);
            addTitle.setImageResource(R.drawable.add_title_night);
            addImg.setImageResource(R.drawable.reply_photos_night);
            videoImg.setImageResource(R.drawable.add_video_night);

            addImg.setEnabled(false);
            videoImg.setEnabled(false);
            chooseLookImg.setEnabled(false);
            addText.setEnabled(false);
            ivLink.setEnabled(false);
            addTitle.setEnabled(false);

        } else {
            boolean isBold = false;
            if (!TextUtils.isEmpty(style)) {
                isBold = style.contains("bold");
            }
            chooseLookImg.setEnabled(true);
            addText.setEnabled(true);
            ivLink.setEnabled(true);
            addTitle.setEnabled(true);
            addImg.setEnabled(true);
            videoImg.setEnabled(true);
            chooseLookImg.setImageResource(R.drawable.reply_face);
            addText.setImageResource(R.drawable.add_text_img);
            fontPopupWindow.upBoldStatus(isBold);
            addImg.setImageResource(R.drawable.reply_photos);
            videoImg.setImageResource(R.drawable.add_video);
            ivLink.setImageResource(R.drawable.font_link);
            addTitle.setImageResource(R.drawable.add_title);
        }
    }


    /**
     * Picked files are walked from last to first, so A, B, C go in as C, B, A. A path already in
     * the upload queue is marked uploaded and gets the web url at once; the rest start with status
     * 0 and are queued by uploadImage.
     */
    public void activityResultAddImg(List<AlbumFile> albumFiles) {
        ArrayList<SEditorImageInfo> sEditorImageInfos = new ArrayList<>();
        for (int i = albumFiles.size() - 1; i >= 0; i--) {
            AlbumFile file = albumFiles.get(i);
            SEditorImageInfo data = new SEditorImageInfo();
            data.setImagePath(file.getPath());
            data.setImageLocalPath(file.getPath());
            data.setImageStatus(0);
            for (UploadImgInfo imageInfo : needUploadImageInfo) {
                if (TextUtils.equals(data.getImagePath(), imageInfo.getLocaPath())) {
                    data.setImageStatus(1);
                    data.setImageWebPath("http://static.board.example" + imageInfo.getWebPath());
                }
            }
            sEditorImageInfos.add(data);
        }
        sortRichEditor.addImageEditorDataList(sEditorImageInfos);
        refreshTuwenView();
        uploadImage();
    }

    /**
     * The picker returns the whole selection, so it replaces atList instead of adding to it.
     */
    public void activityResultAt(Intent data) {
        List<AtSelectBean> beans = (List<AtSelectBean>) data.getSerializableExtra("at");
        if (beans != null) {
            atList.clear();
            atList.addAll(beans);
            addAtUserLayout();
        }
    }

    /**
     * Joins the uids with commas; for example uids 12 and 34 give "12,34". With any selection the
     * @ button is disabled and shows the count, and the font popup is told the same count.
     */
    private void addAtUserLayout() {
        if (atList == null) {
            return;
        }
        StringBuilder atUids = new StringBuilder();
        for (AtSelectBean bean : atList) {
            if (atUids.length() != 0) {
                atUids.append(",");
            }
            atUids.append(bean.getUid());
        }
        this.atUids = atUids.toString();
        int atCount = atList.size();
        if (atCount > 0) {
            atImage.setEnabled(false);
            atNum.setVisibility(View.VISIBLE);
            atNum.setText(String.valueOf(atCount));
        } else {
            atImage.setEnabled(true);
            atNum.setVisibility(View.GONE);
        }
        if (fontPopupWindow != null) {
            fontPopupWindow.upAtStatus(atCount);
        }

    }

    /**
     * The returned position is the block's tag id; -1 means nothing to delete.
     */
    public void activityResultDeleteVideo(Intent data) {
        int pos = data.getIntExtra("pos", -1);
        if (pos > -1) {
            sortRichEditor.deleteTagView(String.valueOf(pos));
            refreshTuwenView();
        }
    }

    /**
     * Each returned entry matches an editor block by index and tag id. An empty url deletes the
     * block and releases its queue entry, the same path only updates the caption, and a new path
     * resets the status, web path and id so the image uploads again; uploadImage runs only in that
     * last case.
     */
    public void activityResultEditImg(Intent data) {
        if (data != null) {
            List<ImageTextBean> list = (List<ImageTextBean>) data.getSerializableExtra("data");
            if (list != null) {
                boolean isChange = false;
                List<SEditorData> editDatas = sortRichEditor.buildEditData();
                for (int i = 0; i < list.size(); i++) {
                    ImageTextBean bean = list.get(i);
                    int index = bean.getIndex();
                    for (SEditorData itemData : editDatas) {
                        if (TextUtils.equals(itemData.getTagId(), String.valueOf(index))) {
                            SEditorImageInfo flyImageInfo = itemData.getImageInfo();
                            if (flyImageInfo == null) {
                                continue;
                            }
                            if (TextUtils.isEmpty(bean.getImageUrl())) {
                                removeUploadInfo(flyImageInfo.getImagePath());
                                sortRichEditor.deleteTagView(itemData.getTagId());
                            } else if (TextUtils.equals(flyImageInfo.getImagePath(), bean.getImageUrl())) {
                                flyImageInfo.setImageText(bean.getText());
                                sortRichEditor.changeImageData(itemData.getTagId(), flyImageInfo);
                            } else {
                                flyImageInfo.setImageWebPath("");
                                flyImageInfo.setImagePath(bean.getImageUrl());
                                flyImageInfo.setImageStatus(0);
                                flyImageInfo.setImageId("");
                                flyImageInfo.setImageText(bean.getText());
                                sortRichEditor.changeImageData(itemData.getTagId(), flyImageInfo);
                                isChange = true;
                            }
                        }
                    }
                }
                if (isChange) {
                    uploadImage();
                }
            }
        }

    }

    /**
     * airportid only changes when a place is returned, so a result without one keeps the earlier
     * id.
     */
    public void activityResultFlyLocation(Intent data) {
        locationBean = (LocationListBean.LocationBean) data.getSerializableExtra("data");
        tagsList = (List<TagBean>) data.getSerializableExtra("tags");
        star = data.getFloatExtra("star", 0);
        flight = data.getStringExtra("flight");
        flightid = data.getStringExtra("flightid");
        if (locationBean != null) {
            airportid = locationBean.getId();
        }
    }

    /**
     * Adds the video block with status 0, which the send check counts as uploading. The 400 ms
     * delay lets the editor add the block before uploadImage looks for videos that have no vid and
     * are not yet uploaded.
     */
    public void addVideoData(VideoInfo videoInfo) {
        SEditorVideoInfo data = new SEditorVideoInfo();
        data.setVideoPath(videoInfo.getVideoInitPath());
        data.setVideoLocalPath(videoInfo.getVideoLocalPath());
        data.setVideoWebPath(videoInfo.getVideoUrl());
        data.setVideoImagePath(videoInfo.getThumbnailUrl());
        data.setVideoImageLocalPath(videoInfo.getThumbnailLocalPath());
        data.setVideoImageWebPath(videoInfo.getThumbnailUrl());

        data.setVid(videoInfo.getVids());
        data.setTxVideoId(videoInfo.getTxvideoid());
        data.setVideoW(videoInfo.getVideoWidth());
        data.setVideoH(videoInfo.getVideoHeight());
        data.setVideoTime(videoInfo.getTimelength());
        data.setVideoFileSize(videoInfo.getVideosize());

        data.setVideoStatus(0);
        sortRichEditor.addVideo(data);

        //开始上传
        sortRichEditor.postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadImage();
            }
        }, 400);
    }


    /**
     * A smiley whose image is "close" acts as backspace. Otherwise the code is inserted at the
     * cursor of the last focused field, with a selection of -1 treated as position 0.
     */
    public void onEventMainThread(SmileyBean smiley) {
        if (TextUtils.equals(smiley.getImage(), "close")) {
            ViewTools.editTextDelete(sortRichEditor.getLastFocusEdit());
        } else {
            EditText lastEditText = sortRichEditor.getLastFocusEdit();
            if (lastEditText != null) {
                int index = lastEditText.getSelectionStart();
                if (index < 0) {
                    index = 0;
                }
                Editable edit = lastEditText.getText();
                edit.insert(index, smiley.getCode());
            }
        }
    }

    /**
     * Converts the current blocks, title and location to preview data and passes the forum ids and
     * names along.
     */
    public void toThreadPreviewActivity(String title, String location) {
        //转成预览数据
        String threadPreviewData = ThreadEditUtils.threadPreviewData(sortRichEditor.buildEditData(), title, location);
        Bundle bundle = new Bundle();
        bundle.putString(ThreadPreviewActivity.BUNDLE_FID_1, fid1);
        bundle.putString(ThreadPreviewActivity.BUNDLE_FID_2, fid2);
        bundle.putString(ThreadPreviewActivity.BUNDLE_FID_3, fid3);
        bundle.putString("bundle_title", title);
        bundle.putString("data", threadPreviewData);
        bundle.putString("bundle_forumname", name1 + "-" + name2);
        bundle.putString("bundle_location", location);

        jumpActivity(ThreadPreviewActivity.class, bundle);
    }

    /**
     * Builds the post markup and attachment lists from the blocks. If no attachments need server
     * ids it posts at once; otherwise requestGetAttachId posts after the ids arrive. The progress
     * dialog shown here is dismissed by the request's finish callback or by the send path.
     */
    public void getThreadCountText() {
        proDialogShow();
        ThreadEditResultBean bean = ThreadEditUtils.ssytAdvancedType(sortRichEditor.buildEditData(), isEditType);
        content = bean.getOriginalData();
        String imgids = bean.getImgIds();
        String vids = bean.getVids();
        maxvideotime = bean.getMaxvideotime();
        minvideotime = bean.getMinvideotime();
        List<UploadAttachInfo> uploadAttachInfoList = bean.getInfo();
        if (uploadAttachInfoList.isEmpty()) {
            editCompletePostSend(content, imgids, vids);
        } else {
            requestGetAttachId(uploadAttachInfoList, vids);
        }
    }

    /**
     * The returned aids follow the order of the attachments sent. Each aid replaces the first
     * occurrence of its local path and of its [atext=path] tag in content. Extra aids are still
     * added to attachId but replace nothing. If aids is null nothing is posted, and the dialog
     * only closes in flyFinished.
     */
    private void requestGetAttachId(List<UploadAttachInfo> uploadAttachInfoList, String vids) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("attachments", uploadAttachInfoList);
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=uploadimage&version=5");
        params.setBodyJson(maps);
        XutilsHttp.Post(params, new DataCallback<AidsBean>() {
            @Override
            public void flySuccess(DataBean<AidsBean> result) {
                if (result != null && result.getDataBean() != null) {
                    String[] imgIds = result.getDataBean().getAids();

                    if (imgIds != null) {
                        StringBuilder attachId = new StringBuilder();
                        for (int i = 0; i < imgIds.length; i++) {
                            if (uploadAttachInfoList.size() > i) {
                                content = StringTools.replaceFirst(content, uploadAttachInfoList.get(i).getLocalPath(), imgIds[i]);
                                content = StringTools.replaceFirst(content, "[atext=" + uploadAttachInfoList.get(i).getLocalPath() + "]", "[atext=" + imgIds[i] + "]");
                            }
                            attachId.append(imgIds[i]);
                            if (i != imgIds.length - 1) {
                                attachId.append("_");
                            }
                        }
                        AdvancedPostThreadActivity.this.attachId = attachId.toString();
                        editCompletePostSend(content, AdvancedPostThreadActivity.this.attachId, vids);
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
     * An entry with time 2 drops to 1 and stays for the image that still uses it; one with 1 or
     * less is removed. The break right after removal avoids continuing to iterate the changed
     * list.
     */
    private void removeUploadInfo(String imagePath) {
        for (UploadImgInfo imageInfo : needUploadImageInfo) {
            if (TextUtils.equals(imageInfo.getLocaPath(), imagePath)) {
                if (imageInfo.getTime() > 1) {
                    //下次会用到
                    imageInfo.setTime(imageInfo.getTime() - 1);
                } else {
                    needUploadImageInfo.remove(imageInfo);
                }
                break;
            }
        }
    }

    /**
     * Queues a compressed upload to a /forum/ path. The status callback copies the returned image
     * path and web url into the block's info and maps the upload status onto the image status; the
     * progress callback updates the block's progress.
     */
    private void imageUploadData(String tagId, SEditorImageInfo imageInfo) {

        UploadImgInfo info = new UploadImgInfo(imageInfo.getImagePath(), "/forum/" + getAttachment());
        info.uploadThread();
        info.setNeedCompress(true);
        info.setiUploadStatus(result -> {
            if (isClose) {
                UploadImgManager.getInstance().stopUploadTask();
                return;
            }
            String json = result.getInfo();
            if (!TextUtils.isEmpty(json)) {
                UpyunImageInfo uploaded = JSON.parseObject(json, UpyunImageInfo.class);
                imageInfo.setImagePath(uploaded.getImagePath());
            }
            imageInfo.setImageWebPath(result.getWebPath());
            // upload status 2 and 0 count as success, 1 as still uploading
            if (result.getStatus() == 2) {
                imageInfo.setImageStatus(1);
            } else if (result.getStatus() == 1) {
                imageInfo.setImageStatus(0);
            } else if (result.getStatus() == 0) {
                imageInfo.setImageStatus(1);
            } else {
                imageInfo.setImageStatus(-1);
            }
            // The status callback is not on the UI thread, so editor and progress updates are
            // posted back to it. The progress callback below does the same.
            TaskUtil.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sortRichEditor.changeImageData(tagId, imageInfo);
                    refreshTuwenView();
                    newUploadProgress(false);
                }
            });
        });
        info.setIUProgress((uploadImageInfo, progress) -> {
            TaskUtil.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imageInfo.setProgress(progress);
                    sortRichEditor.changeImageData(tagId, imageInfo);
                }
            });
        });
        needUploadImageInfo.add(info);
    }

    /**
     * Every queue counter is reset and then recounted per editor image sharing that path, so
     * removeUploadInfo knows how many blocks still use an entry. Images already uploaded, already
     * queued, or, for an edit or a draft with a tid, already holding an image id are skipped.
     * Videos without a vid start their own upload, and the whole queue is then handed to the
     * manager.
     */
    public void uploadImage() {
        for (UploadImgInfo imageInfo : needUploadImageInfo) {
            imageInfo.setTime(0);
        }
        Map<String, SEditorData> maps = sortRichEditor.getImageVideoData();
        if (maps.size() == 0) {
            return;
        }
        boolean isVideoUpload = false;
        for (Map.Entry<String, SEditorData> entry : maps.entrySet()) {
            String tagId = entry.getKey();
            SEditorData itemData = entry.getValue();
            if (itemData.isImage()) {
                SEditorImageInfo imageInfo = itemData.getImageInfo();
                if (imageInfo.isSuccess()) {
                    continue;
                }
                boolean skipUpload = false;
                for (int i = 0; i < needUploadImageInfo.size(); i++) {
                    if (TextUtils.equals(imageInfo.getImagePath(), needUploadImageInfo.get(i).getLocaPath())) {
                        needUploadImageInfo.get(i).setTime(needUploadImageInfo.get(i).getTime() + 1);
                        skipUpload = true;
                    }
                }
                if (imageInfo.isSuccess() && !TextUtils.isEmpty(imageInfo.getImageWebPath())) {
                    skipUpload = true;
                }
                // For a new post that is not a saved draft thread nothing else is checked; only
                // edits and drafts with a tid can skip images that already have a server id.
                if (!isEditType && TextUtils.isEmpty(draftTid)) {

                } else {
                    if (!TextUtils.isEmpty(imageInfo.getImageId())) {
                        skipUpload = true;
                    }
                }
                if (!skipUpload) {
                    imageUploadData(tagId, imageInfo);
                }
            } else if (itemData.isVideo()) {
                SEditorVideoInfo videoInfo = itemData.getVideoInfo();
                if (videoInfo.isSuccess() || !TextUtils.isEmpty(videoInfo.getVid())) {
                    continue;
                }
                upLoadTXVideo(tagId, videoInfo);
                isVideoUpload = true;
            }
        }

        if (needUploadImageInfo.size() > 0) {
            UploadImgManager.getInstance().execute(needUploadImageInfo);
        }
        newUploadProgress(isVideoUpload);

    }

    /**
     * Returns the web path of the first image block that has image info, which can itself be
     * empty, or "" when there is none.
     */
    public String getFirstImage() {

        List<SEditorData> editDatas = sortRichEditor.buildEditData();
        if (editDatas == null || editDatas.size() == 0) {
            return "";
        }
        for (SEditorData flyData : editDatas) {
            if (flyData.isImage()) {
                if (flyData.getImageInfo() != null) {
                    return flyData.getImageInfo().getImageWebPath();
                }
            }
        }
        return "";
    }

    /**
     * The counter starts at 1 and adds one per image, so 9 or more images give 10 and return true,
     * while 8 images give 9 and return false.
     */
    public boolean isGoodTextImage() {
        List<SEditorData> editDatas = sortRichEditor.buildEditData();
        if (editDatas == null || editDatas.size() == 0) {
            return false;
        }
        int index = 1;
        for (SEditorData flyData : editDatas) {
            if (flyData.isImage()) {
                index = index + 1;
            }
        }
        if (index >= 10) {
            return true;
        }
        return false;
    }


    @Override
    protected void upVideoComplete() {
        newUploadProgress(true);
    }

    @Override
    protected void changeVideoVid(String tagId, SEditorVideoInfo videoInfo) {
        sortRichEditor.changeVideoData(tagId, videoInfo);
    }

    /**
     * Recounts images and videos from the blocks. allCount and its partners always hold image
     * counts, because the send checks rely on them. Video progress is shown only when isVideo is
     * true and at least one video exists.
     */
    private void newUploadProgress(boolean isVideo) {
        allCount = 0;
        successCount = 0;
        errorCount = 0;
        int videoCount = 0;
        int videoSuccessCount = 0;
        int videoErrorCount = 0;
        List<SEditorData> editDatas = sortRichEditor.buildEditData();
        if (editDatas != null) {
            for (SEditorData itemData : editDatas) {
                if (itemData.isImage()) {
                    allCount++;
                    if (itemData.getImageInfo().isSuccess()) {
                        successCount++;
                    } else if (itemData.getImageInfo().isFailure()) {
                        errorCount++;
                    }
                } else if (itemData.isVideo()) {
                    videoCount++;
                    if (itemData.getVideoInfo().isSuccess()) {
                        videoSuccessCount++;
                    } else if (itemData.getVideoInfo().isFailure()) {
                        videoErrorCount++;
                    }
                }
            }
        }
        if (videoCount == 0) {
            bindUploadProgress(false, allCount, successCount, errorCount);
        } else {
            if (isVideo) {
                bindUploadProgress(true, videoCount, videoSuccessCount, videoErrorCount);
            } else {
                bindUploadProgress(false, allCount, successCount, errorCount);
            }
        }

    }


    /**
     * Skipped while longitude is still 0; otherwise it fetches nearby places and keeps them for
     * the location click, with no handling when the request fails.
     */
    public void requestLocation() {
        if (BaiduLocationManager.mLongitude != 0) {
            FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=location&version=6");
            params.addQueryStringParameter("longtitude", String.valueOf(BaiduLocationManager.mLongitude));
            params.addQueryStringParameter("latitude", String.valueOf(BaiduLocationManager.mLatitude));
            XutilsHttp.Get(params, new DataCallback<LocationListBean>() {
                @Override
                public void flySuccess(DataBean<LocationListBean> result) {
                    locationListBean = result.getDataBean();
                }
            });
        }
    }

    public void onEventMainThread(VideoInfo videoInfo) {
        addVideoData(videoInfo);
    }


    public void onEventMainThread(CloseEvent event) {
        endActivity();
    }

    /**
     * Resets the face icon on any touch. For the title field the parent is kept from taking the
     * gesture until ACTION_UP, and returning false lets the view handle the touch itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        chooseLookImg.setImageResource(R.drawable.reply_face);
        switch (v.getId()) {
            case R.id.write_thread_title:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return false;
    }

    /**
     * Appends url markup for each @ user to the content and posts an edit with post type 2. A null
     * threadEditBean ends with an error toast, because its fid, pid and tid are required.
     */
    private void sendEdit(String content, String imgIds, String vids) {
        if (atList != null && !atList.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < atList.size(); i++) {
                AtSelectBean at = atList.get(i);
                sb.append("[url=home.php?mod=space&uid=" + at.getUid() + "]@" + at.getName() + "[/url]");
            }
            content = content + sb.toString();
        }
        PostThreadRequestBean bean = new PostThreadRequestBean.NormalBuilder()
                .setPostType(2)
                .setTitle(getThreadTitle())
                .setContent(content)
                .setAttachIds(imgIds)
                .setVids(vids)
                .setLocation(getLocationName())
                .setAtUids(atUids)
                .setAirportid(airportid)
                .setFlight(flight)
                .setFlightid(flightid)
                .setCollectionid(collectionid).build();
        bean.setMaxvideotime(String.valueOf(maxvideotime));
        bean.setMinvideotime(String.valueOf(minvideotime));
        if (threadEditBean == null) {
            dialogDismiss();
            ToastUtils.onErr();
            return;
        }
        ThreadPostManager.getInstance().editThread(bean, String.valueOf(threadEditBean.getFid()),
                String.valueOf(threadEditBean.getPid()), String.valueOf(threadEditBean.getTid()),
                threadEditBean.getSubtypeid(), threadEditBean.getTypeid(),
                false, new StringCallback() {

                    @Override
                    public void flySuccess(String result) {
                        try {
                            ResultBaseBean baseBean = new Gson().fromJson(result, new TypeToken<ResultBaseBean<JsonObject>>() {
                            }.getType());
                            // Success is recognised only by the post_edit_succeed message value;
                            // any other reply shows the server's toast, and a parse failure shows
                            // the generic error.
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
    }

    /**
     * Hotel and edit posts leave early. For other posts, selected tags are joined with ";" and the
     * last ";" is removed; utags keeps only selected tags with no id and no type. For example, A
     * with an id and B without one give tags "A;B" and utags "B". Tags are only added when a place
     * is selected.
     */
    private void editCompletePostSend(String content, String attachIds, String vids) {
        if (isHotelType) {
            sendHotel(content, attachIds, vids);
            return;
        } else if (isEditType) {
            sendEdit(content, attachIds, vids);
            return;
        }
        //如果有航班，酒店，旅游局等相关信息
        Bundle bundle = new Bundle();
        bundle.putString("from_type", from_type);
        bundle.putString(IntentBundleKey.BUNDLE_FID_1, fid1);
        bundle.putString(IntentBundleKey.BUNDLE_FID_2, draftDefaultFid);
        bundle.putString(IntentBundleKey.BUNDLE_FID_3, fid3);
        bundle.putString(IntentBundleKey.BUNDLE_TYPEID, typeid);
        if (locationBean != null) {
            bundle.putSerializable("locationBean", locationBean);
            bundle.putFloat("star", star);
            if (tagsList != null) {
                StringBuilder sb = new StringBuilder();
                StringBuilder utagName = new StringBuilder();
                int size = tagsList.size();
                for (int i = 0; i < size; i++) {
                    TagBean tagBean = tagsList.get(i);
                    if (tagBean.isSelect()) {
                        sb.append(tagBean.getTagname());
                        sb.append(";");
                        if (TextUtils.isEmpty(tagBean.getTagid()) && TextUtils.isEmpty(tagBean.getType())) {
                            utagName.append(tagBean.getTagname());
                            utagName.append(";");
                        }
                    }
                }
                if (sb.toString().endsWith(";")) {
                    sb.deleteCharAt(sb.toString().length() - 1);
                }
                if (utagName.toString().endsWith(";")) {
                    utagName.deleteCharAt(utagName.toString().length() - 1);
                }

                bundle.putString("tags", sb.toString());
                bundle.putString("utags", utagName.toString());
                bundle.putString("flight", flight);
                bundle.putString("flightid", flightid);
                bundle.putString("airportid", airportid);
            }
        }
        bundle.putLong("DraftInfoID", timeID);
        if (atList != null && !atList.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < atList.size(); i++) {
                AtSelectBean at = atList.get(i);
                sb.append("[url=home.php?mod=space&uid=" + at.getUid() + "]@" + at.getName() + "[/url]");
            }
            content = content + sb.toString();
        }
        PostThreadRequestBean bean = new PostThreadRequestBean.NormalBuilder()
                .setPostType(2)
                .setTid(draftTid)
                .setPid(draftPid)
                .setHotelType(hotelType)
                .setHotelId(hotelId)
                .setTitle(getThreadTitle())
                .setContent(content)
                .setAttachIds(attachIds)
                .setVids(vids)
                .setLocation(getLocationName())
                .setAtUids(atUids)
                .setAirportid(airportid)
                .setFlight(flight)
                .setFlightid(flightid)
                .setCollectionid(collectionid).build();
        bean.setMaxvideotime(String.valueOf(maxvideotime));
        bean.setMinvideotime(String.valueOf(minvideotime));
        // A draft that already has a hotel id, tid and fid is posted directly as a hotel draft;
        // otherwise the title and content are matched against tags, and the result opens the tag
        // screen or the forum chooser with the prepared bundle.
        if (StringTools.isExist(hotelId) && StringTools.isExist(draftTid) && StringTools.isExist(draftFid)) {
            sendDraftHotel(bean, getFirstImage(), draftFid, draftSubtypeId, typeid, timeID, false, isGoodTextImage());
        } else {
            bundle.putString("image_url", getFirstImage());
            bundle.putBoolean("status", isGoodTextImage());
            bundle.putSerializable("postbean", bean);
            threadMatchTag(getThreadTitle(), content, new PostMatch() {
                @Override
                public void notMatchTag() {
                    jumpActivityForResult(ForumChooseActivity.class, bundle, requestForumChoose);
                }

                @Override
                public void matchTag(List<PostTagBean> list) {
                    PostTagActivity.postAddTagBeans = list;
                    jumpActivityForResult(PostTagActivity.class, bundle, requestForumChoose);
                }
            });
        }
    }


    /**
     * Returns without posting when no hotel is attached; otherwise posts to the hotel with the map
     * coordinates and title, and callBack handles the reply.
     */
    private void sendHotel(String content, String attachIds, String vids) {
        if (mapHotelBean == null) {
            return;
        }
        String id = mapHotelBean.getId();
        proDialogShow();
        HotelInfoManager.getInstance().postHotelThread(2, id, atUids, content, getThreadTitle(), attachIds, vids, true, mapHotelBean.getLatitude(),
                mapHotelBean.getLongitude(), mapHotelBean.getTitle(), false, "", callBack);
    }


    /**
     * Either success code opens the completion screen with the new tid and any reward credit and
     * medals, ends this screen, and deletes the local draft under timeID. Any other code shows the
     * server message if there is one.
     */
    CallBack callBack = new CallBack() {
        @Override
        public void success(String result) {
            proDialogDissmiss();

            PostThreadResultBean postResult = JSON.parseObject(result, PostThreadResultBean.class);
            if (TextUtils.equals(postResult.getCode(), "post_newthread_succeed") || TextUtils.equals(postResult.getCode(), "post_newthread_mod_succeed")) {
                Bundle bundle = new Bundle();
                bundle.putString("tid", postResult.getTid());
                bundle.putString("fid", fid2);
                bundle.putString("title", subject);
                bundle.putString("msg", message);
                bundle.putString("content", content);
                bundle.putString("image_url", getFirstImage());
                bundle.putBoolean("status", isGoodTextImage());
                PostThreadResultBean.VariablesBean.DataBean.ReturnDataBean return_data = postResult.getVariables().getData().getReturn_data();
                if (return_data != null) {
                    bundle.putString("rewardcredit", return_data.getRewardcredit());
                    bundle.putInt("postType", 12);
                    List<PostThreadResultBean.VariablesBean.DataBean.ReturnDataBean.DefineMedalBean> define_medal = return_data.getDefine_medal();
                    if (define_medal != null && define_medal.size() > 0) {
                        bundle.putSerializable("define_medal", (Serializable) define_medal);
                    }
                }
                jumpActivity(PostThreadCompleteActivity.class, bundle);
                endActivity();
                ThreadDraftDataManager.getInstance().deleteThreadDraft(timeID);
            } else {
                String message = postResult.getMessageText();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showToast(message);
                }
            }

        }

        @Override
        public void onErr() {
            proDialogDissmiss();
            ToastUtils.showToast("发帖失败");
        }
    };

}
