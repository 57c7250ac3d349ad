/*
 * Builds and shows the grid of shortcut entries on the personal page, in one of three fixed sets
 * chosen by adapterType: normal, luxury or order. initData fills list with MineFunctionBean rows
 * in a fixed order. Each public setter stores one value, then rebuilds the whole list and calls
 * notifyDataSetChanged, so a change shows at once. onBindViewHolder draws each row through
 * ViewHolder.setData and shows a red dot on the pending-payment entry while waitPayment is above
 * zero. Taps are reported with the entry's function id rather than its position.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.model.MineFunctionBean;
import com.selmeria.zaltadex.utils.DateTimeUtil;
import com.selmeria.zaltadex.utils.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的--功能
 */
public class MineFunctionAdapter extends RecyclerView.Adapter<MineFunctionAdapter.ViewHolder> {

    /**
     * Stays null until setOnItemClickListener is called; until then taps do nothing.
     */
    private OnItemClickListener onItemClickListener = null;
    /**
     * The list constructor keeps the caller's list object itself, so a later initData clear
     * empties and refills that same list.
     */
    List<MineFunctionBean> list = new ArrayList<>();
    /**
     * Picks the set initData builds. ADAPTER_TYPE_LUXURY and ADAPTER_TYPE_ORDER select their sets,
     * and any other value, including the default 1, gets the normal set.
     */
    private int adapterType = 1;
    private boolean isLogin = false;
    /**
     * initData reads these four flags only for the normal set, so changing them on a luxury or
     * order adapter rebuilds the same rows.
     */
    private boolean isManagement = false;
    private boolean isTest = false;
    private boolean isLive = false;
    private boolean isLookLive = false;
    /**
     * Only its sign matters here: any value above zero shows the dot on FUNCTION_ORDER_OBLIGATION.
     */
    private int waitPayment = 0;

    public static final int ADAPTER_TYPE_NORMAL = 1;//正常列表
    public static final int ADAPTER_TYPE_LUXURY = 2;//豪华功能列表
    public static final int ADAPTER_TYPE_ORDER = 3;//订单功能列表


    //浏览历史
    public static final int FUNCTION_TYPE_BROWSING = 1;
    //与我相关
    public static final int FUNCTION_TYPE_FRIENDS = 2;
    //试用中心
    public static final int FUNCTION_TYPE_TRYOUT = 3;
    //飞客返利
    public static final int FUNCTION_TYPE_REBATE = 4;
    //新人必读
    public static final int FUNCTION_TYPE_BOOK = 5;
    //会员信息
    public static final int FUNCTION_TYPE_MEMBERSHIP = 19;
    //意见反馈
    public static final int FUNCTION_TYPE_FEEDBACK = 6;
    //我的设置
    public static final int FUNCTION_TYPE_SET = 7;
    //内测
    public static final int FUNCTION_TYPE_TEST = 8;
    //内测
    public static final int FUNCTION_TYPE_TEST_FEEDBACK = 20;
    //里程商城
    public static final int FUNCTION_TYPE_SHOP = 9;
    //优享会
    public static final int FUNCTION_TYPE_PREFERRED = 10;
    //积分商城
    public static final int FUNCTION_TYPE_INTEGRA = 11;
    //旅行支付
    public static final int FUNCTION_TYPE_TRAVEL = 12;
    //卡券转让
    public static final int FUNCTION_TYPE_CARD = 14;
    //健康生活
    public static final int FUNCTION_TYPE_HEALTH = 13;
    //维修服务
    public static final int FUNCTION_TYPE_CAR = 15;
    //发现
    public static final int FUNCTION_TYPE_MCC = 18;
    //百变酒店
    public static final int FUNCTION_TYPE_HOTEL_COMPARISON = 16;
    //常用电话
    public static final int FUNCTION_TYPE_PHONE = 17;
    //开直播
    public static final int FUNCTION_TYPE_LIVE = 21;
    //看直播
    public static final int FUNCTION_TYPE_LOOK_LIVE = 25;
    //机票询价
    public static final int FUNCTION_TYPE_FLIGHT_INQUIRY = 22;
    //航程管理
    public static final int FUNCTION_TYPE_VOYAGE_MANAGEMENT = 23;
    //银联权益询价
    public static final int FUNCTION_TYPE_UNIONPAY_EQUITY_ENQUIRY = 24;
    //精选假期
    public static final int FUNCTION_FEATURED_HOLIDAYS = 26;
    //酒店预定
    public static final int FUNCTION_HOTEL_RESERVATION = 27;
    //豪华餐厅
    public static final int FUNCTION_BIG_RESTAURANT = 28;
    //本地玩乐
    public static final int FUNCTION_LOCAL_FUN = 29;
    //租车接送
    public static final int FUNCTION_PICK_UP_RENTAL_CAR = 30;
    //机位及车船票
    public static final int FUNCTION_CAR_BOAT_TICKET =31;
    //举报管理
    public static final int FUNCTION_REPORT_MANAGEMENT = 32;
    //双倍积分
    public static final int FUNCTION_CREDIT_EXCHANGE = 33;
    //V享无界
    public static final int FUNCTION_FOUR_TIMES_FLY = 34;
    //飞客尊享
    public static final int FUNCTION_THREE_TIMES_REBATE = 35;
    //免税奢品
    public static final int FUNCTION_FREE_LUXURY = 36;

    //待付款
    public static final int FUNCTION_ORDER_OBLIGATION = 37;
    //待收货
    public static final int FUNCTION_ORDER_RECEIVING = 38;
    //已完成
    public static final int FUNCTION_ORDER_FINISH = 39;
    //全部订单
    public static final int FUNCTION_ORDER_ALL = 40;

    //我的活动
    public static final int FUNCTION_TYPE_MY_ACTIVITY = 41;

    //人工客服
    public static final int FUNCTION_TYPE_CUSTOMER_SERVICE = 61;

    /**
     * Shows the given rows as they are, without calling initData. adapterType stays normal, so any
     * later setter replaces these rows with the built-in normal set.
     */
    public MineFunctionAdapter(List<MineFunctionBean> list) {
        this.list = list;
    }

    /**
     * Builds the fixed set for the given type at once, with every optional flag still false.
     */
    public MineFunctionAdapter(int adapterType) {
        this.adapterType = adapterType;
        initData();
    }

    public void setOnItemClickListener(OnItemClickListener callBack) {
        this.onItemClickListener = callBack;
    }

    /**
     * Clears and refills list from scratch on every call, so entries never duplicate however often
     * the setters run. Example for the normal set: eight fixed entries come first, then up to four
     * optional ones are appended in the order test, start live, watch live, report management,
     * giving 8 to 12 rows.
     */
    private void initData() {
        list.clear();
        if (adapterType == ADAPTER_TYPE_LUXURY) {
            //V享无界
            if(System.currentTimeMillis() < DateTimeUtil.dateToMillis("2024-01-31")) {
                // The first two luxury entries appear only while the device clock is before a
                // fixed cutoff. A luxury adapter therefore holds four rows before the cutoff and
                // two after it, and the check is made only when initData runs.
                list.add(new MineFunctionBean(FUNCTION_FOUR_TIMES_FLY, R.drawable.ic_mine_v_xiang_night, "V享无界"));
                //双倍积分
                list.add(new MineFunctionBean(FUNCTION_CREDIT_EXCHANGE, R.drawable.ic_mine_credit_exchange, "双倍积分"));
            }
            //飞客尊享
            list.add(new MineFunctionBean((FUNCTION_THREE_TIMES_REBATE), R.drawable.ic_mine_three_times_rebate, "飞客尊享"));
            //免税奢品
            list.add(new MineFunctionBean(FUNCTION_FREE_LUXURY, R.drawable.ic_mine_free_luxury, "免税奢品"));

        } else if (adapterType == ADAPTER_TYPE_ORDER) {
            //待付款
            list.add(new MineFunctionBean(FUNCTION_ORDER_OBLIGATION, R.drawable.ic_mine_order_obligation, "待付款"));
            //待收货
            list.add(new MineFunctionBean(FUNCTION_ORDER_RECEIVING,R.drawable.ic_mine_order_receiving,"待收货"));
            //已完成
            list.add(new MineFunctionBean(FUNCTION_ORDER_FINISH,R.drawable.ic_mine_order_finish,"已完成"));
            //全部订单
            list.add(new MineFunctionBean(FUNCTION_ORDER_ALL, R.drawable.ic_mine_order_all, "全部订单"));
        } else {
            //浏览历史
            list.add(new MineFunctionBean(FUNCTION_TYPE_BROWSING, R.drawable.ic_mine_browsing, "浏览历史"));
            //我的活动
            list.add(new MineFunctionBean(FUNCTION_TYPE_MY_ACTIVITY, R.drawable.ic_mine_my_activity, "我的活动"));
            //新人必读
            list.add(new MineFunctionBean(FUNCTION_TYPE_BOOK, R.drawable.ic_mine_book, "新人必读"));
            //飞客返利
            list.add(new MineFunctionBean(FUNCTION_TYPE_REBATE, R.drawable.ic_mine_rebate, "飞客返利"));
            //里程商城
            list.add(new MineFunctionBean(FUNCTION_TYPE_SHOP, R.drawable.ic_mine_shop, "里程商城"));
            //积分商城
            list.add(new MineFunctionBean(FUNCTION_TYPE_INTEGRA, R.drawable.ic_mine_integral, "买分促销"));
            //常用电话
            list.add(new MineFunctionBean(FUNCTION_TYPE_PHONE, R.drawable.ic_mine_common_phone, "常用电话"));
            //意见反馈
            list.add(new MineFunctionBean(FUNCTION_TYPE_FEEDBACK, R.drawable.ic_mine_feedback, "工单系统"));
            //内测
            if (isTest) {
                // With the test flag on, Tools.isTest() chooses between the feedback entry and the
                // apply entry; the two share one icon and exactly one of them is added.
                if (Tools.isTest()) {
                    list.add(new MineFunctionBean(FUNCTION_TYPE_TEST_FEEDBACK, R.drawable.ic_mine_test, "内测反馈"));
                } else {
                    list.add(new MineFunctionBean(FUNCTION_TYPE_TEST, R.drawable.ic_mine_test, "内测申请"));
                }
            }
            //开直播
            if (isLive) {
                list.add(new MineFunctionBean(FUNCTION_TYPE_LIVE, R.drawable.ic_mine_live, "开直播"));
            }
            //看直播
            if (isLookLive) {
                list.add(new MineFunctionBean(FUNCTION_TYPE_LOOK_LIVE, R.drawable.ic_mine_look_live, "看直播"));
            }
            if (isManagement) {
                list.add(new MineFunctionBean(FUNCTION_REPORT_MANAGEMENT, R.drawable.ic_mine_report_management, "举报管理"));
            }

        }
    }

    /**
     * Stores the login state, then rebuilds and redraws the whole list like the other setters.
     */
    public void changeLogin(boolean isLogin) {
        this.isLogin = isLogin;
        initData();
        notifyDataSetChanged();
    }

    /**
     * Every setter follows the same order: store the value, rebuild through initData, then
     * notifyDataSetChanged. Without the notify, RecyclerView would keep drawing old rows against a
     * changed list size. These calls touch RecyclerView, so they belong on the main thread.
     */
    public void setShowTest(boolean isShow) {
        this.isTest = isShow;
        initData();
        notifyDataSetChanged();
    }
    public void setShowLive(boolean isShow) {
        this.isLive = isShow;
        initData();
        notifyDataSetChanged();
    }
    public void setShowLookLive(boolean isShow) {
        this.isLookLive = isShow;
        initData();
        notifyDataSetChanged();
    }
    public void setManagement(boolean isManagement){
        this.isManagement = isManagement;
        initData();
        notifyDataSetChanged();
    }
    /**
     * The dot is decided in onBindViewHolder, so the full notify here is what makes it appear or
     * disappear.
     */
    public void setWaitPayment(int waitPayment){
        this.waitPayment = waitPayment;
        initData();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this one layout whatever the viewType, and each new row gets the skin
        // background.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_mine_function, parent, false);
        view.setBackgroundResource(R.color.skin_main_bg1);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions past the end are skipped, and the holder keeps its old content.
        if (list.size() > position) {
            MineFunctionBean bean = list.get(position);
            holder.setData(bean);
            // The dot is set both ways because holders are reused; a dot left visible would
            // otherwise carry over to another entry.
            if(bean.getId()==FUNCTION_ORDER_OBLIGATION&&waitPayment>0){
                //显示红点
                holder.ivPoint.setVisibility(View.VISIBLE);
            }else{
                //隐藏红点
                holder.ivPoint.setVisibility(View.GONE);
            }
            // The listener field is read at tap time, so a listener set after binding still works.
            // The id passed is the FUNCTION_ constant, which callers use to decide what to do.
            holder.itemView.setOnClickListener(v -> {
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(v, bean.getId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the icon, label and dot views once per row. setData fills only the icon and label, and
     * the dot is left to onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        ImageView ivPoint;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            textView = itemView.findViewById(R.id.text);
            ivPoint = itemView.findViewById(R.id.iv_point);
        }

        public void setData(MineFunctionBean bean) {
            imageView.setImageResource(bean.getResId());
            textView.setText(bean.getText());
        }
    }
}
