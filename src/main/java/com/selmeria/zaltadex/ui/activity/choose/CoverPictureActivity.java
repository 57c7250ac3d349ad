/*
 * Lets the user pick exactly three images from a post to use as its cover and sends the choice to
 * the server. onCreate binds the views and then calls initData, initRecycler and initEvent in that
 * order. initData must come first because the adapter is built on the data list it fills. Each
 * item tap toggles selection in CoverPictureAdapter and refreshes the complete button. The button
 * is enabled only when exactly three items are selected. The request sends the post id from the
 * "tid" extra and the selected ids as one string, and a "do_success" reply closes the screen
 * through jumpActivitySetResult.
 */
package com.selmeria.zaltadex.ui.activity.choose;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.CoverPictureAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.callback.JsonAnalysis;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.model.ImageInfoBean;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.view.RecyclerItemDecoration;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.ToastUtils;

import java.util.ArrayList;

public class CoverPictureActivity extends BaseActivity {

    private CoverPictureAdapter adapter;

    ImageView ivBack;
    RecyclerView recyclerImage;
    TextView tvComplete;
    ImageView ivTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover_picture);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        recyclerImage = (RecyclerView) findViewById(R.id.recycler_image);
        tvComplete = (TextView) findViewById(R.id.tv_complete);
        ivTips = (ImageView) findViewById(R.id.iv_tips);
        initData();
        initRecycler();
        initEvent();
    }

    /**
     * Field initializers run before onCreate, so data is already an empty list when initData and
     * initRecycler use it.
     */
    ArrayList<ImageInfoBean> data = new ArrayList<>();
    String tid;

    private void initData() {
        // With no intent, tid stays null and data stays empty, so onComplete later returns without
        // a request.
        if (getIntent() == null) {
            return;
        }
        ArrayList<ImageInfoBean> list = getIntent().getParcelableArrayListExtra("data");
        tid = getIntent().getStringExtra("tid");
        // A missing "data" extra leaves the list empty, which gives an empty grid rather than a
        // crash.
        if (list != null) {
            data.clear();
            data.addAll(list);
        }
    }

    private void initRecycler() {
        recyclerImage.setLayoutManager(new GridLayoutManager(this, 3));

        recyclerImage.addItemDecoration(new RecyclerItemDecoration(10, 3));
        adapter = new CoverPictureAdapter(data);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemLongClick(View itemView, int position) {
            }

            @Override
            public void onItemClick(View itemView, int position) {
                // The adapter owns the selection state; the count it reports after the toggle
                // decides the button state.
                adapter.select(position);
                int selectSize = adapter.getSelectSize();
                changeCompleteText(selectSize);
            }
        });
        recyclerImage.setAdapter(adapter);


    }

    private void initEvent() {
        tvComplete.setOnClickListener(v1 -> onComplete());
        ivBack.setOnClickListener(v12 -> finish());
        ivTips.setOnClickListener(v13 -> showTipsDialog());
    }

    private void showTipsDialog() {
        DialogUtils.textNormalDialog(this, getString(R.string.dialog_cover_title), getString(R.string.dialog_cover_msg));
    }

    /**
     * Called only after item taps, so the text and enabled state before the first tap come from
     * the layout. Example: count 2 disables the button, colors it grey and shows "完成（2/3）"; count
     * 3 enables it and colors it blue.
     */
    private void changeCompleteText(int count) {
        if (count == 3) {
            tvComplete.setEnabled(true);
            tvComplete.setTextColor(Color.parseColor("#0062E6"));
        } else {
            tvComplete.setEnabled(false);
            tvComplete.setTextColor(Color.parseColor("#959FA9"));
        }
        tvComplete.setText(String.format("完成（%d/%d）", count, 3));
    }

    private void onComplete() {
        // The event is logged before the checks, so taps that end without a request are counted
        // too.
        FinalUtils.statisticalEvent(this, "cover_settingBtn_click");
        if (adapter == null || TextUtils.isEmpty(tid)) {
            return;
        }
        // An empty id string means nothing usable is selected, and no request is sent.
        String aids = adapter.selectAids();
        if (TextUtils.isEmpty(aids)) {
            return;
        }

        ThreadPostManager.getInstance().changeCover(tid, aids, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                BaseBean replyBean = JsonAnalysis.jsonToReplyPost(result);
                // A reply that cannot be parsed gives null and shows nothing. Any code other than
                // "do_success" shows the server's message and keeps the screen open for another
                // try.
                if (replyBean != null) {
                    if (TextUtils.equals("do_success", replyBean.getCode())) {
                        ToastUtils.showToast("封面修改成功");
                        jumpActivitySetResult(null);
                    } else {
                        ToastUtils.showToast(replyBean.getMessage());
                    }
                }
            }
        });
    }

}
