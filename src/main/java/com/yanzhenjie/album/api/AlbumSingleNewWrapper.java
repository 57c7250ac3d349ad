/*
 * Collects single-choice options for the album screen and launches MultipleTypesAlbumActivity.
 * Filters and callbacks go into the activity's shared static fields, and everything else goes as
 * extras. It differs from the multiple-choice wrapper in several ways: choice mode 2, a fixed
 * limit of 1, no checked list, no camera callback assignment and no hide-image extra.
 */
package com.yanzhenjie.album.api;

import android.content.Context;
import android.content.Intent;

import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.Filter;
import com.yanzhenjie.album.app.album.MultipleTypesAlbumActivity;

import java.util.ArrayList;

/**
 * @func: 功能描述：单选
 */
public class AlbumSingleNewWrapper extends
    BasicChoiceAlbumWrapper<AlbumSingleNewWrapper, ArrayList<AlbumFile>, String, String, AlbumFile> {

  private Filter<Long> mDurationFilter;
  /**
   * Defaults to 0, unlike the multiple-choice wrapper's 2.
   */
  private int tabType;

  public AlbumSingleNewWrapper(Context context) {
    super(context);
  }


  /**
   * Set the file duration filter.
   */
  public AlbumSingleNewWrapper filterDuration(Filter<Long> duration) {
    this.mDurationFilter = duration;
    return this;
  }


  public AlbumSingleNewWrapper tabType(int tabType) {
    this.tabType = tabType;
    return this;
  }


  @Override
  public void start() {
    // These static fields are shared with the multiple-choice wrapper, so the most recent start()
    // decides their values.
    MultipleTypesAlbumActivity.sSizeFilter = this.mSizeFilter;
    MultipleTypesAlbumActivity.sMimeFilter = this.mMimeTypeFilter;
    MultipleTypesAlbumActivity.sDurationFilter = this.mDurationFilter;
    MultipleTypesAlbumActivity.sResult = this.mResult;
    MultipleTypesAlbumActivity.sCancel = this.mCancel;

    Intent intent = new Intent(mContext, MultipleTypesAlbumActivity.class);
    intent.putExtra("KEY_INPUT_WIDGET", mWidget);
    intent.putExtra("KEY_TAB_VIDEO", tabType);
    intent.putExtra("KEY_INPUT_FUNCTION", 2);
    intent.putExtra("KEY_INPUT_CHOICE_MODE", 2);
    intent.putExtra("KEY_INPUT_COLUMN_COUNT", mColumnCount);
    intent.putExtra("KEY_INPUT_ALLOW_CAMERA", mHasCamera);
    // Fixed at 1 because only one file can be picked, which is why there is no selectCount.
    intent.putExtra("KEY_INPUT_LIMIT_COUNT", 1);
    intent.putExtra("KEY_INPUT_FILTER_VISIBILITY", mFilterVisibility);
    intent.putExtra("KEY_INPUT_CAMERA_QUALITY", mQuality);
    intent.putExtra("KEY_INPUT_CAMERA_DURATION", mLimitDuration);
    intent.putExtra("KEY_INPUT_CAMERA_BYTES", mLimitBytes);
    mContext.startActivity(intent);
  }
}
