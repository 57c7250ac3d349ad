/*
 * Fetches daily and weekly topic collection pages from one forum endpoint, five items per page,
 * with the dailytype parameter as the only difference between the two. Page 1 goes through
 * BaseLocalManager.loadGetDataUrlTime with a per-type key and the value 3600 / 6 = 600. Other
 * pages go through loadGetDataUrl without a key. Results reach the caller's StringCallback.
 */
package com.selmeria.zaltadex.manager;

import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.http.FlyRequestParams;

public class TopicDataManager extends BaseLocalManager {

    private volatile static TopicDataManager instance;

    private TopicDataManager(){
    }

    public static TopicDataManager getInstance() {
        if (instance == null) {
            // The lock taken here is LocalDataManager.class, so creating this instance shares a
            // lock with any code that locks that class.
            synchronized (LocalDataManager.class) {
                if (instance == null) {
                    instance = new TopicDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * These are sent as the dailytype parameter to choose which collection the server returns.
     */
    public static final String TYPE_WEEKLY = "2";
    public static final String TYPE_DAILY = "1";

    public void getWeeklyData(int page, StringCallback stringCallback) {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=getdata&version=6&" +
                "type=forum&mod=collection&op=getdaily&appcan=appcan");
        params.addQueryStringParameter("formhash", UserManager.getFormhash());
        params.addQueryStringParameter("page", String.valueOf(page));
        params.addQueryStringParameter("pagesize", String.valueOf(5));
        params.addQueryStringParameter("dailytype", TYPE_WEEKLY);
        // Only the first page passes a key and the 600 value; any other page number, including 0
        // or a negative one, takes the plain path.
        if (page == 1) {
            loadGetDataUrlTime(params, "key_weekly_data",
                    3600 / 6, stringCallback);
        } else {
            loadGetDataUrl(params, stringCallback);

        }
    }

    /**
     * Same request as getWeeklyData, but with dailytype "1" and the key "key_daily_data".
     */
    public void getDailyData(int page, StringCallback stringCallback) {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=getdata&version=6&" +
                "type=forum&mod=collection&op=getdaily&appcan=appcan");
        params.addQueryStringParameter("formhash", UserManager.getFormhash());
        params.addQueryStringParameter("page", String.valueOf(page));
        params.addQueryStringParameter("pagesize", String.valueOf(5));
        params.addQueryStringParameter("dailytype", TYPE_DAILY);
        if (page == 1) {
            loadGetDataUrlTime(params, "key_daily_data",
                    3600 / 6, stringCallback);
        } else {
            loadGetDataUrl(params, stringCallback);

        }
    }

}
