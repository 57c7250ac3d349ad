/*
 * Runs the report screen's two server calls. init asks the server for the reasons that fit the
 * reported object and hands them to the view, falling back to DEFAULT_REASONS when the reply is
 * empty, cannot be read or fails. actionCommit posts the chosen reason with the object's ids and
 * the form hash, then closes the screen on success. Both calls get their kind string from rtype(),
 * and both read the ids that getIntentDatas copied from the Intent.
 */
package com.selmeria.zaltadex.ui.activity.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.selmeria.zaltadex.callback.JsonAnalysis;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.ui.activity.interfaces.IThreadJubao;
import com.selmeria.zaltadex.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 举报：取举报理由列表，提交选中的理由。type 1 帖子、2 用户、3 图片。
 * 被举报对象取自界面 Intent：tid、pid、fid、uid、url。
 */
public class ThreadJubaoPresenter extends BasePresenter<IThreadJubao> {

    /** 取不到服务器理由时用的理由 */
    private static final List<String> DEFAULT_REASONS = Arrays.asList("广告", "色情", "暴力", "反动", "其他");

    /**
     * Fixed at construction. Together with pid, it picks both the rtype kind string and which id
     * is sent as rid.
     */
    private final int type;
    private String tid;
    private String pid;
    private String fid;
    private String uid;
    private String url;

    public ThreadJubaoPresenter(int type) {
        this.type = type;
    }

    /**
     * Any type other than 2 or 3 falls to the default branch. For example, type 1 with pid empty
     * gives "thread", and type 1 with pid "55" gives "post".
     */
    private String rtype() {
        switch (type) {
            case 2:
                return "user";
            case 3:
                return "image";
            default:
                return TextUtils.isEmpty(pid) ? "thread" : "post";
        }
    }

    @Override
    protected void getIntentDatas(Intent intent) {
        super.getIntentDatas(intent);
        tid = intent.getStringExtra("tid");
        pid = intent.getStringExtra("pid");
        fid = intent.getStringExtra("fid");
        uid = intent.getStringExtra("uid");
        url = intent.getStringExtra("url");
    }

    @Override
    public void init(Activity activity) {
        super.init(activity);
        requestReasons();
    }

    private void requestReasons() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=report&version=6&type=getreason");
        params.addQueryStringParameter("rtype", rtype());
        XutilsHttp.Get(params, new PStringCallback() {
            @Override
            public void flySuccess(String result) {
                List<String> reasons = new ArrayList<>();
                // If the JSON breaks partway through the array, the reasons read so far are kept.
                // A non-empty partial list is delivered instead of the defaults.
                try {
                    JSONObject variables = new JSONObject(result).optJSONObject("Variables");
                    JSONArray array = variables == null ? null : variables.optJSONArray("data");
                    // The null test sits in the loop condition, so a missing "Variables" or "data"
                    // simply leaves the list empty.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        reasons.add(array.getString(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty server list is swapped for the fixed reasons, so the view never gets an
                // empty choice.
                deliver(reasons.isEmpty() ? DEFAULT_REASONS : reasons);
            }

            @Override
            public void flyError() {
                super.flyError();
                // A failed request also delivers the defaults. This means the view receives a list
                // on every path.
                deliver(DEFAULT_REASONS);
            }
        });
    }

    /**
     * The copy hands the view its own resizable list. DEFAULT_REASONS comes from Arrays.asList,
     * which is fixed-size and shared.
     */
    private void deliver(List<String> reasons) {
        // A reply that arrives after the view has detached is dropped.
        if (isViewAttached()) {
            getView().callbackData(new ArrayList<>(reasons));
        }
    }

    /**
     * 提交举报理由，成功后关闭界面
     */
    public void actionCommit(String reason) {
        // A logged-out user is sent to login and no request is made.
        if (!UserManager.isLogin()) {
            if (isBaseAttached()) {
                getBase().toLogin("other");
            }
            return;
        }
        if (isDialogAttached()) {
            getDialog().proDialogShow();
        }
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=report&version=6&type=report");
        params.addBodyParameter("rtype", rtype());
        // rid is uid for type 2 and url for type 3; otherwise it is pid if set, else tid. For
        // example, type 1, tid "100", pid "" gives rid "100" with rtype "thread".
        params.addBodyParameter("rid", type == 2 ? uid : (type == 3 ? url : (TextUtils.isEmpty(pid) ? tid : pid)));
        params.addBodyParameter("tid", tid);
        params.addBodyParameter("fid", fid);
        params.addBodyParameter("message", reason);
        params.addBodyParameter("formhash", UserManager.getFormhash());
        XutilsHttp.Post(params, new PStringCallback() {
            @Override
            public void flySuccess(String result) {
                String message = JsonAnalysis.getMessage(result);
                // Only a success reply closes the screen, with a null result. A failure shows the
                // server message or a default text and leaves the screen open for another try.
                if (JsonAnalysis.isSuccessEquals1(result)) {
                    ToastUtils.showToast(TextUtils.isEmpty(message) ? "举报成功" : message);
                    if (isBaseAttached()) {
                        getBase().jumpActivitySetResult(null);
                    }
                } else {
                    ToastUtils.showToast(TextUtils.isEmpty(message) ? "举报失败" : message);
                }
            }
        });
    }
}
