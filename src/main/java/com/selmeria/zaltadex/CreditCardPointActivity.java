/*
 * Forwards straight to the card tab of HomeActivity, reusing any HomeActivity already open, and
 * then finishes.
 */
package com.selmeria.zaltadex;

import android.content.Intent;
import android.os.Bundle;

import com.selmeria.zaltadex.ui.HomeActivity;

/**
 * 信用卡积分：现在是主界面的“用卡”页，打开它并关闭自己
 */
public class CreditCardPointActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The tab number is passed as a string extra, not an int.
        intent.putExtra("tab", String.valueOf(HomeActivity.TAB_CARD));
        startActivity(intent);
        finish();
    }
}
