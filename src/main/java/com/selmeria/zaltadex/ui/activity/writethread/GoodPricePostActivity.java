/*
 * Runs the screen for composing a good-price deal post: a product link, title, price, price
 * description and platform, up to five product pictures in the first grid, and a recommendation
 * reason whose pictures and videos sit in the second grid. The two TuwenInfo lists are the shared
 * state, and the grids, uploadImage, buildGoodsBean, the draft code and the send path all read or
 * change them in place. A link, typed or found on the clipboard, can be fetched into
 * goodPriceUrlBean to fill the fields. Pictures upload in the background, and newUploadProgress
 * recounts their states into the counters that sendPost checks. A 60-second timer saves drafts
 * while isSave is true. New posts go on to ForumChooseActivity with a built request, while edits
 * are sent straight through ThreadPostManager.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.ItemAddListener;
import com.selmeria.zaltadex.callback.DataCallback;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.constant.IntentBundleKey;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.ThreadDraftDataManager;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.manager.UploadImgManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.GoodPricePostBean;
import com.selmeria.zaltadex.model.GoodPriceUrlBean;
import com.selmeria.zaltadex.model.GoodsMallBean;
import com.selmeria.zaltadex.model.ImageTextBean;
import com.selmeria.zaltadex.model.PostThreadRequestBean;
import com.selmeria.zaltadex.model.ResultBaseBean;
import com.selmeria.zaltadex.model.TemplatePostBean;
import com.selmeria.zaltadex.model.ThreadEditResultBean;
import com.selmeria.zaltadex.model.entity.AidsBean;
import com.selmeria.zaltadex.model.entity.ChoosePlateBean;
import com.selmeria.zaltadex.model.entity.CloseEvent;
import com.selmeria.zaltadex.model.entity.ThreadDetailsBean;
import com.selmeria.zaltadex.model.entity.UpyunImageInfo;
import com.selmeria.zaltadex.model.loca.DataBean;
import com.selmeria.zaltadex.model.loca.SegmentedStringMode;
import com.selmeria.zaltadex.model.loca.ThreadListDraftBean;
import com.selmeria.zaltadex.model.loca.TuwenInfo;
import com.selmeria.zaltadex.model.loca.UploadAttachInfo;
import com.selmeria.zaltadex.model.loca.UploadImgInfo;
import com.selmeria.zaltadex.ui.activity.user.MyThreadActivity;
import com.selmeria.zaltadex.ui.controls.XCFlowLayout;
import com.selmeria.zaltadex.ui.dialog.GoodPirceTipsDialog;
import com.selmeria.zaltadex.ui.dialog.GoodPriceInfoDialog;
import com.selmeria.zaltadex.ui.view.TouchGridView;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.NumberFormatUtil;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.TaskUtil;
import com.selmeria.zaltadex.utils.ThreadEditUtils;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.DateUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The board ids, draft ids, hotel fields and upload helpers such as upLoadTXVideo and
 * getAttachment come from BasePostActivity; this class fills and reads them but does not declare
 * them.
 */
public class GoodPricePostActivity extends BasePostActivity {
    /**
     * Request code for TemplateItemEditActivity; onActivityResult uses its returned TableInfo to
     * replace both the reason text and tuwenInfoList2.
     */
    private static final int REQUESTCODE_ITEM_EDIT = 100;

    @BindView(R.id.toolbar_left)
    RelativeLayout toolbarLeft;
    @BindView(R.id.title)
    TextView title;

    /**
     * Passed by both grids when they open ImageTextListEditActivity on a tapped picture.
     */
    private static final int REQUESTCODE_EDIT_IMAGE = 6;
    /**
     * Request code for the price-description editor; the "IMG_TEXT" extra it returns is copied
     * into edGoodPriceInfo.
     */
    private static final int REQUESTCODE_EDIT_TEXT = 31;
    private static final int REQUEST_DELETE_VIDEO = 7;
    @BindView(R.id.write_major_send)
    TextView writeMajorSend;
    @BindView(R.id.write_major_menu_layout)
    LinearLayout writeMajorMenuLayout;
    @BindView(R.id.auto_save_layout)
    LinearLayout autoSaveLayout;
    @BindView(R.id.upload_img_layout)
    LinearLayout uploadImgLayout;
    @BindView(R.id.upload_img_text)
    TextView uploadImgText;
    @BindView(R.id.root_view)
    View rootView;
    /**
     * Controls the platform chooser sheet and is created in onCreate from bottomSheet; both
     * switchBottomSheet overloads do nothing while it is null.
     */
    BottomSheetBehavior<View> behavior;
    @BindView(R.id.touchGridView1)
    TouchGridView touchGridView1;
    @BindView(R.id.touchGridView2)
    TouchGridView touchGridView2;
    @BindView(R.id.ed_good_title)
    EditText edGoodTitle;
    @BindView(R.id.iv_clear_url)
    ImageView ivClearUrl;
    @BindView(R.id.tv_good_reason)
    TextView tvGoodReason;
    @BindView(R.id.bottom_sheet)
    View bottomSheet;
    @BindView(R.id.bottom_sheet_eidt)
    EditText bottomSheetEidt;
    @BindView(R.id.view_history_flowlayout)
    XCFlowLayout xcFlowLayout;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    @BindView(R.id.iv_tpis)
    ImageView ivTpis;
    @BindView(R.id.ed_good_url)
    EditText edGoodUrl;
    @BindView(R.id.tv_get_url)
    TextView tvGetUrl;
    @BindView(R.id.tv_business)
    TextView tvBusiness;
    @BindView(R.id.ll_good_business)
    LinearLayout llGoodBusiness;
    @BindView(R.id.ed_good_price)
    EditText edGoodPrice;
    @BindView(R.id.ed_good_price_info)
    TextView edGoodPriceInfo;

    /**
     * Image-only totals across both grids, rebuilt from scratch by every newUploadProgress call;
     * even when the bar shows video counts these stay image counts, and sendPost uses them to tell
     * pending uploads (success + error < all) from failed ones.
     */
    public int allCount = 0;
    public int successCount = 0;
    public int errorCount = 0;

    /**
     * Product pictures for touchGridView1, capped at five entries by the add listener and by jump;
     * type 1 is an image and type 3 a video, and image status 2 means uploaded while 3 means
     * failed.
     */
    protected List<TuwenInfo> tuwenInfoList1 = new ArrayList<>();
    /**
     * Reason blocks for touchGridView2, filled by the item editor result, by a local draft's
     * tuwenList, or by the media parsed out of a thread being edited.
     */
    protected List<TuwenInfo> tuwenInfoList2 = new ArrayList<>();
    /**
     * Upload jobs keyed by local path, and also stored in drafts; each job's time is the number of
     * grid entries that share its path, which uploadImage recounts and removeUploadInfo
     * decrements.
     */
    List<UploadImgInfo> needUploadImageInfo = new ArrayList<>();
    /**
     * 是否是编辑
     */
    protected boolean isEditModel = false;


    /**
     * Draft id used by save and deleteDraft and sent to the board chooser as "DraftInfoID"; a new
     * post uses the creation time, while initDraftData replaces it with the opened draft's id.
     */
    protected long timeID = System.currentTimeMillis();
    /**
     * Clipboard text last sent to getUrlData, so the clipboard lookup does not fetch the same text
     * again.
     */
    private String copyData = "";
    /**
     * Read from the launching intent in getPlateInfo and forwarded unchanged to
     * ForumChooseActivity.
     */
    private boolean isPlate = false;
    /**
     * Goods details from a link fetch or from a restored draft or thread. It is set back to null
     * when a fetch fails or its result is declined, so buildGoodsBean then uses only what the user
     * typed.
     */
    GoodPriceUrlBean goodPriceUrlBean;
    /**
     * True while the tips dialog is open; a clipboard fetch that returns during that time shows no
     * dialog.
     */
    boolean isShowTips = false;

    /**
     * Single click handler for every bound view; each case is chosen by view id, and the reason
     * label and its container open the same editor.
     */
    @OnClick({R.id.toolbar_left, R.id.tv_good_reason, R.id.iv_clear_url, R.id.write_major_send,
            R.id.item_good_reason, R.id.bottom_sheet, R.id.tv_get_url, R.id.ll_good_business, R.id.iv_tpis,R.id.write_major_menu_layout,R.id.ed_good_price_info})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left:
                onBackPressed();
                break;
            // Hands the reason text and the reason grid's list to the item editor in a TableInfo,
            // and onActivityResult puts the edited result back under REQUESTCODE_ITEM_EDIT.
            case R.id.tv_good_reason://推荐理由
            case R.id.item_good_reason://推荐理由
                try {
                    TemplatePostBean.TableInfo tableInfo = new TemplatePostBean.TableInfo();
                    tableInfo.setTips(getString(R.string.good_post_tips1));
                    tableInfo.setTitle("推荐理由");
                    tableInfo.setContent(getGoodReason());
                    tableInfo.setTableInfos(tuwenInfoList2);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("bundle_item_info", tableInfo);
                    mBundle.putBoolean("whether", false);
                    mBundle.putBoolean("status", false);
                    jumpActivityForResult(TemplateItemEditActivity.class, mBundle, REQUESTCODE_ITEM_EDIT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_clear_url:
                edGoodUrl.setText("");
                break;
            // isShowTips is set before the dialog is created and cleared by its dismiss listener,
            // which keeps a clipboard result dialog from stacking on top of it.
            case R.id.iv_tpis:
                MobclickAgent.onEvent(this, "post_banner_click");
                isShowTips = true;
                GoodPirceTipsDialog.Builder builder = new GoodPirceTipsDialog.Builder(this);
                builder.setDismissListener(() -> isShowTips = false);
                builder.create().show();
                break;
            // Tapping outside the sheet throws away what was typed; the sheet is hidden 600 ms
            // after the keyboard hide request rather than at once.
            case R.id.bottom_sheet:
                hideSoftInput(bottomSheetEidt.getWindowToken());
                bottomSheetEidt.getText().clear();
                bottomSheetEidt.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchBottomSheet(false);
                    }
                }, 600);
                break;
            case R.id.ll_good_business:
                MobclickAgent.onEvent(this, "post_platform_add");
                switchBottomSheet(true);
                break;
            // A manual fetch needs a non-empty link starting with "http", which also accepts
            // "https"; passing false makes getUrlData show progress on the button and a toast on
            // failure.
            case R.id.tv_get_url:
                MobclickAgent.onEvent(this, "post_goods_get");
                String goodUrl = getEditGoodUrl();
                if (TextUtils.isEmpty(goodUrl)) {
                    ToastUtils.showToast("请输入商品链接地址");
                    return;
                }
                if (!goodUrl.startsWith("http")) {
                    ToastUtils.showToast("请输入正确链接地址");
                    return;
                }
                getUrlData(goodUrl,false);
                break;
            // The send button and the menu bar both go through sendPost, so both get the same
            // validation and upload checks.
            case R.id.write_major_send:
            case R.id.write_major_menu_layout:
                sendPost();
                break;
            // Opens the plain text editor with the current price description and a length of 50;
            // the result comes back under REQUESTCODE_EDIT_TEXT.
            case R.id.ed_good_price_info:
                Bundle imgTextBundle = new Bundle();
                imgTextBundle.putString("IMG_TEXT", this.getGoodPriceInfo());
                imgTextBundle.putInt("length", 50);
                imgTextBundle.putString("title_text","价格描述");
                imgTextBundle.putString("hint_text", getString(R.string.good_post_tips));
                jumpActivityForResult(EditMajorThreadImgTextActivity.class, imgTextBundle, REQUESTCODE_EDIT_TEXT);
                break;
        }
    }

    /**
     * Auto-save test: true only when link, title, price and price description are all non-empty,
     * with pictures not needed. It shares its name with the isSave field, which switches the timer
     * on and off instead.
     */
    final boolean isSave() {
        if (TextUtils.isEmpty(getEditGoodUrl())) {
            return false;
        }
        if (TextUtils.isEmpty(getGoodTitle())) {
            return false;
        }
        if (TextUtils.isEmpty(getGoodPrice())) {
            return false;
        } else if (TextUtils.isEmpty(getGoodPriceInfo())) {
            return false;
        }

        return true;
    }

    /**
     * True as soon as any one of the four text fields or either grid has content, unlike isSave(),
     * which needs all four fields; onBackPressed uses it to decide whether to offer the draft
     * dialog.
     */
    private boolean isBackTip() {
        if (!TextUtils.isEmpty(getEditGoodUrl())) {
            return true;
        }
        if (!TextUtils.isEmpty(getGoodTitle())) {
            return true;
        }
        if (!TextUtils.isEmpty(getGoodPrice())) {
            return true;
        }
        if (!TextUtils.isEmpty(getGoodPriceInfo())) {
            return true;
        }
        if (tuwenInfoList1 != null && tuwenInfoList1.size() > 0) {
            return true;
        }
        if (tuwenInfoList2 != null && tuwenInfoList2.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Writes a type-9 draft under timeID. Product pictures are kept only as the goods pic1 to pic5
     * fields inside spareText, and buildGoodsBean includes only status-2 entries there, so
     * pictures still uploading survive only through the stored upload job list.
     */
    final void save() {
        ThreadListDraftBean.ThreadDraftBean draftBean = new ThreadListDraftBean.ThreadDraftBean();
        draftBean.setType(9);
        draftBean.setUid(UserManager.getUserInfo().getMember_uid());

        // The reason blocks are attached only when the reason grid has entries; otherwise
        // tuwenList is left unset on the new bean.
        if (tuwenInfoList2 != null && !tuwenInfoList2.isEmpty()) {
            StringBuilder builder1 = new StringBuilder();
            for (TuwenInfo info : tuwenInfoList2) {
                if (!TextUtils.isEmpty(info.getText())) {
                    builder1.append(info.getText());
                }
            }
            draftBean.setTuwenList(tuwenInfoList2);
        }
        draftBean.setContent(getGoodReason());
        draftBean.setSubject(getGoodTitle());
        draftBean.setTitle(getGoodTitle());
        draftBean.setTime(DateUtil.getDateline());
        draftBean.setUploadImgInfoList(needUploadImageInfo);
        draftBean.setId(timeID);
        draftBean.setTypeid(draftTypeid);
        draftBean.setSubtypeid(draftSubtypeId);
        draftBean.setPid(draftPid);
        draftBean.setFid(draftFid);
        draftBean.setTid(draftTid);
        draftBean.setDefaultFid(draftDefaultFid);
        draftBean.setUpload(true);
        draftBean.setHotelType(hotelType);
        // The goods bean is written with fastjson and read back with Gson in initDraftData, so its
        // property names have to map the same way in both libraries.
        draftBean.setSpareText(JSON.toJSONString(buildGoodsBean()));
        ThreadDraftDataManager.getInstance().saveThreadDraft(draftBean);
    }

    /**
     * Queues every picture in both grids that has no finished upload yet and starts videos that
     * have none. Afterwards each job's time equals the number of entries using its path: two
     * entries sharing a queued path set it to 2, and deleting one of them through removeUploadInfo
     * brings it back to 1.
     */
    public void uploadImage() {
        // Resets every reference count before both loops add them up again from the current lists.
        for (UploadImgInfo info : needUploadImageInfo) {
            info.setTime(0);
        }
        // Becomes true only when this call starts at least one video upload, and it decides
        // whether the progress bar shows video counts.
        boolean isVideoUpload = false;
        for (int i = 0; i < tuwenInfoList1.size(); i++) {
            if (tuwenInfoList1.get(i).getType() == 1) {

                boolean isHave = false;
                for (int j = 0; j < needUploadImageInfo.size(); j++) {
                    // A queued job for the same local path is reused and its count goes up, so the
                    // same file is not queued twice.
                    if (TextUtils.equals(tuwenInfoList1.get(i).getImgPath(), needUploadImageInfo.get(j).getLocaPath())) {
                        isHave = true;
                        needUploadImageInfo.get(j).setTime(needUploadImageInfo.get(j).getTime() + 1);
                    }
                }
                // Entries already uploaded, restored goods pictures with the "su" marker among
                // them, are not sent again.
                if (tuwenInfoList1.get(i).getImgStatus() == 2 && !TextUtils.isEmpty(tuwenInfoList1.get(i).getUploadWebUrl())) {
                    isHave = true;
                }

                // When editing a thread, or a draft of a posted thread, a picture with a server
                // image id already exists on the server.
                if (isEditModel || !TextUtils.isEmpty(draftTid)) {
                    if (!TextUtils.isEmpty(tuwenInfoList1.get(i).getImageId())) {
                        isHave = true;
                    }
                }

                if (!isHave) {
                    TuwenInfo tuwenInfo = tuwenInfoList1.get(i);
                    // The callback keeps a reference to this TuwenInfo object and updates it in
                    // place, so the grid shows the new status without searching the list again.
                    UploadImgInfo imgInfo = new UploadImgInfo(tuwenInfoList1.get(i).getImgPath(), "/forum/" + getAttachment());
                    imgInfo.uploadThread();
                    imgInfo.setNeedCompress(true);
                    imgInfo.setiUploadStatus(info -> {
                        String infoStr = info.getInfo();
                        // The upload reply JSON holds the stored image path, which becomes
                        // webPath; buildGoodsBean later takes the product picture names from
                        // webPath.
                        if (!TextUtils.isEmpty(infoStr)) {
                            UpyunImageInfo imageInfo = JSON.parseObject(infoStr, UpyunImageInfo.class);
                            tuwenInfo.setWebPath(imageInfo.getImagePath());
                        }
                        tuwenInfo.setUploadWebUrl(info.getWebPath());
                        tuwenInfo.setImgStatus(info.getStatus());
                        // View refresh and recount are posted to the UI thread because the upload
                        // callback itself touches only data.
                        TaskUtil.postOnUiThread(() -> {
                            this.touchGridView1.notifyDataSetChanged();
                            newUploadProgress(false);
                        });
                    });
                    needUploadImageInfo.add(imgInfo);
                }
            } else if (tuwenInfoList1.get(i).getType() == 3) {
                // A video is started only when it is neither finished (2) nor marked 1 and has no
                // vids yet.
                if (tuwenInfoList1.get(i).getImgStatus() != 2 && tuwenInfoList1.get(i).getImgStatus() != 1) {
                    if (TextUtils.isEmpty(tuwenInfoList1.get(i).getVideoInfo().getVids())) {
                        upLoadTXVideo(tuwenInfoList1.get(i));
                        isVideoUpload = true;
                    }
                }
            }
        }
        for (int i = 0; i < tuwenInfoList2.size(); i++) {
            if (tuwenInfoList2.get(i).getType() == 1) {

                boolean isHave = false;
                for (int j = 0; j < needUploadImageInfo.size(); j++) {
                    if (TextUtils.equals(tuwenInfoList2.get(i).getImgPath(), needUploadImageInfo.get(j).getLocaPath())) {
                        isHave = true;
                        needUploadImageInfo.get(j).setTime(needUploadImageInfo.get(j).getTime() + 1);
                    }
                }
                if (tuwenInfoList2.get(i).getImgStatus() == 2 && !TextUtils.isEmpty(tuwenInfoList2.get(i).getUploadWebUrl())) {
                    isHave = true;
                }

                if (isEditModel || !TextUtils.isEmpty(draftTid)) {
                    if (!TextUtils.isEmpty(tuwenInfoList2.get(i).getImageId())) {
                        isHave = true;
                    }
                }

                if (!isHave) {
                    TuwenInfo tuwenInfo = tuwenInfoList2.get(i);
                    UploadImgInfo imgInfo = new UploadImgInfo(tuwenInfoList2.get(i).getImgPath(), "/forum/" + getAttachment());
                    imgInfo.uploadThread();
                    imgInfo.setNeedCompress(true);
                    imgInfo.setiUploadStatus(info -> {
                        String infoStr = info.getInfo();
                        if (!TextUtils.isEmpty(infoStr)) {
                            UpyunImageInfo imageInfo = JSON.parseObject(infoStr, UpyunImageInfo.class);
                            tuwenInfo.setWebPath(imageInfo.getImagePath());
                        }
                        tuwenInfo.setUploadWebUrl(info.getWebPath());
                        tuwenInfo.setImgStatus(info.getStatus());
                        TaskUtil.postOnUiThread(() -> {
                            this.touchGridView2.notifyDataSetChanged();
                            newUploadProgress(false);
                        });
                    });
                    needUploadImageInfo.add(imgInfo);
                }
            } else if (tuwenInfoList2.get(i).getType() == 3) {
                if (tuwenInfoList2.get(i).getImgStatus() != 2 && tuwenInfoList2.get(i).getImgStatus() != 1) {
                    if (TextUtils.isEmpty(tuwenInfoList2.get(i).getVideoInfo().getVids())) {
                        upLoadTXVideo(tuwenInfoList2.get(i));
                        isVideoUpload = true;
                    }
                }
            }
        }
        // Hands the whole job list to the upload manager only when there is at least one job.
        if (needUploadImageInfo.size() > 0) {
            UploadImgManager.getInstance().execute(needUploadImageInfo);
        }

        newUploadProgress(isVideoUpload);
    }

    /**
     * Recounts states over both grids, with images and videos counted apart. Example: three images
     * (two done, one failed) and one pending video give uploadProgress(false, 3, 2, 1) when called
     * with false, and uploadProgress(true, 1, 0, 0) when called with true.
     */
    private void newUploadProgress(boolean isVideoUpload) {
        allCount = 0;
        successCount = 0;
        errorCount = 0;

        int videoAllCount = 0;
        int videoSuccessCount = 0;
        int videoErrorCount = 0;
        if (tuwenInfoList1 != null) {
            for (TuwenInfo tuwenInfo : tuwenInfoList1) {
                if (tuwenInfo.getType() == 1) {
                    allCount++;
                    if (tuwenInfo.getImgStatus() == 2) {
                        successCount++;
                    } else if (tuwenInfo.getImgStatus() == 3) {
                        errorCount++;
                    }
                } else if (tuwenInfo.getType() == 3) {
                    videoAllCount++;
                    if (tuwenInfo.getImgStatus() == 2) {
                        videoSuccessCount++;
                    } else if (tuwenInfo.getImgStatus() == 3) {
                        videoErrorCount++;
                    }
                }
            }
        }
        if (tuwenInfoList2 != null) {
            for (TuwenInfo tuwenInfo : tuwenInfoList2) {
                if (tuwenInfo.getType() == 1) {
                    allCount++;
                    if (tuwenInfo.getImgStatus() == 2) {
                        successCount++;
                    } else if (tuwenInfo.getImgStatus() == 3) {
                        errorCount++;
                    }
                } else if (tuwenInfo.getType() == 3) {
                    videoAllCount++;
                    if (tuwenInfo.getImgStatus() == 2) {
                        videoSuccessCount++;
                    } else if (tuwenInfo.getImgStatus() == 3) {
                        videoErrorCount++;
                    }
                }
            }
        }
        // Image counts are shown unless there is a video and the caller reports a video upload.
        if (videoAllCount == 0) {
            uploadProgress(false, allCount, successCount, errorCount);
        } else if (isVideoUpload) {
            uploadProgress(true, videoAllCount, videoSuccessCount, videoErrorCount);
        } else {
            uploadProgress(false, allCount, successCount, errorCount);
        }
    }

    /**
     * Switches the bar to video counts when the base class reports a finished video upload.
     */
    @Override
    protected void upVideoComplete() {
        newUploadProgress(true);
    }

    /**
     * Chooses one of three bar states. With all 4 of 4 done it shows success and hides after 2 s;
     * with 2 done and 1 failed of 4 it shows progress 2/4; with 3 done and 1 failed it shows the
     * failure text with a tappable retry.
     */
    public void uploadProgress(boolean isVideoUpload, int allCount, int successCount, int errorCount) {
        String typeText = isVideoUpload ? "视频" : "图片";
        if (allCount == 0) {
            uploadImgLayout.setVisibility(View.GONE);
        } else {
            uploadImgLayout.setVisibility(View.VISIBLE);
            if (successCount == allCount) {
                uploadImgText.setText(String.format("%s上传成功!%d/%d", typeText, successCount, allCount));
                uploadImgText.postDelayed(() -> {
                    uploadImgLayout.setVisibility(View.GONE);
                }, 2000);
            } else if (successCount + errorCount < allCount) {
                uploadImgText.setText(String.format("%s上传中...%d/%d", typeText, successCount, allCount));
            } else {
                // The measure word differs for videos and images, and the failure count leads the
                // message.
                SegmentedStringMode mode1 = new SegmentedStringMode(errorCount + (isVideoUpload ? "个" : "张") + typeText + "上传失败，", R.dimen.zb_list_comment_size, R.color.white, null);
                SegmentedStringMode mode2 = new SegmentedStringMode("继续上传", R.dimen.zb_list_comment_size, R.color.red, new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Starts the uploads again and at once shows the progress text;
                        // successCount and allCount here are this method's parameters, which hide
                        // the fields of the same name, so the text shows the counts from when the
                        // span was built.
                        uploadImage();
                        uploadImgText.setText(String.format("%s上传中...%d/%d", typeText, successCount, allCount));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(getResources().getColor(R.color.red));
                    }
                });
                List<SegmentedStringMode> segmentedStringModes = new ArrayList<>();
                segmentedStringModes.add(mode1);
                segmentedStringModes.add(mode2);
                try {
                    uploadImgText.setText(DataUtils.getSegmentedDisplaySs(segmentedStringModes, true));
                    // LinkMovementMethod is what passes taps on to the ClickableSpan; without it
                    // the retry text does nothing.
                    uploadImgText.setMovementMethod(LinkMovementMethod.getInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Draft passed in under "drafat"; initEditData reads it again to bring back unfinished media
     * when a draft of a posted thread is reopened.
     */
    protected ThreadListDraftBean.ThreadDraftBean draftInfo;

    /**
     * Saves the draft, then opens the user's thread list on tab 3 and closes this screen.
     */
    public void saveDraft() {
        save();
        Bundle bundle = new Bundle();
        bundle.putInt("select_", 3);
        jumpActivity(MyThreadActivity.class, bundle);
        endActivity();
    }

    protected void showDraftDialog() {
        DialogUtils.textDialog(this, "", getString(R.string.dialog_thread_save),
                false, "保存草稿", "放弃编辑", this::saveDraft, this::deleteDraft);
    }

    /**
     * Deletes the local draft by timeID and asks the server to delete the draft with the base
     * class's ids; success and error both report the same select_ 3 result.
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
     * When editing, offers to submit, which clicks the send button and so runs all of sendPost's
     * checks, or to leave without saving. Otherwise the draft dialog appears only when isBackTip
     * finds content.
     */
    @Override
    public void onBackPressed() {
        if (isEditModel) {
            DialogUtils.textDialog(this, "", "是否提交编辑的内容?", false, "提交", "放弃",
                    () -> writeMajorSend.performClick()
                    , () -> finish());
        } else {
            if (isBackTip()) {
                showDraftDialog();
            } else {
                jumpActivitySetResult(null);
                finish();
            }
        }
    }

    /**
     * Handles the product picture grid: the add button and a tap on an existing picture.
     */
    final class PrimaryItemAddListener implements ItemAddListener {

        @Override
        public void add(TuwenInfo info, int index, boolean isAdd) {
            if (isAdd) {
                // The cap counts every entry in the grid, videos included, so five entries block
                // adding more.
                if (tuwenInfoList1.size() >= 5) {
                    ToastUtils.showToast("最大仅支持上传5张图片");
                    return;
                }
                showPop(true);
            } else {
                // The editor gets only the images, each with its index in the grid. startIndex is
                // how many images come before the tapped one: for [image, video, image, image] and
                // a tap on index 3 it is 2, the tapped image's place in the image-only list.
                List<ImageTextBean> list = new ArrayList<>();
                int startIndex = 0;
                if (tuwenInfoList1 != null) {
                    for (int i = 0; i < tuwenInfoList1.size(); i++) {
                        TuwenInfo tuwenInfo = tuwenInfoList1.get(i);
                        if (tuwenInfo.getType() == 1) {
                            list.add(new ImageTextBean(tuwenInfo.getImgPath(), tuwenInfo.getText(), i));
                            if (i < index) {
                                startIndex++;
                            }
                        }
                    }
                }
                ImageTextListEditActivity.start(GoodPricePostActivity.this, REQUESTCODE_EDIT_IMAGE, list, startIndex, false);
            }
        }

        /**
         * Deletes after a confirmation whose wording follows the entry type; an index past the end
         * does nothing.
         */
        @Override
        public void delete(int index) {
            if (tuwenInfoList1.size() <= index) {
                return;
            }
            String message = "确定删除内容？";
            int type = tuwenInfoList1.get(index).getType();
            if (type == 1) {
                message = "确定删除图片？";
            } else if (type == 3) {
                message = "确定删除视频？";
            }
            DialogUtils.textDialog(GoodPricePostActivity.this, "", message, false, "删除", "放弃", () -> {
                // The upload job reference goes first, so the path is still known before the entry
                // is removed from the list.
                removeUploadInfo(tuwenInfoList1.get(index).getImgPath());
                tuwenInfoList1.remove(index);
                touchGridView1.notifyDataSetChanged();
            }, null);
        }
    }

    /**
     * Same handling for the reason grid, but without the five-entry cap.
     */
    final class SecondaryItemAddListener implements ItemAddListener {

        @Override
        public void add(TuwenInfo info, int index, boolean isAdd) {
            if (isAdd) {
                showPop(false);
            } else {
                List<ImageTextBean> list = new ArrayList<>();
                int startIndex = 0;
                if (tuwenInfoList2 != null) {
                    for (int i = 0; i < tuwenInfoList2.size(); i++) {
                        TuwenInfo tuwenInfo = tuwenInfoList2.get(i);
                        if (tuwenInfo.getType() == 1) {
                            list.add(new ImageTextBean(tuwenInfo.getImgPath(), tuwenInfo.getText(), i));
                            if (i < index) {
                                startIndex++;
                            }
                        }
                    }
                }

                ImageTextListEditActivity.start(GoodPricePostActivity.this, REQUESTCODE_EDIT_IMAGE, list, startIndex, false);
            }
        }

        @Override
        public void delete(int index) {
            if (tuwenInfoList2.size() <= index) {
                return;
            }
            String message = "确定删除内容？";
            int type = tuwenInfoList2.get(index).getType();
            if (type == 1) {
                message = "确定删除图片？";
            } else if (type == 3) {
                message = "确定删除视频？";
            }
            DialogUtils.textDialog(GoodPricePostActivity.this, "", message, false, "删除", "放弃", () -> {
                removeUploadInfo(tuwenInfoList2.get(index).getImgPath());
                tuwenInfoList2.remove(index);
                touchGridView2.notifyDataSetChanged();
            }, null);
        }
    }

    /**
     * Drops one reference to a queued path and deletes the job only when this was its last
     * reference. The break right after remove also ends the for-each before it could step on into
     * the changed list.
     */
    final void removeUploadInfo(String path) {
        for (UploadImgInfo uploadImgInfo : needUploadImageInfo) {
            if (TextUtils.equals(uploadImgInfo.getLocaPath(), path)) {
                if (uploadImgInfo.getTime() > 1) {
                    uploadImgInfo.setTime(uploadImgInfo.getTime() - 1);
                } else {
                    needUploadImageInfo.remove(uploadImgInfo);
                }
                break;
            }
        }
    }


    /**
     * Logs the event and opens the picker for the chosen grid.
     */
    final void showPop(boolean isPrimary) {
        MobclickAgent.onEvent(this, "post_pic_upload");
        jump(isPrimary);
    }

    /**
     * The product grid may pick only its free slots (two entries leave three) and the reason grid
     * up to 30; the add listener stops the product grid at five, so count here is at least one.
     */
    protected void jump(boolean isPrimary) {
        int count = 30;
        if (isPrimary) {
            count = 5 - tuwenInfoList1.size();
        }
        Album.image(this)
                .multipleChoice()
                .columnCount(4)
                .selectCount(count)
                .camera(false)
                .checkedList(null)
                .widget(
                        Widget.newDarkBuilder(GoodPricePostActivity.this)
                                .title("选择图片")
                                .build()
                ).onResult(result -> {
            if (isPrimary) {
                activityResultAddImg1(result);
            } else {
                activityResultAddImg2(result);
            }
        }).onCancel(result -> {

        }).start();
    }

    /**
     * Adds each picked file as a new image. Its status and web URL are copied from any job with
     * the same path, so a file that has already uploaded is skipped by the uploadImage call at the
     * end; the empty image id keeps the edit-mode skip from applying.
     */
    public void activityResultAddImg1(ArrayList<AlbumFile> imageFiles) {
        for (AlbumFile string : imageFiles) {
            TuwenInfo tuwenInfo = new TuwenInfo();
            tuwenInfo.setType(1);
            tuwenInfo.setImgPath(string.getPath());
            tuwenInfo.setImageId("");
            for (UploadImgInfo uploadImgInfo : needUploadImageInfo) {
                if (TextUtils.equals(tuwenInfo.getImgPath(), uploadImgInfo.getLocaPath())) {
                    tuwenInfo.setImgStatus(uploadImgInfo.getStatus());
                    tuwenInfo.setUploadWebUrl(uploadImgInfo.getWebPath());
                }
            }
            tuwenInfoList1.add(tuwenInfo);
        }
        refreshTuwenView();
        touchGridView1.notifyDataSetChanged();
        uploadImage();
    }

    /**
     * Same as activityResultAddImg1 for the reason grid, without the refreshTuwenView call.
     */
    public void activityResultAddImg2(ArrayList<AlbumFile> imageFiles) {
        for (AlbumFile string : imageFiles) {
            TuwenInfo tuwenInfo = new TuwenInfo();
            tuwenInfo.setType(1);
            tuwenInfo.setImgPath(string.getPath());
            tuwenInfo.setImageId("");
            for (UploadImgInfo uploadImgInfo : needUploadImageInfo) {
                if (TextUtils.equals(tuwenInfo.getImgPath(), uploadImgInfo.getLocaPath())) {
                    tuwenInfo.setImgStatus(uploadImgInfo.getStatus());
                    tuwenInfo.setUploadWebUrl(uploadImgInfo.getWebPath());
                }
            }
            tuwenInfoList2.add(tuwenInfo);
        }
        touchGridView2.notifyDataSetChanged();
        uploadImage();
    }

    /**
     * Results other than RESULT_OK are ignored before the request code is checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUESTCODE_ITEM_EDIT) {
            TemplatePostBean.TableInfo tableInfo = (TemplatePostBean.TableInfo) data.getSerializableExtra("bundle_item_info");
            if (tableInfo == null) {
                return;
            }
            // the item editor hands back its blocks (JSON): the reason is their text
            WidgetUtils.setText(tvGoodReason, ThreadEditUtils.getEditorText(tableInfo.getContent()));
            // The editor's list replaces the reason grid completely, and uploadImage then queues
            // any picture added there.
            tuwenInfoList2.clear();
            if (tableInfo.getTableInfos() != null) {
                tuwenInfoList2.addAll(tableInfo.getTableInfos());
            }
            uploadImage();
            touchGridView2.notifyDataSetChanged();
        } else if (requestCode == REQUESTCODE_EDIT_TEXT) {
            if (data == null) {
                return;
            }
            String text = data.getStringExtra("IMG_TEXT");
            WidgetUtils.setText(edGoodPriceInfo, text);
        }
    }

    /**
     * The getters below return the raw widget text without trimming, so text made only of spaces
     * counts as filled in isSave, isBackTip and isPost.
     */
    private String getEditGoodUrl() {
        return edGoodUrl.getText().toString();
    }

    private String getGoodReason() {
        return tvGoodReason.getText().toString();
    }

    private String getGoodPriceInfo() {
        return edGoodPriceInfo.getText().toString();
    }

    private String getGoodsMall() {
        return tvBusiness.getText().toString();
    }

    final String getGoodPrice() {
        return edGoodPrice.getText().toString();
    }

    final String getGoodTitle() {
        return edGoodTitle.getText().toString();
    }

    /**
     * Turns the reason grid and reason text into post content, image ids and video ids, with the
     * progress dialog shown. When the result still has attachments without ids, the server must
     * first issue ids for them before threadCountText can run.
     */
    public void getThreadCountText(String content) {
        proDialogShow();
        ThreadEditResultBean editResultBean = ThreadEditUtils.ssytFastType(tuwenInfoList2, getGoodReason(), isEditModel);
        List<UploadAttachInfo> attachInfos = editResultBean.getInfo();
        String attachIds = editResultBean.getImgIds();
        String vids = editResultBean.getVids();
        // The content actually posted is always the reason text with the reason grid's pictures
        // placed after it (so an edit finds them again); the argument is not used.
        this.content = editResultBean.getOriginalData();
        if (attachInfos.isEmpty()) {
            threadCountText(this.content, attachIds, vids);
        } else {
            requestGetAttachId(attachInfos, vids);
        }
    }

    /**
     * Registers local attachments with the forum and gets ids back in the same order. With paths
     * p1 and p2 and ids 11 and 12, the first p1 in content becomes 11 and the first p2 becomes 12,
     * and the joined id string is "11_12".
     */
    private void requestGetAttachId(List<UploadAttachInfo> attachInfos, String vids) {
        Map<String, Object> map = new HashMap<>();
        map.put("attachments", attachInfos);
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=uploadimage&version=5");
        params.setBodyJson(map);
        XutilsHttp.Post(params, new DataCallback<AidsBean>() {
            @Override
            public void flySuccess(DataBean<AidsBean> response) {
                // An empty reply shows a data error toast; a reply without aids stops quietly, and
                // in both cases flyFinished still closes the progress dialog.
                if (response == null || response.getDataBean() == null) {
                    ToastUtils.showToast(getString(R.string.data_error));
                    return;
                }
                AidsBean aidsBean = response.getDataBean();
                String[] aids = aidsBean.getAids();
                if (aids == null) {
                    return;
                }
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < aids.length; i++) {
                    // Ids beyond the number of attachments are still joined into the id string,
                    // but they replace nothing in content.
                    if (attachInfos.size() > i) {
                        content = StringTools.replaceFirst(content, attachInfos.get(i).getLocalPath(), aids[i]);
                    }
                    builder.append(aids[i]);
                    if (i != aids.length - 1) {
                        builder.append("_");
                    }
                }
                String newAids = builder.toString();
                threadCountText(content, newAids, vids);
            }

            @Override
            public void flyFinished() {
                proDialogDissmiss();
            }
        });
    }

    /**
     * Edit path: posts type 5 with the goods JSON against the fid, pid and tid of the thread being
     * edited. Without threadEditBean, which only the "edit" start sets, it closes the dialog and
     * shows an error.
     */
    protected void sendEidt(String content, String attachIds, String vids) {
        String goods = JSON.toJSONString(buildGoodsBean());
        PostThreadRequestBean postRequestBean = new PostThreadRequestBean.NormalBuilder()
                .setPostType(5)
                .setTitle(getGoodTitle())
                .setContent(content)
                .setGoodsInfo(goods)
                .setAttachIds(attachIds)
                .setVids(vids)
                .setHotelId(getHotelId())
                .setHoteldesc(getHotelDesc())
                .build();
        if (threadEditBean != null) {
            ThreadPostManager.getInstance().editThread(postRequestBean, String.valueOf(threadEditBean.getFid()), String.valueOf(threadEditBean.getPid()), String.valueOf(threadEditBean.getTid()), threadEditBean.getSubtypeid(), threadEditBean.getTypeid(), false, new StringCallback() {
                @Override
                public void flySuccess(String result) {
                    try {
                        ResultBaseBean<JsonObject> bean = new Gson().fromJson(result, new TypeToken<ResultBaseBean<JsonObject>>() {
                        }.getType());
                        // Success is recognised only by the message value "post_edit_succeed"; any
                        // other reply shows the server's toast message, and a reply that fails to
                        // parse shows a generic error.
                        if (TextUtils.equals("post_edit_succeed", bean.getMessage().getMessageval())) {
                            ToastUtils.showToast("编辑成功");
                            jumpActivitySetResult(null);
                        } else {
                            ToastUtils.showToast(bean.getToastMsg());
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
        } else {
            dialogDismiss();
            ToastUtils.onErr();
        }
    }

    /**
     * Board chosen before this screen, copied from the ChoosePlateBean extra. fid1, fid3 and
     * typeid are forwarded to the board chooser, while fid2 travels as draftDefaultFid.
     */
    public String fid1;
    public String fid2;
    public String fid3;
    public String typeid;
    public String name1;
    public String name2;
    public String name3;

    /**
     * Start mode from the intent: "draft" restores a draft, "edit" restores a thread, and anything
     * else checks the clipboard; it is forwarded to the board chooser.
     */
    public String from_type;
    private ThreadDetailsBean threadEditBean;

    /**
     * 获取选择的圈子
     */
    private void getPlateInfo() {
        // isPlate is read before the null check, so it is set even when no board was passed.
        Intent data = getIntent();
        ChoosePlateBean plateBean = (ChoosePlateBean) data.getSerializableExtra("ChoosePlateKey");
        isPlate = data.getBooleanExtra("isPlate", false);
        if (plateBean == null) {
            return;
        }
        fid1 = plateBean.getFid1();
        fid2 = plateBean.getFid2();
        fid3 = plateBean.getFid3();
        name1 = plateBean.getName1();
        name2 = plateBean.getName2();
        name3 = plateBean.getName3();
        typeid = plateBean.getTypeid();
        // fid2 is stored as the draft default fid; if a draft is opened later, initDraftData
        // overwrites it with the draft's own value.
        draftDefaultFid = fid2;
    }

    /**
     * Picks the restore path from from_type; edit mode also depends on the separate "edit_type"
     * flag.
     */
    private void initData() {
        from_type = getIntent().getStringExtra("from_type");
        isEditModel = getIntent().getBooleanExtra("edit_type", false);
        if (TextUtils.equals(from_type, "draft")) {
            initDraftData();
        } else if (TextUtils.equals(from_type, "edit")) {
            threadEditBean = (ThreadDetailsBean) getIntent().getSerializableExtra("data");
            initEditData(threadEditBean);
        } else {
            // For a new post the clipboard is read 1 s after creation; text that differs from
            // copyData is fetched in clipboard mode, which asks before filling anything.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String copyStr = getClipData();
                    if (!TextUtils.isEmpty(copyStr)) {
                        if (!TextUtils.equals(copyData, copyStr)) {
                            copyData = copyStr;
                            getUrlData(copyData,true);
                        }
                    }
                }
            }, 1000);
        }
    }

    /**
     * Restores the draft's ids, title and content. A draft with both a tid and saved thread data
     * is rebuilt from that thread data through initEditData; if parsing fails it falls back to the
     * local restore below.
     */
    private void initDraftData() {
        draftInfo = (ThreadListDraftBean.ThreadDraftBean) getIntent().getSerializableExtra("drafat");
        if (draftInfo == null) {
            return;
        }
        draftFid = draftInfo.getFid();
        draftPid = draftInfo.getPid();
        draftSubtypeId = draftInfo.getSubtypeid();
        draftTypeid = draftInfo.getTypeid();
        timeID = draftInfo.getId();
        draftTid = draftInfo.getTid();
        String title = draftInfo.getTitle();
        content = draftInfo.getContent();
        draftDefaultFid = draftInfo.getDefaultFid();
        String netData = draftInfo.getNetData();

        if (!TextUtils.isEmpty(draftTid) && !TextUtils.isEmpty(netData)) {
            try {
                Gson gson = new Gson();
                ThreadDetailsBean detailsBean = gson.fromJson(netData, ThreadDetailsBean.class);
                initEditData(detailsBean);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reason blocks come from the draft's own list, while the goods fields and product
        // pictures come from the spareText JSON.
        List<TuwenInfo> tuwenInfoList = draftInfo.getTuwenList();
        if (tuwenInfoList != null && !tuwenInfoList.isEmpty()) {
            tuwenInfoList2.addAll(tuwenInfoList);
        }
        try {
            GoodPricePostBean goodPricePostBean = new Gson().fromJson(draftInfo.getSpareText(), GoodPricePostBean.class);
            showEditContent(title, content, goodPricePostBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears both grids and rebuilds the reason from the thread's original message. Text blocks
     * (type 2) are joined into the reason text, and pictures and videos (types 1 and 3) go to the
     * reason grid in message order.
     */
    private void initEditData(ThreadDetailsBean threadDetailsBean) {
        // Nothing can be edited without thread data, so the screen closes after an error toast.
        if (threadDetailsBean == null) {
            ToastUtils.onErr();
            finish();
            return;
        }
        tuwenInfoList1.clear();
        tuwenInfoList2.clear();
        StringBuilder builder = new StringBuilder();
        List<TuwenInfo> list = ThreadEditUtils.resolveFastOriginalMessage(threadDetailsBean.getOriginal_message(), threadDetailsBean.getAttachments());
        for (TuwenInfo tuwenInfo : list) {
            if (tuwenInfo.getType() == 2) {
                builder.append(tuwenInfo.getText());
            } else if (tuwenInfo.getType() == 1 || tuwenInfo.getType() == 3) {
                tuwenInfoList2.add(tuwenInfo);
            }
        }

        // Media from the draft that never finished uploading are put back with status 0 so
        // uploadImage retries them. Each goes to its draft index, clamped to the list end: with
        // two items already in the grid, an entry at draft index 5 lands at index 2.
        if (draftInfo != null) {
            List<TuwenInfo> draftTemp = draftInfo.getTuwenList();
            if (draftTemp != null && draftTemp.size() != 0) {
                for (int i = 0; i < draftTemp.size(); i++) {
                    TuwenInfo tuwenInfo = draftTemp.get(i);
                    if (tuwenInfo.getType() == 3
                            && tuwenInfo.getImgStatus() != 2) {
                        tuwenInfo.setImgStatus(0);
                        tuwenInfoList2.add(Math.min(i, tuwenInfoList2.size()), tuwenInfo);
                    } else if (tuwenInfo.getType() == 1
                            && tuwenInfo.getImgStatus() != 2) {
                        tuwenInfo.setImgStatus(0);
                        tuwenInfoList2.add(Math.min(i, tuwenInfoList2.size()), tuwenInfo);
                    }
                }
            }
        }
        // content now holds only the joined text blocks, which are shown as the reason.
        content = builder.toString();
        showEditContent(threadDetailsBean.getSubject(), content, threadDetailsBean.getGoods());
    }

    /**
     * Restore from a local draft's goods JSON, as the server variant below: the price goes into
     * the bean as unitPrice, and initGoodImages alone lists the goods pictures (no imgUrl).
     */
    private void showEditContent(String title, String reason, GoodPricePostBean goods) {
        WidgetUtils.setText(edGoodTitle, StringTools.filterTextEmptyOrZero(title));
        WidgetUtils.setText(tvGoodReason, StringTools.filterTextEmptyOrZero(reason));
        if (goods == null) {
            return;
        }
        goodPriceUrlBean = new GoodPriceUrlBean();
        goodPriceUrlBean.setSubject(title);
        goodPriceUrlBean.setSkuIds(goods.getGoods_skuId());
        goodPriceUrlBean.setGoods_pic1(goods.getGoods_pic1());
        goodPriceUrlBean.setGoods_pic2(goods.getGoods_pic2());
        goodPriceUrlBean.setGoods_pic3(goods.getGoods_pic3());
        goodPriceUrlBean.setGoods_pic4(goods.getGoods_pic4());
        goodPriceUrlBean.setGoods_pic5(goods.getGoods_pic5());
        initGoodImages(goodPriceUrlBean);
        goodPriceUrlBean.setGoods_platform(StringTools.filterTextEmptyOrZero(goods.getGoods_platform()));
        goodPriceUrlBean.setGoods_platformid(goods.getGoods_platformid());
        goodPriceUrlBean.setClickH5URL(goods.getGoods_url_h5());
        goodPriceUrlBean.setClickPCURL(goods.getGoods_url_pc());
        WidgetUtils.setText(edGoodUrl, goods.getGoods_url());
        goodPriceUrlBean.setUnitPrice(StringTools.filterTextEmptyOrZero(goods.getSubsubject()));
        WidgetUtils.setText(edGoodPriceInfo, StringTools.filterTextEmptyOrZero(goods.getGoods_comment()));
        WidgetUtils.setText(edGoodPriceInfo, StringTools.filterTextEmptyOrZero(goods.getGoods_comment()));
        WidgetUtils.setText(tvBusiness, StringTools.filterTextEmptyOrZero(goods.getGoods_platform()));
        // This call is what restores the price field from unitPrice and sets the fetch button to
        // its finished, disabled state.
        setGoodPriceInfoView(goods.getGoods_url(), goodPriceUrlBean);
        touchGridView1.notifyDataSetChanged();
        touchGridView2.notifyDataSetChanged();
    }

    /**
     * Turns up to five saved goods pictures into finished product-grid entries. Status 2 plus the
     * "su" placeholder makes uploadImage skip them. A relative name gets the forum image host
     * added in front, and buildGoodsBean strips that prefix off again.
     */
    private void initGoodImages(GoodPriceUrlBean urlBean) {
        if (urlBean == null) {
            return;
        }
        // Slots are checked from 1 to 5 and appended after whatever is already in the product
        // grid; any name containing "http" is used as it is.
        if (StringTools.isExist(urlBean.getGoods_pic1())) {
            TuwenInfo tuwenInfo = new TuwenInfo();
            tuwenInfo.setType(1);
            tuwenInfo.setImgStatus(2);
            if (urlBean.getGoods_pic1().contains("http")) {
                tuwenInfo.setImgPath(urlBean.getGoods_pic1());
            } else {
                tuwenInfo.setImgPath("https://img.example/forum/" + urlBean.getGoods_pic1());
            }
            tuwenInfo.setUploadWebUrl("su");
            tuwenInfoList1.add(tuwenInfo);
        }
        if (StringTools.isExist(urlBean.getGoods_pic2())) {
            TuwenInfo tuwenInfo = new TuwenInfo();
            tuwenInfo.setType(1);
            tuwenInfo.setImgStatus(2);
            if (urlBean.getGoods_pic2().contains("http")) {
                tuwenInfo.setImgPath(urlBean.getGoods_pic2());
            } else {
                tuwenInfo.setImgPath("https://img.example/forum/" + urlBean.getGoods_pic2());
            }
            tuwenInfo.setUploadWebUrl("su");
            tuwenInfoList1.add(tuwenInfo);
        }
        if (StringTools.isExist(urlBean.getGoods_pic3())) {
            TuwenInfo tuwenInfo = new TuwenInfo();
            tuwenInfo.setType(1);
            tuwenInfo.setImgStatus(2);
            if (urlBean.getGoods_pic3().contains("http")) {
                tuwenInfo.setImgPath(urlBean.getGoods_pic3());
            } else {
                tuwenInfo.setImgPath("https://img.example/forum/" + urlBean.getGoods_pic3());
            }
            tuwenInfo.setUploadWebUrl("su");
            tuwenInfoList1.add(tuwenInfo);
        }
        if (StringTools.isExist(urlBean.getGoods_pic4())) {
            TuwenInfo tuwenInfo = new TuwenInfo();
            tuwenInfo.setType(1);
            tuwenInfo.setImgStatus(2);
            if (urlBean.getGoods_pic4().contains("http")) {
                tuwenInfo.setImgPath(urlBean.getGoods_pic4());
            } else {
                tuwenInfo.setImgPath("https://img.example/forum/" + urlBean.getGoods_pic4());
            }
            tuwenInfo.setUploadWebUrl("su");
            tuwenInfoList1.add(tuwenInfo);
        }
        if (StringTools.isExist(urlBean.getGoods_pic5())) {
            TuwenInfo tuwenInfo = new TuwenInfo();
            tuwenInfo.setType(1);
            tuwenInfo.setImgStatus(2);
            if (urlBean.getGoods_pic5().contains("http")) {
                tuwenInfo.setImgPath(urlBean.getGoods_pic5());
            } else {
                tuwenInfo.setImgPath("https://img.example/forum/" + urlBean.getGoods_pic5());
            }
            tuwenInfo.setUploadWebUrl("su");
            tuwenInfoList1.add(tuwenInfo);
        }
    }

    /**
     * Restores the goods fields from a thread's goods data the same way the draft variant does,
     * except that the click URLs are filtered and the link field is set only through
     * setGoodPriceInfoView.
     */
    private void showEditContent(String title, String reason, ThreadDetailsBean.GoodsBean data) {
        WidgetUtils.setText(edGoodTitle, StringTools.filterTextEmptyOrZero(title));
        WidgetUtils.setText(tvGoodReason, StringTools.filterTextEmptyOrZero(reason));
        // Without goods data only the title and reason are shown, and goodPriceUrlBean keeps its
        // previous value.
        if (data == null) {
            return;
        }
        goodPriceUrlBean = new GoodPriceUrlBean();
        goodPriceUrlBean.setSubject(title);
        goodPriceUrlBean.setSkuIds(data.getGoods_skuId());
        goodPriceUrlBean.setGoods_pic1(data.getGoods_pic1());
        goodPriceUrlBean.setGoods_pic2(data.getGoods_pic2());
        goodPriceUrlBean.setGoods_pic3(data.getGoods_pic3());
        goodPriceUrlBean.setGoods_pic4(data.getGoods_pic4());
        goodPriceUrlBean.setGoods_pic5(data.getGoods_pic5());
        initGoodImages(goodPriceUrlBean);
        goodPriceUrlBean.setGoods_platform(StringTools.filterTextEmptyOrZero(data.getGoods_platform()));
        goodPriceUrlBean.setGoods_platformid(data.getGoods_platformid());
        goodPriceUrlBean.setClickH5URL(StringTools.filterTextEmptyOrZero(data.getClick_url_h5()));
        goodPriceUrlBean.setClickPCURL(StringTools.filterTextEmptyOrZero(data.getClick_url_pc()));
        goodPriceUrlBean.setUnitPrice(StringTools.filterTextEmptyOrZero(data.getSubsubject()));
        WidgetUtils.setText(edGoodPriceInfo, StringTools.filterTextEmptyOrZero(data.getGoods_comment()));
        WidgetUtils.setText(tvBusiness, StringTools.filterTextEmptyOrZero(data.getGoods_platform()));
        setGoodPriceInfoView(data.getGoods_url(), goodPriceUrlBean);
        touchGridView1.notifyDataSetChanged();
        touchGridView2.notifyDataSetChanged();
    }

    /**
     * Turns auto-save back on whenever the screen returns, including after threadCountText turned
     * it off for the board chooser.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isSave = true;
    }

    /**
     * Stops the auto-save timer; removeCallbacks affects only tasks posted to this handler.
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
     * Checks run in screen order and the first failure shows its toast and stops. The price needs
     * at least 3 characters, the description a NumberFormatUtil.getLength of at least 20, and the
     * product grid at least one entry of any type.
     */
    private boolean isPost() {
        if (TextUtils.isEmpty(getEditGoodUrl())) {
            ToastUtils.showToast("请输入商品链接地址");
            return false;
        }
        if (TextUtils.isEmpty(getGoodTitle())) {
            ToastUtils.showToast("请输入商品名称");
            return false;
        }
        if (TextUtils.isEmpty(getGoodPrice())) {
            ToastUtils.showToast("请输入商品价格");
            return false;
        } else if (getGoodPrice().length() < 3) {
            ToastUtils.showToast("商品价格最少需输入3个字");
            return false;
        }
        if (TextUtils.isEmpty(getGoodPriceInfo())) {
            ToastUtils.showToast("请输入价格描述");
            return false;
        } else if (NumberFormatUtil.getLength(getGoodPriceInfo()) < 20) {
            ToastUtils.showToast("商品价格描述最少需输入10个字");
            return false;
        }

        if (tuwenInfoList1.size() == 0) {
            ToastUtils.showToast("至少上传一张商品图片");
            return false;
        }
        return true;
    }

    /**
     * After validation, posting waits for pending image uploads, offers a retry or posting anyway
     * when images failed, and then does the same for videos in the product grid. The counters come
     * from the last recount, so with no uploads at all every value is 0 and the checks pass.
     */
    private void sendPost() {
        if (!isPost()) {
            return;
        }

        // Example: 3 images with 2 done and none failed gives 2 < 3, so the user is told to wait.
        if (successCount + errorCount < allCount) {
            DialogUtils.textNormalDialog(this, null, getString(R.string.dialog_thread_image_upload));
            return;
        }
        if (errorCount > 0) {
            DialogUtils.textDialog(this, null, String.format(getString(R.string.dialog_thread_image_upload_err), errorCount), false, "继续上传", "直接发布", this::uploadImage,
                    () -> getThreadCountText(getGoodTitle()));
            return;
        }
        int upVideoErr = 0;
        if (tuwenInfoList1 != null && tuwenInfoList1.size() > 0) {
            for (TuwenInfo tuwenInfo : tuwenInfoList1) {
                if (tuwenInfo.getType() == 3) {
                    // A video marked 1 counts as still uploading, and any other status except 2
                    // counts as failed.
                    if (tuwenInfo.getImgStatus() == 1) {
                        DialogUtils.textNormalDialog(this, null, getString(R.string.dialog_thread_image_upload));
                        return;
                    }
                    if (tuwenInfo.getImgStatus() != 2) {
                        upVideoErr++;
                    }
                }
            }
        }
        if (upVideoErr > 0) {
            DialogUtils.textDialog(this, null, String.format(getString(R.string.dialog_thread_video_upload_err), upVideoErr), false, "继续上传", "直接发布", this::uploadImage,
                    () -> getThreadCountText(getGoodTitle()));
            return;
        }
        getThreadCountText(tvGoodReason.getText().toString());
    }

    /**
     * Edits are sent directly. A new post is packed with its board ids, goods bean and ready
     * request, and ForumChooseActivity does the final posting.
     */
    public void threadCountText(String content, String attachIds, String vids) {
        if (isEditModel) {
            sendEidt(content, attachIds, vids);
            return;
        }

        proDialogDissmiss();
        // Auto-save stops once the deal goes to the board chooser, so the timer does not write a
        // draft of a deal that is being posted; onResume turns it on again.
        isSave = false;
        Bundle mBundle = new Bundle();
        mBundle.putString("from_type", from_type);
        mBundle.putBoolean("good_id", true);
        // The goods bean is built twice: once as a serializable object under "data" and once as
        // JSON inside the request.
        mBundle.putSerializable("data", buildGoodsBean());
        String title = getGoodTitle();
        mBundle.putString(IntentBundleKey.BUNDLE_FID_1, fid1);
        // The middle board id sent is draftDefaultFid, which comes from the plate or from the
        // draft, not from fid2 directly.
        mBundle.putString(IntentBundleKey.BUNDLE_FID_2, draftDefaultFid);
        mBundle.putString(IntentBundleKey.BUNDLE_FID_3, fid3);
        mBundle.putString(IntentBundleKey.BUNDLE_TYPEID, typeid);
        mBundle.putLong("DraftInfoID", timeID);

        content = StringTools.filterUrlReplace(content);

        String goods = JSON.toJSONString(buildGoodsBean());
        PostThreadRequestBean postRequestBean = new PostThreadRequestBean.NormalBuilder()
                .setPostType(5)
                .setTid(draftTid)
                .setPid(draftPid)
                .setHotelType(hotelType)
                .setHotelId(hotelId)
                .setGoodsInfo(goods)
                .setTitle(title)
                .setContent(content)
                .setAttachIds(attachIds)
                .setVids(vids)
                .build();

        mBundle.putBoolean("isPlate", isPlate);
        mBundle.putSerializable("postbean", postRequestBean);

        jumpActivityForResult(ForumChooseActivity.class, mBundle, REQUESTCODE_FORUMCHOOSE);
    }

    /**
     * Post body shared by the restore code, getThreadCountText, requestGetAttachId, which rewrites
     * it in place, and threadCountText.
     */
    String content;

    private static final int REQUESTCODE_FORUMCHOOSE = 3;

    /**
     * The grids are handed the lists themselves, so later changes to the lists appear after
     * notifyDataSetChanged; the platform sheet is filled from the saved mall history.
     */
    private void initView() {
        touchGridView1.setTypeText(true);
        touchGridView2.setTypeText(true);
        touchGridView1.setData(tuwenInfoList1);
        touchGridView2.setData(tuwenInfoList2);

        touchGridView1.setAddListener(itemAddListener1);
        touchGridView2.setAddListener(itemAddListener2);

        addSearchHistoryViews(LocalDataManager.getInstance().getGoodsMall());
    }


    /**
     * Field initialisers run before onCreate, so both listeners exist by the time initView
     * attaches them.
     */
    ItemAddListener itemAddListener1 = new PrimaryItemAddListener();
    ItemAddListener itemAddListener2 = new SecondaryItemAddListener();


    /**
     * Drives auto-save: the runnable is first posted in onCreate and then posts itself again every
     * 60 000 ms.
     */
    Handler handler = new Handler();
    int saveTime = 60 * 1000;
    Runnable runnable = new AutoSaveTask();
    /**
     * Switch for the timer: set false in threadCountText and onDestroy and true again in onResume.
     */
    protected boolean isSave = true;


    /**
     * Each run saves only when auto-save is on, not in edit mode, and all four required fields are
     * filled, then shows the saved banner for 2 s. In edit mode the early return also skips the
     * repost at the end, so the timer stops after its first run.
     */
    final class AutoSaveTask implements Runnable {
        @Override
        public void run() {
            if (isSave) {
                if (isEditModel) {
                    return;
                }
                if (isSave()) {
                    if (isEditModel) return;
                    save();
                    if (autoSaveLayout != null) {
                        autoSaveLayout.setVisibility(View.VISIBLE);
                        autoSaveLayout.postDelayed(() -> autoSaveLayout.setVisibility(View.GONE), 2000);
                    }
                }
            }
            handler.postDelayed(this, saveTime);
        }
    }


    /**
     * Toggles the sheet: state 3 is BottomSheetBehavior.STATE_EXPANDED, which hides it and sets
     * the peek height to 0; any other state expands it.
     */
    private void switchBottomSheet() {
        if (behavior == null) {
            return;
        }
        if (behavior.getState() == 3) {
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            behavior.setPeekHeight(0);
        } else {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Expands or hides the sheet directly, whatever state it is in now.
     */
    private void switchBottomSheet(boolean expand) {
        if (behavior == null) {
            return;
        }
        if (expand) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }


    /**
     * Builds one tappable chip per saved mall, with sizes multiplied by the stored "scale"
     * preference. With scale 1.5 the right margin is 30, the top and bottom margins 15, and the
     * padding 45 by 30. Tapping a chip sets the platform and closes the sheet.
     */
    private void addSearchHistoryViews(List<GoodsMallBean> lists) {
        xcFlowLayout.removeAllViews();
        float scale = SharedPreferencesString.getInstances().getFloatToKey("scale");
        // One MarginLayoutParams instance is given to every chip, so they all share the same
        // margins.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        margin.leftMargin = 0;
        margin.rightMargin = (int) (20 * scale);
        margin.bottomMargin = margin.topMargin = (int) (10 * scale);
        for (int i = 0; i < lists.size(); i++) {
            final String title = lists.get(i).getTitle();
            final TextView textView = new TextView(this);
            textView.setText(title);
            textView.setTag(i);
            textView.setPadding((int) (30 * scale), (int) (20 * scale), (int) (30 * scale), (int) (20 * scale));
            textView.setTextColor(getResources().getColor(R.color.skin_main_font));
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.light_grey_bg));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            xcFlowLayout.addView(textView, margin);
            textView.setOnClickListener(v -> {
                WidgetUtils.setText(tvBusiness, title);
                switchBottomSheet(false);
            });
        }
        // The confirm button takes whatever was typed in the sheet as the platform and then closes
        // the sheet the same way a tap outside does.
        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WidgetUtils.setText(tvBusiness, bottomSheetEidt.getText().toString());
                hideSoftInput(bottomSheetEidt.getWindowToken());
                bottomSheetEidt.getText().clear();
                bottomSheetEidt.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchBottomSheet(false);
                    }
                }, 600);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_price_post);
        // Views must be bound before the behaviour is taken from bottomSheet.
        ButterKnife.bind(this);
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        // The fetch button starts disabled, and its selected state is always set opposite to
        // enabled.
        tvGetUrl.setSelected(true);
        tvGetUrl.setEnabled(false);
        edGoodUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A link longer than 6 characters enables fetching and shows the clear icon. Any
                // edit resets the button text, so changing the link after a fetch allows fetching
                // again.
                if (s != null && s.length() > 6) {
                    tvGetUrl.setSelected(false);
                    tvGetUrl.setEnabled(true);
                    WidgetUtils.setVisible(ivClearUrl, true);
                } else {
                    tvGetUrl.setSelected(true);
                    tvGetUrl.setEnabled(false);
                    WidgetUtils.setVisible(ivClearUrl, false);
                }
                tvGetUrl.setText("获取商品信息");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        bottomSheetEidt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The confirm button is shown only while the sheet field has text.
                if (s != null && s.length() > 0) {
                    WidgetUtils.setVisible(tvChoose, true);
                } else {
                    WidgetUtils.setVisible(tvChoose, false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        bottomSheetEidt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done, send, or an Enter key press commits the field; an empty field just closes
                // the sheet, and both cases consume the event.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND
                        || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    if (TextUtils.isEmpty(bottomSheetEidt.getText())) {
                        hideSoftInput(bottomSheetEidt.getWindowToken());
                        bottomSheetEidt.getText().clear();
                        bottomSheetEidt.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                switchBottomSheet(false);
                            }
                        }, 600);
                        return true;
                    }
                    WidgetUtils.setText(tvBusiness, bottomSheetEidt.getText().toString());
                    hideSoftInput(bottomSheetEidt.getWindowToken());
                    bottomSheetEidt.getText().clear();
                    bottomSheetEidt.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            switchBottomSheet(false);
                        }
                    }, 600);
                    return true;
                }
                return false;
            }
        });
        // Board info is read before initData so that a draft can overwrite draftDefaultFid, and
        // initView runs first so the grids are bound before any restore fills the lists; the first
        // auto-save comes 60 s after creation.
        getPlateInfo();
        initView();
        initData();
        handler.postDelayed(runnable, saveTime);
    }

    /**
     * Fills the form from fetched or restored goods data, overwriting the title, price and
     * platform. The link is set even when the bean is null.
     */
    final void setGoodPriceInfoView(String url, GoodPriceUrlBean goodPriceUrlBean) {
        WidgetUtils.setText(edGoodUrl, url);
        if (goodPriceUrlBean == null) {
            return;
        }
        WidgetUtils.setText(edGoodTitle, StringTools.filterTextEmptyOrZero(goodPriceUrlBean.getSubject()));
        WidgetUtils.setText(edGoodPrice, goodPriceUrlBean.getUnitPrice());
        WidgetUtils.setText(tvBusiness, goodPriceUrlBean.getGoods_platform());
        // The finished-button state has to come after the link is set, because setting the link
        // fires the text watcher, which resets the button.
        WidgetUtils.setText(tvGetUrl, "已获取");
        tvGetUrl.setEnabled(false);
        tvGetUrl.setSelected(true);
        // A fetched image is added as a finished product picture marked "su", so it is neither
        // uploaded nor counted as pending; each successful fill appends one more entry.
        if (!TextUtils.isEmpty(goodPriceUrlBean.getImgUrl())) {
            TuwenInfo tuwenInfo = new TuwenInfo();
            tuwenInfo.setType(1);
            tuwenInfo.setImgStatus(2);
            tuwenInfo.setImgPath(goodPriceUrlBean.getImgUrl());
            tuwenInfo.setUploadWebUrl("su");
            tuwenInfoList1.add(tuwenInfo);
        }
        if (touchGridView1 != null) {
            touchGridView1.notifyDataSetChanged();
        }
    }

    /**
     * Builds the goods payload from the form fields and, when present, the fetched or restored
     * details. Then finished product pictures fill pic1 to pic5 in order, and any after the fifth
     * are dropped.
     */
    private GoodPricePostBean buildGoodsBean() {
        GoodPricePostBean bean = new GoodPricePostBean();
        bean.setGoods_comment(getGoodPriceInfo());
        bean.setGoods_url(getEditGoodUrl());
        bean.setSubsubject(getGoodPrice());
        if (goodPriceUrlBean != null) {
            bean.setGoods_skuId(goodPriceUrlBean.getSkuIds());
            bean.setGoods_url_h5(goodPriceUrlBean.getClickH5URL());
            bean.setGoods_url_pc(goodPriceUrlBean.getClickPCURL());
            bean.setGoods_platformid(goodPriceUrlBean.getGoods_platformid());
            bean.setGoods_platform(goodPriceUrlBean.getGoods_platform());
            bean.setGoods_pic1(goodPriceUrlBean.getGoods_pic1());
        }
        if (tuwenInfoList1 != null) {
            for (TuwenInfo info : tuwenInfoList1) {
                // Finished uploads count with the webPath from the upload callback, pictures put
                // back from the thread or the fetched goods ("su") with their own path; the
                // fetched bean's pic1 is not taken twice.
                String path = "su".equals(info.getUploadWebUrl()) ? info.getImgPath() : info.getWebPath();
                // The forum image host prefix is removed so that only the stored image name goes
                // into the bean.
                String uploadWebUrl = path == null ? "" : path.replace("https://img.example/forum/", "");
                // Example: fetched pic1 "a.jpg", a restored entry that strips to "a.jpg" is
                // skipped, and an uploaded entry with webPath "b.jpg" goes into pic2.
                if (info.getImgStatus() == 2 && !uploadWebUrl.isEmpty() && !uploadWebUrl.equals(bean.getGoods_pic1())) {
                    if (TextUtils.isEmpty(bean.getGoods_pic1())) {
                        bean.setGoods_pic1(uploadWebUrl);
                    } else if (TextUtils.isEmpty(bean.getGoods_pic2())) {
                        bean.setGoods_pic2(uploadWebUrl);
                    } else if (TextUtils.isEmpty(bean.getGoods_pic3())) {
                        bean.setGoods_pic3(uploadWebUrl);
                    } else if (TextUtils.isEmpty(bean.getGoods_pic4())) {
                        bean.setGoods_pic4(uploadWebUrl);
                    } else if (TextUtils.isEmpty(bean.getGoods_pic5())) {
                        bean.setGoods_pic5(uploadWebUrl);
                    }
                }
            }
        }
        // A typed platform that differs from the fetched one replaces it and clears the platform
        // id; an empty platform field keeps the fetched values.
        String mall = getGoodsMall();
        if (!TextUtils.isEmpty(mall)) {
            if (!TextUtils.equals(bean.getGoods_platform(), mall)) {
                bean.setGoods_platform(mall);
                bean.setGoods_platformid("");
            }
        }
        return bean;
    }

    /**
     * Returns the text of the first clipboard item, or "" when there is no clipboard service, no
     * clip or no text.
     */
    private String getClipData() {
        String str = "";
        ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return str;
        }
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            ClipData.Item item = clipData.getItemAt(0);
            if (item != null && !TextUtils.isEmpty(item.getText())) {
                str = item.getText().toString();
            }
        }
        return str;
    }

    /**
     * Fetches goods details for a link. In manual mode the button shows progress and failures
     * produce a toast; in clipboard mode failures are silent and success opens a preview dialog.
     */
    private void getUrlData(String url,boolean isCliplb) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http")) {
            return;
        }
        if (!isCliplb) {
            WidgetUtils.setText(tvGetUrl, "获取中");
            tvGetUrl.setEnabled(false);
            tvGetUrl.setSelected(true);
        }
        FlyRequestParams mParams = new FlyRequestParams(HttpUrlUtils.HttpRequest.FLYER_URL_OTHER_GOOD_PRICE);
        // The link is passed as the url query parameter without encoding.
        mParams.addQueryStringParameterNoEncoder("url", url);
        XutilsHttp.Get(mParams, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                try {
                    goodPriceUrlBean = new Gson().fromJson(result, GoodPriceUrlBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A reply without an image is treated as failure, and goodPriceUrlBean is cleared
                // so buildGoodsBean doesn't mix in partial data.
                if (goodPriceUrlBean == null || TextUtils.isEmpty(goodPriceUrlBean.getImgUrl())) {
                    if (!isCliplb) {
                        WidgetUtils.setText(tvGetUrl, "重新获取");
                        tvGetUrl.setEnabled(true);
                        tvGetUrl.setSelected(false);
                        ToastUtils.showToast("自动获取失败，请手动输入商品信息");
                    }
                    goodPriceUrlBean = null;
                    return;
                }
                if (isCliplb) {
                    GoodPriceInfoDialog.Builder builder = new GoodPriceInfoDialog.Builder(GoodPricePostActivity.this, goodPriceUrlBean);
                    builder.setPositiveButtonListener(() -> {
                        MobclickAgent.onEvent(GoodPricePostActivity.this, "post_goodsPop_get");
                        boolean isTitleEmpty = TextUtils.isEmpty(getGoodTitle());
                        boolean isPriceEmpty = TextUtils.isEmpty(getGoodPrice());
                        // Taking the fetched data when both title and price are already filled
                        // needs a second confirmation, because setGoodPriceInfoView overwrites
                        // them; declining clears the bean and re-enables fetching.
                        if (!isTitleEmpty && !isPriceEmpty) {
                            DialogUtils.textDialog(GoodPricePostActivity.this, "", "成功获取商品信息后将覆盖已填写的全部内容，确定要获取吗？",
                                    false, "确定", "取消", () -> {
                                        setGoodPriceInfoView(url, goodPriceUrlBean);
                                    }, () -> {
                                        WidgetUtils.setText(tvGetUrl, "重新获取");
                                        tvGetUrl.setEnabled(true);
                                        tvGetUrl.setSelected(false);
                                        goodPriceUrlBean = null;
                                    });
                        } else {
                            setGoodPriceInfoView(url, goodPriceUrlBean);
                        }
                    });
                    builder.setNegativeButtonListener(() -> {
                        goodPriceUrlBean = null;
                        MobclickAgent.onEvent(GoodPricePostActivity.this, "post_goodsPop_close");
                    });
                    // The preview is not shown when the activity is finishing or destroyed or the
                    // tips dialog is open.
                    if (isDestroyed() || isFinishing() || isShowTips) {
                        return;
                    }
                    builder.create().show();
                } else {
                    // Manual fetch: same overwrite confirmation, but without the preview dialog.
                    boolean isTitleEmpty = TextUtils.isEmpty(getGoodTitle());
                    boolean isPriceEmpty = TextUtils.isEmpty(getGoodPrice());
                    if (!isTitleEmpty && !isPriceEmpty) {
                        DialogUtils.textDialog(GoodPricePostActivity.this, "", "成功获取商品信息后将覆盖已填写的全部内容，确定要获取吗？",
                                false, "确定", "取消", () -> {
                                    setGoodPriceInfoView(url, goodPriceUrlBean);
                                }, () -> {
                                    WidgetUtils.setText(tvGetUrl, "重新获取");
                                    tvGetUrl.setEnabled(true);
                                    tvGetUrl.setSelected(false);
                                    goodPriceUrlBean = null;
                                });
                    } else {
                        setGoodPriceInfoView(url, goodPriceUrlBean);
                    }
                }
            }

            // A network failure re-enables the button for another try and leaves goodPriceUrlBean
            // as it was.
            @Override
            public void flyError() {
                super.flyError();
                WidgetUtils.setText(tvGetUrl, "重新获取");
                tvGetUrl.setEnabled(true);
                tvGetUrl.setSelected(false);
            }
        });
    }

    /**
     * Closes this screen whenever a CloseEvent reaches this handler.
     */
    public void onEventMainThread(CloseEvent event) {
        this.endActivity();
    }
}
