/*
 * Drives the album screen's view layer: it binds the activity's toolbar, bottom tab bar and
 * permission panel, and it turns their clicks into calls on the presenter. It also hosts three
 * fragments in one container: a recorder (tab 1), a video album (tab 2) and a photo album (tab 3).
 * setupViews creates and adds all three once. After that, changeTab only hides and shows them, so
 * setupViews must run before any tab switch or record call. The current tab in mTabType decides
 * where selection, title, permission text and checked-count updates go, and each album tab's
 * folder name is kept so the title follows the tab.
 */
package com.yanzhenjie.album.app.album;

import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFolder;
import com.yanzhenjie.album.R;
import com.yanzhenjie.album.TextDialog;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.app.Contract;
import com.yanzhenjie.album.impl.DoubleClickWrapper;
import com.yanzhenjie.album.widget.ColorProgressBar;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the click listener for every bound control, as the recorder fragment's callback and as
 * both album fragments' item-click callback.
 */
public class AlbumMutipleView extends Contract.AlbumMultipleView
    implements View.OnClickListener, AlbumRecordFragment.RecordClick,AlbumFragment.ClickeAble {

    private FragmentActivity mActivity;
    private Toolbar mToolbar;
    private LinearLayout mLayoutLoading;
    private ColorProgressBar mProgressBar;

    /**
     * 顶部标题
     */
    private TextView toolbarTitle;
    private ImageView toolbarLeft;
    private TextView toolbarRight;
    private View toolbarCenter;

    private TextView tvUploadPhoto;
    private TextView tvUploadVideo;
    private TextView tvTakeVideo;
    private View linearBottom;
    private FrameLayout mLayoutImage;
    private FrameLayout llPermission;
    private ImageView ivPermissionBack;
    private TextView tvPermissionDes;
    private TextView tvPermissionSet;

    /**
     * 照片视频fragment
     */
    AlbumFragment albumPhotoFragment;
    AlbumFragment albumVideoFragment;
    AlbumRecordFragment recordFragment;


    /**
     * Holds 1 for the recorder, 2 for the video album and 3 for the photo album, matching the
     * branches in setupViews, changeTab and changeTabView.
     */
    private int mTabType;
    /**
     * Holds the last bound video folder name so changeTab can restore it as the title. It stays ""
     * until a folder is bound, and setCenterTitle ignores that value.
     */
    private String videoFileName = "";

    private String imageFileName = "";


    private View line1;
    private View line2;
    private View line3;
    private final int selectColor = Color.parseColor("#FFFFFF");
    /**
     * parseColor reads this as ARGB, so unselected tab labels are translucent white, while
     * selectColor is opaque white.
     */
    private final int unselectColor = Color.parseColor("#59FFFFFF");
    /**
     * Stays 0 unless a count is passed in. setCheckedCount prints it as the denominator on the
     * photo tab.
     */
    private int maxSize = 0;

    private TextView next;

    /**
     * Every view is looked up with findViewById here, so the activity's content view must already
     * be set when this runs.
     */
    public AlbumMutipleView(FragmentActivity activity, Contract.AlbumMultiplePresenter presenter, int tabType,
        int maxCount, boolean hideImage) {
        super(activity, presenter);
        this.mActivity = activity;
        this.mTabType = tabType;
        mToolbar = activity.findViewById(R.id.toolbar);
        mLayoutLoading = activity.findViewById(R.id.layout_loading);
        mProgressBar = activity.findViewById(R.id.progress_bar);

        toolbarTitle = activity.findViewById(R.id.toolbar_title);
        toolbarLeft = activity.findViewById(R.id.toolbar_left);
        toolbarRight = activity.findViewById(R.id.toolbar_right);
        toolbarCenter = activity.findViewById(R.id.toolbar_center);


        tvUploadPhoto = activity.findViewById(R.id.tv_upload_photo);
        tvUploadVideo = activity.findViewById(R.id.tv_upload_video);
        tvTakeVideo = activity.findViewById(R.id.tv_take_video);

        linearBottom = activity.findViewById(R.id.linear_bottom);
        mLayoutImage = activity.findViewById(R.id.layout_image);
        llPermission = activity.findViewById(R.id.ll_tv_permission);
        ivPermissionBack = activity.findViewById(R.id.iv_permission_back);
        tvPermissionDes = activity.findViewById(R.id.tv_permission_des);
        tvPermissionSet = activity.findViewById(R.id.tv_permission_set);

        ivPermissionBack.setOnClickListener(this);
        tvPermissionSet.setOnClickListener(this);


        line1 = activity.findViewById(R.id.line1);
        line2 = activity.findViewById(R.id.line2);
        line3 = activity.findViewById(R.id.line3);
        next = activity.findViewById(R.id.next);

        // The toolbar gets a DoubleClickWrapper around this listener, but onClick's toolbar branch
        // does nothing.
        mToolbar.setOnClickListener(new DoubleClickWrapper(this));

        next.setOnClickListener(this);
        toolbarLeft.setOnClickListener(this);
        toolbarRight.setOnClickListener(this);
        tvUploadPhoto.setOnClickListener(this);
        tvUploadVideo.setOnClickListener(this);
        tvTakeVideo.setOnClickListener(this);
        toolbarCenter.setOnClickListener(this);

        setMaxSize(maxCount);

        // Hiding layout_image only changes visibility; all listeners above are still registered.
        if (hideImage) {
            mLayoutImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getTabType() {
        return mTabType;
    }

    @Override
    public boolean isTabVideo() {
        // Only tab 2 counts as video, so selectItem and setCheckedCount treat both the record tab
        // and the photo tab as the photo album.
        return mTabType == 2;
    }


    private void setMaxSize(int count){
        this.maxSize = count;
    }
    @Override
    public void onItemClick(View view, int position) {
        getPresenter().tryPreviewItem(position);
    }

    @Override
    public void onCheckedClick(TextView view, int position) {
        getPresenter().tryCheckItem(view, position);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    /**
     * Logs the record-button event, then switches to tab 1 with click false, so no extra tab-bar
     * event is sent.
     */
    @Override
    public void clickCamera(View view) {
        Album.getAlbumConfig().getAlbumUMLoader().load(mActivity,"upload_recordVideo_click");
        changeTab(1,false);
    }

    @Override
    public void setCenterTitle(String title) {
        // Null or empty names are skipped so the title keeps its last text. For example, switching
        // to the video tab before any video folder is bound leaves the title unchanged.
        if(TextUtils.isEmpty(title)){
            return;
        }
        toolbarTitle.setText(title);
    }

    @Override
    public void setupViews(Widget widget, int maxCount, boolean hideCamera, int columnCount) {
        // UI style 1 tints the loading bar with the dark loading color; any other style uses the
        // widget's toolbar color.
        if(widget.getUiStyle() == 1){
            mProgressBar.setColorFilter(getColor(R.color.albumLoadingDark));
        }else{
            mProgressBar.setColorFilter(widget.getToolBarColor());
        }
        // Both album fragments get the same limits and column count; the boolean true marks the
        // video fragment and false the photo one.
        albumVideoFragment = AlbumFragment.newInstance(maxCount,1,columnCount, true,widget.getMediaItemCheckSelector());
        albumVideoFragment.setClickeAble(this);
        albumPhotoFragment = AlbumFragment.newInstance(maxCount,1,columnCount, false,widget.getMediaItemCheckSelector());
        albumPhotoFragment.setClickeAble(this);

        recordFragment = new AlbumRecordFragment();
        recordFragment.setRecordClick(this);

        // All three fragments go into fr_content in a single transaction. Later tab switches only
        // hide and show them, so each keeps its own state.
        FragmentManager fm = mActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fr_content,recordFragment,"recordFragment");
        ft.add(R.id.fr_content,albumVideoFragment,"albumVideoFragment");
        ft.add(R.id.fr_content,albumPhotoFragment,"albumPhotoFragment");
        if(mTabType == 1) {
            ft.hide(albumPhotoFragment);
            ft.hide(albumVideoFragment);
            // The recorder is told to start only when the screen opens on the record tab.
            recordFragment.setStart(true);
            ft.show(recordFragment);
        }else if(mTabType == 2){
            ft.hide(recordFragment);
            ft.hide(albumPhotoFragment);
            ft.show(albumVideoFragment);
        }else if(mTabType == 3){
            ft.hide(recordFragment);
            ft.hide(albumVideoFragment);
            ft.show(albumPhotoFragment);
        }
        // Passes click false so the initial tab styling sends no tab-click analytics event.
        changeTabView(mTabType,false);
        // commitNow runs the transaction immediately, so the fragments are attached when this
        // method returns. Allowing state loss avoids an exception if the activity's state is
        // already saved.
        ft.commitNowAllowingStateLoss();
    }

    @Override
    public void onRecordInit() {

    }

    @Override
    public void startRecord() {
        if(recordFragment!=null) {
            recordFragment.startRecord();
        }
    }

    @Override
    public void setCompleteDisplay(boolean visible) {

    }

    @Override
    public void setLoadingDisplay(boolean visible) {
        mLayoutLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 切换tab样式
     * @param tab
     */
    private void changeTabView(int tab,boolean click){
        // These analytics parameters are sent only when click is true.
        Map<String, String> params = new HashMap<>(16);
        // The permission check runs on every tab styling pass, whether it was triggered by setup,
        // the camera button or a tab click.
        getPresenter().checkPermission(tab);
        if(tab == 1){
            params.put("name","拍视频");
            // The record tab always hides the toolbar, whatever the permission panel shows.
            mToolbar.setVisibility(View.GONE);
            tvPermissionDes.setText("开启相机和麦克风权限，才能拍摄视频");
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            tvTakeVideo.setTextColor(selectColor);
            tvUploadPhoto.setTextColor(unselectColor);
            tvUploadVideo.setTextColor(unselectColor);
        }else if(tab == 2){
            params.put("name","传视频");
            // Album tabs show the toolbar only while the permission panel is hidden, reading the
            // panel's visibility as it is at this moment.
            mToolbar.setVisibility(llPermission.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
            tvPermissionDes.setText("开启相册权限，才能查看照片或视频");
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
            line3.setVisibility(View.GONE);
            tvTakeVideo.setTextColor(unselectColor);
            tvUploadPhoto.setTextColor(unselectColor);
            tvUploadVideo.setTextColor(selectColor);
        }else if(tab == 3){
            params.put("name","传照片");
            mToolbar.setVisibility(llPermission.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
            tvPermissionDes.setText("开启相册权限，才能查看照片或视频");
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.VISIBLE);
            tvTakeVideo.setTextColor(unselectColor);
            tvUploadPhoto.setTextColor(selectColor);
            tvUploadVideo.setTextColor(unselectColor);
        }
        if(click){
            Album.getAlbumConfig().getAlbumUMLoader().load(mActivity,"upload_tabbar_click",params);
        }
    }

    @Override
    public void selectItem(int adapterPosition, boolean isChecked) {
        // Routes the selection to the video fragment on tab 2 and to the photo fragment otherwise.
        // It does nothing if setupViews has not run yet.
        if(isTabVideo()){
            if(albumVideoFragment!=null){
                albumVideoFragment.selectItem(adapterPosition, isChecked);
            }
        }else if(albumPhotoFragment!=null){
            albumPhotoFragment.selectItem(adapterPosition, isChecked);
        }
    }

    @Override
    public void bindAlbumFolderImage(AlbumFolder albumFolder) {
        // Each bind sets the title and remembers the name for its own tab, so a later changeTab
        // shows the right folder name.
        toolbarTitle.setText(albumFolder.getName());
        imageFileName = albumFolder.getName();
        if(albumPhotoFragment!=null) {
            albumPhotoFragment.bindAlbumFolder(albumFolder);
        }
    }

    @Override
    public void bindAlbumFolderVideo(AlbumFolder albumFolder) {
        toolbarTitle.setText(albumFolder.getName());
        videoFileName = albumFolder.getName();
        if(albumVideoFragment!=null) {
            albumVideoFragment.bindAlbumFolder(albumFolder);
        }
    }



    @Override
    public void notifyInsertItem(int adapterPosition) {
        // Insertions are forwarded only to the video fragment, unlike notifyItem, which chooses
        // between the two by isVideo.
        if(albumVideoFragment!=null) {
            albumVideoFragment.notifyInsertItem(adapterPosition);
        }
    }

    @Override
    public void notifyItem(int adapterPosition, boolean isVideo) {
        if(albumVideoFragment!=null&&isVideo) {
            albumVideoFragment.notifyItem(adapterPosition);
        }
        if(albumPhotoFragment!=null&&!isVideo) {
            albumPhotoFragment.notifyItem(adapterPosition);
        }
    }

    @Override
    public void setCheckedCount(int count) {
        // A count of zero or less shows the plain label and disables the button. For example, on
        // the photo tab with count 2 and maxSize 9 the label is "下一步(2/9)", while on the video tab
        // with count 2 it is "下一步(2)".
        if (count <= 0) {
            toolbarRight.setText("下一步");
            toolbarRight.setEnabled(false);
        } else {
            toolbarRight.setEnabled(true);
            if(!isTabVideo()){
                if(maxSize>0&&maxSize>=count) {
                    toolbarRight.setText(String.format(Locale.CHINA, "下一步(%d/%d)", count,maxSize));
                }else{
                    toolbarRight.setText(String.format(Locale.CHINA, "下一步(%d/%d)", count, maxSize));
                }
            }else{
                toolbarRight.setText(String.format(Locale.CHINA, "下一步(%d)", count));
            }
        }
    }

    /**
     * 切换tab
     * @param tab
     * @param click
     */
    private void changeTab(int tab,boolean click){
        // The new tab is stored first so that isTabVideo, setPermissionVisible and the presenter's
        // callbacks below see it.
        mTabType = tab;
        FragmentManager fm = mActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if(tab == 1){
            ft.hide(albumPhotoFragment);
            ft.hide(albumVideoFragment);
            ft.show(recordFragment);
        }else if(tab == 2){
            // Restores the video folder title, or leaves the title as it is if no video folder has
            // been bound.
            setCenterTitle(videoFileName);
            ft.hide(recordFragment);
            ft.hide(albumPhotoFragment);
            ft.show(albumVideoFragment);
        }else if(tab == 3){
            setCenterTitle(imageFileName);
            ft.hide(recordFragment);
            ft.hide(albumVideoFragment);
            ft.show(albumPhotoFragment);
        }
        // The fragment swap is committed before the styling and before the presenter is told about
        // the switch.
        ft.commitNowAllowingStateLoss();
        changeTabView(tab, click);
        getPresenter().clickTabSwitch();
    }

    @Override
    public void onClick(View v) {
        // A toolbar click is consumed here without any action.
        if (v == mToolbar) {

        } else if(v == toolbarCenter){
            getPresenter().clickFolderSwitch();
        }else if(v == next){
            // The next view and the toolbar's right button both finish through the presenter's
            // complete.
            getPresenter().complete();
        }else if(v == toolbarLeft){
            getPresenter().bye();
        } else if (v == toolbarRight) {
            getPresenter().complete();
        } else if (v == tvUploadPhoto) {
            changeTab(3,true);
        } else if (v == tvUploadVideo) {
            changeTab(2,true);
        } else if(v == tvTakeVideo) {
            changeTab(1,true);
        } else if (v == ivPermissionBack){
            getPresenter().onBack();
        } else if (v == tvPermissionSet){
            getPresenter().onPermissionSet();
        }
    }

    @Override
    public void onRecordCanceled(boolean isVisibly) {
        // When the flag is true the screen exits at once. Otherwise a dialog asks for
        // confirmation: "退出" exits, and "留下" has no listener.
        if(isVisibly){
            getPresenter().bye();
        }else {
            new TextDialog.Builder(mActivity)
                .setMessage("尚未完成拍摄，确定退出吗？")
                .setNegativeButtonListener("退出",new TextDialog.OnClickListener(){
                    @Override
                    public void onNext() {
                        getPresenter().bye();
                    }
                }).setPositiveButtonListener("留下",null).create().show();
        }
    }

    @Override
    public void onRecordCompleted(UGCKitResult result) {
        // 录制完成，交给presenter处理
        getPresenter().recordVideoEditer(result);

    }

    @Override
    public void onRecordStart() {
        // Hides the bottom tab bar once recording starts; nothing in this class makes it visible
        // again.
        if(linearBottom.getVisibility()!=View.GONE){
            linearBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecordWarrant() {
        // Starting recording goes through startRecord, which does nothing if setupViews has not
        // yet created the recorder.
        startRecord();
    }

    @Override
    public void setPermissionVisible(boolean visible) {
        // The panel's text and the toolbar's visibility follow the stored tab: the record tab
        // always hides the toolbar, and album tabs show it only when this panel is hidden.
        llPermission.setVisibility(visible?View.VISIBLE:View.GONE );
        if(mTabType == 1){
            tvPermissionDes.setText("开启相机和麦克风权限，才能拍摄视频");
            mToolbar.setVisibility(View.GONE);
        }else {
            tvPermissionDes.setText("开启相册权限，才能查看照片或视频");
            mToolbar.setVisibility(llPermission.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
        }
    }


}
