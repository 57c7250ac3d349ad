/*
 * Builds VIEW intents that open a driving route to a named destination in one of three map apps,
 * and checks through ApplicationTools whether each app's package is installed. The install checks
 * and the intent builders are separate calls, and only the Amap intent is tied to its package.
 */
package com.selmeria.zaltadex.manager;

import android.content.Intent;
import android.net.Uri;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.utils.tools.ApplicationTools;

public class NavigationManager {

    /**
     * These package names are used only by the install checks below; goToNaviActivity repeats the
     * Amap name as a literal.
     */
    private String tencentPackage = "com.tencent.map";
    private String gaodePackage = "com.autonavi.minimap";
    private String baiduPackage = "com.baidu.BaiduMap";
    private static volatile NavigationManager instance;

    private NavigationManager() {
    }

    public static NavigationManager getInstance() {
        if (instance == null) {
            synchronized (LocalDataManager.class) {
                if (instance == null) {
                    instance = new NavigationManager();
                }
            }
        }
        return instance;
    }


    public Intent goToNaviActivity(String toName, String toLat, String toLon) {
        //起点为我的位置
        Uri uri = Uri.parse("androidamap://route/plan/?dlat="+toLat+"&dlon="+toLon+"&dname="+toName+"&dev=1&t=0");
        Intent intent = new Intent("android.intent.action.VIEW",uri);
        intent.setPackage("com.autonavi.minimap");
        return intent;
    }
    //腾讯地图导航
    public Intent gotoTengxun(String toName, String toLat, String toLon) {
        //起点为我的位置
        return new Intent("android.intent.action.VIEW",Uri.parse("qqmap://map/routeplan?type=drive&from=&fromcoord=&to="+toName+"&tocoord="+toLat+","+toLon+"&policy=0&referer=appName"));
    }
    public Intent goToBaiduActivity(String name, String lat, String lon)
    {
        // The destination is written as latlng:lat,lon|name:name in driving mode; like the Tencent
        // intent, this one has no package set.
        return new Intent("android.intent.action.VIEW", Uri.parse("baidumap://map/direction?destination=latlng:" + lat +","+lon+ "|name:" + name + "&mode=driving"));
    }
    //判断百度地图是否存在
    public boolean isExistsBaidu()
    {
        return isPackageInstalled(baiduPackage);
    }

    //判断高德地图是否存在
    public boolean isExistsGaoDe()
    {
        return isPackageInstalled(gaodePackage);
    }

    //判断腾讯地图是否存在
    public boolean isExistsTencent()
    {
        return isPackageInstalled(tencentPackage);
    }

    /**
     * Asks the package manager whether the package is installed.
     */
    public boolean isPackageInstalled(String packageName) {
        // Uses the application-wide context from FlyerApplication rather than one supplied by the
        // caller.
        return ApplicationTools.isPkgInstalled(FlyerApplication.getContext(), packageName);
    }


}
