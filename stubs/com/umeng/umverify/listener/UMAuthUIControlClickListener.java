// Stand-in for the Umeng one-tap phone login SDK (com.umeng.umverify.listener): clicks on the
// login page's controls; code names the control, jsonString its state (e.g. {"isChecked":true}).
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {

    void onClick(String code, Context context, String jsonString);
}
