/*
 * Hands out a new multiple-choice or single-choice wrapper on each call, both built on the context
 * given to the constructor.
 */
package com.yanzhenjie.album.api.choice;

import android.content.Context;

import com.yanzhenjie.album.api.AlbumMultipleNewWrapper;
import com.yanzhenjie.album.api.AlbumSingleNewWrapper;

public final class AlbumNewChoice implements Choice<AlbumMultipleNewWrapper, AlbumSingleNewWrapper> {

  private Context mContext;

  public AlbumNewChoice(Context context) {
    this.mContext = context;
  }

  @Override
  public AlbumMultipleNewWrapper multipleChoice() {
    return new AlbumMultipleNewWrapper(mContext);
  }

  @Override
  public AlbumSingleNewWrapper singleChoice() {
    return new AlbumSingleNewWrapper(mContext);
  }
}
