/*
 * Collects multiple-choice options for the album screen and launches MultipleTypesAlbumActivity.
 * start() first copies filters and callbacks into the activity's static fields, then passes the
 * remaining options as intent extras. Because those fields are static and shared, each start()
 * overwrites whatever an earlier wrapper set.
 */
package com.yanzhenjie.album.api;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IntRange;

import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.Filter;
import com.yanzhenjie.album.app.album.MultipleTypesAlbumActivity;

import java.util.ArrayList;

/**
 * @func: 功能描述：多选
 */
public class AlbumMultipleNewWrapper extends
    BasicChoiceAlbumWrapper<AlbumMultipleNewWrapper, ArrayList<AlbumFile>, String, String, ArrayList<AlbumFile>> {
  /**
   * Unlimited by default. selectCount narrows it, and start() sends it as KEY_INPUT_LIMIT_COUNT.
   */
  private int mLimitCount = Integer.MAX_VALUE;
  private Filter<Long> mDurationFilter;
  /**
   * Defaults to 2 and is sent as KEY_TAB_VIDEO. The single-choice wrapper defaults to 0.
   */
  private int tabType = 2;


  public AlbumMultipleNewWrapper(Context context) {
    super(context);
  }


  /**
   * Set the checked list.
   */
  public final AlbumMultipleNewWrapper checkedList(ArrayList<AlbumFile> checked) {
    mChecked = checked;
    return this;
  }

  /**
   * Select <= 2147483647
   */
  public AlbumMultipleNewWrapper selectCount(@IntRange(from = 1, to = Integer.MAX_VALUE) int count) {
    mLimitCount = count;
    return this;
  }

  /**
   * Set the file duration filter.
   */
  public AlbumMultipleNewWrapper filterDuration(Filter<Long> duration) {
    this.mDurationFilter = duration;
    return this;
  }


  public AlbumMultipleNewWrapper tabType(int tabType) {
    this.tabType = tabType;
    return this;
  }


  @Override
  public void start() {
    // The static assignments must come before startActivity so the activity finds them when it
    // starts.
    MultipleTypesAlbumActivity.sSizeFilter = this.mSizeFilter;
    MultipleTypesAlbumActivity.sMimeFilter = this.mMimeTypeFilter;
    MultipleTypesAlbumActivity.sDurationFilter = this.mDurationFilter;
    MultipleTypesAlbumActivity.sResult = this.mResult;
    MultipleTypesAlbumActivity.sCancel = this.mCancel;
    MultipleTypesAlbumActivity.sCamera = mCamera;
    Intent intent = new Intent(mContext, MultipleTypesAlbumActivity.class);
    intent.putExtra("KEY_INPUT_WIDGET", mWidget);
    // Stays null unless checkedList was called.
    intent.putParcelableArrayListExtra("KEY_INPUT_CHECKED_LIST", mChecked);
    intent.putExtra("KEY_TAB_VIDEO", tabType);
    intent.putExtra("KEY_INPUT_FUNCTION", 2);
    // Choice mode 1 here and 2 in AlbumSingleNewWrapper. The receiving activity tells the two
    // modes apart by this value.
    intent.putExtra("KEY_INPUT_CHOICE_MODE", 1);
    intent.putExtra("KEY_INPUT_COLUMN_COUNT", mColumnCount);
    intent.putExtra("KEY_INPUT_ALLOW_CAMERA", mHasCamera);
    intent.putExtra("KEY_INPUT_LIMIT_COUNT", mLimitCount);
    intent.putExtra("KET_HIDE_IMAGE", hideImage);
    intent.putExtra("KEY_INPUT_FILTER_VISIBILITY", mFilterVisibility);
    intent.putExtra("KEY_INPUT_CAMERA_QUALITY", mQuality);
    intent.putExtra("KEY_INPUT_CAMERA_DURATION", mLimitDuration);
    intent.putExtra("KEY_INPUT_CAMERA_BYTES", mLimitBytes);
    mContext.startActivity(intent);
  }
}
