/*
 * A horizontally scrolling strip of video thumbnails inside a FrameLayout, backed by a
 * RecyclerView. setThumbnailData builds a new adapter for the given bitmaps and row height each
 * time it is called. The getters expose the list view, the thumbnail count and the width of one
 * thumbnail, so callers can map positions in the strip to thumbnails.
 */
package com.tencent.qcloud.ugckit.component.timeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qcloud.ugckit.R;

import java.util.List;

/**
 * 图片区域容器，支持自定义宽度，自定义图片内容
 */
public class VideoProgressTextView extends FrameLayout {
    private View mRootView;
    private RecyclerView mRecyclerView;

    private int mViewWidth;

    private List<Bitmap> mThumbnailList;
    private ThumbnailAdapter2 mThumbnailAdapter;
    private Context mContext;


    public VideoProgressTextView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VideoProgressTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoProgressTextView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating into this makes the FrameLayout itself the returned root, which getParentView
        // then hands out.
        mRootView = LayoutInflater.from(context).inflate(R.layout.layout_video_text_progress, this);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rv_video_thumbnail);
        // The horizontal layout manager lays the thumbnails out left to right in a single
        // scrolling row.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager
                .HORIZONTAL, false));
    }

    public void setViewWidth(int viewWidth) {
        // Stored only; no shown code reads this width.
        mViewWidth = viewWidth;
    }

    public void setThumbnailData(int thumbnailHeight, List<Bitmap> bitmaps) {
        mThumbnailList = bitmaps;
        // Every call replaces the adapter, so earlier data is dropped rather than merged.
        mThumbnailAdapter = new ThumbnailAdapter2(thumbnailHeight, mThumbnailList);
        mRecyclerView.setAdapter(mThumbnailAdapter);
        mThumbnailAdapter.notifyDataSetChanged();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * The adapter is created only by setThumbnailData, so that method must be called before this
     * one.
     */
    public int getThumbnailCount() {
        //-2是去除首位占位item的数量
        return mThumbnailAdapter.getItemCount() - 2;
    }

    @NonNull
    public ViewGroup getParentView() {
        return (ViewGroup) mRootView;
    }

    public float getSingleThumbnailWidth() {
        // Read from resources on each call, in pixels, so it matches the thumbnail item dimension.
        return mContext.getResources().getDimension(R.dimen.video_thumbnail_width);
    }

}
