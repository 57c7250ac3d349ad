/*
 * Shows the viewer's medals in a grid and opens a detail popup for a chosen medal. loadMedals
 * fetches the list into the shared medals list that the adapter displays. If the "showmedalid"
 * extra names a medal in that list, its details open automatically. A tap, or that automatic open,
 * calls loadMedalInfo, which fetches the medal's current progress and copies num and myprogress
 * onto the same list item. showMedal then opens MedalsPopupWindow over the grid, whether or not
 * the progress call succeeded.
 */
package com.selmeria.zaltadex.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.model.entity.MyMedalsSubBean;
import com.selmeria.zaltadex.model.loca.DataBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.popupwindow.MedalsPopupWindow;
import com.selmeria.zaltadex.ui.view.ToolBar;
import com.selmeria.zaltadex.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的勋章: my medals with their progress; a tap shows the medal's details. Extras "index" (the
 * medal group the caller came from) and "showmedalid" (a medal to show at once).
 */
public class XunzhangActivity extends BaseActivity {

    /**
     * Backing list handed to the adapter. It is cleared and refilled in place, never replaced, so
     * the adapter always sees the same instance.
     */
    private final List<MyMedalsSubBean> medals = new ArrayList<>();
    private GridView gridView;
    private CommonAdapter<MyMedalsSubBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xunzhang);
        ToolBar toolBar = findViewById(R.id.tool_bar);
        toolBar.setTitle("我的勋章");
        toolBar.setLeftClickListener(v -> finish());
        gridView = findViewById(R.id.gridview);
        adapter = new CommonAdapter<MyMedalsSubBean>(this, medals, R.layout.item_medals_sub_layout) {
            @Override
            public void convert(ViewHolder holder, MyMedalsSubBean item) {
                holder.setText(R.id.name_tv, item.getName());
                holder.setText(R.id.tv_count, item.getMyprogress());
                ImageView imageView = holder.getView(R.id.media_igv);
                GlideApp.with(XunzhangActivity.this).load(item.getImage()).error(R.drawable.post_def).into(imageView);
                // The VIP badge in the shared item layout is always hidden here.
                holder.setVisible(R.id.iv_vip, false);
            }
        };
        gridView.setAdapter(adapter);
        // position indexes medals directly; this holds because the adapter displays exactly that
        // list.
        gridView.setOnItemClickListener((parent, view, position, id) -> loadMedalInfo(medals.get(position)));
        loadMedals();
    }

    private void loadMedals() {
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=medal&action=appprogress&version=6");
        params.addQueryStringParameter("method", "1");
        LocalDataManager.getInstance().loadGetDataUrl(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                ListDataBean<MyMedalsSubBean> bean = JsonUtils.jsonToListData(result, "data", MyMedalsSubBean.class);
                // Cleared even when parsing yields nothing, so a bad response empties the grid.
                medals.clear();
                if (bean != null && bean.getDataList() != null) {
                    medals.addAll(bean.getDataList());
                }
                adapter.notifyDataSetChanged();
                // Checked only after the list is filled. An empty id, or one that matches no
                // medal, opens nothing.
                String showId = getIntent().getStringExtra("showmedalid");
                if (!TextUtils.isEmpty(showId)) {
                    for (MyMedalsSubBean medal : medals) {
                        if (TextUtils.equals(showId, medal.getMedalid())) {
                            // Posted to the grid's message queue, so the request starts after work
                            // already queued there, such as the relayout from
                            // notifyDataSetChanged.
                            gridView.post(() -> loadMedalInfo(medal));
                            // Only the first matching medal opens.
                            break;
                        }
                    }
                }
            }
        });
    }

    private void loadMedalInfo(MyMedalsSubBean subBean) {
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=medal&action=getprogress&version=6");
        params.addQueryStringParameter("medalid", subBean.getMedalid());
        LocalDataManager.getInstance().loadGetDataUrl(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                try {
                    DataBean dataBean = JsonUtils.jsonToDataBean(result, "data", MyMedalsSubBean.class);
                    MyMedalsSubBean progress = dataBean == null ? null : (MyMedalsSubBean) dataBean.getDataBean();
                    if (progress != null) {
                        // Writes into the same object the grid holds, so later redraws of that
                        // cell show the new num and progress.
                        subBean.setNum(progress.getNum());
                        subBean.setMyprogress(progress.getMyprogress());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when parsing threw, so the popup then shows the medal with its earlier
                // values.
                showMedal(subBean);
            }

            @Override
            public void flyError() {
                super.flyError();
                // A failed request still opens the popup with the values from the list.
                showMedal(subBean);
            }
        });
    }

    private void showMedal(MyMedalsSubBean subBean) {
        // A reply can arrive after the screen has begun finishing; the popup is skipped then.
        if (isFinishing()) {
            return;
        }
        View anchor = gridView;
        MedalsPopupWindow popupWindow = new MedalsPopupWindow(this);
        // With Gravity.CENTER the popup is centred in the window, and the grid serves only as the
        // parent view for the window token.
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        popupWindow.bindData(this, subBean);
    }
}
