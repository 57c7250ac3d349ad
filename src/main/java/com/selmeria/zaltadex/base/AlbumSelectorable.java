/*
 * Callback contract that hands the implementer picked album images, picked videos, or one camera
 * result string.
 */
package com.selmeria.zaltadex.base;

import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;
import com.yanzhenjie.album.AlbumFile;

import java.util.List;

public interface AlbumSelectorable {
    void onImageAction(List<AlbumFile> albumFiles);

    void onVideoAction(List<TCVideoFileInfo> model);

    void onCameraAction(String model);
}
