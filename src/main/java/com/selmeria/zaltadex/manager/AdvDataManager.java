/*
 * Fetches several kinds of advertisement lists from the forum's mobile plugin endpoint, merges
 * them into locally stored JSON records, and later picks which stored ad to show. The load methods
 * send GET requests, and their callbacks pass the response body to upData, which routes it by
 * storage key to a merge method. Each merge copies the locally kept counters (shows today, clicks,
 * last-show time, lifetime total) from the old record onto the freshly fetched items before
 * saving. Picker methods reload a record, filter items through isTodayDisplay, choose one by
 * random, ordered or round-robin selection, bump its counters with countAdv, report it with
 * exposureAdv and write the record back. Video ads are downloaded into a cache directory, and the
 * file name is the last path segment of the URL.
 */
package com.selmeria.zaltadex.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.callback.Callback;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.dao.FlyLocalData;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.ThreadAdvVideoBean;
import com.selmeria.zaltadex.model.entity.AdvertBaseDataBean;
import com.selmeria.zaltadex.model.entity.AdvertBean;
import com.selmeria.zaltadex.model.entity.AdvertStartPageBean;
import com.selmeria.zaltadex.model.entity.AdvertThreadsBean;
import com.selmeria.zaltadex.model.entity.AdvertThreadsDetailBean;
import com.selmeria.zaltadex.model.entity.DspFidsBean;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.model.entity.ThreadVideoInfo;
import com.selmeria.zaltadex.model.entity.ThreadsCurrentType;
import com.selmeria.zaltadex.utils.FlyLogCat;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.glide.GlideApp;
import com.selmeria.zaltadex.utils.tools.DateUtil;
import com.selmeria.zaltadex.utils.tools.GsonTools;
import com.selmeria.zaltadex.utils.tools.HttpTools;
import com.tencent.qcloud.ugckit.module.upload.impl.TVCUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Singleton whose banner loaders call loadGetDataUrl, loadGetDataUrlTime and the upLoad helpers,
 * which are not declared in this class and so come from LocalDataManager; loadData overrides the
 * base hook and starts every ad request this class knows about.
 */
public class AdvDataManager extends LocalDataManager {

    /**
     * Full class name, used as the log tag for the merge errors reported in upData.
     */
    private final static String TAG = AdvDataManager.class.getName();
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private volatile static AdvDataManager instance;
    /**
     * Screen ratio set through setScale and read by getStartAdvVideoUrl; it stays 0 until set, and
     * with 0 every start-page item falls through to its plain videourl.
     */
    private float scale;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static AdvDataManager getInstance() {
        if (instance == null) {
            synchronized (AdvDataManager.class) {
                if (instance == null) {
                    instance = new AdvDataManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadData() {
        // Each request saves its own result under its own key in its own callback, so none of
        // these calls depends on another's record being present.
        loadDspFids();
        loadStartPageAdv();
        loadThreadsDetailAdv();
        loadThreadsListAdv();
        loadHomeBanner();
        loadHomeListAdv();
        // Passing null selects the no-callback branch of the hotel and card banner loaders.
        loadHotelBanner(null);
        loadCardBanner(null);
        //帖子详情浮动广告
        loadThreadDetailFloatAdv();
        //底部导航栏广告
        loadFooterTabAdv();
    }

    private void loadHomeBanner() {
        FlyRequestParams homeBannerParams = new FlyRequestParams
                ("/source/plugin/mobile/mobile.php?module=advis&apptype=ixvovia" +
                        "&advtype=banner&version=5");
        // The banner goes straight to the inherited helper under key_home_banner_data; upData is
        // private to this class, so no per-item counter merge happens on this path.
        loadGetDataUrl(homeBannerParams, "key_home_banner_data");
    }

    public void loadHomeBanner(StringCallback callback) {
        FlyRequestParams homeBannerParams = new FlyRequestParams
                ("/source/plugin/mobile/mobile.php?module=advis&apptype=ixvovia" +
                        "&advtype=banner&version=5");
        // Same endpoint and key as the private overload, but the value 60 and the caller's
        // callback are handed to upLoadGetDataUrlTime.
        upLoadGetDataUrlTime(homeBannerParams, "key_home_banner_data", 60,
                callback);
    }

    /**
     * The response is parsed as AdvertStartPageBean here, but the home list merge method reparses
     * the stored body as AdvertThreadsBean.
     */
    private void loadHomeListAdv() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php" +
                "?module=advis&apptype=ixvovia&advtype=appthreadlist&ishome=1&version=5");
        XutilsHttp.Get(params, new Callback<AdvertStartPageBean>() {
            @Override
            public AdvertStartPageBean parseNetworkResponse(String response) {
                AdvertStartPageBean bean = null;
                try {
                    // A parse failure returns null; flySuccess then throws on
                    // response.getVariables(), its own catch absorbs that, and nothing is stored.
                    bean = JSON.parseObject(response, AdvertStartPageBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bean;
            }

            @Override
            public void flySuccess(AdvertStartPageBean response) {
                String body = JSON.toJSONString(response);
                try {
                    // Code 30001 sends an empty body, and upDataAdvertHomeBean returns at once on
                    // an empty body, so the stored list is left as it was.
                    if (TextUtils.equals(response.getVariables().getCode(), "30001")) {
                        upData("key_flyer_home_adv_list", "");
                    } else {
                        upData("key_flyer_home_adv_list", body);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both branches use the same endpoint, key_hotel_banner_data and the value 60; only the branch
     * with a callback hands it to upLoadGetDataUrlTimeNoCallBack.
     */
    public void loadHotelBanner(StringCallback callback) {
        if (callback == null) {
            FlyRequestParams hotelBannerParams = new FlyRequestParams
                    ("/source/plugin/mobile/mobile.php?module=advis&version=5&apptype=ixvovia" +
                            "&advtype=appforumbanner");
            loadGetDataUrlTime(hotelBannerParams, "key_hotel_banner_data", 60);
        } else {
            FlyRequestParams hotelBannerParams = new FlyRequestParams
                    ("/source/plugin/mobile/mobile.php?module=advis&version=5&apptype=ixvovia" +
                            "&advtype=appforumbanner");
            upLoadGetDataUrlTimeNoCallBack(hotelBannerParams,
                    "key_hotel_banner_data", 60, callback);
        }
    }

    /**
     * Mirrors loadHotelBanner for the card banner, stored under key_card_banner_data.
     */
    public void loadCardBanner(StringCallback callback) {
        if (callback == null) {
            FlyRequestParams cardBannerParams = new FlyRequestParams
                    ("/source/plugin/mobile/mobile.php?module=advis&version=5&apptype=ixvovia" +
                            "&advtype=appcardbanner");
            loadGetDataUrlTime(cardBannerParams, "key_card_banner_data", 60);
        } else {
            FlyRequestParams cardBannerParams = new FlyRequestParams
                    ("/source/plugin/mobile/mobile.php?module=advis&version=5&apptype=ixvovia" +
                            "&advtype=appcardbanner");
            upLoadGetDataUrlTimeNoCallBack(cardBannerParams,
                    "key_card_banner_data", 60, callback);
        }
    }


    /**
     * Fetches the forum ids that isDSPDisplay checks against.
     */
    private void loadDspFids() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php" +
                "?module=basicdata&type=dspforums&version=5");
        XutilsHttp.Get(params, new Callback<DspFidsBean>() {
            @Override
            public DspFidsBean parseNetworkResponse(String response) {
                // An empty body gives null, and flySuccess ignores null, so a failed fetch keeps
                // the previously stored list.
                if (TextUtils.isEmpty(response)) {
                    return null;
                }
                DspFidsBean bean = null;
                try {
                    bean = JSONObject.parseObject(response, DspFidsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bean;
            }

            @Override
            public void flySuccess(final DspFidsBean dspFidsBean) {
                if (dspFidsBean == null) {
                    return;
                }
                String body = JSON.toJSONString(dspFidsBean);
                // The key_dsp_fids branch of upData stores the body without any merge, because
                // this record has no per-item counters.
                upData("key_dsp_fids", body);
            }
        });
    }

    /**
     * Besides merging the list into storage, this preloads each item's media through cacheVideo so
     * the start page does not wait on the network when it is shown.
     */
    private void loadStartPageAdv() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?" +
                "module=advis&apptype=ixvovia&advtype=startpage&version=5");
        XutilsHttp.Get(params, new Callback<AdvertStartPageBean>() {
            @Override
            public AdvertStartPageBean parseNetworkResponse(String response) {
                AdvertStartPageBean bean = null;
                try {
                    bean = JSON.parseObject(response, AdvertStartPageBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bean;
            }

            @Override
            public void flySuccess(AdvertStartPageBean response) {
                String body = JSON.toJSONString(response);
                try {
                    // A missing variables block throws here and is caught below; with code 30001
                    // the empty body is ignored by the merge and no media is cached.
                    if (TextUtils.equals(response.getVariables().getCode(), "30001")) {
                        upData("key_adv_start_page", "");
                    } else {
                        upData("key_adv_start_page", body);
                        // Caching runs on the response as fetched, not on the merged record, so it
                        // covers every item the server sent.
                        cacheVideo(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Hands the raw response to the caller's callback; nothing is stored, merged or cached on this
     * path.
     */
    public void loadStartPageAdv(final StringCallback callback) {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?" +
                "module=advis&apptype=ixvovia&advtype=startpage&version=5");
        XutilsHttp.Get(params, callback);
    }

    /**
     * Downloads start-page videos and preloads images for every item, returning early when no
     * network is available.
     */
    private void cacheVideo(AdvertStartPageBean response) {
        if (!HttpTools.isNetworkAvailable(FlyerApplication.getInstances())) {
            return;
        }
        // only cache on network type 1
        if (TVCUtils.getNetWorkType(FlyerApplication.getInstances()) != 1) {
            return;
        }
        try {
            List<AdvertStartPageBean.VariablesBean.DataBeanX.DataBean> data = response
                    .getVariables().getData().getData();
            // Any null level in the response chain throws and is caught below, which skips the
            // rest of the items.
            for (AdvertStartPageBean.VariablesBean.DataBeanX.DataBean item : data) {
                String style = item.getStyle();
                String advVideoUrl = getStartAdvVideoUrl(item);
                // Video items, and emvideo items whose chosen URL is non-empty, are downloaded;
                // every other style has its five image URLs preloaded into Glide's cache.
                if (TextUtils.equals(style, "video")||(TextUtils.equals(style, "emvideo")&&!TextUtils.isEmpty(advVideoUrl)))  {
                    // The scheme is rewritten to http before naming the file, matching
                    // checkVideoIsCache so a later lookup builds the same path. For a URL ending
                    // in /v/a.mp4, the substring from the last slash is /a.mp4, leading slash
                    // included, and it is appended to the cache directory path.
                    String videourl = advVideoUrl.replace("https://", "http://");
                    int index = videourl.lastIndexOf("/");
                    // index > 0 skips URLs with no slash at all or with the only slash at position
                    // 0.
                    if (index > 0) {
                        String fileName = videourl.substring(index);
                        String path = CacheFileManager.getCacheVideoPath() + fileName;
                        File file = new File(path);
                        // An existing file is not downloaded again; files are keyed only by their
                        // last path segment, so two URLs with the same file name share one cache
                        // entry.
                        if (!file.exists()) {
                            XutilsHttp.downloadFile(videourl, path);
                        }
                    }
                } else {
                    GlideApp.with(FlyerApplication.getInstances()).load(item.getImageurl())
                            .preload();
                    GlideApp.with(FlyerApplication.getInstances()).load(item.getImage2url())
                            .preload();
                    GlideApp.with(FlyerApplication.getInstances()).load(item.getImage3url())
                            .preload();
                    GlideApp.with(FlyerApplication.getInstances()).load(item.getImage4url())
                            .preload();
                    GlideApp.with(FlyerApplication.getInstances()).load(item.getImage5url())
                            .preload();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * cacheVideo reads this value when a start-page fetch arrives, so it has to be set before
     * loadData for the matching video variant to be cached.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Walks the scale bands from widest to narrowest, taking the first band whose URL is non-empty
     * and otherwise falling through to the next. Example: scale 2.1 fails the 2.22 and 2.16 tests,
     * so video2url is used if set; if it is empty, the 1.7 test picks videourl. A null bean gives
     * the empty string.
     */
    private String getStartAdvVideoUrl(AdvertStartPageBean.VariablesBean.DataBeanX.DataBean bean) {
        String url = "";
        if (bean != null) {
            if (scale > 2.22 && !TextUtils.isEmpty(bean.getVideo5url())) {
                url = bean.getVideo5url();
            } else if (scale > 2.16 && !TextUtils.isEmpty(bean.getVideo4url())) {
                url = bean.getVideo4url();
            } else if (scale >= 2f && !TextUtils.isEmpty(bean.getVideo2url())) {
                url = bean.getVideo2url();
            } else if (scale > 1.7 && !TextUtils.isEmpty(bean.getVideourl())) {
                url = bean.getVideourl();
            } else if (scale > 1.3 && !TextUtils.isEmpty(bean.getVideo3url())) {
                url = bean.getVideo3url();
            } else {
                url = bean.getVideourl();
            }
        }
        return url;
    }

    /**
     * Stores the thread-detail ad list under key_adv_local_detail, whose merge also starts
     * downloads for video items not yet cached.
     */
    private void loadThreadsDetailAdv() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=" +
                "advis&apptype=ixvovia&advtype=threadapp&version=5");
        XutilsHttp.Get(params, new Callback<AdvertThreadsDetailBean>() {
            @Override
            public AdvertThreadsDetailBean parseNetworkResponse(String response) {
                AdvertThreadsDetailBean bean = null;
                try {
                    bean = JSON.parseObject(response, AdvertThreadsDetailBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bean;
            }

            @Override
            public void flySuccess(AdvertThreadsDetailBean response) {
                String body = JSON.toJSONString(response);
                upData("key_adv_local_detail", body);
            }
        });
    }

    /**
     * Stores the thread-list ads under key_adv_local, the record read by
     * convertFromAdvertTheradsBean and updated by upDataAdvertTheradsClick.
     */
    private void loadThreadsListAdv() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=" +
                "advis&apptype=ixvovia&advtype=threads&version=5");
        XutilsHttp.Get(params, new Callback<AdvertThreadsBean>() {
            @Override
            public AdvertThreadsBean parseNetworkResponse(String response) {
                AdvertThreadsBean bean = null;
                try {
                    bean = JSON.parseObject(response, AdvertThreadsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bean;
            }

            @Override
            public void flySuccess(AdvertThreadsBean response) {
                String body = JSON.toJSONString(response);
                upData("key_adv_local", body);
            }
        });
    }


    /**
     * Passes the raw response straight to the caller; nothing is stored.
     */
    public void loadThreadsSendAdv(final StringCallback callback) {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php" +
                "?module=advis&apptype=ixvovia&version=5&advtype=apppostbanner");
        XutilsHttp.Get(params, callback);
    }

    /**
     * Adds a click to each stored start-page item whose id matches and saves the record;
     * isTodayDisplay multiplies the click count by clickedviews to raise that item's daily limit.
     * A missing record, empty data or a parse failure leaves storage untouched.
     */
    public void upDataAdvertStartPageClick(String id) {
        FlyLocalData data = FlyDaoManager.load("key_adv_start_page");
        if (data == null || TextUtils.isEmpty(data.getData())) {
            return;
        }
        try {
            AdvertStartPageBean bean = JSON.parseObject(data.getData(),
                    AdvertStartPageBean.class);
            List<AdvertStartPageBean.VariablesBean.DataBeanX.DataBean> list = bean
                    .getVariables().getData().getData();
            for (AdvertStartPageBean.VariablesBean.DataBeanX.DataBean item : list) {
                if (item == null) {
                    continue;
                }
                // Each matching item is updated, so duplicate ids each receive a click.
                if (!TextUtils.equals(id, item.getId())) {
                    continue;
                }
                item.addClick();

            }
            // The whole list is reserialized, so the other items' counters are written back
            // unchanged.
            data.setData(JSON.toJSONString(bean));
            FlyDaoManager.updata(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same click bookkeeping as the start-page version, on the thread-list record key_adv_local.
     */
    public void upDataAdvertTheradsClick(String id) {
        FlyLocalData data = FlyDaoManager.load("key_adv_local");
        if (data == null || TextUtils.isEmpty(data.getData())) {
            return;
        }
        try {
            AdvertThreadsBean bean = JSON.parseObject(data.getData(),
                    AdvertThreadsBean.class);
            List<AdvertThreadsBean.VariablesBean.DataBeanX.DataBean> list = bean
                    .getVariables().getData().getData();
            for (AdvertThreadsBean.VariablesBean.DataBeanX.DataBean item : list) {
                if (item == null) {
                    continue;
                }
                if (!TextUtils.equals(id, item.getId())) {
                    continue;
                }
                item.addClick();

            }
            data.setData(JSON.toJSONString(bean));
            FlyDaoManager.updata(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the body directly; an empty body is ignored so the previous list stays.
     */
    private void upDataDspFids(String body) {
        if (TextUtils.isEmpty(body)) {
            return;
        }
        FlyDaoManager.addData("key_dsp_fids", body);
    }


    /**
     * Replaces the stored start-page list with the server's list while keeping the local state.
     * Items whose id appears in both lists get their counters copied over by upDataListBean, and
     * the stored rotation index is carried onto the new data. Items only on the server keep
     * whatever counters it sent, and items no longer sent by the server are dropped.
     */
    private void upDataAdvertStartPageBean(String body) {
        if (TextUtils.isEmpty(body)) {
            return;
        }
        FlyLocalData data = FlyDaoManager.load("key_adv_start_page");
        if (data == null) {
            // On the first save there is nothing to merge, so the body is stored as received.
            FlyDaoManager.addData("key_adv_start_page", body);
        } else {
            List<AdvertStartPageBean.VariablesBean.DataBeanX.DataBean> local = JSON
                    .parseObject(data.getData(), AdvertStartPageBean.class).getVariables()
                    .getData().getData();
            AdvertStartPageBean serverBean = JSON.parseObject(body,
                    AdvertStartPageBean.class);
            List<AdvertStartPageBean.VariablesBean.DataBeanX.DataBean> list = serverBean
                    .getVariables().getData().getData();
            // The stored record is parsed again only to read its index; without this the index
            // would come from the server body.
            serverBean.getVariables().getData().setIndex(JSON.parseObject(data.getData(),
                    AdvertStartPageBean.class).getVariables().getData().getIndex());
            for (AdvertStartPageBean.VariablesBean.DataBeanX.DataBean item : list) {
                if (item == null) {
                    continue;
                }
                for (AdvertStartPageBean.VariablesBean.DataBeanX.DataBean localItem : local) {
                    if (localItem == null) {
                        continue;
                    }
                    if (!TextUtils.equals(item.getId(), localItem.getId())) {
                        continue;
                    }
                    // The values are written into the server item because that is the object
                    // serialized below; the local item only supplies them.
                    upDataListBean(localItem, item);

                }
            }
            data.setData(JSON.toJSONString(serverBean));
            FlyDaoManager.updata(data);
        }
    }

    /**
     * Merges the thread-list record the same way as the start-page one, but without carrying an
     * index.
     */
    private void upDataAdvertTheradsBean(String body) {
        if (TextUtils.isEmpty(body)) {
            return;
        }
        FlyLocalData data = FlyDaoManager.load("key_adv_local");
        if (data == null) {
            FlyDaoManager.addData("key_adv_local", body);
        } else {
            List<AdvertThreadsBean.VariablesBean.DataBeanX.DataBean> local = JSON.parseObject
                    (data.getData(), AdvertThreadsBean.class).getVariables().getData().getData();
            AdvertThreadsBean serverBean = JSON.parseObject(body,
                    AdvertThreadsBean.class);
            List<AdvertThreadsBean.VariablesBean.DataBeanX.DataBean> list = serverBean
                    .getVariables().getData().getData();
            for (AdvertThreadsBean.VariablesBean.DataBeanX.DataBean item : list) {
                if (item == null) {
                    continue;
                }
                for (AdvertThreadsBean.VariablesBean.DataBeanX.DataBean localItem : local) {
                    if (localItem == null) {
                        continue;
                    }
                    if (!TextUtils.equals(item.getId(), localItem.getId())) {
                        continue;
                    }
                    upDataListBean(localItem, item);

                }
            }
            data.setData(JSON.toJSONString(serverBean));
            FlyDaoManager.updata(data);
        }
    }


    /**
     * Merges the home list record; the body is parsed here as AdvertThreadsBean.
     */
    private void upDataAdvertHomeBean(String body) {
        if (TextUtils.isEmpty(body)) {
            return;
        }
        FlyLocalData data = FlyDaoManager.load("key_flyer_home_adv_list");
        if (data == null) {
            FlyDaoManager.addData("key_flyer_home_adv_list", body);
        } else {
            List<AdvertThreadsBean.VariablesBean.DataBeanX.DataBean> local = JSON.parseObject
                    (data.getData(), AdvertThreadsBean.class).getVariables().getData().getData();
            AdvertThreadsBean serverBean = JSON.parseObject(body,
                    AdvertThreadsBean.class);
            List<AdvertThreadsBean.VariablesBean.DataBeanX.DataBean> list = serverBean
                    .getVariables().getData().getData();
            for (AdvertThreadsBean.VariablesBean.DataBeanX.DataBean item : list) {
                if (item == null) {
                    continue;
                }
                for (AdvertThreadsBean.VariablesBean.DataBeanX.DataBean localItem : local) {
                    if (localItem == null) {
                        continue;
                    }
                    if (!TextUtils.equals(item.getId(), localItem.getId())) {
                        continue;
                    }
                    upDataListBean(localItem, item);

                }

            }
            data.setData(JSON.toJSONString(serverBean));
            FlyDaoManager.updata(data);
        }
    }

    /**
     * Merges the thread-detail record and, for each video item not yet cached, starts a download
     * through cacheVideo(String), which itself returns early without a suitable network.
     */
    private void upDataAdvertThreadsDetailBean(String body) {
        if (TextUtils.isEmpty(body)) {
            return;
        }
        FlyLocalData data = FlyDaoManager.load("key_adv_local_detail");
        if (data == null) {
            FlyDaoManager.addData("key_adv_local_detail", body);
        } else {
            List<AdvertThreadsDetailBean.VariablesBean.DataBeanX.DataBean> local = JSON
                    .parseObject(data.getData(), AdvertThreadsDetailBean.class).getVariables()
                    .getData().getData();
            AdvertThreadsDetailBean serverBean = JSON.parseObject(body, AdvertThreadsDetailBean.class);
            List<AdvertThreadsDetailBean.VariablesBean.DataBeanX.DataBean> list = serverBean
                    .getVariables().getData().getData();
            for (AdvertThreadsDetailBean.VariablesBean.DataBeanX.DataBean item : list) {
                if (item == null) {
                    continue;
                }

                if (TextUtils.equals(item.getStyle(), "video") && !TextUtils
                        .isEmpty(item.getVideourl())) {
                    String localUrl = checkVideoIsCache(item.getVideourl());
                    if (TextUtils.isEmpty(localUrl)) {
                        cacheVideo(item.getVideourl());
                    }
                }
                for (AdvertThreadsDetailBean.VariablesBean.DataBeanX.DataBean localItem : local) {
                    if (localItem == null) {
                        continue;
                    }
                    if (!TextUtils.equals(item.getId(), localItem.getId())) {
                        continue;
                    }
                    upDataListBean(localItem, item);

                }
            }
            data.setData(JSON.toJSONString(serverBean));
            FlyDaoManager.updata(data);
        }
    }

    /**
     * Picks one thread-detail ad that may be shown today. It takes a random item whose
     * params.lbsonoff is "1", or, if there is none, a random item from the rest. The chosen item's
     * counters are bumped and the whole parsed list is saved back. Returns null when there is no
     * record, nothing qualifies, or parsing throws.
     */
    public AdvertThreadsDetailBean.VariablesBean.DataBeanX.DataBean getDataAdvertThreadsDetailBean() {
        AdvertThreadsDetailBean.VariablesBean.DataBeanX.DataBean outBean = null;
        FlyLocalData data = FlyDaoManager.load("key_adv_local_detail");
        if (data == null || TextUtils.isEmpty(data.getData())) {
            return outBean;
        }
        try {
            AdvertThreadsDetailBean bean = JSON.parseObject(data.getData(), AdvertThreadsDetailBean.class);
            List<AdvertThreadsDetailBean.VariablesBean.DataBeanX.DataBean> list = bean
                    .getVariables().getData().getData();
            List<AdvertThreadsDetailBean.VariablesBean.DataBeanX.DataBean> lbs_open = new ArrayList<>();
            List<AdvertThreadsDetailBean.VariablesBean.DataBeanX.DataBean> lbs_close = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                AdvertThreadsDetailBean.VariablesBean.DataBeanX.DataBean localItem = list
                        .get(i);
                if (localItem == null) {
                    continue;
                }
                AdvertThreadsDetailBean.VariablesBean.DataBeanX.DataBean.ParamsBean params = localItem.getParams();
                // Items with no params fall into the lbs_close group.
                if (params != null && TextUtils.equals("1", params.getLbsonoff())) {
                    // isTodayDisplay can zero an item's daily counts when its last show was on an
                    // earlier day; every non-null item passes through it here, and those resets
                    // are saved with the record.
                    if (isTodayDisplay(localItem)) {
                        lbs_open.add(localItem);
                    }
                } else {
                    if (isTodayDisplay(localItem)) {
                        lbs_close.add(localItem);
                    }
                }
            }
            if (!lbs_open.isEmpty()) {
                Random random = new Random();
                // nextInt(n) returns a value from 0 to n-1 with equal chance.
                int index = random.nextInt(lbs_open.size());
                if (index < lbs_open.size()) {
                    outBean = lbs_open.get(index);
                }
            }
            if (outBean == null && !lbs_close.isEmpty()) {
                Random random = new Random();
                int index = random.nextInt(lbs_close.size());
                if (index < lbs_close.size()) {
                    outBean = lbs_close.get(index);
                }
            }
            if (outBean != null) {
                countAdv(outBean);
                exposureAdv(outBean);
                // The full list is written, not just the chosen item, so daily resets made on
                // other items are kept too.
                FlyDaoManager.addData("key_adv_local_detail", JSON.toJSONString(bean));
            }
        } catch (Exception e) {
            return null;
        }

        return outBean;
    }

    /**
     * Copies the four locally kept values from the stored item onto the server item: clicks,
     * today's show count, last-show time and lifetime total. It does nothing when either side is
     * null.
     */
    private void upDataListBean(AdvertBaseDataBean local, AdvertBaseDataBean server) {
        if (local == null || server == null) {
            return;
        }
        server.setClickCount(local.getClickCount());
        server.setCount(local.getCount());
        server.setTime(local.getTime());
        server.setSum(local.getSum());
    }

    /**
     * Picks the start-page ad from storage. Items with lbsonoff "1" win by random pick; otherwise
     * the rest rotate by display order, and the ids already shown are kept as a JSON list in
     * shared preferences under start_adv_disOrder. The choice is counted, reported and saved back
     * into the stored record.
     */
    public AdvertStartPageBean.VariablesBean.DataBeanX.DataBean getStartPageAdv() {
        AdvertStartPageBean.VariablesBean.DataBeanX.DataBean outBean = null;
        FlyLocalData data = FlyDaoManager.load("key_adv_start_page");
        if (data == null || TextUtils.isEmpty(data.getData())) {
            return outBean;
        }
        try {
            AdvertStartPageBean bean = JSON.parseObject(data.getData(), AdvertStartPageBean.class);
            List<AdvertStartPageBean.VariablesBean.DataBeanX.DataBean> list = bean
                    .getVariables().getData().getData();
            List<AdvertStartPageBean.VariablesBean.DataBeanX.DataBean> lbs_open = new ArrayList<>();
            List<AdvertStartPageBean.VariablesBean.DataBeanX.DataBean> lbs_close = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                AdvertStartPageBean.VariablesBean.DataBeanX.DataBean localItem = list
                        .get(i);
                if (localItem == null) {
                    continue;
                }
                AdvertStartPageBean.VariablesBean.DataBeanX.DataBean.ParamsBean params = localItem.getParams();
                if (params != null && TextUtils.equals("1", params.getLbsonoff())) {
                    if (isTodayDisplay(localItem)) {
                        lbs_open.add(localItem);
                    }
                } else {
                    if (isTodayDisplay(localItem)) {
                        lbs_close.add(localItem);
                    }
                }
            }
            if (!lbs_open.isEmpty()) {
                Random random = new Random();
                int index = random.nextInt(lbs_open.size());
                if (index < lbs_open.size()) {
                    outBean = lbs_open.get(index);
                }
            }
            //解决有序广告投放
            if (outBean == null && !lbs_close.isEmpty()) {
                // The shown-id list lives in preferences, so the rotation survives restarts; a
                // value that fails to parse is printed and treated as empty.
                String s = SharedPreferencesString.getInstances().getStringToKey("start_adv_disOrder");
                List<String> start_adv_disOrder = null;
                if (!TextUtils.isEmpty(s)) {
                    try {
                        start_adv_disOrder = GsonTools.parseListFromJson(s, String.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (start_adv_disOrder == null) {
                    start_adv_disOrder = new ArrayList<>();
                }
                // Drops items already shown in this round. Example: items A, B and C with A and B
                // in the list leave only C.
                List<AdvertStartPageBean.VariablesBean.DataBeanX.DataBean> new_lbs_close = new ArrayList<>();
                for (int i = 0; i < lbs_close.size(); i++) {
                    if (!start_adv_disOrder.contains(lbs_close.get(i).getId())) {
                        new_lbs_close.add(lbs_close.get(i));
                    }
                }
                //清空之前的 参与排序广告 从新排序
                if (new_lbs_close.isEmpty()) {
                    // Once every candidate has been shown, the round restarts: the list is cleared
                    // in memory and in preferences, and all candidates come back.
                    start_adv_disOrder.clear();
                    SharedPreferencesString.getInstances().savaToString("start_adv_disOrder", "");
                    SharedPreferencesString.getInstances().commit();
                    new_lbs_close.addAll(lbs_close);
                }
                // Sorts by displayorder in descending order, compared as strings: values 3, 10 and
                // 2 sort as 3, 2, 10. A null displayorder throws, and the outer catch turns that
                // into a null result.
                Collections.sort(new_lbs_close, (o1, o2) -> o2.getDisplayorder().compareTo(o1.getDisplayorder()));

                outBean = new_lbs_close.get(0);
                // If the highest-sorted entry is empty or "0", a random unshown entry is taken
                // instead of the top one.
                if (outBean.getDisplayorder().isEmpty() || "0".equals(outBean.getDisplayorder())) {//随机
                    Random random = new Random();
                    int index = random.nextInt(new_lbs_close.size());
                    if (index < new_lbs_close.size()) {
                        outBean = new_lbs_close.get(index);
                    }

                }


                if (outBean != null) {
                    // The chosen id joins the shown list, so later calls skip it until the round
                    // restarts.
                    start_adv_disOrder.add(outBean.getId());
                    String disOrderJson = GsonTools.parserListToJson(start_adv_disOrder);
                    SharedPreferencesString.getInstances().savaToString("start_adv_disOrder", disOrderJson);
                    SharedPreferencesString.getInstances().commit();
                }
            }
            if (outBean != null) {
                countAdv(outBean);
                exposureAdv(outBean);
                // Writes back through the loaded record, saving the counters and any daily resets.
                data.setData(JSON.toJSONString(bean));
                FlyDaoManager.updata(data);
            }
        } catch (Exception e) {
            return null;
        }

        return outBean;
    }

    /**
     * Runs the same selection as the no-argument overload on a bean supplied by the caller and
     * shares the start_adv_disOrder rotation state with it. The bean is then stored under
     * key_adv_start_page with addData, without the id-by-id counter merge that follows a fetch.
     */
    public AdvertStartPageBean.VariablesBean.DataBeanX.DataBean getStartPageAdv
            (AdvertStartPageBean bean) {
        AdvertStartPageBean.VariablesBean.DataBeanX.DataBean outBean = null;
        // A null bean returns null without touching preferences or storage.
        if (bean == null) {
            return outBean;
        }
        try {
            List<AdvertStartPageBean.VariablesBean.DataBeanX.DataBean> list = bean
                    .getVariables().getData().getData();
            List<AdvertStartPageBean.VariablesBean.DataBeanX.DataBean> lbs_open = new ArrayList<>();
            List<AdvertStartPageBean.VariablesBean.DataBeanX.DataBean> lbs_close = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                AdvertStartPageBean.VariablesBean.DataBeanX.DataBean localItem = list
                        .get(i);
                if (localItem == null) {
                    continue;
                }
                AdvertStartPageBean.VariablesBean.DataBeanX.DataBean.ParamsBean params = localItem.getParams();
                if (params != null && TextUtils.equals("1", params.getLbsonoff())) {
                    if (isTodayDisplay(localItem)) {
                        lbs_open.add(localItem);
                    }
                } else {
                    if (isTodayDisplay(localItem)) {
                        lbs_close.add(localItem);
                    }
                }
            }
            if (!lbs_open.isEmpty()) {
                Random random = new Random();
                int index = random.nextInt(lbs_open.size());
                if (index < lbs_open.size()) {
                    outBean = lbs_open.get(index);
                }
            }
            //解决有序广告投放
            if (outBean == null && !lbs_close.isEmpty()) {
                String s = SharedPreferencesString.getInstances().getStringToKey("start_adv_disOrder");
                List<String> start_adv_disOrder = null;
                if (!TextUtils.isEmpty(s)) {
                    try {
                        start_adv_disOrder = GsonTools.parseListFromJson(s, String.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (start_adv_disOrder == null) {
                    start_adv_disOrder = new ArrayList<>();
                }
                List<AdvertStartPageBean.VariablesBean.DataBeanX.DataBean> new_lbs_close = new ArrayList<>();
                for (int i = 0; i < lbs_close.size(); i++) {
                    if (!start_adv_disOrder.contains(lbs_close.get(i).getId())) {
                        new_lbs_close.add(lbs_close.get(i));
                    }
                }
                //清空之前的 参与排序广告 从新排序
                if (new_lbs_close.isEmpty()) {
                    start_adv_disOrder.clear();
                    SharedPreferencesString.getInstances().savaToString("start_adv_disOrder", "");
                    SharedPreferencesString.getInstances().commit();
                    new_lbs_close.addAll(lbs_close);
                }
                Collections.sort(new_lbs_close, (o1, o2) -> o2.getDisplayorder().compareTo(o1.getDisplayorder()));

                outBean = new_lbs_close.get(0);
                if (outBean.getDisplayorder().isEmpty() || "0".equals(outBean.getDisplayorder())) {//随机
                    Random random = new Random();
                    int index = random.nextInt(new_lbs_close.size());
                    if (index < new_lbs_close.size()) {
                        outBean = new_lbs_close.get(index);
                    }

                }


                if (outBean != null) {
                    start_adv_disOrder.add(outBean.getId());
                    String disOrderJson = GsonTools.parserListToJson(start_adv_disOrder);
                    SharedPreferencesString.getInstances().savaToString("start_adv_disOrder", disOrderJson);
                    SharedPreferencesString.getInstances().commit();
                }
            }
            if (outBean != null) {
                countAdv(outBean);
                exposureAdv(outBean);
                FlyDaoManager.addData("key_adv_start_page", JSON.toJSONString(bean));
            }
        } catch (Exception e) {
            return null;
        }
        return outBean;
    }

    /**
     * Builds the thread-list ads for the forum with the given fid. Each stored item is converted,
     * its video is checked against the cache, and it is kept only if isTodayDisplay passes and
     * isFidExist(fid) holds. Kept items are counted and reported, then the record is saved. An
     * exception stops the loop and returns the items gathered so far without saving.
     */
    public List<ThreadSubjectBean> convertFromAdvertTheradsBean(String fid) {
        List<ThreadSubjectBean> beans = new ArrayList<>();
        FlyLocalData data = FlyDaoManager.load("key_adv_local");
        String body = data == null ? "" : data.getData();
        if (TextUtils.isEmpty(body)) {
            return beans;
        }
        try {
            AdvertThreadsBean bean = JSON.parseObject(body,
                    AdvertThreadsBean.class);
            List<AdvertThreadsBean.VariablesBean.DataBeanX.DataBean> list = bean
                    .getVariables().getData().getData();
            for (AdvertThreadsBean.VariablesBean.DataBeanX.DataBean item : list) {
                ThreadSubjectBean subjectBean = convertFromAdvDataBean(item, fid);
                if (subjectBean == null) {
                    continue;
                }
                if (subjectBean.getVideos() != null && subjectBean.getVideos()
                        .getVideourl() != null && !TextUtils.isEmpty(subjectBean.getVideos()
                        .getVideourl())) {
                    // An uncached video starts a download and leaves the local URL empty for this
                    // call; the download starts even for items the filters below reject.
                    String localUrl = checkVideoIsCache(subjectBean.getVideos().getVideourl());
                    if (TextUtils.isEmpty(localUrl)) {
                        cacheVideo(subjectBean.getVideos().getVideourl());
                    }
                    subjectBean.setLocalVideoUrl(localUrl);
                }
                Log.e("Adv===fid", fid);
                // This logging call runs isTodayDisplay's daily reset as well, so the check just
                // below sees the same state.
                Log.e("Adv===isTody", String.valueOf(isTodayDisplay(item)));
                if (!isTodayDisplay(item)) {
                    continue;
                }
                if (!item.isFidExist(fid)) {
                    continue;
                }
                // Counting happens at conversion time, so each call records one show for every
                // kept item.
                countAdv(item);
                exposureAdv(item);
                Gson gson = new Gson();
                String json = gson.toJson(subjectBean);
                Log.e("Adv===Subject", json);
                beans.add(subjectBean);
            }
            if (data != null) {
                data.setData(JSON.toJSONString(bean));
                FlyDaoManager.updata(data);
            }
        } catch (Exception e) {

        }
        Gson gson = new Gson();
        String json = gson.toJson(beans);
        Log.e("Adv===list", json);
        return beans;
    }

    /**
     * Reads a list of AdvertBean from the record at key, taking the array at data.data. For fid it
     * returns the least-shown ad today among those not closed today, already started and not yet
     * ended. Ties keep the earlier item, since only a strictly smaller count replaces the choice:
     * show counts 3, 1, 1 pick the second item. With fid "all" the first non-null item is returned
     * before any check.
     */
    public AdvertBean getFidAdvertBean(Context context, String fid, String key) {
        try {
            FlyLocalData data = FlyDaoManager.load(key);
            String body = data == null ? "" : data.getData();
            // A missing or empty record gives no list and a null result, either here or through
            // the catch below.
            List<AdvertBean> list = JsonUtils.jsonToListData(body, "data,data", AdvertBean.class).getDataList();
            if (list == null || list.size() == 0) {
                return null;
            }
            if (context != null) {
                // A non-null context only turns on video caching; the context itself is not passed
                // on.
                AdvDataManager.getInstance().cacheHomeVideo(list);
            }

            AdvertBean outBean = null;
            int count = Integer.MAX_VALUE;


            for (AdvertBean item : list) {
                if (item == null) {
                    continue;
                }

                if (TextUtils.equals(fid, "all")) {
                    return item;
                }
                if (item.getFids() == null) {
                    continue;
                }
                String id = String.valueOf(item.getId());
                int showADVCountToDay = AdvertStatisticsManager.getInstance().showADVCountToDay(id);
                if (AdvertStatisticsManager.getInstance().isCloseADVCountToDay(id)) {
                    continue;
                }
                // currentTimeJudgment is true for times still in the future, so this keeps ads
                // whose end has not passed, and the next test drops ads whose start has not
                // arrived.
                if (!AdvDataManager.getInstance().currentTimeJudgment(item.getEndtime())) {
                    continue;
                }
                if (AdvDataManager.getInstance().currentTimeJudgment(item.getStarttime())) {
                    continue;
                }
                if (count > showADVCountToDay && item.getFids().contains(fid)) {
                    count = showADVCountToDay;
                    outBean = item;
                }
            }
            return outBean;
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * Applies the same filters as getFidAdvertBean but returns every passing ad instead of the
     * least shown. With fid "all" the parsed list comes back unfiltered, null items included. A
     * missing list gives null, while no matches give an empty list.
     */
    public List<AdvertBean> getFidAdvertBeanList(String fid, String key) {
        try {
            FlyLocalData data = FlyDaoManager.load(key);
            String body = data == null ? "" : data.getData();
            List<AdvertBean> list = JsonUtils.jsonToListData(body, "data,data", AdvertBean.class).getDataList();
            if (list == null) {
                return null;
            }
            if (TextUtils.equals(fid, "all")) {
                return list;
            }
            List<AdvertBean> outList = new ArrayList<>();

            for (AdvertBean item : list) {
                if (item == null) {
                    continue;
                }
                if (item.getFids() == null) {
                    continue;
                }
                if (!item.getFids().contains(fid)) {
                    continue;
                }
                String id = String.valueOf(item.getId());
                if (AdvertStatisticsManager.getInstance().isCloseADVCountToDay(id)) {
                    continue;
                }
                if (!AdvDataManager.getInstance().currentTimeJudgment(item.getEndtime())) {
                    continue;
                }
                if (AdvDataManager.getInstance().currentTimeJudgment(item.getStarttime())) {
                    continue;
                }
                outList.add(item);
            }
            return outList;
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * Converts the stored home list ads into list entries with fid "all". Counting and exposure
     * happen only when isShowAdv is true, so a caller can build the list without recording a show.
     * The record is saved back either way, together with any daily resets.
     */
    public List<ThreadSubjectBean> convertFromAdvertHomeBean(boolean isShowAdv) {
        List<ThreadSubjectBean> beans = new ArrayList<>();
        FlyLocalData data = FlyDaoManager.load("key_flyer_home_adv_list");
        String body = data == null ? "" : data.getData();
        if (TextUtils.isEmpty(body)) {
            return beans;
        }
        try {
            AdvertThreadsBean bean = JSON.parseObject(body,
                    AdvertThreadsBean.class);
            List<AdvertThreadsBean.VariablesBean.DataBeanX.DataBean> list = bean
                    .getVariables().getData().getData();
            for (AdvertThreadsBean.VariablesBean.DataBeanX.DataBean item : list) {
                ThreadSubjectBean subjectBean = convertFromAdvDataBean(item, "all");
                if (subjectBean == null) {
                    continue;
                }
                if (subjectBean.getVideos() != null && subjectBean.getVideos()
                        .getVideourl() != null && !TextUtils.isEmpty(subjectBean.getVideos()
                        .getVideourl())) {
                    String localUrl = checkVideoIsCache(subjectBean.getVideos().getVideourl());
                    if (TextUtils.isEmpty(localUrl)) {
                        cacheVideo(subjectBean.getVideos().getVideourl());
                    }
                    subjectBean.setLocalVideoUrl(localUrl);
                }
                // An item is dropped only when it fails isTodayDisplay and isFidExist("all") is
                // true; an item that fails isTodayDisplay while isFidExist("all") is false is
                // still added.
                if (!isTodayDisplay(item) && item.isFidExist("all")) {
                    continue;
                }
                if (isShowAdv) {
                    countAdv(item);
                    exposureAdv(item);
                }
                beans.add(subjectBean);
            }
            if (data != null) {
                data.setData(JSON.toJSONString(bean));
                FlyDaoManager.updata(data);
            }
        } catch (Exception e) {

        }
        return beans;
    }

    /**
     * Maps one thread-list ad onto a ThreadSubjectBean marked as a local ad, with fixed labels,
     * type adv and zeroed digest and pushed fields. Media is then filled in by style: video,
     * multiimage or image.
     */
    public ThreadSubjectBean convertFromAdvDataBean(AdvertThreadsBean
                                                            .VariablesBean.DataBeanX.DataBean item, String fid) {
        if (item == null) {
            return null;
        }
        ThreadSubjectBean subjectBean = new ThreadSubjectBean();
        subjectBean.setLocalAdv(true);
        subjectBean.setAuthor(item.getAuthor());
        subjectBean.setShowtypename("广告");
        subjectBean.setTypename("广告");
        subjectBean.setSubtypename("广告");
        subjectBean.setForumname("广告");
        subjectBean.setAdtype(item.getAdtype());
        subjectBean.setUrl(item.getUrl());
        subjectBean.setClicklink(item.getClicklink());
        subjectBean.setId(item.getId());
        subjectBean.setAvatar(item.getAvatar());
        subjectBean.setReplies(String.valueOf(item.getReplies()));
        subjectBean.setTitle(item.getTitle());
        subjectBean.setSubject(item.getTitle());
        subjectBean.setTid(item.getApptemplateid());
        subjectBean.setApptemplatetype(item.getApptemplatetype());
        subjectBean.setApptemplateid(item.getApptemplateid());
        subjectBean.setType("adv");
        subjectBean.setPushedaid("0");
        subjectBean.setDigest("0");
        subjectBean.setFlowers(item.getFlowers());
        subjectBean.setVideobutton(item.getVideobutton());
        subjectBean.setVideomessage(item.getVideomessage());
        subjectBean.setDbdateline(item.getStarttime());

        // Only a video style with a non-empty URL becomes adv_video with a single ThreadVideoInfo;
        // every other case sets videos to null, which the callers' video cache checks test for.
        if (TextUtils.equals(item.getStyle(), "video") && !TextUtils
                .isEmpty(item.getVideourl())) {
            subjectBean.setType("adv_video");
            ThreadVideoInfo threadVideoInfo = new ThreadVideoInfo();
            threadVideoInfo.setVideourl(item.getVideourl());
            threadVideoInfo.setThumbnail(item.getImg_path());
            List<ThreadVideoInfo> videos = new ArrayList<>();
            videos.add(threadVideoInfo);
            subjectBean.setVideos(videos);
        } else {
            subjectBean.setVideos(null);
        }
        // Up to six slots are read, and each is kept only when its image URL is non-empty; the
        // first slot's link also fills url and clicklink when the item had none.
        if (TextUtils.equals(item.getStyle(), "multiimage") && item.getParams() != null) {
            List<ThreadSubjectBean.ImgAttachment> imgs = new ArrayList<>();
            if (!TextUtils.isEmpty(item.getParams().getImage1url())) {
                imgs.add(new ThreadSubjectBean.ImgAttachment(item.getParams().getImage1url(),
                        item.getParams().getLink1(), item.getParams().getH5link1(),item.getParams().getTrack_code1()));
                if (TextUtils.isEmpty(subjectBean.getUrl())) {
                    subjectBean.setUrl(item.getParams().getLink1());
                }
                if (TextUtils.isEmpty(subjectBean.getClicklink())) {
                    subjectBean.setClicklink(item.getParams().getLink1());
                }

            }
            if (!TextUtils.isEmpty(item.getParams().getImage2url())) {
                imgs.add(new ThreadSubjectBean.ImgAttachment(item.getParams().getImage2url(),
                        item.getParams().getLink2(), item.getParams().getH5link2(),item.getParams().getTrack_code2()));
            }
            if (!TextUtils.isEmpty(item.getParams().getImage3url())) {
                imgs.add(new ThreadSubjectBean.ImgAttachment(item.getParams().getImage3url(),
                        item.getParams().getLink3(), item.getParams().getH5link3(),item.getParams().getTrack_code3()));
            }
            if (!TextUtils.isEmpty(item.getParams().getImage4url())) {
                imgs.add(new ThreadSubjectBean.ImgAttachment(item.getParams().getImage4url(),
                        item.getParams().getLink4(), item.getParams().getH5link4(),item.getParams().getTrack_code4()));
            }
            if (!TextUtils.isEmpty(item.getParams().getImage5url())) {
                imgs.add(new ThreadSubjectBean.ImgAttachment(item.getParams().getImage5url(),
                        item.getParams().getLink5(), item.getParams().getH5link5(),item.getParams().getTrack_code5()));
            }
            if (!TextUtils.isEmpty(item.getParams().getImage6url())) {
                imgs.add(new ThreadSubjectBean.ImgAttachment(item.getParams().getImage6url(),
                        item.getParams().getLink6(), item.getParams().getH5link6(),item.getParams().getTrack_code6()));
            }
            subjectBean.setImgAttachments(imgs);
        }

        // Plain image ads collect up to three image URLs, skipping empty ones.
        if (TextUtils.equals(item.getStyle(), "image")) {
            List<String> images = new ArrayList<>();
            if (!TextUtils.isEmpty(item.getImageurl())) {
                images.add(item.getImageurl());
            }
            if (!TextUtils.isEmpty(item.getImage2url())) {
                images.add(item.getImage2url());
            }
            if (!TextUtils.isEmpty(item.getImage3url())) {
                images.add(item.getImage3url());
            }
            subjectBean.setAttachments(images);
        }
        ThreadSubjectBean.AuthorprofileBean authorprofile = new ThreadSubjectBean
                .AuthorprofileBean();
        authorprofile.setAvatar(item.getAvatar());
        subjectBean.setAuthorprofile(authorprofile);
        // The second call overwrites the first, so forumname ends up as clicklink. Jumptype and
        // h5link are set only when getParams() is non-null.
        subjectBean.setForumname("广告");
        subjectBean.setForumname(item.getClicklink());
        if (item.getParams() != null) {
            subjectBean.setJumptype(item.getParams().getJumptype());
            subjectBean.setH5link(item.getParams().getH5link());
        }
        // The impression link and track code are copied so the list entry can report its own show
        // later.
        subjectBean.setImpressionlink(item.getImpressionlink());
        subjectBean.setPvtrackcode(item.getPvtrackcode());
        return subjectBean;
    }

    /**
     * Stamps the show time and adds one to today's count and the lifetime total; isTodayDisplay
     * later compares that stamp with the clock to decide whether to reset today's count.
     */
    private void countAdv(AdvertBaseDataBean bean) {
        if (bean == null) {
            return;
        }
        bean.setTime(System.currentTimeMillis());
        bean.addCount();
        bean.addSum();
        Log.e("================>", bean.getId() + "----" + bean.getCount() + "------" + bean.getSum());
    }

    /**
     * Decides whether an ad may be shown now, first resetting today's show and click counts if the
     * last show fell on an earlier day. The daily cap is maxdailyview plus clickedviews times
     * today's clicks, and the lifetime cap is maxview. Example: maxdailyview 5, clickedviews 2 and
     * 3 clicks give a cap of 11, so the ad stays eligible while count is 10 or less. It must also
     * have started and not yet ended.
     */
    private boolean isTodayDisplay(AdvertBaseDataBean bean) {
        if (bean == null) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // A stamp equal to or later than now skips the reset.
        if (bean.getTime() < currentTime) {
            if (!DateUtil.isSameDate(new Date(bean.getTime()), new Date(currentTime))) {
                bean.clearCount();
                bean.clearClick();
            }
        }
        // Clicks add to the cap only when there is at least one, so clickedviews is parsed only
        // then.
        int clickCount = bean.getClickCount() > 0 ? Integer.valueOf(bean.getClickedviews())
                * bean.getClickCount() : 0;
        // A limit string that is not a number makes Integer.valueOf throw NumberFormatException,
        // which reaches the caller.
        int maxCount = Integer.valueOf(bean.getMaxdailyview()) + clickCount;
        if (!currentTimeJudgment(bean.getEndtime())) {
            return false;
        }
        if (currentTimeJudgment(bean.getStarttime())) {
            return false;
        }
        if (bean.getCount() >= maxCount) {
            return false;
        }
        if (bean.getSum() >= Integer.valueOf(bean.getMaxview())) {
            return false;
        }
        return true;
    }

    /**
     * Returns true when the given timestamp is later than now. A timestamp shorter than the
     * millisecond clock is compared with the clock divided down to its length: a 10-digit value
     * against a 13-digit clock gives space 3, so it is compared with now/1000. Empty input returns
     * false, and non-numeric input throws NumberFormatException.
     */
    public boolean currentTimeJudgment(String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // A string of equal or greater length is compared with milliseconds directly.
        if (time.length() >= String.valueOf(currentTime).length()) {
            return Long.valueOf(time) > currentTime;
        } else {
            int space = String.valueOf(currentTime).length() - time.length();
            return Long.valueOf(time) > (currentTime / ((int) Math.pow(10, space)));
        }
    }

    /**
     * Routes a fetched body to the merge method for its key. Each call is wrapped so that a parse
     * or null error is logged instead of escaping into the request callback, and an unknown key is
     * only logged.
     */
    private void upData(String key, String body) {
        switch (key) {
            case "key_adv_start_page":
                try {
                    upDataAdvertStartPageBean(body);
                } catch (Exception e) {
                    e.printStackTrace();
                    FlyLogCat.e(TAG, "up data start page err");
                }
                break;
            case "key_adv_local":
                try {
                    upDataAdvertTheradsBean(body);
                } catch (Exception e) {
                    e.printStackTrace();
                    FlyLogCat.e(TAG, "up data thread adv list err");
                }
                break;
            case "key_adv_local_detail":
                try {
                    upDataAdvertThreadsDetailBean(body);
                } catch (Exception e) {
                    e.printStackTrace();
                    FlyLogCat.e(TAG, "up data thread detail adv list err");
                }
                break;
            case "key_dsp_fids":
                try {
                    upDataDspFids(body);
                } catch (Exception e) {
                    e.printStackTrace();
                    FlyLogCat.e(TAG, "up data dsp fids err");
                }
                break;
            case "key_flyer_home_adv_list":
                try {
                    upDataAdvertHomeBean(body);
                } catch (Exception e) {
                    e.printStackTrace();
                    FlyLogCat.e(TAG, "up data home list err");
                }
                break;
            case "key_adv_thread_detail_float":
                try {
                    upDataAdvertThreadDetailFloatBean(body);
                } catch (Exception e) {
                    e.printStackTrace();
                    FlyLogCat.e(TAG, "up data start page err");
                }
                break;
            default:
                FlyLogCat.e(TAG, "not found key");
        }
    }

    /**
     * 保存当前 广告展示时所处位置
     */
    public void saveCurrentType(ThreadsCurrentType type) {
        try {
            // A serialization or storage error is printed and nothing is saved.
            FlyDaoManager.addData("key_adv_current_type", JSON.toJSONString(type));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 读取上一次展示广告所处位置
     */
    public ThreadsCurrentType readeCurrentType() {
        // Returns null when there is no record, the body is empty, or the body fails to parse.
        FlyLocalData data = FlyDaoManager.load("key_adv_current_type");
        if (data == null) {
            return null;
        }
        String body = data.getData();
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        ThreadsCurrentType bean = null;
        try {
            bean = JSON.parseObject(body, ThreadsCurrentType.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Reports a show in two ways when the fields are set: it runs the pvtrackcode through
     * AdvertStatisticsManager and sends a GET to the impression link with a null callback.
     */
    private void exposureAdv(AdvertBaseDataBean bean) {
        if (bean == null) {
            return;
        }
        if (!TextUtils.isEmpty(bean.getPvtrackcode())) {
            AdvertStatisticsManager.getInstance().executeCode(FlyerApplication.getContext(),bean.getPvtrackcode());
        }
        if (!TextUtils.isEmpty(bean.getImpressionlink())) {
            FlyRequestParams params = new FlyRequestParams(bean.getImpressionlink());
            XutilsHttp.Get(params, null);
        }
    }

    /**
     * True only when fid exactly equals an id in the stored DSP forum list; a missing record or a
     * parse failure leaves the list empty and returns false.
     */
    public boolean isDSPDisplay(String fid) {
        List<String> dspFids = new ArrayList<>();
        FlyLocalData data = FlyDaoManager.load("key_dsp_fids");
        if (data != null) {
            try {
                DspFidsBean dspFidsBean = JSON.parseObject(data.getData(), DspFidsBean.class);
                dspFids.addAll(dspFidsBean.getVariables().getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (String item : dspFids) {
            if (TextUtils.equals(fid, item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the body as HTML and returns the data-title attribute of the first element that has
     * one. When no element has it, selectFirst gives null, the attr call throws, and the empty
     * default is returned.
     */
    public String getAdvTitle(String body) {
        if (TextUtils.isEmpty(body)) {
            return "";
        }
        String title = "";
        try {
            Document document = Jsoup.parse(body);
            Element titleElement = document.selectFirst("[data-title]");
            title = titleElement.attr("data-title");
        } catch (Exception e) {

        }
        return title;
    }

    /**
     * Builds the same cache path as the download methods, with the http scheme and the last path
     * segment, and returns it only when the file exists; otherwise it returns the empty string.
     */
    public String checkVideoIsCache(String url) {
        url = url.replace("https://", "http://");
        int index = url.lastIndexOf("/");
        if (index > 0) {
            String fileName = url.substring(index);
            String path = CacheFileManager.getCacheVideoPath() + fileName;
            File file = new File(path);
            if (file.exists()) {
                return path;
            }
        }
        return "";
    }

    /**
     * Downloads one video into the cache unless it is already there; it does nothing with no
     * network, on a network type other than 1, or for an empty URL.
     */
    public void cacheVideo(String url) {
        if (!HttpTools.isNetworkAvailable(FlyerApplication.getInstances())) {
            return;
        }
        if (TVCUtils.getNetWorkType(FlyerApplication.getInstances()) != 1) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            url = url.replace("https://", "http://");
            int index = url.lastIndexOf("/");
            if (index > 0) {
                String fileName = url.substring(index);
                String path = CacheFileManager.getCacheVideoPath() + fileName;
                File file = new File(path);
                if (!file.exists()) {
                    XutilsHttp.downloadFile(url, path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached file path for a video-style home ad, or the empty string when the style
     * differs or no file exists; bean must be non-null.
     */
    public String getHomeCacheVideo(AdvertBean bean) {
        String style = bean.getStyle();
        String videourl = bean.getVideourl();
        if (TextUtils.equals(style, "video")) {
            videourl = videourl.replace("https://", "http://");
            int index = videourl.lastIndexOf("/");
            if (index > 0) {
                String fileName = videourl.substring(index);
                String path = CacheFileManager.getCacheVideoPath() + fileName;
                File file = new File(path);
                if (file.exists()) {
                    return path;
                }
            }
        }
        return "";
    }

    /**
     * Downloads each uncached video-style home ad under the same network checks as
     * cacheVideo(String); the first exception stops the rest of the list.
     */
    public void cacheHomeVideo(List<AdvertBean> list) {
        if (!HttpTools.isNetworkAvailable(FlyerApplication.getInstances())) {
            return;
        }
        if (TVCUtils.getNetWorkType(FlyerApplication.getInstances()) != 1) {
            return;
        }
        if (list.isEmpty()) {
            return;
        }
        try {
            for (AdvertBean item : list) {
                String style = item.getStyle();
                String videourl = item.getVideourl();
                if (TextUtils.equals(style, "video")) {
                    videourl = videourl.replace("https://", "http://");
                    int index = videourl.lastIndexOf("/");
                    if (index > 0) {
                        String fileName = videourl.substring(index);
                        String path = CacheFileManager.getCacheVideoPath() + fileName;
                        File file = new File(path);
                        if (!file.exists()) {
                            XutilsHttp.downloadFile(videourl, path);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup as getHomeCacheVideo for a thread-detail ad, with a null bean giving the empty
     * string.
     */
    public String getPostDetailCacheVideo(AdvertThreadsDetailBean.VariablesBean.DataBeanX
                                                  .DataBean bean) {
        if (bean == null) {
            return "";
        }
        String style = bean.getStyle();
        String videourl = bean.getVideourl();
        if (TextUtils.equals(style, "video")) {
            videourl = videourl.replace("https://", "http://");
            int index = videourl.lastIndexOf("/");
            if (index > 0) {
                String fileName = videourl.substring(index);
                String path = CacheFileManager.getCacheVideoPath() + fileName;
                File file = new File(path);
                if (file.exists()) {
                    return path;
                }
            }
        }
        return "";
    }

    /**
     * Same download loop as cacheHomeVideo for thread-detail video entries.
     */
    public void cachePostDetailVideo(List<ThreadAdvVideoBean> list) {
        if (!HttpTools.isNetworkAvailable(FlyerApplication.getInstances())) {
            return;
        }
        if (TVCUtils.getNetWorkType(FlyerApplication.getInstances()) != 1) {
            return;
        }
        if (list.isEmpty()) {
            return;
        }
        try {
            for (ThreadAdvVideoBean item : list) {
                String style = item.getStyle();
                String videourl = item.getVideourl();
                if (TextUtils.equals(style, "video")) {
                    videourl = videourl.replace("https://", "http://");
                    int index = videourl.lastIndexOf("/");
                    if (index > 0) {
                        String fileName = videourl.substring(index);
                        String path = CacheFileManager.getCacheVideoPath() + fileName;
                        File file = new File(path);
                        if (!file.exists()) {
                            XutilsHttp.downloadFile(videourl, path);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * -------------------------------- thread detail float -------------------------------
     *
     * */
    private List<AdvertStartPageBean.VariablesBean.DataBeanX.DataBean> footerTabAdv;

    /*
     * 帖子详情浮动广告
     *
     * */
    private void loadThreadDetailFloatAdv() {
        // Fetches the floating thread-detail ads and routes them through upData under
        // key_adv_thread_detail_float, whose merge keeps both the counters and the rotation index
        // used by getThreadDetailFloatAdv.
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?" +
                "module=advis&apptype=ixvovia&advtype=appdetailfloatbanner&version=5");
        XutilsHttp.Get(params, new Callback<AdvertStartPageBean>() {
            @Override
            public AdvertStartPageBean parseNetworkResponse(String response) {
                AdvertStartPageBean bean = null;
                try {
                    bean = JSON.parseObject(response, AdvertStartPageBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bean;
            }

            @Override
            public void flySuccess(AdvertStartPageBean response) {
                String body = JSON.toJSONString(response);
                try {
                    // Code 30001 sends an empty body, which the merge method ignores.
                    if (TextUtils.equals(response.getVariables().getCode(), "30001")) {
                        upData("key_adv_thread_detail_float", "");
                    } else {
                        upData("key_adv_thread_detail_float", body);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Performs the same merge as upDataAdvertStartPageBean on its own key, including carrying over
     * the stored index so the rotation position survives a refresh.
     */
    private void upDataAdvertThreadDetailFloatBean(String body) {
        if (TextUtils.isEmpty(body)) {
            return;
        }
        FlyLocalData data = FlyDaoManager.load("key_adv_thread_detail_float");
        if (data == null) {
            FlyDaoManager.addData("key_adv_thread_detail_float", body);
        } else {
            List<AdvertStartPageBean.VariablesBean.DataBeanX.DataBean> local = JSON
                    .parseObject(data.getData(), AdvertStartPageBean.class).getVariables()
                    .getData().getData();
            AdvertStartPageBean serverBean = JSON.parseObject(body,
                    AdvertStartPageBean.class);
            List<AdvertStartPageBean.VariablesBean.DataBeanX.DataBean> list = serverBean
                    .getVariables().getData().getData();
            serverBean.getVariables().getData().setIndex(JSON.parseObject(data.getData(),
                    AdvertStartPageBean.class).getVariables().getData().getIndex());
            for (AdvertStartPageBean.VariablesBean.DataBeanX.DataBean item : list) {
                if (item == null) {
                    continue;
                }
                for (AdvertStartPageBean.VariablesBean.DataBeanX.DataBean localItem : local) {
                    if (localItem == null) {
                        continue;
                    }
                    if (!TextUtils.equals(item.getId(), localItem.getId())) {
                        continue;
                    }
                    upDataListBean(localItem, item);

                }
            }
            data.setData(JSON.toJSONString(serverBean));
            FlyDaoManager.updata(data);
        }
    }

    /**
     * Rotates through the floating ads whose fids contain fid, resuming after the position saved
     * in the record's index. Each pick saves i + 1 as the next index, counts and reports the ad,
     * and saves the record. Returns null when nothing is stored or nothing qualifies, or after an
     * exception such as a null item or null fids in the filter loop.
     */
    public AdvertStartPageBean.VariablesBean.DataBeanX.DataBean getThreadDetailFloatAdv(String
                                                                                                fid) {
        AdvertStartPageBean.VariablesBean.DataBeanX.DataBean outBean = null;
        FlyLocalData data = FlyDaoManager.load("key_adv_thread_detail_float");
        if (data == null || TextUtils.isEmpty(data.getData())) {
            return outBean;
        }
        try {
            AdvertStartPageBean bean = JSON.parseObject(data.getData(), AdvertStartPageBean.class);
            List<AdvertStartPageBean.VariablesBean.DataBeanX.DataBean> list = bean
                    .getVariables().getData().getData();
            List<AdvertStartPageBean.VariablesBean.DataBeanX.DataBean> forumAds = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                AdvertStartPageBean.VariablesBean.DataBeanX.DataBean item = list.get(i);
                if (item.getFids().contains(fid)) {
                    forumAds.add(list.get(i));
                }
            }
            // One index is stored for the whole record, but it is used as a position in the list
            // filtered for this fid.
            int index = bean.getVariables().getData().getIndex();
            // adCount is the count of ads for this forum. The modulo below needs it to be non-zero,
            // and it is, because the loop body only runs when adCount > 0.
            for (int i = 0, adCount = forumAds.size(); i < adCount; i++) {
                AdvertStartPageBean.VariablesBean.DataBeanX.DataBean localItem = forumAds
                        .get(i);
                if (localItem == null) {
                    continue;
                }
                if (!isTodayDisplay(localItem)) {
                    continue;
                }
                // Example with three forum ads: stored index 2 gives 2 % 3 = 2, so positions 0 and
                // 1 are passed over and position 2 is taken if eligible, saving index 3. The next
                // call then gets 3 % 3 = 0, which accepts the first eligible position.
                if (index % adCount == 0 || index % adCount <= i) {
                    outBean = localItem;
                    bean.getVariables().getData().setIndex(i + 1);
                    countAdv(outBean);
                    exposureAdv(outBean);
                    data.setData(JSON.toJSONString(bean));
                    FlyDaoManager.updata(data);
                    return outBean;
                }
            }
            // nothing found after the stored index: start again from the beginning
            for (int i = 0, adCount = forumAds.size(); i < adCount; i++) {
                AdvertStartPageBean.VariablesBean.DataBeanX.DataBean localItem = forumAds
                        .get(i);
                if (localItem == null) {
                    continue;
                }
                if (!isTodayDisplay(localItem)) {
                    continue;
                }
                // Both tests hold for every position here, so the first eligible ad is taken and
                // the index restarts from it.
                if (0 % adCount == 0 || 0 % adCount <= i) {
                    outBean = localItem;
                    bean.getVariables().getData().setIndex(i + 1);
                    countAdv(outBean);
                    exposureAdv(outBean);
                    data.setData(JSON.toJSONString(bean));
                    FlyDaoManager.updata(data);
                    return outBean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outBean;
    }

    /**
     * Returns the list kept in memory by loadFooterTabAdv; it is null until a fetch succeeds with
     * at least one item.
     */
    public List<AdvertStartPageBean.VariablesBean.DataBeanX.DataBean> getFooterTabAdv() {
        return footerTabAdv;
    }

    /**
     * The footer tab ads are kept only in a field, not in local storage, so they are present only
     * after this fetch succeeds in the running process.
     */
    private void loadFooterTabAdv() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?" +
                "module=advis&apptype=ixvovia&version=5&advtype=appfootertabbar");
        XutilsHttp.Get(params, new Callback<AdvertStartPageBean>() {
            @Override
            public AdvertStartPageBean parseNetworkResponse(String response) {
                AdvertStartPageBean bean = null;
                try {
                    bean = JSON.parseObject(response, AdvertStartPageBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bean;
            }

            @Override
            public void flySuccess(AdvertStartPageBean response) {
                // Any missing level or an empty list returns early and leaves the previous list in
                // place.
                if (response == null || response.getVariables() == null || response.getVariables()
                        .getData() == null || response.getVariables().getData().getData() == null
                        || response.getVariables().getData().getData().size() <= 0) {
                    return;
                }
                footerTabAdv = response.getVariables().getData().getData();
            }
        });
    }



    /**
     * Forum-specific version of the thread-detail pick. Only items that pass isTodayDisplay and
     * whose fids contain fid are split into the lbsonoff group and the rest, with the same random
     * preference and save-back. An exception, such as null fids on an item that passes
     * isTodayDisplay, gives null.
     */
    public AdvertThreadsDetailBean.VariablesBean.DataBeanX.DataBean
            getDataAdvertThreadsDetailBean(String fid) {
        FlyLocalData data = FlyDaoManager.load("key_adv_local_detail");
        if (data == null || TextUtils.isEmpty(data.getData())) {
            return null;
        }
        try {
            AdvertThreadsDetailBean bean = JSON.parseObject(data.getData(), AdvertThreadsDetailBean.class);
            List<AdvertThreadsDetailBean.VariablesBean.DataBeanX.DataBean> list = bean
                    .getVariables().getData().getData();
            List<AdvertThreadsDetailBean.VariablesBean.DataBeanX.DataBean> lbs_open = new ArrayList<>();
            List<AdvertThreadsDetailBean.VariablesBean.DataBeanX.DataBean> lbs_close = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                AdvertThreadsDetailBean.VariablesBean.DataBeanX.DataBean localItem = list
                        .get(i);
                if (localItem == null) {
                    continue;
                }
                // isTodayDisplay runs before the fid test, so its daily reset applies to every
                // item, including those for other forums, and is saved with the record.
                if (isTodayDisplay(localItem) && localItem.getFids().contains(fid)) {
                    AdvertThreadsDetailBean.VariablesBean.DataBeanX.DataBean.ParamsBean params = localItem.getParams();
                    if (params != null && TextUtils.equals("1", params.getLbsonoff())) {
                        lbs_open.add(localItem);
                    } else {

                        lbs_close.add(localItem);
                    }
                }
            }
            AdvertThreadsDetailBean.VariablesBean.DataBeanX.DataBean outBean = null;
            if (!lbs_open.isEmpty()) {
                Random random = new Random();
                int index = random.nextInt(lbs_open.size());
                if (index < lbs_open.size()) {
                    outBean = lbs_open.get(index);
                }
            }
            if (outBean == null && !lbs_close.isEmpty()) {
                Random random = new Random();
                int index = random.nextInt(lbs_close.size());
                if (index < lbs_close.size()) {
                    outBean = lbs_close.get(index);
                }
            }
            if (outBean != null) {
                countAdv(outBean);
                exposureAdv(outBean);
                // As in the no-argument overload, the whole list is saved so the counters of the
                // chosen item and any resets persist.
                FlyDaoManager.addData("key_adv_local_detail", JSON.toJSONString(bean));
            }
            return outBean;
        } catch (Exception e) {
            return null;
        }
    }

}
