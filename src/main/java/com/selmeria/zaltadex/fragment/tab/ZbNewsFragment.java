/*
 * Shows a paged list of live feed items, filled by requestNewFeeds and extended by pull-to-refresh
 * at the top and bottom. Each page reply arrives in successCallBack, which drops any partial last
 * page before appending, so a short page is fetched again rather than duplicated. Taps on a row,
 * its comment, its face, its like button and its pictures come back through
 * FeedsAdapter.itemWidgetClick, and face and like taps need a login. A like request carries the
 * row position so its reply can flip that row's liked state and count. clickPos lets
 * refreshDataByInfoBack replace the row that was opened in the detail screen.
 */
package com.selmeria.zaltadex.fragment.tab;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selmeria.zaltadex.LiveInfoActivity;
import com.selmeria.zaltadex.PictureBrowseActivity;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.UserDatumActvity;
import com.selmeria.zaltadex.adapters.FeedsAdapter;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.caff.RequestInterface;
import com.selmeria.zaltadex.controls.PullToRefreshView;
import com.selmeria.zaltadex.entity.BFeedsBean;
import com.selmeria.zaltadex.entity.FeedsBean;
import com.selmeria.zaltadex.entity.NewBaseBean;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.entity.request.FeedLikeParams;
import com.selmeria.zaltadex.fragment.RefreshviewFragment;
import com.selmeria.zaltadex.utils.tools.DataTools;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.SmartUtil;
import com.lidroid.xutils.http.RequestParams;

import java.io.Serializable;

public class ZbNewsFragment extends RefreshviewFragment<FeedsBean> implements
        AdapterView.OnItemClickListener, FeedsAdapter.itemWidgetClick {

    /**
     * Copied from each parsed page's hasNext flag.
     */
    protected boolean hasNext;

    /**
     * 默认一次最多显示10条
     */
    protected int PAGE_SIZE = 10;

    @Override
    protected void createView() {
        setListviewFromTopHeight(1250);
        this.setListViewLine();
        // The adapter wraps the shared datas list, so changes to datas appear after
        // notifyDataSetChanged.
        adapter = new FeedsAdapter(getContext(),
                datas, R.layout.fragment_zb_list_item);
        mListview.setAdapter(adapter);
        ((FeedsAdapter) adapter).setItemWidgetClick(this);
        mListview.setOnItemClickListener(this);

        // The first page is requested as soon as the view is built.
        requestNewFeeds();
    }
	
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        toLiveInfoActivity(position);
       
    }

    @Override
    public void faceClick(int position) {
        // A logged-out user gets the login dialog instead of the profile screen.
        if(DataUtils.isLogin(getActivity())){
        	Bundle bundle = new Bundle();
        	// 传递用户id
        	bundle.putString("uid", datas.get(position).getUser_id());
        	bundle.putString("activity", "SearchMemberActivity");
        	jumpActivity(UserDatumActvity.class, bundle);
        }else{
        	DialogUtils.showDialog(getActivity());
        }
    }

    @Override
    public void zanClick(int position) {
        if(DataUtils.isLogin(getActivity())){
        	requestLike(position);
        }else{
        	DialogUtils.showDialog(getActivity());
        }
    }

    @Override
    public void commentClick(int position) {
        toLiveInfoActivity(position);
    }

    /**
     * 跳转到直播详情页
     */
    private void toLiveInfoActivity(int position) {
        // Remembered so that refreshDataByInfoBack can put the returned item back at the same
        // index.
        clickPos=position;
        Bundle bundle = new Bundle();
        bundle.putSerializable("feedsBean", datas.get(position));
        jumpActivity(LiveInfoActivity.class, bundle);
    }

    @Override
    public void gridViewItemClick(Serializable urlList, int position) {
    	Bundle bundle = new Bundle();
        bundle.putSerializable("urlList", urlList);
        bundle.putInt("pos", position);
		bundle.putString("activity", "zhibo");
        jumpActivity(PictureBrowseActivity.class, bundle);
    }


    @Override
    public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url, String result) {
        // Only the like reply is handled here; every other URL goes to the parent.
        if (url.equals("http://203.0.113.10:7777/feed/like")) {
            // Closes the progress dialog that requestLike opened.
            dialogDismiss();
            NewBaseBean newBaseBean = JsonUtils.getNewBaseBean(result);
            if (newBaseBean.getCode() == 110) {
                boolean status = JsonUtils.getStatus(newBaseBean.getData());
                int like_id = JsonUtils.getFeedLikeId(newBaseBean.getData());
                // Counts as success when status is true or a like id other than -1 came back. The
                // row comes from the position stored by requestLike, and its state is flipped
                // locally: liked false with 4 likes becomes liked true with 5, and the reverse.
                if (status || !(like_id == -1)) {
                    //点赞背景变化和点赞数变化
                    if (datas.get(takeNotesBean.getPosition()).isLiked()) {
                        datas.get(takeNotesBean.getPosition()).setLiked(false);
                        datas.get(takeNotesBean.getPosition()).setLike_num(datas.get(takeNotesBean.getPosition()).getLike_num() - 1);
                    } else {
                        datas.get(takeNotesBean.getPosition()).setLiked(true);
                        datas.get(takeNotesBean.getPosition()).setLike_num(datas.get(takeNotesBean.getPosition()).getLike_num() + 1);
                    }
                } else {
                    SmartUtil.BToast(getActivity(), "\u5931\u8d25\uff01");
                }
                // Refreshes the list on every code-110 reply, including one that showed the
                // failure toast.
                adapter.notifyDataSetChanged();
            }
        } else {
            super.onSuccessCallBack(takeNotesBean, url, result);
        }
    }
	
	/**
	 * 解析获取到的bean
	 */
	@Override
	protected void successCallBack(TakeNotesBean takeNotesBean, String url,
			String result) {
		super.successCallBack(takeNotesBean, url, result);
		NewBaseBean bean = JsonUtils.getNewBaseBean(result);
        // 110 is the success code; any other code shows the server's description as a toast.
        if (bean.getCode() == 110) {
            // Empty data or an empty JSON array leaves the list untouched.
            if(DataUtils.isNotEmpty(bean.getData())&&!bean.getData().equals("[]")){
                BFeedsBean feedsBean = JsonUtils.getBean(bean.getData(),BFeedsBean.class);
                hasNext=feedsBean.isHasNext();
                // Removes the trailing partial page before appending, from the highest index down
                // so the earlier indices stay valid. Example: with PAGE_SIZE 10, 23 items and page
                // 3, partialCount is 3 and indices 22, 21 and 20 are removed, then the fresh page
                // 3 is appended. This relies on page still pointing at the page that was partial.
                int partialCount=datas.size()%PAGE_SIZE;
                if(partialCount>0){
                    for(int i=partialCount;i>0;i--){
                       datas.remove((page-1)*PAGE_SIZE + (i-1));
                    }
                }
                datas.addAll(feedsBean.getFeeds());
            }
        } else {
            SmartUtil.BToast(getActivity(), bean.getDescription());
        }
	}
	
	@Override
	public void onFailureCallBack(String url) {
		super.onFailureCallBack(url);
		mActivity.BToast(getString(R.string.get_data_failure));
	}
	
	/**
	 * 进行刷新
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		super.onHeaderRefresh(view);
		requestNewFeeds();
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The parent handler runs only when the list ends on a full page. With a partial page it
		// is skipped, and the request repeats with the current page value; successCallBack then
		// replaces that page's tail.
		if(datas.size()%PAGE_SIZE==0){
			super.onFooterRefresh(view);
		}
		requestNewFeeds();
	}

    /**
     * 请求直播最新数据
     */
    protected void requestNewFeeds() {
        RequestParams params = RequestParamsUtils.getParsms();
        params.addQueryStringParameter("pageLimit", String.valueOf(PAGE_SIZE));
        params.addQueryStringParameter("page", String.valueOf(page));
        // The host activity's cookie goes with every feed request.
        params.setHeader("Cookie",mActivity.getCookie());
        RequestInterface.requestNewsFeed(params, this);
    }

    private void requestLike(int position) {
        showDialog();
        FeedsBean feedsBean = datas.get(position);
        FeedLikeParams requestBean = new FeedLikeParams();
        requestBean.setFeed_id(DataTools.getInteger(feedsBean.getFeed_id()));
        requestBean.setUser_like_id(DataTools.getInteger(mActivity.getUid()));
        requestBean.setUser_like_name(mActivity.getUserName());
        requestBean.setUser_liked_id(DataTools.getInteger(feedsBean.getUser_id()));
        requestBean.setUser_liked_name(feedsBean.getUser_name());
        // Asks for the opposite of the current state: an unlike for a liked row, a like otherwise.
        if(feedsBean.isLiked()){
            requestBean.setLike_or_not(false);
        }else{
            requestBean.setLike_or_not(true);
        }
        RequestParams params = RequestParamsUtils.getParsms(requestBean);
        TakeNotesBean takeBean = new TakeNotesBean();
        // The position travels with the request so that onSuccessCallBack updates the right row.
        takeBean.setPosition(position);
        RequestInterface.requestZhiboLike(takeBean, params, this);
    }
    
    private int clickPos;
    
    /**
     * 设置当前数据
     */
	public void refreshDataByInfoBack(FeedsBean feedsBean){
		// Overwrites the row last opened through toLiveInfoActivity; clickPos is 0 if no row has
		// been opened yet.
		datas.set(clickPos, feedsBean);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 设置listview隔断
	 */
	protected void setListViewLine() {
		// The order matters, because setDivider(null) sets the divider height to 0, so the scaled
		// height of 50 must be set after it.
		mListview.setDivider(null);
		mListview.setDividerHeight( (int) (50 * SharedPreferencesString.getInstances().getScale()));   //设置divider高度
	}
}
