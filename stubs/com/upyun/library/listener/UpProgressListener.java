// Stand-in for the UpYun upload SDK (com.upyun.library.listener): upload progress.
package com.upyun.library.listener;

public interface UpProgressListener {

    void onRequestProgress(long bytesWrite, long contentLength);
}
