// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// the result of a record or edit run; errorCode 0 is success.
package com.tencent.qcloud.ugckit.basic;

public class UGCKitResult {
    public int errorCode;
    public String descMsg;
    public String outputPath;
    public String coverPath;
    public boolean isPublish;
}
