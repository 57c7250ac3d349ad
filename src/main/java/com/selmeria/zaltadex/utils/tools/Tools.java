/*
 * Static Android helpers for reading the app's version name, version code and manifest meta-data,
 * comparing dotted version strings, converting between dp and pixels, inspecting the running task,
 * probing a URL and sizing a list view. The package lookups catch their exceptions and return a
 * fallback such as "" or -1. The no-argument getVersion and getUmengChannel use the application
 * context from FlyerApplication.
 */
package com.selmeria.zaltadex.utils.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.base.CallBack;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.utils.FlyLogCat;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

@SuppressWarnings("ALL")
public class Tools {
    public Tools() {
    }

    public static String getVersion(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),
                    0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Returns the empty string on any failure, so callers such as isTest can call contains
            // on the result.
            return "";
        }
    }

    public static int getVersionCode(final Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),
                    0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 signals that the lookup failed.
        return -1;
    }

    public static boolean isTest() {
        String version = getVersion();
        // A build counts as a test build when its version name contains ".test", as in "2.3.test".
        if (version.contains(".test")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 比较版本号的大小,前者大则返回一个正数,后者大返回一个负数,相等则返回0
     */
    public static int compareVersion(String version1, String version2) throws Exception {
        // A test build of the same version sorts lower: ("1.2.test", "1.2") returns -1 before any
        // numeric parsing, which would otherwise throw on "test".
        if (version1.contains(version2) && version1.contains("test")) {
            return -1;
        }
        if (version1.equals(version2)) {
            return 0;
        }
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");
        int idx = 0;
        int minLength = Math.min(versionArr1.length, versionArr2.length);// 取最小长度值
        int diff = 0;
        // Stops at the first segment that differs, comparing segments as integers so that "1.10"
        // beats "1.9" (10 - 9 = 1). A non-numeric segment throws NumberFormatException to the
        // caller.
        while (idx < minLength
                && (diff = Integer.parseInt(versionArr1[idx])
                - Integer.parseInt(versionArr2[idx])) == 0) {// 逐位比较
            idx++;
        }
        // All shared segments match, so a longer version wins only through a non-zero extra
        // segment: "1.2.0" equals "1.2", while "1.2.1" is greater.
        if (diff == 0) {
            // 如果位数不一致，比较多余位数
            for (int i = idx; i < versionArr1.length; i++) {
                if (Integer.parseInt(versionArr1[i]) > 0) {
                    return 1;
                }
            }

            for (int i = idx; i < versionArr2.length; i++) {
                if (Integer.parseInt(versionArr2[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

    public static String getVersion() {
        return getVersion(FlyerApplication.getContext());
    }

    public static int dip2px(Context c, float dpValue) {
        final float scale = c.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 +
        // 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context c, float pxValue) {
        final float scale = c.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 5 px at density 1.5 gives 3.33 + 0.5, which truncates to 3 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 判断是否处在后台
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is checked. The app counts as in the background when that
        // task's top activity belongs to another package, and an empty list means foreground.
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
        if (!taskList.isEmpty()) {
            ComponentName topActivity = taskList.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static String getUmengChannel() {
        return getAppMetaData(FlyerApplication.getContext(), "UMENG_CHANNEL");
    }

    public static String getAppMetaData(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        String resultData = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo;
                // GET_META_DATA is required, or metaData stays null.
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // Bundle.getString yields null when the key is absent, so the result can
                        // be null as well as "".
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return resultData;
    }

    public static String getCustomerServiceUserData(UserBean user){
        // Builds the JSON array text by hand with four entries: real_name, mobile_phone (flagged
        // as not hidden), avatar, and uid, which also carries index 0 and the label "uid".
        StringBuffer sb = new StringBuffer("[");
        sb.append("{\"key\":\"real_name\", \"value\":\"");
        sb.append(user.getMember_username());
        sb.append("\"},");
        sb.append("{\"key\":\"mobile_phone\", \"value\":\"");
        sb.append(user.getMobile());
        sb.append("\",\"hidden\":false},");
        sb.append("{\"key\":\"avatar\", \"value\": \"");
        sb.append(user.getFace());
        sb.append("\"},");
        sb.append("{\"index\":0,\"label\":\"uid\", \"key\":\"uid\", \"value\": \"" + user.getMember_uid() + "\"}");
        sb.append("]");
        return sb.toString();
    }

    public void getNewHostPath(CallBack back) {
    }

    public static void testWsdlConnection(final String urlString, CallBack back) throws Exception {
        // Stays 404 when the connection fails before any response, and that is the value the final
        // log shows.
        int status = 404;
        try {
            URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setUseCaches(false);
            // Three seconds to connect; no read timeout is set here.
            connection.setConnectTimeout(3000);
            status = connection.getResponseCode();
            FlyLogCat.e("getNewHostPath: status" + status);
            // Only HTTP 200 with a callback counts as success. Any other status, an exception or a
            // null callback falls through to the error path.
            if(200 == status && back != null){
                back.success(urlString);
                return ;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        if(back != null){
            back.onErr();
        }
        FlyLogCat.e("getNewHostPath: testWsdlConnection???" + status);
    }

    /**
     * Full class name of the running activity: the given activity itself, otherwise the top
     * activity of the app's task ("" when unknown).
     */
    public static String getRunningActivityName(Context context) {
        // An Activity context names itself without querying the activity manager.
        if (context instanceof Activity) {
            return context.getClass().getName();
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
        if (taskList != null && !taskList.isEmpty() && taskList.get(0).topActivity != null) {
            return taskList.get(0).topActivity.getClassName();
        }
        return "";
    }

    /**
     * Sets a list view (inside a scrolling parent) to the full height of its rows and dividers.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both width and height, so each row reports its
            // natural height.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: three 100 px rows with 2 px dividers give 300 + 2 × 2 =
        // 304 px, and no rows give 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}
