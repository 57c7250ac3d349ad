/*
 * Loads the push-test layout, keeps references to its toolbar and its status3 edit field, and
 * attaches a text watcher to that field. onCreate looks the views up first and then calls
 * initView, which sets the toolbar's left button to close the activity and registers a
 * right-button listener.
 */
package com.selmeria.zaltadex.ui.activity.system;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.view.ToolBar;

public class PushTestActivity extends BaseActivity {

    /**
     * Assigned in onCreate, so it is null until setContentView and the lookup have run.
     */
    EditText status3;

    ToolBar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_test);
        toolbar = (ToolBar) findViewById(R.id.toolbar);
        status3 = (EditText) findViewById(R.id.status3);

        status3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });

        // This call must come after both findViewById calls, because initView dereferences
        // toolbar; calling it earlier would throw a NullPointerException.
        initView();
    }

    private void initView() {
        toolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
}
