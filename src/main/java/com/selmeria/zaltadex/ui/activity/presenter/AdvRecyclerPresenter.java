/*
 * Builds the rows of a pull-to-refresh thread list and mixes placeholder ad rows into them. The
 * inner callback takes each parsed page and turns threads that are not blacklisted into
 * ThreadRecyclerItem rows sized to the screen width. After each thread it decides whether to
 * append a local-ad row or a DSP ad row. On the first page of certain forums it also inserts one
 * cached good-price row at a fixed position. The datas, page, hasNext and ver fields come from the
 * parent presenter, while localAdvList and the two counters keep their state across pages until
 * page 1 reloads.
 */
package com.selmeria.zaltadex.ui.activity.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.manager.AdvDataManager;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.model.GoodPriceBean;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.model.TypeMode;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.ui.fragment.interfaces.IPullRefresh;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.ArrayList;
import java.util.List;

public abstract class AdvRecyclerPresenter
        extends PullRefreshPresenter<ThreadRecyclerItem> {

    /**
     * Pixel width given to every row, computed once in init.
     */
    private int imgLayoutWidth;
    protected String fid;
    protected String sum;
    protected String subsum;
    protected List<NativeUnifiedADData> listAdv = new ArrayList<>();
    //帖子循环间隔广告位
    protected final int intervalAdvCount = 9;
    // dsp广告循环广告点位
    protected final int intervalDspAdvCount = 20;
    // 开始展示dsp广告所需的帖子数
    protected final int showDspIndex = 40;
    /**
     * Caps DSP rows per page-1 load, and is also the minimum size the list must pass before the
     * good-price row is inserted, so that index 5 is valid.
     */
    protected final int maxDspCount = 5;
    /**
     * List position where the good-price row is inserted; 5 is within bounds because insertion
     * needs more than maxDspCount (5) rows.
     */
    protected final int GOOD_PRICE_INDEX =5;

    /**
     * 本地配置广告数据
     */
    protected List<ThreadSubjectBean> localAdvList = new ArrayList<>();

    @Override
    public void init(Activity activity) {
        // Screen width stored under "w_screen" minus 10dp; if that key is unset, the width is
        // whatever getIntToKey returns, less 10dp.
        imgLayoutWidth = SharedPreferencesString.getInstances().getIntToKey("w_screen") - DensityUtil.dip2px(10);
        //广告参数默认为0
        localAdvCount = 0;
        dspCount = 0;
        super.init(activity);
    }

    public class VideoListDataHandlerCallback
            extends BasePresenter<IPullRefresh<ThreadRecyclerItem>>.PListDataCallback {

        private TypeMode typeMode;

        /**
         * Leaves typeMode null, so this callback never builds local ads or sets the good-list
         * flag, and always uses the DSP path.
         */
        public VideoListDataHandlerCallback() {
            this("data,forum_threadlist", ThreadSubjectBean.class);
        }

        public VideoListDataHandlerCallback(String key, Class cl, TypeMode typeMode) {
            super(key, cl);
            this.typeMode = typeMode;
        }

        public VideoListDataHandlerCallback(String key, Class cl) {
            super(key, cl);
        }

        @Override
        public void flySuccess(ListDataBean listDataBean) {
            // Once the view is detached, the page is dropped without touching datas, hasNext or
            // ver.
            if (!isViewAttached()) {
                return;
            }

            if (listDataBean.getDataList() != null) {
                hasNext = listDataBean.getHasNext();
                // Checked before the page-1 clear below, so on a refresh over existing rows only
                // dspCount is reset there, not localAdvCount.
                if (datas.size() == 0) {
                    //第一页数据与加载更多数据之间广告逻辑进行区分
                    //帖子未加载前，广告逻辑参数置为0
                    localAdvCount = 0;
                    dspCount = 0;
                }
                // A page-1 load replaces the whole list and rebuilds the local ad pool for the
                // current typeMode.
                if (page == 1) {
                    datas.clear();
                    dspCount = 0;
                    if (typeMode != null) {
                        localAdvList.clear();
                        //本地广告数据
                        if (typeMode.isHotel()) {
                            // Hotel mode merges two configured local-ad lists into one pool.
                            localAdvList.addAll(AdvDataManager.getInstance().convertFromAdvertTheradsBean("19"));
                            localAdvList.addAll(AdvDataManager.getInstance().convertFromAdvertTheradsBean("57"));
                        } else if (typeMode.isCard()) {
                            localAdvList.addAll(AdvDataManager.getInstance().convertFromAdvertTheradsBean("226"));
                        } else {
                            localAdvList.addAll(AdvDataManager.getInstance().convertFromAdvertTheradsBean(typeMode.getType()));
                        }
                    }
                }

                //获取本地广告数量
                int localAdvSize = 0;
                // Without a typeMode, localAdvSize stays 0, which forces the DSP path for every
                // thread.
                if (typeMode != null) {
                    localAdvSize = localAdvList.size();
                }

                if (!DataUtils.isEmpty(listDataBean.getDataList())) {
                    for (int j = 0; j < listDataBean.getDataList().size(); j++) {
                        ThreadSubjectBean thread = (ThreadSubjectBean) listDataBean.getDataList().get(j);
                        // Real threads are explicitly marked as non-ads so that row types depend
                        // only on these flags.
                        thread.setAdv(false);
                        thread.setLocalAdv(false);
                        //标记是否为good类型列表
                        if (null != typeMode) {
                            if (TextUtils.equals(typeMode.getType(), "good")) {
                                thread.setGoodList(true);
                            } else {
                                thread.setGoodList(false);
                            }
                        }
                        // Blacklisted threads get no row, but the ad check below still runs for
                        // their index.
                        if (!StringTools.isExistTrue(thread.getInblacklist())) {
                            ThreadRecyclerItem item = new ThreadRecyclerItem(thread, imgLayoutWidth);
                            datas.add(item);
                        }
                        // A non-empty local pool wins: DSP rows are never added to a list that has
                        // local ads.
                        if (localAdvSize > 0) {
                            //调用本地广告逻辑
                            addLocalAdvData(j);
                        } else {
                            //计算并调用广点通广告逻辑
                            if (datas.size() >= showDspIndex) {
                                addAdvData(j);
                            }
                        }
                    }
                }
                // Any exception in the good-price step is swallowed, so the page is still
                // delivered without that row.
                try {
                    if (page == 1 && datas.size() > maxDspCount) {
                        // The same good-price insertion is used for fid or subsum "226" and for
                        // the "19", "57" and "19_57" variants.
                        if (TextUtils.equals(fid,"226")||TextUtils.equals(subsum,"226")){
                            if (LocalDataManager.getInstance().isShowGoodPrice()) {
                                // Reads the previously cached payload and, only if it has entries,
                                // inserts it as one row.
                                String jsonLocal = FlyDaoManager.loadData("key_good_price_home_list_adv");
                                ListDataBean listData = JsonUtils.jsonToListData(jsonLocal, "data", GoodPriceBean.class);
                                List<GoodPriceBean> goodPrices= listData.getDataList();
                                if(null!= goodPrices&&goodPrices.size()>0){
                                    ThreadRecyclerItem item = new ThreadRecyclerItem(new ThreadSubjectBean(), imgLayoutWidth);
                                    item.setGoodPriceBeans( goodPrices);
                                    datas.add(GOOD_PRICE_INDEX,item);
                                    // After the cached copy is used, a fresh fetch into the same
                                    // key is requested for later loads.
                                    LocalDataManager.getInstance().loadGetDataUrlTime("/api/mobile/index.php?module=basicdata&type=app_homegoodprice&version=6", "key_good_price_home_list_adv", -1);
                                }
                            }
                        }else if (TextUtils.equals(fid,"19_57")||TextUtils.equals(fid,"19")||TextUtils.equals(fid,"57")
                                ||TextUtils.equals(subsum,"19")||TextUtils.equals(subsum,"57")||TextUtils.equals(subsum,"19_57")) {
                            if (LocalDataManager.getInstance().isShowGoodPrice()) {
                                String jsonLocal = FlyDaoManager.loadData("key_good_price_home_list_adv");
                                ListDataBean listData = JsonUtils.jsonToListData(jsonLocal, "data", GoodPriceBean.class);
                                List<GoodPriceBean> goodPrices= listData.getDataList();
                                if(null!= goodPrices&&goodPrices.size()>0){
                                    ThreadRecyclerItem item = new ThreadRecyclerItem(new ThreadSubjectBean(), imgLayoutWidth);
                                    item.setGoodPriceBeans( goodPrices);
                                    datas.add(GOOD_PRICE_INDEX,item);
                                    LocalDataManager.getInstance().loadGetDataUrlTime("/api/mobile/index.php?module=basicdata&type=app_homegoodprice&version=6", "key_good_price_home_list_adv", -1);
                                }
                            }
                        }
                       }
                } catch (Exception e) {
                }
                ver = listDataBean.getVer();
            }

            getView().pullToRefreshViewComplete();
            // The second argument is true when the list is null or empty.
            getView().callbackData(datas, datas != null && datas.size() != 0 ? false : true);
            // Runs after every successful callback, including an empty one, so subclasses can
            // attach ad data to the new rows.
            refreshAdvData();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            if (!isViewAttached()) {
                return;
            }
            getView().pullToRefreshViewComplete();
        }

        @Override
        public void flyError() {
            super.flyError();
            // Rolls back the page number so that the next load retries the page that failed; page
            // 1 is never decremented.
            if (page > 1) {
                page--;
            }
            if (!isViewAttached()) {
                return;
            }
            getView().pullToRefreshViewComplete();
            // On failure the current rows are passed again, with the flag set to true as for an
            // empty result.
            getView().callbackData(datas, true);
        }
    }

    /**
     * Empty hook called at the end of every successful load; subclasses override it.
     */
    public void refreshAdvData() {
    }

    /**
     * Counts the local-ad rows inserted since the last reset.
     */
    int localAdvCount = 0;
    /**
     * Counts the DSP rows inserted since the last page-1 load or empty-list reset, capped at
     * maxDspCount.
     */
    int dspCount = 0;

    //广点通广告逻辑处理
    private void addAdvData(int batchIndex) {
        // Uses the size of the whole list, not the index in the batch. For example, when a thread
        // takes the list to 40 rows, an ad row follows and makes it 41, and the next candidate
        // comes when the list reaches 60. This repeats until dspCount reaches 5.
        if (datas.size() % intervalDspAdvCount == 0) {
            //进行广点通广告逻辑判断
            if (dspCount < maxDspCount) {
                ThreadSubjectBean threadAdv = new ThreadSubjectBean();
                threadAdv.setAdv(true);
                threadAdv.setLocalAdv(false);
                ThreadRecyclerItem item = new ThreadRecyclerItem(threadAdv, imgLayoutWidth);
                datas.add(item);
                dspCount++;
            }
        }
    }

    //本地广告逻辑处理
    private void addLocalAdvData(int batchIndex) {
        // batchIndex is the position inside the current batch, not the whole list, so every page
        // restarts the pattern: rows go after batch posts 9, 18, 27 and so on. Blacklisted posts
        // still advance the index.
        if (batchIndex % intervalAdvCount == 0 && batchIndex != 0) {
            // The placeholder bean is empty except for the local-ad flag, and the adapter tells it
            // apart by these flags alone.
            ThreadSubjectBean threadLocalAdv = new ThreadSubjectBean();
            threadLocalAdv.setAdv(false);
            threadLocalAdv.setLocalAdv(true);
            ThreadRecyclerItem item = new ThreadRecyclerItem(threadLocalAdv, imgLayoutWidth);
            datas.add(item);
            localAdvCount++;
        }
    }
}
