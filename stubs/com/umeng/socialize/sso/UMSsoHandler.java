// Stand-in for the Umeng social SDK (com.umeng.socialize.sso): a platform's single-sign-on handler
// of the old API; it takes the platform app's answer from onActivityResult.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
