/*
 * Callback through which a caller receives progress as an int.
 */
package com.selmeria.zaltadex.utils.glide;

public interface ProgressListener {
    void onProgress(int progress);
}
