/*
 * Shows the friends screen: xUtils annotations bind the layout, the title view and the back click,
 * and onCreate only sets the title text.
 */
package com.selmeria.zaltadex;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_friends)
public class FriendsActivity extends BaseActivity {

    @ViewInject(R.id.include_left_title_text)
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        titleView.setText(getString(R.string.friends));
    }


    /**
     * The title bar's second icon works as back and closes the screen.
     */
    @OnClick(R.id.include_left_title_icon2)
    public void onActionClick(View view) {
        finish();
    }
}
