/*
 * Keeps a user's thread drafts as one JSON list in the local key-value store under
 * "key_thread_draft", where each entry is found by its draft id, and syncs that list with the
 * server. uploadAllDraftThread picks the drafts that have no server tid or are flagged for upload,
 * and passes each one to uploadThreadDraft. That method turns the draft into a
 * PostThreadRequestBean according to its type, then hands it to upLoadAttachments, which uploads
 * local media and swaps file paths for attachment ids before the form post or the edit call. A
 * successful response re-keys the local draft by its new tid. When the shared count reaches
 * allCount, pullNetThreadDraftAll stores a draft total that getDraftThreadSize reads back.
 */
package com.selmeria.zaltadex.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.callback.DataCallback;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.dao.FlyLocalData;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.GoodPricePostBean;
import com.selmeria.zaltadex.model.PostThreadRequestBean;
import com.selmeria.zaltadex.model.PostThreadResultBean;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.model.TemplatePostBean;
import com.selmeria.zaltadex.model.ThreadEditResultBean;
import com.selmeria.zaltadex.model.entity.AidsBean;
import com.selmeria.zaltadex.model.entity.AtSelectBean;
import com.selmeria.zaltadex.model.entity.LocationListBean;
import com.selmeria.zaltadex.model.entity.VoteItemBean;
import com.selmeria.zaltadex.model.loca.DataBean;
import com.selmeria.zaltadex.model.loca.ThreadListDraftBean;
import com.selmeria.zaltadex.model.loca.TuwenInfo;
import com.selmeria.zaltadex.model.loca.UploadAttachInfo;
import com.selmeria.zaltadex.model.user.MyThreadDataBean;
import com.selmeria.zaltadex.richedit.SEditorData;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.ThreadEditUtils;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.GsonTools;
import com.selmeria.zaltadex.utils.tools.StringTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds no draft data in memory apart from the two counters. Every read goes back to
 * FlyDaoManager, so callers always see the last written JSON.
 */
public class ThreadDraftDataManager extends BaseLocalManager {
    /**
     * volatile lets the double-checked lazy creation in getInstance publish a fully built object
     * to other threads.
     */
    private static volatile ThreadDraftDataManager instance = null;
    /**
     * Number of upload responses (success or error) received during the current
     * uploadAllDraftThread run. It is reset to 0 at the start of each run that has drafts.
     */
    private int count = 0;
    /**
     * Number of drafts queued in the current run. When count equals it, the server total is
     * refreshed once.
     */
    private int allCount = 0;

    private ThreadDraftDataManager() {
    }

    /**
     * The first check avoids locking once the instance exists. The second check, inside the lock,
     * stops two threads that both saw null from creating two instances.
     */
    public static ThreadDraftDataManager getInstance() {
        if (instance == null) {
            synchronized (ThreadDraftDataManager.class) {
                if (instance == null) {
                    instance = new ThreadDraftDataManager();
                }
            }
        }
        return instance;
    }


    /**
     * A null draft is ignored. When nothing is stored yet, or the stored text is empty, a new
     * one-entry list is written. A parse failure is printed and nothing is written.
     */
    public void saveThreadDraft(ThreadListDraftBean.ThreadDraftBean threadDraftBean) {
        if (threadDraftBean == null) return;
        try {
            FlyLocalData flyLocalData = FlyDaoManager.load("key_thread_draft");
            if (flyLocalData != null && !TextUtils.isEmpty(flyLocalData.getData())) {
                ThreadListDraftBean draftBean = JSON.parseObject(flyLocalData.getData(), ThreadListDraftBean.class);

                // An entry with the same id is replaced, so repeated saves of one editor's draft
                // (automatic or by hand) keep one copy.
                draftBean.remove(threadDraftBean.getId());
                draftBean.add(threadDraftBean);
                FlyDaoManager.addData("key_thread_draft", JSON.toJSONString(draftBean));
            } else {
                // The first save creates the list, so loadAll can return null until this branch
                // has run once.
                ThreadListDraftBean listDraftBean = new ThreadListDraftBean();
                listDraftBean.add(threadDraftBean);
                FlyDaoManager.addData("key_thread_draft", JSON.toJSONString(listDraftBean));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null is ignored. Otherwise the draft is deleted by its id, so any stored entry with the same
     * id is removed, whether or not it is the same object.
     */
    public void deleteThreadDraft(ThreadListDraftBean.ThreadDraftBean threadDraftBean) {

        if (threadDraftBean != null) {
            deleteThreadDraft(threadDraftBean.getId());
        }
    }

    /**
     * When nothing is stored or the stored JSON cannot be parsed, loadAll gives null and nothing
     * is written back. An id that is not in the list still rewrites the same list.
     */
    public void deleteThreadDraft(long threadDraftBeanId) {

        ThreadListDraftBean draftBean = loadAll();
        if (draftBean != null) {
            draftBean.remove(threadDraftBeanId);
            FlyDaoManager.addData("key_thread_draft", JSON.toJSONString(draftBean));
        }
    }

    /**
     * Returns the larger of the local list size and the total cached by pullNetThreadDraftAll. For
     * example, a cached "12" with 3 local drafts gives 12, and a cached "2" with 5 local drafts
     * gives 5.
     */
    public int getDraftThreadSize() {
        FlyLocalData flyLocalData = FlyDaoManager.load("key_thread_draft_number");
        ThreadListDraftBean draftBean = loadAll();
        int localSize = 0;
        if (draftBean != null && draftBean.getList() != null) {
            localSize = draftBean.getList().size();
        }
        // A cached value that does not parse as an integer leaves netSize at 0, so the local size
        // wins.
        if (flyLocalData != null && !TextUtils.isEmpty(flyLocalData.getData())) {
            int netSize = 0;
            try {
                netSize = Integer.valueOf(flyLocalData.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (netSize >= localSize) {
                return netSize;
            } else {
                return localSize;
            }
        }
        return localSize;
    }


    /**
     * Returns null in three cases: no stored record, empty data, or JSON that fastjson cannot
     * parse. Callers must check for null rather than expect an empty list.
     */
    public ThreadListDraftBean loadAll() {
        FlyLocalData flyLocalData = FlyDaoManager.load("key_thread_draft");
        if (flyLocalData != null && !TextUtils.isEmpty(flyLocalData.getData())) {
            try {
                return JSON.parseObject(flyLocalData.getData(), ThreadListDraftBean.class);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Builds a PostThreadRequestBean from a local draft and chooses a builder and post type by
     * draft type. It collects the media that still has to be uploaded into uploadAttachInfoList,
     * then continues in upLoadAttachments. When isEdit is true the result edits the thread named
     * by the draft's tid instead of posting a new one.
     */
    public void uploadThreadDraft(ThreadListDraftBean.ThreadDraftBean sendEventBean, boolean isEdit, StringCallback callBack) {
        List<UploadAttachInfo> uploadAttachInfoList = new ArrayList<>();
        sendEventBean.getId();
        LocationListBean.LocationBean locationBean = sendEventBean.getLocationBean();
        sendEventBean.getTagList();
        sendEventBean.getStar();
        String flight = sendEventBean.getFlight();
        String flightid = sendEventBean.getFlightid();
        sendEventBean.getTopicName();
        String collectionid = sendEventBean.getCollectionid();
        String fastTitle = sendEventBean.getTitle();
        String fastContent = sendEventBean.getSubject();
        String hotelId = sendEventBean.getHotelId();
        String defaultFid = sendEventBean.getDefaultFid();
        int hotelType = sendEventBean.getHotelType();
        List<AtSelectBean> atList = sendEventBean.getAtList();
        boolean is_no_subject = false;
        // The text-and-image list is copied into a new list, so the ThreadEditUtils calls below
        // work on a separate list rather than the draft's own.
        List<TuwenInfo> tuwenInfo = new ArrayList<>();
        if (sendEventBean.getTuwenList() != null) {
            tuwenInfo.addAll(sendEventBean.getTuwenList());
        }
        String goodsInfoStr = sendEventBean.getSpareText();
        int maxChoices = sendEventBean.getVoteItem();
        int time = sendEventBean.getVoteTime();
        boolean is_open = sendEventBean.isVoteResultDisplay();
        // A draft with no title gets one cut from its body by StringTools.interceptTitle.
        // is_no_subject then carries through to the post as the "is_no_subject" body field.
        if (TextUtils.isEmpty(fastTitle)) {
            fastTitle = StringTools.interceptTitle(fastContent);
            is_no_subject = true;
        }
        // The ids of the @-mentioned users are joined with commas, with no trailing comma. For
        // example, uids 7 and 9 give "7,9", and a null or empty list gives "".
        StringBuilder uids = new StringBuilder();
        if (atList != null) {
            for (AtSelectBean atSelect : atList) {
                if (uids.length() != 0) {
                    uids.append(",");
                }
                uids.append(atSelect.getUid());
            }
        }
        String atUids = uids.toString();
        String location = "";
        String airportid = "";
        // The location name and airport id are both taken only when the location has a non-empty
        // name. Otherwise both stay "".
        if (locationBean != null && !TextUtils.isEmpty(locationBean.getName())) {
            location = locationBean.getName();
            airportid = locationBean.getId();
        }

        PostThreadRequestBean requestBean = null;

        // Fast-edit draft types. All of them go through ThreadEditUtils.ssytFastType with the
        // draft's subject text as the body.
        if (sendEventBean.getType() == 3
                || sendEventBean.getType() == 61
                || sendEventBean.getType() == 33
                || sendEventBean.getType() == 36
                || sendEventBean.getType() == 35
                || sendEventBean.getType() == 14
        ) {
            uploadAttachInfoList.clear();
            ThreadEditResultBean result = ThreadEditUtils.ssytFastType(tuwenInfo, fastContent, isEdit);
            String vids = result.getVids();
            String content = result.getOriginalData();
            String attachIds = result.getImgIds();
            uploadAttachInfoList.addAll(result.getInfo());
            int postType;
            // Post type mapping: draft type 61 gives 12, 33 gives 13, 14 gives 14, and the rest of
            // this group (3, 36, 35) give 1.
            if (sendEventBean.getType() == 61) {
                postType = 12;
            } else if (sendEventBean.getType() == 33) {
                postType = 13;
            } else if (sendEventBean.getType() == 14) {
                postType = 14;
            } else {
                postType = 1;
            }
            requestBean = new PostThreadRequestBean.NormalBuilder()
                    .setPostType(postType)
                    .setTitle(fastTitle)
                    .setContent(content)
                    .setAttachIds(attachIds)
                    .setHotelId(hotelId)
                    .setDefaultFid(defaultFid)
                    .setHotelType(hotelType)
                    .setVids(vids)
                    .setLocation(location)
                    .setAtUids(atUids)
                    .build();
        } else if (sendEventBean.getType() == 4
                || sendEventBean.getType() == 41) {
            uploadAttachInfoList.clear();
            // Types 4 and 41 keep their body as a JSON array of SEditorData blocks. A body that is
            // not such an array makes fastjson throw here, before any request is sent.
            ThreadEditResultBean result = ThreadEditUtils.ssytAdvancedType(JSON.parseArray(sendEventBean.getContent(), SEditorData.class), isEdit);
            String vids = result.getVids();
            String content = result.getOriginalData();
            String attachIds = result.getImgIds();
            uploadAttachInfoList.addAll(result.getInfo());

            requestBean = new PostThreadRequestBean.NormalBuilder()
                    .setPostType(2)
                    .setTitle(fastTitle)
                    .setContent(content)
                    .setVids(vids)
                    .setHotelId(hotelId)
                    .setDefaultFid(defaultFid)
                    .setHotelType(hotelType)
                    .setAttachIds(attachIds)
                    .setLocation(location)
                    .setAtUids(atUids)
                    .setAirportid(airportid)
                    .setFlight(flight)
                    .setFlightid(flightid)
                    .setCollectionid(collectionid)
                    .build();
        } else if (sendEventBean.getType() == 5 || sendEventBean.getType() == 51) {
            uploadAttachInfoList.clear();
            // For template drafts, spareText holds the TemplatePostBean JSON, not goods data.
            TemplatePostBean templatePostBean = JSON.parseObject(goodsInfoStr, TemplatePostBean.class);
            int postType = 31;

            // The template's own post type is used only when it is between 30 and 35. Any other
            // value falls back to 31.
            switch (templatePostBean.getPostType()) {

                case 30:
                    postType = 30;
                    break;
                case 31:
                    postType = 31;
                    break;
                case 32:
                    postType = 32;
                    break;
                case 33:
                    postType = 33;
                    break;
                case 34:
                    postType = 34;
                    break;
                case 35:
                    postType = 35;
                    break;
            }
            ThreadEditResultBean result = ThreadEditUtils.ssytTemplateType(templatePostBean, isEdit);
            String vids = result.getVids();
            String content = result.getOriginalData();
            String attachIds = result.getImgIds();
            uploadAttachInfoList.addAll(result.getInfo());

            // This builder leaves out the @-list and the airport, flight and collection fields
            // that the other normal branches set.
            requestBean = new PostThreadRequestBean.NormalBuilder()
                    .setPostType(postType)
                    .setTitle(fastTitle)
                    .setAttachIds(attachIds)
                    .setHotelId(hotelId)
                    .setDefaultFid(defaultFid)
                    .setHotelType(hotelType)
                    .setContent(content)
                    .setVids(vids)
                    .setLocation(location)
                    .build();
        } else if (sendEventBean.getType() == 6) {
            uploadAttachInfoList.clear();
            // For votes, spareText holds the list of options as JSON and is parsed with Gson into
            // VoteItemBean items. maxChoices and time are sent as decimal strings.
            List<VoteItemBean> voteItem = new Gson().fromJson(goodsInfoStr, new TypeToken<List<VoteItemBean>>() {
            }.getType());
            String content = sendEventBean.getContent();
            // URL filtering runs only on new posts. An edit sends the stored content unchanged.
            if (!isEdit) {
                content = StringTools.filterUrlReplace(content);
            }


            // This branch adds nothing to uploadAttachInfoList, so a vote always goes straight to
            // posting or editing, with no attachment upload.
            requestBean = new PostThreadRequestBean.VoteBuilder()
                    .setTitle(fastTitle)
                    .setContent(content)
                    .setPolloption(voteItem)
                    .setHotelId(hotelId)
                    .setHotelType(hotelType)
                    .setDefaultFid(defaultFid)
                    .setMaxchoices(String.valueOf(maxChoices))
                    .setExpiration(String.valueOf(time))
                    .setVoteResultDisplay(is_open)
                    .build();
        } else if (sendEventBean.getType() == 9) {
            uploadAttachInfoList.clear();
            // Type 9 turns its text-and-image list into editor data and also passes the raw
            // content. The draft's spareText travels along as goodsInfo, which uploadThreadDraft
            // expands into goods fields because the post type is 5.
            ThreadEditResultBean result = ThreadEditUtils.ssytAdvancedType(ThreadEditUtils.conversionEditData(tuwenInfo), sendEventBean.getContent(), isEdit);
            String vids = result.getVids();
            String content = result.getOriginalData();
            String attachIds = result.getImgIds();
            uploadAttachInfoList.addAll(result.getInfo());


            requestBean = new PostThreadRequestBean.NormalBuilder()
                    .setPostType(5)
                    .setTitle(fastTitle)
                    .setContent(content)
                    .setVids(vids)
                    .setDefaultFid(defaultFid)
                    .setHotelId(hotelId)
                    .setHotelType(hotelType)
                    .setAttachIds(attachIds)
                    .setLocation(location)
                    .setGoodsInfo(goodsInfoStr)
                    .setAtUids(atUids)
                    .setAirportid(airportid)
                    .setFlight(flight)
                    .setFlightid(flightid)
                    .setCollectionid(collectionid)
                    .build();

        } else {
            uploadAttachInfoList.clear();
            // Any type not matched above is treated like types 4 and 41: post type 2, with the
            // body parsed as SEditorData JSON.
            ThreadEditResultBean result = ThreadEditUtils.ssytAdvancedType(JSON.parseArray(sendEventBean.getContent(), SEditorData.class), isEdit);
            String vids = result.getVids();
            String content = result.getOriginalData();
            String attachIds = result.getImgIds();
            uploadAttachInfoList.addAll(result.getInfo());

            requestBean = new PostThreadRequestBean.NormalBuilder()
                    .setPostType(2)
                    .setTitle(fastTitle)
                    .setContent(content)
                    .setVids(vids)
                    .setDefaultFid(defaultFid)
                    .setHotelId(hotelId)
                    .setHotelType(hotelType)
                    .setAttachIds(attachIds)
                    .setLocation(location)
                    .setAtUids(atUids)
                    .setAirportid(airportid)
                    .setFlight(flight)
                    .setFlightid(flightid)
                    .setCollectionid(collectionid)
                    .build();
        }

        // Control passes on here whatever branch ran. requestBean is non-null at this point
        // because every branch assigns it.
        upLoadAttachments(uploadAttachInfoList, requestBean, is_no_subject, sendEventBean, isEdit, callBack);
    }

    /**
     * Uploads the local media, if there is any, and then submits the post. The edit-or-new choice
     * is made only after attachment ids are known, so the submitted content never holds local file
     * paths for uploaded files.
     */
    public void upLoadAttachments(List<UploadAttachInfo> uploadAttachInfoList, PostThreadRequestBean postThreadRequestBean, boolean is_no_subject, ThreadListDraftBean.ThreadDraftBean draftInfo, boolean isEdit, StringCallback callBack) {


        // With nothing to upload, the new-post path clears the attach ids to "" so that no ids the
        // builder set are sent. The edit path leaves them as built.
        if (uploadAttachInfoList == null || uploadAttachInfoList.size() == 0) {
            if (isEdit) {
                editThreadDraft(postThreadRequestBean, draftInfo, is_no_subject, callBack);
            } else {
                postThreadRequestBean.setAttachIds("");
                uploadThreadDraft(postThreadRequestBean, is_no_subject, callBack);
            }
            return;
        }
        // The body is JSON shaped like {"attachments": [...]}, sent to the image upload module.
        Map<String, List<UploadAttachInfo>> uploadMap = new HashMap<>();
        uploadMap.put("attachments", uploadAttachInfoList);
        FlyRequestParams requestParams = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=uploadimage&version=5");
        requestParams.setBodyJson(uploadMap);

        XutilsHttp.Post(requestParams, new DataCallback<AidsBean>() {
            @Override
            public void flySuccess(DataBean<AidsBean> t) {
                // A null response or a response with no data bean shows the error toast and stops
                // there. The callback is not called from this path.
                if (t != null && t.getDataBean() != null) {
                    AidsBean aidsBean = t.getDataBean();
                    String[] aids = aidsBean.getAids();
                    StringBuilder builder = new StringBuilder();
                    String content = postThreadRequestBean.getContent();
                    if (aids != null && aids.length > 0) {
                        // Aids are matched to uploadAttachInfoList by position. For example, aids
                        // ["101","102"] replace the first and second local paths, both bare and
                        // inside [atext=...], and make the attach id string "101_102".
                        for (int i = 0; i < aids.length; i++) {
                            String aid = aids[i];
                            // If the server returns more aids than were uploaded, the extra ones
                            // are still joined into the id string but replace nothing in the
                            // content.
                            if (uploadAttachInfoList.size() > i) {
                                content = StringTools.replaceFirst(content,
                                        uploadAttachInfoList.get(i).getLocalPath(), aid);

                                content = StringTools.replaceFirst(content,
                                        "[atext=" + uploadAttachInfoList.get(i).getLocalPath() + "]", "[atext=" + aid + "]");
                            }
                            // The ids are joined with underscores.
                            if (builder.length() != 0) {
                                builder.append("_");
                            }
                            builder.append(aid);
                        }
                        // The attach ids and the content are overwritten only when at least one
                        // aid came back. Otherwise the bean is submitted with what the builder
                        // set.
                        String attachIds = builder.toString();
                        postThreadRequestBean.setAttachIds(attachIds);
                        postThreadRequestBean.setContent(content);
                    }

                    if (isEdit) {
                        editThreadDraft(postThreadRequestBean, draftInfo, is_no_subject, callBack);
                    } else {
                        uploadThreadDraft(postThreadRequestBean, is_no_subject, callBack);
                    }
                } else {
                    ToastUtils.onErr();
                }

            }
        });

    }

    /**
     * Pulls the server ids kept on the local draft (fid, pid, tid, subtypeid, typeid) so that
     * ThreadPostManager.editDraftThread can target the existing thread.
     */
    private void editThreadDraft(PostThreadRequestBean bean, ThreadListDraftBean.ThreadDraftBean draftBean, boolean is_no_subject, StringCallback callBack) {
        String fid = draftBean.getFid();
        String pid = draftBean.getPid();
        String tid = draftBean.getTid();
        String subtypeid = draftBean.getSubtypeid();
        String typeid = draftBean.getTypeid();
        ThreadPostManager.getInstance().editDraftThread(bean, fid, pid, tid, subtypeid, typeid, is_no_subject, callBack);
    }

    /**
     * Sends a new thread as a GBK-encoded form post with the "save" flag set to "1". A null bean
     * sends nothing and never calls the callback. The callback receives the raw response string,
     * which uploadLocalDraft parses.
     */
    public void uploadThreadDraft(PostThreadRequestBean threadPostParam, boolean is_no_subject, StringCallback callBack) {
        if (threadPostParam == null) return;
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=newthread&appcan=appcan&topicsubmit=yes&mobile=yes&version=6");
        params.setCharsetGBK();
        // The forum id is fixed here and sent both in the query string and in the body. The
        // draft's own forum goes separately as fid_draft further down.
        params.addQueryStringParameter("fid", "383");
        params.addQueryStringParameter("transcode", "yes");
        params.addBodyParameter("fid", "383");
        params.addBodyParameter("subject", threadPostParam.getTitle());
        params.addBodyParameter("message", threadPostParam.getContent());
        params.addBodyParameter("attachnew", threadPostParam.getAttachIds());
        params.addBodyParameter("vids", threadPostParam.getVids());
        params.addBodyParameter("airportid", threadPostParam.getAirportid());
        params.addBodyParameter("flightid", threadPostParam.getFlightid());
        params.addBodyParameter("flight", threadPostParam.getFlight());
        params.addBodyParameter("collectionid", threadPostParam.getCollectionid());
        // Hotel fields are sent only when a hotel id is present.
        if (!TextUtils.isEmpty(threadPostParam.getHotelId())) {
            params.addBodyParameter("hotel_type", String.valueOf(threadPostParam.getHotelType()));
            params.addBodyParameter("hotel_id", threadPostParam.getHotelId());
            if (!TextUtils.isEmpty(threadPostParam.getHoteldesc())) {
                // hoteldesc is added only when the description is non-empty and the hotel id
                // equals that one literal id.
                if (TextUtils.equals(threadPostParam.getHotelId(), "993828")) {
                    params.addBodyParameter("hoteldesc", threadPostParam.getHoteldesc());
                }
            }

            // typeid is derived from the hotel type: 2 gives "3", 3 gives "1", and any other value
            // sends no typeid.
            if (threadPostParam.getHotelType() == 2) {
                params.addBodyParameter("typeid", "3");
            } else if (threadPostParam.getHotelType() == 3) {
                params.addBodyParameter("typeid", "1");
            }
        }

        if (!TextUtils.isEmpty(threadPostParam.getGoodsInfo())) {

            // Goods fields are sent only for post type 5 with non-empty goodsInfo. If Gson cannot
            // parse goodsInfo, the error is printed and all goods fields are left out, while the
            // post still goes ahead.
            if (threadPostParam.getPostType() == 5) {
                GoodPricePostBean goodPricePostBean = null;
                try {
                    goodPricePostBean = new Gson().fromJson(threadPostParam.getGoodsInfo(), GoodPricePostBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (goodPricePostBean != null) {
                    params.addBodyParameter("special", goodPricePostBean.getSpecial());
                    params.addBodyParameter("goods_url", goodPricePostBean.getGoods_url());
                    params.addBodyParameter("goods_pic1", goodPricePostBean.getGoods_pic1());
                    params.addBodyParameter("goods_pic1_first", goodPricePostBean.getGoods_pic1_first());
                    params.addBodyParameter("goods_pic2", goodPricePostBean.getGoods_pic2());
                    params.addBodyParameter("goods_pic3", goodPricePostBean.getGoods_pic3());
                    params.addBodyParameter("goods_pic4", goodPricePostBean.getGoods_pic4());
                    params.addBodyParameter("goods_pic5", goodPricePostBean.getGoods_pic5());
                    params.addBodyParameter("goods_skuId", goodPricePostBean.getGoods_skuId());
                    params.addBodyParameter("goods_platformid", goodPricePostBean.getGoods_platformid());
                    params.addBodyParameter("goods_platform", goodPricePostBean.getGoods_platform());
                    params.addBodyParameter("goods_url_pc", goodPricePostBean.getGoods_url_pc());
                    params.addBodyParameter("goods_url_h5", goodPricePostBean.getGoods_url_h5());
                    params.addBodyParameter("wechat_qrcode", goodPricePostBean.getWechat_qrcode());
                    //优惠劵渠道
                    params.addBodyParameter("goods_url_vouchor", goodPricePostBean.getGoods_url_vouchor());
                    params.addBodyParameter("goods_status", goodPricePostBean.getGoods_status());
                    params.addBodyParameter("goods_comment", goodPricePostBean.getGoods_comment());
                    params.addBodyParameter("subsubject", goodPricePostBean.getSubsubject());
                }

            }

        }
        // fid_draft carries the draft's default forum id and is left out when that id is empty.
        if (!TextUtils.isEmpty(threadPostParam.getDefaultFid())) {
            params.addBodyParameter("fid_draft", threadPostParam.getDefaultFid());
        }
        params.addBodyParameter("flight", threadPostParam.getFlight());
        params.addBodyParameter("save", "1");
        if (is_no_subject) {
            params.addBodyParameter("is_no_subject", "1");
        }
        // typeapp is whatever ThreadPostManager.postTypeApp maps the numeric post type to.
        params.addBodyParameter("typeapp", ThreadPostManager.postTypeApp(threadPostParam.getPostType()));
        // formhash is read from shared preferences at send time, so the value saved most recently
        // is the one used.
        params.addBodyParameter("formhash", SharedPreferencesString.getInstances().getStringToKey("formhash"));
        String atUids = threadPostParam.getAtUids();
        if (!TextUtils.isEmpty(atUids)) {
            params.addBodyParameter("atlistids", atUids);
        }
        String location = threadPostParam.getLocation();
        if (!TextUtils.isEmpty(location)) {
            // The coordinates come from the location manager's static longitude and latitude at
            // send time, not from the draft, and only the name comes from the draft. For example,
            // 121.5, 31.2 and "Pier" give "121.5,31.2,Pier".
            params.addBodyParameter("location", BaiduLocationManager.mLongitude + "," + BaiduLocationManager.mLatitude + "," + location);
            params.addBodyParameter("mapx", BaiduLocationManager.mLongitude + "");
            params.addBodyParameter("mapy", BaiduLocationManager.mLatitude + "");
        }

        //投票
        if (threadPostParam.getPostType() == 4) {
            // The vote fields are added only when the built bean's post type is 4.
            params.addBodyParameter("special", "1");
            params.addBodyParameter("polls", "yes");
            params.addBodyParameter("tpolloption", "1");
            List<VoteItemBean> voteItemBeans = threadPostParam.getPolloption();
            if (voteItemBeans != null) {
                for (VoteItemBean voteItemBean : voteItemBeans) {
                    // An option with no item id is sent as a new option under "polloption[]". An
                    // option with an id is sent as "polloption[<id>]".
                    if (TextUtils.isEmpty(voteItemBean.getItemId())) {
                        params.addBodyParameter("polloption[]", voteItemBean.getItemString());
                    } else {
                        params.addBodyParameter("polloption[" + voteItemBean.getItemId() + "]", voteItemBean.getItemString());
                    }
                }
            }
            params.addBodyParameter("maxchoices", threadPostParam.getMaxchoices());
            params.addBodyParameter("expiration", threadPostParam.getExpiration());
            // visibilitypoll is sent only when results are to be shown. Otherwise the field is
            // left out.
            if (threadPostParam.isVoteResultDisplay()) {
                params.addBodyParameter("visibilitypoll", "1");
            }
            params.addBodyParameter("overt", "0");
        }

        XutilsHttp.Post(params, callBack);
    }


    /**
     * Requests one page of the current user's saved threads. page and perpage are passed as given,
     * with no range check.
     */
    public void loadNetThreadDraftAll(int page, int perpage, StringCallback callBack) {
        FlyRequestParams params = new FlyRequestParams(
                "/source/plugin/mobile/mobile.php?module=users&version=6&type=mythread&filter=save");
        params.addQueryStringParameter("page", String.valueOf(page));
        params.addQueryStringParameter("perpage", String.valueOf(perpage));
        XutilsHttp.Get(params, callBack);
    }

    /**
     * Loading starts an upload of local drafts first. The server total is fetched only after those
     * uploads have answered, or at once when none were queued.
     */
    public void loadData() {
        uploadAllDraftThread();
    }

    public void uploadAllDraftThread() {
        // Nothing runs when the user is logged out, and in that case neither the uploads nor the
        // server refresh happen.
        if (!UserManager.isLogin()) return;
        // Up to three drafts are handed to uploadThreadDraft at a time. A new pool is made for
        // each call.
        ExecutorService executorService = Executors.newFixedThreadPool(3);
        ThreadDraftDataManager draftDataManager = ThreadDraftDataManager.getInstance();
        ThreadListDraftBean draftBean = draftDataManager.loadAll();

        if (draftBean != null) {
            List<ThreadListDraftBean.ThreadDraftBean> drafts = draftBean.getList();
            if (drafts != null && drafts.size() != 0) {
                count = 0;
                List<ThreadListDraftBean.ThreadDraftBean> allDrafts = new ArrayList<>();

                for (ThreadListDraftBean.ThreadDraftBean item : drafts) {
                    // A draft is queued when it has never reached the server (empty tid), or when
                    // it has a tid and is flagged for upload. A draft that was synced and then
                    // cleared by uploadLocalDraftData is skipped.
                    if (TextUtils.isEmpty(item.getTid())
                            || (!TextUtils.isEmpty(item.getTid()) && item.isUpload())) {
                        allDrafts.add(item);
                    }
                }

                // allCount must be set before any task runs, so that each callback compares count
                // against the right total.
                allCount = allDrafts.size();
                for (ThreadListDraftBean.ThreadDraftBean item : allDrafts) {
                    // A draft with a tid is sent as an edit of that thread, and one without a tid
                    // is sent as a new post.
                    executorService.execute(new UploadDraftThread(item, !TextUtils.isEmpty(item.getTid())));
                }
                // shutdown lets the queued tasks finish but accepts no new ones.
                executorService.shutdown();
            }
        }
        // When allCount is zero, no upload callback will reach the count check, so the server
        // refresh starts here instead.
        if (allCount == 0) {
            pullNetThreadDraftAll();
        }
    }


    /**
     * Fetches the first page (20 per page) only to read its totalcount. It then adds the local
     * drafts the server does not have yet, stores that number for getDraftThreadSize and posts
     * TagEvent(70).
     */
    public void pullNetThreadDraftAll() {
        if (!UserManager.isLogin()) return;
        loadNetThreadDraftAll(1, 20, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                try {
                    MyThreadDataBean dataBean = GsonTools.jsonToBaseDataBean(result, MyThreadDataBean.class);
                    int netSize = 0;
                    // An empty totalcount counts as 0. A non-numeric one throws and is caught
                    // below, so nothing is stored and no event is posted.
                    if (!TextUtils.isEmpty(dataBean.getTotalcount())) {
                        netSize = Integer.valueOf(dataBean.getTotalcount());
                    }

                    List<ThreadListDraftBean.ThreadDraftBean> drafts = new ArrayList<>();
                    ThreadDraftDataManager threadDraftDataManager = ThreadDraftDataManager.getInstance();
                    ThreadListDraftBean threadListDraftBean = threadDraftDataManager.loadAll();
                    if (threadListDraftBean != null && threadListDraftBean.getList() != null) {
                        drafts.addAll(threadListDraftBean.getList());
                    }

                    // When the server reports 0, the whole local list is used as the total.
                    // Otherwise each local draft without a tid adds one: a server total of 10 with
                    // 4 local drafts, 1 of them without a tid, gives 11.
                    if (netSize == 0) {
                        netSize = drafts.size();
                    } else if (drafts.size() != 0) {
                        for (ThreadListDraftBean.ThreadDraftBean item : drafts) {
                            if (TextUtils.isEmpty(item.getTid())) {
                                netSize++;
                            }
                        }
                    }
                    // This is the value getDraftThreadSize compares against the local list size.
                    FlyDaoManager.addData("key_thread_draft_number", String.valueOf(netSize));
                    EventBus.getDefault().post(new TagEvent(70));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Treats the two new-thread success codes and the edit success code as success. A null bean or
     * any other code is a failure.
     */
    public boolean isUploadDraftSuccess(PostThreadResultBean bean) {
        if (bean == null) return false;

        return TextUtils.equals(bean.getCode(), "post_newthread_succeed")
                || TextUtils.equals(bean.getCode(), "post_newthread_mod_succeed")
                || TextUtils.equals("post_edit_succeed", bean.getCode());
    }


    /**
     * Parses the server reply with Gson. Only a success code leads to the local draft being
     * updated, and parse or update errors are printed and swallowed.
     */
    public void uploadLocalDraft(String response, ThreadListDraftBean.ThreadDraftBean sendEventBean) {
        try {
            PostThreadResultBean threadResultBean = new Gson().fromJson(response, PostThreadResultBean.class);
            if (isUploadDraftSuccess(threadResultBean)) {
                uploadLocalDraftData(threadResultBean, sendEventBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Re-keys a local draft after the server accepts it. The old entry is deleted under its local
     * id, and the draft is saved again with the tid as its id, along with the server fid and pid.
     */
    public void uploadLocalDraftData(PostThreadResultBean bean, ThreadListDraftBean.ThreadDraftBean sendEventBean) {
        if (bean == null) return;
        // getVariables() and getData() are used without null checks. When reached through
        // uploadLocalDraft, any exception they throw is caught there.
        PostThreadResultBean.VariablesBean.DataBean dataBean = bean.getVariables().getData();
        String tid = dataBean.getTid();
        String pid = dataBean.getPid();
        String fid = dataBean.getFid();
        long time = 0;
        // The last-post time comes from return_data when present, otherwise from the data bean
        // itself. In both cases it is multiplied by 1000L in long arithmetic before being stored.
        if (dataBean.getReturn_data() != null) {
            time = DataUtils.conversionTimeToLong(dataBean.getReturn_data().getLastpost()) * 1000L;
        } else {
            time = DataUtils.conversionTimeToLong(dataBean.getLastpost()) * 1000L;
        }
        ThreadDraftDataManager threadDraftDataManager = ThreadDraftDataManager.getInstance();
        // When the tid is empty, the local draft is left exactly as it was.
        if (!TextUtils.isEmpty(tid)) {
            // The delete must use the old id before setId changes it. Otherwise the old entry
            // would stay and a second copy would be saved.
            threadDraftDataManager.deleteThreadDraft(sendEventBean.getId());
            sendEventBean.setTid(tid);
            sendEventBean.setId(Long.valueOf(tid));
            sendEventBean.setFid(fid);
            sendEventBean.setPid(pid);
            // Clearing the upload flag means the next uploadAllDraftThread skips this draft,
            // because it now has a tid and is not flagged.
            sendEventBean.setUpload(false);
            sendEventBean.setTime(time);
            threadDraftDataManager.saveThreadDraft(sendEventBean);
        }

    }

    /**
     * Worker task for uploadAllDraftThread. Each instance carries one draft and whether it is sent
     * as an edit. It reports back through the outer instance's count and allCount.
     */
    class UploadDraftThread extends Thread {
        ThreadListDraftBean.ThreadDraftBean threadDraftBean;
        boolean isEdit = false;

        public UploadDraftThread(ThreadListDraftBean.ThreadDraftBean threadDraftBean, boolean isEdit) {
            this.threadDraftBean = threadDraftBean;
            this.isEdit = isEdit;
        }

        @Override
        public void run() {
            // run only starts the request. The count and any later refresh happen in the callback
            // below, whenever the response arrives.
            super.run();
            ThreadDraftDataManager.this.uploadThreadDraft(threadDraftBean, isEdit, new StringCallback() {
                @Override
                public void flySuccess(String result) {
                    // Both success and error advance count, so the server refresh still runs once
                    // when some uploads fail.
                    count++;
                    // Stores the server ids on the local draft before the count check, so the
                    // refresh that may follow already sees this draft's tid.
                    ThreadDraftDataManager.this.uploadLocalDraft(result, threadDraftBean);
                    // The last response to arrive, whichever draft it belongs to, starts the
                    // single server refresh.
                    if (count == allCount) {
                        pullNetThreadDraftAll();
                    }
                }

                // On error the local draft is left untouched and keeps its flags, so the next run
                // tries it again.
                @Override
                public void flyError() {
                    super.flyError();
                    count++;
                    if (count == allCount) {
                        pullNetThreadDraftAll();
                    }
                }
            });
        }
    }
}
