/*
 * Shows a plate's expert list from the JSON array in the "data" extra, parsed into GodsBean items
 * and handed to GodsBoardAdapter in a vertical list.
 */
package com.selmeria.zaltadex.ui.activity.board;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.GodsBoardAdapter;
import com.selmeria.zaltadex.model.entity.HotOrGodBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.view.ToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 版块大神榜: the experts of a plate. Extra "data": the JSON of the gods list of the plate.
 */
public class GodsBoardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gods_board);
        ToolBar toolBar = findViewById(R.id.tool_bar);
        toolBar.setTitle("版块大神");
        toolBar.setLeftClickListener(v -> finish());

        List<HotOrGodBean.VariablesBean.DataBean.GodsBean> gods = null;
        String data = getIntent().getStringExtra("data");
        // A missing or empty extra skips parsing and leaves gods null; fastjson turns each array
        // element into a GodsBean.
        if (!TextUtils.isEmpty(data)) {
            gods = JSON.parseArray(data, HotOrGodBean.VariablesBean.DataBean.GodsBean.class);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A null list is swapped for an empty one, so the adapter always gets a list and the
        // screen shows no rows instead of failing.
        recyclerView.setAdapter(new GodsBoardAdapter(gods == null ? new ArrayList<>() : gods));
    }
}
