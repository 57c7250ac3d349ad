/*
 * Base class for thread-editing screens that handles the steps after the user submits: sending a
 * draft edit, handling the server result, uploading videos through UGCVideoPublishSDK, resolving a
 * playable URL for each uploaded video, and matching tags. Each video upload runs as a callback
 * chain: fetch a signature, publish the file, look up a transcoded URL, then register the video
 * and call the upVideoComplete hook. Subclasses override changeVideoVid, refreshTuwenView and
 * upVideoComplete to redraw their editor, because the versions here do nothing. The draft and
 * hotel fields hold state that subclasses fill in before posting.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selmeria.zaltadex.base.StringResult;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.http.AdvRequestParams;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.ThreadDraftDataManager;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.model.PostTagBean;
import com.selmeria.zaltadex.model.PostThreadRequestBean;
import com.selmeria.zaltadex.model.PostThreadResultBean;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.model.entity.CloseEvent;
import com.selmeria.zaltadex.model.entity.VidsBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.model.loca.ThreadEditRecyclerBean;
import com.selmeria.zaltadex.model.loca.TuwenInfo;
import com.selmeria.zaltadex.richedit.SEditorVideoInfo;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.DataTools;
import com.selmeria.zaltadex.video.VideoInfo;
import com.tencent.qcloud.ugckit.UGCVideoPublishSDK;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublishTypeDef;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePostActivity extends BaseActivity {

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getHotelId() {
        return hotelId;
    }

    public String getHotelDesc() {
        return hotelDesc;
    }

    public void setHotelDesc(String hotelDesc) {
        this.hotelDesc = hotelDesc;
    }

    /**
     * threadMatchTag calls matchTag with the tags matched from the message text, and calls
     * notMatchTag in every other case it handles, including parse and network failures.
     */
    public interface PostMatch {
        void matchTag(List<PostTagBean> list);

        void notMatchTag();
    }

    /**
     * Every id field starts as an empty string and hotelType as 0, so these fields are null only
     * if a setter or subclass assigns null.
     */
    public BasePostActivity() {
        draftTid = "";
        draftFid = "";
        draftPid = "";
        draftSubtypeId = "";
        draftTypeid = "";
        draftDefaultFid = "";

        hotelId = "";
        hotelDesc = "";
        hotelType = 0;
    }

    /**
     * Draft identifiers kept by the subclass for the thread being edited; this class reads none of
     * them itself.
     */
    protected String draftTid;
    protected String draftFid;
    protected String draftPid;
    protected String draftSubtypeId;
    protected String draftTypeid;
    protected String draftDefaultFid;

    /**
     * Hotel data exposed through the accessors above; sendThreadSuccess does not send any of it.
     */
    protected String hotelId;
    protected String hotelDesc;
    protected int hotelType;
    /** the tags chosen for the thread (';'-joined), sent after posting by the completion screen */
    protected String postTag;


    /*****草稿箱*****/
    protected void sendDraftHotel(final PostThreadRequestBean requestBean, final String imgUrl, final String fid, final String subtypeId, final String typeid, final long draftId, boolean isForce, final boolean isGoodImage) {
        // pid and tid come from the request bean, while fid, subtypeId, typeid and isForce are
        // passed through unchanged to the edit request.
        ThreadPostManager.getInstance().editThread(requestBean, fid, requestBean.getPid(), requestBean.getTid(), subtypeId, typeid, isForce, new StringCallback() {
            @Override
            public void flySuccess(String t) {
                // Any exception from sendThreadSuccess, including a failed parse of the response,
                // is caught here and shows the generic error toast, so a bad response never
                // escapes the callback.
                try {
                    proDialogDissmiss();

                    // 发主题成功
                    sendThreadSuccess(t, requestBean.getContent(), imgUrl, fid, requestBean.getTitle(), draftId, isGoodImage);

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.onErr();
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                // The progress dialog is dismissed on both outcomes; on failure the draft stays,
                // because only the success path deletes it.
                proDialogDissmiss();
                ToastUtils.showToast("发表失败");
            }
        });
    }


    protected void sendThreadSuccess(String variablesStr, String restrictContent, String imgUrl, String fid, String subject, long draftId, boolean isGoodImage) {
        PostThreadResultBean variables = JSON.parseObject(variablesStr, PostThreadResultBean.class);
        // Three result codes count as success. For example, "post_edit_succeed" takes the success
        // branch, and any other code takes the first branch.
        if (!(TextUtils.equals(variables.getCode(), "post_newthread_succeed")
                || TextUtils.equals(variables.getCode(), "post_newthread_mod_succeed")
                || TextUtils.equals("post_edit_succeed", variables.getCode()))) {
            // On an unknown code the user sees the server's message text, or nothing if it is
            // empty; the screen stays open and the draft is kept.
            String message = variables.getMessageText();
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showToast(message);
            }

        } else {
            // Everything the completion screen needs goes into this bundle; postTag may be null if
            // the subclass never set it.
            Bundle b = new Bundle();
            b.putString("tid", variables.getTid());
            b.putString("fid", fid);
            b.putString("title", subject);
            b.putString("content", restrictContent);
            b.putString("image_url", imgUrl);
            b.putBoolean("status", isGoodImage);
            b.putString("post_tag", postTag);

            // return_data is optional; when it is null only the basic keys above are sent, without
            // rewardcredit, postType, askq or define_medal.
            PostThreadResultBean.VariablesBean.DataBean.ReturnDataBean data = variables.getVariables().getData().getReturn_data();
            if (data != null) {
                b.putString("rewardcredit", data.getRewardcredit());

                List<PostThreadResultBean.VariablesBean.DataBean.ReturnDataBean.AskqBean> askqBeans = data.getAskq();
                // postType is set to 2 only when the askq list is non-empty; otherwise the key is
                // absent from the bundle.
                if (askqBeans != null && askqBeans.size() > 0) {
                    b.putInt("postType", 2);
                    b.putSerializable("askq", (Serializable) askqBeans);
                }

                List<PostThreadResultBean.VariablesBean.DataBean.ReturnDataBean.DefineMedalBean> defineMedalBeans = data.getDefine_medal();
                if (defineMedalBeans != null && defineMedalBeans.size() > 0) {
                    b.putSerializable("define_medal", (Serializable) defineMedalBeans);
                }
            }
            // The completion screen opens before this activity ends, and CloseEvent goes out
            // afterwards to other listeners.
            jumpActivity(PostThreadCompleteActivity.class, b);
            endActivity();

            EventBus.getDefault().post(new CloseEvent());
            // The draft is deleted only once the post succeeded, using the local draftId rather
            // than the thread ids.
            ThreadDraftDataManager.getInstance().deleteThreadDraft(draftId);
            EventBus.getDefault().post(new TagEvent(71));
        }
    }


    /**
     * Upload chain for a TuwenInfo video. The status goes to 1 at the start, to 3 on failure, and
     * to 2 once videoTXTranscoding finishes; on success the flow ends through recordTXVideoInfo.
     */
    protected void upLoadTXVideo(TuwenInfo info) {

        VideoInfo videoInfo = info.getVideoInfo();
        // Status 1 is set before the signature request, so the item shows as busy while the
        // signature is fetched.
        info.setImgStatus(1);
        ThreadPostManager.getInstance().getTXVideoSign(new StringResult() {
            @Override
            public void onResult(final String string) {
                // An empty signature means publishing cannot start. The item is marked 3, redrawn
                // and the flow is released at once, without touching the SDK.
                if (TextUtils.isEmpty(string)) {
                    info.setImgStatus(3);
                    refreshTuwenView();
                    // 还原流程
                    upVideoComplete();
                    FinalUtils.statisticalEvent(BasePostActivity.this, "tx_upload_video_err", "CosSignature not found");
                } else {
                    // The local video and thumbnail paths must be registered before startPublish,
                    // which receives only the signature.
                    UGCVideoPublishSDK.getInstance().setVideoPublish(videoInfo.getVideoLocalPath(), videoInfo.getThumbnailLocalPath());
                    UGCVideoPublishSDK.getInstance().startPublish(string, new TXUGCPublishTypeDef.ITXVideoPublishListener() {
                        @Override
                        public void onPublishProgress(long uploadBytes, long totalBytes) {

                            // Progress is calculated in float and then truncated. For example, 512
                            // of 1024 bytes gives 50, and 1024 of 1024 gives 100, which is shown
                            // as 99 so that 100 appears only after the URL lookup.
                            int progress = (int) ((1.0f * uploadBytes / totalBytes) * 100);
                            info.setProgress(progress == 100 ? 99 : progress);
                            refreshTuwenView();
                        }

                        @Override
                        public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                            // A return code of 0 means the upload succeeded; the SDK's video id is
                            // then used for the transcoded URL lookup.
                            if (result.retCode == 0) {
                                videoTXTranscoding(info, result.videoId, result);
                            } else {
                                // The return code and message are concatenated with no separator
                                // in the logged event text.
                                FinalUtils.statisticalEvent(BasePostActivity.this, "tx_upload_video_err", "publish err " + result.retCode + result.descMsg);
                                info.setImgStatus(3);
                                refreshTuwenView();
                                // 还原流程
                                upVideoComplete();
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Same chain as the TuwenInfo variant but for rich-editor videos keyed by viewTagId. Status
     * goes to 0 at the start, -1 on failure and 1 on success, and every change is pushed through
     * changeVideoVid.
     */
    protected void upLoadTXVideo(final String viewTagId, final SEditorVideoInfo info) {

        info.setVideoStatus(0);
        ThreadPostManager.getInstance().getTXVideoSign(new StringResult() {
            @Override
            public void onResult(final String string) {
                // With no signature the video is marked -1 and the flow is released at once; the
                // publish SDK is never called.
                if (TextUtils.isEmpty(string)) {
                    info.setVideoStatus(-1);
                    changeVideoVid(viewTagId, info);
                    // 还原流程
                    upVideoComplete();
                    FinalUtils.statisticalEvent(BasePostActivity.this, "tx_upload_video_err", "CosSignature not found");
                } else {
                    UGCVideoPublishSDK.getInstance().setVideoPublish(info.getVideoLocalPath(), info.getVideoImageLocalPath());
                    UGCVideoPublishSDK.getInstance().startPublish(string, new TXUGCPublishTypeDef.ITXVideoPublishListener() {
                        @Override
                        public void onPublishProgress(long uploadBytes, long totalBytes) {

                            // Same 99 cap as above, so the editor never shows 100 before the final
                            // URLs are stored.
                            int progress = (int) ((1.0f * uploadBytes / totalBytes) * 100);
                            info.setProgress(progress == 100 ? 99 : progress);
                            changeVideoVid(viewTagId, info);
                        }

                        @Override
                        public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                            // Passes viewTagId on so the finished video updates the same editor
                            // view that started the upload.
                            if (result.retCode == 0) {
                                videoTXTranscoding(viewTagId, info, result.videoId, result);
                            } else {
                                FinalUtils.statisticalEvent(BasePostActivity.this, "tx_upload_video_err", "publish err " + result.retCode + result.descMsg);
                                info.setVideoStatus(-1);
                                changeVideoVid(viewTagId, info);
                                // 还原流程
                                upVideoComplete();
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Finishes a TuwenInfo video. With no video id the publish result's URLs are used directly.
     * Otherwise the server is asked for a transcoded URL, which replaces only the video URL when
     * one comes back, while the cover always comes from result.coverURL.
     */
    protected void videoTXTranscoding(TuwenInfo info, String videoId, TXUGCPublishTypeDef.TXPublishResult result) {
        if (TextUtils.isEmpty(videoId)) {
            info.setImgStatus(2);
            info.setImgPath(result.coverURL);
            info.getVideoInfo().setThumbnailUrl(result.coverURL);
            info.getVideoInfo().setVideoUrl(result.videoURL);
            info.getVideoInfo().setTxvideoid(result.videoId);
            info.setVideoPath(result.videoURL);
            info.setProgress(100);
            // recordTXVideoInfo ends this flow, since it calls upVideoComplete(info) when its
            // request finishes.
            recordTXVideoInfo(info);
            refreshTuwenView();
        } else {
            String url = "http://demo.example/video_api/tencentapi.php";
            AdvRequestParams params = new AdvRequestParams(url);
            // The video's own width and height go with the id, presumably for choosing a
            // rendition.
            params.addQueryStringParameter("txvideoid", videoId);
            params.addQueryStringParameter("w", String.valueOf(info.getVideoInfo().getVideoWidth()));
            params.addQueryStringParameter("h", String.valueOf(info.getVideoInfo().getVideoHeight()));
            XutilsHttp.Get(params, new StringCallback() {
                @Override
                public void flySuccess(String t) {
                    // An empty string here means the response had no data.Url; it then falls back
                    // to the publish result's URL.
                    String downloadUrl = getTXVideoTranscodingUrl(t);
                    if (TextUtils.isEmpty(downloadUrl)) {
                        info.setImgStatus(2);
                        info.setImgPath(result.coverURL);
                        info.getVideoInfo().setThumbnailUrl(result.coverURL);
                        info.getVideoInfo().setVideoUrl(result.videoURL);
                        info.getVideoInfo().setTxvideoid(result.videoId);
                        info.setVideoPath(result.videoURL);
                        info.setProgress(100);
                        recordTXVideoInfo(info);
                        refreshTuwenView();
                    } else {
                        info.setImgStatus(2);
                        info.setImgPath(result.coverURL);
                        info.getVideoInfo().setThumbnailUrl(result.coverURL);
                        info.getVideoInfo().setVideoUrl(downloadUrl);
                        info.getVideoInfo().setTxvideoid(result.videoId);
                        info.setVideoPath(downloadUrl);
                        info.setProgress(100);
                        recordTXVideoInfo(info);
                        refreshTuwenView();
                    }
                }

                // A failed lookup is not treated as an upload error. The item still completes with
                // status 2 and the original publish URL, so one failed request never blocks the
                // post.
                @Override
                public void flyError() {
                    super.flyError();
                    info.setImgStatus(2);
                    info.setImgPath(result.coverURL);
                    info.getVideoInfo().setThumbnailUrl(result.coverURL);
                    info.getVideoInfo().setVideoUrl(result.videoURL);
                    info.getVideoInfo().setTxvideoid(result.videoId);
                    info.setVideoPath(result.videoURL);
                    info.setProgress(100);
                    recordTXVideoInfo(info);
                    refreshTuwenView();
                }
            });
        }
    }


    /**
     * Variant for ThreadEditRecyclerBean items. It uses the same fallback rules as the TuwenInfo
     * version, but sets status 2 and calls upVideoComplete directly instead of through
     * recordTXVideoInfo.
     */
    protected void videoTXTranscoding(ThreadEditRecyclerBean info, String videoId, TXUGCPublishTypeDef.TXPublishResult result) {
        if (TextUtils.isEmpty(videoId)) {
            info.setStatus(2);
            info.setImageUrl(result.coverURL);
            info.setVideoUrl(result.videoURL);
            info.getVideoInfo().setThumbnailUrl(result.coverURL);
            info.getVideoInfo().setVideoUrl(result.videoURL);
            info.getVideoInfo().setTxvideoid(result.videoId);
            refreshTuwenView();
            recordVideoInfo(info.getVideoInfo());
            // The flow is released right after recordVideoInfo starts its request, without waiting
            // for the vid to return.
            upVideoComplete();
        } else {
            String url = "http://demo.example/video_api/tencentapi.php";
            AdvRequestParams params = new AdvRequestParams(url);
            params.addQueryStringParameter("txvideoid", videoId);
            params.addQueryStringParameter("w", String.valueOf(info.getVideoInfo().getVideoWidth()));
            params.addQueryStringParameter("h", String.valueOf(info.getVideoInfo().getVideoHeight()));
            XutilsHttp.Get(params, new StringCallback() {
                @Override
                public void flySuccess(String t) {
                    String downloadUrl = getTXVideoTranscodingUrl(t);
                    // An empty download URL falls back to result.videoURL, as in the error branch
                    // below.
                    if (TextUtils.isEmpty(downloadUrl)) {
                        info.setStatus(2);
                        info.setImageUrl(result.coverURL);
                        info.setVideoUrl(result.videoURL);
                        info.getVideoInfo().setThumbnailUrl(result.coverURL);
                        info.getVideoInfo().setVideoUrl(result.videoURL);
                        info.getVideoInfo().setTxvideoid(result.videoId);
                        refreshTuwenView();
                        recordVideoInfo(info.getVideoInfo());
                        upVideoComplete();
                    } else {
                        info.setStatus(2);
                        info.setImageUrl(result.coverURL);
                        info.setVideoUrl(downloadUrl);
                        info.getVideoInfo().setThumbnailUrl(result.coverURL);
                        info.getVideoInfo().setVideoUrl(downloadUrl);
                        info.getVideoInfo().setTxvideoid(result.videoId);
                        refreshTuwenView();
                        recordVideoInfo(info.getVideoInfo());
                        upVideoComplete();
                    }
                }

                @Override
                public void flyError() {
                    super.flyError();
                    info.setStatus(2);
                    info.setImageUrl(result.coverURL);
                    info.setVideoUrl(result.videoURL);
                    info.getVideoInfo().setThumbnailUrl(result.coverURL);
                    info.getVideoInfo().setVideoUrl(result.videoURL);
                    info.getVideoInfo().setTxvideoid(result.videoId);
                    refreshTuwenView();
                    recordVideoInfo(info.getVideoInfo());
                    upVideoComplete();
                }
            });
        }
    }


    /**
     * Variant for rich-editor videos. Success is status 1 here, and both the local and web path
     * fields get the same URL, whether it is the transcoded one or the publish result's.
     */
    protected void videoTXTranscoding(final String viewTagId, final SEditorVideoInfo info, String videoId, TXUGCPublishTypeDef.TXPublishResult result) {
        if (TextUtils.isEmpty(videoId)) {
            info.setVideoStatus(1);
            info.setVideoImagePath(result.coverURL);
            info.setVideoPath(result.videoURL);
            info.setVideoImageWebPath(result.coverURL);
            info.setVideoWebPath(result.videoURL);
            info.setTxVideoId(result.videoId);
            info.setProgress(100);
            changeVideoVid(viewTagId, info);
            // recordVideoInfo later stores the server vid and calls changeVideoVid again, so the
            // view may be redrawn twice.
            recordVideoInfo(viewTagId, info);
            upVideoComplete();
        } else {
            String url = "http://demo.example/video_api/tencentapi.php";
            // Unlike the other two variants, this request is built with FlyRequestParams.
            FlyRequestParams params = new FlyRequestParams(url);
            params.addQueryStringParameter("txvideoid", videoId);
            params.addQueryStringParameter("w", String.valueOf(info.getVideoW()));
            params.addQueryStringParameter("h", String.valueOf(info.getVideoH()));
            XutilsHttp.Get(params, new StringCallback() {
                @Override
                public void flySuccess(String t) {
                    String downloadUrl = getTXVideoTranscodingUrl(t);
                    // With no transcoded URL the publish result's video URL is stored in both path
                    // fields.
                    if (TextUtils.isEmpty(downloadUrl)) {
                        info.setVideoStatus(1);
                        info.setVideoImagePath(result.coverURL);
                        info.setVideoPath(result.videoURL);
                        info.setVideoImageWebPath(result.coverURL);
                        info.setVideoWebPath(result.videoURL);
                        info.setTxVideoId(result.videoId);
                        info.setProgress(100);
                        changeVideoVid(viewTagId, info);
                        recordVideoInfo(viewTagId, info);
                        upVideoComplete();
                    } else {
                        info.setVideoStatus(1);
                        info.setVideoImagePath(result.coverURL);
                        info.setVideoPath(downloadUrl);
                        info.setVideoImageWebPath(result.coverURL);
                        info.setVideoWebPath(downloadUrl);
                        info.setTxVideoId(result.videoId);
                        info.setProgress(100);
                        changeVideoVid(viewTagId, info);
                        recordVideoInfo(viewTagId, info);
                        upVideoComplete();
                    }
                }

                // Network failure completes the video with the publish result's URLs, the same as
                // an empty lookup result.
                @Override
                public void flyError() {
                    super.flyError();
                    info.setVideoStatus(1);
                    info.setVideoImagePath(result.coverURL);
                    info.setVideoPath(result.videoURL);
                    info.setVideoImageWebPath(result.coverURL);
                    info.setVideoWebPath(result.videoURL);
                    info.setTxVideoId(result.videoId);
                    info.setProgress(100);
                    changeVideoVid(viewTagId, info);
                    recordVideoInfo(viewTagId, info);
                    upVideoComplete();
                }
            });
        }
    }

    /**
     * Reads data.Url from the lookup response. A missing "data" object, a missing "Url" key or
     * invalid JSON all raise JSONException and give "", which callers treat as "use the original
     * URL".
     */
    private String getTXVideoTranscodingUrl(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject data1 = jsonObject.getJSONObject("data");
            return data1.getString("Url");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Hook for subclasses to redraw the editor view tagged viewTagId; it is called on every
     * status, progress and vid change.
     */
    protected void changeVideoVid(final String viewTagId, final SEditorVideoInfo info) {

    }

    /**
     * Hook for subclasses to redraw the TuwenInfo list; it is called on progress and status
     * changes.
     */
    protected void refreshTuwenView() {

    }


    /**
     * Calls the plain hook first, then posts TagEvent 80 with the finished item under key "data".
     * TuwenInfo must be Serializable for putSerializable to accept it.
     */
    protected void upVideoComplete(final TuwenInfo info) {
        upVideoComplete();
        TagEvent tagEvent = new TagEvent(80);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", info);
        tagEvent.setBundle(bundle);
        EventBus.getDefault().post(tagEvent);
    }

    /**
     * Hook called when a video flow ends, whether it succeeded or failed; the base version does
     * nothing.
     */
    protected void upVideoComplete() {

    }

    /**
     * Registers the uploaded video with the server and stores the returned vid on the editor info.
     * Network and parse failures are ignored, so the video keeps whatever vid it had.
     */
    protected void recordVideoInfo(final String viewTagId, final SEditorVideoInfo videoInfo) {
        ThreadPostManager.getInstance().uploadVideoInfo(videoInfo, new StringCallback() {

            @Override
            public void flySuccess(String t) {
                try {
                    VidsBean vidsBean = JSON.parseObject(t, VidsBean.class);
                    if (vidsBean != null) {
                        // changeVideoVid is called again so the editor picks up the new vid.
                        videoInfo.setVid(vidsBean.getResultVid());
                        changeVideoVid(viewTagId, videoInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void flyError() {
                super.flyError();
            }
        });
    }

    /**
     * Same registration for a plain VideoInfo; only setVids is updated, with no redraw and no
     * hook.
     */
    protected void recordVideoInfo(final VideoInfo videoInfo) {
        ThreadPostManager.getInstance().uploadVideoInfo(videoInfo, new StringCallback() {

            @Override
            public void flySuccess(String t) {
                try {
                    VidsBean vidsBean = JSON.parseObject(t, VidsBean.class);
                    if (vidsBean != null) {
                        videoInfo.setVids(vidsBean.getResultVid());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void flyError() {
                super.flyError();
            }
        });
    }

    /**
     * The vid is stored only when one is returned. upVideoComplete(tuwenInfo) is also called on
     * network or parse failure, so the upload flow is always released.
     */
    protected void recordTXVideoInfo(final TuwenInfo tuwenInfo) {
        // Unlike the other recordVideoInfo methods, this one is what completes a TuwenInfo upload,
        // so the upVideoComplete calls below are required.
        final VideoInfo videoInfo = tuwenInfo.getVideoInfo();
        ThreadPostManager.getInstance().uploadVideoInfo(videoInfo, new StringCallback() {

            @Override
            public void flySuccess(String t) {
                try {
                    VidsBean vidsBean = JSON.parseObject(t, VidsBean.class);
                    if (vidsBean != null) {
                        videoInfo.setVids(vidsBean.getResultVid());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs after the try block, so it also runs when parsing fails or the
                // response gives no bean.
                upVideoComplete(tuwenInfo);
            }

            @Override
            public void flyError() {
                super.flyError();
                upVideoComplete(tuwenInfo);
            }
        });
    }

    /**
     * Sends the video's details to the server; the response is ignored on both outcomes.
     */
    protected void upTxVideoInfo(VideoInfo videoInfo) {
        ThreadPostManager.getInstance().uploadNewVideoInfo(videoInfo, new StringCallback() {

            @Override
            public void flySuccess(String t) {

            }

            @Override
            public void flyError() {
                super.flyError();
            }
        });
    }

    /**
     * Same as above but identifies the video by id and name; the response is likewise ignored.
     */
    protected void upTxVideoInfo(String videoId, String videoName) {
        ThreadPostManager.getInstance().uploadNewVideoInfo(videoId, videoName, new StringCallback() {

            @Override
            public void flySuccess(String t) {

            }

            @Override
            public void flyError() {
                super.flyError();
            }
        });
    }


    /**
     * Deletes the thread or post behind a draft, reporting through the given callback.
     */
    protected void deleteDraftThread(String fid, String tid, String pid, StringCallback stringCallback) {
        // Without a callback nothing is sent and the caller gets no result.
        if (stringCallback == null) {
            return;
        }
        // Only fid is actually checked; an empty tid or pid still reaches the delete request.
        if (TextUtils.isEmpty(fid) || TextUtils.isEmpty(fid) || TextUtils.isEmpty(fid)) {
            // An empty fid fails at once through the caller's own callback, without any network
            // request.
            stringCallback.flyError();
        } else {
            ThreadPostManager.getInstance().deletePostByUser(fid, tid, pid, stringCallback);
        }
    }

    /**
     * Builds a name for an image attachment: the current time in the default time zone, formatted
     * as yyyy/MM/dd/HHmmss, then 16 random characters from DataTools and ".jpg". The slashes make
     * the date part a path.
     */
    protected String getAttachment() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/HHmmss");
        Date date = new Date(System.currentTimeMillis());
        String t = sdf.format(date);
        return String.format("%s%s.jpg", t, DataTools.getRandomString(16));
    }

    /**
     * Asks the server which tags fit the subject and message; the progress dialog covers the whole
     * request.
     */
    protected void threadMatchTag(String subject, String message, final PostMatch postMatch) {
        proDialogShow();
        String url = "/source/plugin/mobile/mobile.php?module=basicdata&version=6&type=checktags&transcode=yes";

        FlyRequestParams params = new FlyRequestParams(url);
        params.addBodyParameter("message", message);
        params.addBodyParameter("subject", subject);

        XutilsHttp.Post(params, new StringCallback() {
            @Override
            public void flySuccess(String t) {
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    // The tags object is read from Variables.data.tags; if any level is missing,
                    // JSONException is thrown and the catch reports notMatchTag.
                    jsonObject = jsonObject.getJSONObject("Variables");
                    jsonObject = jsonObject.getJSONObject("data").getJSONObject("tags");
                    JSONArray jsonArray = jsonObject.getJSONArray("tagssubject");
                    int size = jsonArray.length();
                    ListDataBean<PostTagBean> bean = JsonUtils.jsonToListData(jsonObject.toString(), "tagsmessage", PostTagBean.class);

                    // Tags are offered only when the subject matched none and the message matched
                    // some. For example, an empty tagssubject with two tagsmessage entries calls
                    // matchTag with both, while one tagssubject entry calls notMatchTag.
                    if (size == 0 && bean.getDataList() != null && bean.getDataList().size() > 0) {
                        postMatch.matchTag(bean.getDataList());
                    } else {
                        postMatch.notMatchTag();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    postMatch.notMatchTag();
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                postMatch.notMatchTag();
            }

            @Override
            public void flyFinished() {
                super.flyFinished();
                proDialogDissmiss();
            }
        });
    }

}
