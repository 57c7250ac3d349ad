// Stand-in for the changed copy of Album's (com.yanzhenjie:album) Contract that the tree's album
// module was built against. It replaces the served class of the same name: it declares the served
// contracts unchanged (the served activities still use them) and adds the multiple-type album's
// presenter and view, which the tree's MultipleTypesAlbumActivity and AlbumMutipleView implement.
package com.yanzhenjie.album.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.yanzhenjie.album.AlbumFolder;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.mvp.BasePresenter;
import com.yanzhenjie.album.mvp.BaseView;

import java.util.List;

public final class Contract {

    public interface AlbumPresenter extends BasePresenter {
        void clickFolderSwitch();

        void clickCamera(View v);

        void tryCheckItem(CompoundButton button, int position);

        void tryPreviewItem(int position);

        void tryPreviewChecked();

        void complete();
    }

    public abstract static class AlbumView extends BaseView<AlbumPresenter> {

        public AlbumView(Activity activity, AlbumPresenter presenter) {
            super(activity, presenter);
        }

        public abstract void setupViews(Widget widget, int column, boolean hasCamera, int choiceMode);

        public abstract void setLoadingDisplay(boolean display);

        public abstract void onConfigurationChanged(Configuration config);

        public abstract void setCompleteDisplay(boolean display);

        public abstract void bindAlbumFolder(AlbumFolder albumFolder);

        public abstract void notifyInsertItem(int position);

        public abstract void notifyItem(int position);

        public abstract void setCheckedCount(int count);
    }

    /** The multiple-type album: a record tab (1), a video tab (2) and an image tab (3). */
    public interface AlbumMultiplePresenter extends BasePresenter {
        void clickFolderSwitch();

        void clickTabSwitch();

        void clickCamera(View v);

        void camera();

        void tryCheckItem(TextView checkView, int position);

        void tryPreviewItem(int position);

        void tryPreviewChecked();

        void complete();

        void recordVideoEditer(UGCKitResult result);

        void onBack();

        void onPermissionSet();

        void checkPermission(int requestCode);
    }

    public abstract static class AlbumMultipleView extends BaseView<AlbumMultiplePresenter> {

        public AlbumMultipleView(Activity activity, AlbumMultiplePresenter presenter) {
            super(activity, presenter);
        }

        public abstract int getTabType();

        public abstract boolean isTabVideo();

        public abstract void setCenterTitle(String title);

        public abstract void setupViews(Widget widget, int column, boolean hasCamera, int choiceMode);

        public abstract void startRecord();

        public abstract void setLoadingDisplay(boolean display);

        public abstract void onConfigurationChanged(Configuration config);

        public abstract void setCompleteDisplay(boolean display);

        public abstract void selectItem(int position, boolean isChecked);

        public abstract void bindAlbumFolderImage(AlbumFolder albumFolder);

        public abstract void bindAlbumFolderVideo(AlbumFolder albumFolder);

        public abstract void notifyInsertItem(int position);

        public abstract void notifyItem(int position, boolean isVideo);

        public abstract void setCheckedCount(int count);

        public abstract void setPermissionVisible(boolean visible);
    }

    public interface GalleryPresenter extends BasePresenter {
        void clickItem(int position);

        void longClickItem(int position);

        void onCurrentChanged(int position);

        void onCheckedChanged();

        void complete();
    }

    public abstract static class GalleryView<Data> extends BaseView<GalleryPresenter> {

        public GalleryView(Activity activity, GalleryPresenter presenter) {
            super(activity, presenter);
        }

        public abstract void setupViews(Widget widget, boolean checkable);

        public abstract void bindData(List<Data> dataList);

        public abstract void setCurrentItem(int position);

        public abstract void setDurationDisplay(boolean display);

        public abstract void setDuration(String duration);

        public abstract void setChecked(boolean checked);

        public abstract void setBottomDisplay(boolean display);

        public abstract void setLayerDisplay(boolean display);

        public abstract void setCompleteText(String text);
    }

    public interface NullPresenter extends BasePresenter {
        void takePicture();

        void takeVideo();
    }

    public abstract static class NullView extends BaseView<NullPresenter> {

        public NullView(Activity activity, NullPresenter presenter) {
            super(activity, presenter);
        }

        public abstract void setupViews(Widget widget);

        public abstract void setMessage(int message);

        public abstract void setMakeImageDisplay(boolean display);

        public abstract void setMakeVideoDisplay(boolean display);
    }
}
