/*
 * Lists complaint reasons and submits the one the user picks. After xUtils injection in onCreate,
 * the presenter is initialised with this activity as its view and later delivers the reasons
 * through callbackData. The first delivery builds the adapter and preselects row 0. List taps move
 * the selection, and the right toolbar button sends the selected item to actionCommit. Subclasses
 * differ only in type, which createPresenter hands to the presenter.
 */
package com.selmeria.zaltadex.ui.activity.complaint;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.JubaoAdapter;
import com.selmeria.zaltadex.ui.activity.base.MVPBaseActivity;
import com.selmeria.zaltadex.ui.activity.interfaces.IThreadJubao;
import com.selmeria.zaltadex.ui.activity.presenter.ThreadJubaoPresenter;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_thread_jubao)
public class ThreadComplaintActivity extends MVPBaseActivity<IThreadJubao, ThreadJubaoPresenter> implements IThreadJubao {
    /**
     * Defaults to 1; subclasses overwrite it before calling super.onCreate so that createPresenter
     * sees their value.
     */
    protected int type = 1;
    @ViewInject(R.id.listview)
    ListView listView;
    private JubaoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        mPresenter.init(this);
    }

    @Override
    protected ThreadJubaoPresenter createPresenter() {
        return new ThreadJubaoPresenter(type);
    }

    @Event({R.id.toolbar_left, R.id.toolbar_right})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left:
                finish();
                break;
            case R.id.toolbar_right:
                if (adapter != null) {
                    // Does nothing until callbackData has created the adapter.
                    mPresenter.actionCommit(adapter.getItem(adapter.getSelectIndex()));
                }
                break;
            default:
                break;
        }
    }

    @Event(value = R.id.listview, type = AdapterView.OnItemClickListener.class)
    private void gridViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Records the tapped row so a later commit reads it.
        adapter.setSelectIndex(position);
    }

    @Override
    public void callbackData(List<String> data) {
        if (adapter == null) {
            adapter = new JubaoAdapter(ThreadComplaintActivity.this,
                    data, R.layout.listview_jubao_item);
            listView.setAdapter(adapter);
            listView.setDivider(new ColorDrawable(Color.parseColor("#ECECEC")));
            listView.setDividerHeight(2);
            adapter.setSelectIndex(0);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
