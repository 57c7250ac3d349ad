/*
 * Static helpers that start GlideApp loads into an ImageView with a shared set of options:
 * animations off, decoded-resource disk caching, and placeholder and error drawables that are
 * either R.drawable.post_def or a resource the caller supplies. The overloads differ in request
 * scope (Context, View or Fragment), source type, target size and transformation, such as
 * GlideRoundTransform corners, centre crop, fit centre or circle crop. Avatar loads and
 * non-comment loads bypass both caches. getImagePathFromCache is the one blocking call; it
 * resolves a url to a cached file.
 */
package com.selmeria.zaltadex.utils.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.selmeria.zaltadex.R;

import java.io.File;
import java.util.concurrent.ExecutionException;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

public class GlideAppUtils {


    /**
     * 圆角图片
     */
    public static void roundImage(Context context, String param, ImageView imageView) {
        // bitmapTransform builds options whose only transformation is GlideRoundTransform with no
        // arguments, so the bitmap is rounded without being cropped first.
        GlideApp
                .with(context)
                .load(param)
                .dontAnimate()
                .apply(bitmapTransform(new GlideRoundTransform()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.post_def)
                .error(R.drawable.post_def)
                .into(imageView);
    }

    public static void roundImage(Context context, String param, ImageView imageView, int w, int h) {
        // override(w, h) requests a w by h bitmap before rounding, so the corners are rounded at
        // that size rather than at the view's size.
        GlideApp
                .with(context)
                .load(param)
                .dontAnimate()
                .apply(bitmapTransform(new GlideRoundTransform()).override(w, h))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.post_def)
                .error(R.drawable.post_def)
                .into(imageView);
    }

    /**
     * dp goes straight to GlideRoundTransform as its argument.
     */
    public static void roundImage(Context context, String param, ImageView imageView, int dp) {
        GlideApp
                .with(context)
                .load(param)
                .dontAnimate()
                .apply(bitmapTransform(new GlideRoundTransform(dp)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.post_def)
                .error(R.drawable.post_def)
                .into(imageView);
    }

    /**
     * Scoping the request to the view ties it to the lifecycle of the view's host, unlike the
     * Context overloads.
     */
    public static void roundImage(View view, String param, ImageView imageView) {
        GlideApp
                .with(view)
                .load(param)
                .dontAnimate()
                .apply(bitmapTransform(new GlideRoundTransform()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.post_def)
                .error(R.drawable.post_def)
                .into(imageView);
    }

    /**
     * Loads an existing Drawable through the same rounded pipeline as the url overload.
     */
    public static void roundImage(View view, Drawable obj, ImageView imageView) {
        GlideApp
                .with(view)
                .load(obj)
                .dontAnimate()
                .apply(bitmapTransform(new GlideRoundTransform()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.post_def)
                .error(R.drawable.post_def)
                .into(imageView);
    }

    public static void roundTransformationImage(Context context, String param, ImageView imageView) {

        // MultiTransformation applies its transformations in order: CenterCrop first fills the
        // target bounds, then GlideRoundTransform(6) rounds the corners of the cropped bitmap. In
        // the reverse order the crop would cut the rounded corners away.
        GlideApp
                .with(context)
                .load(param)
                .dontAnimate()
                .transform(new MultiTransformation(new CenterCrop(), new GlideRoundTransform(6)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.post_def)
                .error(R.drawable.post_def)
                .into(imageView);
    }


    public static void displayImage(ImageView imageView,String url,int defImg) {
        // Any exception thrown while starting the load is swallowed, so the view keeps whatever
        // image it already shows and the caller never sees a failure.
        try{
        // SIZE_ORIGINAL decodes at the source's full pixel size instead of the view's measured
        // size, which costs more memory for large images.
        GlideApp
                .with(imageView)
                .load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .placeholder(defImg)
                .error(defImg)
                .into(imageView);
        }catch(Exception e){
            // 忽略加载异常
        }

    }
    public static void displayImage1(ImageView imageView,String url,int defImg) {
        try{
        // fitCenter scales the whole image to fit inside the view, keeping its aspect ratio.
        GlideApp
                .with(imageView)
                .load(url)
                .dontAnimate()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .placeholder(defImg)
                .error(defImg)
                .into(imageView);
        }catch(Exception e){
            // 忽略加载异常
        }

    }


    public static void displayCircleImage(ImageView imageView,String url,int defImg) {
        try {
            // circleCrop acts only on the decoded bitmap, so the placeholder and error drawables
            // are shown unclipped.
            GlideApp
                    .with(imageView)
                    .load(url)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .placeholder(defImg)
                    .error(defImg)
                    .circleCrop()
                    .into(imageView);
        }catch(Exception e){
            // 忽略加载异常
         }
    }

    /**
     *
     * 正常加载图片
     */
    public static void displayImage(Context context, String url,final ImageView img) {


        GlideApp
                .with(context )
                .load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .placeholder(R.drawable.post_def)
                .error(R.drawable.post_def)
                .into(img);
    }
    public static void displayImageGif(Context context, String url,final ImageView img) {

        // asGif decodes only GIF data, so a source that is not a GIF ends at the error drawable;
        // dontAnimate is left out so the GIF plays.
        GlideApp
                .with(context)
                .asGif()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .placeholder(R.drawable.post_def)
                .error(R.drawable.post_def)
                .into(img);
    }
    public static void displayImage(Context context, String url,int width,int height,final ImageView img) {


        // A non-positive size means unconstrained. For example, width 0 and height 200 give
        // override(SIZE_ORIGINAL, 200), and width 300 and height -1 give override(300,
        // SIZE_ORIGINAL).
        GlideApp
                .with(context )
                .load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(width <=0 ? Target.SIZE_ORIGINAL:width,height>0 ? height:Target.SIZE_ORIGINAL)
                .placeholder(R.drawable.post_def)
                .error(R.drawable.post_def)
                .into(img);
    }
    public static void displayImageMask(Context context, String url,final ImageView img) {


        // Uses the same options as displayImage(Context, String, ImageView).
        GlideApp
                .with(context )
                .load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .placeholder(R.drawable.post_def)
                .error(R.drawable.post_def)
                .into(img);
    }

    public static void displayImage(Context context, String url,final ImageView img,int w,int h) {

        // w and h are passed as they are, unlike the overload that maps non-positive sizes to
        // SIZE_ORIGINAL.
        GlideApp
                .with(context )
                .load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(w, h)
                .placeholder(R.drawable.post_def)
                .error(R.drawable.post_def)
                .into(img);
    }

    /**
     * 显示用户头像
     */
    public static void displayFace(Fragment fragment, final ImageView imageView, String url) {
        try {
            // Loads only while the fragment is attached to an activity; a null or detached
            // fragment is skipped.
            if (fragment != null && fragment.getActivity() != null) {

                // The timestamp signature gives every call a new cache key. With memory and disk
                // caching also off, the avatar is fetched again each time, so a changed face
                // appears at once.
                GlideApp
                        .with(fragment)
                        .load(url)
                        .circleCrop()
                        .signature(new ObjectKey(System.currentTimeMillis()+""))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.def_face)
                        .error(R.drawable.def_face)
                        .into(imageView);
            }
        } catch (Exception e) {

        }
    }
    public static void displayImageCenterCrop(ImageView imageView,String url,int defImg) {

        // Crops to fill the view while keeping the aspect ratio; the placeholder and error
        // drawables are not cropped.
        GlideApp
                .with(imageView)
                .load(url)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(defImg)
                .error(defImg)
                .centerCrop()
                .into(imageView);
    }
    public static void displayImageFitCenter(ImageView imageView,String url,int defImg) {

        GlideApp
                .with(imageView)
                .load(url)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(defImg)
                .error(defImg)
                .fitCenter()
                .into(imageView);
    }
    public static void displayImageCenterCrop(ImageView imageView,int resID,int defImg) {

        // Loads a drawable resource id with the same centre-crop options as the url overload.
        GlideApp
                .with(imageView)
                .load(resID)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(defImg)
                .error(defImg)
                .centerCrop()
                .into(imageView);
    }
    public static  void displayImage(final ImageView imageView,String url,int placeholder,boolean isComment){
        if(!isComment){
            // When isComment is false the image is always fetched again: both signatures use the
            // current time, both caches are skipped, and centerCropTransform becomes the default
            // options of this request manager.
            GlideApp
                    .with(imageView)
                    .setDefaultRequestOptions(RequestOptions.centerCropTransform()
                    .signature(new ObjectKey(System.currentTimeMillis())))
                    .load(url)
                    .signature(new ObjectKey(System.currentTimeMillis()+""))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(imageView);

        }else{
            // Comment images are cached with ALL, which keeps both the source and the decoded
            // result on disk so repeat views skip the network.
            GlideApp
                    .with(imageView)
                    .load(url)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);

        }

    }
    /**
     * Mirrors the String overload for a Uri source, with the same caching choice driven by
     * isComment.
     */
    public static  void displayImage(final ImageView imageView,Uri uri,int placeholder,boolean isComment){
        if(!isComment){
            GlideApp
                    .with(imageView)
                    .setDefaultRequestOptions(RequestOptions.centerCropTransform()
                            .signature(new ObjectKey(System.currentTimeMillis())))
                    .load(uri)
                    .signature(new ObjectKey(System.currentTimeMillis()+""))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(imageView);

        }else{
            GlideApp
                    .with(imageView)
                    .load(uri)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);

        }

    }
    public static String getImagePathFromCache(Context context, String url){
        // submit starts a load into the disk cache without any view and returns a future for the
        // cached file.
        FutureTarget<File> future = GlideApp
                .with(context)
                .asFile()
                .load(url)
                .submit();

        try {
            // get blocks until the file is ready, so this method has to run off the main thread.
            File cacheFile = future.get();
            return cacheFile.getAbsolutePath();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // An interrupted or failed load falls through to an empty string, never null.
        return "";
    }
}
