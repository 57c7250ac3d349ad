/*
 * Starts the startup data loads in a fixed order. Cache directory setup comes first, then the
 * forum community, base type and member data requests. The favorite, read-id and count requests
 * follow only when UserManager reports a login.
 */
package com.selmeria.zaltadex.manager;

import android.content.Context;

/**
 * 启动时的数据准备：缓存目录、版块数据、会员权益配置；已登录时还有收藏与阅读记录
 */
public class StartUpManager {

    private static volatile StartUpManager instance;

    private StartUpManager() {
    }

    public static StartUpManager getInstance() {
        if (instance == null) {
            synchronized (StartUpManager.class) {
                if (instance == null) {
                    instance = new StartUpManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        CacheFileManager.init();
        ForumDataManager.getInstance().requestCommunity(null);
        BaseDataManager.getInstance().requestTypeBase();
        FriendMemberManager.getInstance().loadMemberData();
        // Per-user requests run only for a logged-in user. YueManager.initUserReadIds also checks
        // the login again itself.
        if (UserManager.isLogin()) {
            UserInfoManager.getInstance().requestInitFavorite();
            YueManager.getInstance().initUserReadIds();
            BaseDataManager.getInstance().requestGetNum();
        }
    }
}
