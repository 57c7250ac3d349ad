/*
 * Lets the user edit one paragraph title passed in by another screen and hands the result back.
 * initData splits the incoming text into a numbering prefix and the editable title. initView
 * pre-fills the field and wires the confirm button's enabled state and the length warnings.
 * clickView returns the prefix plus the edited text, together with the original position.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.utils.FlyEditInputFilter;
import com.selmeria.zaltadex.utils.ToastUtils;

import skin.support.content.res.SkinCompatResources;

/**
 * 编辑段落标题界面
 */
public class TemplateEditTitleActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.content_edit)
    EditText contentEdit;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.choose_look_img)
    ImageView chooseLookImg;
    @BindView(R.id.keyboard)
    ImageView keyboard;
    @BindView(R.id.tab_bottom)
    RelativeLayout tabBottom;

    /**
     * title is the editable part, and startEx is the prefix up to and including the first '、', or
     * empty when there is none. pos is echoed back unchanged so the caller knows which paragraph
     * changed.
     */
    String title = "";
    String startEx = "";
    int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_edit_title);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String data = intent.getStringExtra("data");
            int index = data.indexOf("、");
            // Only a separator after the first character counts: '2、Intro' gives startEx '2、' and
            // title 'Intro', while '、Intro' is kept whole as the title.
            if (index > 0) {
                title = data.substring(index + 1);
                startEx = data.substring(0, index + 1);
            } else {
                title = data;
            }
            pos = intent.getIntExtra("position", 0);
        }
    }

    private void initView() {
        // The text is inserted before the filter and watcher are attached, so the pre-filled title
        // does not pass through the filter and does not enable confirm. The button stays disabled
        // until the user edits the text.
        contentEdit.getText().insert(0, title);
        contentEdit.setFilters(new FlyEditInputFilter[]{new FlyEditInputFilter(40 * 2, "段落标题最多只能输入40个字")});
        tvConfirm.setEnabled(false);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() > 40) {
                    ToastUtils.showToast("段落标题最多只能输入40个字");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Confirm is enabled and given the normal skin colour only while the field is
                // non-empty, so an emptied title cannot be confirmed.
                if (s != null && s.length() > 0) {
                    tvConfirm.setEnabled(true);
                    tvConfirm.setTextColor(SkinCompatResources.getColor(TemplateEditTitleActivity.this, R.color.skin_main_font));
                } else {
                    tvConfirm.setEnabled(false);
                    tvConfirm.setTextColor(SkinCompatResources.getColor(TemplateEditTitleActivity.this, R.color.skin_main_font_grey));
                }
                if (s.length() > 40) {
                    ToastUtils.showToast("段落标题最多只能输入40个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 40) {
                    ToastUtils.showToast("段落标题最多只能输入40个字");
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                String text = contentEdit.getText().toString();
                Bundle bundle = new Bundle();
                // The prefix split off in initData is put back, so the numbering survives the
                // edit.
                bundle.putString("data", startEx + text);
                bundle.putInt("position", pos);
                jumpActivitySetResult(bundle);
                break;
        }
    }
}
