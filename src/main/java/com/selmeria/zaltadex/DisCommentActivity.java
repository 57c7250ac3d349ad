/*
 * Shows the comment list for one discount entry passed in as the serialized "disinfo" extra, with
 * its title, categories and comment count in a list header, and lets the user post a reply. Pages
 * are fetched by requestDisCmt using pageIndex. The shared onSuccessCallBack tells list and post
 * responses apart by URL, replacing the list on page 1 and appending on later pages. A header pull
 * resets to page 1, and a footer pull moves to the next page while has_next is 1. On leaving, the
 * possibly updated dpcount is handed back to DisInfoActivity as the result.
 */
package com.selmeria.zaltadex;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.zaltadex.adapters.CommetAdapter;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.controls.PullToRefreshView;
import com.selmeria.zaltadex.dialog.CustomDialog;
import com.selmeria.zaltadex.entity.DisComment;
import com.selmeria.zaltadex.entity.FlyHuiModel;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.utils.tools.DataTools;
import com.selmeria.zaltadex.utils.tools.V;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.Log;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 优惠点评详细信息
 * 
 */
@ContentView(R.layout.activity_comment_info)
public class DisCommentActivity extends BaseActivity implements IOAuthCallBack, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private Dialog dialog = null;
	private CommetAdapter commetAdapter;
	/**
	 * Entry read from the intent in onCreate; its dpcount is overwritten by each page-1 response
	 * and returned in closepage.
	 */
	private FlyHuiModel.DisList disinfo;
	private CustomDialog custom = new CustomDialog();
	/**
	 * Holder whose getPostdata list is the same list given to commetAdapter, so the success
	 * callback edits it in place before calling freshen.
	 */
	private DisComment discommets = new DisComment();
	/**
	 * Page to request next, where 1 means a full reload. onFooterRefresh increments it before
	 * requesting, and a failed list request steps it back.
	 */
	private int pageIndex = 1;// 页码

	@ViewInject(R.id.et_comment_input)
	EditText commentInput;
	@ViewInject(R.id.lv_comments)
	ListView lvComments;
	@ViewInject(R.id.include_left_title_text)
	TextView headText;
	@ViewInject(R.id.comment_info_list)
	PullToRefreshView pulltoRefreshView;
	TextView commentTitle;
	TextView commentAuthor;
	TextView commentType;
	TextView commentCount;
	/**
	 * Copied from the last list response; only the value 1 lets a footer pull load another page.
	 */
	private int has_next = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		disinfo = (FlyHuiModel.DisList) this.getIntent().getSerializableExtra("disinfo");
		initView();
		initLisenner();
		/**
		 * 初始化第一页数据
		 */
		dialog.show();
		// The dialog is dismissed in onSuccessCallBack when the list response arrives.
		requestDisCmt();
	}

	private void initView() {
		dialog = custom.loadingDialog(this);
		// 添加头布局
		View headView = LayoutInflater.from(this).inflate(R.layout.include_comment_info_head, null);
		commentTitle = (TextView) V.f(headView, R.id.comment_title);
		commentAuthor = (TextView) V.f(headView, R.id.comment_author);
		commentType = (TextView) V.f(headView, R.id.comment_type);
		commentCount = (TextView) V.f(headView, R.id.comment_count);
		// The header is added before setAdapter, so it sits above the comment rows.
		lvComments.addHeaderView(headView);
		headText.setText("评论详情");
		commentTitle.setText(disinfo.getTitle());
		commentAuthor.setText(disinfo.getCate_name() + "\t\t\t");
		commentType.setText(disinfo.getCate_2_name());
		commentCount.setText("评论:" + disinfo.getDpcount() + "条");
		// The adapter gets discommets' own list, so later changes to that list show once freshen
		// is called.
		commetAdapter = new CommetAdapter(this, discommets.getPostdata(), R.layout.item_comment_info);
		lvComments.setAdapter(commetAdapter);

	}

	/**
	 * 设置刷新事件
	 */
	private void initLisenner() {
		pulltoRefreshView.setOnHeaderRefreshListener(this);
		pulltoRefreshView.setOnFooterRefreshListener(this);
		pulltoRefreshView.onHeaderRefreshComplete();
	}

	@Override
	public void onBackPressed() {
		closepage();
	}

	private void closepage() {
		Bundle bundle = new Bundle();
		bundle.putString("dpcount", disinfo.getDpcount());
		// Hands dpcount back so DisInfoActivity.onActivityResult can refresh its counter; both the
		// back key and the title back button end here.
		jumpActivitySetResult(DisInfoActivity.class, bundle);
	}

	@OnClick({ R.id.btn_comment_publish, R.id.include_left_title_back_layout })
	private void iclick(View v) {
		switch (v.getId()) {
		case R.id.btn_comment_publish:
			requestSend();
			// Clearing here is fine because requestSend has already copied the text into the
			// request body.
			commentInput.setText("");
			break;
		case R.id.include_left_title_back_layout:
			closepage();
			break;
		default:
			break;
		}
	}

	/**
	 * 请求评论列表
	 */
	private void requestDisCmt() {
		RequestParams params = RequestParamsUtils.getParsms();
		params.addQueryStringParameter("page", String.valueOf(pageIndex));
		params.addQueryStringParameter("reply", String.valueOf(1));
		params.addQueryStringParameter("sid", String.valueOf(disinfo.getId()));
		XutilsHttp.Get.getJsonString("http://www.travelforum.example/api/mobile/index.php?id=mini_zdm&mod=view&module=plugin", params, this);
	}

	/**
	 * 请求回复
	 */
	private void requestSend() {
		// Only completely empty input is rejected; whitespace-only text is still sent.
		if (commentInput.getText().toString().equals("")) {
			BToast(getString(R.string.replypost_not_message_pointout));
		} else {
			String formhash = SharedPreferencesString.getInstances(DisCommentActivity.this).getStringToKey("formhash");
			// Body parameters are encoded as GBK.
			RequestParams params = new RequestParams("gbk");
			params.addBodyParameter("applysubmit", "true");
			params.addBodyParameter("display", "1");
			params.addBodyParameter("formhash", formhash);
			params.addBodyParameter("message", commentInput.getText().toString());
			params.addBodyParameter("moneytype", "1");
			params.addBodyParameter("pay", "2");
			params.addBodyParameter("sid", disinfo.getId());
			dialog.show();
			XutilsHttp.Post.getJsonString("http://www.travelforum.example/api/mobile/index.php?module=plugin&id=mini_zdm&mod=view&applysubmit=true", params, this);
		}
	}

	@Override
	public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url, String result) {
		// Both refresh indicators are closed first, whichever request finished.
		pulltoRefreshView.onHeaderRefreshComplete();
		pulltoRefreshView.onFooterRefreshComplete();
		if (url.equals("http://www.travelforum.example/api/mobile/index.php?id=mini_zdm&mod=view&module=plugin")) {
			dialog.dismiss();
			DisComment commets = JsonUtils.getComments(result);
			has_next = DataTools.getInteger(commets.getHas_next());

			int position = 0;
			// Page 1 replaces the whole list and refreshes the header count from the response's
			// count.
			if (pageIndex == 1) {
				disinfo.setDpcount(commets.getCount());
				commentCount.setText("评论:" + disinfo.getDpcount() + "条");
				discommets.getPostdata().clear();
				if (commets.getPostdata() != null)
					discommets.getPostdata().removeAll(discommets.getPostdata());
				if (commets.getPostdata() != null)
					discommets.getPostdata().addAll(commets.getPostdata());
			} else {
				// The size before appending becomes the row to scroll to, e.g. 20 loaded comments
				// plus 20 new gives position 20.
				position = discommets.getPostdata().size();
				discommets.getPostdata().addAll(commets.getPostdata());
			}
			commetAdapter.freshen(discommets.getPostdata());
			if (pageIndex != 1) {
				// The offset multiplies (50 + 900) by preferences.getScale(); a scale of 2 places
				// that row 1900 pixels from the top.
				lvComments.setSelectionFromTop(position, (int) ((50 + 900) * preferences.getScale()));
			}
		} else if (url.equals("http://www.travelforum.example/api/mobile/index.php?module=plugin&id=mini_zdm&mod=view&applysubmit=true")) {
			Log.e("test test " + result);
			dialog.dismiss();
			// Only a send result of "1" counts as success; the list then restarts at page 1 so the
			// new reply and the new count appear.
			if (JsonUtils.getSendSuccess(result).equals("1")) {
				BToast("评论成功!");
				pageIndex = 1;
				requestDisCmt();
				dialog.show();
			}
		}
	}

	@Override
	public void onFailureCallBack(String url) {
		pulltoRefreshView.onHeaderRefreshComplete();
		pulltoRefreshView.onFooterRefreshComplete();
		// Undoes the increment from onFooterRefresh so the same page is asked for next time; page
		// 1 is left as is.
		if (pageIndex > 1 && url.equals("http://www.travelforum.example/api/mobile/index.php?id=mini_zdm&mod=view&module=plugin")) {
			pageIndex--;
		}
	}

	@Override
	public void onStartCallBack(String url) {

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		// When has_next is not 1 no request is made, so the footer indicator must be closed here
		// directly.
		if (has_next == 1) {
			pageIndex++;
			requestDisCmt();
		} else {
			WidgetUtils.showToast(this, getString(R.string.not_next_page));
			pulltoRefreshView.onFooterRefreshComplete();
		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The page-1 branch of onSuccessCallBack then replaces the list instead of appending.
		pageIndex = 1;
		requestDisCmt();
	}

}
