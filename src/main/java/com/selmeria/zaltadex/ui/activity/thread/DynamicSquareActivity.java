/*
 * Hosts a forum board screen. onCreate inflates the layout, binds the header views, adds a
 * DynamicSquareFragment on first creation only, reads board ids from the launching Intent and then
 * fetches the board's details to fill the title, description and follow state. Header clicks close
 * the screen, open search or the upload screen, show a share dialog, or toggle following.
 * Following state lives in favid, where a positive number means followed. The fetch, follow and
 * unfollow callbacks update favid together with the follow button's selected state. Follow changes
 * are also pushed to UserInfoManager and posted on the EventBus.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.constant.IntentBundleKey;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.manager.UmengShareManager;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.model.ResultBaseBean;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.model.entity.MyFavoriteBean;
import com.selmeria.zaltadex.model.entity.PlateInfoBean;
import com.selmeria.zaltadex.model.entity.ThreadDetailsBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.interfaces.IShareDialogGexing;
import com.selmeria.zaltadex.ui.activity.search.ThreadSearchActivity2;
import com.selmeria.zaltadex.ui.activity.writethread.HotelUploadPictureActivity;
import com.selmeria.zaltadex.ui.dialog.ThreadShareDialog;
import com.selmeria.zaltadex.ui.fragment.page.DynamicSquareFragment;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.DataTools;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicSquareActivity extends BaseActivity {

    /**
     * fid2 is the board id used by every request, by the share and copy links and by search. fid1
     * and fname1 are only read from the Intent here. fname2 comes from the board response, not
     * from the Intent.
     */
    public String fid1;
    public String fname1;
    public String fid2;
    public String fname2;
    @BindView(R.id.community_sub_back_btn)
    ImageView communitySubBackBtn;
    @BindView(R.id.community_sub_forumname)
    TextView communitySubForumname;
    @BindView(R.id.community_sub_follow_btn)
    ImageView communitySubFollowBtn;
    @BindView(R.id.community_sub_share_btn)
    ImageView communitySubShareBtn;
    @BindView(R.id.community_sub_serach_btn)
    ImageView communitySubSerachBtn;
    /** 分享dialog标记 */
    private String TAG_SHRE_DIALOG = "tag_share";
    /**
     * Board description taken from the info response and used as the share text. It stays empty
     * until that response parses.
     */
    private String description = "";
    /**
     * Favorite id for this board, where "0" means not followed. isFav counts the board as followed
     * when DataTools.getInteger returns more than zero for this value.
     */
    private String favid = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_square);

        // bind must follow setContentView because it looks the annotated ids up in the inflated
        // layout. It also wires the @OnClick handler below.
        ButterKnife.bind(this);
        // Added only when there is no saved state. After recreation the FragmentManager restores
        // the fragment under the same tag, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            DynamicSquareFragment fragment = new DynamicSquareFragment();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.fragment,fragment,"dynamicSquareFragment");
            transaction.commit();
        }
        // getInitData must run before requestInfo, because the request is keyed by fid2 from the
        // Intent.
        getInitData();
        requestInfo();
    }
    private void getInitData() {
        // getStringExtra returns null for an absent extra, so a launch without the board id leaves
        // fid2 null for every later request.
        Intent intent = getIntent();
        fid1 = intent.getStringExtra(IntentBundleKey.BUNDLE_FID_1);
        fname1 = intent.getStringExtra(IntentBundleKey.BUNDLE_NAME_1);
        fid2 = intent.getStringExtra(IntentBundleKey.BUNDLE_FID_2);
    }

    @OnClick({R.id.community_sub_back_btn, R.id.community_sub_follow_btn, R.id.community_sub_serach_btn,
            R.id.community_sub_share_btn, R.id.punch})
    public void click(View v)
    {
        switch (v.getId())
        {
            case R.id.community_sub_back_btn:
                finish();
                break;

            case R.id.community_sub_follow_btn:
                actionFollow();
                break;

            // Logs the analytics event, then opens the upload screen with type "video" in its
            // extras.
            case R.id.punch:
                MobclickAgent.onEvent(this,"forum_sign_click");
                Bundle bundle = new Bundle();
                bundle.putString("type", "video");
                jumpActivity(HotelUploadPictureActivity.class, bundle);
                break;

            case R.id.community_sub_share_btn:
                showShareDialog();
                break;
            case R.id.community_sub_serach_btn:
                Bundle bundle1 = new Bundle();
                // Search is scoped to this board by passing fid2 as "fid".
                bundle1.putString("fid", fid2);
                jumpActivity(ThreadSearchActivity2.class, bundle1);
                break;
        }
    }
    private void requestInfo() {
        // The progress dialog opened here is dismissed in onFinished of the same callback.
        proDialogShow();
        ThreadPostManager.getInstance().getPlateInfo(fid2, new StringCallback() {
            @Override public void flySuccess(String result) {
                try {

                    //解析版块信息获取bean对象
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the full generic type. A plain class
                    // literal would lose the PlateInfoBean parameter to erasure.
                    Type type = new TypeToken<ResultBaseBean<PlateInfoBean>>() {
                    }.getType();
                    ResultBaseBean<PlateInfoBean> resultBean = gson.fromJson(result, type);
                    PlateInfoBean dataBean= resultBean.getVariables().getData();

                    favid = dataBean.getFavid();
                    fname2=dataBean.getFname();
                    setTitleName(fname2);
                    description = dataBean.getDescription();
                    // is_fav is compared to the string "1". Any other value, including null, shows
                    // the button unselected.
                    actionIsFavorite(TextUtils.equals(dataBean.getIs_fav(), "1"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override public void onFinished() {
                super.onFinished();
                dialogDismiss();
            }
        });
    }

    /**
     * 设置标题
     *
     * @param title  标题
     */
    public void setTitleName(String title) {
        WidgetUtils.setText(communitySubForumname, title);
    }
    /** 显示分享dialog */
    protected void showShareDialog() {
        MobclickAgent.onEvent(this,"postSuccess_share_click");
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putInt("sub_type", 1);
        ThreadDetailsBean threadDetailsBean = new ThreadDetailsBean();
        threadDetailsBean.setSubject("飞客"+ fname2);
        threadDetailsBean.setForumname(fname2);
        bundle.putSerializable("content", threadDetailsBean);
        removeDialogFragment(TAG_SHRE_DIALOG);
        ThreadShareDialog threadShareDialog = new ThreadShareDialog();

        threadShareDialog.setArguments(bundle);
        threadShareDialog.setThreadLinster(iShareDialogGexing);
        threadShareDialog.show(getSupportFragmentManager(),TAG_SHRE_DIALOG);
    }

    /**
     * share ignores the description the dialog passes and uses this activity's board description.
     * The link is built as host path + "/forum-" + fid2 + "-1.html", so for fid2 "12" it ends in
     * /forum-12-1.html. deleteThread, actionJubao and actionCollect have empty bodies here.
     */
    IShareDialogGexing iShareDialogGexing = new IShareDialogGexing() {
        @Override
        public void share(String title, String description, String hrefUrl, SHARE_MEDIA share_media,
                          int shareImageType, String imageUrl) {
            UmengShareManager.setShareContent(DynamicSquareActivity.this, title,
                    DynamicSquareActivity.this.description, HttpUrlUtils.HttpRequest.getNewHostPath()
                            + "/" + "forum" + "-" + fid2
                            + "-1.html", share_media, shareImageType, imageUrl);

        }

        @Override
        public void deleteThread() {

        }

        @Override
        public void actionJubao() {

        }

        @Override
        public void actionCollect() {

        }

        @Override
        public void actionCopyLink(String hrefUrl) {
            // Copies the same board URL that share uses, ignoring the hrefUrl argument.
            StringTools.copyText(
                    HttpUrlUtils.HttpRequest.getNewHostPath() + "/" + "forum" + "-" + fid2
                            + "-1" + ".html");
        }
    };

    public void actionIsFavorite(boolean isFavorite) {
        // The follow button's selected state is the only visual signal of following on this
        // screen.
        communitySubFollowBtn.setSelected(isFavorite);
    }

    /**
     * Sends a follow GET for fid2. On code favorite_do_success, the first returned MyFavoriteBean
     * supplies the new favid, the button is selected, the bean is added to UserInfoManager and a
     * TagEvent 6 carrying it is posted. A success with an empty list still shows the success toast
     * but leaves favid unchanged. Any other code shows the server's message.
     */
    public void requestFollow() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=forumaction&version=6");
        params.addQueryStringParameter("action", "follow");
        params.addQueryStringParameter("id", fid2);
        params.addQueryStringParameter("version", "5");
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                ListDataBean dataBean = JsonUtils.jsonToListData(result,
                        "data", MyFavoriteBean.class);
                if (TextUtils.equals(dataBean.getCode(), "favorite_do_success")) {
                    List list = dataBean.getDataList();
                    if (list != null && !list.isEmpty()) {
                        MyFavoriteBean bean = (MyFavoriteBean) dataBean.getDataList().get(0);
                        favid = bean.getFavid();
                        actionIsFavorite(true);
                        UserInfoManager.getInstance().addFavorite(bean);
                        TagEvent tagEvent = new TagEvent(6);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", bean);
                        tagEvent.setBundle(bundle);
                        EventBus.getDefault().post(tagEvent);
                    }
                    ToastUtils.showToast("关注成功");
                } else {
                    ToastUtils.showToast(dataBean.getMessage());
                }
            }
        });
    }
    private boolean isFav() {
        return DataTools.getInteger(favid) > 0;
    }
    /**
     * Decides by isFav whether to unfollow or follow. The forum_subscribe event is logged with the
     * board name as soon as the follow request is sent, before the server answers.
     */
    public void actionFollow() {
        if (isFav()) {
            requestCancleFollow();
        } else {
            requestFollow();
            Map<String, String> map = new HashMap<>();
            map.put("name", fname2);
            MobclickAgent.onEvent(DynamicSquareActivity.this,"forum_subscribe",map);
        }
    }
    public void requestCancleFollow() {
        // An unfollow needs a stored favorite id, so when favid is exactly "0" nothing is sent.
        if (TextUtils.equals(favid,"0")) {
            return;
        }
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=forumaction&version=6");
        params.addQueryStringParameter("action", "unfollow");
        params.addQueryStringParameter("favid", favid);
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                BaseBean dataBean = JsonUtils.jsonToBaseBean(result);
                // On do_success, a MyFavoriteBean is rebuilt from favid, fid2 and fname2. It is
                // used to remove the favorite from UserInfoManager and is carried by TagEvent 5.
                if (TextUtils.equals(dataBean.getCode(), "do_success")) {
                    MyFavoriteBean myFavoriteBean = new MyFavoriteBean();
                    myFavoriteBean.setFavid(favid);
                    myFavoriteBean.setId(fid2);
                    myFavoriteBean.setTitle(fname2);
                    UserInfoManager.getInstance().removeFavorite(myFavoriteBean);
                    TagEvent tagEvent = new TagEvent(5);
                    Bundle bundle = new Bundle();
                    tagEvent.setBundle(bundle);
                    bundle.putSerializable("data", myFavoriteBean);
                    EventBus.getDefault().post(tagEvent);
                    // Reset only after the bean is built, so the removed favorite and the event
                    // still carry the old favid.
                    favid = "0";
                    actionIsFavorite(false);
                } else {
                    ToastUtils.showToast(dataBean.getMessage());
                }
            }
        });
    }
}
