/*
 * Backs a list of plate names shown as rows with a tap icon and reordered by drag, over a list the
 * caller passes in and this adapter changes in place. Icon taps go to the ClickListener as add
 * when isAdd is false and as delete when it is true, with the row's current position and item.
 * Drag moves reach onItemMove, which swaps items and keeps the move only if one of two fixed names
 * ends up first. onItemRemove deletes by position, and valueIndexOf serves the first-place check
 * by scanning names in order.
 */
package com.selmeria.zaltadex.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.ItemTouchMoveListener;
import com.selmeria.zaltadex.model.PlateSortBean;

import java.util.Collections;
import java.util.List;

public class SortPlateNameAdapter extends RecyclerView.Adapter<SortPlateNameAdapter.SortPlateNameVH>
    implements ItemTouchMoveListener {

  /**
   * Optional; icon taps are ignored while it is null.
   */
  private ClickListener                   mClickListener = null;
  private List<PlateSortBean> plates;
  /**
   * Fixed at construction; it picks both the icon drawn in every row and whether a tap reports add
   * or delete.
   */
  private boolean                         isAdd;

  public SortPlateNameAdapter(List<PlateSortBean> plates, boolean isAdd) {
    this.plates = plates;
    this.isAdd = isAdd;
  }

  public void setClickListener(ClickListener mClickListener) {
    this.mClickListener = mClickListener;
  }

  @Override public SortPlateNameVH onCreateViewHolder(ViewGroup parent, int viewType) {

    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.sort_plate_view, parent, false);

    return new SortPlateNameVH(view);
  }

  @Override public void onBindViewHolder(SortPlateNameVH vh, int position) {

    vh.setData(plates.get(position).getName(), isAdd);
    Log.d("SortPlateNameVH+" + "strings", new Gson().toJson(plates));

    // The lambda reads the holder's current adapter position, so moves and removals without a
    // rebind still report the right index.
    vh.icon.setOnClickListener(view -> {
      int pos = vh.getAdapterPosition();
      if (mClickListener != null && pos != RecyclerView.NO_POSITION) {
        if (!isAdd) {
          mClickListener.add(pos, plates.get(pos));
        } else {
          mClickListener.delete(pos, plates.get(pos));
        }
      }
    });
  }

  @Override public int getItemCount() {
    return plates == null ? 0 : plates.size();
  }

  /**
   * Swaps before checking so valueIndexOf sees the list as it would be after the move. Example:
   * with one checked name at index 0 and the other absent, moving 0 to 1 puts it at index 1, so
   * the swap is reversed and false is returned.
   */
  @Override public boolean onItemMove(int fromPosition, int toPosition) {
    Collections.swap(plates, fromPosition, toPosition);

    int  readPostIndex      = valueIndexOf("读帖");
    int boxIndex            = valueIndexOf("版块");

    // the move is undone unless one of these two plates stays first
    if(boxIndex == 0 || readPostIndex == 0){
      notifyItemMoved(fromPosition, toPosition);
    }else {
      Collections.swap(plates, fromPosition, toPosition);
      return false;
    }
    return true;
  }

  private boolean isReadPlate(String name) {
    return TextUtils.equals("读帖", name) || TextUtils.equals("版块", name);
  }
  /**
   * Returns the index of the first plate whose name equals value, or the list size when none
   * matches, so an absent name never counts as first unless the list is empty.
   */
  public int valueIndexOf(String value){
    int index = 0;
    for (PlateSortBean plate : plates) {
      if(TextUtils.equals(plate.getName(), value)){
        return index;
      }
      index ++ ;
    }
    return index;
  }
  /**
   * Removes from the shared list before notifying, so the item count read afterwards already
   * matches the view.
   */
  @Override public boolean onItemRemove(int position) {
    plates.remove(position);
    notifyItemRemoved(position);
    return true;
  }

  public static class SortPlateNameVH extends RecyclerView.ViewHolder {

    public TextView  text;
    public ImageView icon;

    public SortPlateNameVH(View view) {
      super(view);
      text = view.findViewById(R.id.text);
      icon = view.findViewById(R.id.icon);
    }

    /**
     * showDelete true shows the delete icon, false the add icon.
     */
    public void setData(String name, boolean showDelete) {
      text.setText(name);
      icon.setImageResource(showDelete ? R.drawable.ic_delete_label : R.drawable.ic_add_label);
    }
  }

  public interface ClickListener {
    void delete(int pos, PlateSortBean data);

    void add(int pos, PlateSortBean data);
  }
}
