/*
 * Shows the general settings screen, with its layout and views bound by xUtils injection and its
 * taps routed to onAction. Push, no-picture and privacy toggles are stored as 0/1 ints in
 * preferences and drawn as a chosen or not-chosen image. Push and picture changes are saved at
 * once, while privacy is saved only after the server answers the member_hidden request. A cache
 * row shows the size of the folder at the stored sdPath and empties it on tap, and the back
 * control finishes or goes to NearbyActivity depending on the isNearTo extra.
 */
package com.selmeria.zaltadex;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.tools.FolderUtils;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.selmeria.zaltadex.view.AppTitleBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 功能描述 通用设置
 */
@ContentView(R.layout.activity_set_common)
public class SetCommonActivity extends BaseActivity {

    @ViewInject(R.id.setting_server_push_img)
    ImageView servierPushImg;
    @ViewInject(R.id.setting_picture_mode_img)
    ImageView pictureModeImg;
    @ViewInject(R.id.setting_privacy_img)
    ImageView privacyImg;
    @ViewInject(R.id.setting_include_clear_cache)
    View clearCacheView;
    @ViewInject(R.id.include_setting_item_right_text)
    TextView clearCacheRight;
    @ViewInject(R.id.set_common_titlebar)
    AppTitleBar titleBar;

    /**
     * Folder at the preference sdPath; reused to recompute the size shown after clearing.
     */
    private File file;
    private int fileSize;
    private final static int SHOW = 0;
    private final static int HIDE = 1;
    /**
     * Status sent in the latest privacy request; onSuccessCallBack reads it to know which state
     * the server accepted, since the callback gets no status of its own.
     */
    private int hidden;
    private String path;
    private boolean isNearTo=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run right after super.onCreate: it sets the content view and fills every
        // @ViewInject field that the lines below use.
        ViewUtils.inject(this);
        path = preferences.getStringToKey("sdPath");
        isNearTo=getIntent().getBooleanExtra("isNearTo",false);
        file = new File(path);
        // The size is cast to int, so any fraction is dropped before the "M" suffix is added.
        fileSize = (int) FolderUtils.getFolderSize(file);
        clearCacheRight.setText(fileSize + "M");

        initView();


    }

    private void initView() {
        titleBar.setTitleTxt("通用设置");
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //无图模式
        if (preferences.getIntToKey("pictureMode") == 0) {
            pictureModeImg.setImageResource(R.drawable.set_not_choose_img);
        } else {
            pictureModeImg.setImageResource(R.drawable.set_choose_img);
        }
        //服务器推送
        if (preferences.getIntToKey("pushMode") == 0) {
            servierPushImg.setImageResource(R.drawable.set_not_choose_img);
        } else {
            servierPushImg.setImageResource(R.drawable.set_choose_img);
        }
        //设置隐私模式
        if (preferences.getIntToKey("privacyMode") == 0) {
            privacyImg.setImageResource(R.drawable.set_choose_img);
        } else {
            privacyImg.setImageResource(R.drawable.set_not_choose_img);
        }

        TextView leftTv = (TextView) clearCacheView.findViewById(R.id.include_setting_item_left_text);
        // Looked up inside the clear-cache row so the size text refreshed after clearing in
        // onAction is that row's own text view.
        clearCacheRight = (TextView) clearCacheView.findViewById(R.id.include_setting_item_right_text);
        ImageView rightImg = (ImageView) clearCacheView.findViewById(R.id.include_setting_item_right_img);
        leftTv.setText(getString(R.string.setting_clear_cache));

        rightImg.setVisibility(View.GONE);
        clearCacheRight.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.setting_server_push_img, R.id.setting_picture_mode_img, R.id.setting_include_privacy,
             R.id.setting_include_clear_cache,R.id.include_left_title_back_layout})

    public void onAction(View view) {
        switch (view.getId()) {
            //服务器推送
            case R.id.setting_server_push_img:
                changPush();
                break;
            //无图模式
            case R.id.setting_picture_mode_img:
                changePictureMode();
                break;
            //隐私模式
            case R.id.setting_include_privacy:
                // The tap only sends a request: privacyMode 0 asks for HIDE (1), anything else for
                // SHOW (0); the image and preference change in onSuccessCallBack.
                if (preferences.getIntToKey("privacyMode") == 0) {
                    requestSetHidden(HIDE);
                } else {
                    requestSetHidden(SHOW);
                }
                break;
            //清除缓存
            case R.id.setting_include_clear_cache:
                // On failure the displayed size is left unchanged.
                boolean deleted = FolderUtils.deleteFolderFile(path, true);
                if (deleted) {
                    BToast("清除缓存成功");
                    fileSize = (int) FolderUtils.getFolderSize(file);
                    clearCacheRight.setText(fileSize + "M");
                } else {
                    BToast("清除缓存失败");
                }
                break;
            case R.id.include_left_title_back_layout:
                if (isNearTo){
                    jumpActivitySetResult(NearbyActivity.class,null);
                }else {
                    finish();
                }


                break;
        }
    }

    //服务器推送
    private void changPush() {
        if (preferences.getIntToKey("pushMode") == 0) {
            // Push state 1 means on: the preference, image and JPush service are switched
            // together, then commit writes the preference.
            preferences.savaToInt("pushMode", 1);
            servierPushImg.setImageResource(R.drawable.set_choose_img);
            JPushInterface.resumePush(this);
        } else {
            preferences.savaToInt("pushMode", 0);
            servierPushImg.setImageResource(R.drawable.set_not_choose_img);
            JPushInterface.stopPush(this);
        }
        preferences.commit();
    }

    //无图模式
    private void changePictureMode() {
        if (preferences.getIntToKey("pictureMode") == 0) {
            // Note the inversion: pictureMode 1 (chosen image) sets FlyerApplication.isPictureMode
            // to false, and 0 sets it to true.
            preferences.savaToInt("pictureMode", 1);
            pictureModeImg.setImageResource(R.drawable.set_choose_img);
            FlyerApplication.isPictureMode = false;
        } else {
            preferences.savaToInt("pictureMode", 0);
            pictureModeImg.setImageResource(R.drawable.set_not_choose_img);
            FlyerApplication.isPictureMode = true;
        }
        preferences.commit();
        // The string "advert" is posted on the default EventBus after each change.
        EventBus.getDefault().post("advert");
    }


    //设置隐私模式
    private void requestSetHidden(int hiddenStatus) {
        // Stored before the request so the success callback can map it back to privacyMode.
        hidden = hiddenStatus;
        // 当前程序的接口主机与会话(同设置页的退出登录)
        com.selmeria.zaltadex.http.FlyRequestParams params = new com.selmeria.zaltadex.http.FlyRequestParams("/api/mobile/index.php?module=member_hidden");
        params.addQueryStringParameter("hidden", hiddenStatus + "");
        com.selmeria.zaltadex.http.XutilsHttp.Get(params, new com.selmeria.zaltadex.callback.StringCallback() {
            @Override
            public void flySuccess(String result) {
                // The response text is passed on but not inspected; any success answer applies the
                // stored status.
                onSuccessCallBack(null, null, result);
            }
        });
    }

    @Override
    public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url, String result) {
        // Example: with privacyMode 0 a tap sends hidden=1, and success saves privacyMode 1 and
        // shows the not-chosen image; a second tap sends 0 and restores the chosen image.
        if (hidden == 0) {
            privacyImg.setImageResource(R.drawable.set_choose_img);
            preferences.savaToInt("privacyMode", 0);
        } else {
            privacyImg.setImageResource(R.drawable.set_not_choose_img);
            preferences.savaToInt("privacyMode", 1);
        }
        preferences.commit();

    }


}
