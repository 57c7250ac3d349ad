/*
 * Shows the details of one CardRollBean received under the "data" extra, and lets the user go use
 * it or close the screen. initView fills each text view from the bean. Rebate cards show
 * it618_score divided by ten with the '折' label, and the others show the score with the mileage
 * label. The use button opens SystemWebActivity at the card's click URL, or at a default page when
 * that URL is empty, and then finishes. Tapping close or the root view just finishes.
 */
package com.selmeria.zaltadex.ui.activity.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.model.CardRollBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.utils.DateTimeUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;

public class CardRollInfoActivity extends BaseActivity {

    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.amount_layout)
    LinearLayout amountLayout;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.top_layout)
    FrameLayout topLayout;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvRang)
    TextView tvRang;
    @BindView(R.id.tvTimeType)
    TextView tvTimeType;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvRangApp)
    TextView tvRangApp;
    @BindView(R.id.btnUse)
    TextView btnUse;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.tvRangName)
    TextView tvRangName;//优惠券支持范围名字
    @BindView(R.id.tvType)
    TextView tvType;

    /**
     * Null when the extra is missing, in which case initView leaves every view as laid out.
     */
    CardRollBean cardRollBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_roll_info);
        ButterKnife.bind(this);
        cardRollBean = (CardRollBean) getIntent().getSerializableExtra("data");
        initView();
    }

    private void initView() {

        if (cardRollBean == null) {
            return;
        }
        if (cardRollBean.getIsRebate()) {
            tvType.setText("折");
            // 50 is the fallback when the score is not an integer. For example, "85" shows 8.5,
            // and an unparsable score shows 5.0.
            int amount = 50;
            try {
                amount = Integer.valueOf(cardRollBean.getIt618_score());
            } catch (Exception e) {
                e.printStackTrace();
            }
            float point = (float) amount / 10;
            tvAmount.setText(String.valueOf(point));
        } else {
            tvType.setText("飞客里程");
            tvAmount.setText(cardRollBean.getIt618_score());
        }
        tvTitle.setText(cardRollBean.getIt618_bz());
        // The range text prefers validproduct_intro, then validproduct, and otherwise shows the
        // unlimited text.
        if (StringTools.isExist(cardRollBean.getValidproduct_intro())) {
            tvRang.setText(cardRollBean.getValidproduct_intro());
        } else if (StringTools.isExist(cardRollBean.getValidproduct())) {
            tvRang.setText(cardRollBean.getValidproduct());
        } else {
            tvRang.setText("无限制");
        }
        StringBuilder descBuilder;
        // Without a score limit the unlimited text is shown. With a limit of 100, a rebate card
        // reads 部分商品满100可用, and a card with score 10 reads 部分商品满100减10.
        if (!StringTools.isExist(cardRollBean.getScorelimit())) {
            tvDesc.setText("无限制");
        } else {
            descBuilder = new StringBuilder();
            descBuilder.append("部分商品");
            if (cardRollBean.getIsRebate()) {
                descBuilder.append("满").append(cardRollBean.getScorelimit()).append("可用");
            } else {
                descBuilder.append("满").append(cardRollBean.getScorelimit()).append("减").append(cardRollBean.getIt618_score());
            }
            tvDesc.setText(descBuilder.toString());
        }

        if (StringTools.isExist(cardRollBean.getValiplatform())) {
            tvRangApp.setText(cardRollBean.getValiplatform());
        } else {
            tvRangApp.setText("无限制");
        }
        // A quanstate of "2" or "3" hides the use button and "1" shows it; any other value,
        // including null, keeps the layout's visibility.
        if (TextUtils.equals("2", cardRollBean.getQuanstate())) {
            btnUse.setVisibility(View.GONE);
        } else if (TextUtils.equals("3", cardRollBean.getQuanstate())) {
            btnUse.setVisibility(View.GONE);
        } else if (TextUtils.equals("1", cardRollBean.getQuanstate())) {
            btnUse.setVisibility(View.VISIBLE);
        }

        if (StringTools.isExist(cardRollBean.getUser_expiretime())) {
            // The expiry value is formatted by DateTimeUtil.getDatetime5 before display.
            tvTime.setText(DateTimeUtil.getDatetime5(cardRollBean.getUser_expiretime()));
        } else {
            tvTime.setText("无限制");
        }

    }

    @OnClick({R.id.btnUse, R.id.close, R.id.root_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnUse:
                // Starting from an empty string means a missing bean also falls through to the
                // default page.
                String url = "";
                if (cardRollBean != null) {
                    url = cardRollBean.getClickurl();
                }

                if (TextUtils.isEmpty(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", HttpUrlUtils.HtmlUrl.HTML_FLASHSALE);
                    jumpActivity(SystemWebActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    jumpActivity(SystemWebActivity.class, bundle);
                }
                // The screen closes after launching the web page, so going back returns to the
                // card list.
                finish();
                break;
            case R.id.close:
            // Falls through, so a tap on the root view closes the screen just like the close icon.
            case R.id.root_view:
                finish();
                break;
        }
    }
}
