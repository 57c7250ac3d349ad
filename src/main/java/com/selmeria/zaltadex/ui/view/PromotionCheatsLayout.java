/*
 * Builds a promotion block from a data bean: a title, one or two tiles, and a horizontal list of
 * items. The constructors inflate the layout and set up the list through initView. setData then
 * fills the tiles and gives the list a new adapter. Clicks on tiles and list items go to one
 * optional listener, along with whether the block is in single-tab mode. The listener may be set
 * before or after setData, because every click reads the field when it happens.
 */
package com.selmeria.zaltadex.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PromotionCheatsAdapter;
import com.selmeria.zaltadex.model.PromotionCheatsBean;
import com.selmeria.zaltadex.utils.WidgetUtils;

import java.lang.reflect.Field;

public class PromotionCheatsLayout extends LinearLayout {

    TextView tvTitle;
    ImageView ivTabOne;
    TextView tvTabTitleOne;
    TextView tvTabDescOne;
    LinearLayout llTabOne;
    View flTabOne;
    View tabEmpty;
    ImageView ivTabTwo;
    TextView tvTabTitleTwo;
    TextView tvTabDescTwo;
    LinearLayout llTabTwo;
    View flTabTwo;
    RecyclerView recycler;

    /**
     * Stays null until setOnPromotionCheatsClickListener is called. Every click path checks for
     * null, so clicks before then do nothing.
     */
    OnPromotionCheatsClickListener onPromotionCheatsClickListener = null;

    public PromotionCheatsLayout(Context context) {
        super(context);
        initView(context);
    }

    public PromotionCheatsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PromotionCheatsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public void setOnPromotionCheatsClickListener(OnPromotionCheatsClickListener onPromotionCheatsClickListener) {
        this.onPromotionCheatsClickListener = onPromotionCheatsClickListener;
    }

    /**
     * Inflates with this layout as the root, so the child views attach directly to it. Every
     * constructor runs this first, which means the view fields are filled before setData can use
     * them.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_promotion_cheats, this);

        tvTitle = view.findViewById(R.id.tv_title);
        ivTabOne = view.findViewById(R.id.iv_tab_one);
        tvTabTitleOne = view.findViewById(R.id.tv_tab_title_one);
        tvTabDescOne = view.findViewById(R.id.tv_tab_desc_one);
        llTabOne = view.findViewById(R.id.ll_tab_one);
        flTabOne = view.findViewById(R.id.fl_tab_one);
        tabEmpty = view.findViewById(R.id.tab_empty);
        ivTabTwo = view.findViewById(R.id.iv_tab_two);
        tvTabTitleTwo = view.findViewById(R.id.tv_tab_title_two);
        tvTabDescTwo = view.findViewById(R.id.tv_tab_desc_two);
        llTabTwo = view.findViewById(R.id.ll_tab_two);
        flTabTwo = view.findViewById(R.id.fl_tab_two);
        recycler = view.findViewById(R.id.recycler);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(linearLayoutManager);
        // The decoration gets a 10 spacing with itemNum 0 and isNoLeft true. That puts no left
        // inset on any item except position 0, which receives the decoration's default left inset.
        // Every item gets a right inset of the full spacing.
        recycler.addItemDecoration(new RecyclerItemDecoration(10, 0, true));


    }

    /**
     * A null bean returns early and leaves whatever an earlier call displayed.
     */
    public void setData(PromotionCheatsBean data) {
        if (data == null) {
            return;
        }

        // In single-tab mode, tile two and the tabEmpty view are hidden, and tile one is always
        // shown.
        boolean isSingleTab = data.isOneTab();
        WidgetUtils.setVisible(flTabTwo, !isSingleTab);
        WidgetUtils.setVisible(flTabOne, true);
        WidgetUtils.setVisible(tabEmpty, !isSingleTab);

        tvTitle.setText(data.getTitle());

        setTitleOneTable(isSingleTab, data.getTabOneTitle(),
                data.getTabOneDesc(),
                data.getTabOneImageBg(),
                data.getTabOneClickeUrl());
        // Tile two's texts and click handler are only refreshed in two-tab mode. After a switch to
        // single-tab mode, its old contents remain but are hidden.
        if (!isSingleTab) {
            setTitleTwoTable(data.getTabTwoTitle(),
                    data.getTabTwoDesc(),
                    data.getTabTwoImageBg(),
                    data.getTabTwoClickeUrl());
        }

        // Each call builds a new adapter. Its click lambda captures this call's isSingleTab, so
        // item clicks report the mode from the most recent setData.
        PromotionCheatsAdapter adapter = new PromotionCheatsAdapter(data.getData());
        adapter.setOnItemStringClickListener((view, url, position) -> {
            if (onPromotionCheatsClickListener != null) {
                onPromotionCheatsClickListener.itemClick(isSingleTab, url, position);
            }
        });
        recycler.setAdapter(adapter);
    }


    /**
     * Tile one reports tab serial 1 and the current single-tab flag when clicked.
     */
    private void setTitleOneTable(boolean isSingleTab, String title, String desc, String imgBg, String clickUrl) {
        tvTabTitleOne.setText(title);
        tvTabDescOne.setText(desc);
        // An image name that cannot be resolved gives 0, and then post_def is shown instead.
        int imageId = getImageId(imgBg);
        if (imageId != 0) {
            Drawable drawable = ResourcesCompat.getDrawable(FlyerApplication.getContext().getResources(), imageId, null);
            ivTabOne.setImageDrawable(drawable);
        } else {
            ivTabOne.setImageResource(R.drawable.post_def);
        }
        // The lambda captures the isSingleTab passed to this call. A later setData replaces the
        // listener, so the flag always matches the latest data.
        flTabOne.setOnClickListener((View.OnClickListener) v -> {
            if (onPromotionCheatsClickListener != null) {
                onPromotionCheatsClickListener.tabClick(isSingleTab, clickUrl, 1);
            }
        });
    }

    private void setTitleTwoTable(String title, String desc, String imgBg, String clickUrl) {
        tvTabTitleTwo.setText(title);
        tvTabDescTwo.setText(desc);
        int imageId = getImageId(imgBg);
        if (imageId != 0) {
            Drawable drawable = ResourcesCompat.getDrawable(FlyerApplication.getContext().getResources(), imageId, null);
            ivTabTwo.setImageDrawable(drawable);
        } else {
            // Falls back to post_def in the same way as tile one.
            ivTabTwo.setImageResource(R.drawable.post_def);
        }
        // Tile two reports tab serial 2 and always passes false, since it only exists in two-tab
        // mode.
        flTabTwo.setOnClickListener((View.OnClickListener) v -> {
            if (onPromotionCheatsClickListener != null) {
                onPromotionCheatsClickListener.tabClick(false, clickUrl, 2);
            }
        });
    }

    /**
     * Looks up a drawable resource id by its name; returns 0 if there is none.
     */
    private int getImageId(String drawableName) {
        // Only names containing "ic_" are looked up. For example, "ic_home" resolves to the public
        // static R.drawable.ic_home if that field exists, while "post_def" or an empty name
        // returns 0 without reflection. Because the field is static, the argument to getInt is
        // ignored. A missing or inaccessible field also yields 0.
        if (!TextUtils.isEmpty(drawableName) && drawableName.contains("ic_")) {
            Class drawable = R.drawable.class;
            Field field = null;
            try {
                field = drawable.getField(drawableName);
                return field.getInt(drawableName);
            } catch (NoSuchFieldException e) {
                return 0;
            } catch (IllegalAccessException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Both callbacks receive the single-tab flag as isOneBottom. tabSerial is 1 or 2 for the tile,
     * and position is the adapter position of the clicked item.
     */
    public interface OnPromotionCheatsClickListener {

        void tabClick(boolean isOneBottom, String url, int tabSerial);

        void itemClick(boolean isOneBottom, String url, int position);
    }


}
