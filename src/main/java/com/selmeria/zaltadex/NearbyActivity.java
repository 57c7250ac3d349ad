/*
 * Shows the people-nearby screen: it sets the title text after view injection, and the title's
 * back button closes the screen with finish().
 */
package com.selmeria.zaltadex;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_nearby)
public class NearbyActivity extends BaseActivity{
    @ViewInject(R.id.include_left_title_text)
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds titleView, which is still null until this runs, so it must come before setText.
        ViewUtils.inject(this);
        titleView.setText(getString(R.string.people_nearby));
    }
    @OnClick(R.id.include_title_back_btn)
    public void onActionClick(View view){
        finish();
    }
}
