// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// a video file picked from the gallery (the app only passes lists of them along).
package com.tencent.qcloud.ugckit.module.picker.data;

public class TCVideoFileInfo {
}
