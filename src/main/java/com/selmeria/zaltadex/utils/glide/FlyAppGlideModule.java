package com.selmeria.zaltadex.utils.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/**
 * The app's Glide module, from which Glide's annotation processor generates GlideApp. Web images
 * load through ProgressInterceptor, which reports download progress per address.
 */
@GlideModule
public final class FlyAppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new ProgressInterceptor.Factory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
