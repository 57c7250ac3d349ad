/*
 * Binds a thread-list row that shows a grid of attachment thumbnails below the base text binding.
 * The grid is capped at 3 cells, or 9 when isFeed is set, and a "+N" badge on the last cell counts
 * the images that are not shown. In streamlined mode the whole image area is hidden.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.view.View;
import android.widget.ImageView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.manager.SetCommonManager;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.model.entity.SmileyBean;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.ui.controls.NoScrollGridView;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

import java.util.List;

public class ThreadListMultipleImageVH extends ThreadListTextVH {
    NoScrollGridView gridView;
    View imageLayout;
    public ThreadListMultipleImageVH(View item) {
        super(item);
        gridView=item.findViewById(R.id.gridView);
        imageLayout=item.findViewById(R.id.imageLayout);
    }

    @Override
    public void setData(final ThreadRecyclerItem data, List<SmileyBean> smilies) {
        super.setData(data, smilies);

        if (SetCommonManager.isThreadStreamlineMode()) {
            imageLayout.setVisibility(View.GONE);
        } else {
            ThreadSubjectBean bean = data.getThreadSubjectBean();
            imageLayout.setVisibility(View.VISIBLE);

            final String attachnum = bean.getAttachnum();
            gridView.setAdapter(new CommonAdapter<String>(gridView.getContext(), bean.getAttachments(), R.layout.gridview_zhibo_tupian) {
                @Override
                public void convert(ViewHolder viewHolder, String item, int pos) {
                    ImageView img = (ImageView) viewHolder.getView(R.id.zhibo_gridview_img);
                    // attachnum is a string and is parsed on every cell. If parsing fails the
                    // count stays 0, so no badge appears.
                    int anum = 0;
                    try {
                        anum = Integer.valueOf(attachnum);
                    } catch (Exception e) {
                    }
                    // Only the last allowed cell (index 8 in feed mode, 2 otherwise) shows the
                    // badge, and only when the total exceeds the cap. With attachnum "7" outside
                    // feed mode, anum is 4 and cell 2 shows "+4".
                    if (isFeed) {
                        anum -= 9;
                        viewHolder.setVisible(R.id.image_num, pos == 8 && anum > 0);
                    } else {
                        anum -= 3;
                        viewHolder.setVisible(R.id.image_num, pos == 2 && anum > 0);
                    }
                    viewHolder.setText(R.id.image_num, "+" + anum);
                    GlideAppUtils.displayImage(img.getContext(), item, img.getWidth(), img.getHeight(), img);
                    WidgetUtils.setImageNight(img);
                }

                @Override
                public int getCount() {
                    // Shows min(attachment count, cap) cells. Five images outside feed mode give 3
                    // cells.
                    int count = 3;
                    if (isFeed)
                        count = 9;
                    return bean.getAttachments().size() <= count ? bean.getAttachments().size() : count;
                }
            });
            // Turns off the grid's own clickable, pressed and enabled states, so the grid itself
            // gives no press feedback and takes no item clicks.
            gridView.setClickable(false);
            gridView.setPressed(false);
            gridView.setEnabled(false);

        }
    }
}
