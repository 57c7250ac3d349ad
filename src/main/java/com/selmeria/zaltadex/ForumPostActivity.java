/*
 * Shows one forum board as five swipeable thread-list tabs, with a title dropdown to filter by
 * thread type, a follow toggle and a draggable button that starts a new post. onCreate reads the
 * board from the intent, builds the tabs and the dropdown popup, requests the board's type list
 * and places the button. onSuccessCallBack fills the dropdown with a leading 全部 entry. The chosen
 * type lives in the static typeId, which each tab fragment takes when built and which a
 * ForumPostEvent announces on each change. After a post is written, a fWritePost result or a
 * forum_post_write_back event switches to tab 0 and reloads it.
 */
package com.selmeria.zaltadex;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.ui.activity.writethread.ReplyPostsActivity;
import com.selmeria.zaltadex.adapters.ForumPostIndicatorAdapter;
import com.selmeria.zaltadex.adapters.ForumPostPopAdapter;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.entity.ForumSubModuleBean;
import com.selmeria.zaltadex.entity.ForumTypeBean;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.fragment.ForumPostViewpagerFragment;
import com.selmeria.zaltadex.params.ForumPostEvent;
import com.selmeria.zaltadex.params.PostUserIDEvent;
import com.selmeria.zaltadex.popupwindow.TypeChoosePopupwindow;
import com.selmeria.zaltadex.utils.tools.Tools;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.Log;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnTouch;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_forum_post)
public class ForumPostActivity extends BaseActivity {

    @ViewInject(R.id.forum_post_viewpager_layout)
    private RelativeLayout viewpagerLayout;
    @ViewInject(R.id.forum_post_viewpager)
    private ViewPager mViewPager;
    @ViewInject(R.id.forum_post_indicator)
    private TabPageIndicator indicator;
    @ViewInject(R.id.forum_post_write)
    private ImageView iv_drag;
    @ViewInject(R.id.forum_post_titlebar_title_right_img)
    private ImageView titleRightImg;
    @ViewInject(R.id.forum_post_titlebar_title_text)
    private TextView titleName;
    @ViewInject(R.id.forum_post_titlebar_write_post_img)
    private ImageView attentionImg;

    /**
     * Type last picked in the dropdown; it goes to the editor along with typeId when a type is
     * set.
     */
    private ForumTypeBean bean;
    private ForumPostPopAdapter adapter;
    private TypeChoosePopupwindow typeChoosePopupWindow;

    /**
     * Thread types from the server, with the 全部 entry (type 0) at index 0 once loaded. It stays
     * null or empty until then, and an empty list keeps both the dropdown and the type chooser
     * closed.
     */
    private List<ForumTypeBean> listType;
    private PopupWindow popupWindow;
    private ListView popListView;

    private int drawViewHeight, drawViewWidth; // 可控制View的高和宽
    private int w_screen;
    private int parentViewWidth, parentViewHeight; // 父布局高和宽

    /**
     * Size factor read from preferences in onCreate. It must be read before initView, because
     * initPopuptWindow scales the popup by it.
     */
    private float scale;
    private ArrayList<Fragment> fmList = new ArrayList<Fragment>();
    private ForumSubModuleBean subBean;

    /**
     * Tab titles. Index 0 is the tab reloaded after a post is written, and the last one builds its
     * fragment with pinnedOnly.
     */
    private String[] strArray = new String[] { "按发帖", "按回复", "热门", "精华", "置顶" };

    private int fid;
    /**
     * Index of the shown tab, set by the indicator's page listener. onActivityResult uses it to
     * pick the fragment whose list maps a returned position to a thread id.
     */
    private int onPageSelectedIndex;

    /**
     * Static, so it outlives this activity and is shared by every instance; 0 means no type
     * filter.
     */
    public static int typeId = 0;
    private String fname;

    /** 跳转写帖子页面 */
    public static final int fWritePost = 1;

    /** 跳转帖子详情 */
    public static final int fPostDetails = 2;

    /**
     * Receives the type picked in the TypeChoosePopupwindow built in clickWrite (via msg.obj) and
     * opens the post editor for it, asking for a result under fWritePost. A null type or a null
     * subBean does nothing.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            ForumTypeBean bean = (ForumTypeBean) msg.obj;
            if (bean != null && subBean != null) {
                Intent intent = new Intent(ForumPostActivity.this, ReplyPostsActivity.class);
                intent.putExtra("fid", subBean.getFid()); // 版块id
                intent.putExtra("posttype", 0); // 发新帖为0
                intent.putExtra("typeBean", bean);
                intent.putExtra("forumName", subBean.getName());
                intent.putExtra("typeid", bean.getTypeId());
                startActivityForResult(intent, fWritePost);
                if (typeChoosePopupWindow != null) {
                    typeChoosePopupWindow.dismiss();
                }
            }

        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved state goes on to the fragment manager: the tab fragments take their settings in
        // their constructor and cannot be restored, so initView makes them anew.
        super.onCreate(null);
        ViewUtils.inject(this);
        EventBus.getDefault().register(this);

        scale = preferences.getFloatToKey("scale");
        // 获得fid
        fid = getIntent().getIntExtra("fid", -1);
        fname = getIntent().getStringExtra("fname");
        // The subBean extra is required: its status picks the follow icon here, and toWritePost
        // and clickWrite read it again.
        subBean = (ForumSubModuleBean) getIntent().getSerializableExtra("subBean");
        if (subBean.getStatus() == 0) {
            attentionImg.setImageResource(R.drawable.forum_post_add_attention);
        } else {
            attentionImg.setImageResource(R.drawable.forum_quxiao_guanzhu);
        }
        w_screen = SharedPreferencesString.getInstances(this).getIntToKey("w_screen");
        initView();
        request();
        setDrawView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clear the shared type filter so the next board opens unfiltered.
        typeId = 0;
        EventBus.getDefault().unregister(this);
    }

    @OnTouch(R.id.app_divider_top_view)
    public boolean popOutside(View view, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so other handlers still get it.
        return false;
    }

    @OnClick(R.id.forum_post_titlebar_close_layout)
    public void closePage(View v) {
        finish();
    }

    @OnClick(R.id.forum_post_titlebar_title_layout)
    public void showPopType(View v) {
        if (DataUtils.isNotEmpty(listType)) {// 有些板块没有分类
            // The arrow points up while the popup is open, and onItemClick turns it back down.
            showPop();
            titleRightImg.setImageResource(R.drawable.screen_up);
        }
    }

    @OnClick(R.id.forum_post_titlebar_write_post_layout)
    public void toWritePost(View v) {
        // Toggles the board's follow status locally, swaps the icon, shows a toast, then posts
        // forum_fragment_attention on the bus. Boards without a positive fid are left alone, and a
        // user who is not logged in gets the login dialog instead.
        if (DataUtils.isLogin(ForumPostActivity.this)) {
            if (subBean.getFid() > 0) {
                if (subBean.getStatus() == 0) {
                    subBean.setStatus(1);
                    attentionImg.setImageResource(R.drawable.forum_quxiao_guanzhu);
                    BToast("关注成功！");
                } else {
                    subBean.setStatus(0);
                    attentionImg.setImageResource(R.drawable.forum_post_add_attention);
                    BToast("关注取消成功！");
                }
                EventBus.getDefault().post("forum_fragment_attention");
            }

        } else {
            DialogUtils.showDialog(ForumPostActivity.this);
        }

    }

    private void initView() {
        titleName.setText(fname);
        initPopuptWindow();
        for (int i = 0; i < strArray.length; i++) {
            boolean pinnedOnly = false;
            // Only the last tab is created with pinnedOnly set to true.
            if (i == strArray.length - 1) {
                pinnedOnly = true;
            }
            // Each fragment gets the typeId current when it is created. Later type changes are
            // announced by the ForumPostEvent posted in onItemClick.
            ForumPostViewpagerFragment fragment = new ForumPostViewpagerFragment(strArray[i], fid, typeId, pinnedOnly);
            fmList.add(fragment);
        }
        ForumPostIndicatorAdapter fmViewPagerAdapter = new ForumPostIndicatorAdapter(getSupportFragmentManager(), fmList, strArray);
        mViewPager.setAdapter(fmViewPagerAdapter);
        indicator.setViewPager(mViewPager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Only the selection is tracked; onActivityResult reads this index.
                onPageSelectedIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initPopuptWindow() {
        // The popup size follows scale, e.g. scale 1.5 gives 600 by 1500 pixels.
        int width = (int) (400 * scale);
        int height = (int) (1000 * scale);
        View popView = LayoutInflater.from(ForumPostActivity.this).inflate(R.layout.popupwindow_forumpost_type_layout, null);
        popListView = (ListView) popView.findViewById(R.id.pop_forumpost_list);
        popupWindow = new PopupWindow(popView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置pop透明效果

        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the 全部 entry that onSuccessCallBack inserts with type 0. Picking
                // it clears the filter and puts the board name back as the title.
                bean = listType.get(position);
                typeId = listType.get(position).getTypeId();
                if (position == 0) {
                    titleName.setText(fname);
                } else {
                    titleName.setText(listType.get(position).getTypeName());
                }
                EventBus.getDefault().post(new ForumPostEvent(typeId));
                // adapter is set whenever listType is non-empty, and showPopType needs a non-empty
                // list before this popup can open.
                adapter.chooseClickBg(position);
                popupWindow.dismiss();
                titleRightImg.setImageResource(R.drawable.screen_down);
            }
        });
    }

    private void showPop() {

        int xoffInPixels = findViewById(R.id.forum_post_titlebar_title_layout).getWidth();
        Log.e("xoffInPixels:" + xoffInPixels);
        int xPopupWindow = popupWindow.getWidth();
        Log.e("xPopupWindow:" + xPopupWindow);

        // The x offset is the popup width minus the title layout width, e.g. 600 - 400 = 200
        // pixels. It is converted by Tools.px2dip and passed negated, so the popup moves left of
        // titleName.
        xoffInPixels = xPopupWindow - xoffInPixels;
        Log.e("xoffInPixels:" + xoffInPixels);
        int xoffInDip = Tools.px2dip(this, xoffInPixels);
        Log.e("xoffInDip:" + xoffInDip);
        popupWindow.showAsDropDown(titleName, -xoffInDip, 0);
        // Outside touch and focus are set after showing, so update() applies them to the open
        // popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
    }

    private void request() {
        RequestParams params = RequestParamsUtils.getParsms();
        params.addQueryStringParameter("fid", fid + "");
        // This activity is passed as the callback target for the reply.
        XutilsHttp.Get.getJsonString("http://www.forum.example/source/plugin/mobile/mobile.php?module=forumdisplay",
                params, this);
    }

    @Override
    public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url, String result) {
        // A null or empty type list hides the arrow. The dropdown then stays shut, because
        // showPopType checks the same list.
        listType = JsonUtils.jsonToForumdisplayType(result);
        if (DataUtils.isNotEmpty(listType)) {
            ForumTypeBean bean = new ForumTypeBean();
            bean.setTypeId(0);
            bean.setTypeName("全部");
            // Prepend a 全部 entry with type 0, so index 0 of the popup means all types.
            listType.add(0, bean);
            adapter = new ForumPostPopAdapter(this, listType);
            popListView.setAdapter(adapter);
        } else {
            titleRightImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, not the request code. RESULT_OK carries a position from the
        // shown tab, and fWritePost marks a written post.
        switch (resultCode) {
            case RESULT_OK:
                if (data == null) {
                    return;
                }
                // -1 means no position came back. The tid is looked up in the shown tab, since the
                // position indexes that tab's list, and it is then removed from every tab.
                int pos = data.getIntExtra("position", -1);
                if (pos != -1) {
                    ForumPostViewpagerFragment currentFragment = (ForumPostViewpagerFragment) fmList.get(onPageSelectedIndex);
                    int tid = currentFragment.getTidByPos(pos);
                    for (int i = 0; i < fmList.size(); i++) {
                        ForumPostViewpagerFragment tabFragment = (ForumPostViewpagerFragment) fmList.get(i);
                        tabFragment.removeDeletItem(tid);
                    }
                }
                break;
            case fWritePost:
                if (data == null) {
                    return;
                }
                // 切换到按发帖
                if (onPageSelectedIndex != 0) {
                    // Switch to tab 0 so the reloaded list is the one shown.
                    mViewPager.setCurrentItem(0);
                }
                ((ForumPostViewpagerFragment) fmList.get(0)).onHeaderRefresh(null);
                break;
        }
    }

    /**
     * Opens the profile of the user in the event, passing SearchMemberActivity as the caller tag
     * and request code 0.
     */
    public void onEventMainThread(PostUserIDEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", event.uid);
        bundle.putString("activity", "SearchMemberActivity");
        jumpActivityForResult(UserDatumActvity.class, bundle, 0);
    }

    public void onEventMainThread(String eventName) {
        // Has the same effect as the fWritePost result. Other strings, such as
        // forum_fragment_attention, fall through with no action.
        if (eventName.equals("forum_post_write_back")) {
            // 切换到按发帖
            if (onPageSelectedIndex != 0) {
                mViewPager.setCurrentItem(0);
            }
            ((ForumPostViewpagerFragment) fmList.get(0)).onHeaderRefresh(null);
        }
    }

    // 判断帖子分类
    private void clickWrite() {
        if (DataUtils.isLogin(ForumPostActivity.this)) {
            // With types available and none chosen, the user picks one first; the chooser is made
            // once, keeps listType and reports back through handler. Otherwise the editor opens at
            // once with the current filter as its type, and no result is requested.
            if (DataUtils.isNotEmpty(listType) && typeId == 0) {
                if (typeChoosePopupWindow == null) {
                    typeChoosePopupWindow = new TypeChoosePopupwindow(ForumPostActivity.this, listType, handler, 0);
                }
                typeChoosePopupWindow.showAsDropDown(findViewById(R.id.forum_titleview_root));
            } else {
                Intent intent = new Intent(this, ReplyPostsActivity.class);
                intent.putExtra("fid", fid); // 版块id
                intent.putExtra("posttype", 0); // 发新帖为0
                intent.putExtra("forumName", subBean.getName());
                // 如果有选择分类
                if (typeId != 0) {
                    intent.putExtra("typeid", typeId);
                    intent.putExtra("typeBean", bean);
                }
                startActivity(intent);
            }
        } else {
            DialogUtils.showDialog(this);
        }
    }

    private void setDrawView() {
        // This params object places the button, and the touch listener below reuses it.
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) iv_drag.getLayoutParams();

        // Sizes are known only after layout. For example, a 1080x1600 parent, a 150x150 button and
        // scale 1 give leftMargin 930 and topMargin 1600 - 150 - 300 = 1150.
        viewpagerLayout.post(new Runnable() { // 父布局绘制完成后获得父布局高宽
                    @Override
                    public void run() {
                        parentViewWidth = viewpagerLayout.getWidth();
                        parentViewHeight = viewpagerLayout.getHeight();
                        drawViewWidth = iv_drag.getWidth();
                        drawViewHeight = iv_drag.getHeight();
                        params.leftMargin = parentViewWidth - drawViewWidth;// 默认靠右
                        params.topMargin = (int) (parentViewHeight - drawViewHeight - 300 * SharedPreferencesString.getInstances().getScale());
                        iv_drag.setLayoutParams(params);
                    }
                });

        iv_drag.setOnTouchListener(new View.OnTouchListener() {
            int downX, downY;// 按下点坐标
            int startX, startY;// 起始点坐标
            int upX, upY;// 放开点坐标

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();
                        downX = startX;
                        downY = startY;

                        break;

                    case MotionEvent.ACTION_MOVE:
                        int newX = (int) event.getRawX();
                        int newY = (int) event.getRawY();
                        // Moves are measured from the last accepted position. A rejected move
                        // leaves start unchanged, so the next move is measured from there.
                        int dx = newX - startX;
                        int dy = newY - startY;

                        // 获取可控制view的左，右，下，上
                        int l = iv_drag.getLeft();
                        int r = iv_drag.getRight();
                        int t = iv_drag.getTop();
                        int b = iv_drag.getBottom();

                        // 根据父布局高宽以及上下左右的dx,dy新计算出控制view上下左右应有坐标
                        int newt = t + dy;
                        int newb = b + dy;
                        int newl = l + dx;
                        int newr = r + dx;

                        // 如果计算的位置不出界则移动控件，否则不移动
                        if (newl >= 0 && newt >= 0 && newr <= parentViewWidth && newb <= parentViewHeight) {

                            iv_drag.layout(newl, newt, newr, newb);
                            // The new position is also written to the layout params, not only
                            // applied through layout().
                            params.leftMargin = newl;
                            params.topMargin = newt;
                            params.rightMargin = newr;
                            params.bottomMargin = newb;

                            // 结束活动位置记为起始位置
                            startX = (int) event.getRawX();
                            startY = (int) event.getRawY();
                        }

                        break;

                    case MotionEvent.ACTION_UP:
                        upX = (int) event.getRawX();
                        upY = (int) event.getRawY();
                        // 这里的5是因为在进行点击事件操作时，按下放开手指时的位置无法完全重合，在这个指尖范围内算点击事件
                        if (Math.abs(upX - downX) < 5 && Math.abs(upY - downY) < 5) {
                            // For example, a press at (500, 900) and a release at (503, 898) count
                            // as a tap and call clickWrite.
                            clickWrite();
                        }
                        break;
                }
                // Returning true consumes the whole gesture, so taps are detected here and not by
                // a click listener.
                return true;
            }

        });
    }
}
