/*
 * Navigation contract: start activities by intent or by class with a bundle, set a result, start
 * for a result with a request code, close, or go to login with a type string.
 */
package com.selmeria.zaltadex.ui.activity.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface IBase {


    void jumpActivity(Intent intent);

    void jumpActivity(Class<? extends Activity> clazz, Bundle bundle);

    void jumpActivitySetResult(Bundle bundle);

    void jumpActivitySetResult(Class<? extends Activity> clazz, Bundle bundle);

    void jumpActivityForResult(Class<? extends Activity> clazz, Bundle bundle, int code);

    void endActivity();

    void toLogin(String type);
}
