/*
 * Shows the detail page for one discount entry passed as the serialized "disinfo" extra, with an
 * optional "diqu" list used to turn its region ids into names. onCreate fills every view from that
 * entry, styles label and value pairs with setTextViewByColor, and uses the end time to decide
 * whether the bottom button opens the entry's url. It then asks the server for details, whose
 * response sets clicked_zhide; that value gates the zhide and buzhide buttons, and their responses
 * raise the local counters. Tapping the comment count starts DisCommentActivity for a result
 * carrying the new dpcount. Closing posts the entry on the default EventBus before finishing.
 */
package com.selmeria.zaltadex;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.caff.RequestInterface;
import com.selmeria.zaltadex.entity.FlyHuiModel;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.entity.TypeAll;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.utils.tools.DataTools;
import com.selmeria.zaltadex.utils.tools.DateUtil;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 飞惠详细信息界面
 */
@ContentView(R.layout.dis_info_activity)
public class DisInfoActivity extends BaseActivity implements IOAuthCallBack {
	// 头部控件
	@ViewInject(R.id.dis_info_back)
	private View backView;
	@ViewInject(R.id.dis_info_countnum)
	private TextView commentCountView;
	@ViewInject(R.id.dis_info_zan)
	private TextView zanView;
	@ViewInject(R.id.dis_info_no_zan)
	private TextView noZanView;
	// 主信息控件
	@ViewInject(R.id.dis_info_head_img)
	private ImageView picImg;
	@ViewInject(R.id.dis_info_title)
	private TextView titleView;
	@ViewInject(R.id.dis_info_recommend)
	private TextView recommendView;
	@ViewInject(R.id.dis_info_time)
	private TextView timeView;
	@ViewInject(R.id.dis_info_through)
	private TextView throughView;
	@ViewInject(R.id.dis_info_collection)
	private TextView collectionView;
	@ViewInject(R.id.dis_info_comment)
	private TextView commentView;
	@ViewInject(R.id.disinfo_time)
	private TextView huodongTimeView;
	@ViewInject(R.id.disinfo_type)
	private TextView typeView;
	@ViewInject(R.id.dis_type)
	private TextView youhuiType;
	@ViewInject(R.id.dis_area)
	private TextView diquView;
	@ViewInject(R.id.dis_area_name)
	private TextView diquName;
	@ViewInject(R.id.dis_des)
	private TextView youhuiMiaoShuView;
	@ViewInject(R.id.dis_info_bottom_btn)
	private TextView bottomBtnView;

	/**
	 * Entry from the intent; its counters are changed in place here, and this same object is
	 * posted to EventBus on close.
	 */
	private FlyHuiModel.DisList disinfo;

	/**
	 * Label prefixes drawn in the left style before each value; the tab characters pad the
	 * two-character labels to line up with the four-character ones.
	 */
	private String huodongshijian = "活动时间：";
	private String fenlei = "分\t\t\t\t类：";
	private String youhuileixing = "优惠类型：";
	private String diqu = "地\t\t\t\t区：";
	private String youhuimiaoshu = "优惠描述：";
	/**
	 * Read once in onCreate and sent with every zhide and buzhide request.
	 */
	private String formhash;
	/**
	 * Null until the details response arrives, so zhide and buzhide taps do nothing before then;
	 * "0" allows a request, and any other value shows the reminder toast.
	 */
	private String clicked_zhide;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		formhash = SharedPreferencesString.getInstances(this).getStringToKey("formhash");

		disinfo = (FlyHuiModel.DisList) this.getIntent().getSerializableExtra("disinfo");
		List<TypeAll> diquList = (List<TypeAll>) this.getIntent().getSerializableExtra("diqu");
		// 加载控件
		DataUtils.isNotPictureGetCache(this, picImg, disinfo.getPic(), XutilsHelp.getBitmapUtils(this), null, R.drawable.post_def);
		commentCountView.setText("评论 (" + disinfo.getDpcount() + ")");
		zanView.setText(disinfo.getZhide());
		noZanView.setText(disinfo.getBuzhide());
		titleView.setText(disinfo.getTitle());
		recommendView.setText("推荐人：" + disinfo.getTuijian());
		timeView.setText(DataUtils.getTimeFormatToBiaozhun(disinfo.getDateline()));
		throughView.setText("浏览：" + disinfo.getView());
		collectionView.setText("收藏：" + disinfo.getShoucangshu());
		commentView.setText("评论：" + disinfo.getDpcount());
		// Begin and end times are each formatted as yyyy/MM/dd and joined with a dash.
		String huodongTime = DataUtils.getTimeFormat(disinfo.getBegintime(), "yyyy/MM/dd") + " - " + DataUtils.getTimeFormat(disinfo.getEndtime(), "yyyy/MM/dd");
		setTextViewByColor(huodongTimeView, huodongshijian, huodongTime);
		setTextViewByColor(typeView, fenlei, disinfo.getCate_name());
		setTextViewByColor(youhuiType, youhuileixing, disinfo.getShangjianame());
		StringBuffer sb = new StringBuffer();

		// 如果没有地区就是全国
		if (disinfo.getDiqu() != null) {
			// diqu holds comma-separated region ids matched against each TypeAll id as a string;
			// e.g. "3,7" with ids 3 and 7 in diquList gives both names in id order, each followed
			// by two spaces.
			String[] diquArray = disinfo.getDiqu().split(",");
			if (diquArray != null && diquArray.length > 0) {
				for (int i = 0; i < diquArray.length; i++) {
					if (diquList != null) {
						for (TypeAll di : diquList) {
							if (diquArray[i].equals(String.valueOf(di.getId()))) {
								sb.append(di.getTypeName());
								sb.append("  ");
							}
						}
					}
				}
			}
		}
		String diquValue = sb.toString();

		// No match, a null diqu or a missing diquList all leave the builder empty and fall back to
		// this label.
		if (diquValue.length() == 0) {
			diquValue = "不限";
		}
		// The region label and the names go into separate views, so setTextViewByColor is not used
		// for them.
		diquView.setText(diqu);
		diquName.setText(diquValue);
		setTextViewByColor(youhuiMiaoShuView, youhuimiaoshu, disinfo.getInfo());

		// 底部按钮点击事件判断
		if (DateUtil.getDateline() / 1000 > DataTools.getInteger(disinfo.getEndtime())) {
			bottomBtnView.setText(getString(R.string.disinfo_yiguoqi));
			bottomBtnView.setBackgroundColor(getResources().getColor(R.color.gray));
			// The tag records whether the button may open the url; onActionClick reads it back as
			// a Boolean.
			bottomBtnView.setTag(false);
		} else {
			int secondsLeft = (int) (DataTools.getInteger(disinfo.getEndtime()) - DateUtil.getDateline() / 1000);
			// Whole days and leftover hours, e.g. 200000 seconds gives 2 days (172800) with 27200
			// left, which is 7 hours, shown as 02天07小时.
			String timeLeft = String.format("%02d天%02d小时", secondsLeft / 86400, secondsLeft % 86400 / 3600);
			bottomBtnView.setText("立即参加(" + timeLeft + ")");
			bottomBtnView.setBackgroundColor(getResources().getColor(R.color.yellow));
			bottomBtnView.setTag(true);
		}

		// Sent after the views are filled; its response only sets clicked_zhide.
		requestFlyHuiDetails();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result with data counts, and a missing dpcount extra leaves the counter
		// unchanged.
		if (resultCode == RESULT_OK && data != null) {
			String dpcount = data.getStringExtra("dpcount");
			if (dpcount != null) {
				disinfo.setDpcount(dpcount);
				commentCountView.setText("评论 (" + dpcount + ")");
			}
		}
	}

	@Override
	public void onBackPressed() {
		closePage();

	}

	private void closePage() {
		// EventBus delivers the entry, with its changed counts, to any subscriber for
		// FlyHuiModel.DisList before this screen finishes.
		EventBus.getDefault().post(disinfo);
		finish();
	}

	@OnClick({ R.id.dis_info_back, R.id.dis_info_countnum, R.id.dis_info_zan, R.id.dis_info_no_zan, R.id.dis_info_bottom_btn })
	public void onActionClick(View v) {
		switch (v.getId()) {
		case R.id.dis_info_back:
			closePage();
			break;
		case R.id.dis_info_countnum:
			Bundle bundle = new Bundle();
			bundle.putSerializable("disinfo", disinfo);
			// Request code 0; the returned dpcount is handled in onActivityResult.
			jumpActivityForResult(DisCommentActivity.class, bundle, 0);
			break;
		case R.id.dis_info_zan:
			if (clicked_zhide != null) {
				if (clicked_zhide.equals("0")) {
					requestFlyHuiZhide();
				} else {
					BToast(getString(R.string.disinfo_zan_remind));
				}

			}
			break;
		case R.id.dis_info_no_zan:
			if (clicked_zhide != null) {
				if (clicked_zhide.equals("0")) {
					requestFlyHuiBuzhide();
				} else {
					BToast(getString(R.string.disinfo_zan_remind));
				}
			}
			break;
		case R.id.dis_info_bottom_btn:
			// Tag set in onCreate, false for expired entries, so a tap then does nothing.
			if ((Boolean) bottomBtnView.getTag()) {
				Bundle wbundle = new Bundle();
				wbundle.putString("url", disinfo.getUrl());
				jumpActivity(SystemWebActivity.class, wbundle);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Applies the left style to the title's characters and the right style to the rest; e.g. a
	 * title of 5 characters spans 0 to 5, and the content starts at 5.
	 */
	private void setTextViewByColor(TextView tv, String title, String content) {
		SpannableString styledText = new SpannableString(title + content);
		styledText.setSpan(new TextAppearanceSpan(this, R.style.dis_info_left_text_stytle), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(new TextAppearanceSpan(this, R.style.dis_info_right_text_stytle), title.length(), title.length() + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(styledText, TextView.BufferType.SPANNABLE);
	}

	public void requestFlyHuiDetails() {
		RequestParams params = RequestParamsUtils.getParsms();
		params.addQueryStringParameter("sid", disinfo.getId());
		RequestInterface.requestFlyHuiDetails(params, this);
	}

	/**
	 * Sends sid with formhash; the reply is handled in the zhide branch of onSuccessCallBack.
	 */
	public void requestFlyHuiZhide() {
		RequestParams params = RequestParamsUtils.getParsms();
		params.addQueryStringParameter("sid", disinfo.getId());
		params.addQueryStringParameter("formhash", formhash);
		RequestInterface.requestFlyHuiZhide(params, this);

	}

	public void requestFlyHuiBuzhide() {
		RequestParams params = RequestParamsUtils.getParsms();
		params.addQueryStringParameter("sid", disinfo.getId());
		params.addQueryStringParameter("formhash", formhash);
		RequestInterface.requestFlyHuiBuzhide(params, this);
	}

	@Override
	public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url, String result) {
		// The three responses are told apart only by their request URL.
		if (url.equals("http://www.travelforum.example/api/mobile/index.php?module=plugin&id=mini_zdm&mod=view")) {
			FlyHuiModel model = JsonUtils.getFlyHuiModel(result);
			clicked_zhide = model.getClicked_zhide();
		} else if (url.equals("http://www.travelforum.example/source/plugin/mobile/mobile.php?id=mini_zdm&mod=zhide&module=plugin")) {
			Log.e("FLogcat", result);
			// The raw result is compared with the quoted JSON string "0". Any other reply counts
			// as accepted and raises the local zhide count by one instead of reloading it.
			if (!result.equals("\"0\"")) {
				disinfo.setZhide(String.valueOf(DataTools.getInteger(disinfo.getZhide()) + 1));
				zanView.setText(disinfo.getZhide());
			} else {
				BToast(getString(R.string.disinfo_zan_remind));
			}

		} else if (url.equals("http://www.travelforum.example/source/plugin/mobile/mobile.php?id=mini_zdm&mod=buzhide&module=plugin")) {
			Log.e("FLogcat", result);
			// Same rule as the zhide branch, applied to buzhide and noZanView.
			if (!result.equals("\"0\"")) {
				disinfo.setBuzhide(String.valueOf(DataTools.getInteger(disinfo.getBuzhide()) + 1));
				noZanView.setText(disinfo.getBuzhide());
			} else {
				BToast(getString(R.string.disinfo_zan_remind));
			}
		}
	}

	@Override
	public void onFailureCallBack(String url) {

	}

	@Override
	public void onStartCallBack(String url) {

	}

}
