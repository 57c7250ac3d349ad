/*
 * Lets the user pick images or videos from the device's media, with a video tab and an image tab
 * that each keep their own folders and their own selection. onCreate reads the launch extras and
 * builds the view. Once storage permission is granted, a MediaReadTask scans the media, and
 * onScanCallback splits every scanned folder into an image-only folder and a video-only folder,
 * then binds the first folder of each tab. Taps are checked against the count limit and the total
 * video length before they change the per-tab checked lists. Previews go through static fields of
 * the gallery activities and come back through onPreviewChanged and onPreviewComplete, while
 * results leave through the static sResult, sCancel and sCamera actions that finish clears.
 */
package com.yanzhenjie.album.app.album;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumFolder;
import com.yanzhenjie.album.Filter;
import com.yanzhenjie.album.R;
import com.yanzhenjie.album.TextDialog;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.app.Contract;
import com.yanzhenjie.album.app.album.data.MediaReadTask;
import com.yanzhenjie.album.app.album.data.MediaReader;
import com.yanzhenjie.album.app.album.data.PathConversion;
import com.yanzhenjie.album.app.album.data.PathConvertTask;
import com.yanzhenjie.album.app.album.data.ThumbnailBuildTask;
import com.yanzhenjie.album.impl.OnItemClickListener;
import com.yanzhenjie.album.mvp.BaseActivity;
import com.yanzhenjie.album.util.AlbumUtils;
import com.yanzhenjie.album.widget.LoadingDialog;
import com.yanzhenjie.mediascanner.MediaScanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter for AlbumMutipleView and as the callback target for the media scan, the
 * gallery screens, path conversion and thumbnail building, so the view, the tasks and the
 * galleries all report back into the same checked lists.
 */
public class MultipleTypesAlbumActivity extends BaseActivity implements Contract.AlbumMultiplePresenter, MediaReadTask.Callback,
        GalleryActivity.Callback, PathConvertTask.Callback, ThumbnailBuildTask.Callback {

    /**
     * 5 * 60 * 1000 = 300000 ms, which is five minutes; checkVideoTime compares the summed video
     * durations against it, and its message shows 300000 / 1000 = 300 seconds.
     */
    public static final int MAX_ALL_VIDEO_TIME = 5 * 60 * 1000;//全部Video最大时长
    /**
     * Set in onCreate and cleared in finish, so it is non-null only while an instance is running
     * and gives other code a handle to that instance.
     */
    public static MultipleTypesAlbumActivity mAlbumActivity;

    /**
     * Compared with requestCode in onActivityResult to recognise the return from NullActivity.
     */
    private static final int CODE_ACTIVITY_NULL = 1;
    /**
     * Has the same value as CODE_ACTIVITY_NULL; in checkPermission it selects the branch that
     * requests camera and audio.
     */
    private static final int CODE_PERMISSION_STORAGE = 1;

    /**
     * Created in onCreate; nearly every method asks it isTabVideo(), so they all assume onCreate
     * has already run.
     */
    private Contract.AlbumMultipleView mView;

    private int mTabType;
    /**
     * Chooses which limit and "select at least one" messages are shown, and whether clickCamera
     * may open the camera; a value outside the three choice functions throws AssertionError in
     * those switches.
     */
    private int mFunction;
    /**
     * Expected to be Album.MODE_MULTIPLE or Album.MODE_SINGLE; onScanCallback and tryPreviewItem
     * throw for any other value.
     */
    private int mChoiceMode;
    private int mColumnCount;

    private boolean mHasCamera;
    /**
     * Applied to each tab on its own, because every check compares it only with the checked list
     * of the tab being shown.
     */
    private int mLimitCount;
    private long mLimitDuration;
    private long mLimitBytes;

    /**
     * Passed to MediaReader when the scan starts.
     */
    private boolean mFilterVisibility;

    private Widget mWidget;
    private LoadingDialog mLoadingDialog;
    /**
     * Each folder dialog is built lazily by clickFolderSwitch and then reused, so it keeps the
     * list it was built with.
     */
    private FolderDialog mFolderDialogVideo;
    private FolderDialog mFolderDialogImage;

    /**
     * Raw folders from the scan; only the first one is tested for emptiness in onScanCallback.
     */
    private List<AlbumFolder> mAlbumFolders;
    private MediaScanner mMediaScanner;
    private MediaReadTask mMediaReadTask;

    /**
     * Selections are kept per tab, and switching tabs clears neither list; the count on screen is
     * always the size of the visible tab's list.
     */
    private ArrayList<AlbumFile> mCheckedListVideo = new ArrayList<>();
    private ArrayList<AlbumFile> mCheckedListImage = new ArrayList<>();
    /**
     * Per-type folder lists that onScanCallback rebuilds; mCurrentFolderVideo and
     * mCurrentFolderImage index into them.
     */
    ArrayList<AlbumFolder> albumFilesVideo = new ArrayList<>();
    ArrayList<AlbumFolder> albumFilesImage = new ArrayList<>();
    /**
     * Read from the "KET_HIDE_IMAGE" extra and handed to the view constructor.
     */
    private boolean hideImage;

    /**
     * 小视频
     */
    public static Action<String> sCamera;
    /**
     * 取消
     */
    public static Action<String> sCancel;
    /**
     * Receives the checked list of the current tab; like the other static actions it is nulled in
     * finish, so the caller must set it again before each launch.
     */
    public static Action<ArrayList<AlbumFile>> sResult;

    /**
     * The three filters are passed to MediaReader for the scan and to PathConversion for camera
     * output.
     */
    public static Filter<Long> sSizeFilter;
    public static Filter<String> sMimeFilter;
    public static Filter<Long> sDurationFilter;
    private int mQuality;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publishes this instance through the static handle before anything else runs.
        mAlbumActivity = this;
        // The theme is applied before setContentView so the layout inflates with it.
        setTheme(R.style.RecordActivityTheme);
        // Arguments must be read before the view is built, because the AlbumMutipleView
        // constructor takes mTabType, mLimitCount and hideImage.
        initializeArgument();
        setContentView(createView());

        mView = new AlbumMutipleView(this, this, mTabType, mLimitCount, hideImage);
        mView.setupViews(mWidget, mColumnCount, mHasCamera, mChoiceMode);
        mView.setCenterTitle(mWidget.getTitle());
        // The complete button and the loading state stay hidden until onScanCallback decides on
        // them.
        mView.setCompleteDisplay(false);
        mView.setLoadingDisplay(false);
    }

    @Override
    protected void onPermissionGrantedRecord() {
        // Recording permission is in place, so recording starts and the permission prompt is
        // hidden.
        mView.startRecord();
        mView.setPermissionVisible(false);
    }

    @Override
    protected void onPermissionNotRecord() {
        super.onPermissionNotRecord();
        mView.setPermissionVisible(true);
    }

    @Override
    protected void onPermissionGranted(int requestCode) {
        // Files that were checked before launch; MediaReadTask hands them back as checkedFiles in
        // onScanCallback.
        ArrayList<AlbumFile> checkedList = getIntent().getParcelableArrayListExtra("KEY_INPUT_CHECKED_LIST");
        MediaReader mediaReader = new MediaReader(this, sSizeFilter, sMimeFilter, sDurationFilter, mFilterVisibility);
        mMediaReadTask = new MediaReadTask(mFunction, checkedList, mediaReader, this);
        // The scan runs asynchronously and reports to onScanCallback; the task is kept so
        // onBackPressed can cancel it.
        mMediaReadTask.execute();

        mView.setPermissionVisible(false);
    }

    @Override
    protected void onPermissionDenied(int requestCode) {
        mView.setPermissionVisible(true);
    }

    private void initializeArgument() {
        // Requires the launching intent to carry extras, since the bundle is read without a null
        // check; any missing key gives 0, false or null.
        Bundle bundle = getIntent().getExtras();
        mWidget = bundle.getParcelable("KEY_INPUT_WIDGET");
        mFunction = bundle.getInt("KEY_INPUT_FUNCTION");
        mChoiceMode = bundle.getInt("KEY_INPUT_CHOICE_MODE");
        mColumnCount = bundle.getInt("KEY_INPUT_COLUMN_COUNT");
        mHasCamera = bundle.getBoolean("KEY_INPUT_ALLOW_CAMERA");
        mLimitCount = bundle.getInt("KEY_INPUT_LIMIT_COUNT");
        hideImage = bundle.getBoolean("KET_HIDE_IMAGE");

        mQuality = bundle.getInt("KEY_INPUT_CAMERA_QUALITY");
        mLimitDuration = bundle.getLong("KEY_INPUT_CAMERA_DURATION");
        mLimitBytes = bundle.getLong("KEY_INPUT_CAMERA_BYTES");

        mFilterVisibility = bundle.getBoolean("KEY_INPUT_FILTER_VISIBILITY");
        // The tab type comes from an int extra, so it is 0 when the key is absent.
        mTabType = bundle.getInt("KEY_TAB_VIDEO");
    }

    private int createView() {
        return R.layout.album_activity_album_multiple;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A folder dialog that is not showing is dropped, so the next clickFolderSwitch builds a
        // new one under the new configuration; a dialog that is showing is kept.
        mView.onConfigurationChanged(newConfig);
        if (mFolderDialogVideo != null && !mFolderDialogVideo.isShowing())
            mFolderDialogVideo = null;
        if (mFolderDialogImage != null && !mFolderDialogImage.isShowing())
            mFolderDialogImage = null;
    }

    @Override
    public void onConvertCallback(AlbumFile albumFile) {
    }

    @Override
    public void onConvertStart() {
    }

    @Override
    public void onScanCallback(ArrayList<AlbumFolder> albumFolders, ArrayList<AlbumFile> checkedFiles) {
        // Clearing the task marks the scan as done, so onBackPressed no longer tries to cancel it.
        mMediaReadTask = null;
        // Only multiple mode shows the complete button; single mode returns on the first preview
        // tap instead.
        switch (mChoiceMode) {
            case Album.MODE_MULTIPLE: {
                mView.setCompleteDisplay(true);
                break;
            }
            case Album.MODE_SINGLE: {
                mView.setCompleteDisplay(false);
                break;
            }
            default: {
                throw new AssertionError("This should not be the case.");
            }
        }
        mView.setLoadingDisplay(false);

        mAlbumFolders = albumFolders;

        // Pre-checked files are sorted into the tab lists by media type; a file of any other type
        // is left out of both.
        for (AlbumFile albumFile : checkedFiles) {
            if (albumFile.getMediaType() == AlbumFile.TYPE_IMAGE) {
                mCheckedListImage.add(albumFile);
            } else if (albumFile.getMediaType() == AlbumFile.TYPE_VIDEO) {
                mCheckedListVideo.add(albumFile);
            }
        }

        albumFilesImage.clear();
        albumFilesVideo.clear();

        // Each source folder is split into an image half and a video half under the source
        // folder's name, and an empty half is skipped. For example, folders [A(3 images, 2
        // videos), B(2 videos)] give images [A] and videos [A, B], so indexes in the per-type
        // lists need not match mAlbumFolders.
        for (AlbumFolder albumFolder : mAlbumFolders) {
            AlbumFolder itemAlbumFolderImage = new AlbumFolder();
            AlbumFolder itemAlbumFolderVideo = new AlbumFolder();
            List<AlbumFile> albumFileList = albumFolder.getAlbumFiles();
            for (AlbumFile albumFile : albumFileList) {
                if (albumFile.getMediaType() == AlbumFile.TYPE_IMAGE) {
                    itemAlbumFolderImage.addAlbumFile(albumFile);
                } else if (albumFile.getMediaType() == AlbumFile.TYPE_VIDEO) {
                    itemAlbumFolderVideo.addAlbumFile(albumFile);
                }
            }

            if (itemAlbumFolderImage.getAlbumFiles().size() > 0) {
                itemAlbumFolderImage.setName(albumFolder.getName());
                albumFilesImage.add(itemAlbumFolderImage);
            }

            if (itemAlbumFolderVideo.getAlbumFiles().size() > 0) {
                itemAlbumFolderVideo.setName(albumFolder.getName());
                albumFilesVideo.add(itemAlbumFolderVideo);
            }
        }

        // The first video folder gets the label meaning all videos; the next block does the same
        // for images.
        if (albumFilesVideo.size() > 0) {
            AlbumFolder itemAlbumFolderVideo = albumFilesVideo.get(0);
            itemAlbumFolderVideo.setName("所有视频");
        }

        if (albumFilesImage.size() > 0) {
            AlbumFolder itemAlbumFolderImage = albumFilesImage.get(0);
            itemAlbumFolderImage.setName("所有图片");
        }

        // Only the first source folder is checked: if it has no files, a "no resources" toast is
        // shown and the picker cancels.
        if (mAlbumFolders.get(0).getAlbumFiles().isEmpty()) {
            Toast.makeText(this, "暂无资源", Toast.LENGTH_SHORT).show();
            callbackCancel();
        } else {
            // Both tabs are bound to their first folder whatever tab is showing, and the count
            // shown is that of the visible tab.
            showFolderAlbumFilesVideo(0);
            showFolderAlbumFilesImage(0);
            int checkCount = 0;
            if (mView.isTabVideo()) {
                checkCount = mCheckedListVideo.size();
            } else {
                checkCount = mCheckedListImage.size();
            }
            mView.setCheckedCount(checkCount);
        }
    }

    @Override
    public void onThumbnailStart() {
    }

    @Override
    public void onThumbnailCallback(ArrayList<AlbumFile> checkedList) {
        // Delivers the list to the caller if a result action is set, and finishes either way.
        if (sResult != null) {
            sResult.onAction(checkedList);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CODE_ACTIVITY_NULL) {
            // When the camera succeeds, the returned path is handed to mCameraAction only if a
            // MIME type can be derived from it.
            if (resultCode == RESULT_OK) {// 调用相机成功。

                String path = NullActivity.parsePath(data);
                String mimeType = AlbumUtils.getMimeType(path);
                if (!TextUtils.isEmpty(mimeType)) {
                    mCameraAction.onAction(path);
                }
            } else {// 调用相机失败。
                callbackCancel();
            }
        }
    }

    /**
     * Makes the new camera file known to the media scanner, then turns its path into an AlbumFile
     * with PathConvertTask, which reports back through onConvertStart and onConvertCallback; the
     * scanner is created once and reused.
     */
    private Action<String> mCameraAction = new Action<String>() {
        @Override
        public void onAction(@NonNull String path) {
            if (mMediaScanner == null) {
                mMediaScanner = new MediaScanner(MultipleTypesAlbumActivity.this);
            }
            mMediaScanner.scan(path);

            PathConversion conversion = new PathConversion(MultipleTypesAlbumActivity.sSizeFilter, MultipleTypesAlbumActivity.sMimeFilter, MultipleTypesAlbumActivity.sDurationFilter);

            PathConvertTask convertTask = new PathConvertTask(conversion, MultipleTypesAlbumActivity.this);
            convertTask.execute(new String[]{path});
        }
    };

    @Override
    public void clickFolderSwitch() {
        Log.e("Multip==", "选择照片文件");
        // Each tab has its own dialog built on its own per-type list; picking a row stores the
        // folder index and rebinds the grid through showFolderAlbumFilesVideo or
        // showFolderAlbumFilesImage.
        if (mView.isTabVideo()) {
            if (mFolderDialogVideo == null) {
                mFolderDialogVideo = new FolderDialog(this, mWidget, albumFilesVideo, new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        mCurrentFolderVideo = position;
                        showFolderAlbumFilesVideo(mCurrentFolderVideo);
                    }
                });
            }
            if (!mFolderDialogVideo.isShowing())
                mFolderDialogVideo.show();

        } else {

            if (mFolderDialogImage == null) {

                Log.e("Multiple", new Gson().toJson(albumFilesImage));
                mFolderDialogImage = new FolderDialog(this, mWidget, albumFilesImage, new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        mCurrentFolderImage = position;
                        showFolderAlbumFilesImage(mCurrentFolderImage);
                    }
                });
            }
            if (!mFolderDialogImage.isShowing())
                mFolderDialogImage.show();
        }
    }

    @Override
    public void clickTabSwitch() {
        // Selections are kept per tab, so a tab switch only has to refresh the count shown.
        setCheckedCount();
    }

    /**
     * Index of the folder shown on each tab; tryCheckItem, tryPreviewItem and onPreviewChanged use
     * it to turn a grid position into an AlbumFile.
     */
    private int mCurrentFolderImage;
    private int mCurrentFolderVideo;

    private void showFolderAlbumFilesImage(int position) {
        // A position out of range is ignored and the previous folder stays bound; for example,
        // position 0 on an empty list binds nothing.
        if (albumFilesImage.size() > position) {
            mCurrentFolderImage = position;
            AlbumFolder albumFolder = albumFilesImage.get(mCurrentFolderImage);
            mView.bindAlbumFolderImage(albumFolder);
        }
    }

    private void showFolderAlbumFilesVideo(int position) {
        if (albumFilesVideo.size() > position) {
            mCurrentFolderVideo = position;
            AlbumFolder albumFolder = albumFilesVideo.get(mCurrentFolderVideo);
            mView.bindAlbumFolderVideo(albumFolder);
        }
    }

    @Override
    public void clickCamera(View view) {
        // The camera is refused once the visible tab's checked count reaches mLimitCount; with a
        // limit of 9 and 9 checked, the plural message is formatted with 9.
        int checkCount = 0;
        if (mView.isTabVideo()) {
            checkCount = mCheckedListVideo.size();
        } else {
            checkCount = mCheckedListImage.size();
        }
        if (checkCount >= mLimitCount) {// Cannot select, prompt.
            int msgResId;
            switch (mFunction) {
                case Album.FUNCTION_CHOICE_IMAGE: {
                    msgResId = R.plurals.album_check_image_limit_camera;
                    break;
                }
                case Album.FUNCTION_CHOICE_VIDEO: {
                    msgResId = R.plurals.album_check_video_limit_camera;
                    break;
                }
                case Album.FUNCTION_CHOICE_ALBUM: {
                    msgResId = R.plurals.album_check_album_limit_camera;
                    break;
                }
                default: {
                    throw new AssertionError("This should not be the case.");
                }
            }
            Resources resources = getResources();
            mView.toast(resources.getQuantityString(msgResId, mLimitCount, mLimitCount));
        } else {// Can be selected; only the album function opens the camera.
            // Below the limit, only FUNCTION_CHOICE_ALBUM goes on to callCamera; the image and
            // video functions do nothing here.
            switch (mFunction) {
                case Album.FUNCTION_CHOICE_IMAGE:
                case Album.FUNCTION_CHOICE_VIDEO: {
                    break;
                }
                case Album.FUNCTION_CHOICE_ALBUM: {
                    callCamera();
                    break;
                }
                default: {
                    throw new AssertionError("This should not be the case.");
                }
            }
        }
    }

    /**
     * Adds the durations of every checked video to the candidate's duration and returns a message
     * only when the total is over MAX_ALL_VIDEO_TIME; an empty string means it may be added. For
     * example, 120000 + 100000 checked plus 90000 gives 310000 > 300000, which is rejected, while
     * a total of exactly 300000 passes.
     */
    private String checkVideoTime(AlbumFile albumFile) {
        long duration = 0;
        if (mCheckedListVideo != null) {
            for (AlbumFile album : mCheckedListVideo) {
                duration = duration + album.getDuration();
            }
        }
        if (duration + albumFile.getDuration() > MAX_ALL_VIDEO_TIME) {
            return "视频最长" + MAX_ALL_VIDEO_TIME / 1000 + "秒";
        }
        return "";
    }

    @Override
    public void tryCheckItem(TextView checkView, int position) {
        // The position refers to the folder currently shown on the active tab.
        AlbumFile albumFile;
        if (mView.isTabVideo()) {
            albumFile = albumFilesVideo.get(mCurrentFolderVideo).getAlbumFiles().get(position);
        } else {
            albumFile = albumFilesImage.get(mCurrentFolderImage).getAlbumFiles().get(position);
        }

        // The check view's selected state is taken as the file's current checked state.
        if (!checkView.isSelected()) {// Want to check. Ok?
            int checkCount = 0;
            if (mView.isTabVideo()) {
                checkCount = mCheckedListVideo.size();
            } else {
                checkCount = mCheckedListImage.size();
            }
            // On the video tab the duration cap is tested before the count limit, and a failure
            // leaves the item unselected.
            if (mView.isTabVideo()) {
                String durationError = checkVideoTime(albumFile);
                if (!TextUtils.isEmpty(durationError)) {
                    mView.toast(durationError);
                    mView.selectItem(position, false);
                    return;
                }
            }

            // Reaching the limit shows the function's plural limit message formatted with
            // mLimitCount and keeps the item unchecked.
            if (checkCount >= mLimitCount) {// Cannot select, prompt.
                int msgResId;
                switch (mFunction) {
                    case Album.FUNCTION_CHOICE_IMAGE: {
                        msgResId = R.plurals.album_check_image_limit;
                        break;
                    }
                    case Album.FUNCTION_CHOICE_VIDEO: {
                        msgResId = R.plurals.album_check_video_limit;
                        break;
                    }
                    case Album.FUNCTION_CHOICE_ALBUM: {
                        msgResId = R.plurals.album_check_album_limit;
                        break;
                    }
                    default: {
                        throw new AssertionError("This should not be the case.");
                    }
                }
                mView.toast(getResources().getQuantityString(msgResId, mLimitCount, mLimitCount));
                mView.selectItem(position, false);
            } else {// Can be selected.
                albumFile.setChecked(true);
                if (mView.isTabVideo()) {
                    // The media type is set to the tab's value so the file stays in line with the
                    // list it joins.
                    albumFile.setMediaType(2);
                    mCheckedListVideo.add(albumFile);
                } else {
                    albumFile.setMediaType(1);
                    mCheckedListImage.add(albumFile);
                }

                mView.selectItem(position, true);
                setCheckedCount();
            }
        } else {// Uncheck.
            albumFile.setChecked(false);
            if (mView.isTabVideo()) {
                // Removal goes by AlbumFile.equals, and nothing happens if the file is not in the
                // list.
                mCheckedListVideo.remove(albumFile);
            } else {
                mCheckedListImage.remove(albumFile);
            }

            mView.selectItem(position, false);
            setCheckedCount();
        }
    }

    /**
     * Shows the size of the visible tab's checked list; every change to either list is followed by
     * a call here.
     */
    private void setCheckedCount() {
        int checkCount = 0;
        if (mView.isTabVideo()) {
            checkCount = mCheckedListVideo.size();
        } else {
            checkCount = mCheckedListImage.size();
        }
        mView.setCheckedCount(checkCount);
    }

    @Override
    public void tryPreviewItem(int position) {
        // Takes the active folder's files, then filters them by media type into local lists that
        // hide the fields of the same names, so each gallery gets only files of its own type.
        ArrayList<AlbumFile> albumFiles = null;
        if (mView.isTabVideo()) {
            albumFiles = albumFilesVideo.get(mCurrentFolderVideo).getAlbumFiles();
        } else {
            albumFiles = albumFilesImage.get(mCurrentFolderImage).getAlbumFiles();
        }

        ArrayList<AlbumFile> albumFilesImage = new ArrayList<>();
        ArrayList<AlbumFile> albumFilesVideo = new ArrayList<>();
        for (AlbumFile albumFile : albumFiles) {
            if (albumFile.getMediaType() == AlbumFile.TYPE_IMAGE) {
                albumFilesImage.add(albumFile);
            } else if (albumFile.getMediaType() == AlbumFile.TYPE_VIDEO) {
                albumFilesVideo.add(albumFile);
            }
        }
        switch (mChoiceMode) {
            case Album.MODE_MULTIPLE: {
                // Gallery input is passed through static fields set before startActivity, with
                // this as the callback, so changes come back through onPreviewChanged and
                // onPreviewComplete; only the image gallery also gets the limit.
                if (mView.isTabVideo()) {
                    GalleryVideoActivity.sAlbumFiles = albumFilesVideo;
                    GalleryVideoActivity.sCheckedCount = mCheckedListVideo.size();
                    GalleryVideoActivity.sCurrentPosition = position;
                    GalleryVideoActivity.sCallback = this;
                    Intent intent = new Intent(this, GalleryVideoActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                } else {
                    GalleryImageActivity.sAlbumFiles = albumFilesImage;
                    GalleryImageActivity.sCheckedCount = mCheckedListImage.size();
                    GalleryImageActivity.sCurrentPosition = position;
                    GalleryImageActivity.sAllowSelectCount = mLimitCount;
                    GalleryImageActivity.sCallback = this;
                    Intent intent = new Intent(this, GalleryImageActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                }
                break;
            }
            // In single mode a tap picks the file at once and delivers it without a preview.
            case Album.MODE_SINGLE: {
                if (mView.isTabVideo()) {
                    AlbumFile albumFileItem = albumFilesVideo.get(position);
                    mCheckedListVideo.add(albumFileItem);
                } else {
                    AlbumFile albumFileItem = albumFilesImage.get(position);
                    mCheckedListImage.add(albumFileItem);
                }
                callbackResult();
                break;
            }
            default: {
                throw new AssertionError("This should not be the case.");
            }
        }
    }

    @Override
    public void tryPreviewChecked() {
        if (mView.isTabVideo()) {
            if (mCheckedListVideo.size() > 0) {
                // The gallery gets a copy of the checked list, so it cannot change the list
                // itself; nothing opens when the list is empty.
                GalleryActivity.sAlbumFiles = new ArrayList<>(mCheckedListVideo);
                GalleryActivity.sCheckedCount = mCheckedListVideo.size();
                GalleryActivity.sCurrentPosition = 0;
                GalleryActivity.sCallback = this;
                Intent intent = new Intent(this, GalleryActivity.class);
                intent.putExtras(getIntent());
                startActivity(intent);
            }
        } else {
            if (mCheckedListImage.size() > 0) {
                GalleryActivity.sAlbumFiles = new ArrayList<>(mCheckedListImage);
                GalleryActivity.sCheckedCount = mCheckedListImage.size();
                GalleryActivity.sCurrentPosition = 0;
                GalleryActivity.sCallback = this;
                Intent intent = new Intent(this, GalleryActivity.class);
                intent.putExtras(getIntent());
                startActivity(intent);
            }
        }
    }

    @Override
    public void camera() {
        callCamera();
    }

    @Override
    public void onPreviewComplete() {
        // The gallery's complete action delivers the current tab's list directly, without the
        // empty check in complete.
        callbackResult();
    }

    @Override
    public void onPreviewChanged(AlbumFile AlbumFile) {
        // indexOf gives -1 when the file is not in the folder shown now, for example after
        // previewing the checked list, and that value is passed to selectItem.
        int position;
        if (mView.isTabVideo()) {
            position = albumFilesVideo.get(mCurrentFolderVideo).getAlbumFiles().indexOf(AlbumFile);
        } else {
            position = albumFilesImage.get(mCurrentFolderImage).getAlbumFiles().indexOf(AlbumFile);
        }
        if (mView.isTabVideo()) {
            // The contains checks keep each list free of duplicates and skip UI updates when
            // nothing changed.
            if (AlbumFile.isChecked()) {// Checked.
                if (!mCheckedListVideo.contains(AlbumFile)) {
                    mCheckedListVideo.add(AlbumFile);
                    mView.selectItem(position, true);
                }
            } else {// Not selected.
                if (mCheckedListVideo.contains(AlbumFile)) {
                    mCheckedListVideo.remove(AlbumFile);
                    mView.selectItem(position, false);
                }
            }
        } else {
            if (AlbumFile.isChecked()) {// Checked.
                if (!mCheckedListImage.contains(AlbumFile)) {
                    mCheckedListImage.add(AlbumFile);
                    mView.selectItem(position, true);
                }
            } else {// Not selected.
                if (mCheckedListImage.contains(AlbumFile)) {
                    mCheckedListImage.remove(AlbumFile);
                    mView.selectItem(position, false);
                }
            }
        }

        setCheckedCount();
    }

    @Override
    public void complete() {
        boolean hasNotCheck;
        if (mView.isTabVideo()) {
            hasNotCheck = mCheckedListVideo == null || mCheckedListVideo.isEmpty();
        } else {
            hasNotCheck = mCheckedListImage == null || mCheckedListImage.isEmpty();
        }

        // With nothing checked on the visible tab, a per-function "select at least one" message is
        // shown instead of returning.
        if (hasNotCheck) {
            int msgResId;
            switch (mFunction) {
                case Album.FUNCTION_CHOICE_IMAGE: {
                    msgResId = R.string.album_check_image_little;
                    break;
                }
                case Album.FUNCTION_CHOICE_VIDEO: {
                    msgResId = R.string.album_check_video_little;
                    break;
                }
                case Album.FUNCTION_CHOICE_ALBUM: {
                    msgResId = R.string.album_check_album_little;
                    break;
                }
                default: {
                    throw new AssertionError("This should not be the case.");
                }
            }
            mView.toast(msgResId);
        } else {
            callbackResult();
        }
    }

    @Override
    public void recordVideoEditer(UGCKitResult result) {
        // The loading dialog is shown before the recorded output path goes to sCamera; errorCode 0
        // means success, and any other code is shown in a toast with its description.
        showLoadingDialog();
        if (result.errorCode == 0) {
            if (sCamera != null) {
                sCamera.onAction(result.outputPath);
            }
        } else {
            ToastUtil.toastShortMessage("record video failed. error code:" + result.errorCode + ",desc msg:" + result.descMsg);
        }
    }

    @Override
    public void onBack() {
        callbackCancel();
    }

    @Override
    public void onPermissionSet() {
        // Opens the system application-details settings screen for a fixed package name in a new
        // task, so the user can grant permissions by hand.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", "com.selmeria.zaltadex", null));
        startActivity(intent);
    }

    @Override
    public void checkPermission(int requestCode) {
        // isRefuse, requestTime and the permission tip helpers come from BaseActivity; requestTime
        // is stamped just before each request.
        isRefuse = false;
        switch (requestCode) {
            case CODE_PERMISSION_STORAGE: {
                // Camera and audio are requested with code 100 only on API 23 and above; on older
                // versions this branch does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    List<String> neededRequestPermissions = new ArrayList<>();
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        neededRequestPermissions.add(Manifest.permission.CAMERA);
                    }
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        neededRequestPermissions.add(Manifest.permission.RECORD_AUDIO);
                    }
                    if (neededRequestPermissions.size() != 0) {
                        requestTime = System.currentTimeMillis();
                        ActivityCompat.requestPermissions(this, neededRequestPermissions.toArray(new String[0]), 100);
                        showPermissionTip(1);
                    } else {
                        mView.setPermissionVisible(false);
                        dismissPermissionTip();
                    }
                }
                break;
            }
            default: {
                List<String> neededRequestPermissions = new ArrayList<>();
                // Every other code requests storage read and write with code 101; when both are
                // already granted, it calls onPermissionGranted directly to start the scan.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    neededRequestPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }

                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    neededRequestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (neededRequestPermissions.size() != 0) {
                    requestTime = System.currentTimeMillis();
                    ActivityCompat.requestPermissions(this, neededRequestPermissions.toArray(new String[0]), 101);
                    showPermissionTip(2);
                } else {
                    onPermissionGranted(requestCode);
                    mView.setPermissionVisible(false);
                    dismissPermissionTip();
                }

                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading dialog is dismissed both on resume and on pause, so it does not remain after
        // returning from another screen.
        dismissLoadingDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismissLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        if (mMediaReadTask != null) {
            // A pending scan is cancelled before the cancel callback runs and the activity
            // finishes.
            mMediaReadTask.cancel(true);
        }
        callbackCancel();
    }

    /**
     * The loading dialog is shown first; on the video tab the list is delivered without finishing,
     * while on the image tab the activity finishes after delivery. If sResult is null, nothing is
     * delivered and the activity stays open.
     */
    private void callbackResult() {
        showLoadingDialog();
        if (sResult != null) {
            if (mView.isTabVideo()) {
                sResult.onAction(mCheckedListVideo);
            } else {
                sResult.onAction(mCheckedListImage);
                finish();
            }
        }
    }

    /**
     * User cancel.
     */
    public void callbackCancel() {
        if (sCancel != null) {
            // The cancel action receives a fixed reason string before the activity finishes.
            sCancel.onAction("User canceled.");
        }
        finish();
    }

    private void callCamera() {
        if (sCamera != null) {
            // Tells the caller that the camera was chosen, passing an empty path, and closes the
            // picker.
            sCamera.onAction("");
        }
        finish();
    }

    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.setupViews(mWidget);
        }
        // The dialog is not shown on a finishing activity, and repeated calls do not stack
        // dialogs.
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        // Properties.
        sSizeFilter = null;
        sMimeFilter = null;
        sDurationFilter = null;

        // Listeners.
        sResult = null;
        sCancel = null;
        sCamera = null;
        mAlbumActivity = null;
        super.finish();
    }

    @Override
    public void bye() {
        // A confirmation dialog appears only on the video tab with at least one video checked: the
        // "exit" button runs onBackPressed and the "stay" button just closes the dialog.
        if (mView.isTabVideo() && mCheckedListVideo.size() > 0) {
            new TextDialog.Builder(this)
                    .setMessage("视频已经选好了，确定退出吗？")
                    .setNegativeButtonListener("退出", new TextDialog.OnClickListener() {
                        @Override
                        public void onNext() {
                            onBackPressed();
                        }
                    }).setPositiveButtonListener("留下", null).create().show();
        } else {
            onBackPressed();
        }

    }
}
