/*
 * Configures Glide for the app. The disk cache goes to the folder from
 * CacheFileManager.getCacheImagePath, with Glide's default size. Every GlideUrl is loaded through
 * ProgressInterceptor.Factory instead of Glide's own network loader.
 */
package com.selmeria.zaltadex.utils.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.selmeria.zaltadex.manager.CacheFileManager;

import java.io.InputStream;

/**
 * The app's Glide module, from which Glide's annotation processor generates GlideApp. Web images
 * load through ProgressInterceptor, which reports download progress per address; they are kept in
 * the picture cache folder, which 清除缓存 clears.
 */
@GlideModule
public final class FlyAppGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        builder.setDiskCache(new DiskLruCacheFactory(CacheFileManager.getCacheImagePath(), DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // replace drops the loaders already registered for GlideUrl to InputStream, so all web
        // images go through ProgressInterceptor.
        registry.replace(GlideUrl.class, InputStream.class, new ProgressInterceptor.Factory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Turns off Glide's scan of the manifest for older module declarations, so only this
        // annotated module is used.
        return false;
    }
}
