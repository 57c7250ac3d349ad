/*
 * A username-and-password form that completes a sign-up, lets the user pick an avatar, and uploads
 * it after the account is created. The regist_type extra picks one of three request paths when the
 * button is pressed: phone registration (1), third-party bind or register (2), or renaming an
 * account that is already signed in (3). Field values read in initVariables and on click are
 * shared state that the request methods read later. A successful path saves the user, records the
 * username, posts the user bean on EventBus and returns through jumpActivitySetResult. The avatar
 * is scaled to three sizes on a worker thread and uploaded.
 */
package com.selmeria.zaltadex.ui.activity.user;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.callback.JsonAnalysis;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHelp;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.CacheFileManager;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.ResultBaseBean;
import com.selmeria.zaltadex.model.ResultListBean;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.model.entity.LoginBase;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.model.entity.VerifyUserBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.dialog.LoginDialog;
import com.selmeria.zaltadex.ui.popupwindow.UpdateFacePopupWindow;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.UploadTask;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.ApplicationTools;
import com.selmeria.zaltadex.utils.tools.BitmapTools;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;

/**
 * The Activity holds all request state in fields, so a single instance serves one attempt at a
 * time.
 */
public class PerfectInformationActivity extends BaseActivity {

    private final static int REQUEST_NORMAL = 3;
    private final static int REQUEST_REALNAME = 4;  //实名
    private final static int REQUEST_CARDLIST = 5;  //选择卡片列表
    private final static int REQUEST_QIANMING = 6;  //设置签名

    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery pick.
     */
    private static final int requestCameraCode = 2;
    private static final int requestImageCode = 1;
    /**
     * Message codes handled by handler: PHOTO opens the camera and ALBUM opens the picker.
     */
    public static final int PHOTO = 1;

    public static final int ALBUM = 2;
    public static final int WHAT_SEX = 3;
    private String mobile;
    private String code;
    /**
     * Registration path taken from the regist_type extra. 1 reads mobile and code. 2 reads the
     * bind data including accesstoken. 3 reads the bind data without accesstoken. Any other value,
     * such as the default 0, fills nothing, and a valid click then sends no request.
     */
    private int type;

    private String bindtype;
    private String openid;
    private String accesstoken;
    private String nickname;
    private String faceUrl;
    private String unionid;
    /**
     * From the from_type extra; when greater than 0, both registration requests add the utm
     * parameters.
     */
    private int utmSource;
    /**
     * Image chosen in onActivityResult; it stays null if nothing was picked. regPhone uploads from
     * this URI rather than from faceUrl.
     */
    Uri originalUri = null;
    @BindView(R.id.face_img)
    ImageView faceImg;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.userNameEdit)
    EditText userNameEdit;
    @BindView(R.id.pwdEdit)
    EditText pwdEdit;

    @BindView(R.id.login_btn)
    TextView loginBtn;
    /**
     * User variables from the last login or registration response; loginBack posts it on EventBus.
     */
    UserBean bean;
    private String token1;
    /**
     * MediaStore entry created before the camera starts; it is the fallback when the camera result
     * carries no URI.
     */
    private Uri photoUri;
    /**
     * Trimmed values captured on click, read later by regPhone, registBindThrid and the verify
     * callback.
     */
    String pwd1;
    String uname;
    private int month;
    private int day;
    private int year;
    UpdateFacePopupWindow popupWindow;

    /**
     * Created during construction, so it handles messages on the main thread where
     * startActivityForResult can be called.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PHOTO:
                    //启动相机程序
                    if (ApplicationTools.sdCardExist()) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The timestamp becomes the image title. The insert returns a content URI,
                        // and the camera writes into it through EXTRA_OUTPUT.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                        String filename = dateFormat.format(new Date());
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, filename);
                        photoUri = getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        startActivityForResult(intent, requestCameraCode);
                    }
                    break;
                case ALBUM:
                    // CATEGORY_OPENABLE limits the picker to content that can be opened as a
                    // stream, which the URI-based decoding later needs.
                    Intent pickImageIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    pickImageIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    pickImageIntent.setType("image/*");
                    startActivityForResult(pickImageIntent, requestImageCode);
                    break;
                default:
                    break;
            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_information);
        // Views must be bound before initData and initEvent touch them.
        ButterKnife.bind(this);
        initVariables();
        // initData reads nickname and faceUrl, so it must run after initVariables.
        initData();
        initEvent();
    }

    @Override
    public void initVariables() {
        super.initVariables();
        type = getIntent().getIntExtra("regist_type", 0);
        utmSource = getIntent().getIntExtra("from_type", 0);
        if (type == 1) {
            mobile = getIntent().getStringExtra("mobile");
            code = getIntent().getStringExtra("code");
            nickname = getIntent().getStringExtra("nickname");
        } else if (type == 2) {
            bindtype = getIntent().getStringExtra("bindtype");
            openid = getIntent().getStringExtra("openid");
            accesstoken = getIntent().getStringExtra("accesstoken");
            nickname = getIntent().getStringExtra("nickname");
            faceUrl = getIntent().getStringExtra("faceurl");
            unionid = getIntent().getStringExtra("unionid");

        } else if (type == 3) {
            nickname = getIntent().getStringExtra("nickname");
            faceUrl = getIntent().getStringExtra("faceurl");
            bindtype = getIntent().getStringExtra("bindtype");
            openid = getIntent().getStringExtra("openid");
            unionid = getIntent().getStringExtra("unionid");

        }
    }

    private void initEvent() {

        // The button is enabled only while the name is non-empty and the password has at least 6
        // characters. Each watcher checks its own new text against the other field's current text.
        // Example: name "ab" with password "12345" keeps it disabled, and typing a sixth character
        // enables it.
        userNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // These lengths count untrimmed text; onClick trims and checks again.
                if (s != null && s.length() > 0 && pwdEdit.getText().toString().length() >= 6) {
                    loginBtn.setEnabled(true);
                } else {
                    loginBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() >= 6 && userNameEdit.getText().toString().length() > 0) {
                    loginBtn.setEnabled(true);
                } else {
                    loginBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.left_back, R.id.login_btn, R.id.face_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                // Path 3 leaves through jumpActivitySetResult so the caller gets a result; the
                // other paths just finish.
                if (type == 3) {
                    jumpActivitySetResult(null);
                } else {
                    finish();
                }
                break;
            case R.id.face_img:
                // A new popup is built on each tap and given handler, whose PHOTO and ALBUM cases
                // start the camera or the picker.
                popupWindow = new UpdateFacePopupWindow(this, handler);
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.login_btn:
                uname = userNameEdit.getText().toString().trim();
                pwd1 = pwdEdit.getText().toString().trim();
                MobclickAgent.onEvent(PerfectInformationActivity.this, "login_account_click");
                // Checks run in order and the first failure shows its toast and stops. Example: "
                // 12345 " trims to 5 characters and fails the length check, even though the
                // watcher had enabled the button.
                if ("".equals(uname)) {
                    BToast("请输入用户名");
                } else if ("".equals(pwd1)) {
                    BToast("请输入密码");
                } else if (pwd1.length() < 6) {
                    BToast("密码位数不能小于6位");
                } else if (!StringTools.checkUserNamePhoneNumber(uname)) {
                    // A name that fails checkUserNamePhoneNumber is rejected before any request is
                    // sent.
                    ToastUtils.showToast("用户名不能包含11位数字");
                } else {
                    // Dispatch on the registration path read in initVariables.
                    if (type == 1) {
                        regPhone();
                    } else if (type == 2) {
                        verifyUserRegistOrBind(uname, pwd1);

                    } else if (type == 3) {
                        perfectNamePwd(uname, pwd1);
                    }
                }

                break;
        }
    }

    /**
     * Asks the server whether uname and pwd1 already form a valid account. A true success flag
     * binds the third-party identity to that account through thridBind; anything else registers a
     * new bound account through registBindThrid. A parse failure, such as a missing variables
     * object, falls into the catch and shows the generic error.
     */
    private void verifyUserRegistOrBind(String uname, String pwd1) {
        showDialog();
        UserInfoManager.getInstance().verifyUser(uname, pwd1, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                dialogDismiss();
                try {
                    Gson gson = new Gson();
                    ResultBaseBean<VerifyUserBean> resultBean = gson.fromJson(result, new TypeToken<ResultBaseBean<VerifyUserBean>>() {
                    }.getType());
                    VerifyUserBean verifyUserBean = resultBean.getVariables().getData();

                    // Cookies from the verify call are cleared before the follow-up request.
                    XutilsHelp.clearCookie();
                    if (StringTools.isExistTrue(verifyUserBean.getSuccess())) {
                        // Passes the fields rather than the parameters; onClick fills both from
                        // the same values.
                        thridBind(PerfectInformationActivity.this.uname, PerfectInformationActivity.this.pwd1);
                    } else {
                        registBindThrid();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.onErr();
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                dialogDismiss();
                ToastUtils.onErr();
            }
        });
    }

    /**
     * Logs in with the typed credentials while sending the third-party identity. bindtype goes in
     * the query string and the rest in the form body. onFinished also dismisses the progress
     * dialog, so it closes on the error path as well. When the success flag equals 1, the full
     * response goes to loginInit; otherwise the server message is shown.
     */
    private void thridBind(final String uname, final String pwd1) {
        showDialog();
        FlyRequestParams rParams = new FlyRequestParams("/api/mobile/index.php?module=login&loginsubmit=yes&loginfield=auto&mobile=yes&version=4");
        rParams.addQueryStringParameter("bindtype", bindtype);
        rParams.addBodyParameter("openid", openid);
        rParams.addBodyParameter("accesstoken", accesstoken);
        rParams.addBodyParameter("nickname", nickname);
        rParams.addBodyParameter("username", uname);
        rParams.addBodyParameter("password", pwd1);
        rParams.addBodyParameter("unionid", unionid);
        rParams.addBodyParameter("avatar", faceUrl);
        rParams.addBodyParameter("um_device_token", FlyerApplication.getUmDeviceToken());
        XutilsHttp.Post(rParams, new StringCallback() {

            @Override
            public void onFinished() {
                super.onFinished();
                dialogDismiss();
            }

            @Override
            public void flySuccess(String result) {
                dialogDismiss();
                BaseBean successBean = JsonAnalysis.getSuccessbean(result);
                if (successBean.isSuccessEquals1()) {

                    loginInit(result);
                } else {
                    ToastUtils.showToast(successBean.getMessage());

                }
            }
        });

    }

    /**
     * Sends the chosen name and password with the bind identifiers. Only a messageval of
     * "rename_success" updates the stored user's name, saves it, remembers it as the last input
     * username, returns the result and posts the user. messagestr is shown in every parsed case,
     * success or not.
     */
    public void perfectNamePwd(final String username, String pwd) {

        showDialog();
        UserInfoManager.getInstance().perfectUserInfo(username, pwd, bindtype, openid, unionid, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                dialogDismiss();
                try {
                    Gson gson = new Gson();
                    ResultListBean<Object> resultBean = gson.fromJson(result, new TypeToken<ResultListBean<Object>>() {}.getType());


                   String messagestr = resultBean.getMessage().getMessagestr();
                    String messageval = resultBean.getMessage().getMessageval();

                    UserBean userInfo = UserManager.getUserInfo();
                    if(TextUtils.equals(messageval, "rename_success")){
                        userInfo.setMember_username(username);
                        SharedPreferencesString.getInstances().saveUserinfo(userInfo);
                        FlyDaoManager.addData("key_input_username", username);
                        jumpActivitySetResult(null);
                        EventBus.getDefault().post(userInfo);
                    }
                    ToastUtils.showToast(messagestr);


                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.onErr();
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                dialogDismiss();
            }
        });
    }

    /**
     * Prefills the greeting and username field from nickname and shows faceUrl, with def_face as
     * the fallback resource.
     */
    private void initData() {
        title.setText(String.format("Hi，%s ！", nickname));
        userNameEdit.setText(nickname);
        GlideAppUtils.displayImage(faceImg, faceUrl, R.drawable.def_face);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == requestImageCode || requestCode == requestCameraCode) {
                if (requestCode == requestImageCode) {
                    originalUri = data.getData();
                } else if (requestCode == requestCameraCode) {
                    if (data != null) {
                        if (data.getData() != null) {
                            originalUri = data.getData();
                        }
                    }
                    if (data == null || data.getData() == null) {
                        originalUri = photoUri;
                    }
                }
                // With no URI from either source, the current avatar and faceUrl stay unchanged.
                if (originalUri == null) {
                    return;
                }
                // faceUrl now holds a local path, so thridBind, registBindThrid and face() later
                // use this instead of the URL from the intent.
                faceUrl = PerfectDatumActivity.getPathByUri4kitkat(this, originalUri);
                // Decodes a reduced preview from the URI, with 200 as the size argument, for the
                // avatar view.
                Bitmap faceBitmap = BitmapTools.revitionImageSize(originalUri, 200, FlyerApplication.getContext());
                faceImg.setImageBitmap(faceBitmap);
            }

        }
    }

    /**
     * Phone registration with regtype 1. The name and password are Base64-encoded, and the
     * password is sent twice as pwd1 and pwd2. On success the user is saved and remembered,
     * analytics sign-in is recorded, the picked image is uploaded, and loginBack returns. On
     * failure the server message is shown and the dialog closed.
     */
    public void regPhone() {
        FlyRequestParams requestParams = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=register&regsubmit=yes&version=6");
        requestParams.addQueryStringParameter("uname", StringTools.encodeBase64(uname));
        requestParams.addBodyParameter("pwd1", StringTools.encodeBase64(pwd1));
        requestParams.addBodyParameter("pwd2", StringTools.encodeBase64(pwd1));
        requestParams.addQueryStringParameter("mobile", mobile);
        requestParams.addQueryStringParameter("code", code);
        requestParams.addQueryStringParameter("regtype", "1");
        requestParams.addQueryStringParameter("newapp", "1");
        requestParams.addQueryStringParameter("gender", "0");
        requestParams.addQueryStringParameter("um_device_token", FlyerApplication.getUmDeviceToken());
        requestParams.addQueryStringParameter("saveCookies", "1");
        // The utm parameters are added only for a positive from_type; utm_source is the string
        // LoginDialog maps it to.
        if (utmSource > 0) {
            requestParams.addQueryStringParameter("utmreg", "1");
            requestParams.addQueryStringParameter("utm_content", "readgift");
            requestParams.addQueryStringParameter("utm_medium", "productFunction");
            requestParams.addQueryStringParameter("utm_source", LoginDialog.utmSourceStr(utmSource));
        }
        showDialog();
        XutilsHttp.Post(requestParams, new com.selmeria.zaltadex.callback.StringCallback() {
            @Override
            public void flySuccess(String result) {

                boolean successEquals1 = JsonAnalysis.isSuccessEquals1(result);
                if (successEquals1) {
                    LoginBase loginBase = JsonAnalysis.getBean(result, LoginBase.class);
                    if (loginBase == null) {
                        return;
                    }
                    bean = loginBase.getVariables();
                    SharedPreferencesString.getInstances().saveUserinfo(bean);
                    FlyDaoManager.addData("key_input_username", bean.getMember_username());
                    MobclickAgent.onProfileSignIn(bean.getMember_uid());
                    token1 = bean.getToken();
                    // The uid is read back from UserManager after saveUserinfo above, and the
                    // upload uses the picked URI, not faceUrl.
                    faceLocal(originalUri, UserManager.getUserInfo().getMember_uid());
                    loginBack();
                } else {
                    ToastUtils.showToast(JsonAnalysis.getMessage(result));
                    dialogDismiss();
                }
            }
        }, true);


    }

    /**
     * Registers a new account bound to the third-party identity, with regtype 2. The credentials
     * are Base64-encoded and the bind data goes in the query. parseNetworkResponse passes the raw
     * text through unchanged, so loginInit receives the full response. Only onError closes the
     * dialog here; on success loginInit or loginBack closes it.
     */
    private void registBindThrid() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=register&regsubmit=yes");
        params.addQueryStringParameter("uname", StringTools.encodeBase64(uname));
        params.addBodyParameter("pwd1", StringTools.encodeBase64(pwd1));
        params.addQueryStringParameter("bindtype", bindtype);
        params.addQueryStringParameter("openid", openid);
        params.addQueryStringParameter("accesstoken", accesstoken);
        params.addQueryStringParameter("nickname", nickname);
        params.addQueryStringParameter("unionid", unionid);
        params.addQueryStringParameter("avatar", faceUrl);
        params.addQueryStringParameter("regtype", "2");
        params.addQueryStringParameter("gender", "0");
        params.addQueryStringParameter("um_device_token", FlyerApplication.getUmDeviceToken());
        params.addQueryStringParameter("version", "6");
        if (utmSource > 0) {
            params.addQueryStringParameter("utmreg", "1");
            params.addQueryStringParameter("utm_content", "readgift");
            params.addQueryStringParameter("utm_medium", "productFunction");
            params.addQueryStringParameter("utm_source", LoginDialog.utmSourceStr(utmSource));
        }
        params.addQueryStringParameter("saveCookies", "1");
        showDialog();
        XutilsHttp.Post(params, new com.selmeria.zaltadex.callback.Callback<String>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dialogDismiss();

            }

            @Override
            public String parseNetworkResponse(String result) throws IOException, JSONException {
                return result;
            }

            @Override
            public void flySuccess(String result) {
                loginInit(result);
            }
        }, true);
    }


    /**
     * Shared success handler for thridBind and registBindThrid. A null parse returns silently. It
     * fails only when the code is not accepted by DataUtils.loginIsOK and the bean also lacks a
     * true success flag or a member uid. Example: an empty code with success true and a uid
     * present still counts as logged in.
     */
    public void loginInit(String result) {
        try {
            LoginBase loginBase = JsonAnalysis.getBean(result, LoginBase.class);
            if (loginBase == null) {
                return;
            }
            bean = loginBase.getVariables();
            String message = "";
            String code = "";
            // The message block is optional; if it is missing, message and code stay empty and the
            // bean fields decide.
            try {
                message = loginBase.getMessage().getMessage();
                code = loginBase.getMessage().getCode();
            } catch (Exception e) {
            }
            if (!DataUtils.loginIsOK(code)) {
                if (!StringTools.isExistTrue(bean.getSuccess()) || !StringTools.isExist(bean.getMember_uid())) {
                    // Prefer the server text and fall back to the generic error.
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showToast(message);
                    } else {
                        ToastUtils.onErr();
                    }
                    dialogDismiss();
                    return;
                }
            }
            FlyDaoManager.addData("key_input_username", bean.getMember_username());
            MobclickAgent.onProfileSignIn(bean.getMember_uid());
            loginSuccessHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the user before reading the uid back, uploads the avatar from faceUrl, then returns.
     */
    private void loginSuccessHandle() {
        SharedPreferencesString.getInstances().saveUserinfo(bean);
        token1 = bean.getToken();
        face(faceUrl, UserManager.getUserInfo().getMember_uid());
        loginBack();
    }

    /**
     * Runs off the main thread because the image is loaded from a URL or path. A null bitmap skips
     * every upload, and errors are only logged.
     */
    private void face(final String path, final String uid) {
        new Thread(() -> {
            try {
                Bitmap bitmap = BitmapTools.loadImageFromUrl(path, false);
                if (bitmap != null) {
                    // i runs 1, 2, 3, giving the big, middle and small versions in that order.
                    for (int i = 1; i < 4; i++) {
                        uploadThreeToUpy(PerfectInformationActivity.this, bitmap, uid, "face", i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Same as face() but decodes from a content URI with the same 200 size argument used for the
     * preview.
     */
    private void faceLocal(final Uri path, final String uid) {
        new Thread(() -> {
            try {
                Bitmap bitmap = BitmapTools.revitionImageSize(path, 200, FlyerApplication.getContext());
                if (bitmap != null) {
                    for (int i = 1; i < 4; i++) {
                        uploadThreeToUpy(PerfectInformationActivity.this, bitmap, uid, "face", i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 按尺寸 size（1 大、2 中、3 小）缩放头像，保存并上传，然后更新本地用户信息
     */
    private void uploadThreeToUpy(Context context, Bitmap bitmap, String uid, String keyname, int size) {
        // Sizes 1, 2 and 3 become 200x133, 120x120 and 48x48 files named keyname_big, _middle and
        // _small .jpg in the cache image directory. Any other size leaves path empty.
        String cachePathImage = CacheFileManager.getCacheImagePath();
        String path = "";
        UploadTask task = new UploadTask();
        // The task is told the uid and size before execute receives the file path.
        task.uploadFace(uid, size);
        File file;
        switch (size) {
            case 1:
                Bitmap bigBitmap = BitmapTools.zoomImage(bitmap, 200, 133);
                path = cachePathImage + "/" + keyname + "_big.jpg";
                file = new File(path);
                // If saving fails, nothing is uploaded, but the stored local URL and the event
                // below are still updated with this path.
                if (BitmapTools.saveJPGE_After(bigBitmap, file)) {
                    task.execute(path);
                }
                break;
            case 2:
                Bitmap middleBitmap = BitmapTools.zoomImage(bitmap, 120, 120);
                path = cachePathImage + "/" + keyname + "_middle.jpg";
                file = new File(path);
                if (BitmapTools.saveJPGE_After(middleBitmap, file)) {
                    task.execute(path);
                }
                break;
            case 3:
                Bitmap smallBitmap = BitmapTools.zoomImage(bitmap, 48, 48);
                path = cachePathImage + "/" + keyname + "_small.jpg";
                file = new File(path);
                if (BitmapTools.saveJPGE_After(smallBitmap, file)) {
                    task.execute(path);
                }
                break;
        }
        // Called for sizes 1 to 3 in order, so the saved localUrl ends as the _small path.
        UserBean userinfo = UserManager.getUserInfo();
        if (userinfo != null) {
            userinfo.setLocalUrl(path);
            SharedPreferencesString.getInstances().saveUserinfo(userinfo);
        }
        // Tag 9 carries the written path under "data" for EventBus subscribers; it is posted from
        // the worker thread.
        TagEvent event = new TagEvent(9);
        Bundle bundle = new Bundle();
        bundle.putString("data", path);
        event.setBundle(bundle);
        EventBus.getDefault().post(event);

    }

    /**
     * Returns through jumpActivitySetResult, posts the logged-in user bean for subscribers, then
     * closes the progress dialog.
     */
    private void loginBack() {
        jumpActivitySetResult(null);
        EventBus.getDefault().post(bean);
        dialogDismiss();
    }


}
