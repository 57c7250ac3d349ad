/*
 * Shows a static layout through xUtils: @ContentView supplies the layout, and x.view().inject
 * binds it and sends toolbar back-image taps to click, which finishes the activity.
 */
package com.selmeria.zaltadex.ui.activity.system;

import android.os.Bundle;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.x;

@ContentView(R.layout.activity_business)
public class BusinessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
    }

    @Event(R.id.toolbar_left_image)
    private void click(View view){
        finish();
    }
}
