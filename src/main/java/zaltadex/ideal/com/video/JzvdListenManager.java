/*
 * Shared hub for the small floating player. A lazily created singleton keeps listeners keyed by
 * string, a current key chosen by setCurrentModel, and the right and bottom margins that
 * DragFrameLayout writes while dragging. closeTiny and clickTiny forward to the listener
 * registered under the current key, and do nothing when none matches. It also reads a video's size
 * and duration from its metadata and deletes files by path.
 */
package zaltadex.ideal.com.video;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

public class JzvdListenManager {
    public static JzvdListenManager jzvdListenManager;
    /**
     * Key to listener; a key registered twice keeps its first listener, and empty keys are never
     * stored.
     */
    private HashMap<String, OnTinyListener> map = new HashMap<>();
    private String model;
    public int tinyRightMargin=0;
    public int tinyBottomMargin=0;




    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static JzvdListenManager instance() {
        if (jzvdListenManager == null) {
            jzvdListenManager = new JzvdListenManager();
        }
        return jzvdListenManager;
    }


    public void setCurrentModel(String model) {
        this.model = model;
    }


    public void addOnTinyListener(String key, OnTinyListener listener) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (map == null) {
            map = new HashMap<>();
        }
        if (!map.containsKey(key)) {
            map.put(key, listener);
        }
    }

    public void removeOnTinyListener(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (map == null) {
            map = new HashMap<>();
        }
        if (!TextUtils.isEmpty(key) && map.containsKey(key)) {
            map.remove(key);
        }
    }

    public void closeTiny() {
        // Nothing happens until setCurrentModel has set a non-empty key that has a listener.
        if (map == null || map.isEmpty() || TextUtils.isEmpty(model)) {
            return;
        }
        if (map.containsKey(model)) {
            OnTinyListener listener = map.get(model);
            if (listener != null) {
                listener.onTinyClose();
            }
        }
    }


    public void clickTiny() {
        if (map == null || map.isEmpty() || TextUtils.isEmpty(model)) {
            return;
        }
        if (map.containsKey(model)) {
            OnTinyListener listener = map.get(model);
            if (listener != null) {
                listener.onTinyClick();
            }
        }
    }


    public interface OnTinyListener {

        void onTinyClose();

        void onTinyClick();
    }

    /**
     * Runs on the caller's thread and calls back before returning. Any failure in opening or
     * parsing, including a missing metadata value, resets all three results to 16, 9 and -1, even
     * if the duration was already read.
     */
    public void getVideoSize(Context context, String url, OnVideoSizeListener listener) {
        float videoWidth = 16;
        float videoHeight = 9;
        float duration = 0;
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(context, Uri.parse(url));
            duration = Float.parseFloat(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoWidth = Float.parseFloat(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = Float.parseFloat(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            // 读取失败时回退到默认的16:9
            videoWidth = 16;
            videoHeight = 9;
            duration = -1;
        } finally {
            if (mmr != null) {
                try {
                    mmr.release();
                } catch (Exception ignored) {
                }
            }
            // The callback sits in finally, so the listener is called on both success and failure.
            if (listener != null) {
                Log.e("JZVD视频信息:", "width:" + videoWidth + ",height:" + videoHeight + ",duration:" + duration);
                listener.onVideoSize(videoWidth, videoHeight, duration);
            }
        }

    }
    public  interface OnVideoSizeListener {
        void onVideoSize(float width, float height, float duration);
    }

    public void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file;
        try {
            file = new File(path);
            if (file.exists()) {
                // Missing files are skipped, and the result of delete is ignored.
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
