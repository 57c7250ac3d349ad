/*
 * Presents a full-window share sheet whose title, link, description and redirect link come from
 * the query parameters of the intent's data URI. A three-column grid lists six targets in a fixed
 * order. Five of them pass the parameters to UmengShareManager with their platform, and the last
 * copies the link and closes. A tap on the background or on the cancel text closes the sheet, as
 * does any activity result once it has been forwarded to the Umeng SDK. For credit-card view links
 * a subtitle shows how many shares the user has left today.
 */
package com.selmeria.zaltadex.ui.activity.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.ShareItemAdapter;
import com.selmeria.zaltadex.manager.UmengShareManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.model.loca.ThreadBottomInfo;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity {

    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.thread_bottom_cancle)
    TextView threadBottomCancle;
    @BindView(R.id.thread_bottom_gridview)
    RecyclerView gridView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.shar_bottom_layout)
    LinearLayout sharBottomLayout;
    @BindView(R.id.tv_share_count)
    TextView tvShareCount;
    @BindView(R.id.subTitle)
    LinearLayout subTitle;

    private List<ThreadBottomInfo> dataList = new ArrayList<>();
    private String shareUrl;
    private String shareTitle;
    private String shareDesc;
    private String shareRedirectUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Stretches the window over the whole screen in both directions, so a tap outside the
        // sheet lands on the root view and closes it.
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;    //高度设置为屏幕
        getWindow().setLayout(p.width, p.height);
        // Binding must come before getScheme, which changes subTitle and tvShareCount.
        ButterKnife.bind(this);
        getScheme();
        initData();
    }

    @OnClick({R.id.root_view, R.id.thread_bottom_cancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.root_view:
            case R.id.thread_bottom_cancle:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Umeng SDK needs the platform's result to complete the share; the sheet closes after
        // any result, successful or not.
        UMShareAPI.get(this).onActivityResult(requestCode,
                resultCode, data);
        finish();
    }

    /**
     * With no data URI, all four share fields stay null and the subtitle keeps its layout
     * visibility.
     */
    private void getScheme() {
        Uri uri = getIntent().getData();
        if(uri != null) {
            uri.getPath();
            shareTitle = uri.getQueryParameter("title");
            shareUrl = uri.getQueryParameter("url");
            shareDesc = uri.getQueryParameter("desc");
            shareRedirectUrl = uri.getQueryParameter("redirect_url");

            subTitle.setVisibility(View.GONE);
            // 用户被分享  每天次数提示
            if (!TextUtils.isEmpty(shareUrl)) {
                // Only URLs containing both "mod=view" and "id=creditcard" show the subtitle. With
                // leftsharenum "3" the text reads （今天剩3次）, meaning three left today. Nothing is
                // set when no user is stored or the count is empty.
                if (shareUrl.contains("mod=view") && shareUrl.contains("id=creditcard")) {
                    subTitle.setVisibility(View.VISIBLE);
                    UserBean userBean =  UserManager.getUserInfo();
                    if (null != userBean) {
                        String leftsharenum = userBean.getLeftsharenum();
                        if (!TextUtils.isEmpty(leftsharenum)) {
                            tvShareCount.setText(String.format("（今天剩%s次）", leftsharenum));
                        }
                    }
                }
            }
        }
    }

    private void initData(){
        initShareData();
        loadView();
    }

    private void initShareData(){
        // The third constructor argument is the action type read in gridViewItemClick: 1 shares to
        // the given platform, 6 copies the link. The list order is the grid order.
        ThreadBottomInfo info0 = new ThreadBottomInfo("朋友圈", R.drawable.ic_dialog_more_wechat_moment,1, SHARE_MEDIA.WEIXIN_CIRCLE);
        ThreadBottomInfo info1 = new ThreadBottomInfo("微信好友", R.drawable.ic_dialog_more_wechat,1, SHARE_MEDIA.WEIXIN);
        ThreadBottomInfo info2 = new ThreadBottomInfo("QQ空间",R.drawable.ic_dialog_more_qq_room,1, SHARE_MEDIA.QZONE);
        ThreadBottomInfo info3 = new ThreadBottomInfo("QQ好友", R.drawable.ic_dialog_more_qq,1, SHARE_MEDIA.QQ);
        ThreadBottomInfo info4 = new ThreadBottomInfo("新浪微博", R.drawable.ic_dialog_more_sina,1, SHARE_MEDIA.SINA);
        // The copy entry carries SHARE_MEDIA.LINE, but its type 6 sends it to copyUrl, so that
        // platform is never passed on.
        ThreadBottomInfo info5 = new ThreadBottomInfo("复制链接", R.drawable.ic_dialog_more_link,6, SHARE_MEDIA.LINE);

        dataList.add(info0);
        dataList.add(info1);
        dataList.add(info2);
        dataList.add(info3);
        dataList.add(info4);
        dataList.add(info5);
    }

    private void loadView(){
        // Three columns lay the six entries out in two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this,3);
        gridView.setLayoutManager(layoutManager);
        ShareItemAdapter itemAdapter = new ShareItemAdapter(dataList);
        itemAdapter.setOnItemClickListener((position, object) -> gridViewItemClick(position));
        gridView.setAdapter(itemAdapter);
    }

    private void gridViewItemClick(int position) {
        // position comes from the adapter, so it indexes dataList directly.
        ThreadBottomInfo threadBottomInfo = dataList.get(position);
        if(threadBottomInfo == null){
            return;
        }
        if(threadBottomInfo.getType() == 1){
            UmengShareManager.setShare(this,shareTitle,shareDesc,shareUrl,"",shareRedirectUrl,threadBottomInfo.getPlatform());
        }else if(threadBottomInfo.getType() == 6){
            copyUrl(shareUrl);
            // Copying closes the sheet at once, while platform shares close only when a result
            // comes back in onActivityResult.
            finish();
        }
    }

    private void copyUrl(String url) {
        StringTools.copyText(url);
    }
}
