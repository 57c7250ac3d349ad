/*
 * Shows one promotion's detail page: the promotion id comes from the hosting activity's intent,
 * and request() fetches the detail plus one page of comments over HTTP and fills a header view
 * placed above the comment ListView. onCreateView calls request() for page 1, and the up and down
 * arrows call it again after changing page. The fields page and has_next carry paging state
 * between clicks and responses. website, filled by a response, is what the link button opens, and
 * the reply button passes the same id to ArticleReplyActivity as promotion_id.
 */
package com.selmeria.zaltadex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ArticleReplyActivity;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.ArticleDetailsCommentAdapter;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.entity.ArticleCommentBean;
import com.selmeria.zaltadex.entity.ForumSubModuleBean;
import com.selmeria.zaltadex.entity.PreferentialDetailsBean;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.tools.HttpTools;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class PreferentialDetailsFragment extends Fragment {

	private View header;
	private BitmapUtils bitmapUtils;
	private ArticleDetailsCommentAdapter commentAdapter;
	@ViewInject(R.id.post_details_author)
	private TextView author;
	@ViewInject(R.id.post_details_dbdateline)
	private TextView dbdateline;
	@ViewInject(R.id.postdetails_webview)
	private WebView mWebview;
	@ViewInject(R.id.post_details_title)
	private TextView titleText;
	@ViewInject(R.id.article_details_comment_list)
	private ListView commentListView;
	@ViewInject(R.id.post_details_forum_name)
	private TextView forumName;

	@ViewInject(R.id.post_details_type_name)
	private TextView typeName;
	@ViewInject(R.id.post_details_ico)
	private ImageView icoImg;

	@ViewInject(R.id.postdetails_page)
	private TextView pageTextView;
	@ViewInject(R.id.include_left_title_text)
	private TextView detailsTitleText;

	@ViewInject(R.id.postdetails_up)
	private ImageView UpImg;
	@ViewInject(R.id.postdetails_down)
	private ImageView DownImg;

	private List<ArticleCommentBean> commentList;
	/**
	 * Promotion id from the intent extra "tid"; it is -1 when the extra is absent, and then
	 * onCreateView sends no request.
	 */
	private int tid;
	/**
	 * Link from the last successful response; it stays null until then, so toWebView ignores taps
	 * made before data arrives.
	 */
	private String website;
	/**
	 * 1 when the server reports a further comment page, else 0.
	 */
	private int has_next = 0;
	/**
	 * Comments per page, sent as page_size.
	 */
	private int ppp = 20;
	/**
	 * Current comment page, 1-based, sent as p.
	 */
	private int page = 1;
	private int pageNum = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_articledetails_layout,
				container, false);
		ViewUtils.inject(this, view);
		header = LayoutInflater.from(getActivity()).inflate(
				R.layout.include_postdetails_header_body_layout, null);
		// The second injection binds the fields whose views live in the separately inflated header
		// layout; the first call only reaches views inside the fragment layout.
		ViewUtils.inject(this, header);

		// The header is added before any adapter is set; request() later removes it for pages past
		// 1 and adds it back for page 1.
		commentListView.addHeaderView(header);
		detailsTitleText.setText("优惠详情");

		bitmapUtils = new BitmapUtils(getActivity(),
				SharedPreferencesString.getInstances(getActivity())
						.getStringToKey("sdPath"),
				0.1f, 1);

		DbUtils dbUtils = DbUtils.create(getActivity(), "ixvovia.db");
		dbUtils.configAllowTransaction(true);

		// 开启debug会在控制台打印sql语句
		dbUtils.configDebug(true);
		tid = getActivity().getIntent().getIntExtra("tid", -1);

		if (tid != -1) {
			if (HttpTools.isNetworkAvailable(getActivity())) {
				request();
			} else {
				BToast(getString(R.string.network_no_connection));
			}
		}
		return view;
	}
	
	
	@OnClick(R.id.include_left_title_linear_layout_on)
	public void titleOnClick(View v) {
		getActivity().finish();
	}


	@OnClick(R.id.post_details_link_linear_layout)
	public void toWebView(View v) {
		if (website != null) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), SystemWebActivity.class);
			intent.putExtra("url", website);
			startActivity(intent);
		}

	}

	@OnClick(R.id.post_details_reply_Text)
	public void toArticleReply(View v) {
		
		Intent intent = new Intent(getActivity(), ArticleReplyActivity.class);
		intent.putExtra("promotion_id", tid);
		startActivity(intent);

	}

	/**
	 * Down advances only when the last response reported has_next == 1, and gives the up arrow its
	 * active image once page reaches 2. Up steps back only from a page above 1: from page 2 it
	 * re-enables the down image, drops to page 1, greys the up image and refetches page 1.
	 */
	@OnClick({ R.id.postdetails_down, R.id.postdetails_up })
	public void setScrollViewLocation(View v) {
		if (v.getId() == R.id.postdetails_down) {
			if (has_next == 1) {
				page += 1;
				pageTextView.setText(page + "");
				request();
			}
			if (page == 2) {
				UpImg.setImageResource(R.drawable.page_up);
			}
			// has_next still holds the previous response's value here, because request() answers
			// asynchronously.
			if (has_next == 0) {
				DownImg.setImageResource(R.drawable.page_down_2);
			}
		} else {

			if (page != 1) {
				if (page > 1) {
					DownImg.setImageResource(R.drawable.page_down);
				}
				page -= 1;
				if (page == 1) {
					UpImg.setImageResource(R.drawable.page_up_2);
				}
				pageTextView.setText(page + "");
				request();
			}
		}
	}

	/**
	 * Sends a GET with query parameters id, page_size and p. Both callbacks return early once the
	 * fragment is detached, because getActivity() is then null and getString needs an attached
	 * activity.
	 */
	private void request() {
		HttpUtils httpUtils = XutilsHelp.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", tid + "");
		params.addQueryStringParameter("page_size", ppp + "");
		params.addQueryStringParameter("p", page + "");
		httpUtils.send(HttpRequest.HttpMethod.GET,
				"http://www.travelboard.example/newcomment/index.php/Api/Promotion/detail.html",
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						if (getActivity() == null) {
							return;
						}
						BToast(getString(R.string.network_no_connection));
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (getActivity() == null) {
							return;
						}
						PreferentialDetailsBean bean = JsonUtils
								.jsonToPreferentialDetails(responseInfo.result);
						// Nothing on screen changes unless DataUtils.loginIsOK accepts the
						// returned code.
						if (DataUtils.loginIsOK(bean.getRet_code())) {
							has_next = bean.getHas_next();
							if (has_next == 1) {
								DownImg.setImageResource(R.drawable.page_down);
							} else {
								DownImg.setImageResource(R.drawable.page_down_2);
							}
							// The body header sits above page 1 only, so later pages show comments
							// alone.
							if (page == 1) {
								// onCreateView already added the header; it is missing only after
								// a later page removed it.
								if (commentListView.getHeaderViewsCount() == 0) {
									commentListView.addHeaderView(header);
								}
							} else {
								commentListView.removeHeaderView(header);
							}
							website = bean.getWebsite();
							// Each text field keeps its previous value when the response leaves it
							// empty.
							if (DataUtils.isNotEmpty(bean.getFace())) {
								bitmapUtils.display(icoImg, bean.getFace());
							}
							if (DataUtils.isNotEmpty(bean.getUser())) {
								author.setText(bean.getUser());
							}
							if (DataUtils.isNotEmpty(bean.getTime_stamp())) {
								dbdateline.setText(DataUtils
										.getTimeFormat(bean.getTime_stamp()));
							}
							if (DataUtils.isNotEmpty(bean.getSubject())) {
								titleText.setText(bean.getSubject());
							}

							forumName.setVisibility(View.GONE);

							// The type line is reused for the validity range, start date to end
							// date.
							String timeStr = "有效期："
									+ bean.getStart_date() + "至"
									+ bean.getEnd_date();
							typeName.setText(timeStr);
							// The content is rendered from an HTML string rather than fetched from
							// a URL.
							mWebview.loadDataWithBaseURL(null,
									bean.getContent(), "text/html", "UTF-8",
									null);
							// An empty comment list leaves the previous page's comments on screen.
							// The adapter is created from the first non-empty list and only
							// refreshed after that, so the ListView keeps a single adapter.
							if (DataUtils.isNotEmpty(bean.getDataList())) {
								commentList = bean.getDataList();
								if (commentAdapter == null) {
									if (commentList != null
											&& commentList.size() > 0) {
										commentAdapter = new ArticleDetailsCommentAdapter(
												getActivity(), commentList,
												commentListView);
										commentListView
												.setAdapter(commentAdapter);
									}
								} else {
									commentAdapter.refreshData(commentList);
								}
							}
						}
					}
				});
	}

	/**
	 * Opens the local ixvovia.db database, finds the first ForumSubModuleBean whose fid equals the
	 * argument and returns its name; a DbException is printed and the method returns null.
	 */
	private String getTypeNameByFid(int fid) {
		String typeName = null;
		DbUtils dbUtils = DbUtils.create(getActivity(), "ixvovia.db");
		dbUtils.configAllowTransaction(true);
		dbUtils.configDebug(true);
		try {
			ForumSubModuleBean bean = dbUtils.findFirst(Selector
					.from(ForumSubModuleBean.class).where(
							WhereBuilder.b("fid", "=", fid)));
			typeName = bean.getName();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return typeName;

	}

	/**
	 * Empty messages are skipped, so nothing is shown for them.
	 */
	public void BToast(String message) {
		if (DataUtils.isNotEmpty(message)) {
			Toast.makeText(getActivity(), message, 5000).show();
		}
	}

}
