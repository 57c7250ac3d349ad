/*
 * Fetches a set of server endpoints into a local key/value cache and offers read helpers that turn
 * those cached strings into beans, flags or text. loadData hands each request to the base class
 * together with a string key, and the getters here later read the same keys through FlyDaoManager.
 * When nothing is stored, or parsing throws, each getter falls back to a fixed default such as
 * false, true, null, "", "0" or an empty list. Most getters decode the key_setting_plugin entry as
 * ResultBaseBean<SettingPluginBean> and read one field from it. Plate order and new-user task
 * completion are written back to the cache, and a quick-reply list lives only in memory on the
 * singleton.
 */
package com.selmeria.zaltadex.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.base.OnStringClickListener;
import com.selmeria.zaltadex.callback.JsonAnalysis;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.dal.BaseHelper;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.dao.FlyLocalData;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.GoodsMallBean;
import com.selmeria.zaltadex.model.HomePopBean;
import com.selmeria.zaltadex.model.NewUserTaskBean;
import com.selmeria.zaltadex.model.PlateSortBean;
import com.selmeria.zaltadex.model.ResultBaseBean;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.model.SettingPluginBean;
import com.selmeria.zaltadex.model.entity.QuickReplyBean;
import com.selmeria.zaltadex.model.entity.SmileyBean;
import com.selmeria.zaltadex.model.entity.UserGroupsBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.utils.tools.FileUtil;
import com.selmeria.zaltadex.utils.tools.GsonTools;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.selmeria.zaltadex.utils.tools.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a process-wide singleton. Its only instance state is commentQuickList; every other value
 * is read from or written to the FlyDaoManager cache on each call, so a getter always sees the
 * most recently stored response.
 */
public class LocalDataManager extends BaseLocalManager {
    //主题退回
    public static final int REASON_TYPE_RETURN = 1;
    //主题移动
    public static final int REASON_TYPE_MOVE = 2;
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance rather than a reference whose constructor may not yet be visible.
     */
    private static volatile LocalDataManager instance;
    /**
     * Kept only in memory on the singleton and never persisted. It starts null and changes only
     * through setCommentQuickList, so a reader that runs before any set gets null.
     */
    private List<QuickReplyBean> commentQuickList=null;

    public static LocalDataManager getInstance() {
        // The first null check lets later calls skip the lock once the instance exists.
        if (instance == null) {
            synchronized (LocalDataManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new LocalDataManager();
                }
            }
        }
        return instance;
    }


    /**
     * Fills the smiley table first, then starts a refresh for each endpoint, pairing it with a
     * cache key and a per-key number that the base class receives. Getters in this class read
     * several of these keys back: key_setting_plugin, key_flyer_goods_mall,
     * key_home_operation_popup, key_thread_return_reason, key_thread_move_reason,
     * key_task_new_user_list_data and key_user_level_list. A getter called before its key has been
     * stored takes its default path.
     */
    public void loadData() {
        // Reads only the local database and the bundled asset, so it does not depend on any of the
        // network requests that follow.
        initSmileyData();
        //获取到默认的国家电话编码数据
        loadGetDataUrlTime("/api/mobile/index.php?module=plugin&id=dzapp_mobile&mod=ajax&ac=countrycodes&inajax=1&appkey=YOUR_APP_KEY&countrycode=GB&token=YOUR_TOKEN", "key_local_country_code", 86400);
        //获取到工具类数据
        loadGetDataUrlTime("/api/mobile/index.php?module=plugin&id=flyer_service", "key_tools_data", 86400);
        //获取到内地城市列表数据
        loadGetDataUrlTime("/api/mobile/index.php?module=hotel&mod=hotel&do=getcitylist&version=6&countryid=0", "key_mainland_city", 86400);
        //获取到相册数据分类
        loadGetDataUrlTime("/api/mobile/index.php?module=hotel&mod=hotel&do=getattachecatlist&version=6&catid=1", "key_image_class_list", 3600);
        //获取到所有的标识
        loadGetDataUrlTime("/api/mobile/index.php?module=hotel&mod=hotel&do=yunying&version=6", "key_map_dialog_info", 86400);
        //获取到各APP配置插件项
        loadGetDataUrlTime("/source/plugin/mobile/mobile.php?module=basicdata&type=app_onoff&version=6", "key_setting_plugin", -1);
        //获取到酒店链接属性类型
        loadGetDataUrlTime("/api/mobile/index.php?module=hotel&mod=hotel&do=getchainattrlist&version=6", "key_hotel_type_list", 86400);
        //获取全新用户的任务列表
        loadGetDataUrlTime("/source/plugin/mobile/mobile.php?module=users&version=6&type=apptask&method=list", "key_task_new_user_list_data", 60);
        //所有的酒店数据
        loadGetDataUrlTime("/api/mobile/index.php?module=hotel&mod=hotel&do=getallhotellist&version=6", "key_hotel_all", 86400);
        //缓存主页展示控制的json
        loadGetDataUrlTime("/api/mobile/index.php?module=basicdata&type=app_onoff&version=6", "key_home_data", 600);
        //缓存底部导航展示模板
        loadGetDataUrlTime("/api/mobile/index.php?module=basicdata&type=app_goodprice&version=6", "key_good_price_list_adv", -1);
        //缓存白菜信息滚动条
        loadGetDataUrlTime("/api/mobile/index.php?module=basicdata&type=app_homegoodprice&version=6", "key_good_price_home_list_adv", -1);
        //获取到鼠宝商品数据
        loadGetDataUrlTime("/api/mobile/index.php?module=basicdata&type=getgoodsmall&version=6", "key_flyer_goods_mall", -1);
        //首页的运营弹窗
        loadGetDataUrlTime("/source/plugin/mobile/mobile.php?module=advis&apptype=ixvovia&advtype=apppopup&version=5", "key_home_operation_popup", -1);
        //主题退回理由
        loadGetDataUrlTime("/source/plugin/mobile/mobile.php?module=report&version=6&type=getreasonforremoderate", "key_thread_return_reason", -1);
        //主题移动理由
        loadGetDataUrlTime("/source/plugin/mobile/mobile.php?module=report&version=6&type=getreasonformove", "key_thread_move_reason", -1);
        //热门活动推荐广告配置
        loadGetDataUrlTime("/source/plugin/mobile/mobile.php?module=advis&apptype=ixvovia&advtype=appnewbanner&version=5", "key_plate_list_adv", 5);
        //帖子评论详情广告配置
        loadGetDataUrlTime("/source/plugin/mobile/mobile.php?module=advis&apptype=ixvovia&advtype=apppostlist&version=5", "key_thread_comment_adv", 5);
        //主题推荐弹窗广告
        loadGetDataUrlTime("/source/plugin/mobile/mobile.php?module=advis&apptype=ixvovia&advtype=appnewpopup&version=5", "key_thread_adv_appnew_popup", 5);
        //主题推荐浮窗广告
        loadGetDataUrlTime("/source/plugin/mobile/mobile.php?module=advis&apptype=ixvovia&advtype=appnewfloat&version=5", "key_thread_adv_appnew_float", 5);
        //内测版版本更新检测
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=basicdata&type=appinfo&app=ixvovia&platform=androidtest&version=6");
        // The installed app version is added as a query parameter, which is why this request is
        // built as a FlyRequestParams object and not passed as a plain path string.
        params.addQueryStringParameter("appversion", Tools.getVersion());
        // Uses the overload that takes prepared params, with the same key-plus-number pattern as
        // the string calls above.
        loadGetDataUrlTime(params, "key_test_upgrade", -1);
        //首页 TAB 栏目
        FlyRequestParams paramsHomeTab = new FlyRequestParams("/source/plugin/mobile/mobile.php?action=index&module=collection&op=home&version=6");
        // getInstance() returns this same singleton. The no-callback variant is given a null
        // fourth argument here, just as in getUserLevelData.
        getInstance().upLoadGetDataUrlTimeNoCallBack(paramsHomeTab, "key_flyer_home_tab", 5, null);
        //用户等级数据需要提前缓存
        getUserLevelData();
        //活动列表
        getNewActivityList();
    }

    /**
     * 编辑器的表情选择器(LookFragment)读本地表情表：表还空着时写入安装包里的 smiley_json.txt
     */
    private void initSmileyData() {
        // Fills the table only when it is empty. The bundled smiley_json.txt is parsed on the
        // first run, and rows already stored are never overwritten later.
        BaseHelper helper = BaseHelper.getInstance();
        if (helper.getListAll(SmileyBean.class).isEmpty()) {
            helper.saveListAll(com.selmeria.zaltadex.utils.JsonUtils.jsonToSmiley(
                    FlyerApplication.getContext(), FileUtil.getAssetJson("smiley_json.txt")), SmileyBean.class);
        }
    }

    //用户等级接口缓存
    public void getUserLevelData() {
        // Caches the user-group list under key_user_level_list, which getUserLevelList reads back.
        // loadData calls this so the levels are ready before any screen asks for them.
        FlyRequestParams usergroupsParams = new FlyRequestParams("/api/mobile/index.php?version=6&mobile=yes&module=basicdata&type=usergroups");
        upLoadGetDataUrlTimeNoCallBack(usergroupsParams, "key_user_level_list", 3600,null);
    }

    //本地存的号皇等级
    public List<UserGroupsBean> getUserLevelList() {
        // Prefers the cached key_user_level_list JSON. Only when that string is null or "" does it
        // parse the bundled user_level_data.json. Both sources are read from their "data" field. A
        // cached string whose "data" list is missing gives an empty list, and the asset is not
        // used in that case.
        String userLevelDataStr = FlyDaoManager.loadData("key_user_level_list");
        // The result is never null, so callers can iterate it without a check even when both
        // sources give no list.
        List<UserGroupsBean> userGroupsBeans = new ArrayList<>();
        if (!TextUtils.isEmpty(userLevelDataStr)) {
            //缓存中存在相关数据，直接显示
            ListDataBean<UserGroupsBean> listDataBean = JsonUtils.jsonToListData(userLevelDataStr, "data", UserGroupsBean.class);
            if (listDataBean.getDataList() != null) {
                userGroupsBeans.addAll(listDataBean.getDataList());
            }
        } else {
            //安装包中存放相关数据，缓存没数据，用默认的数据展示
            String userLevelDataAssetStr = FileUtil.getAssetJson("user_level_data.json");
            ListDataBean<UserGroupsBean> listDataBean = JsonUtils.jsonToListData(userLevelDataAssetStr, "data", UserGroupsBean.class);
            if (listDataBean.getDataList() != null) {
                userGroupsBeans.addAll(listDataBean.getDataList());
            }
        }
        return userGroupsBeans;
    }

    //获取下一个等级，没有返回null
    public UserGroupsBean nextLevelBean(int creditshigher) {
        // Returns the first entry, in stored order, whose creditshigher is above the given value.
        // Example: with thresholds 50, 200 and 500 and an input of 120, the 200 entry is returned.
        // An input of 500 or more matches nothing and returns null. This gives the next level only
        // when the list is ascending, and the order is not checked or sorted here.
        for (UserGroupsBean groupsBean : getUserLevelList()) {
            if (groupsBean.getCreditshigher() > creditshigher) {
                return groupsBean;
            }
        }
        return null;
    }

    //返回本地储存的鼠宝商品
    public List<GoodsMallBean> getGoodsMall() {
        // Always returns a non-null list. A missing row, a null parse result, a missing "data"
        // list or any thrown exception all give an empty list.
        List<GoodsMallBean> mallBeans = new ArrayList<>();
        try {
            FlyLocalData load = FlyDaoManager.load("key_flyer_goods_mall");
            if (load != null) {
                // The cached response is parsed from its "data" field into GoodsMallBean items.
                ListDataBean<GoodsMallBean> listDataBean = JsonUtils.jsonToListData(load.getData(), "data", GoodsMallBean.class);
                if (listDataBean != null && listDataBean.getDataList() != null) {
                    mallBeans.addAll(listDataBean.getDataList());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mallBeans;
    }


    /**
     * 一键登陆验证
     */
    public void checkOneClick(String onekey_verifyId, final OnStringClickListener onStringClickListener) {
        // Reports the verification result to the listener as the string "1" for success or "0"
        // otherwise. A network error also reports "0". A null listener is allowed and simply
        // receives nothing.
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=basicdata&type=check_onekey&version=6");
        params.addQueryStringParameter("onekey_verifyId", onekey_verifyId);
        loadGetDataUrl(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                //验证成功回调1，失败回调0
                BaseBean resultBaseBean = JsonAnalysis.getSuccessbean(result);
                // Success is decided only by isSuccessEquals1 on the parsed base bean. Any other
                // server answer is reported as a failure.
                if (resultBaseBean.isSuccessEquals1()) {
                    if (onStringClickListener != null) {
                        onStringClickListener.callBack("1");
                    }
                } else {
                    if (onStringClickListener != null) {
                        onStringClickListener.callBack("0");
                    }
                }
            }

            @Override
            public void flyError() {
                // The base error handling runs first, then the listener still gets "0", so the
                // caller always receives exactly one answer.
                super.flyError();
                if (onStringClickListener != null) {
                    onStringClickListener.callBack("0");
                }
            }
        });
    }


    public void getNewActivityList() {
        // Caches the activity list under key_activity_list. loadData calls this as its last step.
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=getdata&version=6&type=forum&mod=collection&op=getlists&appcan=appcan");
        loadGetDataUrlTime(params, "key_activity_list", 5);
    }

    /**
     * Unlike the calls in loadData, which pass no callback, this passes the caller's callback
     * through to the base class along with key_member_data_occupation.
     */
    public void requestBaseData(StringCallback requestCallback) {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=member_data&version=6&ac=occupation");
        loadGetDataUrlTime(params, "key_member_data_occupation", 604800, requestCallback);
    }

    /**
     * Same pattern as requestBaseData, storing the response under key_raiders and forwarding the
     * caller's callback.
     */
    public void requestRaiders(StringCallback requestCallback) {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=basicdata&type=strategy&version=6");
        loadGetDataUrlTime(params, "key_raiders", 604800, requestCallback);
    }

    /**
     * Same pattern, storing under key_hot_interaction, with the small value 5 that loadData also
     * gives its advert and tab keys.
     */
    public void requestHotInteraction(StringCallback requestCallback) {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=editors&type=homehot&version=6");
        loadGetDataUrlTime(params, "key_hot_interaction", 5, requestCallback);

    }

    //是否显示红包
    public boolean isShowHongBao() {
        // Uses the decode path shared by every key_setting_plugin reader: load the row, parse it
        // with Gson, then take getVariables().getData(). A null Variables or data bean throws
        // inside the try, and the catch turns that into the default false.
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                // The anonymous TypeToken subclass keeps the generic argument SettingPluginBean
                // available at runtime, so Gson builds the nested bean instead of a raw map.
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                return StringTools.isExistTrue(pluginBean.getHongbao());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //是否显示广告卡片模块
    public boolean showCardPlate(Context context) {
        // Returns true unless three things hold together: a config row exists, the installed
        // version string equals android_creditcard, and the channel is one of two specific names.
        // Every other case returns true, including a missing row or a parse failure.
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                String version = Tools.getVersion(context);
                String androidAppVersion = pluginBean.getAndroid_creditcard();
                String channel = Tools.getUmengChannel();
                if (TextUtils.equals(version, androidAppVersion)) {
                    if (TextUtils.equals("yingyongbao", channel) || TextUtils.equals("xiaomi", channel)) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    //是否显示小米咨询版本
    public boolean isXiaomiNews(Context context) {
        // Returns false when no config row exists. With a row, a version that differs from
        // android_creditcard gives true. A version that matches gives false for one channel name
        // and true for every other channel.
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                String version = Tools.getVersion(context);
                String androidAppVersion = pluginBean.getAndroid_creditcard();
                String channel = Tools.getUmengChannel();
                if (TextUtils.equals(version, androidAppVersion)) {
                    return !TextUtils.equals("xiaomi", channel);
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //是否显示用户
    public boolean isShowUserTab() {
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                return StringTools.isExistTrue(pluginBean.getSearch_user());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //是否显示个人页主题信息
    public boolean isShowUserThread() {
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                return StringTools.isExistTrue(pluginBean.getUserinfo_display());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //是否显示个商品比价
    public boolean isShowGoodPrice() {
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                return StringTools.isExistTrue(pluginBean.getGoodprice());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 分享内容是否开启
     */
    public boolean isThreadshare() {
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                return StringTools.isExistTrue(pluginBean.getThreadshare());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //首页弹窗
    public HomePopBean.HomePopupAllBean getHomePopupAllBean() {
        // Parses the "data" object of the cached popup response. A null data bean throws inside
        // the try and gives null, the same result as a missing row.
        try {
            FlyLocalData load = FlyDaoManager.load("key_home_operation_popup");
            if (load != null) {
                HomePopBean data = JsonUtils.jsonToDataBean(load.getData(), "data", HomePopBean.class).getDataBean();
                return data.getHome_popup_all();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 是否显示微信专业版分享
     */
    public boolean isShowWechatProShare() {
        // True only when the share field is exactly the string "2". Any other value, including
        // null, gives false.
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                return TextUtils.equals(pluginBean.getShare(), "2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //是否显示签到弹框 [默认显示]
    public boolean isShowCheckinFragment() {
        // Defaults to true when the row is missing or parsing fails. With a row present, the
        // result follows StringTools.isExist on the field, so a stored config can switch the
        // dialog off.
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                return StringTools.isExist(pluginBean.getDsp_qiandaotanchuang());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    //是否显示帖子底部回复框 [默认显示]
    public boolean isShowThreadReplay() {
        // Follows the same rule as isShowCheckinFragment, applied to the dsp_tiezipinglun field.
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                return StringTools.isExist(pluginBean.getDsp_tiezipinglun());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    //举报列表配置
    public List<SettingPluginBean.ReportlistBean> getReportBannerList() {
        // May return null in three cases: the row is missing, the plugin bean is null, or an
        // exception is thrown. It can also return whatever list value the bean holds, so callers
        // must handle null.
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                if (pluginBean != null) {
                    return pluginBean.getReportlist();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    //usersettingMessage中显示的文案说明（taskdata）
    public SettingPluginBean.TaskdataBean getTaskInfo() {
        // Follows the same null-returning pattern as getReportBannerList, applied to the taskdata
        // object.
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                if (pluginBean != null) {
                    return pluginBean.getTaskdata();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //新用户任务banner 1题图2 3 4
    public String getNewUserBanner(int id) {
        // An id of 1, 2 or 3 picks the matching banner. Any other id, for example 0 or 5, falls
        // through to banner4. Null is returned when the xinren object or the row is missing.
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                if (pluginBean != null) {
                    if (pluginBean.getXinren() != null) {
                        return id == 1 ?
                                pluginBean.getXinren().getBanner1() :
                                id == 2 ?
                                        pluginBean.getXinren().getBanner2() :
                                        id == 3 ?
                                                pluginBean.getXinren().getBanner3() :
                                                pluginBean.getXinren().getBanner4();

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //新用户任务desc 1 2 3
    public String getNewUserBannerStr(int id) {
        // An id of 1 or 2 picks desc1 or desc2, and every other value returns desc3. For example,
        // both 3 and 9 return desc3.
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                if (pluginBean != null) {
                    if (pluginBean.getXinren() != null) {
                        return id == 1 ?
                                pluginBean.getXinren().getDesc1() :
                                id == 2 ?
                                        pluginBean.getXinren().getDesc2() : pluginBean.getXinren().getDesc3();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //主题h5链接
    public String getShareBannerUrl() {
        // Returns threadshareurl only when the threadshare switch passes isExistTrue. Otherwise,
        // and on any failure, it returns "" rather than null.
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                if (StringTools.isExistTrue(pluginBean.getThreadshare())) {
                    return pluginBean.getThreadshareurl();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //商品标题和好料首页 isGoodThread:true商品比价 false:好料
    public String getGoodHotelTxt(boolean isGoodThread) {
        // Uses the goodthread pair when isGoodThread is true and the goodhotel pair otherwise. The
        // text is returned only if that pair's switch field passes isExistTrue; otherwise the
        // result is "".
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                if (isGoodThread) {
                    if (StringTools.isExistTrue(pluginBean.getGoodthread())) {
                        return pluginBean.getGoodthread_txt();
                    }
                } else {
                    if (StringTools.isExistTrue(pluginBean.getGoodhotel())) {
                        return pluginBean.getGoodhotel_txt();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //首页欢迎弹框，返回null则说明不显示
    public SettingPluginBean.WelcomeBean showWelcomePop() {
        // Returns the welcome bean as stored. Null, whether from a missing row, a missing field or
        // an exception, is the signal not to show the popup.
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                return pluginBean.getWelcome();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 一键登陆是否开启
     */
    public boolean showOneClick() {
        // Checks apponekey with StringTools.isExist. A missing row gives false, so one-click login
        // stays off until the config has been cached.
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                return StringTools.isExist(pluginBean.getApponekey());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 任务中心是否显示
     */
    public boolean showAppTask() {
        // Follows the same rule as showOneClick, applied to the apptask field.
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                return StringTools.isExist(pluginBean.getApptask());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //首页分类菜单
    public List<SettingPluginBean.DiamondlistBean> getHomeData() {
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                return pluginBean.getDiamondlist();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取配置插件
    public SettingPluginBean getAppSettingPlugin() {
        // Returns the whole decoded bean, or null, for callers that need fields with no dedicated
        // helper here.
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                return resultBaseBean.getVariables().getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    //全部新人任务列表数据
    public List<NewUserTaskBean> getNewTaskList() {
        // Reads from two keys. key_task_new_user_list holds a bare task array, which saveTask
        // writes. When that key is empty, the array text is taken from the raw server response
        // under key_task_new_user_list_data at Variables.data. The method returns null, not an
        // empty list, when neither source yields any text.
        String tasksJson = FlyDaoManager.loadData("key_task_new_user_list");
        if (TextUtils.isEmpty(tasksJson)) {
            String taskListData = FlyDaoManager.loadData("key_task_new_user_list_data");
            String dataJson = "";
            try {
                if (!TextUtils.isEmpty(taskListData)) {
                    // A missing "Variables" or "data" throws. The exception is caught, and dataJson
                    // stays "".
                    dataJson = new JSONObject(taskListData).getJSONObject("Variables").getString("data");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(dataJson)) {
                FlyDaoManager.addData("key_task_new_user_list", dataJson);
            }
            tasksJson = dataJson;
        }
        List<NewUserTaskBean> taskBeans = null;
        if (!TextUtils.isEmpty(tasksJson)) {
            // Only non-empty text reaches the parser. An empty result leaves taskBeans null, and
            // that null is what every caller in this class checks for.
            taskBeans = GsonTools.jsonToList(tasksJson, NewUserTaskBean.class);
        }
        return taskBeans;
    }

    //保存新人任务数据 参数是taskId保存状态已经完成，更新app数据
    public void saveTask(int taskId) {
        // Marks every task whose taskid matches as complete, then writes the full list back to
        // key_task_new_user_list with fastjson. Later getNewTaskList calls read this updated copy
        // ahead of the server response. Nothing is written when the list is null or empty.
        List<NewUserTaskBean> taskList = getNewTaskList();
        if (taskList != null && taskList.size() != 0) {
            for (NewUserTaskBean newUserTaskBean : taskList) {
                if (newUserTaskBean != null) {
                    // taskid is compared as a string, so the int is converted first. For example,
                    // 7 matches "7" but not "07".
                    if (TextUtils.equals(String.valueOf(taskId), newUserTaskBean.getTaskid())) {
                        newUserTaskBean.setIsComplete(1);
                    }
                }
            }
            FlyDaoManager.addData("key_task_new_user_list", JSON.toJSONString(taskList));
        }
    }

    //根据具体某一天类型传入所有数据中新人任务
    public List<NewUserTaskBean> getNewTaskList(int day) {
        // Keeps the tasks whose typeId is strictly below day. For example, day 3 keeps typeId 1
        // and 2 but not 3. The result is always a new list and never null.
        List<NewUserTaskBean> taskList = getNewTaskList();
        List<NewUserTaskBean> userTaskBeans = new ArrayList<>();
        if (taskList != null && taskList.size() != 0) {
            for (NewUserTaskBean newUserTaskBean : taskList) {
                if (newUserTaskBean.getTypeId() < day) {
                    userTaskBeans.add(newUserTaskBean);
                }
            }
        }
        return userTaskBeans;
    }

    //根据具体某一天类型传入单独的新人任务
    public NewUserTaskBean getNewTaskBean(int day) {
        // Returns the first task whose typeId equals day exactly, or null when no task matches or
        // no list is available.
        List<NewUserTaskBean> taskList = getNewTaskList();
        if (taskList != null && taskList.size() != 0) {
            for (NewUserTaskBean newUserTaskBean : taskList) {
                if (newUserTaskBean.getTypeId() == day) {
                    return newUserTaskBean;
                }
            }
        }
        return null;
    }


    /**
     * 获取到版块排列先后顺序
     */
    public List<PlateSortBean> getSortPlateIds(Context context, boolean localOrServer) {
        // The bundled plate_sort_data.json is always the starting list. When a saved
        // comma-separated id string exists, every plate is first hidden. Then each saved id is
        // shown again and weighted by its position, and the list is re-sorted. When nothing is
        // saved, the asset order and flags are returned unchanged.
        String currentSavePlateIds = FlyDaoManager.loadData("key_get_plate_sort_data");
        String assetJson = FileUtil.readAssetsFile(context, "plate_sort_data.json");
        List<PlateSortBean> plates = JSON.parseArray(assetJson, PlateSortBean.class);
        //如果选中过版块用选中的版块进行解析
        if (!TextUtils.isEmpty(currentSavePlateIds)) {
            String[] ids = currentSavePlateIds.split(",");
            if (plates != null) {
                for (PlateSortBean mBean : plates) {
                    // Hiding every plate first means that only ids in the saved string end up
                    // shown.
                    mBean.setShow(false);
                }
                for (int i = 0; i < ids.length; i++) {
                    for (PlateSortBean plateSortBean : plates) {
                        if (TextUtils.equals(plateSortBean.getId(), ids[i])) {
                            // 100 - i turns position into a falling weight, so the first saved id
                            // ranks highest. Example: the saved string "12,5" gives plate 12 a
                            // display of 100 and plate 5 a display of 99. The comparator below
                            // subtracts t1 from t2 to order from high to low.
                            plateSortBean.setDisplay(100 - i);
                            plateSortBean.setShow(true);
                        }
                    }
                }
                //进行sort重新排列
                Collections.sort(plates, (t1, t2) -> t2.getDisplay() - t1.getDisplay());
            }
        }
        // Copying into a new ArrayList means a null parse result still returns an empty list
        // rather than null.
        List<PlateSortBean> lists = new ArrayList<>();
        if (plates != null) {
            lists.addAll(plates);
        }
        return lists;
    }


    /**
     * Joins the ids of plates whose show flag is true, in list order, with commas. For example,
     * shown ids 12 and 5 give "12,5". The same string is stored under key_get_plate_sort_data,
     * which getSortPlateIds reads back, and it is returned. A null or empty list stores and
     * returns "".
     */
    public String saveSortPlateIds(List<PlateSortBean> listData) {
        Log.e("LocalData+list", new Gson().toJson(listData));
        StringBuffer stringBuffer = new StringBuffer();
        if (listData != null && listData.size() != 0) {
            for (PlateSortBean plateSortBean : listData) {
                if (plateSortBean.getShow()) {
                    // The separator is added before every id except the first, so the string has
                    // no leading or trailing comma.
                    if (stringBuffer.length() != 0) {
                        stringBuffer.append(",");
                    }
                    stringBuffer.append(plateSortBean.getId());

                }
            }
        }
        String savePlateId = stringBuffer.toString();
        Log.e("savePlateId", savePlateId);
        //数据库自存一份保存的关注版块id数据
        FlyDaoManager.addData("key_get_plate_sort_data", savePlateId);
        //保存版块到服务器
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=users&version=6&type=setuserdiy");
        params.addQueryStringParameter("userdiy", savePlateId);
        // Sends the same id string to the server as userdiy. The callback is null, so the server's
        // response is not observed and the local copy is the one the app reads.
        XutilsHttp.Get(params, null);
        return stringBuffer.toString();
    }


    //获取主题操作理由 类型1退回主题2移动主题
    public List<String> getThreadReason(int reasonType) {
        // Reads the cached response for the chosen type and collects each element of
        // Variables.data as a string. If a JSONException is thrown part way, the strings added
        // before it are kept and returned.
        List<String> dataList = new ArrayList<>();
        String reasonsJson = "";
        // Any reasonType other than the two constants gives an empty list.
        if (reasonType == LocalDataManager.REASON_TYPE_RETURN) {
            reasonsJson = FlyDaoManager.loadData("key_thread_return_reason");
        } else if (reasonType == LocalDataManager.REASON_TYPE_MOVE) {
            reasonsJson = FlyDaoManager.loadData("key_thread_move_reason");
        }
        if (!TextUtils.isEmpty(reasonsJson)) {
            try {
                JSONObject jsonO = new JSONObject(reasonsJson);
                JSONArray array = jsonO.getJSONObject("Variables").getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    String string = array.getString(i);
                    dataList.add(string);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dataList;
    }

    /**
     * True when the current user's uid, from UserManager.userUid(), exactly equals one entry of
     * the comma-separated share_h5url_uids config. Example: "3,18,42" with uid "18" returns true.
     * Entries are not trimmed, so " 18" with a leading space would not match. An empty config or a
     * missing row gives false.
     */
    public boolean checkIsShareH5UrlUid() {
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                if (pluginBean != null) {
                    String share_h5url_uids = pluginBean.getShare_h5url_uids();
                    if (!TextUtils.isEmpty(share_h5url_uids)) {
                        String[] ids = share_h5url_uids.split(",");
                        boolean isControlUser = false;
                        for (int i = 0; i < ids.length; i++) {
                            if (Objects.equals(ids[i], UserManager.userUid())){
                                isControlUser = true;
                            }
                        }
                        return isControlUser;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //弹框广告展示秒数
    public int getAdvPopSecond() {
        // Parses the configured number of seconds. A missing or empty value gives 0, and so does a
        // non-numeric one, because its NumberFormatException is caught silently without a stack
        // trace.
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                if (pluginBean != null) {
                    String adv_popup_second = pluginBean.getAdv_popup_second();
                    if (!TextUtils.isEmpty(adv_popup_second)){
                        return Integer.parseInt(adv_popup_second);
                    }
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    //判断是否展示常用和活动
    public String getHomeAnnouncementType() {
        // With a row present, the raw field is returned and may be null. "0" is returned only when
        // the row is missing or an exception is thrown.
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                return pluginBean.getAppannouncement_display();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    //小于该设置时间的IP都需要展示
    public Boolean ipIsShow(String nowTime) {
        // Compares the two strings lexicographically, not as numbers or dates. The result is true
        // when nowTime sorts before ip_display_dateline. Digit strings of equal length order the
        // same way as their numbers, for example "1700000000" against "1800000000" gives true. A
        // null on either side throws and gives false.
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                return nowTime.compareTo(pluginBean.getIp_display_dateline()) < 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //判断这是否展示旧版首页滚动版块
    public Boolean getHomeBannerSwitch() {
        // True only when homebannersort is exactly "1". Any other value, a missing row or a parse
        // error gives false.
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                return TextUtils.equals(pluginBean.getHomebannersort(),"1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //当前版本与配置版本不同时才申请权限
    public boolean canRequestPermission(Context context){
        // True when the installed version differs from android_creditcard. When no config row is
        // stored, or parsing fails, it returns false.
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                return !TextUtils.equals(Tools.getVersion(context),pluginBean.getAndroid_creditcard());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //appgpt配置
    public String getAppGpt() {
        // Returns the appgpt field as stored. Any exception is caught silently and gives "0".
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                return pluginBean.getAppgpt();
            }
        } catch (Exception e) {

        }
        return "0";
    }


    //自动回复开关
    public Boolean checkAutoReply() {
        // True only when display_autoreply is exactly "1". A null bean, a missing row or an
        // exception gives false, and the exception is swallowed without a trace.
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                if (pluginBean != null) {
                    return TextUtils.equals(pluginBean.getDisplay_autoreply(),"1");
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    //地图开关
    public Boolean checkMap() {
        // The same check applied to display_map_android, but the default is true, so the map stays
        // on until a stored config holds a value other than "1".
        try {
            FlyLocalData load = FlyDaoManager.load("key_setting_plugin");
            if (load != null) {
                Gson mGson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                }.getType();
                ResultBaseBean<SettingPluginBean> resultBaseBean = mGson.fromJson(load.getData(), type);
                SettingPluginBean pluginBean = resultBaseBean.getVariables().getData();
                if (pluginBean != null) {
                    return TextUtils.equals(pluginBean.getDisplay_map_android(),"1");
                }
            }
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * Returns the in-memory list as it was last set. It is null until setCommentQuickList is first
     * called.
     */
    public List<QuickReplyBean> getCommentQuickList() {
        return commentQuickList;
    }

    /**
     * Stores the reference the caller passes, so later changes to that list are seen by
     * getCommentQuickList.
     */
    public void setCommentQuickList(List<QuickReplyBean> commentQuickList) {
        this.commentQuickList = commentQuickList;
    }
}
