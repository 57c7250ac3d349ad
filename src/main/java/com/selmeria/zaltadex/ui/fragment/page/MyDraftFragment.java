/*
 * Shows the user's post drafts in a pull-to-refresh list by merging drafts stored on the device
 * with the draft threads the server returns. Each refresh runs loadNetThreadDraftAll. It splits
 * the local drafts by whether they carry a tid, matches them against the server threads by tid and
 * last-post time, and rebuilds mData. The adapter, the click and delete handlers and the upload
 * callbacks all read mData. After the list is shown, onSynchronizeAll uploads the drafts that
 * qualify, and the shared count and synchronizeCount fields decide when one more refresh follows.
 * EventBus TagEvents also start refreshes, so registering in onAttach must stay paired with
 * unregistering in onDetach.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.adapters.vh.MyDraftVH;
import com.selmeria.zaltadex.base.BaseDialog;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.manager.ThreadDraftDataManager;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.model.PostThreadResultBean;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.model.entity.MyThreadBean;
import com.selmeria.zaltadex.model.entity.ThreadDetailsBean;
import com.selmeria.zaltadex.model.loca.ThreadListDraftBean;
import com.selmeria.zaltadex.model.loca.TuwenInfo;
import com.selmeria.zaltadex.model.user.MyThreadDataBean;
import com.selmeria.zaltadex.ui.activity.writethread.AdvancedPostThreadActivity;
import com.selmeria.zaltadex.ui.activity.writethread.DynamicPostThreadActivity;
import com.selmeria.zaltadex.ui.activity.writethread.FastPostThreadActivity;
import com.selmeria.zaltadex.ui.activity.writethread.GoodPricePostActivity;
import com.selmeria.zaltadex.ui.activity.writethread.HotelUploadPictureActivity;
import com.selmeria.zaltadex.ui.activity.writethread.TemplatePostThreadActivity;
import com.selmeria.zaltadex.ui.activity.writethread.VideoPostActivity;
import com.selmeria.zaltadex.ui.activity.writethread.VotePostThreadActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.FlyLogCat;
import com.selmeria.zaltadex.utils.ThreadEditUtils;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.GsonTools;
import com.selmeria.zaltadex.utils.tools.StringTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * description：草稿箱
 */

public class MyDraftFragment extends NewPullRefreshRecyclerFragment<ThreadListDraftBean.ThreadDraftBean> {

    /**
     * Request code that gotoEdit passes when it opens an editor for a draft that came from the
     * server; the click routing for local drafts passes 0 instead.
     */
    public static final int UPDATE_EDIT = 12;
    /**
     * Display list that every load clears or refills and then hands to callbackData; the click and
     * delete handlers index into it by adapter position, so it must stay in step with what the
     * adapter shows.
     */
    List<ThreadListDraftBean.ThreadDraftBean> mData = new ArrayList<>();

    /**
     * Sent as the page size. The success handler reconciles local drafts with server data only
     * when the response's pagesize string equals this value, so changing it changes that
     * comparison too.
     */
    private int perpagesize = 10000;//限制一定的条数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        super.initViews();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without this registration onEventMainThread never receives the TagEvents that trigger
        // refreshes.
        EventBus.getDefault().register(this);
    }

    @Override
    protected CommonRecyclerVHAdapter<ThreadListDraftBean.ThreadDraftBean> createAdapter(List<ThreadListDraftBean.ThreadDraftBean> mData) {
        // Every view holder receives uploadListener, so the delete and notice actions in a row
        // call back into this fragment.
        CommonRecyclerVHAdapter<ThreadListDraftBean.ThreadDraftBean> adapter = new CommonRecyclerVHAdapter<ThreadListDraftBean.ThreadDraftBean>(mData, R.layout.item_mythread_draft) {
            @Override
            public BaseRecyclerVH<ThreadListDraftBean.ThreadDraftBean> getVH(View itemView) {
                return new MyDraftVH(itemView, uploadListener);
            }
        };
        adapter.setOnItemClickListener(onItemClickListener);
        return adapter;
    }

    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Bundle bundle = new Bundle();
            bundle.putString("from_type", "draft");
            // The draft goes into the bundle under the key "drafat" before the null check; a
            // position outside mData throws here.
            bundle.putSerializable("drafat", mData.get(position));
            ThreadListDraftBean.ThreadDraftBean dataBean = mData.get(position);
            if (null != dataBean) {
                // A draft flagged as uploading cannot be opened, so it is not edited while a sync
                // is in flight.
                if (dataBean.isUpload()) {
                    ToastUtils.showToast("数据正在同步中，请稍后...");
                    return;
                }
                // Drafts rebuilt from server data keep the thread JSON in netData. It is parsed
                // twice, as ThreadDetailsBean and as MyThreadBean, because editDraft needs both; a
                // parse failure only shows the generic error toast.
                if (dataBean.isNetData()) {
                    try {
                        String netData = dataBean.getNetData();
                        ThreadDetailsBean threadDetailsBean = new Gson().fromJson(netData, ThreadDetailsBean.class);
                        MyThreadBean myThreadBean = new Gson().fromJson(netData, MyThreadBean.class);
                        editDraft(dataBean, myThreadBean, threadDetailsBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.onErr();
                    }
                    return;
                }
                // Local drafts are routed by their stored type code. Codes 3 and 14 open the same
                // activity, and any code not listed falls through to AdvancedPostThreadActivity.
                if (dataBean.getType() == 3) {//Fast 快速发帖  视频
                    jumpActivityForResult(FastPostThreadActivity.class, bundle, 0);
                } else if (dataBean.getType() == 14) {//Fast 快速发帖  视频
                    jumpActivityForResult(FastPostThreadActivity.class, bundle, 0);
                } else if (dataBean.getType() == 4) {//高级发帖
                    jumpActivityForResult(AdvancedPostThreadActivity.class, bundle, 0);
                } else if (dataBean.getType() == 5) {//模板发帖
                    jumpActivityForResult(TemplatePostThreadActivity.class, bundle, 0);
                } else if (dataBean.getType() == 6) {//投票发帖
                    jumpActivityForResult(VotePostThreadActivity.class, bundle, 0);
                } else if (dataBean.getType() == 32) {//动态
                    jumpActivityForResult(DynamicPostThreadActivity.class, bundle, 0);
                } else if (dataBean.getType() == 9) {//新版模板发帖 好价
                    jumpActivityForResult(GoodPricePostActivity.class, bundle, 0);
                } else if (dataBean.getType() == 61) {// 视频
                    jumpActivityForResult(VideoPostActivity.class, bundle, 0);
                } else if (dataBean.getType() == 51) {//模板发帖  酒店
                    // The hotel_type flag reuses the ordinary template and advanced editors for
                    // the hotel variants, codes 51 and 41.
                    bundle.putBoolean("hotel_type", true);
                    jumpActivityForResult(TemplatePostThreadActivity.class, bundle, 0);
                } else if (dataBean.getType() == 41) {//高级发帖  酒店
                    bundle.putBoolean("hotel_type", true);
                    jumpActivityForResult(AdvancedPostThreadActivity.class, bundle, 0);
                } else if (dataBean.getType() == 33) {//酒店  晒图
                    // Codes 33, 35 and 36 all open HotelUploadPictureActivity; only the "type"
                    // extra, image, report or question, tells the modes apart.
                    bundle.putString("from_type", "draft");
                    bundle.putString("type", "image");
                    jumpActivityForResult(HotelUploadPictureActivity.class, bundle, 0);
                } else if (dataBean.getType() == 35) {//酒店  点评
                    bundle.putString("from_type", "draft");
                    bundle.putString("type", "report");
                    jumpActivityForResult(HotelUploadPictureActivity.class, bundle, 0);
                } else if (dataBean.getType() == 36) {//酒店  有问必答
                    bundle.putString("from_type", "draft");
                    bundle.putString("type", "question");
                    jumpActivityForResult(HotelUploadPictureActivity.class, bundle, 0);
                } else {
                    jumpActivityForResult(AdvancedPostThreadActivity.class, bundle, 0);
                }
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {
        }
    };

    /**
     * Row callbacks from MyDraftVH; onSynchronize does nothing here because syncing is started by
     * onSynchronizeAll after each load.
     */
    MyDraftVH.UploadListener uploadListener = new MyDraftVH.UploadListener() {
        @Override
        public void onSynchronize(ThreadListDraftBean.ThreadDraftBean draftInfo, int position) {
        }

        @Override
        public void deleteThread(ThreadListDraftBean.ThreadDraftBean draftInfo, int position) {
            // The statistics event fires before the confirmation dialog, so it counts delete
            // clicks even when the user cancels.
            FinalUtils.statisticalEvent(getActivity(),"myDaft_delete_click","tid",draftInfo.getTid());
            // Only the first button's listener deletes; the second listener is empty, so
            // cancelling just closes the dialog.
            DialogUtils.textDialog(getActivity(), "删除后无法恢复，确定要删除这篇草稿吗？",
                    "", false, "删除", "取消", new BaseDialog.OnClickListener() {
                        @Override
                        public void onNext() {
                            deleteDraft(draftInfo);
                        }
                    }, new BaseDialog.OnClickListener() {
                        @Override
                        public void onNext() {

                        }
                    });
        }

        @Override
        public void about() {
            // One-button notice that the entered content could not be submitted; it has no
            // listeners, so it only informs the user.
            DialogUtils.textDialog(getActivity(), "抱歉，您填写的内容包含不良信息而无法提交",
                    "", true, "确定", "", null, null);
        }
    };

    /**
     * @Description，删除草稿箱的数据
     */
    public void deleteDraft(ThreadListDraftBean.ThreadDraftBean draftInfo) {
        // The local record is removed by id, the server delete is sent with no callback, and the
        // row disappears at once without waiting for the server's answer.
        ThreadDraftDataManager.getInstance().deleteThreadDraft(draftInfo.getId());
        deleteDraftThread(draftInfo.getFid(), draftInfo.getTid(), draftInfo.getPid(), null);
        mData.remove(draftInfo);
        upNotifyDataSetChanged();
    }

    protected void deleteDraftThread(String fid, String tid, String pid, StringCallback callBack) {
        // Only fid is tested, so a draft without a fid, such as a purely local one, never reaches
        // the server request; tid and pid are passed on unchecked.
        if (TextUtils.isEmpty(fid) || TextUtils.isEmpty(fid) || TextUtils.isEmpty(fid)) {
            return;
        }
        ThreadPostManager.getInstance().deletePostByUser(fid, tid, pid, callBack);
    }

    @Override
    protected PullRefreshPresenter<ThreadListDraftBean.ThreadDraftBean> createPresenter() {
        // requestDatas loads the presenter's current page; this fragment's loader ignores the page
        // count except to decide whether to clear mData.
        return new PullRefreshPresenter<ThreadListDraftBean.ThreadDraftBean>() {

            @Override
            public void requestDatas() {
                loadNetThreadDraftAll(page);
            }
        };
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Tags 70 and 71 both restart the header refresh; the first is wrapped so that any exception
     * it raises is swallowed.
     */
    public void onEventMainThread(TagEvent tagEvent) {
        if (tagEvent.getTag() == 70) {//草稿发帖信息
            try {
                headerRefreshing();
            } catch (Exception e) {
            }
        } else if (tagEvent.getTag() == 71) {//草稿同步帖子  操作的结果
            //刷新数据
            headerRefreshing();
        }
    }

    private void loadNetThreadDraftAll(final int page) {
        // Every load runs the reconciliation below on the success path and falls back to local
        // data on the error path; both paths end by handing mData to callbackData.
        ThreadDraftDataManager.getInstance().loadNetThreadDraftAll(page, perpagesize, new StringCallback() {

            @Override
            public void flySuccess(String response) {
                try {
                    List<ThreadListDraftBean.ThreadDraftBean> localDraftTids = new ArrayList<>();//有tid,是在线拉取的,或者已经发布的但本地还缓存的
                    List<ThreadListDraftBean.ThreadDraftBean> shownDrafts = new ArrayList<>();//没有tid 的,纯本地草稿

                    // 本地创建的草稿
                    final ThreadListDraftBean myThreadDraftBean = ThreadDraftDataManager.getInstance().loadAll();
                    // Drafts without a tid are always shown as they are; drafts with a tid are
                    // only candidates and must be matched against the server list below.
                    if (null != myThreadDraftBean) {
                        List<ThreadListDraftBean.ThreadDraftBean> mList = myThreadDraftBean.getList();
                        for (ThreadListDraftBean.ThreadDraftBean draftInfo : mList) {
                            if (TextUtils.isEmpty(draftInfo.getTid())) {
                                shownDrafts.add(draftInfo);
                            } else {
                                localDraftTids.add(draftInfo);
                            }
                        }
                    }

                    // Only the first page clears the list; setHasNext(false) below tells the
                    // presenter that no further page follows.
                    if (page == 1) {
                        mData.clear();
                    }
                    // A malformed or null response makes this parse or the next lines throw, which
                    // sends control to the catch block that falls back to local drafts.
                    MyThreadDataBean dataBean = GsonTools.jsonToBaseDataBean(response, MyThreadDataBean.class);
                    mPresenter.setHasNext(false);
                    // When the echoed pagesize differs from perpagesize, the local drafts that
                    // have a tid are neither shown nor deleted on this refresh; only the drafts
                    // without a tid appear.
                    if (TextUtils.equals(String.valueOf(perpagesize), dataBean.getPagesize())) {
                        List<MyThreadBean> mDatas = dataBean.getThreads();
                        // The server returned no threads, so every local draft that carries a tid
                        // is removed from storage and none of them is shown.
                        if (null == mDatas || mDatas.size() == 0) {
                            //服务器无数据
                            for (ThreadListDraftBean.ThreadDraftBean oldDraftBean : localDraftTids) {
                                ThreadDraftDataManager.getInstance().deleteThreadDraft(oldDraftBean);
                            }
                        } else {         //服务器有数据
                            for (MyThreadBean bean : mDatas) {
                                // New-style attachments are cleared before the bean is turned into
                                // JSON by conversionMyThreadBean.
                                bean.setAttachments_new(null);
                                boolean isExistLocalTid = false;
                                for (ThreadListDraftBean.ThreadDraftBean draftBean : localDraftTids) {
                                    if (TextUtils.equals(bean.getTid(), draftBean.getTid())) {
                                        isExistLocalTid = true;
                                        // Local time is kept in milliseconds and lastpost is
                                        // compared in seconds, so 1700000000123 ms becomes
                                        // 1700000000 before the check.
                                        long local_time = draftBean.getTime() / 1000;
                                        // When isTimeUpToDate holds, conversionMyThreadBean
                                        // rebuilds the draft from the server copy and replaces the
                                        // stored local record; otherwise the local draft is shown
                                        // as it is.
                                        if (DataUtils.isTimeUpToDate(local_time, bean.getLastpost())) {
                                            ThreadListDraftBean.ThreadDraftBean threadDraftBean = conversionMyThreadBean(bean, draftBean);
                                            // Whichever copy wins, it goes into shownDrafts,
                                            // which becomes the single display list for this
                                            // refresh.
                                            shownDrafts.add(threadDraftBean);
                                        }else {
                                            shownDrafts.add(draftBean);
                                        }
                                        // Only the first local draft with a matching tid is used;
                                        // any later local draft with the same tid is never
                                        // compared.
                                        break;
                                    }
                                }
                                // A server thread with no local counterpart becomes a new local
                                // draft, which conversionMyThreadBean also saves to storage.
                                if (!isExistLocalTid) {
                                    ThreadListDraftBean.ThreadDraftBean threadDraftBean = conversionMyThreadBean(bean, null);
                                    shownDrafts.add(threadDraftBean);
                                }
                            }
                            //看是否存在服务器没有tid的数据
                            for (ThreadListDraftBean.ThreadDraftBean localTidDraft : localDraftTids) {
                                boolean isExist = false;
                                for (ThreadListDraftBean.ThreadDraftBean listedDraft : shownDrafts) {
                                    if (!TextUtils.isEmpty(listedDraft.getTid())) {
                                        if (!TextUtils.isEmpty(listedDraft.getTid()) && TextUtils.equals(listedDraft.getTid(), localTidDraft.getTid())) {
                                            isExist = true;
                                        }
                                    }
                                }
                                if (!isExist) {
                                    ThreadDraftDataManager.getInstance().deleteThreadDraft(localTidDraft);
                                }
                            }
                        }
                    }
                    // Drafts without a tid and the reconciled drafts with a tid end up in one
                    // list; on pages after the first they are appended.
                    mData.addAll(shownDrafts);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception during parsing or reconciliation falls back to showing every
                    // stored local draft, but only when loading the first page.
                    if (page == 1) {
                        mData.clear();
                        final ThreadListDraftBean localDraftBean = ThreadDraftDataManager.getInstance().loadAll();
                        if (null != localDraftBean) {
                            mData.addAll(localDraftBean.getList());
                        }
                    }
                }
                // Stores the number of drafts now shown, which may include server-only drafts as
                // well as local ones.
                FlyDaoManager.addData("key_thread_draft_number", String.valueOf(mData.size()));//本地发布帖子数量
                // Ordering comes from ThreadDraftBean's own compareTo, which this sort needs.
                Collections.sort(mData);
                callbackData(mData, true);
                pullToRefreshViewComplete();
                // Uploads start only after the list is displayed and only on the success path,
                // never after flyError.
                onSynchronizeAll();
            }

            @Override
            public void flyError() {
                // Without a server answer no reconciliation or deletion happens; every stored
                // draft is shown whatever its tid, and no sync is started.
                super.flyError();
                List<ThreadListDraftBean.ThreadDraftBean> localDrafts = new ArrayList<>();
                final ThreadListDraftBean myThreadDraftBean = ThreadDraftDataManager.getInstance().loadAll();
                if (null != myThreadDraftBean) {
                    List<ThreadListDraftBean.ThreadDraftBean> mList = myThreadDraftBean.getList();
                    localDrafts.addAll(mList);
                }
                if (page == 1) {
                    mData.clear();
                    mData.addAll(localDrafts);
                }
                mPresenter.setHasNext(false);
                callbackData(mData, true);
                pullToRefreshViewComplete();
            }
        });
    }

    /**
     * Converts one server thread into a stored draft. When an existing local draft is passed, its
     * stored record is deleted first and saved again at the end, so the record is replaced rather
     * than duplicated; with null a fresh draft is built.
     */
    public ThreadListDraftBean.ThreadDraftBean conversionMyThreadBean(MyThreadBean item, ThreadListDraftBean.ThreadDraftBean threadDraftBean) {
        if (null == threadDraftBean) {
            threadDraftBean = new ThreadListDraftBean.ThreadDraftBean();
        }else {
            ThreadDraftDataManager.getInstance().deleteThreadDraft(threadDraftBean);
        }
        threadDraftBean.setNetData(new Gson().toJson(item));
        String message = item.getOriginal_message();
        // Body blocks are parsed from the server's original message and attachments. Local blocks
        // of type 3 or 1 whose imgStatus is not 2 are then put back at their old index, clamped to
        // the list end: with two parsed blocks, a local block at index 5 lands at index 2.
        List<TuwenInfo> saveOriginal = ThreadEditUtils.resolveFastOriginalMessage(message, item.getAttachments());
        List<TuwenInfo> tuwenList = threadDraftBean.getTuwenList();
        if (null != tuwenList && tuwenList.size() != 0) {
            for (int i = 0; i < tuwenList.size(); i++) {
                TuwenInfo info = tuwenList.get(i);
                if (info.getType() == 3 && info.getImgStatus() != 2) {
                    saveOriginal.add(Math.min(i, saveOriginal.size()), info);
                } else if (info.getType() == 1 && info.getImgStatus() != 2) {
                    // Type 1 blocks are reset to imgStatus 0 before being put back, so their state
                    // starts over in the rebuilt list.
                    info.setImgStatus(0);
                    saveOriginal.add(Math.min(i, saveOriginal.size()), info);
                }
            }
            threadDraftBean.setTuwenList(saveOriginal);
        } else {
            threadDraftBean.setTuwenList(saveOriginal);
        }
        threadDraftBean.setTitle(item.getSubject());

        // The id is derived from the tid, so a tid that is not numeric throws
        // NumberFormatException; on the refresh path that lands in the fallback catch.
        threadDraftBean.setId(Long.valueOf(item.getTid()));
        threadDraftBean.setTid(item.getTid());//增加了一个新属性
        threadDraftBean.setHotelId(item.getHotel_id());
        int hotelType = 0;
        try {
            // A missing or non-numeric hotel_type raises NumberFormatException and leaves the type
            // at 0.
            hotelType = Integer.valueOf(item.getHotel_type());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        threadDraftBean.setHotelType(hotelType);
        threadDraftBean.setUpload(false);//可以进行同步
        threadDraftBean.setDefaultFid(item.getFid_draft());
        threadDraftBean.setFid(item.getFid());
        threadDraftBean.setPid(item.getPid());
        threadDraftBean.setSubtypeid(item.getSubtypeid());
        threadDraftBean.setTypeid(item.getTypeid());
        // lastpost is converted to seconds and scaled to milliseconds, the same unit the division
        // before the isTimeUpToDate check expects.
        threadDraftBean.setTime(DataUtils.conversionTimeToLong(item.getLastpost()) * 1000);
        // Only app-created threads are mapped from typeapp to the local type codes that the click
        // handler routes on; all other threads, and any unlisted typeapp, become type 4.
        int type = 4;
        boolean isAdvanced = StringTools.isExistTrue(item.getIs_app());
        if (isAdvanced) {
            String typeapp = item.getTypeapp();
            switch (typeapp) {
                case "1":
                    type = 3;
                    break;
                case "4":
                    type = 6;//投票
                    break;
                case "5":
                    type = 9;//好价发帖
                    break;
                case "12":
                    type = 61;//视频
                    break;
                case "30":
                case "31":
                case "32":
                case "33":
                case "34":
                    //新的模板发帖
                    type = 5;
                    break;
                case "14":
                    type = 14;
                    break;
                case "13":
                    type = 33;//酒店，发图
                    break;
                default:
                    type = 4;
                    break;
            }
        }
        threadDraftBean.setType(type);
        // This boolean overload, not the JSON setter above, sets the flag that makes a click parse
        // netData and go through editDraft.
        threadDraftBean.setNetData(true);
        ThreadDraftDataManager.getInstance().saveThreadDraft(threadDraftBean);
        return threadDraftBean;
    }

    /**
     * Drafts without a tid are always queued for upload; drafts with a tid are queued only when
     * isUpload is set.
     */
    private void onSynchronizeAll() {
        List<ThreadListDraftBean.ThreadDraftBean> mDraft = new ArrayList<>();
        for (ThreadListDraftBean.ThreadDraftBean draftBean : mData) {
            if (!TextUtils.isEmpty(draftBean.getTid())) {
                if (TextUtils.isEmpty(draftBean.getTid()) || !draftBean.isUpload()) {
                    continue;
                }
            }
            mDraft.add(draftBean);
        }
        // Both counters are shared with every pending upload callback, so a new load that reaches
        // this point resets them while older uploads may still answer.
        count = 0;
        synchronizeCount = mDraft.size();
        if (synchronizeCount == 0) {
            return;
        }
        for (ThreadListDraftBean.ThreadDraftBean draftInfo : mDraft) {
            onSynchronize(draftInfo);
        }
    }

    /**
     * Number of uploads started by the latest onSynchronizeAll call; count rises once for each
     * success or error callback.
     */
    private int synchronizeCount = 0;
    private int count = 0;


    private void onSynchronize(final ThreadListDraftBean.ThreadDraftBean draftInfo) {
        // A draft that has a tid is uploaded as an edit of that thread; one without a tid is
        // uploaded as a new post.
        boolean isEdit = TextUtils.isEmpty(draftInfo.getTid()) ? false : true;
        ThreadDraftDataManager.getInstance().uploadThreadDraft(draftInfo, isEdit, new StringCallback() {
            @Override
            public void flySuccess(String response) {
                // Counted before parsing, so a response that later fails still counts toward the
                // total.
                count++;
                FlyLogCat.e("flySuccess count->"+count+",synchronizeCount="+synchronizeCount);
                try {
                    PostThreadResultBean resultBean = new Gson().fromJson(response, PostThreadResultBean.class);
                    //检测是不是成功的
                    boolean isResult = ThreadDraftDataManager.getInstance().isUploadDraftSuccess(resultBean);
                    // A refresh follows only when this response counts as a successful upload and
                    // it is the last callback; a last response that does not succeed triggers
                    // none.
                    if (isResult) {
                        ThreadDraftDataManager.getInstance().uploadLocalDraftData(resultBean, draftInfo);
                        if (count == synchronizeCount) {
                            headerRefreshing();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse failure the matching draft, found by id, becomes clickable again
                    // and is marked as not synced, and the list is redrawn.
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).getId() == draftInfo.getId()) {
                            mData.get(i).setUpload(false);//是否可以点击
                            mData.get(i).setSnyResult(false);
                        }
                    }
                    callbackData(mData, true);
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                // Errors count toward the total too, so a failing last upload still triggers the
                // final refresh.
                count++;
                //刷新接口
                if (count == synchronizeCount) {
                    headerRefreshing();
                }
                FlyLogCat.e("flyError count->"+count+",synchronizeCount="+synchronizeCount);
            }
        });
    }

    private void editDraft(final ThreadListDraftBean.ThreadDraftBean dataBean, MyThreadBean myDraftBean, ThreadDetailsBean threadDetailsBean) {
        // A non-empty message means the draft may not be edited; it is shown as a toast and
        // nothing opens.
        final String isDraftEdit = ThreadEditUtils.isDraftEdit(myDraftBean);
        if (!TextUtils.isEmpty(isDraftEdit)) {
            ToastUtils.showToast(isDraftEdit);
            return;
        }
        if (ThreadEditUtils.isShowDialog(threadDetailsBean)) {
            // gotoEdit runs only from the "continue editing" button; the "give up" button has no
            // listener.
            DialogUtils.textDialog(mActivity, "", getString(R.string.dialog_edit_thread_tips), false, "继续编辑", "放弃", () -> gotoEdit(dataBean, threadDetailsBean), null);
        } else {
            gotoEdit(dataBean, threadDetailsBean);
        }

    }

    /**
     * App-created threads are routed by typeapp; codes 30 to 35 share one template editor and pass
     * the code as bundle_template_type, and any other code shows an unsupported toast. All other
     * threads open AdvancedPostThreadActivity with the same bundle.
     */
    public void gotoEdit(final ThreadListDraftBean.ThreadDraftBean drafat, ThreadDetailsBean threadDetailsBean) {
        boolean threadIsApp = StringTools.isExistTrue(threadDetailsBean.getIs_app());
        if (threadIsApp) {
            Bundle bundle = new Bundle();
            bundle.putString("from_type", "draft");
            bundle.putSerializable("drafat", drafat);
            bundle.putSerializable("data", threadDetailsBean);
            switch (threadDetailsBean.getTypeapp()) {
                case "1":
                case "14":
                    jumpActivityForResult(FastPostThreadActivity.class, bundle, UPDATE_EDIT);
                    break;
                case "4":
                    jumpActivityForResult(VotePostThreadActivity.class, bundle, UPDATE_EDIT);
                    break;
                case "12":
                    jumpActivityForResult(VideoPostActivity.class, bundle, UPDATE_EDIT);
                    break;
                case "2":
                    jumpActivityForResult(AdvancedPostThreadActivity.class, bundle, UPDATE_EDIT);
                    break;
                case "5":
                    jumpActivityForResult(GoodPricePostActivity.class, bundle, UPDATE_EDIT);
                    break;
                case "30":
                    bundle.putInt("bundle_template_type", 30);
                    jumpActivityForResult(TemplatePostThreadActivity.class, bundle, UPDATE_EDIT);
                    break;
                case "31":
                    bundle.putInt("bundle_template_type", 31);
                    jumpActivityForResult(TemplatePostThreadActivity.class, bundle, UPDATE_EDIT);
                    break;
                case "32":
                    bundle.putInt("bundle_template_type", 32);
                    jumpActivityForResult(TemplatePostThreadActivity.class, bundle, UPDATE_EDIT);
                    break;
                case "33":
                    bundle.putInt("bundle_template_type", 33);
                    jumpActivityForResult(TemplatePostThreadActivity.class, bundle, UPDATE_EDIT);
                    break;
                case "34":
                    bundle.putInt("bundle_template_type", 34);
                    jumpActivityForResult(TemplatePostThreadActivity.class, bundle, UPDATE_EDIT);
                    break;
                case "35":
                    bundle.putInt("bundle_template_type", 35);
                    jumpActivityForResult(TemplatePostThreadActivity.class, bundle, UPDATE_EDIT);
                    break;
                case "13":
                    jumpActivityForResult(HotelUploadPictureActivity.class, bundle, UPDATE_EDIT);
                    break;
                default:
                    ToastUtils.showToast("该帖子类型暂不支持编辑！");
                    break;
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("from_type", "draft");
            bundle.putSerializable("drafat", drafat);
            bundle.putSerializable("data", threadDetailsBean);
            jumpActivityForResult(AdvancedPostThreadActivity.class, bundle, UPDATE_EDIT);
        }
    }
}
