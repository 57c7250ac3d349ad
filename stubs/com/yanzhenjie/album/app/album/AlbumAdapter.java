// Stand-in for the changed copy of Album's (com.yanzhenjie:album) AlbumAdapter that the tree's album
// module was built against. It replaces the served class of the same name and keeps its API (the
// served AlbumView uses it): a grid of the folder's files (and a camera cell first when asked),
// drawn with the library's own item layouts. The copy adds addClick/delClick, which redraw a file
// after its checked state changed. A cell's check box shows AlbumFile.isChecked() both as checked
// and as selected (the copy's album reads the selected state).
package com.yanzhenjie.album.app.album;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.R;
import com.yanzhenjie.album.impl.OnCheckedClickListener;
import com.yanzhenjie.album.impl.OnItemClickListener;
import com.yanzhenjie.album.util.AlbumUtils;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_BUTTON = 1;
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_VIDEO = 3;

    private final LayoutInflater mInflater;
    private final boolean hasCamera;
    private final int mChoiceMode;
    private final ColorStateList mSelector;
    private List<AlbumFile> mAlbumFiles;
    private OnItemClickListener mAddPhotoClickListener;
    private OnItemClickListener mItemClickListener;
    private OnCheckedClickListener mCheckedClickListener;

    public AlbumAdapter(Context context, boolean hasCamera, int choiceMode, ColorStateList selector) {
        mInflater = LayoutInflater.from(context);
        this.hasCamera = hasCamera;
        mChoiceMode = choiceMode;
        mSelector = selector;
    }

    public void setAlbumFiles(List<AlbumFile> albumFiles) {
        mAlbumFiles = albumFiles;
    }

    public void setAddClickListener(OnItemClickListener listener) {
        mAddPhotoClickListener = listener;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setCheckedClickListener(OnCheckedClickListener listener) {
        mCheckedClickListener = listener;
    }

    /** Redraws the file at position (index in the folder) after it was checked. */
    public void addClick(int position) {
        notifyItemChanged(position + (hasCamera ? 1 : 0));
    }

    /** Redraws the file at position (index in the folder) after it was unchecked. */
    public void delClick(int position) {
        notifyItemChanged(position + (hasCamera ? 1 : 0));
    }

    @Override
    public int getItemCount() {
        int files = mAlbumFiles == null ? 0 : mAlbumFiles.size();
        return files + (hasCamera ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasCamera && position == 0) {
            return TYPE_BUTTON;
        }
        AlbumFile file = mAlbumFiles.get(position - (hasCamera ? 1 : 0));
        return file.getMediaType() == AlbumFile.TYPE_VIDEO ? TYPE_VIDEO : TYPE_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BUTTON) {
            View view = mInflater.inflate(R.layout.album_item_content_button, parent, false);
            return new ButtonHolder(view);
        }
        int layout = viewType == TYPE_VIDEO ? R.layout.album_item_content_video : R.layout.album_item_content_image;
        return new MediaHolder(mInflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MediaHolder) {
            ((MediaHolder) holder).bind(mAlbumFiles.get(position - (hasCamera ? 1 : 0)));
        }
    }

    private int filePosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition() - (hasCamera ? 1 : 0);
    }

    private class ButtonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ButtonHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mAddPhotoClickListener != null) {
                mAddPhotoClickListener.onItemClick(v, 0);
            }
        }
    }

    private class MediaHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView mIvImage;
        private final CompoundButton mCheckBox;
        private final TextView mTvDuration;
        private final View mLayoutLayer;

        MediaHolder(View itemView) {
            super(itemView);
            mIvImage = itemView.findViewById(R.id.iv_album_content_image);
            mCheckBox = itemView.findViewById(R.id.check_box);
            mTvDuration = itemView.findViewById(R.id.tv_duration);
            mLayoutLayer = itemView.findViewById(R.id.layout_layer);
            itemView.setOnClickListener(this);
            mCheckBox.setOnClickListener(this);
            if (mSelector != null) {
                CompoundButtonCompat.setButtonTintList(mCheckBox, mSelector);
            }
            mCheckBox.setVisibility(mChoiceMode == Album.MODE_MULTIPLE ? View.VISIBLE : View.GONE);
        }

        void bind(AlbumFile file) {
            mCheckBox.setChecked(file.isChecked());
            mCheckBox.setSelected(file.isChecked());
            Album.getAlbumConfig().getAlbumLoader().load(mIvImage, file);
            if (mTvDuration != null) {
                mTvDuration.setText(AlbumUtils.convertDuration(file.getDuration()));
            }
            mLayoutLayer.setVisibility(file.isDisable() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            if (v == mCheckBox) {
                if (mCheckedClickListener != null) {
                    mCheckedClickListener.onCheckedClick(mCheckBox, filePosition(this));
                }
            } else if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, filePosition(this));
            }
        }
    }
}
