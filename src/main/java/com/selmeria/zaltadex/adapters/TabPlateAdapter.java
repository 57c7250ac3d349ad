/*
 * Shows a list of tab plate entries, each with an image, a title, an optional description and an
 * optional small tip icon, and reports row taps to a TabPlateClickListener. onBindViewHolder fills
 * the row and hands the bean to the holder, whose click handler passes that stored bean and its
 * current adapter position to the listener. Both images load through GlideAppUtils.
 */
package com.selmeria.zaltadex.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.TabPlateTypeBean;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

import java.util.List;

public class TabPlateAdapter extends RecyclerView.Adapter<TabPlateAdapter.TabPlateVH> {

  private List<TabPlateTypeBean>                      datas;
  /**
   * Read only when a holder is created, so it must be set before the list first lays out; holders
   * built earlier keep the listener they were given.
   */
  private TabPlateClickListener tabPlateClickListener = null;

  public TabPlateAdapter(List<TabPlateTypeBean> datas) {
    this.datas = datas;
  }

  public void setTabPlateClickListener(TabPlateClickListener tabPlateClickListener) {
    this.tabPlateClickListener = tabPlateClickListener;
  }

  @Override public TabPlateVH onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_tab_plate, parent, false);
    return new TabPlateVH(view, tabPlateClickListener);
  }

  @Override public void onBindViewHolder(TabPlateVH vh, int position) {
    TabPlateTypeBean bean = datas.get(position);
    if (bean == null) return;
    vh.setTabPlateTypeBean(bean);
    vh.text.setText(bean.getText());
    vh.des.setText(bean.getDes());
    GlideAppUtils.displayImage(vh.ivTips.getContext(),bean.getIcon(),vh.image);

    // Visibility is set both ways on each bind because holders are recycled and may still carry
    // the state of an earlier row.
    if(TextUtils.isEmpty(bean.getDes())) {
      WidgetUtils.setVisible(vh.des, false);
    }else {
      WidgetUtils.setVisible(vh.des, true);
    }

    if(TextUtils.isEmpty(bean.getSmallIcon())) {
      WidgetUtils.setVisible(vh.ivTips, false);
    }else {
      WidgetUtils.setVisible(vh.ivTips, true);
      GlideAppUtils.displayImage(vh.ivTips.getContext(),bean.getSmallIcon(),vh.ivTips);
    }
  }

  @Override public int getItemCount() {
    return datas == null ? 0 : datas.size();
  }

  public class TabPlateVH extends RecyclerView.ViewHolder {

    @BindView(R.id.image) ImageView image;
    @BindView(R.id.text) TextView  text;
    @BindView(R.id.des) TextView  des;
    @BindView(R.id.iv_tips) ImageView  ivTips;
    /**
     * Set on each bind so the click handler, built once in the constructor, reports the bean last
     * bound to this row.
     */
    TabPlateTypeBean      tabPlateTypeBean;

    public void setTabPlateTypeBean(TabPlateTypeBean tabPlateTypeBean) {
      this.tabPlateTypeBean = tabPlateTypeBean;
    }

    public TabPlateVH(View view, TabPlateClickListener listener) {
      super(view);
      ButterKnife.bind(this, view);
      view.setOnClickListener(v -> {
        if (listener != null) listener.onItemClick(tabPlateTypeBean, getAdapterPosition());
      });
    }
  }

  public interface TabPlateClickListener {
    void onItemClick(TabPlateTypeBean bean, int pos);
  }
}
