/*
 * Stand-in for xUtils 2 (com.lidroid.xutils) BitmapUtils, written for this project: shows images
 * from URLs or files in ImageViews through Glide, with the loading / failed images and disk /
 * memory cache switches set here. Images it showed are kept (as copies) in its own memory cache
 * for getBitmapFromMemCache. Glide keeps its own disk cache; the disk cache path and size given
 * here are not used.
 */
package com.lidroid.xutils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.core.BitmapSize;

public class BitmapUtils {

    private final Context context;
    private final LruCache<String, Bitmap> memoryCache;
    private int loadingImage;
    private int loadFailedImage;
    private boolean diskCacheEnabled = true;
    private boolean memoryCacheEnabled = true;
    private BitmapDisplayConfig defaultDisplayConfig;

    public BitmapUtils(Context context) {
        this(context, null, 0.125f, 0);
    }

    /** memoryCachePercent: share of the app's memory for the memory cache. */
    public BitmapUtils(Context context, String diskCachePath, float memoryCachePercent, int diskCacheSize) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ActivityManager am = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        long appMemory = (am != null ? am.getMemoryClass() : 16) * 1024L * 1024L;
        int maxSize = (int) Math.max(1024 * 1024, appMemory * memoryCachePercent);
        memoryCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        this.loadingImage = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        this.loadFailedImage = resId;
        return this;
    }

    public BitmapUtils configDiskCacheEnabled(boolean enabled) {
        this.diskCacheEnabled = enabled;
        return this;
    }

    public BitmapUtils configMemoryCacheEnabled(boolean enabled) {
        this.memoryCacheEnabled = enabled;
        return this;
    }

    public BitmapUtils configDefaultDisplayConfig(BitmapDisplayConfig displayConfig) {
        this.defaultDisplayConfig = displayConfig;
        return this;
    }

    public void display(ImageView container, String uri) {
        display(container, uri, null);
    }

    /** Loads uri into container; displayConfig (else the default one) may limit the size. */
    public void display(ImageView container, final String uri, BitmapDisplayConfig displayConfig) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(diskCacheEnabled ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                .skipMemoryCache(!memoryCacheEnabled);
        if (loadingImage != 0) {
            options = options.placeholder(loadingImage);
        }
        if (loadFailedImage != 0) {
            options = options.error(loadFailedImage);
        }
        BitmapDisplayConfig config = displayConfig != null ? displayConfig : defaultDisplayConfig;
        // Only the max size is taken from the config. Its loading and failed drawables, animation
        // and bitmap config, which xUtils applies, are ignored here.
        BitmapSize maxSize = config != null ? config.getBitmapMaxSize() : null;
        if (maxSize != null && maxSize.getWidth() > 0 && maxSize.getHeight() > 0) {
            options = options.override(maxSize.getWidth(), maxSize.getHeight())
                    .downsample(DownsampleStrategy.CENTER_INSIDE);
        }
        Glide.with(context).asBitmap().load(uri).apply(options).into(new BitmapImageViewTarget(container) {
            @Override
            protected void setResource(Bitmap resource) {
                super.setResource(resource);
                // Glide may reuse its bitmap later, so the memory cache keeps a copy.
                if (memoryCacheEnabled && resource != null && uri != null && memoryCache.get(uri) == null) {
                    Bitmap copy = resource.copy(resource.getConfig() != null ? resource.getConfig()
                            : Bitmap.Config.ARGB_8888, false);
                    if (copy != null) {
                        memoryCache.put(uri, copy);
                    }
                }
            }
        });
    }

    /** The image of uri this instance showed before, or null. */
    public Bitmap getBitmapFromMemCache(String uri, BitmapDisplayConfig config) {
        if (uri == null || !memoryCacheEnabled) {
            return null;
        }
        return memoryCache.get(uri);
    }

    /** Forgets the image of uri (Glide's disk cache drops old entries by itself). */
    public void clearDiskCache(String uri) {
        // Only this instance's memory copy is dropped. xUtils deletes the uri's file from its disk
        // cache, but Glide's disk copy stays here, so the next display may still load from disk.
        if (uri != null) {
            memoryCache.remove(uri);
        }
    }

    /** Holds back loads (PauseOnScrollListener, while a list flings). */
    public void pauseTasks() {
        // Glide pauses every request made with the application context, not only the loads this
        // BitmapUtils started.
        Glide.with(context).pauseRequests();
    }

    public void resumeTasks() {
        Glide.with(context).resumeRequests();
    }
}
