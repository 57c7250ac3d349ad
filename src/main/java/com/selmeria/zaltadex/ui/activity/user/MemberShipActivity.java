/*
 * Shows a membership screen with a top list, a hotel list and an airline list, all loaded by one
 * HTTP GET, and lets the user open a register screen for an item. onCreate injects the views,
 * reads an optional is_new flag, starts the request and wires the back button, the hotel/airline
 * radio switch and the rule link. When the response arrives, each list is stored in a field and
 * shown through its own adapter. Tapping an item records its position in dealPosition and starts
 * MemberShipRegisterActivity with request code 100, 101 or 102. onActivityResult uses that code
 * and position to mark the item and redraw its row.
 */
package com.selmeria.zaltadex.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.MemberShipAdapter;
import com.selmeria.zaltadex.adapters.MemberShipTopAdapter;
import com.selmeria.zaltadex.callback.Callback;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.entity.MemberShipItemBean;
import com.selmeria.zaltadex.model.entity.MemberShipListBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.view.ToolBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_member_ship)
public class MemberShipActivity extends BaseActivity {
    @ViewInject(R.id.tool_bar)
    ToolBar toolBar;
    @ViewInject(R.id.rb_hotel)
    RadioButton rgHotel;
    @ViewInject(R.id.rb_airline)
    RadioButton rgAirline;
    @ViewInject(R.id.rg_switch)
    RadioGroup rgSwitch;
    @ViewInject(R.id.rv_hotel)
    RecyclerView rvHotel;
    @ViewInject(R.id.rv_airline)
    RecyclerView rvAirline;
    @ViewInject(R.id.rv_hot)
    RecyclerView rvHot;
    @ViewInject(R.id.tv_rule)
    TextView tvRule;
    @ViewInject(R.id.tv_des)
    TextView tvDes;
    @ViewInject(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Passed only to the top-list adapter. It stays false unless the launching intent carries
     * is_new.
     */
    private boolean isNew = false;
    /**
     * Row tapped most recently in any of the three lists. -1 means no result is pending, and
     * onActivityResult resets it to -1 after handling a result.
     */
    private int dealPosition = -1;
    /**
     * Lists from the last response, kept so onActivityResult can change the same item objects the
     * adapters show. They stay null until flySuccess assigns them.
     */
    private List<MemberShipItemBean> top;
    private List<MemberShipItemBean> hotel;
    private List<MemberShipItemBean> airline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields. It must run before any of them is used below.
        x.view().inject(this);
        if (getIntent().hasExtra("is_new")) {
            isNew = getIntent().getBooleanExtra("is_new", false);
        }
        toolBar.setLeftClickListener(v -> finish());
        requestMemberShipList();
        // The description string is parsed as HTML so its markup shows as styled text.
        tvDes.setText(Html.fromHtml(getString(R.string.member_ship_des)));
        // Only one of the hotel and airline lists is visible at a time. Any other checked id
        // leaves visibility unchanged.
        rgSwitch.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_hotel) {
                rvHotel.setVisibility(View.VISIBLE);
                rvAirline.setVisibility(View.GONE);
            } else if (checkedId == R.id.rb_airline) {
                rvHotel.setVisibility(View.GONE);
                rvAirline.setVisibility(View.VISIBLE);
            }
        });
        tvRule.setOnClickListener(v -> {
            Bundle b = new Bundle();
            // The web screen receives the address under the key "url".
            b.putString("url", HttpUrlUtils.HtmlUrl.EXCLUSIVE_MILEAGE_DISCOUNT_COUPON);
            jumpActivity(SystemWebActivity.class, b);
        });
    }

    private void requestMemberShipList() {
        // The dialog is closed in parseNetworkResponse, not in flySuccess.
        showDialog();
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=membership&version=6&do=jifenlist");
        XutilsHttp.Get(params, new Callback<MemberShipListBean>() {
            @Override
            public void flySuccess(MemberShipListBean data) {
                // An exception while reading the nested response, such as a NullPointerException
                // when any level is null, is printed. The content is still made visible, possibly
                // with some lists never filled.
                try {
                    top = data.getVariables().getData().getTop();
                    hotel = data.getVariables().getData().getHotel();
                    airline = data.getVariables().getData().getAirline();
                    setTopAdapter(top);
                    setHotelAdapter(hotel);
                    setAirlineAdapter(airline);
                    llContent.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    llContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public MemberShipListBean parseNetworkResponse(String json) throws IOException, JSONException {
                // Dismisses the dialog as soon as a body arrives, before parsing. If Gson cannot
                // parse the JSON, the exception is printed and null is returned.
                dialogDismiss();
                Gson g = new Gson();
                MemberShipListBean memberShipListBean = null;
                try {
                    memberShipListBean = g.fromJson(json, MemberShipListBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return memberShipListBean;
            }
        });
    }

    /**
     * A null list becomes an empty one so the adapter always gets a list. Only the parameter is
     * replaced; the field top keeps its value.
     */
    private void setTopAdapter(List<MemberShipItemBean> topData) {
        if (topData == null)
            topData = new ArrayList<>();
        MemberShipTopAdapter adapter = new MemberShipTopAdapter(topData, isNew);
        // Loading more and the bottom view are switched off. Nested scrolling is disabled so the
        // list moves with its enclosing scroll container.
        adapter.setLoadMore(false);
        adapter.setShowBottom(false);
        rvHot.setAdapter(adapter);
        rvHot.setLayoutManager(new LinearLayoutManager(this));
        rvHot.setNestedScrollingEnabled(false);
        // A tap stores the position for onActivityResult and sends the item as a Serializable
        // under "data". Request code 100 marks the result as coming from this list.
        adapter.setOnItemClickListener((bean, position) -> {
            dealPosition = position;
            Bundle b = new Bundle();
            b.putSerializable("data", bean);
            jumpActivityForResult(MemberShipRegisterActivity.class, b, 100);
        });
    }

    private void setHotelAdapter(List<MemberShipItemBean> hotelData) {
        if (hotelData == null)
            hotelData = new ArrayList<>();
        MemberShipAdapter adapter = new MemberShipAdapter(hotelData);
        adapter.setLoadMore(false);
        adapter.setShowBottom(false);
        rvHotel.setAdapter(adapter);
        rvHotel.setLayoutManager(new LinearLayoutManager(this));
        rvHotel.setNestedScrollingEnabled(false);
        // Same as the top list, but request code 101 ties the result to the hotel list.
        adapter.setOnItemClickListener((bean, position) -> {
            dealPosition = position;
            Bundle b = new Bundle();
            b.putSerializable("data", bean);
            jumpActivityForResult(MemberShipRegisterActivity.class, b, 101);
        });
    }

    private void setAirlineAdapter(List<MemberShipItemBean> airLineData) {
        if (airLineData == null)
            airLineData = new ArrayList<>();
        MemberShipAdapter adapter = new MemberShipAdapter(airLineData);
        adapter.setLoadMore(false);
        adapter.setShowBottom(false);
        rvAirline.setAdapter(adapter);
        rvAirline.setLayoutManager(new LinearLayoutManager(this));
        rvAirline.setNestedScrollingEnabled(false);
        // Same again, with request code 102 for the airline list.
        adapter.setOnItemClickListener((bean, position) -> {
            dealPosition = position;
            Bundle b = new Bundle();
            b.putSerializable("data", bean);
            jumpActivityForResult(MemberShipRegisterActivity.class, b, 102);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not OK, has no intent, or arrives with no recorded position is ignored,
        // and dealPosition is left as it was.
        if (resultCode != RESULT_OK || data == null || dealPosition < 0)
            return;
        MemberShipItemBean bean = (MemberShipItemBean) data.getSerializableExtra("data");
        // The request code picks the list. For example, a tap on the third hotel row sets
        // dealPosition to 2. A 101 result then sets has to "1" on hotel.get(2) and refreshes row 2
        // of rvHotel.
        if (requestCode == 100) {
            top.get(dealPosition).setHas("1");
            Objects.requireNonNull(rvHot.getAdapter()).notifyItemChanged(dealPosition);
        } else if (requestCode == 101) {
            hotel.get(dealPosition).setHas("1");
            Objects.requireNonNull(rvHotel.getAdapter()).notifyItemChanged(dealPosition);
        } else if (requestCode == 102) {
            airline.get(dealPosition).setHas("1");
            Objects.requireNonNull(rvAirline.getAdapter()).notifyItemChanged(dealPosition);
        }
        // Cleared so a later result without a new tap fails the check above.
        dealPosition = -1;
    }
}
