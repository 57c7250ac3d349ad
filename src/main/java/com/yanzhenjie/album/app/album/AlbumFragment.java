/*
 * Shows album files in a grid and forwards camera, item and check-box clicks to a host through
 * ClickeAble. Its settings arrive as fragment arguments. onViewCreated reads them in getData and
 * builds the layout manager, spacing divider and adapter. The host then pushes content in with
 * bindAlbumFolder and updates selection state with selectItem and the notify methods.
 */
package com.yanzhenjie.album.app.album;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yanzhenjie.album.AlbumFolder;
import com.yanzhenjie.album.R;
import com.yanzhenjie.album.impl.OnCheckedClickListener;
import com.yanzhenjie.album.impl.OnItemClickListener;
import com.yanzhenjie.album.mvp.BaseFragment;
import com.yanzhenjie.album.widget.divider.Api21ItemDivider;

public class AlbumFragment extends BaseFragment {

  /**
   * Implemented by the host. Clicks that arrive before setClickeAble is called are silently
   * dropped, because each forwarder checks for null.
   */
  public interface ClickeAble {
    void clickCamera(View view);

    void onItemClick(View view, int position);

    void onCheckedClick(TextView view, int position);
  }


  private RecyclerView mRecyclerView;


  private AlbumAdapter mAdapter;

  private ClickeAble mClickeAble = null;
  private ColorStateList selector;
  private int spanCount;
  private int orientation;
  private int choiceMode;
  private boolean hasCamera;

  /**
   * Stores the settings in the argument Bundle rather than in fields, so they are still available
   * when the fragment is recreated and getData runs again.
   */
  public static AlbumFragment newInstance(int spanCount, int orientation, int choiceMode, boolean hasCamera, ColorStateList selector) {
    AlbumFragment fragment = new AlbumFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("selector", selector);
    bundle.putInt("spanCount", spanCount);
    bundle.putInt("orientation", orientation);
    bundle.putInt("choiceMode", choiceMode);
    bundle.putBoolean("hasCamera", hasCamera);
    fragment.setArguments(bundle);
    return fragment;
  }


  public void setClickeAble(ClickeAble clickeAble) {
    mClickeAble = clickeAble;
  }

  /**
   * The adapter exists only after onViewCreated has found arguments, so calls made earlier do
   * nothing.
   */
  public void notifyInsertItem(int position) {
    if (mAdapter != null) {
      mAdapter.notifyItemInserted(position);
    }
  }


  public void notifyItem(int position) {
    if (mAdapter != null) {
      mAdapter.notifyItemChanged(position);
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.album_fragment_recycler_view, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    getData();
  }

  GridLayoutManager mLayoutManager;

  /**
   * Does nothing when there are no arguments, which leaves mAdapter null. selectItem and the
   * notify methods then return early, and bindAlbumFolder cannot be used.
   */
  private void getData() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      selector = bundle.getParcelable("selector");
      spanCount = bundle.getInt("spanCount");
      orientation = bundle.getInt("orientation");
      choiceMode = bundle.getInt("choiceMode");
      hasCamera = bundle.getBoolean("hasCamera");
      // GridLayoutManager rejects a span count below 1, so a missing or zero value such as 0
      // becomes a single column.
      if (spanCount <= 0) {
        spanCount = 1;
      }
      mLayoutManager = new GridLayoutManager(getActivity(), spanCount, GridLayoutManager.VERTICAL, false);
      mRecyclerView.setLayoutManager(mLayoutManager);
      int space = getResources().getDimensionPixelSize(R.dimen.album_dp_4);
      // Adds a transparent divider so the album_dp_4 dimension acts as spacing between cells both
      // horizontally and vertically.
      mRecyclerView.addItemDecoration(new Api21ItemDivider(Color.TRANSPARENT, space, space));
      mAdapter = new AlbumAdapter(getActivity(),
          hasCamera, choiceMode, selector);
      // The adapter's add item is the camera entry, so it is routed to clickCamera.
      mAdapter.setAddClickListener(new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
          if (mClickeAble != null) {
            mClickeAble.clickCamera(view);
          }
        }
      });
      mAdapter.setCheckedClickListener(new OnCheckedClickListener() {
        @Override
        public void onCheckedClick(TextView checkedView, int
            position) {
          if (mClickeAble != null) {
            mClickeAble.onCheckedClick(checkedView, position);
          }
        }
      });


      mAdapter.setItemClickListener(new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
          if (mClickeAble != null) {
            mClickeAble.onItemClick(view, position);
          }
        }
      });
      mRecyclerView.setAdapter(mAdapter);
    }

  }


  /**
   * checked=true adds the position to the adapter's selection and false removes it. The adapter
   * handles its own redraw.
   */
  public void selectItem(int position, boolean checked) {
    if (mAdapter == null) {
      return;
    }
    if (checked) {
      mAdapter.addClick(position);
    }
    else {
      mAdapter.delClick(position);
    }
  }


  /**
   * Requires onViewCreated to have run with arguments, since mAdapter is used without a null
   * check. It replaces the whole list and scrolls back to the top.
   */
  public void bindAlbumFolder(AlbumFolder albumFolder) {
    mAdapter.setAlbumFiles(albumFolder.getAlbumFiles());
    mAdapter.notifyDataSetChanged();
    mRecyclerView.scrollToPosition(0);
  }
}
