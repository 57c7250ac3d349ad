/*
 * Gathers the app's user-account requests to the forum server's mobile endpoints: following and
 * fans, rewards and ratings, blacklisting, private-letter deletion, hotel check-ins, vouchers,
 * registration, phone binding, notification switches and favorites. Each request method builds a
 * FlyRequestParams from a fixed path plus query or body fields, often including the form hash from
 * UserManager. It then sends the request through XutilsHttp.Get/Post or the inherited
 * loadGetDataUrl helpers. Results arrive asynchronously through the caller's callback or listener,
 * sometimes after Gson or fastjson parsing and a toast. Favorites are also kept locally as one
 * JSON document under a single FlyDaoManager key, which addFavorite and removeFavorite read,
 * change and write back whole. Avatar upload scales a picked image to three sizes on a small
 * thread pool and sends each to UpYun under a path built from the zero-padded uid.
 */
package com.selmeria.zaltadex.manager;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.base.BaseResultBean;
import com.selmeria.zaltadex.base.CallBack;
import com.selmeria.zaltadex.callback.Callback;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.ReceiveCardBean;
import com.selmeria.zaltadex.model.ResultBaseBean;
import com.selmeria.zaltadex.model.VariablesBean;
import com.selmeria.zaltadex.model.entity.FollowFansResultListBean;
import com.selmeria.zaltadex.model.entity.FollowResultBean;
import com.selmeria.zaltadex.model.entity.MyFavoriteBean;
import com.selmeria.zaltadex.model.entity.RecommendMoreBean;
import com.selmeria.zaltadex.model.entity.RewardCallbackBean;
import com.selmeria.zaltadex.model.entity.RewardUserListBean;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.model.user.FavoritesDataBean;
import com.selmeria.zaltadex.ui.dialog.LoginDialog;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.BitmapTools;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.utils.UpYunUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class UserInfoManager extends BaseLocalManager {
    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile UserInfoManager instance;
    /**
     * Private, so getInstance is the only way to obtain the shared instance.
     */
    private UserInfoManager() {

    }
    /**
     * 获取单例引用
     */
    public static UserInfoManager getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (instance ==null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }
    /**
     * Reports the outcome of the listener overload of followUser; onSuccess receives the same uid
     * that was passed in, not a value read from the response.
     */
    public interface FollowChangeListener {
        void onSuccess(String fuid);
        void onError();
    }
    /**
     * Fire-and-forget follow or unfollow: op is add when isFollow is true, otherwise del. The only
     * visible effect is a toast of the server message; a null bean or null message shows nothing.
     */
    public void followUser(String uid,boolean isFollow){
        FlyRequestParams params=new FlyRequestParams("/source/plugin/mobile/mobile.php?module=users&version=6&type=userfollow");
        params.addQueryStringParameter("fuid",uid);
        params.addQueryStringParameter("hash", UserManager.getFormhash());
        if(isFollow){
            params.addQueryStringParameter("op","add");
        }else{
            params.addQueryStringParameter("op","del");
        }
        XutilsHttp.Get(params, new Callback<FollowResultBean>() {
            @Override
            public void flySuccess(FollowResultBean followResultBean) {
                if(followResultBean!=null&&followResultBean.getMessage()!=null){
                    ToastUtils.showToast(followResultBean.getMessage().getMessagestr());
                }
            }

            @Override
            public FollowResultBean parseNetworkResponse(String response) throws IOException, JSONException {
                try{
                    Gson gson=new Gson();
                    return gson.fromJson(response,FollowResultBean.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return null;
            }
        });
    }
    /**
     * Same request as the overload above, but the outcome is also passed to the listener, which
     * may be null.
     */
    public void followUser(final String uid, boolean isFollow, final FollowChangeListener followChangeListener){
        FlyRequestParams params=new FlyRequestParams("/source/plugin/mobile/mobile.php?module=users&version=6&type=userfollow");
        params.addQueryStringParameter("fuid",uid);
        params.addQueryStringParameter("hash", UserManager.getFormhash());
        if(isFollow){
            params.addQueryStringParameter("op","add");
        }else{
            params.addQueryStringParameter("op","del");
        }
        XutilsHttp.Get(params, new Callback<FollowResultBean>() {
            @Override
            public void flySuccess(FollowResultBean followResultBean) {
                if(followResultBean!=null&&followResultBean.getMessage()!=null){
                    String msg=followResultBean.getMessage().getMessagestr();
                    String value=followResultBean.getMessage().getMessageval();
                    ToastUtils.showToast(msg);
                    // onSuccess fires only for these two message values; any other value is
                    // toasted but calls neither listener method, so callers cannot rely on always
                    // hearing back.
                    if(TextUtils.equals(value,"follow_add_succeed")||TextUtils.equals(value,"follow_cancel_succeed")){
                        if (followChangeListener!=null){
                            followChangeListener.onSuccess(uid);
                        }
                    }
                }else{
                    // Reached when the bean or its message is null, including the null that a
                    // swallowed parse error produces.
                    if (followChangeListener!=null){
                        followChangeListener.onError();
                    }
                }
            }
            @Override
            public FollowResultBean parseNetworkResponse(String response) throws IOException, JSONException {
                try{
                    Gson gson=new Gson();
                    return gson.fromJson(response,FollowResultBean.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    /**
     * Resets isResult and requests the recommended-users list. The raw JSON is handed to the
     * listener from inside parseNetworkResponse, and null is returned, so no RecommendMoreBean is
     * ever built.
     */
    public void loadFollowMoreList(final ResultFollowMoreListListener resultFollowMoreListListener) {
        isResult=true;
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=users&version=6&type=godusers");
        XutilsHttp.Get(params, new Callback<RecommendMoreBean>() {
            @Override
            public RecommendMoreBean parseNetworkResponse(String response) {
                // Delivery needs both a listener and isResult still true at the moment the
                // response is parsed.
                if(resultFollowMoreListListener!=null&&isResult){
                    resultFollowMoreListListener.onResult(response);
                }
                return null;
            }

            @Override
            public void flySuccess(RecommendMoreBean moreListBean) {
                // parseNetworkResponse above always returns null, so whenever this runs it takes
                // this early return.
                if(moreListBean==null){
                    return;
                }
            }
        });
    }
    /**
     * TYPE_FOLLOW and TYPE_FANS select the list that loadFollowFansList asks for.
     */
    public static final int TYPE_FOLLOW=1;
    public static final int TYPE_FANS=2;
    /**
     * Flag set back to true by every loadFollowMoreList call and read before its response is
     * delivered; being package-private, code in this package can change it while a request is in
     * flight.
     */
    boolean isResult=true;
    public interface ResultFollowMoreListListener{
        void onResult(String result);
    }
    /**
     * TYPE_FANS asks for userfollower; every other value, TYPE_FOLLOW included, asks for
     * userfollowing. page and perpage go out as decimal strings, and the caller's callback gets
     * the parsed result directly.
     */
    public void loadFollowFansList(String uid, int type, int page, int perpage,Callback<FollowFansResultListBean> callback){
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=users&version=6");
        params.addQueryStringParameter("formhash", UserManager.getFormhash());
        params.addQueryStringParameter("uid", uid);
       if(type==TYPE_FANS){
           params.addQueryStringParameter("type","userfollower");
       }else{
           params.addQueryStringParameter("type","userfollowing");
       }
        params.addQueryStringParameter("page", String.valueOf(page));
        params.addQueryStringParameter("perpage", String.valueOf(perpage));
        XutilsHttp.Get(params,callback);
    }
    /*
      全部关注
     */
    public void followAll(String uids) {
        // uids goes out as a single fuid value with op=batchadd, so the caller must already have
        // joined the ids in the form the server expects.
        FlyRequestParams params= new FlyRequestParams("/source/plugin/mobile/mobile.php?module=users&version=6&type=userfollow&op=batchadd");
        String hash=UserManager.getFormhash();
        params.addQueryStringParameter("hash",hash);
        params.addQueryStringParameter("fuid", uids);
        // The success toast is shown for any successful response without looking at its content,
        // and failures have no handler here.
        XutilsHttp.Get(params,new StringCallback() {
            @Override
            public void flySuccess(String result) {
                ToastUtils.showToast("全部关注成功");
            }
        });

    }
    /**
     * Within this file only onResult(true) is ever called; refusals surface as toasts instead.
     */
    public interface ResultListener{
        void onResult(boolean isSuccess);
    }
    /**
     * 打赏
     * @param tid
     * @param text
     * @param resultListener
     */
    public void reward(String tid, String text, final ResultListener resultListener){
        FlyRequestParams params= new FlyRequestParams("/source/plugin/mobile/mobile.php?module=plugin&id=tshuz_reward&mod=reward&submit=yes&version=5");
        params.addQueryStringParameter("tid",tid);
        params.addQueryStringParameter("formhash",UserManager.getFormhash());
        // reward is fixed to other, so the amount is taken from inputreward, which carries the
        // caller's text unchanged.
        params.addBodyParameter("reward","other");
        params.addBodyParameter("inputreward",text);
        XutilsHttp.Post(params,new Callback<RewardCallbackBean>() {
            @Override
            public void flySuccess(RewardCallbackBean rewardCallbackBean) {
                // Bean, message and variables must all be non-null; otherwise the response is
                // dropped with no toast and no listener call.
                if(rewardCallbackBean!=null&&rewardCallbackBean.getMessage()!=null&&rewardCallbackBean.getVariables()!=null){
                    String msg=rewardCallbackBean.getMessage().getMessagestr();
                    // A success field of exactly "1" counts as success; anything else shows the
                    // server message when it is not empty.
                    if(TextUtils.equals(rewardCallbackBean.getVariables().getSuccess(),"1")){
                        if(resultListener!=null){
                            resultListener.onResult(true);
                        }
                    }else{
                        if(!TextUtils.isEmpty(msg)){
                            ToastUtils.showToast(msg);
                        }
                    }
                }
            }

            @Override
            public RewardCallbackBean parseNetworkResponse(String response) throws IOException, JSONException {
                // Unlike followUser, a fastjson parse error is not caught here and leaves this
                // method as an exception.
                return JSON.parseObject(response,RewardCallbackBean.class);
            }
        });
    }
    /**
     * 告诉服务器修改过头像
     */
    public void noticeFace() {
        FlyRequestParams params=new FlyRequestParams("/source/plugin/mobile/mobile.php?module=uploadavatar&version=6&type=upload");
        // Passes a null callback, so the response to this upload notice is ignored.
        XutilsHttp.Get(params,null);
    }
    /**
     * 搜索用户
     */
    public void searchUser(String keyWords, String page, String numPage, CallBack callBack) {
        FlyRequestParams params=new FlyRequestParams("/api/mobile/index.php?module=search&type=totaluser&version=6");
        params.addQueryStringParameter("kw",keyWords);
        params.addQueryStringParameter("page",page);
        params.addQueryStringParameter("perpage",numPage);
        XutilsHttp.Get(params, new Callback<String>() {
            @Override
            public void flySuccess(String result) {
                if (callBack!=null){
                    callBack.success(result);
                }
            }

            @Override
            public void flyError() {
                // The base error handling runs first, then the caller's onErr.
                super.flyError();
                if (callBack!=null){
                    callBack.onErr();
                }
            }

            @Override
            public String parseNetworkResponse(String response) throws IOException, JSONException {
                return response;
            }
        });
    }
    public void deletePrivateLetter(String uid, CallBack callBack) {
        FlyRequestParams params=new FlyRequestParams("/source/plugin/mobile/mobile.php?module=pm&ac=pm&op=delete&version=6");
        // The uid is sent under an array-style key, the form the server uses for a list of
        // conversation partners.
        params.addQueryStringParameter("deletepm_deluid[]",uid);
        XutilsHttp.Get(params, new Callback<BaseResultBean>() {
            @Override
            public BaseResultBean parseNetworkResponse(String response) throws IOException, JSONException {
                return JSON.parseObject(response,BaseResultBean.class);
            }
            @Override
            public void flySuccess(BaseResultBean bean) {
                if (callBack!=null){
                    // The caller receives one of two fixed tokens derived from isSuccess rather
                    // than the response body, so it compares against these literal strings.
                    callBack.success(bean.isSuccess()?"CALLBACK_SUCCESS":"CALLBACK_FAILURE");
                }
            }
            @Override
            public void flyError() {
                super.flyError();
                if (callBack!=null){
                    callBack.onErr();
                }
            }
        });
    }
    /**
     * Posts the blacklist form with both submit flags set to "1" and the form hash; the raw
     * response text goes to callBack.
     */
    public void blackUser(String username, String uid, CallBack callBack) {
        FlyRequestParams params=new FlyRequestParams("/api/mobile/index.php?module=spacecp&mod=spacecp&ac=friend&op=blacklist&version=6&appcan=appcan");
        params.addBodyParameter("username",username);
        params.addBodyParameter("uid",uid);
        params.addBodyParameter("blacklistsubmit_btn","1");
        params.addBodyParameter("blacklistsubmit","1");
        params.addBodyParameter("formhash",UserManager.getFormhash());
        XutilsHttp.Post(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                if (callBack!=null){
                    callBack.success(result);
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                if (callBack!=null){
                    callBack.onErr();
                }
            }
        });
    }
    public void cancelBlackUser(String uid, CallBack callBack) {
        // Removal is a GET carrying only uid with subop=delete; unlike blackUser it sends no form
        // hash.
        FlyRequestParams params=new FlyRequestParams("/api/mobile/index.php?module=spacecp&mod=spacecp&ac=friend&op=blacklist&subop=delete&version=6");
        params.addQueryStringParameter("uid",uid);
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                if (callBack!=null){
                    callBack.success(result);
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                if (callBack!=null){
                    callBack.onErr();
                }
            }
        });
    }
    /**
     * Rates a post by score1, always with the same fixed reason text, using a GET request.
     */
    public void score(String tid, String pid, String score,final ResultListener resultListener) {
        FlyRequestParams params=new FlyRequestParams("/source/plugin/mobile/mobile.php?module=getdata&version=6&type=forum&mod=misc&action=rate&ratesubmit=yes&infloat=yes&handlekey=rate&inajax=1&appcan=appcan");
        params.addQueryStringParameter("formhash",UserManager.getFormhash());
        params.addQueryStringParameter("tid",tid);
        params.addQueryStringParameter("pid",pid);
        params.addQueryStringParameter("score1",score);
        params.addQueryStringParameter("reason","感谢分享！");

        XutilsHttp.Get(params, new Callback<RewardUserListBean>() {
            @Override
            public RewardUserListBean parseNetworkResponse(String response) throws IOException, JSONException {
                return JSON.parseObject(response,RewardUserListBean.class);
            }

            @Override
            public void flySuccess(RewardUserListBean rewardUserListBean) {
                if(rewardUserListBean!=null&&rewardUserListBean.getMessage()!=null&&rewardUserListBean.getVariables()!=null){
                    String msg=rewardUserListBean.getMessage().getMessagestr();
                    // Either signal counts as success: a success field of "1" or a message value
                    // of do_success.
                    if(TextUtils.equals(rewardUserListBean.getVariables().getSuccess(),"1")||TextUtils.equals(rewardUserListBean.getMessage().getMessageval(),"do_success")){
                        if(resultListener!=null){
                            resultListener.onResult(true);
                        }
                    }else{
                        // A refused rating is only toasted; the listener is not called.
                        if(!TextUtils.isEmpty(msg)){
                            ToastUtils.showToast(msg);
                        }
                    }
                }
            }
        });
    }
    /**
     * Fetches everyone who rated the post; the raw response goes to callBack.
     */
    public void scoreList(String tid, String pid, CallBack callBack) {
        FlyRequestParams params=new FlyRequestParams("/source/plugin/mobile/mobile.php?module=getdata&version=6&type=forum&mod=misc&action=alllists");
        params.addQueryStringParameter("formhash",UserManager.getFormhash());
        params.addQueryStringParameter("tid",tid);
        params.addQueryStringParameter("pid",pid);
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                if (callBack!=null){
                    callBack.success(result);
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                if (callBack!=null){
                    callBack.onErr();
                }
            }
        });
    }
    /**
     * 获取附近酒店列表
     */
    public void getNearbyHotelList(String mapx, String mapy, StringCallback callback) {
        FlyRequestParams params=new FlyRequestParams("/api/mobile/index.php?module=hotel&mod=hotel&do=getnearbylist&version=6");
        params.addQueryStringParameter("mapx",mapx);
        params.addQueryStringParameter("mapy",mapy);
        loadGetDataUrl(params,callback);
    }

    /**
     * 酒店打卡
     */
    public void punchHotel(String id, String mapx, String mapy, StringCallback callback) {
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=hotel&mod=hotel&do=daka&action=add&version=6");
        params.addQueryStringParameter("id",id);
        params.addQueryStringParameter("mapx",mapx);
        params.addQueryStringParameter("mapy",mapy);
        loadGetDataUrl(params,callback);
    }

    /**
     * 酒店打卡
     */
    public void punchUser(String hotelname, String cityname, String mapx, String mapy, String latitude, String Longitude, StringCallback callback) {
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=hotel&mod=hotel&do=daka&id=0&action=addinfo&version=6");
        params.addQueryStringGbkParameter("hotelname",hotelname);
        params.addQueryStringGbkParameter("cityname",cityname);
        params.addQueryStringParameter("mapx",mapx);
        params.addQueryStringParameter("mapy",mapy);
        params.addQueryStringParameter("Latitude",latitude);
        params.addQueryStringParameter("Longitude",Longitude);
        loadGetDataUrl(params,callback);
    }

    /**
     * 打卡记录
     */
    public void punchRecord(int page,StringCallback callback) {
        FlyRequestParams params= new FlyRequestParams("/api/mobile/index.php?module=hotel&mod=hotel&do=daka&action=index&version=6");
        params.addQueryStringParameter("page",String.valueOf(page));
        loadGetDataUrl(params,callback);
    }

    /**
     * 图像记忆
     */
    public void punchRecordImage(int page,StringCallback callback) {
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=hotel&mod=hotel&do=getmymemory&action=index&version=6");
        params.addQueryStringParameter("page",String.valueOf(page));
        loadGetDataUrl(params,callback);
    }
    /**
     * The voucher code is sent as code.
     */
    public void activateCard(String cardId,StringCallback callback) {
        FlyRequestParams params= new FlyRequestParams("/api/mobile/index.php?module=plugin&id=it618_scoremall:wap&pagetype=quan&do=activate");
        params.addQueryStringParameter("code",cardId);
        loadGetDataUrl(params,callback);
    }
    /**
     * One page of the user's vouchers.
     */
    public void getCardList(int page,StringCallback callback) {
        FlyRequestParams params= new FlyRequestParams("/api/mobile/index.php?module=plugin&id=it618_scoremall:wap&pagetype=quan&do=getlist");
        params.addQueryStringParameter("page",String.valueOf(page));
        loadGetDataUrl(params,callback);
    }
    /**
     * Registers by phone and SMS code, with saveCookies=1. Tracking fields are added only when utm
     * is positive; zero or a negative value sends none.
     */
    public void quickregUser(String phone,String code,int utm,StringCallback callback){
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=register&regsubmit=yes&version=6&regtype=1&quickreg=1&newreg=1");
        params.addQueryStringParameter("code",code);
        params.addQueryStringParameter("mobile",phone);
        params.addQueryStringParameter("saveCookies", "1");
        if(utm>0){
            params.addQueryStringParameter("also", "newflyer");
            params.addQueryStringParameter("utmreg", "1");
            // The utm_content value is picked by LoginDialog.utmAppReward(utm), and utm_source
            // comes from LoginDialog.utmSourceStr(utm).
            if(LoginDialog.utmAppReward(utm)) {
                params.addQueryStringParameter("utm_content", "readgift");
            }else{
                params.addQueryStringParameter("utm_content", "newflyer");
            }
            params.addQueryStringParameter("utm_medium", "productFunction");
            params.addQueryStringParameter("utm_source", LoginDialog.utmSourceStr(utm));
        }
        loadGetDataUrl(params,callback);
    }
    /**
     * One-click registration using the verification SDK's app key, token and verify id;
     * saveCookies=1 is set.
     */
    public void quickOneClickRegUser(String onekey_appkey,String token,String verifyId,StringCallback callback){
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=register&regsubmit=yes&version=6&regtype=3&quickreg=1");
        params.addQueryStringParameter("onekey_appkey",onekey_appkey);
        // The token goes through the NoEncoder variant while every other field uses the normal
        // one.
        params.addQueryStringParameterNoEncoder("onekey_token",token);
        params.addQueryStringParameter("onekey_verifyId",verifyId);
        // utm_content is sent through StringTools.encodeBase64 rather than as plain text.
        params.addQueryStringParameter("utm_content", StringTools.encodeBase64("领里程券"));
        params.addQueryStringParameter("utm_medium", "Uverify");
        params.addQueryStringParameter("utm_source", "appBenefit");
        params.addQueryStringParameter("utm_term", "verify");
        params.addQueryStringParameter("saveCookies", "1");
        loadGetDataUrl(params,callback);
    }
    /**
     * Same as quickOneClickRegUser except for newreg=1 in the path and different utm_content and
     * utm_source values.
     */
    public void quickOneClickRegUserNotCard(String onekey_appkey,String token,String verifyId,StringCallback callback){
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=register&regsubmit=yes&version=6&regtype=3&quickreg=1&newreg=1");
        params.addQueryStringParameter("onekey_appkey",onekey_appkey);
        params.addQueryStringParameterNoEncoder("onekey_token",token);
        params.addQueryStringParameter("onekey_verifyId",verifyId);
        params.addQueryStringParameter("utm_content",StringTools.encodeBase64("内容隐藏"));
        params.addQueryStringParameter("utm_medium", "Uverify");
        params.addQueryStringParameter("utm_source", "index");
        params.addQueryStringParameter("utm_term", "verify");
        params.addQueryStringParameter("saveCookies", "1");
        loadGetDataUrl(params,callback);
    }
    /**
     * Claims the new-user voucher. The callback hears back only when the response parses and
     * reports success; a parsed response without success produces no callback at all.
     */
    public void receiveNewCard(final CallBack callBack){
        loadGetDataUrl(new FlyRequestParams("/api/mobile/index.php?module=plugin&id=it618_scoremall:wap&pagetype=quan&do=getnewquan"), new StringCallback() {
            @Override
            public void flySuccess(String result) {
                try {
                    // The payload sits under the list key; any exception while reading it,
                    // including a null wrapper, is routed to onErr in the catch below.
                    ReceiveCardBean receiveCardBean=JsonUtils.jsonToDataBean(result,"list",ReceiveCardBean.class).getDataBean();
                    if(receiveCardBean!=null&&StringTools.isExist(receiveCardBean.getSuccess())){
                        // For a logged-in user, welquancount is set to "1" and saved before the
                        // callback runs, so stored user info already reflects the claim when the
                        // caller reacts.
                        if (UserManager.isLogin()){
                            UserBean userBean= UserManager.getUserInfo();
                            userBean.setWelquancount("1");
                            SharedPreferencesString.getInstances().saveUserinfo(userBean);
                        }
                        if (callBack!=null){
                            callBack.success(result);
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    if (callBack!=null){
                        callBack.onErr();
                    }
                }
            }
            @Override
            public void flyError() {
                super.flyError();
                if (callBack!=null){
                    callBack.onErr();
                }
            }
        });
    }
    /**
     * Posts the new name with the form hash and handlekey publishform; the raw response goes to
     * the callback.
     */
    public void changeUsername(String name, StringCallback callback){
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=plugin&id=honhoo_rename:rename&pluginop=publish&renamesubmit=yes&infloat=yes&inajax=1&appcan=appcan");
        params.addBodyParameter("formhash",UserManager.getFormhash());
        params.addBodyParameter("handlekey","publishform");
        params.addBodyParameter("newusername",name);
        XutilsHttp.Post(params,callback);
    }
    /**
     * Fetches the rename dialog content; the raw response goes to the callback.
     */
    public void getChangeUsernameInfo(StringCallback callback){
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=plugin&id=honhoo_rename:rename&infloat=yes&handlekey=win_rename&inajax=1&ajaxtarget=fwin_content_win_rename");
        XutilsHttp.Get(params,callback);
    }
    /**
     * Binds a phone by SMS code; bindcredits=1 is added only when isEject is true.
     */
    public void bindPhone(String phone,String code,boolean isEject,StringCallback callback){
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=bindmobile&version=6");
        params.addQueryStringParameter("bindmobile",phone);
        params.addQueryStringParameter("code",code);
        if(isEject){
            params.addQueryStringParameter("bindcredits","1");
        }
        XutilsHttp.Get(params,callback);
    }
    /**
     * One-key binding always sends bindcredits=1, and, as in registration, the token skips
     * encoding.
     */
    public void bindPhone(String onekey_appkey,String token,String verifyId,StringCallback callback){
        FlyRequestParams params= new FlyRequestParams("/source/plugin/mobile/mobile.php?module=bindmobile&version=6");
        params.addQueryStringParameter("onekey_appkey",onekey_appkey);
        params.addQueryStringParameter("onekey_verifyId",verifyId);
        params.addQueryStringParameterNoEncoder("onekey_token",token);
        params.addQueryStringParameter("bindcredits","1");
        XutilsHttp.Get(params,callback);
    }
    /**
     * Completes an account created by third-party login, posting the chosen name and password with
     * logintype, openid, unionid and the form hash.
     */
    public void perfectUserInfo(String newUsername,String newPassword,String logintype,String openid,String unionid,StringCallback callback){
        FlyRequestParams params=new FlyRequestParams("/api/mobile/index.php?module=plugin&id=honhoo_rename:third&pluginop=publish&renamesubmit=yes&infloat=yes&inajax=1&appcan=appcan");
        params.addBodyParameter("newusername",newUsername);
        params.addBodyParameter("newpassword",newPassword);
        params.addBodyParameter("handlekey","publishform");
        params.addBodyParameter("logintype",logintype);
        params.addBodyParameter("openid",openid);
        params.addBodyParameter("unionid",unionid);
        params.addBodyParameter("formhash",UserManager.getFormhash());
        XutilsHttp.Post(params,callback);
    }
    public void verifyUser(String newUsername,String newPassword,StringCallback callback){
        // The params are switched to GBK before sending; the username goes in the query via the
        // GBK variant and the password in the POST body.
        FlyRequestParams params=new FlyRequestParams("/api/mobile/index.php?module=getdata&type=member&mod=checklogin&action=index&appcan=appcan&version=6").setCharsetGBK();
        params.addQueryStringGbkParameter("newusername",newUsername);
        params.addBodyParameter("newpassword",newPassword);
        XutilsHttp.Post(params,callback);
    }
    /**
     * Both paths store the response under key_collection_favid, the key getFavoriteData reads.
     * With isUseCache the time-limited loader gets the value 5, whose unit is defined by that
     * helper.
     */
    public void requestFavorite(boolean isUseCache,StringCallback callback){
        FlyRequestParams params=new FlyRequestParams("/source/plugin/mobile/mobile.php?module=users&do=favorite&view=me&version=6&type=forum");
        if(isUseCache){
            loadGetDataUrlTime(params, "key_collection_favid",5,callback);
        }else{
            loadGetDataUrl(params,"key_collection_favid",callback);
        }
    }

    /**
     * Refreshes the local favorites copy from the server without a callback.
     */
    public void requestInitFavorite(){
        requestFavorite(false,null);
    }
    /**
     * Reads the stored favorites JSON; the TypeToken keeps the generic type arguments that a plain
     * class literal would lose. Any parse exception gives null.
     */
    public ResultBaseBean<FavoritesDataBean> getFavoriteData(){
        try {
            String collection= FlyDaoManager.loadData("key_collection_favid");
            Gson gson=new Gson();
            Type typeOfT = new TypeToken<ResultBaseBean<FavoritesDataBean>>() { }.getType();
            ResultBaseBean<FavoritesDataBean> bean=gson.fromJson(collection, typeOfT);
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Never returns null: entries whose id fails StringTools.isExist are skipped, and any
     * exception leaves whatever has been collected so far.
     */
    public List<MyFavoriteBean> getFavoriteList(){
        List<MyFavoriteBean> list=new ArrayList<>();
        try {
            ResultBaseBean<FavoritesDataBean> bean=getFavoriteData();
            if(bean==null){
                return list;
            }
            // A stored document without variables throws here, and the empty catch turns that into
            // an empty list.
            FavoritesDataBean favoritesDataBean=bean.getVariables().getData();
            if(favoritesDataBean!=null){
                List<MyFavoriteBean> myFavoriteBeans=favoritesDataBean.getForums();
                if(myFavoriteBeans!=null&&myFavoriteBeans.size()!=0){
                    for(MyFavoriteBean myFavoriteBean:myFavoriteBeans){
                        if(StringTools.isExist(myFavoriteBean.getId())){
                            list.add(myFavoriteBean);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return list;
    }
    /**
     * Null is ignored. With no stored document or no variables a new wrapper holding just this
     * bean is built; with no data or forums only that part is rebuilt; otherwise the bean updates
     * a matching entry or is appended.
     */
    public void addFavorite(MyFavoriteBean bean){
        if(bean==null){
            return;
        }
        ResultBaseBean<FavoritesDataBean> favoritesDataBeanResultBaseBean=getFavoriteData();
        if(favoritesDataBeanResultBaseBean==null||favoritesDataBeanResultBaseBean.getVariables()==null){
            favoritesDataBeanResultBaseBean=new ResultBaseBean<>();
            VariablesBean<FavoritesDataBean> variablesBean=new VariablesBean<>();
            FavoritesDataBean favoritesDataBean=new FavoritesDataBean();
            List<MyFavoriteBean> list=new ArrayList<>();
            list.add(bean);
            favoritesDataBean.setForums(list);
            variablesBean.setData(favoritesDataBean);
            favoritesDataBeanResultBaseBean.setVariables(variablesBean);
        }else{
            FavoritesDataBean favoritesDataBean=favoritesDataBeanResultBaseBean.getVariables().getData();
            if(favoritesDataBean==null||favoritesDataBean.getForums()==null){
                favoritesDataBean=new FavoritesDataBean();
                List<MyFavoriteBean> list=new ArrayList<>();
                list.add(bean);
                favoritesDataBean.setForums(list);
                favoritesDataBeanResultBaseBean.getVariables().setData(favoritesDataBean);
            }else{
                List<MyFavoriteBean> list=favoritesDataBean.getForums();
                boolean isExist=false;
                // Matching is by id, and the loop does not stop at the first hit, so every entry
                // sharing the id is overwritten with all the fields of bean.
                for(MyFavoriteBean favoriteBean:list){
                    if(TextUtils.equals(favoriteBean.getId(),bean.getId())){
                        isExist=true;
                        favoriteBean.setAvatar(bean.getAvatar());
                        favoriteBean.setFavid(bean.getFavid());
                        favoriteBean.setId(bean.getId());
                        favoriteBean.setIdtype(bean.getIdtype());
                        favoriteBean.setPosts(bean.getPosts());
                        favoriteBean.setThreads(bean.getThreads());
                        favoriteBean.setTitle(bean.getTitle());
                        favoriteBean.setTodayposts(bean.getTodayposts());
                        favoriteBean.setUid(bean.getUid());
                        favoriteBean.setSortId(bean.getSortId());
                        favoriteBean.setShortname(bean.getShortname());
                    }
                }
                if(!isExist){
                    list.add(bean);
                }
            }
        }
        // The loaded object is a fresh copy, so the change lasts only because the whole wrapper is
        // serialized again and stored under the same key.
        String data=new Gson().toJson(favoritesDataBeanResultBaseBean);
        FlyDaoManager.addData("key_collection_favid",data);
    }
    /**
     * Null input, or nothing stored yet, returns without writing anything.
     */
    public void removeFavorite(MyFavoriteBean bean){
        if(bean==null){
            return;
        }
        ResultBaseBean<FavoritesDataBean> favoritesDataBeanResultBaseBean=getFavoriteData();
        if(favoritesDataBeanResultBaseBean==null){
            return;
        }
        try{
            FavoritesDataBean favoritesDataBean=favoritesDataBeanResultBaseBean.getVariables().getData();
            List<MyFavoriteBean> list=favoritesDataBean.getForums();
            boolean isExist=false;
            int index=0;
            // Keeps the index of the last matching id, so a single entry is removed; for ids [A,
            // B, A], removing A drops index 2 and leaves [A, B].
            for(int i=0;i<list.size();i++){
                MyFavoriteBean myFavoriteBean=list.get(i);
                if(TextUtils.equals(myFavoriteBean.getId(),bean.getId())){
                    isExist=true;
                    index=i;
                }
            }
            if(isExist){
                list.remove(index);
            }
        }  catch (Exception e) {
        }
        // Runs even when the try block failed on a missing level, in which case the unchanged
        // document is written back.
        String data=new Gson().toJson(favoritesDataBeanResultBaseBean);
        FlyDaoManager.addData("key_collection_favid",data);
    }


    /**
     * Pushes a thread up; isTopping below gives the message text for the two push limits.
     */
    public void requestThreadTopping(String tid,StringCallback callback){
        FlyRequestParams params=new FlyRequestParams("/api/mobile/index.php?module=getdata&type=forum&mod=donework&do=pushup&version=6");
        params.addQueryStringParameter("tid",tid);
        loadGetDataUrl(params,callback);
    }
    /**
     * 动态广场
     */
    public void requestDynamicSquareData(int page,StringCallback callback){
        FlyRequestParams params=new FlyRequestParams("/api/mobile/index.php?module=forumdisplay&version=5&fid=379&orderby=dateline&has_attachment=true&hotel_id=true");
        params.addQueryStringParameter("page",String.valueOf(page));
        loadGetDataUrl(params,callback);
    }
    /**
     * 解除绑定
     */
    public void requestUnBind(String type,StringCallback callback){
        FlyRequestParams params=new FlyRequestParams("/source/plugin/mobile/mobile.php?module=users&version=6&type=unbindthird");
        params.addQueryStringParameter("bind_type",type);
        loadGetDataUrl(params,callback);
    }
    /**
     * Reports a finished app task; taskId is sent as a decimal string.
     */
    public void requestMissionAccomplished(int taskId,StringCallback callback){
        FlyRequestParams params=new FlyRequestParams("/source/plugin/mobile/mobile.php?module=users&version=6&type=apptask&method=get");
        params.addQueryStringParameter("taskid",String.valueOf(taskId));
        loadGetDataUrl(params,callback);
    }
    /**
     * When logged out it returns without sending anything and never calls the callback; otherwise
     * isOpen maps to "1" or "0".
     */
    public void changeAppSignNotify(boolean isOpen,StringCallback callback){
        if (!UserManager.isLogin()){
            return;
        }
        FlyRequestParams params=new FlyRequestParams("/source/plugin/mobile/mobile.php?module=users&version=6");
        params.addQueryStringParameter("type","appsignupdate");
        params.addQueryStringParameter("value",isOpen?"1":"0");
        XutilsHttp.Get(params,callback);
    }
    /**
     * Same pattern as changeAppSignNotify, for message notifications.
     */
    public void changeAppMessageNotify(boolean isOpen,StringCallback callback){
        if (!UserManager.isLogin()){
            return;
        }
        FlyRequestParams params=new FlyRequestParams("/source/plugin/mobile/mobile.php?module=users&version=6");
        params.addQueryStringParameter("type","appmessageupdate");
        params.addQueryStringParameter("value",isOpen?"1":"0");
        XutilsHttp.Get(params,callback);
    }
    /**
     * Same pattern again, for dynamic notifications.
     */
    public void changeAppDynamicNotify(boolean isOpen,StringCallback callback){
        if (!UserManager.isLogin()){
            return;
        }
        FlyRequestParams params=new FlyRequestParams("/source/plugin/mobile/mobile.php?module=users&version=6");
        params.addQueryStringParameter("type","appdynamicupdate");
        params.addQueryStringParameter("value",isOpen?"1":"0");
        XutilsHttp.Get(params,callback);
    }
    /**
     * 视频管理
     */
    public void videoManagement(boolean isDigest,String tid,String vid,StringCallback callback){
        FlyRequestParams params=new FlyRequestParams("/source/plugin/mobile/mobile.php?module=video&version=6");
        if(isDigest){
            params.addQueryStringParameter("do","setdigest");
        }else{
            params.addQueryStringParameter("do","canceldigest");
        }
        params.addQueryStringParameter("vid",vid);
        params.addQueryStringParameter("tid",tid);
        XutilsHttp.Get(params,callback);
    }



    /**
     * Inner class, so each task can call the enclosing manager's upImagePath. index chooses the
     * output: 1 is 200x200 face_big, 2 is 120x120 face_middle, 3 is 48x48 face_small. Each task
     * decodes the uri on its own.
     */
    public class HreaderRunable implements Runnable {
        Uri uri;
        String userId;
        int index;
        UpCompleteListener listener;

        /**
         * Leaves uri and listener null and index 0, which matches no size case in run.
         */
        public HreaderRunable() {
        }

        public HreaderRunable(Uri uri, String userId,int index,UpCompleteListener listener) {
            this.uri = uri;
            this.userId = userId;
            this.index=index;
            this.listener=listener;
        }

        @Override
        public void run() {
            Bitmap bitmap=null;
            try {
                // An IOException is printed and leaves bitmap null, so the task reports
                // onComplete(false, "").
                bitmap = BitmapTools.getBitmapFormUri(FlyerApplication.getContext(), 200, uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(bitmap!=null){
                String savePath= CacheFileManager.getCacheImagePath();
                // A decoded bitmap with an index outside 1 to 3 falls through every case: nothing
                // is saved, uploaded or reported.
                switch (index) {
                    case 1:
                        Bitmap bitmapBig = BitmapTools.zoomImage(bitmap, 200, 200);
                        String savePathBig=savePath+"/face_big.jpg";
                        // The scaled image is written to the cache directory first, because the
                        // upload works from a file path; a failed write reports failure instead of
                        // uploading.
                        if(BitmapTools.saveJPGE_After(bitmapBig,new File(savePathBig))){
                            upImagePath(savePathBig,splitChar(userId,index),listener);
                        }else{
                            if(listener!=null){
                                listener.onComplete(false,"");
                            }
                        }
                        // Recycled once the upload call has returned, since the upload reads the
                        // saved file rather than this bitmap.
                        bitmapBig.recycle();
                        break;
                    case 2:
                        Bitmap bitmapMiddle = BitmapTools.zoomImage(bitmap, 120, 120);
                        String savePathMiddle=savePath+"/face_middle.jpg";
                        if(BitmapTools.saveJPGE_After(bitmapMiddle,new File(savePathMiddle))){
                            upImagePath(savePathMiddle,splitChar(userId,index),listener);
                        }else{
                            if(listener!=null){
                                listener.onComplete(false,"");
                            }
                        }
                        bitmapMiddle.recycle();
                        break;
                    case 3:
                        Bitmap bitmapSmall = BitmapTools.zoomImage(bitmap, 48, 48);
                        String savePathSmall=savePath+"/face_small.jpg";
                        if(BitmapTools.saveJPGE_After(bitmapSmall,new File(savePathSmall))){
                            upImagePath(savePathSmall,splitChar(userId,index),listener);
                        }else{
                            if(listener!=null){
                                listener.onComplete(false,"");
                            }
                        }
                        bitmapSmall.recycle();
                        break;
                }
            }else{
                if(listener!=null){
                    listener.onComplete(false,"");
                }
            }
        }
    }

    /**
     * Operator name and password for the UpYun form upload; upImagePath sends the password only as
     * its md5 hash.
     */
    private static final String OPERATOR = "YOUR_UPYUN_OPERATOR";    // 操作员
    private static final String PASSWORD = "YOUR_UPYUN_PASSWORD";
    /**
     * Creates a three-thread pool on each call so the three sizes are processed at once. shutdown
     * right after submitting lets the queued tasks finish but refuses new ones. The listener can
     * receive up to three onComplete calls, possibly on different threads.
     */
    public void upHeaderImage(Uri uri, String userId, UpCompleteListener listener){
        ExecutorService fixedThreadPool = Executors.newFixedThreadPool(3);
        fixedThreadPool.execute(new HreaderRunable(uri,userId,1,listener));
        fixedThreadPool.execute(new HreaderRunable(uri,userId,2,listener));
        fixedThreadPool.execute(new HreaderRunable(uri,userId,3,listener));
        fixedThreadPool.shutdown();
    }
    /**
     * A missing file returns silently without calling the listener. Otherwise the form carries the
     * bucket, the target save-key and the file's md5, so the uploaded content can be checked
     * against it.
     */
    public void upImagePath(String path,String saveKey,UpCompleteListener listener){
        File file=isExists(path);
        if(file==null){
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bucket", "YOUR_UPYUN_BUCKET");
        params.put("save-key", saveKey);
        params.put("content-md5", UpYunUtils.md5Hex(file));
        UploadEngine.getInstance().formUpload(file,params, OPERATOR, UpYunUtils.md5(PASSWORD), listener, null);
    }
    /**
     * Left-pads uid with zeros to nine characters, e.g. "12345" becomes "000012345"; uid must not
     * be null, since its length is read directly.
     */
    public static String expandLength(String uid){
        StringBuilder builder=new StringBuilder();
        if(uid.length()<9){
            for(int i=0;i<9-uid.length();i++){
                builder.append("0");
            }
            builder.append(uid);
        }
        return builder.toString();
    }
    // uid 补零到9位后按 3/2/2/2 分段拼成头像路径
    public static String splitChar(String uid,int index){
        // Trace for uid "12345" and index 1: padded "000012345" gives
        // avatar/000/01/23/45_avatar_big.jpg.
        String paddedUid=expandLength(uid);
        char[] uidChar=paddedUid.toCharArray();
        StringBuilder builder=new StringBuilder();
        builder.append("avatar/");
        // A slash goes before positions 3, 5 and 7, and position 8 also gets the size suffix,
        // giving the 3/2/2/2 grouping.
        for (int i=0;i<uidChar.length;i++){
            if(i==3){
                builder.append("/");
                builder.append(uidChar[i]);
            }else if(i==5){
                builder.append("/");
                builder.append(uidChar[i]);
            }else if(i==7){
                builder.append("/");
                builder.append(uidChar[i]);
            } else if(i==8){
                builder.append(uidChar[i]);
                // Index 1 gives big and 2 gives middle; any other value, not just 3, gives small.
                switch (index) {
                    case 1:
                        builder.append("_avatar_big.jpg");
                        break;
                    case 2:
                        builder.append("_avatar_middle.jpg");
                        break;
                    default:
                        builder.append("_avatar_small.jpg");
                        break;
                }
            }else{
                builder.append(uidChar[i]);
            }
        }
        return builder.toString();
    }
    /**
     * Same padding as expandLength but treats null as empty, so null becomes "000000000".
     */
    public static String exLength(String uid){
        uid=uid==null?"":uid;
        StringBuilder builder=new StringBuilder();
        if(uid.length()<9){
            for(int i=0;i<9-uid.length();i++){
                builder.append("0");
            }
            builder.append(uid);
        }
        return builder.toString();
    }
    /**
     * Same path layout as splitChar, always with the small suffix; null gives
     * avatar/000/00/00/00_avatar_small.jpg.
     */
    public static String split(String uid){
        String paddedUid=exLength(uid);
        char[] uidChar=paddedUid.toCharArray();
        StringBuilder builder=new StringBuilder();
        builder.append("avatar/");
        for (int i=0;i<uidChar.length;i++){
            if(i==3){
                builder.append("/");
                builder.append(uidChar[i]);
            }else if(i==5){
                builder.append("/");
                builder.append(uidChar[i]);
            }else if(i==7){
                builder.append("/");
                builder.append(uidChar[i]);
            } else if(i==8){
                builder.append(uidChar[i]);
                builder.append("_avatar_small.jpg");
            }else{
                builder.append(uidChar[i]);
            }
        }
        return builder.toString();
    }

    /**
     * Builds the middle-size avatar path like split and puts the image host's base address in
     * front, giving a full URL.
     */
    public static String getSplit(String uid){
        String paddedUid=exLength(uid);
        char[] uidChar=paddedUid.toCharArray();
        StringBuilder builder=new StringBuilder();
        builder.append("avatar/");
        for (int i=0;i<uidChar.length;i++){
            if(i==3){
                builder.append("/");
                builder.append(uidChar[i]);
            }else if(i==5){
                builder.append("/");
                builder.append(uidChar[i]);
            }else if(i==7){
                builder.append("/");
                builder.append(uidChar[i]);
            } else if(i==8){
                builder.append(uidChar[i]);
                builder.append("_avatar_middle.jpg");
            }else{
                builder.append(uidChar[i]);
            }
        }
        return "https://img.example/"+builder.toString();
    }



    /**
     * Returns the file only when path is non-empty and the file exists, otherwise null.
     */
    private File isExists(String path){
        if(!TextUtils.isEmpty(path)){
            File file=new File(path);
            if(file.exists()){
                return file;
            }
        }
        return null;
    }

    /**
     * pushcount 0 is checked first, so the daily-limit message wins over the 30-minute-interval
     * message when both apply. An empty string means neither limit applies.
     */
    public String isTopping(int pushcount,boolean isPushUp48){
        if(pushcount==0){
            return "每天最多顶3次帖，明天再来吧~";
        }else if(isPushUp48){
            return "同一帖30分钟内限顶一次！";
        }
        return "";
    }
}
