/*
 * Shows one of two child lists, an offer list and a guide list, in a single container, set up for
 * either hotel or card mode. The mode comes from the "hotel" argument that newInstance stores and
 * initView reads. It picks the analytics event names, list titles, list paths and whether the
 * mileage shortcut is visible. addFragment is the only place tabs switch: it looks up existing
 * children by tag, hides both, then adds or shows the chosen one. It also records the choice in
 * isOffer, so onRefresh refreshes only the visible tab.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.manager.BaseDataManager;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.fragment.page.tab.reportlist.DiscountListFragment;
import com.selmeria.zaltadex.ui.fragment.page.tab.reportlist.RaidersListFragment;
import com.selmeria.zaltadex.ui.fragment.page.tab.reportlist.ReportListFragment;
import com.selmeria.zaltadex.utils.WebViewUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class FunctionalSectionRaidersFragment extends BaseFragment {
    TextView tvRaiders;
    TextView tvOffer;
    View slPlateMileage;
    ReportListFragment fragmentOffer;
    ReportListFragment fragmentRaider;
    /**
     * Tab currently shown; starts on the offer tab and is overwritten by every addFragment call.
     */
    private boolean isOffer = true;
    /**
     * Defaults to hotel mode when no arguments were supplied; initView replaces it from the
     * "hotel" argument.
     */
    private boolean isHotel = true;

    /**
     * Stores the mode in the arguments Bundle so it survives fragment recreation; initView reads
     * it back with the same key and a default of true.
     */
    public static FunctionalSectionRaidersFragment newInstance(boolean isHotel) {
        FunctionalSectionRaidersFragment fragment = new FunctionalSectionRaidersFragment();
        Bundle args = new Bundle();
        args.putBoolean("hotel", isHotel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Forwards the skin change to whichever child lists exist; a tab that was never opened has a
     * null field and is skipped.
     */
    @Override
    public void applySkin() {
        super.applySkin();
        if (fragmentOffer != null) {
            fragmentOffer.applySkin();
        }
        if (fragmentRaider != null) {
            fragmentRaider.applySkin();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_functional_section_raiders, container, false);

        initView(view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View v) {
        // isHotel must be set here before any listener or the addFragment call below uses it.
        if (getArguments() != null) {
            isHotel = getArguments().getBoolean("hotel", true);
        }
        tvRaiders = v.findViewById(R.id.tvRaiders);
        tvOffer = v.findViewById(R.id.tvOffer);
        slPlateMileage = v.findViewById(R.id.sl_plate_mileage);
        // The mileage shortcut appears only in hotel mode.
        WidgetUtils.setVisible(slPlateMileage, isHotel);
        slPlateMileage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FinalUtils.statisticalEvent(getActivity(), "frequent_coupon_tool_click");

                Bundle b = new Bundle();
                // The user's token is appended to the page URL before it is passed to the web
                // activity under the "url" key.
                b.putString("url", WebViewUtils.addTokenFromAppUrl(HttpUrlUtils.HtmlUrl.FLYER_BUY_POINTS));
                jumpActivity(SystemWebActivity.class, b);
            }
        });

        // Each tab click switches the child list, then logs a tab event whose name depends on the
        // mode, with the tab label as the tabname parameter.
        tvOffer.setOnClickListener(v1 -> {
            addFragment(true);
            Map<String, String> map = new HashMap<>();
            map.put("tabname", "优惠");
            if (isHotel) {
                MobclickAgent.onEvent(getActivity(), "frequent_coupon_tab_click", map);
            } else {
                MobclickAgent.onEvent(getActivity(), "card_coupon_tab_click", map);
            }
        });
        tvRaiders.setOnClickListener(v12 -> {
            addFragment(false);
            Map<String, String> map = new HashMap<>();
            map.put("tabname", "攻略");
            if (isHotel) {
                MobclickAgent.onEvent(getActivity(), "frequent_coupon_tab_click", map);
            } else {
                MobclickAgent.onEvent(getActivity(), "card_coupon_tab_click", map);
            }
        });
        // Shows the initial tab; isOffer starts true, so the offer list is added first.
        addFragment(isOffer);
    }

    /**
     * Keeps exactly one label selected: true selects and bolds the offer label and clears the
     * guide label, false does the reverse.
     */
    private void setTvSelected(boolean selected) {
        selectedText(tvOffer, selected);
        selectedText(tvRaiders, !selected);
    }

    /**
     * Selection state drives the label's selector styling, and fake bold is toggled on the paint
     * so no second typeface is needed; null labels are ignored.
     */
    private void selectedText(TextView textView, boolean selected) {
        if (textView == null) return;
        textView.setSelected(selected);
        if (selected) {
            textView.getPaint().setFakeBoldText(true);
        } else {
            textView.getPaint().setFakeBoldText(false);
        }
    }

    public void addFragment(boolean isOffer) {
        this.isOffer = isOffer;
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Children are looked up by tag on every call rather than read from the fields, so after
        // the host is recreated the restored children are reused instead of being added a second
        // time.
        fragmentOffer = (ReportListFragment) getChildFragmentManager().findFragmentByTag("fragmentOffer");
        fragmentRaider = (ReportListFragment) getChildFragmentManager().findFragmentByTag("fragmentRaider");
        setTvSelected(isOffer);
        // Both existing children are hidden first; the branch below then adds or shows exactly
        // one, so only the chosen tab is visible once the transaction runs.
        hideFragments(fragmentTransaction);
        if (isOffer) {
            if (fragmentOffer == null) {
                fragmentOffer = createOfferFragment();
                fragmentTransaction.add(R.id.frameLayout, fragmentOffer, "fragmentOffer");
                if (isHotel) {
                    // The title is set on the new instance before commit, and commit only
                    // schedules the transaction, so the title is in place before the child is
                    // attached.
                    fragmentOffer.setDetailsTitle("常旅客优惠");
                } else {
                    fragmentOffer.setDetailsTitle("信用卡优惠");
                }
            } else {
                fragmentTransaction.show(fragmentOffer);
            }
        } else {
            if (fragmentRaider == null) {
                fragmentRaider = createRaiderFragment();
                fragmentTransaction.add(R.id.frameLayout, fragmentRaider, "fragmentRaider");
                if (isHotel) {
                    fragmentRaider.setDetailsTitle("常旅客攻略");
                } else {
                    fragmentRaider.setDetailsTitle("信用卡攻略");
                }
            } else {
                fragmentTransaction.show(fragmentRaider);
            }
        }
        fragmentTransaction.commit();
    }

    /**
     * Refreshes only the tab recorded in isOffer; nothing happens if that tab's child has not been
     * created yet.
     */
    public void onRefresh() {
        if (isOffer) {
            if (fragmentOffer != null) {
                fragmentOffer.headerRefreshing();
            }
        } else {
            if (fragmentRaider != null) {
                fragmentRaider.headerRefreshing();
            }
        }
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (fragmentOffer != null) {
            transaction.hide(fragmentOffer);
        }
        if (fragmentRaider != null) {
            transaction.hide(fragmentRaider);
        }
    }

    /**
     * Builds the offer list. A DiscountListFragment gets the mode flag and is wrapped by
     * ReportListFragment.setArguments together with the list path, the youhui_type key and a value
     * that depends on the mode.
     */
    private ReportListFragment createOfferFragment() {
        DiscountListFragment discountListFragment = new DiscountListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hotel", isHotel);
        discountListFragment.setArguments(bundle);
        ReportListFragment reportListFragment = ReportListFragment.setArguments(discountListFragment, "/source/plugin/mobile/mobile.php?module=portal&version=6&mod=list&catid=322", "youhui_type", isHotel ? "1_300_301_302_303_304_19_57" : "226_999");
        // The sort id is read from shared base data each time the list asks for it. It is null
        // while the base data, or its discount-guide entry, has not loaded.
        reportListFragment.setIGetSortid(new ReportListFragment.IGetSortid() {
            @Override
            public String getSortid() {
                if (BaseDataManager.getInstance().getTypeBaseBean() == null)
                    return null;
                if (BaseDataManager.getInstance().getTypeBaseBean().getDiscountRaiders() == null)
                    return null;
                return BaseDataManager.getInstance().getTypeBaseBean().getDiscountRaiders().getSortid();
            }
        });
        return reportListFragment;
    }

    /**
     * Builds the guide list the same way, except that the list path depends on the mode and the
     * extra key and value are empty strings.
     */
    private ReportListFragment createRaiderFragment() {
        RaidersListFragment raidersListFragment = new RaidersListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hotel", isHotel);
        raidersListFragment.setArguments(bundle);

        ReportListFragment reportListFragment = ReportListFragment.setArguments(raidersListFragment, isHotel ? "/source/plugin/mobile/mobile.php?module=portal&version=6&mod=list&catid=333" : "/source/plugin/mobile/mobile.php?module=portal&version=6&mod=list&catid=314", "", "");
        // Uses the same sort id source as the offer list, and returns null in the same cases when
        // base data is missing.
        reportListFragment.setIGetSortid(new ReportListFragment.IGetSortid() {
            @Override
            public String getSortid() {
                if (BaseDataManager.getInstance().getTypeBaseBean() == null)
                    return null;
                if (BaseDataManager.getInstance().getTypeBaseBean().getDiscountRaiders() == null)
                    return null;
                return BaseDataManager.getInstance().getTypeBaseBean().getDiscountRaiders().getSortid();
            }
        });
        return reportListFragment;
    }


}
