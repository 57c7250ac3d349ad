/*
 * Builds and sends the app's HTTP requests for forum threads: creating, editing and deleting posts
 * and drafts, uploading video attachment details, fetching thread, board and user lists,
 * moderation toggles, and template tips for the post editor. A single lazily created instance is
 * shared by callers. loadData fetches template data and stores it under
 * "key_thread_template_info"; getTemplateInfo later reads that record and falls back to a bundled
 * asset when it is missing. Most methods fill a FlyRequestParams with query and body fields and
 * pass it to XutilsHttp.Get or Post, either handing over the caller's callback or wrapping it to
 * turn responses into CallBack success and onErr calls. Shared inputs are the formhash (read from
 * SharedPreferencesString or UserManager) and the current coordinates held in
 * BaiduLocationManager's static fields; postTypeApp turns a post type into the "typeapp" value the
 * posting methods send.
 */
package com.selmeria.zaltadex.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.google.gson.Gson;
import com.selmeria.zaltadex.base.CallBack;
import com.selmeria.zaltadex.base.StringResult;
import com.selmeria.zaltadex.callback.Callback;
import com.selmeria.zaltadex.callback.DataCallback;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.dao.FlyLocalData;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.GoodPricePostBean;
import com.selmeria.zaltadex.model.PostThreadRequestBean;
import com.selmeria.zaltadex.model.ThreadTemplateInfo;
import com.selmeria.zaltadex.model.entity.SendThreadResultBean;
import com.selmeria.zaltadex.model.entity.VoteItemBean;
import com.selmeria.zaltadex.model.loca.DataBean;
import com.selmeria.zaltadex.richedit.SEditorVideoInfo;
import com.selmeria.zaltadex.utils.NumberFormatUtil;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.BitmapTools;
import com.selmeria.zaltadex.utils.tools.FileUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.selmeria.zaltadex.video.VideoInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 帖子操作中心
 *
 */

public class ThreadPostManager extends BaseLocalManager {
    /**
     * Template type ids accepted as getTemplateInfo's type argument; they are matched against each
     * template entry's type after it is parsed as an integer.
     */
    public static final int TYPE_TMPLATE_HOTEL = 1;//酒店模板
    public static final int TYPE_TMPLATE_FLY = 2;//飞行模板
    public static final int TYPE_TMPLATE_LOUNGE = 3;//贵宾室模板
    public static final int TYPE_TMPLATE_RESTAURANT = 4;//餐厅模板
    public static final int TYPE_TMPLATE_CARD = 5;//卡片模板

    /**
     * Values for getTemplateInfo's sortType: SORT_TMPLATE_TITLE returns numbered subdirectory
     * names, and any other value, SORT_TMPLATE_TIPS included, returns each subdirectory's tips
     * joined as bullets.
     */
    public static final int SORT_TMPLATE_TITLE = 1;//模板标题
    public static final int SORT_TMPLATE_TIPS = 2;//模板提示信息


    /**
     * volatile makes the double-checked lock in getInstance safe, so other threads never see a
     * reference to a partly built instance.
     */
    private volatile static ThreadPostManager instance = null;

    /**
     * The outer null check skips locking once the instance exists; the inner check under the class
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static ThreadPostManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPostManager.class) {
                if (instance == null)
                    instance = new ThreadPostManager();

            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private ThreadPostManager() {
    }


    /**
     * The base class's loading hook; here it only starts the template download, which finishes
     * asynchronously, so the cache may still hold older data or nothing right after this returns.
     */
    @Override
    public void loadData() {
        loadThreadTemplateInfo();
    }

    /**
     * Downloads the thread template data and, when it parses, saves it under
     * "key_thread_template_info" for getTemplateInfo. A failed request or parse leaves any earlier
     * saved copy untouched.
     */
    private void loadThreadTemplateInfo() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=basicdata&type=threaddir&version=6");
        Callback<ThreadTemplateInfo> callback = new Callback<ThreadTemplateInfo>() {
            @Override
            public ThreadTemplateInfo parseNetworkResponse(String json) throws IOException, JSONException {
                ThreadTemplateInfo templateInfo = null;
                try {
                    Gson gson = new Gson();
                    templateInfo = gson.fromJson(json, ThreadTemplateInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return templateInfo;
            }

            @Override
            public void flySuccess(ThreadTemplateInfo threadTemplateInfo) {
                if (threadTemplateInfo == null) {
                    return;
                }
                // The parsed object is serialized again instead of storing the raw response, so
                // only the fields ThreadTemplateInfo maps are kept, in the same form
                // getTemplateInfo parses back.
                FlyDaoManager.addData("key_thread_template_info", new Gson().toJson(threadTemplateInfo));
            }
        };

        XutilsHttp.Get(params, callback);
    }


    /**
     * 获取模板提示信息
     *
     * @param type     1 酒店模板 2飞行模板 3贵宾室模板 4餐厅模板 5卡片模板
     * @param sortType 1 标题，2提示信息
     */
    public List<String> getTemplateInfo(int type, int sortType) {
        // Gets its result by loading the saved template JSON, using the asset file when there is
        // no record or its data is empty, indexing the entries by type and formatting the chosen
        // type's subdirectories. Any exception along the way, such as an unknown type or a null
        // list, is caught, and the method returns whatever lines were added before the failure,
        // possibly an empty list.
        FlyLocalData flyLocalData = FlyDaoManager.load("key_thread_template_info");
        List<String> tipInfoList = new ArrayList<>();
        try {
            // Starts out empty so that a missing record also reaches the asset fallback below.
            String saveJson = "";
            if (flyLocalData != null) {
                saveJson = flyLocalData.getData();
            }
            //如果本地存储数据为空，则加载本地模板数据
            if (TextUtils.isEmpty(saveJson)) {
                saveJson = FileUtil.getAssetJson("post_temp_info_json.json");
            }
            Gson gson = new Gson();
            ThreadTemplateInfo templateInfo = gson.fromJson(saveJson, ThreadTemplateInfo.class);
            // Keyed by numeric type. An entry whose type does not parse is stored under key 0, and
            // a later entry with the same key replaces an earlier one.
            Map<Integer, ThreadTemplateInfo.VariablesBean.DataBean> map = new HashMap<>();
            for (ThreadTemplateInfo.VariablesBean.DataBean bean : templateInfo.getVariables().getData()) {
                int typeItem = 0;
                try {
                    typeItem = Integer.parseInt(bean.getType());
                } catch (Exception e) {
                }
                map.put(typeItem, bean);
            }

            // For a type that is not in the data this is null, and the next line throws; the catch
            // below then returns the empty list.
            ThreadTemplateInfo.VariablesBean.DataBean dataBean = map.get(type);
            List<ThreadTemplateInfo.VariablesBean.DataBean.SubdirsBean> list = dataBean.getSubdirs();

            for (int i = 0; i < list.size(); i++) {
                ThreadTemplateInfo.VariablesBean.DataBean.SubdirsBean bean = list.get(i);
                // Title mode: the third subdirectory named "X" becomes numberToChinese(3) followed
                // by "、X", so numbering starts at 1 and follows list order.
                if (sortType == SORT_TMPLATE_TITLE) {
                    String numStr = NumberFormatUtil.numberToChinese(i + 1);
                    String description = numStr + "、" + bean.getName();
                    tipInfoList.add(description);
                } else {
                    // Tips mode: tips ["a", "b"] become "•a\n•b". A newline goes only between
                    // tips, never after the last, and an empty tip list adds an empty string for
                    // that subdirectory.
                    List<String> tips = bean.getTips();
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int j = 0; j < tips.size(); j++) {
                        String tip = tips.get(j);
                        stringBuilder.append("•").append(tip);
                        if (j != tips.size() - 1) {
                            stringBuilder.append("\n");
                        }
                    }
                    tipInfoList.add(stringBuilder.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tipInfoList;
    }


    /**
     * 获取视频列表
     */
    public void getVideoList(int page, StringCallback callback) {
        // Requests one page of the video list; page is sent as given.
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=video&version=6&do=getlist");
        params.addQueryStringParameter("page", String.valueOf(page));
        XutilsHttp.Get(params, callback);
    }


    /**
     * 用户自身删除发布的帖子
     *
     * @param fid
     * @param tid
     * @param pid
     * @param callback
     */
    public void deletePostByUser(String fid, String tid,
                                 String pid, StringCallback callback) {
        // Deletes through the edit endpoint by sending delete=1 with a fixed reason. The formhash
        // here comes from UserManager.getFormhash(), not from SharedPreferencesString as the
        // posting methods use.
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=forum&mod=post&action=edit&editsubmit=yes");
        params.addBodyParameter("fid", fid);
        params.addBodyParameter("tid", tid);
        params.addBodyParameter("pid", pid);
        params.addBodyParameter("formhash", UserManager.getFormhash());
        params.addBodyParameter("delete", "1");
        params.addBodyParameter("reason", "用户自己删除");
        XutilsHttp.Post(params, callback);
    }

    /**
     * 上传视频信息到后台
     *
     * @param videoInfo 视频信息
     * @param callback  callback
     */
    public void uploadVideoInfo(VideoInfo videoInfo, StringCallback callback) {
        // Returns without calling the callback when there is no video, no thumbnail path or no
        // file at that path, so a caller waiting on the callback gets no reply in those cases.
        if (videoInfo == null || TextUtils.isEmpty(videoInfo.getThumbnailLocalPath())) {
            return;
        }
        File file = new File(videoInfo.getThumbnailLocalPath());
        if (!file.exists()) {
            return;
        }
        // The JSON body has the form {"attachments":[{...}]} with one entry that describes both
        // the local thumbnail file and the uploaded video.
        List<Map<String, Object>> attachments = new ArrayList<>();
        Map<String, Object> attachmentMap = new HashMap<>();
        attachmentMap.put("filename", file.getName());
        attachmentMap.put("filesize", file.length());
        // String.replace removes every "/forum/" occurrence, for example "a/forum/b.jpg" becomes
        // "ab.jpg". The thumbnail and video URLs must be non-null here because replace is called
        // on them directly.
        attachmentMap.put("attachment", videoInfo.getThumbnailUrl().replace("/forum/", ""));
        // Width is measured from the local thumbnail file, while the video dimensions come from
        // the VideoInfo fields.
        attachmentMap.put("width", BitmapTools.getImageWidth(file.getPath()));
        attachmentMap.put("isvideo", "1");
        attachmentMap.put("videourl", videoInfo.getVideoUrl().replace("/forum/", ""));
        attachmentMap.put("videowidth", videoInfo.getVideoWidth());
        attachmentMap.put("videoheight", videoInfo.getVideoHeight());
        attachmentMap.put("videosize", videoInfo.getVideosize());
        // Coordinates are read from BaiduLocationManager's static fields at call time, whatever
        // they hold at that moment.
        attachmentMap.put("videomapx", BaiduLocationManager.mLongitude);
        attachmentMap.put("videomapy", BaiduLocationManager.mLatitude);
        attachmentMap.put("timelength", videoInfo.getTimelength());
        // txvideoid is added only when it is non-empty, so the key is absent rather than blank
        // otherwise.
        if (!TextUtils.isEmpty(videoInfo.getTxvideoid())) {
            attachmentMap.put("txvideoid", videoInfo.getTxvideoid());
        }
        attachments.add(attachmentMap);
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("attachments", attachments);
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=uploadimage&version=5");
        params.setBodyJson(requestData);
        XutilsHttp.Post(params, callback);
    }

    /**
     * 上传视频信息到后台
     *
     * @param videoInfo 视频信息
     * @param callback  callback
     */
    public void uploadVideoInfo(SEditorVideoInfo videoInfo, StringCallback callback) {
        // Same request as the VideoInfo overload, reading the SEditorVideoInfo getters instead,
        // with the same silent return when the image path or file is missing.
        if (videoInfo == null || TextUtils.isEmpty(videoInfo.getVideoImageLocalPath())) {
            return;
        }
        File file = new File(videoInfo.getVideoImageLocalPath());
        if (!file.exists()) {
            return;
        }
        List<Map<String, Object>> attachments = new ArrayList<>();
        Map<String, Object> attachmentMap = new HashMap<>();
        attachmentMap.put("filename", file.getName());
        attachmentMap.put("filesize", file.length());
        // Same "/forum/" stripping as the other overload; the image and video paths must be
        // non-null.
        attachmentMap.put("attachment", videoInfo.getVideoImagePath().replace("/forum/", ""));
        attachmentMap.put("width", BitmapTools.getImageWidth(file.getPath()));
        attachmentMap.put("isvideo", "1");
        attachmentMap.put("videourl", videoInfo.getVideoPath().replace("/forum/", ""));
        attachmentMap.put("videowidth", videoInfo.getVideoW());
        attachmentMap.put("videoheight", videoInfo.getVideoH());
        attachmentMap.put("videosize", videoInfo.getVideoFileSize());
        attachmentMap.put("videomapx", BaiduLocationManager.mLongitude);
        attachmentMap.put("videomapy", BaiduLocationManager.mLatitude);
        attachmentMap.put("timelength", videoInfo.getVideoTime());
        if (!TextUtils.isEmpty(videoInfo.getTxVideoId())) {
            attachmentMap.put("txvideoid", videoInfo.getTxVideoId());
        }
        attachments.add(attachmentMap);
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("attachments", attachments);
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=uploadimage&version=5");
        params.setBodyJson(requestData);
        XutilsHttp.Post(params, callback);
    }

    /**
     * 上传新视频到后台
     */
    public void uploadNewVideoInfo(VideoInfo videoInfo, StringCallback callback) {
        // Only checks for null: no local file is read, the thumbnail URL is sent unchanged, and
        // "vid" is included only when getVids() is non-empty.
        if (videoInfo == null) {
            return;
        }
        List<Map<String, Object>> attachments = new ArrayList<>();
        Map<String, Object> attachmentMap = new HashMap<>();
        attachmentMap.put("attachment", videoInfo.getThumbnailUrl());
        if (!TextUtils.isEmpty(videoInfo.getVids())) {
            attachmentMap.put("vid", videoInfo.getVids());
        }
        attachments.add(attachmentMap);
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("attachments", attachments);
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=uploadimage&version=5");
        params.setBodyJson(requestData);
        XutilsHttp.Post(params, callback);
    }

    /**
     * 上传新视频到后台
     */
    public void uploadNewVideoInfo(String vid, String attachment, StringCallback callback) {
        // Skips the request, without calling back, when StringTools.isNoExist reports the vid
        // missing; attachment is sent as given.
        if (StringTools.isNoExist(vid)) {
            return;
        }
        List<Map<String, Object>> attachments = new ArrayList<>();
        Map<String, Object> attachmentMap = new HashMap<>();
        attachmentMap.put("attachment", attachment);
        attachmentMap.put("vid", vid);
        attachments.add(attachmentMap);
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("attachments", attachments);
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=uploadimage&version=5");
        params.setBodyJson(requestData);
        XutilsHttp.Post(params, callback);
    }

    /**
     * 发布动态
     */
    public void postThreadDynamic(String title, String content, String aids, String tcid, String position, CallBack callBack) {
        // formhash is read from shared preferences and sent in the query string here, whereas
        // postThread sends it in the body.
        String formHash = SharedPreferencesString.getInstances().getStringToKey("formhash");
        // The request is switched to GBK before any fields are added.
        FlyRequestParams requestParams = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=newthread&appcan=appcan&topicsubmit=yes&mobile=yes&version=6").setCharsetGBK();
        requestParams.addQueryStringParameter("formhash", formHash);
        requestParams.addQueryStringParameter("transcode", "yes");

        requestParams.addBodyParameter("subject", title);
        requestParams.addBodyParameter("message", content);
        // The forum id is always "379" for this request, and the tcid argument is sent under
        // "vids".
        requestParams.addBodyParameter("fid", "379");
        requestParams.addBodyParameter("attachnew", aids);
        requestParams.addBodyParameter("vids", tcid);
        // Location fields are sent only when position is non-empty; "location" is built as
        // "longitude,latitude,position" from the current static coordinates.
        if (!TextUtils.isEmpty(position)) {
            requestParams.addBodyParameter("location", BaiduLocationManager.mLongitude + "," + BaiduLocationManager.mLatitude + "," + position);
            requestParams.addBodyParameter("mapx", "" + BaiduLocationManager.mLongitude);
            requestParams.addBodyParameter("mapy", "" + BaiduLocationManager.mLatitude);
        }
        // Success is decided by the returned code: "post_newthread_succeed" or
        // "post_newthread_mod_succeed" show a toast and call success with an empty string; any
        // other code shows the server message if there is one and calls onErr.
        XutilsHttp.Post(requestParams, new DataCallback<SendThreadResultBean>() {
            @Override
            public void flySuccess(DataBean<SendThreadResultBean> sendThreadResultBean) {
                if (TextUtils.equals(sendThreadResultBean.getCode(), "post_newthread_succeed")
                        || TextUtils.equals(sendThreadResultBean.getCode(), "post_newthread_mod_succeed")) {
                    ToastUtils.showToast("发表成功");
                    if (callBack != null) {
                        callBack.success("");
                    }
                } else {
                    if (!TextUtils.isEmpty(sendThreadResultBean.getMessage())) {
                        ToastUtils.showToast(sendThreadResultBean.getMessage());
                    }
                    if (callBack != null) {
                        callBack.onErr();
                    }
                }
            }
        });
    }

    // 发布普通新主题
    public void postThread(PostThreadRequestBean postBean, String fid, String defaultFid, String typeId, boolean isRelatedGroup, boolean isFeed, boolean isNoSubject, boolean isSubType, CallBack callBack) {
        // A null postBean returns before any request, and callBack is never called.
        if (postBean == null) {
            return;
        }
        FlyRequestParams requestParams = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=newthread&appcan=appcan&topicsubmit=yes&mobile=yes&version=6").setCharsetGBK();

        // fid is sent in both the query string and the body.
        requestParams.addQueryStringParameter("fid", fid);
        requestParams.addQueryStringParameter("transcode", "yes");
        requestParams.addBodyParameter("fid", fid);
        if (!TextUtils.isEmpty(typeId)) {
            requestParams.addBodyParameter("typeid", typeId);//分类
        }
        requestParams.addBodyParameter("subject", postBean.getTitle());//标题
        requestParams.addBodyParameter("message", postBean.getContent());//内容
        requestParams.addBodyParameter("attachnew", postBean.getAttachIds());//附件
        requestParams.addBodyParameter("vids", postBean.getVids());//腾讯视频
        requestParams.addBodyParameter("airportid", postBean.getAirportid());
        requestParams.addBodyParameter("flightid", postBean.getFlightid());
        requestParams.addBodyParameter("flight", postBean.getFlight());
        requestParams.addBodyParameter("collectionid", postBean.getCollectionid());
        // When the max video time exists but the min does not, min copies max, so max "30" with
        // min "" sends 30 for both. Without a max, neither field is sent even if a min exists.
        String maxVideoTime = postBean.getMaxvideotime();
        String minVideoTime = postBean.getMinvideotime();
        if (StringTools.isExist(maxVideoTime)) {
            if (!StringTools.isExist(minVideoTime)) {
                minVideoTime = maxVideoTime;
            }
            requestParams.addBodyParameter("maxvideotime", maxVideoTime);
            requestParams.addBodyParameter("minvideotime", minVideoTime);
        }

        // is_no_subject is sent only when true here; the edit methods always send it as "1" or
        // "0".
        if (isNoSubject) {
            requestParams.addBodyParameter("is_no_subject", "1");
        }

        // typeapp comes from postTypeApp, which maps unknown post types to "2".
        String typeApp = postTypeApp(postBean.getPostType());
        requestParams.addBodyParameter("typeapp", typeApp);//帖子类型
        requestParams.addBodyParameter("formhash", SharedPreferencesString.getInstances().getStringToKey("formhash"));//formhash
        // defaultFid is used only when non-empty. isRelatedGroup wins over isSubType, and when
        // both are false defaultFid is not sent.
        if (!TextUtils.isEmpty(defaultFid)) {
            if (isRelatedGroup) {
                requestParams.addBodyParameter("relatedgroupid", defaultFid);
            } else if (isSubType) {
                requestParams.addBodyParameter("subtypeid", defaultFid);
            }
        }
        // The @-mention id list is sent only when non-empty.
        String atIds = postBean.getAtUids();
        if (!TextUtils.isEmpty(atIds)) {
            requestParams.addBodyParameter("atlistids", atIds);//@的名单
        }
        // Location is added only when the bean has one, combining the current coordinates with the
        // bean's text.
        String positionStr = postBean.getLocation();
        if (!TextUtils.isEmpty(positionStr)) {
            requestParams.addBodyParameter("location", BaiduLocationManager.mLongitude + "," + BaiduLocationManager.mLatitude + "," + positionStr);
            requestParams.addBodyParameter("mapx", "" + BaiduLocationManager.mLongitude);
            requestParams.addBodyParameter("mapy", "" + BaiduLocationManager.mLatitude);
        }
        if (isFeed) {
            requestParams.addBodyParameter("is_feed", "1");
        }
        // Vote post fields. An option with an id is keyed by that id, so id "7" with text "Yes"
        // sends polloptionid[7]=7 and polloption[7]=Yes; an option without an id is appended as
        // polloption[].
        if (postBean.getPostType() == 4) { //投票帖
            requestParams.addBodyParameter("special", "1");
            requestParams.addBodyParameter("polls", "yes");
            requestParams.addBodyParameter("tpolloption", "1");
            List<VoteItemBean> itemList = postBean.getPolloption();
            if (itemList != null) {
                for (VoteItemBean item : itemList) {
                    if (!TextUtils.isEmpty(item.getItemId())) {
                        requestParams.addBodyParameter("polloptionid[" + item.getItemId() + "]", item.getItemId());
                        requestParams.addBodyParameter("polloption[" + item.getItemId() + "]", item.getItemString());
                    } else {
                        requestParams.addBodyParameter("polloption[]", item.getItemString());
                    }
                }
            }

            requestParams.addBodyParameter("maxchoices", postBean.getMaxchoices());
            requestParams.addBodyParameter("expiration", postBean.getExpiration());
            // overt is "0" either way; only visibilitypoll depends on isVoteResultDisplay.
            if (postBean.isVoteResultDisplay()) {
                requestParams.addBodyParameter("visibilitypoll", "1");
                requestParams.addBodyParameter("overt", "0");
            } else {
                requestParams.addBodyParameter("overt", "0");
            }
        }
        // Goods fields are sent only for post type 5 with non-empty goods JSON. If that JSON fails
        // to parse, every goods field, special included, is left out and the post is still sent.
        if (!TextUtils.isEmpty(postBean.getGoodsInfo()) && postBean.getPostType() == 5) {
            GoodPricePostBean goodsBean = null;
            try {
                goodsBean = new Gson().fromJson(postBean.getGoodsInfo(), GoodPricePostBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (goodsBean != null) {
                requestParams.addBodyParameter("special", goodsBean.getSpecial());
                requestParams.addBodyParameter("goods_url", goodsBean.getGoods_url());
                requestParams.addBodyParameter("goods_pic1", goodsBean.getGoods_pic1());
                requestParams.addBodyParameter("goods_pic1_first", goodsBean.getGoods_pic1_first());
                requestParams.addBodyParameter("goods_pic2", goodsBean.getGoods_pic2());
                requestParams.addBodyParameter("goods_pic3", goodsBean.getGoods_pic3());
                requestParams.addBodyParameter("goods_pic4", goodsBean.getGoods_pic4());
                requestParams.addBodyParameter("goods_pic5", goodsBean.getGoods_pic5());
                requestParams.addBodyParameter("goods_skuId", goodsBean.getGoods_skuId());
                requestParams.addBodyParameter("goods_platformid", goodsBean.getGoods_platformid());
                requestParams.addBodyParameter("goods_platform", goodsBean.getGoods_platform());
                requestParams.addBodyParameter("goods_url_pc", goodsBean.getGoods_url_pc());
                requestParams.addBodyParameter("goods_url_h5", goodsBean.getGoods_url_h5());
                requestParams.addBodyParameter("wechat_qrcode", goodsBean.getWechat_qrcode());
                requestParams.addBodyParameter("goods_url_vouchor", goodsBean.getGoods_url_vouchor());
                requestParams.addBodyParameter("goods_status", goodsBean.getGoods_status());
                requestParams.addBodyParameter("goods_comment", goodsBean.getGoods_comment());
                requestParams.addBodyParameter("subsubject", goodsBean.getSubsubject());
            }
        }
        // The raw response string goes to callBack.success without parsing; on a network error the
        // base flyError runs first, then onErr.
        XutilsHttp.Post(requestParams, new StringCallback() {
            @Override
            public void flySuccess(String content) {
                if (callBack != null) {
                    callBack.success(content);
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                if (callBack != null) {
                    callBack.onErr();
                }
            }
        });
    }

    // 编辑新帖
    public void editThread(PostThreadRequestBean postBean, String fid, String pid, String tid, String subtypeId, String typeId, boolean isNoSubject, StringCallback callback) {
        // Edits an existing thread through the editpost endpoint in GBK. Empty fields are left out
        // (subject, typeid, collectionid, subtypeid), while message, attachnew, vids and typeapp
        // are always sent.
        String formHash = SharedPreferencesString.getInstances().getStringToKey("formhash");
        FlyRequestParams requestParams = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=editpost&appcan=appcan&editsubmit=yes&mobile=yes&version=6").setCharsetGBK();
        requestParams.addQueryStringParameter("fid", fid);
        requestParams.addQueryStringParameter("transcode", "yes");
        requestParams.addBodyParameter("fid", fid);
        if (!TextUtils.isEmpty(postBean.getTitle())) {
            requestParams.addBodyParameter("subject", postBean.getTitle());
        }
        requestParams.addBodyParameter("pid", pid);
        requestParams.addBodyParameter("tid", tid);
        if (!TextUtils.isEmpty(typeId)) {
            requestParams.addBodyParameter("typeid", typeId);//分类
        }
        if (!TextUtils.isEmpty(postBean.getCollectionid())) {
            requestParams.addBodyParameter("collectionid", postBean.getCollectionid());
        }
        // A non-empty subtypeId is sent as "subtypeid" in both the body and the query string.
        if(StringTools.isExist(subtypeId)){
            requestParams.addBodyParameter("subtypeid", subtypeId);
            requestParams.addQueryStringParameter("subtypeid", subtypeId);
        }
        if (StringTools.isExist(postBean.getCollectionid())) {
            requestParams.addBodyParameter("collectionid", postBean.getCollectionid());
        }
        // Hotel fields are sent only when a hotel id exists. Hotel type 2 adds typeid "3", type 3
        // adds typeid "1", and type 1 adds fid "379"; other hotel types add only hotel_type and
        // hotel_id.
        if (!TextUtils.isEmpty(postBean.getHotelId())) {
            requestParams.addBodyParameter("hotel_type", String.valueOf(postBean.getHotelType()));
            requestParams.addBodyParameter("hotel_id", postBean.getHotelId());
            if (postBean.getHotelType() == 2) {
                requestParams.addBodyParameter("typeid", "3");
            } else if (postBean.getHotelType() == 3) {
                requestParams.addBodyParameter("typeid", "1");
            } else if (postBean.getHotelType() == 1) {
                requestParams.addBodyParameter("fid", "379");
            }
        }

        // message, attachnew and vids are sent even when empty, so an edit can clear them.
        requestParams.addBodyParameter("message", postBean.getContent());//内容
        requestParams.addBodyParameter("formhash", formHash);//formhash
        requestParams.addBodyParameter("attachnew", postBean.getAttachIds());//附件
        requestParams.addBodyParameter("vids", postBean.getVids());//腾讯视频
        requestParams.addBodyParameter("type", "edit");
        requestParams.addBodyParameter("typeapp", postTypeApp(postBean.getPostType()));
        String maxVideoTime = postBean.getMaxvideotime();
        String minVideoTime = postBean.getMinvideotime();
        if (StringTools.isExist(maxVideoTime)) {
            if (!StringTools.isExist(minVideoTime)) {
                minVideoTime = maxVideoTime;
            }
            requestParams.addBodyParameter("maxvideotime", maxVideoTime);
            requestParams.addBodyParameter("minvideotime", minVideoTime);
        }

        // Always sent here, as "1" or "0".
        if (isNoSubject) {
            requestParams.addBodyParameter("is_no_subject", "1");
        } else {
            requestParams.addBodyParameter("is_no_subject", "0");
        }

        if (!TextUtils.isEmpty(postBean.getLocation())) {
            requestParams.addBodyParameter("location", BaiduLocationManager.mLongitude + "," + BaiduLocationManager.mLatitude + "," + postBean.getLocation());
            requestParams.addBodyParameter("mapx", "" + BaiduLocationManager.mLongitude);
            requestParams.addBodyParameter("mapy", "" + BaiduLocationManager.mLatitude);
        }

        // Same vote field layout as postThread, so existing options keep their ids across edits.
        if (postBean.getPostType() == 4) { //投票帖
            requestParams.addBodyParameter("special", "1");
            requestParams.addBodyParameter("polls", "yes");
            requestParams.addBodyParameter("tpolloption", "1");
            List<VoteItemBean> itemList = postBean.getPolloption();
            if (itemList != null) {
                for (VoteItemBean item : itemList) {
                    if (!TextUtils.isEmpty(item.getItemId())) {
                        requestParams.addBodyParameter("polloptionid[" + item.getItemId() + "]", item.getItemId());
                        requestParams.addBodyParameter("polloption[" + item.getItemId() + "]", item.getItemString());
                    } else {
                        requestParams.addBodyParameter("polloption[]", item.getItemString());
                    }
                }
            }

            requestParams.addBodyParameter("maxchoices", postBean.getMaxchoices());
            requestParams.addBodyParameter("expiration", postBean.getExpiration());
            if (postBean.isVoteResultDisplay()) {
                requestParams.addBodyParameter("visibilitypoll", "1");
                requestParams.addBodyParameter("overt", "0");
            } else {
                requestParams.addBodyParameter("overt", "0");
            }
        }
        // Same goods handling as postThread: only for post type 5 with parseable goods JSON.
        if (!TextUtils.isEmpty(postBean.getGoodsInfo()) && postBean.getPostType() == 5) {
            GoodPricePostBean goodsBean = null;
            try {
                goodsBean = new Gson().fromJson(postBean.getGoodsInfo(), GoodPricePostBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (goodsBean != null) {
                requestParams.addBodyParameter("special", goodsBean.getSpecial());
                requestParams.addBodyParameter("subsubject", goodsBean.getSubsubject());
                requestParams.addBodyParameter("goods_url", goodsBean.getGoods_url());
                requestParams.addBodyParameter("goods_pic1", goodsBean.getGoods_pic1());
                requestParams.addBodyParameter("goods_pic1_first", goodsBean.getGoods_pic1_first());
                requestParams.addBodyParameter("goods_pic2", goodsBean.getGoods_pic2());
                requestParams.addBodyParameter("goods_pic3", goodsBean.getGoods_pic3());
                requestParams.addBodyParameter("goods_pic4", goodsBean.getGoods_pic4());
                requestParams.addBodyParameter("goods_pic5", goodsBean.getGoods_pic5());
                requestParams.addBodyParameter("goods_skuId", goodsBean.getGoods_skuId());
                requestParams.addBodyParameter("goods_platformid", goodsBean.getGoods_platformid());
                requestParams.addBodyParameter("goods_platform", goodsBean.getGoods_platform());
                requestParams.addBodyParameter("goods_url_pc", goodsBean.getGoods_url_pc());
                requestParams.addBodyParameter("goods_url_h5", goodsBean.getGoods_url_h5());
                requestParams.addBodyParameter("wechat_qrcode", goodsBean.getWechat_qrcode());
                requestParams.addBodyParameter("goods_url_vouchor", goodsBean.getGoods_url_vouchor());
                requestParams.addBodyParameter("goods_status", goodsBean.getGoods_status());
                requestParams.addBodyParameter("goods_comment", goodsBean.getGoods_comment());
            }
        }
        // The caller's callback receives the response directly, with no success-code check.
        XutilsHttp.Post(requestParams, callback);
    }

    /**
     * Edits a reply: only message, attachments, vids, pid and tid are sent, with subject as an
     * empty string, and fid goes only in the query string.
     */
    public void editThreadComment(String fid, String tid, String pid, String content, String attachId, String vids, StringCallback callback) {
        String formHash = SharedPreferencesString.getInstances().getStringToKey("formhash");
        FlyRequestParams requestParams = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=editpost&appcan=appcan&editsubmit=yes&mobile=yes&version=6").setCharsetGBK();
        requestParams.addQueryStringParameter("fid", fid);
        requestParams.addQueryStringParameter("transcode", "yes");
        requestParams.addBodyParameter("message", content);//内容
        requestParams.addBodyParameter("formhash", formHash);//formhash
        requestParams.addBodyParameter("attachnew", attachId);//附件
        requestParams.addBodyParameter("vids", vids);//腾讯视频
        requestParams.addBodyParameter("type", "edit");
        requestParams.addBodyParameter("subject", "");
        requestParams.addBodyParameter("pid", pid);
        requestParams.addBodyParameter("tid", tid);
        XutilsHttp.Post(requestParams, callback);
    }

    /**
     * Saves an edited draft. It differs from editThread in four ways: is_app=1 and save=1 are
     * sent, typeid is always sent even when empty, each attachment id is also sent as aids[], and
     * GBK is set only at the end for non-vote posts.
     */
    public void editDraftThread(PostThreadRequestBean postBean, String fid, String pid, String tid, String subtypeId, String typeId, boolean isNoSubject, StringCallback callback) {
        String formHash = SharedPreferencesString.getInstances().getStringToKey("formhash");
        FlyRequestParams requestParams = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=editpost&appcan=appcan&editsubmit=yes&mobile=yes&version=6");

        requestParams.addQueryStringParameter("fid", fid);
        requestParams.addQueryStringParameter("transcode", "yes");
        requestParams.addBodyParameter("fid", fid);
        if (!TextUtils.isEmpty(postBean.getTitle())) {
            requestParams.addBodyParameter("subject", postBean.getTitle());
        }

        requestParams.addBodyParameter("pid", pid);
        requestParams.addBodyParameter("tid", tid);
        requestParams.addBodyParameter("typeid", typeId);

        requestParams.addBodyParameter("is_app", "1");

        if (!TextUtils.isEmpty(postBean.getHotelId())) {
            if (StringTools.isExist(String.valueOf(postBean.getHotelType()))) {
                requestParams.addBodyParameter("hotel_type", String.valueOf(postBean.getHotelType()));
            }
            if (StringTools.isExist(postBean.getHotelId())) {
                requestParams.addBodyParameter("hotel_id", postBean.getHotelId());
            }
            // Hotel type 2 adds typeid "3" and type 3 adds typeid "1"; unlike editThread, type 1
            // sends no fid here.
            if (postBean.getHotelType() == 2) {
                requestParams.addBodyParameter("typeid", "3");
            } else if (postBean.getHotelType() == 3) {
                requestParams.addBodyParameter("typeid", "1");
            }
        }
        if(StringTools.isExist(subtypeId)){
            requestParams.addBodyParameter("subtypeid", subtypeId);
            requestParams.addQueryStringParameter("subtypeid", subtypeId);
        }
        // The draft's own default fid goes in "fid_draft", separate from the subtypeId argument,
        // which is sent as "subtypeid".
        if(StringTools.isExist(postBean.getDefaultFid())){
            requestParams.addBodyParameter("fid_draft", postBean.getDefaultFid());
        }
        if (!TextUtils.isEmpty(postBean.getGoodsInfo()) && postBean.getPostType() == 5) {
            GoodPricePostBean goodsBean = null;
            try {
                goodsBean = new Gson().fromJson(postBean.getGoodsInfo(), GoodPricePostBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (goodsBean != null) {
                requestParams.addBodyParameter("special", goodsBean.getSpecial());
                requestParams.addBodyParameter("subsubject", goodsBean.getSubsubject());
                requestParams.addBodyParameter("goods_url", goodsBean.getGoods_url());
                requestParams.addBodyParameter("goods_pic1", goodsBean.getGoods_pic1());
                requestParams.addBodyParameter("goods_pic1_first", goodsBean.getGoods_pic1_first());
                requestParams.addBodyParameter("goods_pic2", goodsBean.getGoods_pic2());
                requestParams.addBodyParameter("goods_pic3", goodsBean.getGoods_pic3());
                requestParams.addBodyParameter("goods_pic4", goodsBean.getGoods_pic4());
                requestParams.addBodyParameter("goods_pic5", goodsBean.getGoods_pic5());
                requestParams.addBodyParameter("goods_skuId", goodsBean.getGoods_skuId());
                requestParams.addBodyParameter("goods_platformid", goodsBean.getGoods_platformid());
                requestParams.addBodyParameter("goods_platform", goodsBean.getGoods_platform());
                requestParams.addBodyParameter("goods_url_pc", goodsBean.getGoods_url_pc());
                requestParams.addBodyParameter("goods_url_h5", goodsBean.getGoods_url_h5());
                requestParams.addBodyParameter("wechat_qrcode", goodsBean.getWechat_qrcode());
                requestParams.addBodyParameter("goods_url_vouchor", goodsBean.getGoods_url_vouchor());
                requestParams.addBodyParameter("goods_status", goodsBean.getGoods_status());
                requestParams.addBodyParameter("goods_comment", goodsBean.getGoods_comment());
            }
        }
        requestParams.addBodyParameter("message", postBean.getContent());//内容
        requestParams.addBodyParameter("formhash", formHash);//formhash

        // For attachIds "11_12" the body gets attachnew "11_12" plus aids[]=11 and aids[]=12.
        // Empty or null ids skip the loop, and a trailing "_" yields no empty entry because split
        // drops trailing empty strings.
        String attachIds = postBean.getAttachIds();
        requestParams.addBodyParameter("attachnew", attachIds);//附件
        if (!TextUtils.isEmpty(attachIds)) {
            String[] attachIdArr = attachIds.split("_");
            for (String aid : attachIdArr) {
                requestParams.addBodyParameter("aids[]", aid);
            }
        }
        // vids is sent only when non-empty here, unlike editThread, which always sends it.
        if (!TextUtils.isEmpty(postBean.getVids())) {
            requestParams.addBodyParameter("vids", postBean.getVids());//腾讯视频
        }
        // save=1 together with type=edit is what this method adds over editThread.
        requestParams.addBodyParameter("type", "edit");
        requestParams.addBodyParameter("save", "1");
        requestParams.addBodyParameter("typeapp", postTypeApp(postBean.getPostType()));
        // Same rule as the other posting methods: a missing min video time copies the max.
        String maxVideoTime = postBean.getMaxvideotime();
        String minVideoTime = postBean.getMinvideotime();
        if (StringTools.isExist(maxVideoTime)) {
            if (!StringTools.isExist(minVideoTime)) {
                minVideoTime = maxVideoTime;
            }
            requestParams.addBodyParameter("maxvideotime", maxVideoTime);
            requestParams.addBodyParameter("minvideotime", minVideoTime);
        }

        if (isNoSubject) {
            requestParams.addBodyParameter("is_no_subject", "1");
        } else {
            requestParams.addBodyParameter("is_no_subject", "0");
        }

        if (!TextUtils.isEmpty(postBean.getLocation())) {
            requestParams.addBodyParameter("location", BaiduLocationManager.mLongitude + "," + BaiduLocationManager.mLatitude + "," + postBean.getLocation());
            requestParams.addBodyParameter("mapx", "" + BaiduLocationManager.mLongitude);
            requestParams.addBodyParameter("mapy", "" + BaiduLocationManager.mLatitude);
        }

        if (postBean.getPostType() == 4) { //投票帖
            requestParams.addBodyParameter("special", "1");
            requestParams.addBodyParameter("polls", "yes");
            requestParams.addBodyParameter("tpolloption", "1");
            List<VoteItemBean> itemList = postBean.getPolloption();
            if (itemList != null) {
                for (VoteItemBean item : itemList) {
                    if (!TextUtils.isEmpty(item.getItemId())) {
                        requestParams.addBodyParameter("polloptionid[" + item.getItemId() + "]", item.getItemId());
                        requestParams.addBodyParameter("polloption[" + item.getItemId() + "]", item.getItemString());
                    } else {
                        requestParams.addBodyParameter("polloption[]", item.getItemString());
                    }
                }
            }

            requestParams.addBodyParameter("maxchoices", postBean.getMaxchoices());
            requestParams.addBodyParameter("expiration", postBean.getExpiration());
            if (postBean.isVoteResultDisplay()) {
                requestParams.addBodyParameter("visibilitypoll", "1");
                requestParams.addBodyParameter("overt", "0");
            } else {
                requestParams.addBodyParameter("overt", "0");
            }
        } else {
            // Only non-vote drafts get GBK; a vote draft (post type 4) is sent with the request's
            // default charset.
            requestParams.setCharsetGBK();
        }
        XutilsHttp.Post(requestParams, callback);
    }

    // 邀请用户回答
    public void invitationToAnswer(String fid, String touid, String tid, final CallBack callBack) {
        // Asks a user to answer a thread; fid, touid and tid are sent as query parameters of a
        // GET.
        FlyRequestParams requestParams = new FlyRequestParams("/api/mobile/index.php?type=spacecpaskq&module=getdata&version=6&ac=pm&op=askq");
        requestParams.addQueryStringParameter("fid", fid);
        requestParams.addQueryStringParameter("touid", touid);
        requestParams.addQueryStringParameter("tid", tid);

        XutilsHttp.Get(requestParams, new StringCallback() {
            @Override
            public void flySuccess(String content) {
                // Nothing is parsed when callBack is null. Otherwise the result is
                // "CALLBACK_SUCCESS" only when Variables.success equals "1"; any other value or
                // malformed JSON gives "CALLBACK_FAILURE" through success, and onErr is reserved
                // for network errors.
                if (callBack != null) {
                    boolean isSuccess = false;
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        JSONObject variablesObject = jsonObject.getJSONObject("Variables");
                        isSuccess = TextUtils.equals(variablesObject.getString("success"), "1");
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                    if (isSuccess) {
                        callBack.success("CALLBACK_SUCCESS");
                    } else {
                        callBack.success("CALLBACK_FAILURE");
                    }
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                if (callBack != null) {
                    callBack.onErr();
                }
            }
        });
    }


    /**
     * @param fId 版块id
     * @Title: getPlateInfo
     * @Description: 获取版块Tabs信息
     */
    public void getPlateInfo(String fId, final StringCallback callback) {
        // Fetches a board's tab information for fId; the response goes to the callback unparsed.
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=getdata&type=forum&mod=forumdisplay&op=getdisplaytab&version=6&appcan=appcan");
        params.addQueryStringParameter("fid", fId);
        XutilsHttp.Get(params, callback);
    }

    /**
     * @param fid 版块id
     * @Title: getNewPlateInfo
     * @Description: 获取版块详情
     */

    public void getNewPlateInfo(String fid, final StringCallback callback) {
        // Fetches board details for fid; the response goes to the callback unparsed.
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=basicdata&type=forumdetail&version=5&mobile=yes&mod=forumdisplay");
        params.addQueryStringParameter("fid", fid);
        XutilsHttp.Get(params, callback);
    }

    /**
     * @param fid  版块ID
     * @param sort 筛选类型
     * @param page 页数
     * @Title: getPlateTabDataList
     * @Description: 获取版块Tab数据列表
     */

    public void getPlateTabDataList(String fid, String sort, int page, final StringCallback callback) {
        // sort is sent as "filtertype", while the filter kind and the ordering are fixed in the
        // URL.
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=portal&mod=forumdisplay&action=portal_list&filter=typeid&orderby=lastpost&version=5");
        params.addQueryStringParameter("fid", fid);
        params.addQueryStringParameter("filtertype", sort);
        params.addQueryStringParameter("page", String.valueOf(page));
        XutilsHttp.Get(params, callback);
    }

    /**
     * @param fid
     * @param page
     * @Title: getMustReadData
     * @Description: 获取版块必读帖子
     */
    public void getMustReadData(String fid, int page, final CallBack callBack) {
        // digest=3 selects the same level that doMustReadThread sets with digestlevel "3". The
        // page argument is added as a query parameter alongside the page=1 already in the URL.
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=forumdisplay&filter=digest&digest=3&orderby=lastpost&page=1&version=5");
        params.addQueryStringParameter("fid", fid);
        params.addQueryStringParameter("page", String.valueOf(page));
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String content) {
                if (callBack != null) {
                    // The raw response is passed on; a network error calls the base flyError
                    // first, then onErr.
                    callBack.success(content);
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                if (callBack != null) {
                    callBack.onErr();
                }
            }
        });
    }

    /**
     * @param requestPage 第几页
     * @param countPerPager 每一页的条数
     * @param fetchImage 是否带pushedaid请求
     * @param callback
     */
    public void requestMyPostThread(int requestPage, int countPerPager, boolean fetchImage, StringCallback callback) {
        // Only page 1 without pushedaid goes through loadGetDataUrlTime with the key
        // "key_mypost_data". Later pages and image requests use loadGetDataUrl and never pass that
        // key.
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=users&version=6&type=mythread");
        params.addQueryStringParameter("page", String.valueOf(requestPage));
        params.addQueryStringParameter("perpage", String.valueOf(countPerPager));
        if (fetchImage) {
            params.addQueryStringParameter("pushedaid", String.valueOf(1));
        }
        if (requestPage == 1 && !fetchImage) {
            loadGetDataUrlTime(params, "key_mypost_data", 5, callback);
        } else {
            loadGetDataUrl(params, callback);
        }
    }

    public void requestMyReplyThread(int requestPage, int countPerPager, StringCallback callback) {
        // Only page 1 goes through loadGetDataUrlTime with "key_myreply_data"; other pages use
        // loadGetDataUrl.
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=users&version=6&type=myreply");
        params.addQueryStringParameter("page", String.valueOf(requestPage));
        params.addQueryStringParameter("perpage", String.valueOf(countPerPager));
        if (requestPage == 1) {
            loadGetDataUrlTime(params, "key_myreply_data", 5, callback);
        } else {
            loadGetDataUrl(params, callback);
        }
    }

    public void requestMyDynamicThread(int requestPage, int countPerPager, StringCallback callback) {
        // Adds the current user's uid from UserManager. Only page 1 goes through
        // loadGetDataUrlTime with "key_mydynamic_data"; other pages use loadGetDataUrl.
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=dynamic&version=6&type=mydynamic&do=thread");
        params.addQueryStringParameter("page", String.valueOf(requestPage));
        params.addQueryStringParameter("uid", UserManager.userUid());
        params.addQueryStringParameter("perpage", String.valueOf(countPerPager));
        if (requestPage == 1) {
            loadGetDataUrlTime(params, "key_mydynamic_data", 5, callback);
        } else {
            loadGetDataUrl(params, callback);
        }

    }

    /**
     * 获取楼主的回复
     *
     * @param tid   帖子id
     * @param lzuid 楼主id
     * @param page  页数
     * @param isDesc 是否逆序 true为逆序
     */
    public void getLZList(String tid, String lzuid, int page, boolean isDesc, final CallBack cb) {
        // Sets authorid to lzuid so only that author's floors are requested, in ascending or
        // descending dateline order. The request and its CallBack handling go through the base
        // baseGetCallBack.
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?&module=threadpost&version=5");
        params.addQueryStringParameter("dateline", isDesc ? "desc" : "asc");
        params.addQueryStringParameter("page", String.valueOf(page));
        params.addQueryStringParameter("tid", tid);
        params.addQueryStringParameter("authorid", lzuid);
        baseGetCallBack(params, cb);
    }

    /**
     * 帖子详情-显示所有楼
     *
     * @param tid   帖子tid
     * @param page  页面
     * @param isDesc 是否逆序 true为逆序
     */
    public void threadDetails(String tid, int page, boolean isDesc, StringCallback callback) {
        // The page size is fixed at 10 by ppp in the URL; isDesc picks "desc" or "asc" for
        // dateline.
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=threadpost&version=5&ppp=10");
        params.addQueryStringParameter("tid", tid);
        params.addQueryStringParameter("page", String.valueOf(page));
        params.addQueryStringParameter("dateline", isDesc ? "desc" : "asc");
        XutilsHttp.Get(params, callback);
    }

    /**
     * 获取文章详情
     *
     * @param aid
     */
    public void articleDetails(String aid, StringCallback callback) {
        // Fetches one article by aid; the response goes to the callback unparsed.
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=articledetail&version=6");
        params.addQueryStringParameter("aid", aid);
        XutilsHttp.Get(params, callback);
    }

    /**
     * 新手必看
     */
    public void newUserReadMust(StringCallback callback) {
        // Fetches the list for new users; no parameters beyond the URL.
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=newflyer&version=6&do=list");
        XutilsHttp.Get(params, callback);
    }

    /**
     * 修改帖子主题配图
     *
     * @param tid  帖子id
     * @param aids 配图
     */
    public void changeCover(String tid, String aids, StringCallback callback) {
        // aids is added without encoding, so the caller must pass a value that is already safe in
        // a query string.
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=users&type=coveraids&appcan=appcan&version=6");
        params.addQueryStringParameter("tid", tid);
        params.addQueryStringParameterNoEncoder("aids", aids);
        XutilsHttp.Get(params, callback);
    }


    /**
     * 获取腾讯视频签名
     *
     * @param stringResult
     */
    public void getTXVideoSign(StringResult stringResult) {
        // On success the result is Variables.data. Malformed JSON and network errors both give "",
        // so a caller cannot tell a failure from an empty value, and nothing is reported when
        // stringResult is null.
        FlyRequestParams requestParams = new FlyRequestParams("/api/mobile/index.php?module=basicdata&type=get_tencentsign&version=6");
        XutilsHttp.Get(requestParams, new StringCallback() {
            @Override
            public void flySuccess(String content) {

                String signStr;
                try {
                    JSONObject jsonObj = new JSONObject(content);
                    JSONObject variablesObj = jsonObj.getJSONObject("Variables");
                    signStr = variablesObj.getString("data");
                    if (stringResult != null) {
                        stringResult.onResult(signStr);
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                    if (stringResult != null) {
                        stringResult.onResult("");
                    }
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                if (stringResult != null) {
                    stringResult.onResult("");
                }
            }
        });
    }

    /**
     * 帖子推荐操作
     *
     * @param tid   帖子id
     * @param isRecommend 已推荐 and 未推荐
     */
    public void doRecommendThread(String tid, boolean isRecommend, StringCallback callback) {
        // isRecommend chooses the action sent in "do": "setdiscover" when true, "canceldiscover"
        // when false.
        FlyRequestParams requestParams = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=video&version=6");
        requestParams.addQueryStringParameter("do", isRecommend ? "setdiscover" : "canceldiscover");
        requestParams.addQueryStringParameter("tid", tid);
        XutilsHttp.Get(requestParams, callback);
    }

    /**
     * 必读 取消必读
     *
     * @param tid
     * @param isMustRead
     */
    public void doMustReadThread(String tid, boolean isMustRead, StringCallback callback) {
        // Sets digestlevel "3" to mark a thread as must-read and "0" to remove it. The tid goes in
        // moderate[], and the reason is sent unencoded, with the cancel text starting with a
        // space.
        FlyRequestParams requestParams = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=topicadmin&version=2&action=moderate&operations%5B%5D=digest&modsubmit=yes&appcan=appcan&transcode=yes");
        requestParams.addQueryStringParameter("digestlevel", isMustRead ? "3" : "0");
        requestParams.addQueryStringParameter("moderate[]", tid);
        requestParams.addQueryStringParameterNoEncoder("reason", isMustRead ? "推荐至版块必读" :
                " 取消版块必读");
        // The formhash here comes from UserManager.getFormhash(), as in deletePostByUser.
        requestParams.addQueryStringParameter("formhash", UserManager.getFormhash());
        XutilsHttp.Get(requestParams, callback);
    }
    /**
     * 搜索
     */
    public void searchReport(String keywords, String page, String totalnum, StringCallback callback) {
        // keywords, page and totalnum are passed through as given; page and totalnum are strings
        // here, unlike the int pages elsewhere.
        FlyRequestParams requestParams = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=editors&type=homehot&version=6&do=search_result");
        requestParams.addQueryStringParameter("kw", keywords);
        requestParams.addQueryStringParameter("page", page);
        requestParams.addQueryStringParameter("totalnum", totalnum);
        XutilsHttp.Get(requestParams,callback);
    }

    //获取发帖赞助商
    public void getThreadsTopicAdvert(StringCallback callback) {
        // Fetches the sponsor ad shown on the posting screen; only the fixed URL is sent.
        FlyRequestParams requestParams = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=advis&apptype=ixvovia&version=5&advtype=apphuati");
        XutilsHttp.Get(requestParams, callback);
    }


    /**
     * Returns the post type's own number as a string for 1, 2, 4, 5, 12 to 14 and 30 to 35; any
     * other value, including 3 or a negative number, falls back to "2". For example, 4 gives "4",
     * 3 gives "2" and 99 gives "2".
     */
    public static String postTypeApp(int postType) {
        String typeapp = "2";
        switch (postType) {
            case 1:
                typeapp = "1";
                break;
            case 2:
                typeapp = "2";
                break;
            case 4:
                typeapp = "4";
                break;
            case 5:
                typeapp = "5";
                break;
            case 12:
                typeapp = "12";
                break;
            case 13:
                typeapp = "13";
                break;
            case 14:
                typeapp = "14";
                break;
            case 30:
                typeapp = "30";
                break;
            case 31:
                typeapp = "31";
                break;
            case 32:
                typeapp = "32";
                break;
            case 33:
                typeapp = "33";
                break;
            case 34:
                typeapp = "34";
                break;
            case 35:
                typeapp = "35";
                break;
        }
        return typeapp;
    }
}
