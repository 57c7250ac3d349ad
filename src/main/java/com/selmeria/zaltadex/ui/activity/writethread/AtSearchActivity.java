/*
 * Lets the user search for users to mention and returns the checked ones. The activity owns the
 * search box and the confirm button. AtSearchFragment runs the search, holds the results and
 * tracks which users are checked, and its select-change callback keeps the confirm button's count
 * and enabled state in step. A search passes the keyword along with the pick limit; confirming
 * sends the fragment's checked list back to the caller.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.fragment.page.AtSearchFragment;
import com.selmeria.zaltadex.utils.ToastUtils;

import java.io.Serializable;

/**
 * 搜索要@的用户: hosts AtSearchFragment. "at_size" is how many users may still be picked; the
 * picked ones go back in "at" (a list of AtSelectBean) with RESULT_OK.
 */
public class AtSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText etSearch;
    private TextView tvConfirm;
    private AtSearchFragment atSearchFragment;
    private int atSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_search);
        // Up to 10 picks are allowed when the caller gives no at_size; the value is used only when
        // it is passed on to the fragment's search.
        atSize = getIntent().getIntExtra("at_size", 10);
        etSearch = findViewById(R.id.et_search);
        tvConfirm = findViewById(R.id.confirm);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // The keyboard's search action runs the same search as the button; returning true consumes
        // it, and any other action falls through to the default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });

        // After a configuration change the fragment manager restores the fragment under its tag,
        // so a new one is added only when none exists; otherwise two fragments would stack in the
        // container.
        atSearchFragment = (AtSearchFragment) getSupportFragmentManager().findFragmentByTag("atSearchFragment");
        if (atSearchFragment == null) {
            atSearchFragment = new AtSearchFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, atSearchFragment, "atSearchFragment").commit();
        }
        // The listener is set on both new and restored fragments, because it must refer to this
        // activity instance.
        atSearchFragment.setSelectChangeListener(new AtSearchFragment.SelectChangeListener() {
            @Override
            public void onChange(boolean isCheck, int selectCount) {
                upConfirm(selectCount);
            }

            @Override
            public void onRefresh() {
                // a new keyword drops the earlier results and with them their picks
                upConfirm(atSearchFragment.getCheckUserList().size());
            }
        });
        // The button starts disabled and labelled without a count, since nothing is picked yet.
        upConfirm(0);
    }

    private void search() {
        String kw = etSearch.getText().toString().trim();
        // A keyword that is empty or only whitespace shows a toast and never reaches the fragment.
        if (TextUtils.isEmpty(kw)) {
            ToastUtils.showToast("请输入用户名");
            return;
        }
        hideSoftInput(etSearch.getWindowToken());
        atSearchFragment.search(kw, atSize);
    }

    private void upConfirm(int count) {
        // Example: count 3 shows the label with "(3)" and enables the button; count 0 shows the
        // plain label and disables it, so an empty selection can't be confirmed.
        tvConfirm.setText(count > 0 ? "确定(" + count + ")" : "确定");
        tvConfirm.setEnabled(count > 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.btn_search:
                search();
                break;
            case R.id.confirm:
                Bundle bundle = new Bundle();
                // The list is cast to Serializable to fit in the bundle, so getCheckUserList must
                // return a serializable list.
                bundle.putSerializable("at", (Serializable) atSearchFragment.getCheckUserList());
                jumpActivitySetResult(bundle);
                break;
        }
    }
}
