/*
 * Lets a signed-in user write a post with text, up to nine pictures, a location and tags, then
 * publish it. mSelectedImage feeds the picture grid and carries a trailing add-marker entry while
 * fewer than nine pictures are chosen; the marker is removed before the list is handed to the
 * picker or preview screens and put back when they return. Publishing compresses each picture into
 * the sdPath folder, uploads the copies one by one through UploadTask (each status callback starts
 * the next upload), then sends the post as JSON once the last upload finishes. Posts without
 * pictures go straight to sendFood.
 */
package com.selmeria.zaltadex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.ui.activity.map.LocationListActivity;
import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.caff.AmapLocation;
import com.selmeria.zaltadex.caff.RequestInterface;
import com.selmeria.zaltadex.controls.RPLinearLayout;
import com.selmeria.zaltadex.entity.NewBaseBean;
import com.selmeria.zaltadex.model.entity.SmileyBean;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.entity.request.FoodRequest;
import com.selmeria.zaltadex.utils.tools.BitmapTools;
import com.selmeria.zaltadex.utils.tools.DateUtil;
import com.selmeria.zaltadex.utils.tools.HttpTools;
import com.selmeria.zaltadex.utils.tools.V;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.SmartUtil;
import com.selmeria.zaltadex.utils.UploadTask;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.lidroid.xutils.http.RequestParams;

import de.greenrobot.event.EventBus;

import io.rong.app.photo.ChoosePictureActivity;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * 写直播界面
 */
public class WriteZhiboActivity extends BasicActivity implements
		AdapterView.OnItemClickListener, UploadTask.NoticeSuccess {

	/**
	 * 第一次的请求
	 */
	public static final int fRequset_Add = 0x001;
	/**
	 * 预览图片请求
	 */
	public static final int fRequest_Yulan = 0x002;
	/**
	 * 地点的请求
	 */
	private static final int request_location = 0x003;
	/**
	 * 标签的请求
	 */
	private static final int request_tag = 0x004;

	/**
	 * gridView
	 */
	private GridView mGridView;

	/**
	 * 表情布局
	 */
	private View biaoqingLayout;
	/**
	 * 表情按钮布局
	 */
	private LinearLayout chooseBtnLayout;
	/**
	 * 添加图片的标记
	 */
	private String addImgMark = "addImgMark";

	private TextView tv_weizhi;

	/**
	 * Filled from the location screen's result; sendFood leaves it out of the request when it
	 * equals the "not display position" text.
	 */
	private String location;// 传递的地点

	private TextView tv_tag;
	// 标签
	private String tags = "随便说";
	private String uid;

	private String uName;

	/**
	 * Holds the uploaded picture URLs, each followed by "$$"; UploadPictures(0) clears it and
	 * sendFood trims the final "$$".
	 */
	private StringBuffer sb_urls = new StringBuffer();

	public static final int SHOW_KEY = 1;// 显示键盘
	public static final int HIDE_KEY = 0;// 隐藏键盘
	/**
	 * Created on the main thread during construction, so the delayed publish task posted through
	 * it also runs on the main thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

		}

	};
	// 输入框
	private EditText mEditText;
	// 输入框的内容
	private String content;
	/** RightPartView 选择的屏幕大小发生变化 */
	private RPLinearLayout.OnResizeListener resizeListener = new RPLinearLayout.OnResizeListener() {

		@Override
		public void OnResize(int w, int h, int oldw, int oldh) {
			// A zero old size means the first layout pass, with no earlier size to compare
			// against.
			if (oldw == 0 || oldh == 0) {
				return;
			}
			// A shrinking height is treated as the soft keyboard opening, any other change as it
			// closing.
			if (h < oldh) {
				int keyHeight = oldh - h;
				handler.sendEmptyMessage(SHOW_KEY);
			} else {
				handler.sendEmptyMessage(HIDE_KEY);
			}
		}

	};

	@Override
	protected void setTitleBar() {
		mAppTitleBar.setLeftTxt(getString(R.string.cancel));
		mAppTitleBar.setRightTxt(getString(R.string.send));
		mAppTitleBar.setLeftOnClickListener(this);
		mAppTitleBar.setRightOnClickListener(this);
	}

	/**
	 * Folder, read from shared preferences, where compressed picture copies are written before
	 * upload.
	 */
	String sdFile = SharedPreferencesString.getInstances(this).getStringToKey(
			"sdPath");
	/**
	 * 利用的出来的图片的地址
	 */
	List<String> upPath = new ArrayList<String>();

	@Override
	protected View createBodyView(Bundle savedInstanceState) {
		// Both registrations are undone in onDestroy.
		EventBus.getDefault().register(this);
		UploadTask.setNoticeCallBack(this);
		View v = getView(R.layout.activity_write_zhibo);
		// 输入框
		mEditText = (EditText) V.f(v, R.id.write_zhibo_et);
		// 显示图片的gridView
		mGridView = (GridView) V.f(v, R.id.write_zhibo_gridview);
		// 位置
		tv_weizhi = (TextView) V.f(v, R.id.write_zhibo_weizhi_text);
		// 标签
		tv_tag = (TextView) V.f(v, R.id.write_zhibo_tag_text);

		V.f(v, R.id.write_zhibo_weizhi_view).setOnClickListener(this);
		V.f(v, R.id.write_zhibo_tag_view).setOnClickListener(this);

		// 图片的点击事件监听
		mGridView.setOnItemClickListener(this);
		// 底部的布局
		View footview = createBottomView(R.layout.include_write_zhibo_layout);
		// 表情布局
		biaoqingLayout = V.f(footview, R.id.write_zhibo_biaoqing_fragment);
		chooseBtnLayout = (LinearLayout) V.f(footview,
				R.id.write_zhibo_choose_biaoqing_layout);
		V.f(footview, R.id.write_zhibo_choose_biaoqing_button)
				.setOnClickListener(this);
		// 表情按钮布局设置隐藏
		chooseBtnLayout.setVisibility(View.GONE);
		// 表情布局
		biaoqingLayout.setVisibility(View.GONE);
		setDatas();
		return v;
	}

	private void setDatas() {
		uid = getUid();
		uName = getUserName();
		// The list arrives from the previous screen and is used directly as the adapter's backing
		// list, so later edits show after notifyDataSetChanged.
		mSelectedImage = (List<String>) getIntent().getSerializableExtra(
				"mSelectedImage");
		listLastAddMark();
		adapter = new CommonAdapter<String>(this, mSelectedImage,
				R.layout.gridview_zhibo_tupian) {

			@Override
			public void convert(ViewHolder holder, String s) {

				// The marker entry draws the add tile; every other entry is a path loaded as an
				// image.
				if (addImgMark.equals(s)) {
					holder.setImageResource(R.id.zhibo_gridview_img,
							R.drawable.zhibo_add);
				} else {
					holder.setImageUrl(R.id.zhibo_gridview_img, s,
							XutilsHelp.getBitmapUtils(WriteZhiboActivity.this),
							null, R.drawable.post_def);
				}

			}
		};
		mGridView.setAdapter(adapter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UploadTask.setNoticeCallBack(null);
		EventBus.getDefault().unregister(this);

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		// 地点的点击
		case R.id.write_zhibo_weizhi_view:

			jumpActivityForResult(LocationListActivity.class, null,
					request_location);

			break;
		// 标签的点击
		case R.id.write_zhibo_tag_view:

			jumpActivityForResult(ZhiboTagActivity.class, null, request_tag);

			break;
		// 发表
		case R.id.include_title_right_btn:
			if (DataUtils.isLogin(this)) {
				if (HttpTools.isNetworkAvailable(WriteZhiboActivity.this)) {
					showDialog();
					// Runs 100 ms later on the main thread; the text is read then and compression
					// finishes before the first upload starts.
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							content = mEditText.getText().toString();
							yasuoTupian();
							// When no compressed copy was saved, the post goes out without
							// pictures.
							if (upPath.size() > 0) {
								UploadPictures(0);
							} else {
								sendFood();
							}
						}
					}, 100);
				} else {
					BToast(getString(R.string.network_no_connection));
				}
			} else {
				DialogUtils.showDialog(this);
			}
			break;
		case R.id.write_zhibo_choose_biaoqing_button:
			// The emoji panel is shown and the keyboard hidden for whichever view holds focus.
			biaoqingLayout.setVisibility(View.VISIBLE);
			View focusView = getCurrentFocus();
			if (focusView != null) {
				hideSoftInput(focusView.getWindowToken());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 被选中图像的地址
	 */
	private List<String> mSelectedImage;

	private CommonAdapter adapter;

	/**
	 * 监听图片的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Either branch removes the marker first so the opened screen receives only real paths;
		// onActivityResult restores it.
		if (mSelectedImage.get(position).equals(addImgMark)) {
			listLastRemoveMark();
			Bundle bundle = new Bundle();
			bundle.putSerializable("mSelectedImage",
					(Serializable) mSelectedImage);
			bundle.putInt("activity", 2);
			jumpActivityForResult(ChoosePictureActivity.class, bundle,
					fRequset_Add);
		} else {
			listLastRemoveMark();
			Bundle bundle = new Bundle();
			bundle.putSerializable("mSelectedImage",
					(Serializable) mSelectedImage);
			bundle.putInt("activity", 4);
			bundle.putInt("pos", position);
			jumpActivityForResult(YulanTupianActivity.class, bundle,
					fRequest_Yulan);
		}
	}

	/**
	 * 获取从上一个activity传回来的数据
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result (for example leaving the screen with Back) still restores the marker
		// removed in onItemClick.
		if (data == null) {
			listLastAddMark();
			adapter.notifyDataSetChanged();
			return;
		}

		switch (requestCode) {
		// 添加照片的请求的时候
		case fRequset_Add:
		case fRequest_Yulan:
			// 预览图片回来的参数返回-1
			if (resultCode == RESULT_OK) {
				// 从页面回来的List
				List<String> data_list = (List<String>) data
						.getSerializableExtra("mSelectedImage");
				// A returned list replaces the contents in place, keeping the adapter bound to the
				// same list object.
				if (data_list != null) {
					// 先将原来所有的数据清除
					mSelectedImage.clear();
					mSelectedImage.addAll(data_list);
				}
				// 重新把标记添加在后面
				listLastAddMark();
				adapter.notifyDataSetChanged();
			}
			break;
		// 获取地点
		case request_location:
			if (resultCode == RESULT_OK) {
				location = data.getStringExtra("location");
				tv_weizhi.setText(location);
			}
			break;
		// 获取标签的点击事件
		case request_tag:
			if (resultCode == RESULT_OK) {

				// An empty tag string keeps the previous tag.
				if (DataUtils.isNotEmpty(data.getStringExtra("tag"))) {
					tags = data.getStringExtra("tag");
					tv_tag.setText(tags);
				}
			}
			break;

		}

	}

	/**
	 * 千万别去改
	 */
	private void listLastAddMark() {
		// Appends the marker only below nine entries and never twice: three pictures give four
		// entries with the marker last, nine pictures give none.
		if (mSelectedImage.size() < 9 && !mSelectedImage.contains(addImgMark)) {
			mSelectedImage.add(addImgMark);
		}
	}

	private void listLastRemoveMark() {
		if (mSelectedImage.contains(addImgMark)) {
			mSelectedImage.remove(addImgMark);
		}
	}

	private void sendFood() {
		FoodRequest request = new FoodRequest();
		request.setUser_id(uid);
		request.setUser_name(uName);
		request.setContent(content);
		request.setLatitude(String.valueOf(AmapLocation.mLatitude));
		request.setLongitude(String.valueOf(AmapLocation.mLongitude));
		// 判断没有位置信息
		if (!getString(R.string.not_display_position).equals(location)) {

			request.setLocation(location);
		}
		request.setAttachment_type(0);
		// Drops the trailing "$$": "u1$$u2$$" becomes "u1$$u2". With no pictures the buffer stays
		// empty.
		if (sb_urls.length() > 2) {
			sb_urls.delete(sb_urls.length() - 2, sb_urls.length());
		}
		request.setAttachment_urls(sb_urls.toString());
		// Tags joined with "/" are sent joined with "$$": "评酒店/晒航班" becomes "评酒店$$晒航班".
		String tag = tags.replace("/", "$$");
		request.setTags(tag);
		String json = JsonUtils.objectToJsonString(request);
		try {
			RequestParams requestParams = RequestParamsUtils.getParsms();
			requestParams.setBodyEntity(new StringEntity(json, "utf-8"));
			requestParams.setContentType("application/json");
			requestParams.addHeader("Cookie", getCookie());
			RequestInterface.requestSendFeed(requestParams, this);
		} catch (Exception e) {

		}
	}

	@Override
	public void onSuccessCallBack(TakeNotesBean bean, String url, String result) {
		super.onSuccessCallBack(bean, url, result);

		dialogDismiss();

		NewBaseBean baseBean = JsonUtils.getNewBaseBean(result);
		// 110 is the response code this screen treats as a published post; the toast differs for
		// posts with pictures.
		if (baseBean.getCode() == 110) {// 发布直播成功
			if (upPath.size() > 0) {
				BToast("发表成功,威望+5");
			} else {
				BToast("发表成功,威望+2");
			}

			Bundle bundle = new Bundle();
			// The home screen is opened with code 3 and this screen closes.
			bundle.putInt("code", 3);
			jumpActivity(HomeActivity.class, bundle);
			finish();
		} else {
			BToast("发表直播失败！");
		}
	}

	/**
	 * 异步任务的回调方法
	 */
	@Override
	public void status(String answer, Object tag) {
		// 上传成功则继续下一张,最后一张完成后发表;失败则提示
		if (answer != null) {
			// A non-null answer means the upload succeeded; when its tag matches the last index of
			// upPath the post is sent, otherwise the upload at the next position starts. A null
			// answer ends the chain with the dialog closed.
			if (tag == Integer.valueOf(upPath.size() - 1)) {
				sendFood();
			} else {
				UploadPictures(((Integer) tag).intValue() + 1);
			}

		} else {
			dialogDismiss();
			SmartUtil.BToast(this, "上传图片失败！");
		}
	}

	/**
	 * 接收表情消息
	 * 
	 * @param bean
	 */
	public void onEventMainThread(SmileyBean bean) {
		// The emoji code is inserted at the cursor, not appended.
		mEditText.getText().insert(mEditText.getSelectionStart(), bean.getCode());//光标处插入
	}

	/**
	 * 压缩的图片的方法
	 */
	private void yasuoTupian() {
		upPath.clear();
		for (int i = 0; i < mSelectedImage.size(); i++) {
			// The marker entry is skipped; each real path is scaled, compressed and saved as
			// sdFile plus the part of the path from its last "/", so "/a/b/p.jpg" becomes sdFile +
			// "/p.jpg".
			if (!mSelectedImage.get(i).equals(addImgMark)) {
				String path = mSelectedImage.get(i);
				String imgName = path.substring(path.lastIndexOf("/"),
						path.length());
				String flyPath = sdFile + imgName;
				File file = new File(flyPath);
				Bitmap sampled = BitmapTools.getimage(path);
				Bitmap compressed = BitmapTools.compressImage(sampled);
				boolean saved = BitmapTools.saveJPGE_After(compressed, file);
				if (saved) {
					upPath.add(flyPath);
				}
				// The compressed bitmap is released whether or not the save succeeded.
				if (null != compressed) {
					compressed.recycle();
				}
			}
		}

	}

	/**
	 * 上传图片的方法
	 * 
	 * @param pos
	 */
	private void UploadPictures(int pos) {
		// Position 0 starts a new publish, so URLs from an earlier attempt are cleared.
		if (pos == 0) {
			sb_urls.delete(0, sb_urls.length());
		}
		// 先默认的是图片
		long dateline = DateUtil.getDateline();
		String filepath = upPath.get(pos);
		// The remote path and the URL added to sb_urls are built from the same dateline value, so
		// the posted URL points at the uploaded file. The position in the name keeps uploads within
		// the same dateline unit apart.
		String imgName = dateline + "_" + pos + ".jpg";
		String url = "/ixvovia-app/" + getUid() + "/" + imgName;
		sb_urls.append("http://app.forum.example");
		sb_urls.append("/ixvovia-app/");
		sb_urls.append(getUid());
		sb_urls.append("/");
		sb_urls.append(imgName);
		sb_urls.append("$$");
		new UploadTask(pos, url).execute(filepath);
	}
}
