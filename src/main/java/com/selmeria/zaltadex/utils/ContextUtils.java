/*
 * A single process-wide holder of the application context, created by the first call to
 * getInstance. Its imgGetter resolves the images of HTML that Html.fromHtml turns into text.
 * Smiley images come from bundled assets; other images are downloaded through BitmapTools only in
 * picture mode and scaled to the screen width.
 */
package com.selmeria.zaltadex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.selmeria.zaltadex.utils.tools.BitmapTools;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.io.InputStream;

/**
 * Holds the application context for the old screens and the image getter of their comment
 * HTML. The getter loads pictures synchronously: use it off the main thread.
 */
public class ContextUtils {

    private static ContextUtils instance;

    /**
     * Holds only the application context, so the singleton never keeps a reference to an Activity.
     */
    private final Context context;

    /**
     * Images of comment HTML: smileys from the app's assets (template/smiley/...) at 18 dp,
     * other pictures from the network in picture mode, scaled to at most the screen width.
     */
    public final Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            if (source == null) {
                return null;
            }
            // Everything from "smiley/" onward is mapped into the assets, so
            // "static/smiley/a/1.gif" becomes "template/smiley/a/1.gif".
            int smiley = source.indexOf("smiley/");
            if (smiley >= 0) {
                return assetDrawable("template/" + source.substring(smiley));
            }
            // In text mode a null drawable is returned and no download is made.
            if (!DataUtils.isPictureMode(context)) {
                return null;
            }
            Bitmap bitmap = BitmapTools.loadImageFromUrl(StringTools.notHostImage(source), true);
            if (bitmap == null) {
                return null;
            }
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            int maxWidth = context.getResources().getDisplayMetrics().widthPixels;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Height is scaled in proportion: a 2160 x 900 bitmap on a 1080 px wide screen is
            // bounded to 1080 x 450.
            if (width > maxWidth) {
                height = height * maxWidth / width;
                width = maxWidth;
            }
            drawable.setBounds(0, 0, width, height);
            return drawable;
        }
    };

    private ContextUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ContextUtils getInstance(Context context) {
        // The first caller's context is the one kept; contexts passed later are ignored.
        if (instance == null) {
            instance = new ContextUtils(context);
        }
        return instance;
    }

    private Drawable assetDrawable(String path) {
        try (InputStream in = context.getAssets().open(path)) {
            Drawable drawable = Drawable.createFromStream(in, path);
            if (drawable != null) {
                int size = DensityUtil.dip2px(context, 18);
                drawable.setBounds(0, 0, size, size);
            }
            return drawable;
        } catch (Exception e) {
            return null;
        }
    }
}
