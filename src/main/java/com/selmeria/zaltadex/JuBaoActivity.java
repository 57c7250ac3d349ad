/*
 * Lets the user pick a category to report a feed item and submits it once they confirm. Building
 * the body fills a list with five fixed category labels, and tapping a row stores the chosen
 * position in the adapter. The title-bar button opens a confirmation dialog, but only when a row
 * is selected. Confirming posts the report if the user is logged in. A successful reply shows a
 * success dialog that closes by itself and ends the screen with a result.
 */
package com.selmeria.zaltadex;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selmeria.zaltadex.adapters.JubaoAdapter;
import com.selmeria.zaltadex.caff.RequestInterface;
import com.selmeria.zaltadex.dialog.FlyAlertDialog;
import com.selmeria.zaltadex.dialog.ReportSuccessDialog;
import com.selmeria.zaltadex.entity.NewBaseBean;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.entity.request.ExposeRBean;
import com.selmeria.zaltadex.utils.tools.DataTools;
import com.selmeria.zaltadex.utils.tools.V;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class JuBaoActivity extends BasicActivity implements AdapterView.OnItemClickListener, FlyAlertDialog.flyAlertDialogClick {

    private ListView mListview;
    private JubaoAdapter adapter;
    private List<String> datas;

    /**
     * Id of the feed item being reported, read once from the launching intent.
     */
    private int feed_id;

    /**
     * Fragment tags used to look up and replace an earlier instance of each dialog.
     */
    private String tag_alert = "FlyAlertDialog";
    private String tag_report = "ReportSuccessDialog";

    @Override
    protected void setTitleBar() {
        mAppTitleBar.setTitleTxt(getString(R.string.live_report));
        mAppTitleBar.setRightTxt(getString(R.string.commit));
        mAppTitleBar.setRightOnClickListener(this);
    }

    @Override
    protected View createBodyView(Bundle savedInstanceState) {
        // Falls back to 0 when the caller passes no "feed_id" extra.
        feed_id = getIntent().getIntExtra("feed_id", 0);
        View view = getView(R.layout.activity_jubao);
        mListview = V.f(view, R.id.jubao_listview);
        datas = new ArrayList<>();
        datas.add("色情");
        datas.add("广告");
        datas.add("暴力");
        datas.add("反动");
        datas.add("其他");
        // The adapter, not this activity, keeps the selected row, so the submit check and the
        // request both read the selection from it.
        adapter = new JubaoAdapter(this, datas, R.layout.listview_jubao_item);
        mListview.setAdapter(adapter);
        mListview.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only records the choice; nothing is sent until the title-bar button is pressed and
        // confirmed.
        adapter.setSelectPos(position);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.include_title_right_btn:
                // A selection position of -1 means no row has been tapped yet, so a toast is shown
                // instead of the dialog.
                if (adapter.getSelectPos() == -1) {
                    BToast("请选择举报类型！");
                } else {
                    showFlyAlertDialog();
                }
                break;
        }
    }


    private void showReportSuccessDialog() {
        removeDialogFragment(tag_report);
        final ReportSuccessDialog dialog = new ReportSuccessDialog();
        dialog.show(getSupportFragmentManager(), tag_report);
        // The success dialog stays up for 1500 ms before it is dismissed and the screen finishes
        // with a null result.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                jumpActivitySetResult(null);
            }
        }, 1500);
    }

    /**
     * 显示确认dialog
     */
    private void showFlyAlertDialog() {
        removeDialogFragment(tag_alert);
        FlyAlertDialog dialog = new FlyAlertDialog();
        dialog.show(getSupportFragmentManager(), tag_alert);
    }


    public void removeDialogFragment(String tag) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            ft.remove(fragment);
        }
    }


    @Override
    public void onDialogDone() {
        // Logged-out users get a dialog instead, and no report is sent.
        if (DataUtils.isLogin(this)) {
            requestExpose();
        } else {
            DialogUtils.showDialog(this);
        }
    }


    @Override
    public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url, String result) {
        super.onSuccessCallBack(takeNotesBean, url, result);
        NewBaseBean bean = JsonUtils.getNewBaseBean(result);
        // A report succeeds only if the reply code is 110 and the data's status is true; any other
        // reply reaches the failure toast.
        if (bean.getCode() == 110) {
            boolean status = JsonUtils.getStatus(bean.getData());
            if (status) {
                showReportSuccessDialog();
                return;
            }
        }
        BToast("举报失败！");
    }


    /**
     * 投诉帖子
     */
    private void requestExpose() {
        // The category sent is the label text of the selected row, and the user id string is
        // converted to an integer.
        ExposeRBean rBean = new ExposeRBean(feed_id, 3, DataTools.getInteger(getUid()), adapter.getItem(adapter.getSelectPos()));
        RequestInterface.Post.request("http://203.0.113.10:7777/feed/expose", rBean, this);
    }

}
