/*
 * Wraps one inflated row. get gives back the holder stored on a recycled view's tag, or inflates a
 * new row. getView finds each child view once and caches it by id. The setters write to those
 * cached children and return the holder, so calls can be chained. Images load through the app's
 * Glide helper or through a given xUtils BitmapUtils.
 */
package com.selmeria.zaltadex.adapters.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

/**
 * Row holder of {@link CommonAdapter}: keeps the inflated row as the convertView's tag and caches
 * its child views by id.
 */
public class ViewHolder {
    private final SparseArray<View> mViews;
    private final View mConvertView;
    private final Context mContext;
    /**
     * Updated on every reuse, so getPosition reports the row that is bound now and not the one the
     * view was first made for.
     */
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mContext = context;
        this.mPosition = position;
        this.mViews = new SparseArray<>();
        // Inflated against the parent without attaching, so the row keeps its layout params and
        // the list view adds it itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is what lets get find this holder again when the list recycles the view.
        mConvertView.setTag(this);
    }

    /**
     * Reuses the holder kept on convertView, or inflates a new row.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // Expects every recycled view to be one this class made, since the cast reads the tag as a
        // ViewHolder.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A lookup runs only on the first request for an id; later calls hit the cache. A null
        // result is stored too, so a missing id stays null.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: a wrong target type fails with ClassCastException in the caller's
        // assignment, not here.
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        // Resolves the colour resource to a colour before setting it, unlike setTextColor, which
        // takes a colour value.
        view.setTextColor(mContext.getResources().getColor(colorRes));
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // false uses GONE, so the view frees its space; use the int form for INVISIBLE.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    public ViewHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        GlideAppUtils.displayImage(mContext, url, view);
        return this;
    }

    public ViewHolder setImageUrl(int viewId, String url, int defaultRes) {
        ImageView view = getView(viewId);
        GlideAppUtils.displayImage(view, url, defaultRes);
        return this;
    }

    /**
     * Loads through the given xUtils bitmap loader; the default image shows until it is done.
     */
    public ViewHolder setImageUrl(int viewId, String url, BitmapUtils bitmapUtils, BitmapDisplayConfig config, int defaultRes) {
        ImageView view = getView(viewId);
        // The default is set first, so a recycled row does not keep the last row's image while the
        // new one loads.
        view.setImageResource(defaultRes);
        // A null config loads with the loader's own default settings.
        if (config != null) {
            bitmapUtils.display(view, url, config);
        } else {
            bitmapUtils.display(view, url);
        }
        return this;
    }

    /**
     * Rounded corners of the given radius in dp.
     */
    public ViewHolder setImageRoundUrl(int viewId, String url, int defaultRes, int radiusDp) {
        ImageView view = getView(viewId);
        // The default is set before the rounded load starts, for the same reason as the xUtils
        // form.
        view.setImageResource(defaultRes);
        GlideAppUtils.roundImage(mContext, url, view, radiusDp);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
