/*
 * Shows one feed post with its likes and comments, and lets a logged-in user like it, comment on
 * it, reply to a comment, report it and share it. On creation it either takes a FeedsBean passed
 * in the intent or fetches the post by id, and it builds the header only once the post is known;
 * the comment list is requested in both cases. Every network reply comes back through
 * onSuccessCallBack, which tells responses apart by URL and, for the shared like URL, by the
 * position tag on the TakeNotesBean. After each success the shared state in bean, replys and maps
 * is changed in place, and the header counts, like icon and liker names are redrawn without a
 * refetch. Keyboard show and hide is detected from layout resizes and routed through handler,
 * which resets the reply target.
 */
package com.selmeria.zaltadex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.adapters.LiveComentAdapter;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.caff.RequestInterface;
import com.selmeria.zaltadex.caff.UmengShare;
import com.selmeria.zaltadex.ui.controls.NoScrollGridView;
import com.selmeria.zaltadex.controls.PullToRefreshView;
import com.selmeria.zaltadex.controls.RPLinearLayout;
import com.selmeria.zaltadex.ui.controls.RoundImageView;
import com.selmeria.zaltadex.entity.FeedsBean;
import com.selmeria.zaltadex.entity.NewBaseBean;
import com.selmeria.zaltadex.entity.ReplysBean;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.entity.request.FeedLikeParams;
import com.selmeria.zaltadex.entity.request.SendFeedComRequest;
import com.selmeria.zaltadex.popupwindow.LivePopupWindow;
import com.selmeria.zaltadex.utils.tools.DataTools;
import com.selmeria.zaltadex.utils.tools.DateUtil;
import com.selmeria.zaltadex.utils.tools.V;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.Log;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.SmartUtil;
import com.selmeria.zaltadex.utils.UploadTask;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views wired in initView pass this activity as their click listener, so their taps arrive in
 * onClick; the comment adapter reports name and item taps through the Click callbacks.
 */
public class LiveInfoActivity extends BasicActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, LiveComentAdapter.Click {

    private ListView lv_liveInfo;
    private LiveComentAdapter liveComentAdapter;
    private PullToRefreshView pulltoRefreshView;
    private NoScrollGridView noScrollGridView;

    private TextView assist_count, comment_count;
    private View zanNameView;
    private TextView zanNameTv;
    /**
     * Likers of the post, one map per liker keyed "user_like_name" and "user_like_id". The list
     * stays null until the liker list loads or a like succeeds. It is replaced whole by the
     * liker-list response and edited in place after a like toggle. Its order must match the
     * displayed names, because addClickablePart indexes it by position.
     */
    private List<Map<String, Object>> maps;

    private RoundImageView headIcon;
    private TextView userName, sendTime, liveInfo, locationPosition;
    private ImageView bigImage;
    private EditText inputContent;
    /**
     * The post on screen. It is null until the intent or the detail response supplies it, and init
     * and every request after it read it.
     */
    FeedsBean bean;
    /**
     * Collects the comments shown in the list; a comment sent from here is inserted at index 0.
     */
    ReplysBean replys = new ReplysBean();
    /**
     * 1 while replying to a comment author picked in clickItem, 0 when the comment goes to the
     * post author. It is reset after sending and whenever the keyboard hides.
     */
    private int direct_reply = 0;
    private LivePopupWindow livePopupWindow;
    /**
     * Tags carried on the TakeNotesBean so onSuccessCallBack can tell a like toggle from a
     * liker-list load, since both use the same like URL.
     */
    private static final int fDianzan = 1;
    private static final int fGetZanName = 2;
    private int replyToId;
    private String replyToName;
    private String content;
    /**
     * One map instance holding the current user's liker entry; a successful like fills it and
     * appends it to maps.
     */
    Map<String, Object> map = new HashMap<String, Object>();
    UmengShare umengShare = new UmengShare(this);
    /**
     * Kept after sending so the success callback can build the local reply from the values that
     * were sent.
     */
    private SendFeedComRequest sendFeedComRequest;
    private String tag_report = "ReportSuccessDialog";

    public static final int SHOW_KEY = 1314;
    public static final int HIDE_KEY = 1315;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    umengShare.openShare(false);
                    break;

                // Reporting needs a login and a post owned by someone else. The report screen is
                // started with request code 0, which onActivityResult checks.
                case 1:
                    if (DataUtils.isLogin(LiveInfoActivity.this)) {
                        if (bean.getUser_id().equals(getUid())) {
                            BToast("您不能举报自己！");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("feed_id",
                                    DataTools.getInteger(bean.getFeed_id()));
                            jumpActivityForResult(JuBaoActivity.class, bundle, 0);
                        }
                    } else {
                        DialogUtils.showDialog(LiveInfoActivity.this);
                    }
                    break;


                // The keyboard closed, so any pending reply to a comment is dropped and the next
                // comment goes to the post author again.
                case HIDE_KEY:
                    direct_reply = 0;
                    inputContent.setHint("请输入评论内容");
                    break;

            }
        }
    };
    private RPLinearLayout rpLinearLayout;
    /**
     * Watches the root layout's size, because a shrinking layout is the only signal used here for
     * the soft keyboard.
     */
    private RPLinearLayout.OnResizeListener resizeListener = new RPLinearLayout.OnResizeListener() {

        @Override
        public void OnResize(int w, int h, int oldw, int oldh) {
            // The first layout pass reports an old size of 0. It is skipped so the initial
            // measurement is not read as a keyboard event.
            if (oldw == 0 || oldh == 0) {
                return;
            }

            // A shrinking layout means the soft keyboard was shown
            if (h < oldh) {
                int change = oldh - h;
                handler.sendEmptyMessage(SHOW_KEY);
            } else {
                handler.sendEmptyMessage(HIDE_KEY);
            }

        }
    };

    @Override
    protected void setTitleBar() {
        mAppTitleBar.setTitleTxt("详情");
        mAppTitleBar.setRightImageResource(R.drawable.icon_more);
        mAppTitleBar.setRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is created once, on the first tap, and reused afterwards. It gets the
                // handler, so its choices arrive as handler messages. The vertical offset is 10
                // scaled by preferences.getScale(); a scale of 3.0 gives 30 pixels.
                if (livePopupWindow == null) {
                    livePopupWindow = new LivePopupWindow(LiveInfoActivity.this, handler);
                    livePopupWindow.showAsDropDown(v, 0, (int) (preferences
                            .getScale() * 10.0F));
                } else {
                    livePopupWindow.showAsDropDown(v, 0, (int) (preferences
                            .getScale() * 10.0F));
                }

            }
        });
    }

    @Override
    protected View createBodyView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so UserBean events reach
        // onEventMainThread only while this activity exists.
        EventBus.getDefault().register(this);
        View view = getView(R.layout.activity_live_info);
        initView(view);
        initListener();
        bean = (FeedsBean) getIntent().getSerializableExtra("feedsBean");
        String feedid = getIntent().getStringExtra("feedid");
        // Without a passed post, the detail is fetched and a progress dialog shown. init runs
        // later from the detail callback, because the header widgets need bean. The callbacks
        // dismiss the dialog on success or failure.
        if (bean == null) {
            requestLiveComment(feedid);
            getFeedInfo(feedid);
            showDialog();
        } else {
            requestLiveComment(bean.getFeed_id());
            init();
        }
        return view;
    }


    /**
     * Requires a non-null bean. It fills the header, requests the liker list, and sets up sharing
     * with the post's user name, tags and id.
     */
    private void init() {
        initWidget();
        getZanName();
        umengShare.configPlatforms();
        umengShare.setShareZhibo(bean.getUser_name(), bean.getTags(), bean.getFeed_id());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for the report screen (request code 0) leaves the page only when it carries
        // data.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                finshPage();
            }
        }
        // Every result is also offered to the Umeng SSO handler registered for that request code,
        // which completes third-party login during sharing.
        UMSsoHandler ssoHandler = umengShare.getController().getConfig()
                .getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }


    }

    /**
     * Compares the event user's username with each liker name; on the first match the like icon
     * switches to the liked drawable.
     */
    public void onEventMainThread(UserBean bean) {
        if (DataUtils.isNotEmpty(maps)) {
            for (Map<String, Object> map : maps) {
                if (bean.getMember_username().equals(map.get("user_like_name"))) {
                    Drawable likeIcon = getResources().getDrawable(R.drawable.zhibo_zan_lv);
                    likeIcon.setBounds(0, 0, likeIcon.getMinimumWidth(), likeIcon.getMinimumHeight());
                    assist_count.setCompoundDrawables(likeIcon, null, null, null);
                    assist_count.setTextColor(getResources().getColor(R.color.main_title_bg));
                    break;
                }
            }
        }
        assist_count.setTextColor(getResources().getColor(R.color.app_body_grey));
    }

    private void initWidget() {
        // The avatar URL is derived from the author's user id through UploadTask.getSplit.
        String face = UploadTask.getSplit(bean.getUser_id());
        XutilsHelp.getBitmapUtils(this).display(headIcon, face);
        userName.setText(bean.getUser_name());
        sendTime.setText(DataUtils.getTimeFormatToBiaozhun(
                String.valueOf(bean.getCreated_at())));
        // A missing location hides the label but keeps its space, because INVISIBLE still takes
        // part in layout.
        if (bean.getLocation() != null)
            locationPosition.setText(bean.getLocation());
        else
            locationPosition.setVisibility(View.INVISIBLE);
        liveInfo.setText(bean.getContent());
        assist_count.setText(String.valueOf(bean.getLike_num()));
        if (bean.isLiked()) {
            assist_count.setTextColor(getResources().getColor(R.color.main_title_bg));
        } else {
            assist_count.setTextColor(getResources().getColor(R.color.app_body_grey));
        }

        comment_count.setText(String.valueOf(bean.getComment_num()));
        // Attachments arrive as one string joined by "$$". It is split once and cached on bean
        // through setUrlList. For example, "a.jpg$$b.jpg" becomes a two-item list and is shown in
        // the grid.
        if (DataUtils.isNotEmpty(bean.getAttachment_urls())) {
            if (bean.getUrlList() == null) {
                List<String> urlList = null;
                String urls = bean.getAttachment_urls();
                if (DataUtils.isNotEmpty(urls)) {
                    String[] urlArray = bean.getAttachment_urls().split("\\$\\$");
                    urlList = Arrays.asList(urlArray);
                }
                bean.setUrlList(urlList);
            }
            if (bean.getUrlList() != null) {
                // A single image is shown in the large ImageView and the grid is hidden. Two or
                // more go to the grid. Either way, a tap opens the picture browser at the tapped
                // index.
                if (bean.getUrlList().size() == 1) {
                    bigImage.setVisibility(View.VISIBLE);
                    noScrollGridView.setVisibility(View.GONE);
                    DataUtils.isNotPictureGetCache(this, bigImage,
                            bean.getUrlList().get(0), XutilsHelp.getBitmapUtils(this), null, R.drawable.post_def);
                    bigImage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("urlList", (Serializable) bean.getUrlList());
                            bundle.putInt("pos", 0);
                            bundle.putString("activity", "zhibo");
                            jumpActivity(PictureBrowseActivity.class, bundle);
                        }
                    });
                } else {
                    bigImage.setVisibility(View.GONE);
                    noScrollGridView.setVisibility(View.VISIBLE);
                    CommonAdapter<String> adapter = new CommonAdapter<String>(this,
                            bean.getUrlList(),
                            R.layout.gridview_zhibo_tupian) {

                        @Override
                        public void convert(ViewHolder holder, String url) {
                            if (url != null) {
                                holder.setImageUrl(R.id.zhibo_gridview_img, url,
                                        XutilsHelp.getBitmapUtils(LiveInfoActivity.this), null, R.drawable.post_def);
                            }
                        }
                    };
                    noScrollGridView.setAdapter(adapter);
                    noScrollGridView
                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent,
                                                        View view,
                                                        int position, long id) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("urlList", (Serializable) bean.getUrlList());
                                    bundle.putInt("pos", position);
                                    bundle.putString("activity", "zhibo");
                                    jumpActivity(PictureBrowseActivity.class, bundle);
                                }
                            });
                }
            }
        }
        // The icon follows the liked state with its intrinsic bounds; setCompoundDrawables draws
        // nothing for a drawable without bounds.
        if (bean.isLiked()) {
            Drawable likeIcon = getResources().getDrawable(R.drawable.zhibo_zan_lv);
            likeIcon.setBounds(0, 0, likeIcon.getMinimumWidth(), likeIcon.getMinimumHeight());
            assist_count.setCompoundDrawables(likeIcon, null, null, null);
        } else {
            Drawable likeIcon = getResources().getDrawable(R.drawable.zhibo_zan_bai);
            likeIcon.setBounds(0, 0, likeIcon.getMinimumWidth(), likeIcon.getMinimumHeight());
            assist_count.setCompoundDrawables(likeIcon, null, null, null);
        }


        // The adapter wraps replys' own list, so comments added to that list later show after
        // freshen.
        liveComentAdapter = new LiveComentAdapter(this, replys.getReplies(),
                R.layout.item_livecom_info);
        lv_liveInfo.setAdapter(liveComentAdapter);
    }

    private void initView(View view) {
        // Registers this activity for comment-adapter clicks through a static setter, so
        // clickUserName and clickItem land here.
        LiveComentAdapter.setClick(this);
        rpLinearLayout = (RPLinearLayout) V.f(view, R.id.live_info_root);
        rpLinearLayout.setOnResizeListener(resizeListener);
        inputContent = (EditText) V.f(view, R.id.et_live_comment_input);
        V.f(view, R.id.btn_live_comment_publish).setOnClickListener(this);

        lv_liveInfo = (ListView) V.f(view, R.id.lv_lives);
        pulltoRefreshView = (PullToRefreshView) V.f(view, R.id.live_info_list);
        // The post layout is inflated as the list header, so the post and its comments scroll as
        // one list.
        View headView = LayoutInflater.from(this).inflate(R.layout.fragment_zb_list_item, null);
        lv_liveInfo.addHeaderView(headView);
        V.f(headView, R.id.zhibo_list_zan_view).setOnClickListener(this);
        V.f(headView, R.id.zhibo_list_comment_num_view).setOnClickListener(this);
        assist_count = (TextView) V.f(headView, R.id.zhibo_list_zan_text);
        comment_count = (TextView) V.f(headView, R.id.zhibo_list_comment_num_text);
        zanNameView = V.f(headView, R.id.zhibo_list_info_zan_name_show_layout);
        zanNameTv = (TextView) V.f(headView, R.id.zhibo_list_info_zan_name_show_text);
        headIcon = (RoundImageView) V.f(headView, R.id.zhibo_list_face);
        headIcon.setOnClickListener(this);
        userName = (TextView) V.f(headView, R.id.zhibo_list_username);
        sendTime = (TextView) V.f(headView, R.id.zhibo_list_time);
        liveInfo = (TextView) V.f(headView, R.id.zhibo_list_body);
        bigImage = (ImageView) V.f(headView, R.id.zhibo_list_one_by_img);
        noScrollGridView = (NoScrollGridView) headView.findViewById(R.id.zhibo_list_gridview);
        locationPosition = (TextView) V.f(headView, R.id.zhibo_list_location);

    }

    @Override
    public void onBackPressed() {
        finshPage();
    }

    /**
     * Hands the possibly updated post (like and comment counts, liked state) back to HomeActivity
     * together with code 4.
     */
    private void finshPage() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("feedsBean", bean);
        bundle.putInt("code", 4);
        jumpActivity(HomeActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        // Every action here except the title-bar menu button needs a login; without one, the login
        // dialog is shown instead.
        if (v.getId() == R.id.zhibo_list_zan_view) {
            if (DataUtils.isLogin(LiveInfoActivity.this)) {
                requestLike();
            } else {
                DialogUtils.showDialog(this);
            }
        } else if (v.getId() == R.id.include_title_menu_btn){ finshPage();
        } else if (v.getId() == R.id.zhibo_list_face) {
            if (DataUtils.isLogin(LiveInfoActivity.this)) {
                Bundle bundle = new Bundle();
                bundle.putString("uid", bean.getUser_id());
                bundle.putString("activity", "SearchMemberActivity");
                jumpActivity(UserDatumActvity.class, bundle);
            } else {
                DialogUtils.showDialog(this);
            }

        } else if (v.getId() == R.id.zhibo_list_comment_num_view) {
            if (DataUtils.isLogin(LiveInfoActivity.this)) {
                inputContent.requestFocus();
                // With the keyboard hidden, toggleSoftInput shows it, so the user can type
                // straight after focus moves to the input.
                InputMethodManager imm = (InputMethodManager) inputContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                DialogUtils.showDialog(this);
            }
        } else if (v.getId() == R.id.btn_live_comment_publish) {
            if (DataUtils.isLogin(LiveInfoActivity.this)) {
                content = inputContent.getText().toString();
                // Text that is empty after trimming is rejected, but the untrimmed text is what
                // gets sent.
                if (content.trim().length() == 0) {
                    BToast("回复内容不能为空！");
                } else {
                    // sendLiveComment reads direct_reply, so the flag is reset only after the
                    // request is built; the input is then cleared for the next comment.
                    sendLiveComment();
                    direct_reply = 0;
                    inputContent.getText().clear();
                }
            } else {
                DialogUtils.showDialog(this);
            }

        }
    }

    /**
     * Nothing is reloaded on pull-down; the indicator is only stopped.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pulltoRefreshView.onHeaderRefreshComplete();
    }

    /**
     * Comments are not paged, so pulling up only shows a no-next-page toast.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        WidgetUtils.showToast(this, getString(R.string.not_next_page));
        pulltoRefreshView.onFooterRefreshComplete();
    }

    /**
     * Every response first stops both refresh indicators and dismisses the progress dialog, then
     * is dispatched by its URL.
     */
    @Override
    public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url, String result) {
        pulltoRefreshView.onHeaderRefreshComplete();
        pulltoRefreshView.onFooterRefreshComplete();
        dialogDismiss();
        // On the reply URL, a non-null TakeNotesBean is handled as the answer to a sent comment,
        // and a null one as the loaded comment list.
        if (url.equals("http://203.0.113.10:7777/feed/reply")) {
            if (takeNotesBean != null) {
                Log.e(result);
                // The new comment is built from the sent request instead of parsed from the
                // response, stamped with the local time, and put at the top of the list. The
                // comment count then goes up by one, e.g. 5 to 6.
                ReplysBean replysBean = new ReplysBean();
                replysBean.setContent(sendFeedComRequest.getContent());
                replysBean.setFeed_id(sendFeedComRequest.getFeed_id());
                replysBean.setTo_user_id(sendFeedComRequest.getTo_user_id());
                replysBean.setDirect_reply(sendFeedComRequest.getDirect_reply());
                replysBean.setTo_user_name(sendFeedComRequest.getTo_user_name());
                replysBean.setFrom_user_id(sendFeedComRequest.getFrom_user_id());
                replysBean.setFrom_user_name(sendFeedComRequest.getFrom_user_name());
                replysBean.setCreated_at(DateUtil.getDateline());
                replys.getReplies().add(0, replysBean);
                liveComentAdapter.freshen(replys.getReplies());
                bean.setComment_num(bean.getComment_num() + 1);
                int countAll = bean.getComment_num();
                comment_count.setText(String.valueOf(countAll));
            } else if (takeNotesBean == null) {
                // Loaded comments are appended to replys. If the post header is not built yet, the
                // adapter is still null, and initWidget later builds it over this same list.
                ReplysBean replysBean = JsonUtils.getReplys(result);
                if (replysBean.getReplies() != null) {
                    replys.getReplies().addAll(replysBean.getReplies());
                    if (liveComentAdapter != null)
                        liveComentAdapter.freshen(replys.getReplies());
                }
            }
        } else if (url.equals("http://203.0.113.10:7777/feed/like")) {
            // Like toggle response; only a response code of 110 is acted on.
            if (takeNotesBean.getPosition() == fDianzan) {
                NewBaseBean newBaseBean = JsonUtils.getNewBaseBean(result);
                if (newBaseBean.getCode() == 110) {
                    boolean status = JsonUtils.getStatus(newBaseBean.getData());
                    int like_id = JsonUtils.getFeedLikeId(newBaseBean.getData());
                    // The toggle counts as failed only when the status is false and no like id
                    // came back (-1).
                    if (!status && like_id == -1) {
                        SmartUtil.BToast(this, "失败！");
                    } else {
                        // Flips the local liked state and count without a refetch; for example,
                        // liked with 12 becomes unliked with 11.
                        if (bean.isLiked()) {
                            bean.setLiked(false);
                            bean.setLike_num(bean.getLike_num() - 1);
                        } else {
                            bean.setLiked(true);
                            bean.setLike_num(bean.getLike_num() + 1);
                        }
                        if (!bean.isLiked()) {
                            Drawable likeIcon = getResources().getDrawable(R.drawable.zhibo_zan_bai);
                            likeIcon.setBounds(0, 0, likeIcon.getMinimumWidth(), likeIcon.getMinimumHeight());
                            assist_count.setCompoundDrawables(likeIcon, null, null,
                                    null);
                            assist_count.setTextColor(getResources().getColor(R.color.app_body_grey));
                            // Removes the current user's entry by name and stops at the first
                            // match, then redraws the liker names.
                            if (maps != null)
                            for (Map<String,Object> liker:maps) {
                                if (liker.get("user_like_name").toString().equals(getUserName())) {
                                    maps.remove(liker);
                                    updateZanName();
                                    break;
                                }
                            }
                        } else {
                            Drawable likeIcon = getResources().getDrawable(R.drawable.zhibo_zan_lv);
                            likeIcon.setBounds(0, 0, likeIcon.getMinimumWidth(), likeIcon.getMinimumHeight());
                            assist_count.setCompoundDrawables(likeIcon, null, null,
                                    null);
                            assist_count.setTextColor(getResources().getColor(R.color.main_title_bg));
                            // Adds the current user's entry to the likers, creating the list if
                            // the liker list had not loaded.
                            map.put("user_like_name", getUserName());
                            map.put("user_like_id", getUid());
                            if (maps == null)
                                maps = new ArrayList<Map<String, Object>>();
                            maps.add(map);
                            updateZanName();
                        }

                        assist_count.setText(String.valueOf(bean.getLike_num()));
                    }
                }
            } else if (takeNotesBean.getPosition() == fGetZanName) {
                NewBaseBean newBaseBean = JsonUtils.getNewBaseBean(result);
                if (newBaseBean.getCode() == 110) {
                    // The liker list from the server's "feed_like" data replaces maps entirely.
                    maps = JsonUtils.getMapDatas(newBaseBean.getData(), "feed_like");
                    updateZanName();
                }
            }
        } else if (url.equals(feedDetailUrl)) {
            NewBaseBean detailResponse = JsonUtils.getNewBaseBean(result);
            if (detailResponse.getCode() == 110) {
                // Data that is empty or the literal "[]" leaves bean unchanged and the header
                // unbuilt.
                if (DataUtils.isNotEmpty(detailResponse.getData()) && !detailResponse.getData().equals("[]")) {
                    bean = JsonUtils.getFeedsBean(detailResponse.getData());
                    init();
                }
            } else {
                SmartUtil.BToast(detailResponse.getDescription());
            }
        }
    }

    @Override
    public void onFailureCallBack(String url) {
        dialogDismiss();
    }

    @Override
    public void onStartCallBack(String url) {

    }

    private void requestLiveComment(String feedid) {
        RequestParams params = RequestParamsUtils.getParsms();
        // The session cookie travels as a "cookies" header with the comment-list request.
        params.addHeader("cookies", getCookie());
        params.addQueryStringParameter("feedid", feedid);
        RequestInterface.requestZhiboCom(params, this);
    }

    /**
     * direct_reply 1 (set by clickItem) addresses the comment author stored in replyToId/replyToName; 0
     * addresses the feed author. The request is kept in a field because the success callback
     * builds the local reply from it.
     */
    private void sendLiveComment() {
        sendFeedComRequest = new SendFeedComRequest();
        if (direct_reply == 1) {
            sendFeedComRequest.setContent(content);
            sendFeedComRequest.setFrom_user_name(getUserName());
            sendFeedComRequest.setFrom_user_id(DataTools.getInteger(getUid()));
            sendFeedComRequest.setTo_user_id(replyToId);
            sendFeedComRequest.setTo_user_name(replyToName);
        } else {
            sendFeedComRequest.setContent(content);
            sendFeedComRequest.setFrom_user_name(getUserName());
            sendFeedComRequest.setFrom_user_id(DataTools.getInteger(getUid()));
            sendFeedComRequest.setTo_user_id(DataTools.getInteger(bean.getUser_id()));
            sendFeedComRequest.setTo_user_name(bean.getUser_name());
        }
        sendFeedComRequest.setDirect_reply(direct_reply);
        // Ids held as strings on the beans are converted to integers for the request.
        sendFeedComRequest.setFeed_id(DataTools.getInteger(bean.getFeed_id()));

        RequestParams params = RequestParamsUtils.getParsms(sendFeedComRequest);
        TakeNotesBean takeNotesBean = new TakeNotesBean();
        takeNotesBean.setRet_msg("发送评论");
        RequestInterface.sendZhiboCom(takeNotesBean, params, this);
    }

    /**
     * like_or_not asks for the opposite of the current state. Local state changes only when the
     * success callback confirms it.
     */
    private void requestLike() {
        showDialog();
        FeedLikeParams requestBean = new FeedLikeParams();
        requestBean.setFeed_id(DataTools.getInteger(bean.getFeed_id()));
        requestBean.setUser_like_id(DataTools.getInteger(getUid()));
        requestBean.setUser_like_name(getUserName());
        requestBean.setUser_liked_id(DataTools.getInteger(bean.getUser_id()));
        requestBean.setUser_liked_name(bean.getUser_name());
        if (bean.isLiked()) {
            requestBean.setLike_or_not(false);
        } else {
            requestBean.setLike_or_not(true);
        }
        // This local bean is a TakeNotesBean that shadows the field; it only carries the fDianzan
        // tag back to the callback.
        TakeNotesBean bean = new TakeNotesBean();
        bean.setPosition(fDianzan);
        RequestParams params = RequestParamsUtils.getParsms(requestBean);
        RequestInterface.requestZhiboLike(bean, params, this);
    }

    /**
     * Loads the likers with a GET on the like URL, tagged fGetZanName; it needs bean for the feed
     * id.
     */
    private void getZanName() {
        RequestParams params = RequestParamsUtils.getParsms();
        params.addQueryStringParameter("feedid", bean.getFeed_id());
        TakeNotesBean takeBean = new TakeNotesBean();
        takeBean.setPosition(fGetZanName);
        XutilsHttp.Get.getJsonString(takeBean, "http://203.0.113.10:7777/feed/like", params, this);
    }

    private void initListener() {
        pulltoRefreshView.setOnHeaderRefreshListener(this);
        pulltoRefreshView.setOnFooterRefreshListener(this);
        pulltoRefreshView.onHeaderRefreshComplete();
    }

    /**
     * Joins liker names for display and is also used as the split pattern; it contains no regex
     * metacharacters.
     */
    String nameSeparator = ",  ";

    /**
     * Makes each liker name in str a clickable link to that liker's profile. The i-th name is
     * paired with maps.get(i), so str must be built from maps in the same order, as updateZanName
     * does.
     */
    private SpannableStringBuilder addClickablePart(String str) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        String[] likeUsers = str.split(nameSeparator);
        if (likeUsers.length > 0) {
            for (int i = 0; i < likeUsers.length; i++) {
                final String finalLike_id;
                // A numeric id parsed from JSON may arrive as a Double. It is then turned into
                // text by string concatenation, so 42.0 becomes "42.0".
                if (maps.get(i).get("user_like_id") instanceof Double) {
                    double likerId = (Double) maps.get(i).get("user_like_id");
                    finalLike_id = likerId + "";
                } else
                    finalLike_id = maps.get(i).get("user_like_id").toString();
                String name = likeUsers[i];
                // Each span starts where the name is found in the joined string and covers the
                // name's length.
                int start = str.indexOf(name);

                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Drops the default link underline so the names look like plain text.
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {

                        if (DataUtils.isLogin(LiveInfoActivity.this)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("uid", finalLike_id);
                            bundle.putString("activity", "SearchMemberActivity");
                            jumpActivity(UserDatumActvity.class, bundle);
                        } else {
                            DialogUtils.showDialog(LiveInfoActivity.this);
                        }
                    }
                }, start, start + name.length(), 0);

            }
        }

        return ssb;
    }

    String feedDetailUrl = "";

    /**
     * Joins all liker names with the separator, then cuts at the last separator to drop the
     * trailing one. For example, names u1 and u2 give "u1,  u2,  ", which becomes "u1,  u2".
     * LinkMovementMethod is needed for the spans to receive taps, and an empty list hides the
     * whole row.
     */
    private void updateZanName() {
        if (DataUtils.isNotEmpty(maps)) {
            StringBuilder sbBuilder = new StringBuilder();
            for (int i = 0; i < maps.size(); i++) {
                Map<String, Object> likeBean = maps.get(i);
                sbBuilder.append(likeBean.get("user_like_name") + nameSeparator);
            }
            String likeUsers = sbBuilder.substring(0,
                    sbBuilder.lastIndexOf(nameSeparator)).toString();
            zanNameTv.setMovementMethod(LinkMovementMethod.getInstance());
            zanNameTv.setText(addClickablePart(likeUsers), TextView.BufferType.SPANNABLE);
            zanNameView.setVisibility(View.VISIBLE);
        } else {
            zanNameView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the tapped comment author's profile with the same extras as the other profile links.
     */
    @Override
    public void clickUserName(int userId) {
        if (DataUtils.isLogin(LiveInfoActivity.this)) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", String.valueOf(userId));
            bundle.putString("activity", "SearchMemberActivity");
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(this, UserDatumActvity.class);
            startActivity(intent);
        } else {
            DialogUtils.showDialog(LiveInfoActivity.this);
        }

    }

    @Override
    public void clickItem(ReplysBean replys) {
        if (DataUtils.isLogin(LiveInfoActivity.this)) {
            direct_reply = 1;
            replyToName = replys.getFrom_user_name();
            replyToId = replys.getFrom_user_id();
            inputContent.requestFocus();
            inputContent.setHint("回复:" + replyToName);

            InputMethodManager imm = (InputMethodManager) inputContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            DialogUtils.showDialog(LiveInfoActivity.this);
        }

    }

    /**
     * The URL is stored in a field so onSuccessCallBack can recognise the detail response.
     */
    private void getFeedInfo(String feedId) {
        feedDetailUrl = "http://203.0.113.10:7777/feed/" + feedId;
        RequestParams params = RequestParamsUtils.getParsms();
        XutilsHttp.Get.getJsonString(feedDetailUrl, params, this);
    }
}
