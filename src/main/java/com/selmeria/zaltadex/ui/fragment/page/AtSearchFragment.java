/*
 * Searches users by keyword and shows the results in a paged pull-to-refresh list, where the user
 * can mark entries as selected up to a limit. A call to search resets paging when the keyword
 * changes, and then asks the presenter for data. The presenter calls searchUser, and the response
 * goes through upLoadData, which replaces or extends datas and passes it to the view. The field
 * count holds the number of checked items. The click handler changes it, and it is reset both in
 * search and when page 1 loads. getCheckUserList turns the checked beans into AtSelectBeans, and
 * SelectChangeListener is told about each toggle and each search.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.base.CallBack;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.model.entity.AtSearchResultBean;
import com.selmeria.zaltadex.model.entity.AtSelectBean;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * AtSearch 的fragment 页面
 */

public class AtSearchFragment extends NewPullRefreshFragment<AtSearchResultBean.VariablesBean.DataBean.ListBean> {

    /**
     * The current keyword. search compares against it to decide whether to reset, requestDatas
     * sends it, and convert highlights it in usernames.
     */
    private String kw;
    /**
     * The selection cap. It starts at 10 and is replaced only through search(kw, xcount).
     */
    private int maxSelectSize = 10;
    CommonAdapter<AtSearchResultBean.VariablesBean.DataBean.ListBean> commonAdapter;
    /**
     * The number of items checked through clicks. It is reset to 0 on a keyword change and
     * whenever page 1 is loaded.
     */
    private int count = 0;
    private SelectChangeListener selectChangeListener = null;

    /**
     * The new cap applies only to later clicks. If the cap is lowered to 3 while count is 5,
     * unchecking still works, but checking is refused until count drops below 3.
     */
    public void search(String kw, int xcount) {
        this.maxSelectSize = xcount;
        search(kw);
    }

    public void search(String kw) {
        if (presenter == null) return;
        // Only a different keyword restarts at page 1 and clears the list and count.
        // TextUtils.equals treats null and a non-null keyword as different. A repeated keyword
        // requests the presenter's current page again.
        if (!TextUtils.equals(this.kw, kw)) {
            presenter.setPage(1);
            if (datas != null) {
                datas.clear();
            }
            count = 0;
        }
        this.kw = kw;
        // The dialog is dismissed by the success or error handler of searchUser.
        showDialog();
        presenter.requestDatas();
        // onRefresh fires as soon as the request is issued, not when the response arrives.
        if (selectChangeListener != null) {
            selectChangeListener.onRefresh();
        }

    }

    public void setSelectChangeListener(SelectChangeListener selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
    }

    @Override
    public void initViews() {
        super.initViews();
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Any exception, such as a position outside datas, is printed and the click is
            // ignored.
            try {
                AtSearchResultBean.VariablesBean.DataBean.ListBean listBean = datas.get(position);
                // 已达上限时只允许取消选择
                if (!listBean.isCheck() && count >= maxSelectSize) {
                    ToastUtils.showToast("最多选择" + maxSelectSize + "人");
                    return;
                }
                // Example: with maxSelectSize 10 and count 10, tapping a checked item unchecks it
                // and count becomes 9, while tapping an unchecked item only shows the toast.
                boolean toCheck = !listBean.isCheck();
                if (toCheck) {
                    listBean.setCheck(true);
                } else {
                    listBean.setCheck(false);
                }
                if (toCheck) {
                    count++;
                } else {
                    count--;
                }
                // The listener gets the new state of the tapped item and the updated total.
                if (selectChangeListener != null) {
                    selectChangeListener.onChange(toCheck, count);
                }
                // Redraws the rows so that convert picks the checkbox image from the changed flag.
                if (commonAdapter != null) {
                    commonAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Only loaded beans with the check flag set are collected. The result is empty when datas is
     * null or nothing is checked. The avatar maps to imageUrl and the groupname maps to level.
     */
    public List<AtSelectBean> getCheckUserList() {
        List<AtSelectBean> atSelectBeanList = new ArrayList<>();
        if (datas == null) return atSelectBeanList;
        for (AtSearchResultBean.VariablesBean.DataBean.ListBean value :
                datas) {
            if (value == null) continue;
            if (value.isCheck()) {
                AtSelectBean atSelectBean = new AtSelectBean();
                atSelectBean.setUid(value.getUid());
                atSelectBean.setImageUrl(value.getAvatar());
                atSelectBean.setLevel(value.getGroupname());
                atSelectBean.setCheck(true);
                atSelectBean.setName(value.getUsername());
                atSelectBeanList.add(atSelectBean);
            }

        }
        return atSelectBeanList;
    }

    @Override
    protected CommonAdapter<AtSearchResultBean.VariablesBean.DataBean.ListBean> createAdapter(List<AtSearchResultBean.VariablesBean.DataBean.ListBean> datas) {
        // The adapter is kept in a field so that the click handler can redraw the list after a
        // toggle.
        commonAdapter = new CommonAdapter<AtSearchResultBean.VariablesBean.DataBean.ListBean>(getActivity(), datas, R.layout.item_rc_at_select_view) {
            @Override
            public void convert(ViewHolder holder, AtSearchResultBean.VariablesBean.DataBean.ListBean value, int positon) {
                WidgetUtils.setHighLightKey((TextView) holder.getView(R.id.name), value.getUsername(), kw);
                holder.setText(R.id.level, value.getGroupname());
                GlideAppUtils.displayImage((ImageView) holder.getView(R.id.face), value.getAvatar(), R.drawable.def_face);
                if (value.isCheck()) {
                    holder.setImageResource(R.id.checkbox, R.drawable.ic_cb_pressed);
                } else {
                    holder.setImageResource(R.id.checkbox, R.drawable.ic_cb_normal);
                }
            }
        };
        return commonAdapter;
    }

    @Override
    protected PullRefreshPresenter<AtSearchResultBean.VariablesBean.DataBean.ListBean> createPresenter() {
        return presenter;
    }

    PullRefreshPresenter<AtSearchResultBean.VariablesBean.DataBean.ListBean> presenter = new PullRefreshPresenter<AtSearchResultBean.VariablesBean.DataBean.ListBean>() {
        @Override
        public void requestDatas() {
            // With an empty keyword, no request is sent and the refresh is simply ended.
            if (TextUtils.isEmpty(kw)) {
                AtSearchFragment.this.pullToRefreshViewComplete();
                return;
            }
            // page and perpage are the presenter's own paging values.
            searchUser(kw, page, perpage);
        }
    };


    /**
     * page is captured as final so the callback knows which page the response belongs to.
     */
    private void searchUser(final String kw, final int page, int perpage) {
        UserInfoManager.getInstance().searchUser(kw, String.valueOf(page), String.valueOf(perpage), new CallBack() {
            @Override
            public void success(String returnString) {
                // The dialog is closed whether or not parsing succeeds. A parse error is printed.
                try {
                    upLoadData(returnString, page);
                    dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissDialog();
                }
            }

            @Override
            public void onErr() {
                // On error the list stays as it was; only the refresh and the dialog are ended.
                pullToRefreshViewComplete();
                dismissDialog();
            }
        });
    }

    /**
     * Any missing level along getVariables().getData() throws here, and the caller's catch handles
     * it.
     */
    private void upLoadData(String returnString, int page) throws Exception {
        List<AtSearchResultBean.VariablesBean.DataBean.ListBean> searchResultBeans;
        // The refresh is ended before parsing, so a failed parse still stops the indicator.
        this.pullToRefreshViewComplete();
        AtSearchResultBean atSearchResultBean = JSON.parseObject(returnString, AtSearchResultBean.class);
        searchResultBeans = atSearchResultBean
                .getVariables().getData().getList();
        // hasNext is true only for the exact string "1"; "0", null or anything else gives false.
        boolean hasNext = TextUtils.equals(atSearchResultBean.getVariables().getData().getHasnext(), "1");
        presenter.setHasNext(hasNext);
        // Page 1 replaces the list and resets the selection count, while later pages append to it.
        if (page == 1) {
            if (datas == null) {
                datas = new ArrayList<>();
            } else {
                datas.clear();
            }
            count = 0;
        }
        // A null result list adds nothing, but the view still receives the current datas.
        if (searchResultBeans != null) {
            datas.addAll(searchResultBeans);
        }
        this.callbackData(datas);

    }

    /**
     * onChange is called once per toggle with the new count, and onRefresh is called once per
     * search call.
     */
    public interface SelectChangeListener {
        void onChange(boolean isCheck, int selectCount);

        void onRefresh();
    }
}
