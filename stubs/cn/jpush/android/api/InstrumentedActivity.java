// Stand-in for the JPush SDK (cn.jpush.android.api): the base activity that JPush uses for its
// statistics. With no push service here it is a plain Activity.
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
