/*
 * Lets the user react to an item identified by the "dakaId" extra, with "hname" shown on the
 * submit button. Choice items come from HotelInfoManager.getDeclareList and fill a four-column
 * grid. Tapping an item toggles a selected flag on its bean, with at most three selected.
 * Submitting joins the selected values with commas and sends them, together with the rating bar's
 * value, through pushDeclare. A successful response shows the reward credit and finishes the
 * screen. The list field is shared: the adapter receives it in initRecycler, and showDeclare
 * appends to it later.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.DeclareItemAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.base.CallBack;
import com.selmeria.zaltadex.manager.HotelInfoManager;
import com.selmeria.zaltadex.model.DeclareResultBean;
import com.selmeria.zaltadex.model.ResultBaseBean;
import com.selmeria.zaltadex.model.ResultBaseListBean;
import com.selmeria.zaltadex.model.entity.DeclareItemBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DeclareActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnDeclare)
    TextView btnDeclare;
    @BindView(R.id.close)
    ImageView close;
    /**
     * Created in initRecycler, and it holds the same list instance that showDeclare fills.
     */
    DeclareItemAdapter declareItemAdapter;
    List<DeclareItemBean> list = new ArrayList<>();
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    /**
     * The "" defaults are replaced in onCreate by getStringExtra, which yields null when the extra
     * is absent.
     */
    private String dakaId = "";
    private String hname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_declare);
        ButterKnife.bind(this);
        dakaId = getIntent().getStringExtra("dakaId");
        hname = getIntent().getStringExtra("hname");
        // A missing "hname" extra is formatted as the text "null".
        btnDeclare.setText(String.format("给%s表个态", hname));
        // initRecycler runs before loadDeclareList, so the adapter usually exists when the
        // response arrives. showDeclare still checks it for null.
        initRecycler();
        loadDeclareList();
    }

    @OnClick({R.id.close, R.id.btnDeclare})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                MobclickAgent.onEvent(this, "sign_review_close");
                finish();
                break;
            case R.id.btnDeclare:
                pushDeclare();
                break;
        }
    }

    private void pushDeclare() {
        // Selection is read from the item beans, which is where onDeclareClick stores it.
        List<DeclareItemBean> selected = getSelectedItems();
        if (selected.size() == 0) {
            ToastUtils.showToast("您还没有选择类型哦～");
            return;
        }
        proDialogShow();
        StringBuilder stringBuilder = new StringBuilder();
        for (DeclareItemBean itemBean : selected) {
            // Separators go only between values, so values "a" and "b" produce "a,b" with no
            // trailing comma.
            if (stringBuilder.length() == 0) {
                stringBuilder.append(itemBean.getValue());
            } else {
                stringBuilder.append(",");
                stringBuilder.append(itemBean.getValue());
            }
        }
        String values = stringBuilder.toString();
        // The float rating is sent as text, so 3.5 stars becomes "3.5".
        String score = String.valueOf(ratingbar.getRating());
        HotelInfoManager.getInstance().pushDeclare(dakaId, values, score, new CallBack() {
            @Override
            public void success(String s) {
                try {
                    // Dismissed before parsing, so a malformed response caught below still closes
                    // the progress dialog.
                    proDialogDissmiss();
                    ResultBaseBean<DeclareResultBean> resultBaseBeen = new Gson().fromJson(s, new TypeToken<ResultBaseBean<DeclareResultBean>>() {
                            }.getType());
                    DeclareResultBean data = resultBaseBeen.getVariables().getData();
                    // On success the reward is shown and the screen closes. Otherwise the server's
                    // message text is shown and the user stays on the screen.
                    if (StringTools.isExistTrue(data.getSuccess())) {
                        ToastUtils.showToast("表态成功，威望+" + data.getRewardcredit());
                        finish();
                    } else {
                        ToastUtils.showToast(resultBaseBeen.getMessage().getMessagestr());
                    }
                } catch (Exception e) {
                    // A parse failure is only logged, and the user gets no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onErr() {
                // A request failure closes the dialog and shows a generic error toast.
                proDialogDissmiss();
                ToastUtils.showToast("未知错误");
            }
        });
    }

    /**
     * 初始化表态recycler
     */
    private void initRecycler() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        declareItemAdapter = new DeclareItemAdapter(list);
        declareItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                onDeclareClick(position);
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
        recyclerView.setAdapter(declareItemAdapter);
    }

    /**
     * 表态条目的点击事件
     *
     * @param position 表态条目position
     */
    private void onDeclareClick(int position) {
        MobclickAgent.onEvent(this, "sign_review_click");
        DeclareItemBean declareItemBean = list.get(position);
        // The cap is checked only when turning an item on, so deselecting is always allowed.
        // Example: with three items selected, tapping a fourth unselected one gives select = true
        // and a count of 3, which is at least 3, so a toast appears and nothing changes.
        boolean select = !declareItemBean.isSelect();
        if (select && getSelectedItems().size() >= 3) {
            ToastUtils.showToast("最多选择3项哦～");
            return;
        }
        declareItemBean.setSelect(select);
        // The whole grid is refreshed, because only the bean's flag changed.
        declareItemAdapter.notifyDataSetChanged();
    }

    /**
     * Walks the adapter's list rather than the field, and returns an empty list if the adapter is
     * not yet created.
     */
    public List<DeclareItemBean> getSelectedItems() {
        List<DeclareItemBean> selected = new ArrayList<>();
        if (declareItemAdapter != null) {
            for (DeclareItemBean itemBean : declareItemAdapter.getList()) {
                if (itemBean.isSelect()) {
                    selected.add(itemBean);
                }
            }
        }
        return selected;
    }

    /**
     * 加载表态内容
     */
    private void loadDeclareList() {
        HotelInfoManager.getInstance().getDeclareList(new CallBack() {
            @Override
            public void success(String s) {
                showDeclare(s);
            }

            // Load failures are ignored, leaving the grid empty.
            @Override
            public void onErr() {

            }
        });
    }

    /**
     * 显示表态列表
     */
    private void showDeclare(String s) {
        try {
            ResultBaseListBean<DeclareItemBean> resultBaseBeen = new Gson().fromJson(s, new TypeToken<ResultBaseListBean<DeclareItemBean>>() {
                    }.getType());
            List<DeclareItemBean> data = resultBaseBeen.getVariables().getData();
            if (data != null) {
                // Appends rather than replaces, so a second successful load would duplicate the
                // items.
                list.addAll(data);
            }
            if (declareItemAdapter != null) {
                declareItemAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
