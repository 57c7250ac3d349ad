// Stand-in for the changed copy of Album's (com.yanzhenjie:album) AlbumConfig that the tree's album
// module was built against. It replaces the served class of the same name and keeps its API
// (image loader, locale); the copy adds the statistics loader (AlbumUMLoader) the tree's album
// screens report their clicks to. Unset loaders fall back to their DEFAULT.
package com.yanzhenjie.album;

import android.content.Context;

import java.util.Locale;

public class AlbumConfig {

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private final AlbumLoader mLoader;
    private final AlbumUMLoader mUMLoader;
    private final Locale mLocale;

    private AlbumConfig(Builder builder) {
        mLoader = builder.mLoader == null ? AlbumLoader.DEFAULT : builder.mLoader;
        mUMLoader = builder.mUMLoader == null ? AlbumUMLoader.DEFAULT : builder.mUMLoader;
        mLocale = builder.mLocale == null ? Locale.getDefault() : builder.mLocale;
    }

    public AlbumLoader getAlbumLoader() {
        return mLoader;
    }

    public AlbumUMLoader getAlbumUMLoader() {
        return mUMLoader;
    }

    public Locale getLocale() {
        return mLocale;
    }

    public static final class Builder {
        private AlbumLoader mLoader;
        private AlbumUMLoader mUMLoader;
        private Locale mLocale;

        private Builder(Context context) {
        }

        public Builder setAlbumLoader(AlbumLoader loader) {
            mLoader = loader;
            return this;
        }

        public Builder setAlbumUMLoader(AlbumUMLoader loader) {
            mUMLoader = loader;
            return this;
        }

        public Builder setLocale(Locale locale) {
            mLocale = locale;
            return this;
        }

        public AlbumConfig build() {
            return new AlbumConfig(this);
        }
    }
}
