// Stand-in for the UnionPay payment plugin (com.unionpay.uppay): the payment screen. Nothing can be
// paid here, so it answers at once that the order was not paid and closes.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    public static final String EXTRA_ORDER_INFO = "tn";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_PAY_RESULT = "pay_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        // The answer here is always "fail", unlike the plugin, which also reports "success" or
        // "cancel".
        data.putExtra(EXTRA_PAY_RESULT, "fail");
        setResult(RESULT_OK, data);
        finish();
    }
}
