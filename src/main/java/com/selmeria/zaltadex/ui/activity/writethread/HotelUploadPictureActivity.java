/*
 * Composes and sends a hotel post in one of four modes chosen by the "type" extra: image, video,
 * report or question. onCreate sets the draft and hotel type codes and may call jumpRecord or
 * jump(false) before super.onCreate runs. It then restores the hotel and location from the intent
 * or the draft's spare text, and shows or hides widgets for the mode. threadCountText checks the
 * input and posts through HotelInfoManager. The shared callBack handles the reply, sends the user
 * on by mode and deletes the draft keyed by timeID.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.CallBack;
import com.selmeria.zaltadex.manager.BaiduLocationManager;
import com.selmeria.zaltadex.manager.HotelInfoManager;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.ThreadDraftDataManager;
import com.selmeria.zaltadex.model.PostThreadResultBean;
import com.selmeria.zaltadex.model.entity.MapHotelBean;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.TvDrawbleUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.io.Serializable;
import java.util.List;

public class HotelUploadPictureActivity extends FastPostThreadActivity {

    /**
     * Mode values compared against the "type" extra. A null or unknown extra is handled like a
     * report in onCreate, but threadCountText sends it with isReport false.
     */
    public static final String TYPE_IMAGE = "image";
    public static final  String TYPE_REPORT = "report";//独家住店报告
    public static final String TYPE_QUESTION = "question";//我要提问
    public static final String TYPE_VIDEO = "video"; // 视频


    /**
     * Shared by the LengthFilter and the "n/140" counter, so the counter can never pass 140.
     */
    private final int INPUT_MAX_SIZE = 140;

    MapHotelBean mapHotelBean;
    private String titleName;
    String subject;

    private  String loactionName, loactionMapx, loactionMapy;

    /**
     * Overwritten in onCreate by the extra, which may be null, so this default does not survive
     * onCreate.
     */
    private String type = TYPE_REPORT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that draftType and hotelType already hold their mode
        // values while the superclass's onCreate runs.
        type = getIntent().getStringExtra("type");

        mapHotelBean = (MapHotelBean) getIntent().getSerializableExtra("data_hotel");
        if (mapHotelBean != null){
            setHotelId(mapHotelBean.getId());
        }else{
            // Fallback hotel id, also used by the image/video posting path when no usable id
            // exists.
            setHotelId("993828");
        }

        hotelType = 0;

        // 草稿箱类型 晒酒店/视频-33 独家住店报告-35 我要提问-36
        if (TextUtils.equals(type, TYPE_IMAGE) || TextUtils.equals(type, TYPE_VIDEO)){
            draftType = 33;
            hotelType = 1;
        }else if (TextUtils.equals(type, TYPE_QUESTION)){
            draftType = 36;
            hotelType = 3;
        }else{
            draftType = 35;
            hotelType = 2;
        }

        // A draft reopening skips these calls. A fresh video post calls jumpRecord; every other
        // mode calls jump(false).
        String fromType = getIntent().getStringExtra("from_type");
        if (!TextUtils.equals(fromType, "draft")){
            if (TextUtils.equals(type, TYPE_VIDEO)) {
                jumpRecord();
            } else {
                jump(false);
            }
        }

        super.onCreate(savedInstanceState);

        setHotelImage(true);

        // getInitData must run before init, because init puts titleName on the title view and
        // getInitData is what sets titleName.
        getInitData();

        init();
    }

    /**
     * Video posts are never saved as drafts; the superclass save runs only for the other modes.
     */
    @Override
    protected void save() {
        if (!TextUtils.equals(type, TYPE_VIDEO)) {
            super.save();
        }
    }
    /**
     * In video mode there is no draft to keep, so the dialog only offers to keep editing or to
     * finish and lose the content.
     */
    @Override
    protected void showDraftDialog() {
        if (TextUtils.equals(type, TYPE_VIDEO)) {
            DialogUtils.textDialog(this, "", "退出后内容将丢失？", false, "继续编辑", "确认退出", null,
                    () -> finish());
        } else {
            super.showDraftDialog();
        }
    }

    /**
     * Image mode does not open the superclass hotel list.
     */
    @Override
    protected void gotoHotelList() {
        if (!TextUtils.equals(type,  TYPE_IMAGE)) {
            super.gotoHotelList();
        }
    }

    /**
     * The draft's spare text, when present, is parsed with Gson and replaces the intent's hotel.
     * If parsing throws, the intent's hotel is kept.
     */
    private void getInitData(){
        Intent intent = getIntent();
        if (intent == null){
            return;
        }
        mapHotelBean = (MapHotelBean) intent.getSerializableExtra("data_hotel");
        if (draftInfo != null){
            try {
                String textFromCache = draftInfo.getSpareText();
                if (!TextUtils.isEmpty(textFromCache)){
                    Gson gson = new Gson();
                    mapHotelBean = gson.fromJson(textFromCache, MapHotelBean.class);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // With no hotel, titleName stays null and the location fields stay unset.
        if (mapHotelBean == null){
            return;
        }
        String hotelName = mapHotelBean.getTitle();
        setHotelId(mapHotelBean.getId());
        loactionName = mapHotelBean.getTitle();
        // Latitude goes into the Mapx field and longitude into Mapy, and both are passed in that
        // order when posting.
        loactionMapx = mapHotelBean.getLatitude();
        loactionMapy = mapHotelBean.getLongitude();
        if (!TextUtils.isEmpty(hotelName)){
            titleName = hotelName;
        }else{
            titleName = "酒店";
        }
        // The location row and its delete button appear only when the hotel has a title.
        if (!TextUtils.isEmpty(loactionName)){
            TvDrawbleUtils.setTextDrawble(writeThreadLocationName, R.mipmap.location_blue, 0);
            WidgetUtils.setText(writeThreadLocationName, loactionName);

            delLocationBtn.setVisibility(View.VISIBLE);
            delLocationBtnLine.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(loactionName)) {
            WidgetUtils.setText(tvHotelName, loactionName);
        }
    }

    private void init(){
        titleView.setText(titleName);
        writeMajorSend.setEnabled(true);
        writeThreadContent.setHint("分享酒店入住感受...");
        btnAddTitle.setVisibility(View.GONE);
        setContext();

        // Image and video share one layout: the hotel picker and tips are shown, while the @ box,
        // location row and title button are hidden. The other modes get the reverse.
        boolean isShow = TextUtils.equals(TYPE_VIDEO, type) || TextUtils.equals(TYPE_IMAGE, type);

        if (isShow){
            titleView.setText("晒酒店");
        }

        WidgetUtils.setVisible(lLayout, !isShow);
        WidgetUtils.setVisible(tvTips2, isShow);
        String tips = LocalDataManager.getInstance().getGoodHotelTxt(true);
        // tvTips1 needs both the image/video layout and a non-empty tip text.
        WidgetUtils.setVisible(tvTips1, isShow && !TextUtils.isEmpty(tips));
        WidgetUtils.setText(tvTips1, tips);
        WidgetUtils.setVisible(hotelLayout, isShow);
        WidgetUtils.setVisible(atBoxLayout, !isShow);
        WidgetUtils.setVisible(writeThreadLocationName, !isShow);
        WidgetUtils.setVisible(btnAddTitle, !isShow);
    }

    private void setContext() {
        tvContentSize.setVisibility(View.VISIBLE);
        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the live length against the cap. For example, 37 characters reads
                // "37/140".
                tvContentSize.setText(String.format("%d/%d", charSequence.length(), INPUT_MAX_SIZE));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        writeThreadContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for Enter key events, so those are consumed and Enter does
                // nothing in the content box.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        writeThreadContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(INPUT_MAX_SIZE)});
        writeThreadContent.addTextChangedListener(mTextWatcher);
    }

    /**
     * Report and question posts need a hotel bean but skip the length and image checks. Image and
     * video posts need at least 15 characters, three "_"-separated ids in vids and a shown hotel
     * name.
     */
    @Override
    public void threadCountText(String text, String attachIds, final String vids) {
        String content = getThreadContent();
        // The subject is cut from the content and kept in the field, because the callback reuses
        // it for the completion screen.
        subject = StringTools.interceptTitle(content);
        if (!TextUtils.equals(type, TYPE_IMAGE)
                && !TextUtils.equals(type, TYPE_VIDEO)) {//独家报告  我要提问
            boolean isReport = TextUtils.equals(type, TYPE_REPORT);//独家报告
            // Without a hotel, report and question posts return without sending anything.
            if (mapHotelBean == null){
                return;
            }
            String hotelId  = mapHotelBean.getId();
            proDialogShow();
            // Both posting paths pass the same refresh code, 13.
            int typeForHotelRefresh = 13;
            HotelInfoManager.getInstance().postHotelThread(typeForHotelRefresh, hotelId, atUids, text, subject, attachIds, vids, isReport,
                    loactionMapx, loactionMapy, loactionName, false, "", callBack);
        }else { //晒酒店 视频
            // Content of 14 characters is rejected; 15 passes.
            if (TextUtils.isEmpty(content) || content.length() < 15){
                proDialogDissmiss();
                ToastUtils.showToast("正文不少于15个字哦～");
                return;
            }

            // The ids are split on "_": "a_b_c" gives 3 parts and passes, while "a_b" fails.
            if (TextUtils.isEmpty(vids) || vids.split("_").length < 3){
                proDialogDissmiss();
                ToastUtils.showToast("至少上传3张图片");
                return;
            }

            String location = tvHotelName.getText().toString();

            String id = "993828";
            // With no hotel bean, the shown name and the current BaiduLocationManager coordinates
            // become the location, and the default id is kept.
            if (mapHotelBean == null) {
                loactionName = location;
                loactionMapx = String.valueOf(BaiduLocationManager.mLatitude);
                loactionMapy = String.valueOf(BaiduLocationManager.mLongitude);
            } else {
                id = mapHotelBean.getId();
            }

            // This is checked after the location fields are assigned. An empty name still stops
            // the post.
            if (TextUtils.isEmpty(location)){
                proDialogDissmiss();
                ToastUtils.showToast("还没有选择酒店哦～");
                return;
            }

            // A hotel bean with an empty id also falls back to the default id.
            String hotelId = TextUtils.isEmpty(id) ? "993828" : id;
            proDialogShow();
            int typeForHotelRefresh = 13;
            // Unlike the report path, this call passes true and the shown hotel name instead of
            // false and "".
            HotelInfoManager.getInstance().postHotelThread(typeForHotelRefresh, hotelId, atUids, text, subject, attachIds, vids,
                    false, loactionMapx, loactionMapy, loactionName, true, location, callBack);
        }

    }

    /**
     * Shared by both posting paths. Each path shows the progress dialog before posting, and both
     * methods here dismiss it first.
     */
    CallBack callBack = new CallBack() {
        @Override
        public void success(String data) {
            proDialogDissmiss();
            PostThreadResultBean postThreadResultBean = JSON.parseObject(data, PostThreadResultBean.class);
            // Either of these two server codes counts as success. Any other code goes to the
            // message branch below.
            if (TextUtils.equals(postThreadResultBean.getCode(), "post_newthread_succeed")
                        || TextUtils.equals(postThreadResultBean.getCode(), "post_newthread_mod_succeed")) {

                Bundle bundle = new Bundle();
                bundle.putString("tid", postThreadResultBean.getTid());
                bundle.putString("fid", fid2);
                bundle.putString("title", subject);
                bundle.putString("content", content);
                bundle.putString("image_url", getFirstImage());
                bundle.putBoolean("status", isGoodTextImage());
                // return_data and tid are read from the nested variables.data object. The bundle's
                // own "tid" comes from the top-level getTid.
                PostThreadResultBean.VariablesBean.DataBean.ReturnDataBean return_data = postThreadResultBean.getVariables().getData().getReturn_data();
                String tid = postThreadResultBean.getVariables().getData().getTid();
                if (return_data != null){
                    bundle.putString("rewardcredit", return_data.getRewardcredit());


                    // Maps the mode to postType: image 11, report 12, question 13. Video or a null
                    // mode gives 1.
                    int type = TextUtils.equals(HotelUploadPictureActivity.this.type, TYPE_IMAGE) ? 11 :
                            (TextUtils.equals(HotelUploadPictureActivity.this.type, TYPE_REPORT) ? 12 :
                                    (TextUtils.equals(HotelUploadPictureActivity.this.type, TYPE_QUESTION) ? 13 : 1));
                    bundle.putInt("postType", type);

                    List<PostThreadResultBean.VariablesBean.DataBean.ReturnDataBean.DefineMedalBean> define_medal =
                            return_data.getDefine_medal();

                    // Medals are added only when the list has at least one entry.
                    if (define_medal != null && define_medal.size() > 0){
                        bundle.putSerializable("define_medal", (Serializable) define_medal);
                    }
                }

                if (TextUtils.equals(HotelUploadPictureActivity.this.type, TYPE_IMAGE)
                        || TextUtils.equals(TYPE_VIDEO, HotelUploadPictureActivity.this.type) ) {
                    if (return_data != null){
                        // A reward of "5" shows "发表成功 +5威望". With no return_data, no toast appears
                        // at all.
                        if (StringTools.isExist(return_data.getRewardcredit())){
                            ToastUtils.showToast(String.format("发表成功 +%s威望", return_data.getRewardcredit()));
                        }else{
                            ToastUtils.showToast("发表成功");
                        }
                    }

                    Bundle b = new Bundle();
                    b.putString("tid", tid);
                    // Image and video posts hand only the new tid back through
                    // jumpActivitySetResult instead of opening the completion screen.
                    jumpActivitySetResult(b);
                } else {
                    jumpActivity(PostThreadCompleteActivity.class, bundle);
                }
                // The draft is deleted on both success routes, but kept when the server rejects
                // the post.
                ThreadDraftDataManager.getInstance().deleteThreadDraft(timeID);
            } else {
                // On a rejection, the server's message is shown only if it is non-empty; otherwise
                // the failure is silent.
                String messageText = postThreadResultBean.getMessageText();
                if (!TextUtils.isEmpty(messageText)){
                    ToastUtils.showToast(messageText);
                }
            }
        }

        @Override
        public void onErr() {
           // Failure path: the dialog is dismissed and a generic error toast is shown. The draft
           // is left in place.
           proDialogDissmiss();
            ToastUtils.showToast("发帖失败");
        }
    };

}
