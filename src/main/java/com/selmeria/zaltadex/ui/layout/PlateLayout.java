/*
 * Shows a titled block of plates, either as one horizontal strip or as a paged grid; the isPlate
 * attribute read in init picks the mode once. setData copies the incoming plates into the stored
 * list and then builds one of two views. In strip mode it is a horizontal RecyclerView. In grid
 * mode it is a ViewPager whose pages are five-column grid RecyclerViews, each showing a slice of
 * MAX_PAGE_COUNT plates. The row attribute sets MAX_PAGE_COUNT and, together with the page count,
 * the container height. The PlateClickListener is copied into adapters only when they are built,
 * so set it before setData.
 */
package com.selmeria.zaltadex.ui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.PlateBean;
import com.selmeria.zaltadex.ui.controls.CircleImageView;
import com.selmeria.zaltadex.ui.view.RecyclerItemDecoration;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PlateLayout extends LinearLayout {
    RecyclerView recyclerView;
    private TextView layoutPlateTitle;
    private TextView layoutPlateMore;
    private View layoutTitle;
    private FrameLayout layoutView;
    private ViewPager layoutViewPager;
    private View tvAllPlate;
    /**
     * Plates per grid page. When attributes are present, init recomputes it as row *
     * MAX_ROW_NUMBER, so row 3 gives 15. Without attributes it keeps 10, which matches the default
     * row of 2 times 5.
     */
    private int MAX_PAGE_COUNT = 10;
    private final int MAX_ROW_NUMBER = 5;
    private LinearLayout llPagerIndex;
    private int mIndicatorSelectedResId = R.drawable.indicator_blue;
    private int mIndicatorUnselectedResId = R.drawable.indicator_white;
    private int mIndicatorWidth = DensityUtil.dip2px(5);
    private int mIndicatorHeight = DensityUtil.dip2px(5);
    /**
     * This default of 2 applies only to views built from code; when attributes are given, the
     * value read in init defaults to 1.
     */
    private int row = 2;
    private boolean isPlate = false;

    /**
     * Handed to each adapter when it is created, so a later change does not reach adapters that
     * already exist.
     */
    PlateClickListener plateClickListener = null;
    /**
     * Owned by the layout. setData clears and refills this same list, while setPlateBeans swaps
     * the reference without redrawing anything.
     */
    List<PlateBean> plateBeans = new ArrayList<>();

    public PlateLayout(Context context) {
        super(context);
        init(context, null);
    }

    public PlateLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PlateLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setPlateClickListener(PlateClickListener plateClickListener) {
        this.plateClickListener = plateClickListener;
    }

    private void init(Context context, AttributeSet attrs){
        // The layout must be inflated before the findViewById calls below. The attributes must be
        // read before the isPlate branch, because that branch styles the title from them.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_plate,this);
        if(attrs!=null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlateLayout);
            // A missing plate_row gives one row, so MAX_PAGE_COUNT becomes 5.
            row = typedArray.getInt(R.styleable.PlateLayout_plate_row,1);
            isPlate = typedArray.getBoolean(R.styleable.PlateLayout_plate_isPlate,false);
            MAX_PAGE_COUNT = row * MAX_ROW_NUMBER;
            typedArray.recycle();
        }
        layoutPlateTitle = view.findViewById(R.id.layoutPlateTitle);
        layoutPlateMore  = view.findViewById(R.id.layoutPlateMore);
        layoutViewPager = view.findViewById(R.id.layoutViewPager);
        layoutTitle = view.findViewById(R.id.layoutTitle);
        layoutView = view.findViewById(R.id.layoutView);
        recyclerView = view.findViewById(R.id.recyclerView);
        tvAllPlate = view.findViewById(R.id.tvAllPlate);
        llPagerIndex = view.findViewById(R.id.ll_pager_index);

        // Strip mode uses a normal 14sp title; grid mode uses a bold 16sp title.
        if (isPlate){
            layoutPlateTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            layoutPlateTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        }else{
            layoutPlateTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            layoutPlateTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        }
    }

    public void setTitle(String title){
        layoutPlateTitle.setText(title);
    }

    public void setMoreText(String moreText,boolean more) {
        layoutPlateMore.setText(moreText);
        // When more is true, arrow_right is placed at the right edge. When false, all four
        // compound drawables are cleared.
        if (more){
            Drawable drawableRight = getResources().getDrawable(R.drawable.arrow_right);
            layoutPlateMore.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
        }else{
            layoutPlateMore.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public List<PlateBean> getPlateBeans() {
        return plateBeans;
    }

    /**
     * Only stores the list. Call setData, or setData(null) in grid mode, to rebuild the views from
     * it.
     */
    public void setPlateBeans(List<PlateBean> plateBeans) {
        this.plateBeans = plateBeans;
    }

    public void setTitleOnClickListener(OnClickListener onClickListener){
        layoutPlateTitle.setOnClickListener(onClickListener);
    }
    public void setMoreOnClickListener(OnClickListener onClickListener){
        layoutPlateMore.setOnClickListener(onClickListener);
    }
    public void setAllPlateOnClickListener(OnClickListener onClickListener){
        if (tvAllPlate != null) {
            tvAllPlate.setOnClickListener(onClickListener);
        }
    }

    public void setData( List<PlateBean> plateBeans){
        // A null argument keeps the stored list; the grid mode then pages the stored list.
        if (plateBeans!=null){
            this.plateBeans.clear();
            this.plateBeans.addAll(plateBeans);
        }
        // Strip mode receives the caller's list object, not the stored copy. The extra entry that
        // initRecyclerView appends therefore goes into the caller's list.
        if (isPlate){
            initRecyclerView(plateBeans);
        }else {
            initPager(plateBeans != null ? plateBeans : this.plateBeans);
        }
    }

    private void initRecyclerView( List<PlateBean> plateBeans) {
        recyclerView.setVisibility(VISIBLE);
        layoutViewPager.setVisibility(GONE);
        if (plateBeans != null) {
            // With more than four plates, the separate tvAllPlate button shows. Otherwise one
            // extra item with ID "-2" and a local icon is appended, so for example 3 plates become
            // 4 items.
            if (plateBeans.size()>4) {
                tvAllPlate.setVisibility(VISIBLE);
            }else {
                // Few plates: show the "all plates" entry inside the list instead of the separate button
                plateBeans.add(new PlateBean("-2", "全部版块", R.drawable.ic_all_plate, false));
                tvAllPlate.setVisibility(GONE);
            }
        }
        // Removing the old decoration keeps spacing from adding up when setData runs again. Only
        // index 0 is removed, which matches the single decoration this method adds.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        PlateRecyclerAdapter plateRecyclerAdapter = new PlateRecyclerAdapter(plateBeans);
        plateRecyclerAdapter.setPlateClickListener(plateClickListener);
        recyclerView.setAdapter(plateRecyclerAdapter);
        recyclerView.addItemDecoration(new RecyclerItemDecoration(0,0,true,DensityUtil.dip2px(6)));
        llPagerIndex.setVisibility(GONE);
        // One strip row is fixed at 75dp. The cast requires layoutView's params to be LinearLayout
        // params.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) layoutView.getLayoutParams();
        layoutParams.height = DensityUtil.dip2px(75);
        layoutView.setLayoutParams(layoutParams);
    }

    /**
     * Rebinds the strip adapter so each holder reapplies the night mask in setData. Any exception,
     * such as the one thrown when no adapter is set, is ignored.
     */
    public void changNight() {
        try {
            recyclerView.getAdapter().notifyDataSetChanged();
        }catch (Exception e){}
    }

    private void initPager(  List<PlateBean> plateBeans){
        layoutViewPager.setVisibility(VISIBLE);
        recyclerView.setVisibility(GONE);

        PlatePagerAdapter platePagerAdapter = new PlatePagerAdapter(plateBeans);
        platePagerAdapter.setPlateClickListener(plateClickListener);
        layoutViewPager.setAdapter(platePagerAdapter);

        // Each call registers another listener; those from earlier calls stay registered and also
        // run on page changes.
        layoutViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                changeIndicatorSelected(i);
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Uses the same formula as PlatePagerAdapter.getCount, so there is one dot per page. For
        // example, 12 plates with MAX_PAGE_COUNT 10 give ceil(1.2) = 2 dots, and 0 plates give no
        // dots.
        int totalPage = (int) Math.ceil(plateBeans.size() * 1.0f / MAX_PAGE_COUNT);
        llPagerIndex.removeAllViews();
        for (int i = 0; i < totalPage; i++) {
            ImageView indicator = new ImageView(getContext());
            indicator.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mIndicatorWidth, mIndicatorHeight);
            // The right margin equals the dot width, so the gap between dots is one dot wide.
            layoutParams.rightMargin = mIndicatorWidth;
            if (i == 0) {
                indicator.setImageResource(mIndicatorSelectedResId);
            } else {
                indicator.setImageResource(mIndicatorUnselectedResId);
            }
            llPagerIndex.addView(indicator, layoutParams);
        }
        // One page with up to five plates fits a single grid row at 75dp. More plates or more
        // pages use 150dp for two rows. For example, 7 plates with a page size of 10 give one
        // page, 150dp, and hidden dots. A row value of 1 then overrides the height to 75dp in
        // every case.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) layoutView.getLayoutParams();
        if (totalPage<=1) {
            llPagerIndex.setVisibility(GONE);
            if (plateBeans.size()<=5){
                layoutParams.height = DensityUtil.dip2px(75);
            }else {
                layoutParams.height = DensityUtil.dip2px(150);
            }
        }else {
            llPagerIndex.setVisibility(VISIBLE);
            layoutParams.height = DensityUtil.dip2px(150);
        }
        if (row==1){
            layoutParams.height = DensityUtil.dip2px(75);
        }
        layoutView.setLayoutParams(layoutParams);
    }

    /**
     * Marks the dot at position as selected and every other dot as unselected. The guard returns
     * only when position is greater than the child count.
     */
    private void changeIndicatorSelected(int position) {
        if (llPagerIndex==null)return;
        int count = llPagerIndex.getChildCount();
        if (count<position)return;
        for (int i = 0; i < count; i++){
            ImageView indicator = (ImageView) llPagerIndex.getChildAt(i);
            if(indicator == null)
                continue;

            if (position == i) {
                indicator.setImageResource(mIndicatorSelectedResId);
            } else {
                indicator.setImageResource(mIndicatorUnselectedResId);
            }
        }
    }

    /**
     * Each page is a RecyclerView built when the pager asks for it. The page object returned is
     * the view itself, so isViewFromObject compares by identity and destroyItem casts it back.
     */
    public class PlatePagerAdapter extends PagerAdapter {
        PlateClickListener plateClickListener = null;
        List<PlateBean> plateBeans;

        PlatePagerAdapter(List<PlateBean> plateBeans){
            this.plateBeans  = plateBeans;
        }

        public void setPlateClickListener(PlateClickListener plateClickListener) {
            this.plateClickListener = plateClickListener;
        }

        @Override
        public int getCount() {
            return (int) Math.ceil(plateBeans.size() * 1.0f / MAX_PAGE_COUNT);
        }
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((RecyclerView) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), MAX_ROW_NUMBER));
            // Page slice example: with 23 plates, a page size of 10 and page 2, begin is 20 and
            // end is min(30, 23) = 23, so the page holds 3 plates. subList returns a view backed
            // by plateBeans, not a copy.
            int beginPosition = MAX_PAGE_COUNT * position;
            int endPosition = MAX_PAGE_COUNT * (position + 1) >= plateBeans.size() ?
                    plateBeans.size() : MAX_PAGE_COUNT * (position + 1);
            List<PlateBean> pagePlates = plateBeans.subList(beginPosition, endPosition);
            PlateRecyclerAdapter plateRecyclerAdapter = new PlateRecyclerAdapter(pagePlates);
            plateRecyclerAdapter.setPlateClickListener(plateClickListener);
            // The page index travels with each click, so listeners get the page as well as the
            // position within that page.
            plateRecyclerAdapter.setPage(position);
            recyclerView.setAdapter(plateRecyclerAdapter);
            container.addView(recyclerView);
            return recyclerView;
        }
    }

    /**
     * Shared by both modes. In strip mode setPage is never called, so page stays 0.
     */
    public class PlateRecyclerAdapter extends RecyclerView.Adapter<PlateRecyclerAdapter.PlateRecyclerVH> {
        private int page = 0;
        PlateClickListener plateClickListener = null;
        List<PlateBean> plateBeans;

        PlateRecyclerAdapter(List<PlateBean> plateBeans){
            this.plateBeans  = plateBeans;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPlateClickListener(PlateClickListener plateClickListener) {
            this.plateClickListener = plateClickListener;
        }

        @NonNull
        @Override
        public PlateRecyclerVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_plate, parent, false);
            return new PlateRecyclerVH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PlateRecyclerVH holder, int position) {
            PlateBean plateBean = plateBeans.get(position);
            holder.setData(plateBean);
            if (plateClickListener!=null) {
                // The listener is attached only if one was set when the adapter was built.
                // getLayoutPosition is read at click time and gives the index within this
                // adapter's list, which is the page slice in grid mode.
                holder.itemView.setOnClickListener((view) -> plateClickListener.onItemClick(page,holder.getLayoutPosition(),plateBean));
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives zero items.
            return plateBeans!=null ? plateBeans.size() : 0;
        }

        public class PlateRecyclerVH extends RecyclerView.ViewHolder {
            public PlateRecyclerVH(@NonNull View itemView) {
                super(itemView);
                plateImage = itemView.findViewById(R.id.plateImage);
                plateName = itemView.findViewById(R.id.plateName);
                mask = itemView.findViewById(R.id.mask);
                // The skin background is set once per holder, when the holder is created.
                itemView.setBackgroundResource(R.color.skin_main_bg);
            }

            CircleImageView plateImage;
            TextView plateName;
            View mask;

            public void setData(PlateBean data){
                if (data==null) return;
                // IDs "-1" and "-2" draw a local resource from getLocalImageRes with no border.
                // All other plates load getPlateImage through Glide with icon_def as placeholder
                // and a 1dp border. The border color depends on isAttention.
                if (TextUtils.equals(data.getPlateID(),"-1")||TextUtils.equals(data.getPlateID(),"-2")){
                    plateImage.setBorderWidth(0);
                    plateImage.setImageResource(data.getLocalImageRes());
                }
                else {
                    plateImage.setBorderWidth(DensityUtil.dip2px(1));
                    if (data.isAttention()) {
                        plateImage.setBorderColor(getResources().getColor(R.color.app_bg_title));
                    } else {
                        plateImage.setBorderColor(Color.parseColor("#D5DBE2"));
                    }
                    GlideAppUtils.displayImage(plateImage, data.getPlateImage(), R.drawable.icon_def);
                }
                // The mask follows the night flag each time a holder is bound, which is why
                // changNight only needs to rebind.
                WidgetUtils.setVisible(mask,FlyerApplication.isThemeNight);

                plateName.setText(data.getPlateName());
                // A null or empty plate ID hides both the name and the image. The cell still takes
                // its place in the grid, so the slot shows empty.
                if (TextUtils.isEmpty(data.getPlateID())){
                    plateName.setVisibility(GONE);
                    plateImage.setVisibility(GONE);
                }else {
                    plateName.setVisibility(VISIBLE);
                    plateImage.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Receives the page index, the position within that page, and the plate. In strip mode page is
     * always 0.
     */
    public interface PlateClickListener{
        void onItemClick(int page, int position, PlateBean data);
    }
}
