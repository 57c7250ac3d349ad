/*
 * Connects a MineFragment to the views of an inflated layout. The constructor looks up each
 * required view id in the given source view and stores it in the matching fragment field. For many
 * of these views it also installs a debouncing click listener that forwards to the fragment's
 * loginClick or notLoginClick. Each clickable view is also kept in a field of this binder so that
 * unbind can later detach its listener. The fragment reference and these view fields are shared
 * between construction and unbind, and calls must come in that order, with unbind run once; a
 * second unbind throws.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.view.CardCouponView;
import com.selmeria.zaltadex.ui.view.DividingLineView;
import com.selmeria.zaltadex.widget.VerticalTextView;
import com.youth.banner.Banner;

/**
 * Links one fragment to one view tree for a single bind/unbind cycle, because unbind clears target
 * and refuses to run again.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind, and unbind uses it as
   * the flag that tells whether bindings are still live.
   */
  private MineFragment target;

  /**
   * This field and the following View fields hold each view that received a click listener,
   * including views bound only for a click and never stored on the fragment. unbind can then call
   * setOnClickListener(null) on them without searching the tree again.
   */
  private View ivNightView;

  private View ivSettingView;

  private View flSystemMsgView;

  private View tvUsernameView;

  private View ivLevelView;

  private View ivOtherLevelView;

  private View tvFlowerNumberView;

  private View tvMedalNumberView;

  private View tvMemberShipNumberView;

  private View llMemberShipNewView;

  private View tvFansNumberView;

  private View llUserInfoView;

  private View flPhoneLoginView;

  private View flWechatLoginView;

  private View flQqLoginView;

  private View tvLoginView;

  private View tvVipEndtimeView;

  private View tvVipUpgradeView;

  private View llVipInfoView;

  private View receiveLayoutView;

  private View rlSetPasswordView;

  private View tvVipUpgradeInfoView;

  private View tbVipUpgradeNoticeView;

  private View ivVipUpgradeNoticeCloseView;

  private View llUserHotelView;

  private View llUserPostView;

  private View llUserCollectionView;

  private View llUserAttentionView;

  private View tvVipRenewalView;

  private View tvMileageMoreView;

  private View tvMyOrderView;

  private View tvFunctionMoreView;

  private View tvRegisterInviteCodeView;

  private View ivZxingView;

  private View ivSetPasswordCloseView;

  /**
   * Must run on the main thread, and source must contain every id looked up below. The first
   * missing id makes Butter Knife's Utils throw IllegalStateException whose message includes the
   * quoted description, e.g. "field 'ivNight' and method 'notLoginClick'". The fragment then keeps
   * only the fields assigned before that point. target is final because every anonymous listener
   * captures it.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view and casts it to the given class in one step. A view of
    // the wrong class raises IllegalStateException naming the field, instead of a bare
    // ClassCastException later in the fragment.
    target.dividingLineView = Utils.findRequiredViewAsType(source, R.id.view_dividing_line, "field 'dividingLineView'", DividingLineView.class);
    // Scratch variable reused for every view that gets a listener. Its value is copied into a
    // binder field right after each lookup, because the next lookup overwrites it.
    View view;
    // A view that is both a fragment field and a click target is found with findRequiredView and
    // cast separately with castView, because the uncast View is also needed for the listener
    // field. The description names both the field and the method, so a failure points at either
    // use.
    target.ivNight = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_night, "field 'ivNight' and method 'notLoginClick'"), R.id.iv_night, "field 'ivNight'", ImageView.class);ivNightView = view;
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable runs on the
    // main thread. That enabled flag is shared by all such listeners, so two quick taps on
    // different views here produce only the first handler call.
    ivNightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // notLoginClick receives the clicked view itself, so the fragment can only tell the
        // sources apart through that view, for example by its id. The night, setting, login tile,
        // login text, coupon card, function-more, invite-code, zxing and password-close views all
        // share this handler.
        target.notLoginClick(p0);
      }
    });
    target.ivSetting = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'notLoginClick'"), R.id.iv_setting, "field 'ivSetting'", ImageView.class);ivSettingView = view;
    ivSettingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notLoginClick(p0);
      }
    });
    // Views without a click handler are only looked up and typed. The binder keeps nothing for
    // them, so unbind only nulls the fragment field.
    target.ivRemind = Utils.findRequiredViewAsType(source, R.id.iv_remind, "field 'ivRemind'", ImageView.class);
    target.ivRemindNumber = Utils.findRequiredViewAsType(source, R.id.iv_remind_number, "field 'ivRemindNumber'", ImageView.class);
    // flSystemMsg is routed to loginClick, not notLoginClick. Which of the two handlers a view
    // uses is fixed only here, so moving a view between groups means changing this call and its
    // description string together.
    target.flSystemMsg = Utils.castView(view = Utils.findRequiredView(source, R.id.fl_system_msg, "field 'flSystemMsg' and method 'loginClick'"), R.id.fl_system_msg, "field 'flSystemMsg'", FrameLayout.class);flSystemMsgView = view;
    flSystemMsgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    // findRequiredView without a class returns a plain View and does no cast, so these fragment
    // fields only need to accept View.
    target.topHeightView = Utils.findRequiredView(source, R.id.top_height, "field 'topHeightView'");
    target.topHeightView1 = Utils.findRequiredView(source, R.id.top_height1, "field 'topHeightView1'");
    target.llUserNumInfo = Utils.findRequiredView(source, R.id.ll_user_num_info, "field 'llUserNumInfo'");
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivHeadWidget = Utils.findRequiredViewAsType(source, R.id.iv_head_widget, "field 'ivHeadWidget'", ImageView.class);
    target.ivGodV = Utils.findRequiredViewAsType(source, R.id.iv_god_v, "field 'ivGodV'", ImageView.class);
    target.ivGod = Utils.findRequiredViewAsType(source, R.id.iv_god, "field 'ivGod'", ImageView.class);
    // tvUsername forwards to loginClick, whereas the edit icon ivUsernameEdit bound just after it
    // gets no listener and stays a plain field.
    target.tvUsername = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_username, "field 'tvUsername' and method 'loginClick'"), R.id.tv_username, "field 'tvUsername'", TextView.class);tvUsernameView = view;
    tvUsernameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    target.ivUsernameEdit = Utils.findRequiredViewAsType(source, R.id.iv_username_edit, "field 'ivUsernameEdit'", ImageView.class);
    target.ivLevelVip = Utils.findRequiredViewAsType(source, R.id.iv_level_vip, "field 'ivLevelVip'", ImageView.class);
    // ivLevel and ivOtherLevel both forward to the same loginClick. The p0 argument, the clicked
    // view, is the only thing that distinguishes them there.
    target.ivLevel = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_level, "field 'ivLevel' and method 'loginClick'"), R.id.iv_level, "field 'ivLevel'", ImageView.class);ivLevelView = view;
    ivLevelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    target.ivOtherLevel = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_other_level, "field 'ivOtherLevel' and method 'loginClick'"), R.id.iv_other_level, "field 'ivOtherLevel'", ImageView.class);ivOtherLevelView = view;
    ivOtherLevelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    // These count text views carry their own listener, so a tap on one is consumed by that view
    // and does not reach a listener on a clickable parent.
    target.tvFlowerNumber = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_flower_number, "field 'tvFlowerNumber' and method 'loginClick'"), R.id.tv_flower_number, "field 'tvFlowerNumber'", TextView.class);tvFlowerNumberView = view;
    tvFlowerNumberView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    target.tvMedalNumber = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_medal_number, "field 'tvMedalNumber' and method 'loginClick'"), R.id.tv_medal_number, "field 'tvMedalNumber'", TextView.class);tvMedalNumberView = view;
    tvMedalNumberView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    target.tvMemberShipNumber = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_membership_number, "field 'tvMemberShipNumber' and method 'loginClick'"), R.id.tv_membership_number, "field 'tvMemberShipNumber'", TextView.class);tvMemberShipNumberView = view;
    tvMemberShipNumberView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    // The cast requires the layout element for this id to be a FrameLayout. A different class
    // fails here at bind time rather than later in the fragment.
    target.llMemberShipNew = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_member_ship_new, "field 'llMemberShipNew' and method 'loginClick'"), R.id.ll_member_ship_new, "field 'llMemberShipNew'", FrameLayout.class);llMemberShipNewView = view;
    llMemberShipNewView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    target.tvMemberShipDeadline = Utils.findRequiredViewAsType(source, R.id.tv_membership_deadline, "field 'tvMemberShipDeadline'", TextView.class);
    target.tvFansNumber = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_fans_number, "field 'tvFansNumber' and method 'loginClick'"), R.id.tv_fans_number, "field 'tvFansNumber'", TextView.class);tvFansNumberView = view;
    tvFansNumberView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    target.llUserMember = Utils.findRequiredView(source, R.id.ll_user_member, "field 'llUserMember'");
    // The chained assignment stores the same View in the fragment field, the scratch variable and
    // the listener field. No castView is needed because the field accepts a plain View.
    target.llUserInfo = view = Utils.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo' and method 'loginClick'");llUserInfoView = view;
    llUserInfoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    // The listener is attached through view, which at this point is the same object as
    // flPhoneLoginView just set. The same holds for the other login tiles and rlSetPassword below.
    target.flPhoneLogin = view = Utils.findRequiredView(source, R.id.fl_phone_login, "field 'flPhoneLogin' and method 'notLoginClick'");flPhoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notLoginClick(p0);
      }
    });
    target.flWechatLogin = view = Utils.findRequiredView(source, R.id.fl_wechat_login, "field 'flWechatLogin' and method 'notLoginClick'");flWechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notLoginClick(p0);
      }
    });
    target.flQqLogin = view = Utils.findRequiredView(source, R.id.fl_qq_login, "field 'flQqLogin' and method 'notLoginClick'");flQqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notLoginClick(p0);
      }
    });
    target.tvLogin = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'notLoginClick'"), R.id.tv_login, "field 'tvLogin'", TextView.class);tvLoginView = view;
    tvLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notLoginClick(p0);
      }
    });
    target.llUserLogin = Utils.findRequiredView(source, R.id.ll_user_login, "field 'llUserLogin'");
    target.tvPostNumber = Utils.findRequiredViewAsType(source, R.id.tv_post_number, "field 'tvPostNumber'", TextView.class);
    target.tvCollectionNumber = Utils.findRequiredViewAsType(source, R.id.tv_collection_number, "field 'tvCollectionNumber'", TextView.class);
    target.tvAttentionNumber = Utils.findRequiredViewAsType(source, R.id.tv_attention_number, "field 'tvAttentionNumber'", TextView.class);
    target.tvHotelNumber = Utils.findRequiredViewAsType(source, R.id.tv_hotel_number, "field 'tvHotelNumber'", TextView.class);
    target.ivVipLevel = Utils.findRequiredViewAsType(source, R.id.iv_vip_level, "field 'ivVipLevel'", ImageView.class);
    // The VIP end-time text is clickable and forwards to loginClick, while tvVipInit and tvVipName
    // next to it are display-only fields.
    target.tvVipEndtime = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_vip_endtime, "field 'tvVipEndtime' and method 'loginClick'"), R.id.tv_vip_endtime, "field 'tvVipEndtime'", TextView.class);tvVipEndtimeView = view;
    tvVipEndtimeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    target.tvVipInit = Utils.findRequiredViewAsType(source, R.id.tv_vip_init, "field 'tvVipInit'", TextView.class);
    target.tvVipUpgrade = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_vip_upgrade, "field 'tvVipUpgrade' and method 'loginClick'"), R.id.tv_vip_upgrade, "field 'tvVipUpgrade'", TextView.class);tvVipUpgradeView = view;
    tvVipUpgradeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    target.tvVipName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tvVipName'", TextView.class);
    // Both llVipInfo and the VIP text views have their own listeners. If those text views lie
    // inside it, a tap on one is consumed by that text view, so loginClick runs once with the text
    // view as p0, not with llVipInfo.
    target.llVipInfo = view = Utils.findRequiredView(source, R.id.ll_vip_info, "field 'llVipInfo' and method 'loginClick'");llVipInfoView = view;
    llVipInfoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    target.ivVipBg = Utils.findRequiredViewAsType(source, R.id.iv_vip_bg, "field 'ivVipBg'", ImageView.class);
    // receiveLayout is cast to the app's CardCouponView, so the layout must declare that custom
    // view under this id. Any other class fails the cast at bind time.
    target.receiveLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.receiveLayout, "field 'receiveLayout' and method 'notLoginClick'"), R.id.receiveLayout, "field 'receiveLayout'", CardCouponView.class);receiveLayoutView = view;
    receiveLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notLoginClick(p0);
      }
    });
    // rlSetPassword goes to loginClick, while iv_set_password_close, bound at the very end, goes
    // to notLoginClick.
    target.rlSetPassword = view = Utils.findRequiredView(source, R.id.rl_set_password, "field 'rlSetPassword' and method 'loginClick'");rlSetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    // The scroll view, app bar, recycler views, pager, indicator and banner are bound only as
    // typed fields. This class attaches no listener, adapter or scroll callback to any of them.
    target.rootScroll = Utils.findRequiredViewAsType(source, R.id.root_scroll, "field 'rootScroll'", NestedScrollView.class);
    target.tvDraft = Utils.findRequiredViewAsType(source, R.id.tv_draft, "field 'tvDraft'", TextView.class);
    target.llTitleTop = Utils.findRequiredView(source, R.id.ll_title_top, "field 'llTitleTop'");
    target.tvMineTitle = Utils.findRequiredViewAsType(source, R.id.tv_mine_title, "field 'tvMineTitle'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.topLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.luxuryLayoutRecycler = Utils.findRequiredViewAsType(source, R.id.luxury_layout_recycler, "field 'luxuryLayoutRecycler'", RecyclerView.class);
    target.assetsLayoutRecycler = Utils.findRequiredViewAsType(source, R.id.assets_layout_recycler, "field 'assetsLayoutRecycler'", RecyclerView.class);
    target.rlBanner = Utils.findRequiredView(source, R.id.rl_banner, "field 'rlBanner'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.slMineView = Utils.findRequiredView(source, R.id.sl_mine_view, "field 'slMineView'");
    // changeImage1 to changeImage3 are three separate required ids, and each must exist in the
    // layout for binding to succeed.
    target.changeImage1 = Utils.findRequiredViewAsType(source, R.id.changeImage1, "field 'changeImage1'", ImageView.class);
    target.changeImage2 = Utils.findRequiredViewAsType(source, R.id.changeImage2, "field 'changeImage2'", ImageView.class);
    target.changeImage3 = Utils.findRequiredViewAsType(source, R.id.changeImage3, "field 'changeImage3'", ImageView.class);
    target.ivAuthentication = Utils.findRequiredViewAsType(source, R.id.iv_authentication, "field 'ivAuthentication'", ImageView.class);
    target.tvAuthenticationStatus = Utils.findRequiredViewAsType(source, R.id.tv_authentication_status, "field 'tvAuthenticationStatus'", TextView.class);
    target.tvVipUpgradeInfo = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_vip_upgrade_info, "field 'tvVipUpgradeInfo' and method 'loginClick'"), R.id.tv_vip_upgrade_info, "field 'tvVipUpgradeInfo'", TextView.class);tvVipUpgradeInfoView = view;
    tvVipUpgradeInfoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    // ivRemindMileage is kept as a plain View, so the fragment needs its own cast before using any
    // ImageView method on it.
    target.ivRemindMileage = Utils.findRequiredView(source, R.id.iv_remind_mileage, "field 'ivRemindMileage'");
    target.flUserLayout = Utils.findRequiredView(source, R.id.fl_user_layout, "field 'flUserLayout'");
    target.orderMineView = Utils.findRequiredViewAsType(source, R.id.order_mine_view, "field 'orderMineView'", FrameLayout.class);
    // tvOrderDes is looked up under R.id.tv_my_order_des and must be the app's VerticalTextView.
    // R.id.tv_my_order itself, bound near the end, only gets a click listener.
    target.tvOrderDes = Utils.findRequiredViewAsType(source, R.id.tv_my_order_des, "field 'tvOrderDes'", VerticalTextView.class);
    target.orderLayoutRecycler = Utils.findRequiredViewAsType(source, R.id.order_layout_recycler, "field 'orderLayoutRecycler'", RecyclerView.class);
    target.functionViewPager = Utils.findRequiredViewAsType(source, R.id.function_viewpager, "field 'functionViewPager'", ViewPager.class);
    target.functionIndicator = Utils.findRequiredViewAsType(source, R.id.function_indicator, "field 'functionIndicator'", LinearLayout.class);
    target.llVipUpgradeNotice = Utils.findRequiredViewAsType(source, R.id.ll_vip_upgrade_notice, "field 'llVipUpgradeNotice'", LinearLayout.class);
    // The id here is R.id.tv_vip_upgrade_notice, and the next binding uses
    // R.id.iv_vip_upgrade_notice. The text and the image need distinct ids in the layout, or
    // findRequiredView would hand back one view for both and the second cast would fail.
    target.tbVipUpgradeNotice = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_vip_upgrade_notice, "field 'tbVipUpgradeNotice' and method 'loginClick'"), R.id.tv_vip_upgrade_notice, "field 'tbVipUpgradeNotice'", TextView.class);tbVipUpgradeNoticeView = view;
    tbVipUpgradeNoticeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    target.ivVipUpgradeNoticeClose = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_vip_upgrade_notice, "field 'ivVipUpgradeNoticeClose' and method 'loginClick'"), R.id.iv_vip_upgrade_notice, "field 'ivVipUpgradeNoticeClose'", ImageView.class);ivVipUpgradeNoticeCloseView = view;
    ivVipUpgradeNoticeCloseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    // ivFem is the last fragment field. Every lookup after it exists only to attach a click
    // listener.
    target.ivFem = Utils.findRequiredViewAsType(source, R.id.iv_fem, "field 'ivFem'", ImageView.class);
    // From here each view is found only to attach a listener. The fragment gets no field, and the
    // description "method 'loginClick'" is what a missing id would report. The binder field is
    // then the only reference this class keeps to that view, and unbind needs it.
    view = Utils.findRequiredView(source, R.id.ll_user_hotel, "method 'loginClick'");llUserHotelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_post, "method 'loginClick'");llUserPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_collection, "method 'loginClick'");llUserCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_attention, "method 'loginClick'");llUserAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_renewal, "method 'loginClick'");tvVipRenewalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mileage_more, "method 'loginClick'");tvMileageMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_order, "method 'loginClick'");tvMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    // The function-more, invite-code, zxing and password-close views use notLoginClick. The hotel,
    // post, collection, attention, renewal, mileage and order views above use loginClick.
    view = Utils.findRequiredView(source, R.id.tv_function_more, "method 'notLoginClick'");tvFunctionMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notLoginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_invite_code, "method 'notLoginClick'");tvRegisterInviteCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notLoginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zxing, "method 'notLoginClick'");ivZxingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notLoginClick(p0);
      }
    });
    // Last binding. If the constructor returns, every view above was found and cast and every
    // listener field is non-null, which unbind relies on when it dereferences them without checks.
    view = Utils.findRequiredView(source, R.id.iv_set_password_close, "method 'notLoginClick'");ivSetPasswordCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notLoginClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference to a local so the field can be cleared before the rest runs. From then
    // on the binder counts as unbound even if a later step fails.
    MineFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails fast with this message
    // instead of hitting the already-null listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment field the constructor assigned, so the fragment no longer holds views
    // of a discarded tree. Fragment code that uses these fields after unbind gets null and throws
    // NullPointerException on any call.
    target.dividingLineView = null;
    target.ivNight = null;
    target.ivSetting = null;
    target.ivRemind = null;
    target.ivRemindNumber = null;
    target.flSystemMsg = null;
    target.topHeightView = null;
    target.topHeightView1 = null;
    target.llUserNumInfo = null;
    target.ivHead = null;
    target.ivHeadWidget = null;
    target.ivGodV = null;
    target.ivGod = null;
    target.tvUsername = null;
    target.ivUsernameEdit = null;
    target.ivLevelVip = null;
    target.ivLevel = null;
    target.ivOtherLevel = null;
    target.tvFlowerNumber = null;
    target.tvMedalNumber = null;
    target.tvMemberShipNumber = null;
    target.llMemberShipNew = null;
    target.tvMemberShipDeadline = null;
    target.tvFansNumber = null;
    target.llUserMember = null;
    target.llUserInfo = null;
    target.flPhoneLogin = null;
    target.flWechatLogin = null;
    target.flQqLogin = null;
    target.tvLogin = null;
    target.llUserLogin = null;
    target.tvPostNumber = null;
    target.tvCollectionNumber = null;
    target.tvAttentionNumber = null;
    target.tvHotelNumber = null;
    target.ivVipLevel = null;
    target.tvVipEndtime = null;
    target.tvVipInit = null;
    target.tvVipUpgrade = null;
    target.tvVipName = null;
    target.llVipInfo = null;
    target.ivVipBg = null;
    target.receiveLayout = null;
    target.rlSetPassword = null;
    target.rootScroll = null;
    target.tvDraft = null;
    target.llTitleTop = null;
    target.tvMineTitle = null;
    target.appBarLayout = null;
    target.topLayout = null;
    target.luxuryLayoutRecycler = null;
    target.assetsLayoutRecycler = null;
    target.rlBanner = null;
    target.banner = null;
    target.slMineView = null;
    target.changeImage1 = null;
    target.changeImage2 = null;
    target.changeImage3 = null;
    target.ivAuthentication = null;
    target.tvAuthenticationStatus = null;
    target.tvVipUpgradeInfo = null;
    target.ivRemindMileage = null;
    target.flUserLayout = null;
    target.orderMineView = null;
    target.tvOrderDes = null;
    target.orderLayoutRecycler = null;
    target.functionViewPager = null;
    target.functionIndicator = null;
    target.llVipUpgradeNotice = null;
    target.tbVipUpgradeNotice = null;
    target.ivVipUpgradeNoticeClose = null;
    target.ivFem = null;

    // Listeners are removed because each anonymous listener captures target. While a view keeps
    // its listener, the fragment stays reachable from that view. Each field is nulled right after
    // so this binder also lets go of the view.
    ivNightView.setOnClickListener(null);
    ivNightView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    flSystemMsgView.setOnClickListener(null);
    flSystemMsgView = null;
    tvUsernameView.setOnClickListener(null);
    tvUsernameView = null;
    ivLevelView.setOnClickListener(null);
    ivLevelView = null;
    ivOtherLevelView.setOnClickListener(null);
    ivOtherLevelView = null;
    tvFlowerNumberView.setOnClickListener(null);
    tvFlowerNumberView = null;
    tvMedalNumberView.setOnClickListener(null);
    tvMedalNumberView = null;
    tvMemberShipNumberView.setOnClickListener(null);
    tvMemberShipNumberView = null;
    llMemberShipNewView.setOnClickListener(null);
    llMemberShipNewView = null;
    tvFansNumberView.setOnClickListener(null);
    tvFansNumberView = null;
    llUserInfoView.setOnClickListener(null);
    llUserInfoView = null;
    flPhoneLoginView.setOnClickListener(null);
    flPhoneLoginView = null;
    flWechatLoginView.setOnClickListener(null);
    flWechatLoginView = null;
    flQqLoginView.setOnClickListener(null);
    flQqLoginView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvVipEndtimeView.setOnClickListener(null);
    tvVipEndtimeView = null;
    tvVipUpgradeView.setOnClickListener(null);
    tvVipUpgradeView = null;
    llVipInfoView.setOnClickListener(null);
    llVipInfoView = null;
    receiveLayoutView.setOnClickListener(null);
    receiveLayoutView = null;
    rlSetPasswordView.setOnClickListener(null);
    rlSetPasswordView = null;
    tvVipUpgradeInfoView.setOnClickListener(null);
    tvVipUpgradeInfoView = null;
    tbVipUpgradeNoticeView.setOnClickListener(null);
    tbVipUpgradeNoticeView = null;
    ivVipUpgradeNoticeCloseView.setOnClickListener(null);
    ivVipUpgradeNoticeCloseView = null;
    llUserHotelView.setOnClickListener(null);
    llUserHotelView = null;
    llUserPostView.setOnClickListener(null);
    llUserPostView = null;
    llUserCollectionView.setOnClickListener(null);
    llUserCollectionView = null;
    llUserAttentionView.setOnClickListener(null);
    llUserAttentionView = null;
    tvVipRenewalView.setOnClickListener(null);
    tvVipRenewalView = null;
    tvMileageMoreView.setOnClickListener(null);
    tvMileageMoreView = null;
    tvMyOrderView.setOnClickListener(null);
    tvMyOrderView = null;
    tvFunctionMoreView.setOnClickListener(null);
    tvFunctionMoreView = null;
    tvRegisterInviteCodeView.setOnClickListener(null);
    tvRegisterInviteCodeView = null;
    ivZxingView.setOnClickListener(null);
    ivZxingView = null;
    // Last listener removed. After this point neither the fragment nor the binder references any
    // view from source.
    ivSetPasswordCloseView.setOnClickListener(null);
    ivSetPasswordCloseView = null;
  }
}
