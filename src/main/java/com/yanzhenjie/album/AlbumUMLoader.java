/*
 * Declares a loader callback with two load overloads that take a context, a type string and, in
 * the second, a string map; DEFAULT implements both as no-ops.
 */
package com.yanzhenjie.album;

import android.content.Context;

import java.util.Map;

public interface AlbumUMLoader {

  public static AlbumUMLoader DEFAULT = new AlbumUMLoader() {

    @Override
    public void load(Context context, String type) {
    }

    @Override
    public void load(Context context, String type, Map<String, String> params) {
    }
  };

  void load(Context context, String type);

  void load(Context context, String type, Map<String, String> params);
}
