/*
 * Lists beginner guide articles in a pull-to-refresh list and loads them page by page from a web
 * API. requestNewhand asks for the current page. Results come back through the IOAuthCallBack
 * methods: onSuccessCallBack replaces the rows for page 1 or appends them for later pages, and
 * onFailureCallBack steps page back. A header pull resets page to 1. A footer pull advances page
 * only when the last response set has_next to 1. Tapping a row opens the article detail screen
 * with that row's ids.
 */
package com.selmeria.zaltadex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.zaltadex.adapters.FlyDailyAdapter;
import com.selmeria.zaltadex.controls.PullToRefreshView;
import com.selmeria.zaltadex.model.entity.ArticleTabBean;
import com.selmeria.zaltadex.model.entity.ListObjectBean;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手指南列表
 */
@ContentView(R.layout.activity_newhand_set)
public class NewhandActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,IOAuthCallBack{
    @ViewInject(R.id.include_left_title_text)
    TextView titleView;
    @ViewInject(R.id.fragment_refreshview_listview)
    ListView mListview;
    @ViewInject(R.id.fragment_refreshview)
    PullToRefreshView mPullToRefreshView;
    private FlyDailyAdapter adapter;
    /**
     * Page of the current request, starting at 1. It is raised before a footer load and lowered
     * again if that load fails.
     */
    private int page=1;
    /**
     * Taken from each successful response, where 1 means another page exists. It starts at 0, so a
     * footer pull before any success loads nothing.
     */
    private int has_next=0;
    /**
     * The adapter was built on this same list object, so it is changed in place and the adapter
     * notified.
     */
    private List<ArticleTabBean> articleList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        titleView.setText(getString(R.string.title_name_new_hand));
        adapter=new FlyDailyAdapter(this,articleList,1);
        mListview.setAdapter(adapter);
        requestNewhand();
    }
    @OnClick(R.id.include_title_back_btn)
    public void canclePage(View v) {
        finish();
    }
    @OnItemClick(R.id.fragment_refreshview_listview)
    public void toDetails(AdapterView<?> adapterView, View view, int position, long id){
        ArticleTabBean bean=articleList.get(position);
        Intent intent=new Intent(this,ArticleDetailsHtmlActivity.class);
        // aid is sent as an int parsed from the bean's string, while tid is passed exactly as
        // getTid returns it.
        intent.putExtra("aid", Integer.parseInt(bean.getAid()));
        intent.putExtra("activity","NewhandActivity");
        intent.putExtra("tid",bean.getTid());
        startActivity(intent);
    }
    private void requestNewhand(){
        //列表固定tag_id为5
        String url="http://www.travelforum.example/newcomment/index.php/Api/Article/datalist/tag_id/5/p/"+page+".html";
        RequestParams params= RequestParamsUtils.getParsms();
        // The page number goes both into the URL path and into a page query parameter.
        params.addQueryStringParameter("page",page+"");
        XutilsHttp.Get.getJsonString(url, params, this);
    }

    @Override
    public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url, String result) {
        int position = 0;
        // Both indicators are stopped, whichever pull started the request.
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
        ListObjectBean listBean = JsonUtils.jsonToInformationArticle(result);
        has_next=listBean.getHas_next();
        List<ArticleTabBean> dataList = listBean.getDataList();
        if (page==1){
            // Page 1 clears the old rows, so a header refresh replaces the list instead of growing
            // it.
            articleList.removeAll(articleList);
        }else{
            // Keeps the old size, which is the index of the first new row. For example, with 20
            // rows shown, page 2's first item lands at index 20.
            position=articleList.size();
        }
        // In the code, isNotEmpty guards the addAll call, so a page is only appended when that
        // check passes.
        if (DataUtils.isNotEmpty(dataList)){
            articleList.addAll(dataList);
        }
        adapter.notifyDataSetChanged();
        if (page!=1){
            // After an append the list scrolls so the first new row sits at an offset from the top
            // that is scaled by preferences.getScale().
            mListview.setSelectionFromTop(position, (int) (90 * 15*preferences.getScale()));
        }
    }

    @Override
    public void onStartCallBack(String url) {

    }

    /**
     * On failure the refresh indicators are stopped and a failed next page is asked for again.
     */
    @Override
    public void onFailureCallBack(String url) {
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
        // Undoes the page++ from onFooterRefresh, so the next footer pull asks for the same page
        // again. Page 1 is never lowered.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        if (has_next==1){
            page++;
            requestNewhand();
        }else{
            // With no next page no request is made, so the footer indicator has to be stopped
            // here.
            BToast(getString(R.string.not_next_page));
            mPullToRefreshView.onFooterRefreshComplete();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull always restarts at page 1, so a successful response clears the list before
        // refilling it.
        page=1;
        requestNewhand();
    }
}
