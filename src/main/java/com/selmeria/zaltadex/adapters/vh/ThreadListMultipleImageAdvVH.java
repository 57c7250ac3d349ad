/*
 * Binds a thread-list row that shows an ad's image attachments as a horizontal carousel that
 * advances by itself. With two or more images the adapter reports a near-endless item count and
 * maps each position back to a real attachment with modulo, so the strip can keep scrolling
 * forward. A Handler tick every two seconds scrolls by one item width and reports the tracking
 * code of the newly reached image. Touch and scroll listeners pause the tick while the user drags
 * and for two seconds afterwards, and a custom snap helper aligns the nearest item to the start
 * edge. setLifeCycle starts or stops the tick loop from outside.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.interfaces.OnItemImageClickListener;
import com.selmeria.zaltadex.manager.AdvertStatisticsManager;
import com.selmeria.zaltadex.manager.SetCommonManager;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.model.entity.SmileyBean;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.utils.ScreenUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.selmeria.zaltadex.widget.MyRecyclerViewTouchListener;

import java.util.List;

public class ThreadListMultipleImageAdvVH extends ThreadListTextVH {
    RecyclerView recyclerView;
    /**
     * Virtual adapter position of the leading item. It can grow past the attachment count and is
     * reduced with modulo only when reporting.
     */
    private int position = 0;
    /**
     * False for two seconds after the user finishes a drag. The timer ticks keep arriving during
     * that time but do nothing.
     */
    private boolean autoSwitch = true;
    private List<ThreadSubjectBean.ImgAttachment> attachments;
    private OnItemImageClickListener imageClickListener = null;
    private Context context;
    /**
     * True while a finger is down or a drag is still settling. It blocks automatic advancing.
     */
    private  boolean isStop;
    /**
     * Pixel distance scrolled per automatic step, recomputed on every bind from the screen width.
     */
    private  int  itemWidth;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the holder. Message
     * 100 drives the loop: each one runs a step and then schedules the next one two seconds later.
     * Any other message ends the loop by dropping the pending 100.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                setTimeCountDown();
                handler.sendEmptyMessageDelayed(100, 2000);
            } else {
                handler.removeMessages(100);
            }
        }
    };


    public ThreadListMultipleImageAdvVH(View item) {
        super(item);
        recyclerView = item.findViewById(R.id.gridView);
    }

    @Override
    public void setData(final ThreadRecyclerItem data, List<SmileyBean> smilies) {
        super.setData(data, smilies);
        context=recyclerView.getContext();

        
        if (SetCommonManager.isThreadStreamlineMode()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            ThreadSubjectBean bean = data.getThreadSubjectBean();
            recyclerView.setVisibility(View.VISIBLE);

            attachments = bean.getImgAttachments();
            // Example: on a 1080 px screen where 82dp is 246 px and 8dp is 24 px, (int)(834 / 2.5)
            // = 333, plus 24 gives a step of 357 px.
            itemWidth = (int) ((ScreenUtils.getScreenWidth(recyclerView.getContext()) - DensityUtil.dip2px(82)) / 2.5)+DensityUtil.dip2px(8);
            CommonRecyclerVHAdapter<ThreadSubjectBean.ImgAttachment> imgAttachmentCommonRecyclerVHAdapter = new CommonRecyclerVHAdapter<ThreadSubjectBean.ImgAttachment>(attachments, R.layout.item_multi_image) {
                @Override
                public BaseRecyclerVH<ThreadSubjectBean.ImgAttachment> getVH(View view) {
                    return new MultipleImageVH(view);
                }

                @Override
                public void initBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

                    if(holder instanceof MultipleImageVH)
                        ((MultipleImageVH)holder).setData(mDatas.get(position%attachments.size()));
                    holder.itemView.setOnClickListener((view) -> {
                        if (onItemClickListener != null) {
                            // This passes the virtual layout position. The item click listener
                            // below reduces it with modulo again.
                            onItemClickListener.onItemClick(view, holder.getLayoutPosition());
                        }
                    });


                }

                @Override
                public int getItemCount() {
                    // A single image gives a count of 1, so there is no endless scroll. Any other
                    // size reports Integer.MAX_VALUE so the strip can keep moving forward.
                    if (attachments.size() == 1)
                        return attachments.size();
                    else
                        return Integer.MAX_VALUE;
                }
            };
            recyclerView.setAdapter(imgAttachmentCommonRecyclerVHAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // SnapHelper.attachToRecyclerView throws if the RecyclerView already has a fling
            // listener. A rebind would otherwise hit the listener left by the previous snap
            // helper, so it is cleared first.
            recyclerView.setOnFlingListener(null);
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
            recyclerView.addOnItemTouchListener(new MyRecyclerViewTouchListener(context, recyclerView, new MyRecyclerViewTouchListener.OnTouchListener() {
                @Override
                public void onTouchDown(MotionEvent e) {
                    // Pauses auto-advance as soon as a finger lands on the strip.
                    isStop=true;
                }

                @Override
                public void onTouchUp(MotionEvent e) {
                    // If the touch did not start a scroll, nothing will reach the idle state
                    // later, so the pause is lifted here.
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE)
                        isStop=false;
                }

                @Override
                public void onSingleTapUp(MotionEvent e) {

                }

                @Override
                public void onLongPress(MotionEvent e) {

                }

            }));
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // After a touch-driven scroll settles, auto-switch stays off for 2 seconds.
                    // isStop is cleared here when scrolling goes idle, or on touch up when no
                    // scroll started.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (isStop){
                            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                            if (lm instanceof LinearLayoutManager) {
                                int first = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                                // Syncs position to where the user left the strip, so the next
                                // automatic step continues from the visible item instead of the
                                // old counter.
                                if (first != RecyclerView.NO_POSITION)
                                    position = first;
                            }
                            autoSwitch=false;
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    autoSwitch=true;
                                }
                            },2000);
                        }
                        isStop=false;
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            imgAttachmentCommonRecyclerVHAdapter.setLoadMore(false);
            imgAttachmentCommonRecyclerVHAdapter.setShowBottom(false);
            imgAttachmentCommonRecyclerVHAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (imageClickListener != null) {
                        // The third argument is the virtual position, not the attachment index.
                        imageClickListener.onClick(view,attachments.get(position%attachments.size()), position);
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
            // Each bind restarts the carousel at the first item and reports positions 0 and 1 (the
            // second only when it exists). Removing before sending keeps a single tick chain per
            // holder even when setData runs again.
            position = 0;
            impression(0);
            if (attachments.size() > 1)
                impression(1);
            handler.removeMessages(100);
            handler.sendEmptyMessageDelayed(100, 2000);
        }
    }

    /**
     * Sends the tracking code of the attachment at pos, after reducing pos modulo the count. It
     * does nothing for an empty list or an empty code. Example: 3 attachments and pos 4 report
     * attachment 1.
     */
    private void impression(int pos) {

        if (attachments != null && attachments.size() > 0) {
            pos=pos%attachments.size();
            if (!TextUtils.isEmpty(attachments.get(pos).getTrackCode())) {
                AdvertStatisticsManager.getInstance().executeCode(context, attachments.get(pos).getTrackCode());
            }
        }
    }


    public void setImageClickListener(OnItemImageClickListener listener) {
        imageClickListener = listener;
    }

    /**
     * Runs on each tick. It steps only when no touch is active, the post-drag pause has ended and
     * there are at least two images. Each step bumps position, reports that item and scrolls by
     * one itemWidth, and the snap helper then aligns the result.
     */
    private void setTimeCountDown() {
        if (isStop)
            return;
        if (!autoSwitch)
            return;
        if (attachments == null || attachments.size() < 2)
            return;
        if (recyclerView != null) {
            position += 1;
            impression(position);
            recyclerView.smoothScrollBy(itemWidth,0);

        }
    }
    /**
     * Snap helper that aligns the chosen item's leading edge with the padded start of the list
     * instead of centring it. It never snaps once the last item is fully visible.
     */
    private class PagerSnapHelper extends LinearSnapHelper {
        public PagerSnapHelper() {
        }

        @Override
        public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
            super.attachToRecyclerView(recyclerView);
        }

        // 计算滚动到对齐位置的距离
        @Override
        public int[] calculateDistanceToFinalSnap(
                @NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
            // Each entry is the offset for one axis, and an axis the layout manager cannot scroll
            // gets 0. A target whose decorated start is 120 px past the padding yields a
            // horizontal distance of 120.
            int[] out = new int[2];
            if (layoutManager.canScrollHorizontally()) {
                // 水平布局的情况计算左右滚动的距离
                out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager));
            } else {
                out[0] = 0;
            }
            if (layoutManager.canScrollVertically()) {
                // 垂直布局的情况计算上下滚动的距离
                out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager));
            } else {
                out[1] = 0;
            }
            return out;
        }

        // 找到的需要对齐的 target view
        @Override
        public View findSnapView(RecyclerView.LayoutManager layoutManager) {
            if (layoutManager instanceof LinearLayoutManager) {
                if (layoutManager.canScrollHorizontally()) {
                    return getStartView(layoutManager, getHorizontalHelper(layoutManager));
                } else {
                    return getStartView(layoutManager, getVerticalHelper(layoutManager));
                }
            } else {
                return super.findSnapView(layoutManager);
            }
        }

        private int distanceToStart(View targetView, OrientationHelper helper) {
            return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }

        /**
         * 主要逻辑
         * @param layoutManager manager
         * @param helper
         * @return target view
         */
        private View getStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager manager = ((LinearLayoutManager) layoutManager);
                int firstChild = manager.findFirstVisibleItemPosition();
                //也表示只有一个mView的话，没有吸附对齐的效果
                boolean isLastItem = manager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
                if (firstChild == RecyclerView.NO_POSITION || isLastItem) {
                    return null;
                }
                View child = layoutManager.findViewByPosition(firstChild);
                //当前 view 前半部分可见
                if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2
                        && helper.getDecoratedEnd(child) > 0) {
                    return child;
                } else {
                    //如果是最后一个则不滚动
                    if (manager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                        return null;
                    } else {
                        //向左滚动
                        return layoutManager.findViewByPosition(firstChild + 1);
                    }
                }
            } else {
                return super.findSnapView(layoutManager);
            }
        }

        /**
         * 获取垂直方向的 OrientationHelper
         * @param layoutManager LayoutManager
         * @return OrientationHelper
         */
        private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
            // Created on first use and reused for the life of this snap helper. A new helper is
            // made on every bind, so it is tied to that bind's layout manager.
            if (mVerticalHelper == null) {
                mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
            }
            return mVerticalHelper;
        }

        /**
         * 获取水平方向的 OrientationHelper
         * @param layoutManager LayoutManager
         * @return OrientationHelper
         */
        private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
            if (mHorizontalHelper == null) {
                mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            }
            return mHorizontalHelper;
        }

        private OrientationHelper mHorizontalHelper;
        private OrientationHelper mVerticalHelper;
    }
    /**
     * Pass true to restart the tick loop two seconds from now and false to stop it. Removing first
     * keeps resumes from stacking a second chain.
     */
    public void setLifeCycle(boolean isResume){
        if (isResume){
            handler.removeMessages(100);
            handler.sendEmptyMessageDelayed(100, 2000);
        }else{
            handler.removeMessages(100);
        }
    }
}
