/*
 * Collects a user's details for a membership card and submits them to the server. On creation it
 * reads the card item passed in the intent, shows the card's icon and name, and fetches any stored
 * detail record to prefill the form. Editing either Chinese name field rewrites the matching
 * romanized field through the pinyin helper. Submitting requires all five fields to be non-empty
 * and sends them with the card's gid, plus the detail record's mid when the prefill found one.
 * When the server's success flag is "1", the card item is handed back as the activity result.
 */
package com.selmeria.zaltadex.ui.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.callback.Callback;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.model.entity.MemberShipDetailBean;
import com.selmeria.zaltadex.model.entity.MemberShipItemBean;
import com.selmeria.zaltadex.model.entity.MemberShipSuccessBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.view.ToolBar;
import com.selmeria.zaltadex.utils.PinYinUtil;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.GsonTools;

import java.io.IOException;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述：会员卡提交资料
 */

@ContentView(R.layout.activity_member_ship_register)
public class MemberShipRegisterActivity extends BaseActivity {
    @ViewInject(R.id.tool_bar)
    ToolBar toolBar;
    @ViewInject(R.id.iv_membership_icon)
    ImageView ivMemberShipIcon;	//会员卡图片
    @ViewInject(R.id.tv_membership_name)
    TextView tvMemberShipName;	//会员卡名字
    @ViewInject(R.id.et_common_no)
    EditText etCommonNo;	//会员号
    @ViewInject(R.id.et_surname_cn)
    EditText etSurnameCn;	//姓
    @ViewInject(R.id.et_name_cn)
    EditText etNameCn;		//名
    @ViewInject(R.id.et_surname_en)
    EditText etSurnameEn;	//姓拼音
    @ViewInject(R.id.et_name_en)
    EditText etNameEn;	//名拼音
    @ViewInject(R.id.tv_submit)
    TextView tvSubmit;	//提交
    @ViewInject(R.id.tv_member_level)
    TextView tvMemberLevel;
    /**
     * Card item read from the intent extra "data"; its gid keys both the detail request and the
     * submission.
     */
    MemberShipItemBean data;    //传过来的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        if (toolBar != null) {
            toolBar.setLeftClickListener(v -> finish());

        }

        data = (MemberShipItemBean) getIntent().getSerializableExtra("data");

        if (data != null) {
            GlideAppUtils.displayImage(this, data.getIcon(), ivMemberShipIcon);
            tvMemberShipName.setText(data.getGroup_name());
            // Only called when a card item exists, since the request reads data.getGid().
            getDetail();
        }

        etSurnameCn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, so any manual edit of the romanized surname is replaced
                // whenever the Chinese surname changes.
                etSurnameEn.setText(pinyin(s.toString()));
            }
        });

        etNameCn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the given name: the romanized field always follows the last
                // Chinese edit.
                etNameEn.setText(pinyin(s.toString()));
            }
        });

        tvSubmit.setOnClickListener(v -> {
            String commonNo = etCommonNo.getText().toString();
            String surnameCn = etSurnameCn.getText().toString();
            String nameCn = etNameCn.getText().toString();
            String surnameEn = etSurnameEn.getText().toString();
            String nameEn = etNameEn.getText().toString();

            // TextUtils.isEmpty only checks for null or length zero, so a field holding only
            // spaces passes this check.
            if (!TextUtils.isEmpty(commonNo) && !TextUtils.isEmpty(surnameCn) && !TextUtils.isEmpty(nameCn) && !TextUtils.isEmpty(surnameEn) && !TextUtils.isEmpty(nameEn)) {
                // The request is sent with XutilsHttp.Get, so every field travels as a query
                // string parameter.
                FlyRequestParams postParams = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=membership&version=6&do=addjifen");
                postParams.addQueryStringParameter("gid", data.getGid());
                postParams.addQueryStringParameter("memberno", commonNo);
                postParams.addQueryStringParameter("firstname", surnameCn);
                postParams.addQueryStringParameter("firstname_en", surnameEn);
                postParams.addQueryStringParameter("lastname", nameCn);
                postParams.addQueryStringParameter("lastname_en", nameEn);
                postParams.addQueryStringParameter("source", "3");
                // dataBean is set only when the detail fetch returned at least one record;
                // otherwise mid is left out of the request.
                if (dataBean != null) {
                    postParams.addQueryStringParameter("mid", dataBean.getMid());
                }

                showDialog();
                XutilsHttp.Get(postParams, new Callback<MemberShipSuccessBean>() {
                    @Override
                    public MemberShipSuccessBean parseNetworkResponse(String response) throws IOException, JSONException {
                        // The dialog is dismissed while the response is parsed. A parse failure
                        // yields null, which flySuccess ignores without telling the user.
                        dialogDismiss();
                        Gson gson = new Gson();
                        MemberShipSuccessBean success;
                        try {
                            success = gson.fromJson(response, MemberShipSuccessBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            success = null;
                        }
                        return success;
                    }

                    @Override
                    public void flySuccess(MemberShipSuccessBean result) {
                        if (result == null) {
                            return;
                        }
                        String success = result.getVariables().getSuccess();
                        // TextUtils.equals accepts a null flag; any value other than "1" falls
                        // through to the server message.
                        if (TextUtils.equals(success, "1")) {
                            //success
                            ToastUtils.showToast("提交成功");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", data);
                            // The same card item goes back to the caller under "data".
                            jumpActivitySetResult(bundle);
                        } else {
                            //failed
                            String messagestr = result.getMessage().getMessagestr();
                            ToastUtils.showToast(messagestr);
                        }
                    }
                });
            } else {
                ToastUtils.showToast("请先完善信息");
            }
        });

    }

    /**
     * Takes the converted text and upper-cases its first character, so "zhang" becomes "Zhang".
     * The length check avoids calling substring on an empty result.
     */
    private String pinyin(String chinese) {
        String result = PinYinUtil.getPingYin(chinese);
        if (result.length() > 0) {
            result = result.substring(0, 1).toUpperCase() + result.substring(1);
        }

        return result;
    }

    private void getDetail() {
        // This dialog is closed by flyError or flyFinished, not by flySuccess.
        showDialog();

        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=membership&version=6&do=jifendetail");
        params.addQueryStringParameter("gid", data.getGid());
        LocalDataManager.getInstance().loadGetDataUrl(params, new StringCallback() {
            @Override
            public void flySuccess(String json) {
                try {
                    MemberShipDetailBean memberShipDetailBean = GsonTools.jsonToBean(json, MemberShipDetailBean.class);
                    if (memberShipDetailBean != null) {
                        MemberShipDetailBean.VariablesBean variables = memberShipDetailBean.getVariables();
                        if (variables != null && variables.getData() != null && variables.getData().size() > 0) {
                            // Only the first record is used; it is kept so that submission can
                            // send its mid.
                            dataBean = variables.getData().get(0);
                            // The Chinese fields are set first, which fires the watchers and fills
                            // the romanized fields with pinyin. The next two lines then overwrite
                            // those with the server's stored romanized names, so this order
                            // decides which values win.
                            etSurnameCn.setText(dataBean.getFirstname_ch());
                            etNameCn.setText(dataBean.getLastname_ch());
                            etSurnameEn.setText(dataBean.getFirstname_en());
                            etNameEn.setText(dataBean.getLastname_en());
                            etCommonNo.setText(dataBean.getIt618_memberno());
                        }
                    }
                } catch (Exception e) {
                    // A bad or unexpected response leaves the form empty and dataBean null.
                    e.printStackTrace();
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                // The dialog is dismissed on both the error and the finish paths, so it closes
                // whether or not the request succeeds.
                dialogDismiss();
            }

            @Override
            public void flyFinished() {
                super.flyFinished();
                dialogDismiss();
            }
        });
    }

    /**
     * Stays null until a detail fetch returns at least one record.
     */
    private MemberShipDetailBean.VariablesBean.DataBean dataBean = null;
}
