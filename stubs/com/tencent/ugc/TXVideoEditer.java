// Stand-in for the Tencent UGC SDK (LiteAVSDK_UGC) video editor. There is no preview renderer or
// encoder here: preview calls do nothing. Thumbnails are real frames, taken with Android's
// MediaMetadataRetriever on a worker thread (the listener is called on that thread, as the SDK's is).
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.List;

public class TXVideoEditer {

    public interface TXThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }

    private final Context mContext;
    private String mVideoPath;
    private long mCutStartMs;
    private long mCutEndMs;

    public TXVideoEditer(Context context) {
        mContext = context;
    }

    public int setVideoPath(String videoPath) {
        mVideoPath = videoPath;
        // Always returns 0 without opening the file, whereas the SDK's editor returns an error
        // code for a file it cannot use.
        return 0;
    }

    public void setCutFromTime(long startMs, long endMs) {
        mCutStartMs = startMs;
        mCutEndMs = endMs;
    }

    public void setSubtitleList(List<?> subtitleList) {
    }

    public void refreshOneFrame() {
    }

    /**
     * Takes count frames evenly spread over the video, scaled to width x height (0 keeps the
     * frame's size). Frames that cannot be read are skipped.
     */
    public void getThumbnail(final int count, final int width, final int height, boolean fast,
                             final TXThumbnailListener listener) {
        final String path = mVideoPath;
        if (path == null || listener == null || count <= 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    long duration = d == null ? 0 : Long.parseLong(d);
                    for (int i = 0; i < count; i++) {
                        long timeMs = duration * i / count;
                        // The fast flag is ignored: getFrameAtTime(long) always takes the sync
                        // frame nearest each time, and the argument is in microseconds, hence the
                        // factor of 1000.
                        Bitmap frame = retriever.getFrameAtTime(timeMs * 1000);
                        if (frame == null) {
                            continue;
                        }
                        if (width > 0 && height > 0) {
                            frame = Bitmap.createScaledBitmap(frame, width, height, true);
                        }
                        listener.onThumbnail(i, timeMs, frame);
                    }
                } catch (RuntimeException e) {
                    // unreadable file: no thumbnails
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                        // nothing to release
                    }
                }
            }
        }, "TXVideoEditer-thumbnail").start();
    }
}
