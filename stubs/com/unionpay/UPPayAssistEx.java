// Stand-in for the UnionPay payment plugin (com.unionpay): starts the payment screen for an order
// number. No payment can be made here: the stand-in payment screen answers at once that the order
// was not paid ("pay_result" = "fail"), the way the plugin reports a failed payment to the caller's
// onActivityResult.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {

    public static final int PLUGIN_VALID = 0;
    /** Request code under which the payment screen answers. */
    public static final int REQUEST_CODE_PAY = 10;

    /**
     * spId and sysProvider are ignored and PLUGIN_VALID is always returned, unlike the plugin,
     * which can answer PLUGIN_NOT_FOUND.
     */
    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(PayActivity.EXTRA_ORDER_INFO, orderInfo);
        intent.putExtra(PayActivity.EXTRA_MODE, mode);
        activity.startActivityForResult(intent, REQUEST_CODE_PAY);
        return PLUGIN_VALID;
    }
}
