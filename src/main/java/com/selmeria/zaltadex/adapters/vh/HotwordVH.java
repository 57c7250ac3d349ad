/*
 * Renders one hot search keyword row with its rank number, a title and a description.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.HotKeyBean;

public class HotwordVH extends BaseRecyclerVH<HotKeyBean.Hotword> {

    TextView hotKeyName, hotKeyDesc, hotKeyIndex;

    public HotwordVH(View itemView) {
        super(itemView);
        hotKeyName = (TextView) itemView.findViewById(R.id.hot_key_name);
        hotKeyIndex = (TextView) itemView.findViewById(R.id.hot_key_index);
        hotKeyDesc = (TextView) itemView.findViewById(R.id.hot_key_desc);
    }

    @Override
    public void setData(HotKeyBean.Hotword data) {
        // The rank is the layout position plus one. Positions 0 to 2 (ranks 1 to 3) get the orange
        // badge and later rows get grey, so position 4 shows 5 on grey. This runs before the null
        // check, so even a blank row is numbered.
        hotKeyIndex.setText(String.valueOf(getLayoutPosition() + 1));
        if (getLayoutPosition() < 3) {
            hotKeyIndex.setBackgroundResource(R.drawable.search_list_pos_bg_orange);
        } else {
            hotKeyIndex.setBackgroundResource(R.drawable.search_list_pos_bg_grey);
        }
        if (data == null) {
            hotKeyName.setText("");
            hotKeyDesc.setText("");
        } else {
            String display_title = data.getDisplay_title();
            String display_desc = data.getDisplay_desc();
            // An empty display title falls back to the raw keyword, and an empty description falls
            // back to a fixed default phrase.
            String title = TextUtils.isEmpty(display_title) ? data.getKeyword() : display_title;
            String desc = TextUtils.isEmpty(display_desc) ? "大家都在搜" : display_desc;
            hotKeyName.setText(title);
            hotKeyDesc.setText(desc);
        }
    }
}
