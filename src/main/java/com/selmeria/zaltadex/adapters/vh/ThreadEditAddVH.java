/*
 * Provides the add control of the thread editor list: a single add button that opens a menu of
 * add-image, add-video, add-text and add-title buttons. Every click goes to the outer listener
 * first, then the holder switches itself between the button and the menu.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.view.View;
import android.widget.ImageView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.loca.ThreadEditRecyclerBean;

public class ThreadEditAddVH extends BaseRecyclerVH<ThreadEditRecyclerBean> implements View.OnClickListener {

    public ImageView addView;
    public View menuLayout;
    public ImageView menu_add_img;
    public ImageView menu_add_video;
    public ImageView menu_add_text;
    public ImageView menu_add_title;

    private View.OnClickListener clickListener;

    public ThreadEditAddVH(View itemView) {
        super(itemView);
        addView = itemView.findViewById(R.id.addView);
        menuLayout = itemView.findViewById(R.id.menuLayout);
        menu_add_img = itemView.findViewById(R.id.menu_add_img);
        menu_add_video = itemView.findViewById(R.id.menu_add_video);
        menu_add_text = itemView.findViewById(R.id.menu_add_text);
        menu_add_title = itemView.findViewById(R.id.menu_add_title);

        // All six views route their taps to onClick.
        addView.setOnClickListener(this);
        menuLayout.setOnClickListener(this);
        menu_add_video.setOnClickListener(this);
        menu_add_text.setOnClickListener(this);
        menu_add_title.setOnClickListener(this);
        menu_add_img.setOnClickListener(this);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void openMenu() {
        menuLayout.setVisibility(View.VISIBLE);
        addView.setVisibility(View.GONE);
    }

    public void closeMenu() {
        menuLayout.setVisibility(View.GONE);
        addView.setVisibility(View.VISIBLE);
    }

    /**
     * Empty, so rebinding leaves the menu in whatever open or closed state it last had.
     */
    @Override
    public void setData(ThreadEditRecyclerBean data) {
    }

    @Override
    public void onClick(View v) {
        // The outer listener runs before the toggle. A click on any view except addView, including
        // a menu item or the menu background, closes the menu.
        if(clickListener != null) clickListener.onClick(v);
        if(R.id.addView == v.getId()) {
            openMenu();
        } else {
            closeMenu();
        }
    }
}
