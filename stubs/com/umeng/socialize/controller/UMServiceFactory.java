// Stand-in for the Umeng social SDK (com.umeng.socialize.controller): hands out the share
// controller of the old API. No share platform (WeChat, QQ, Weibo) can be reached from here, so
// its share board has nothing to offer: opening it reports at once, on the main thread, that
// nothing was shared (status code 40000, no platform).
package com.umeng.socialize.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

    /** Status code of a share that found no platform to share to. */
    public static final int ST_CODE_NO_PLATFORM = 40000;

    private static final Map<String, UMSocialService> SERVICES = new HashMap<>();

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) {
            service = new Service(descriptor);
            SERVICES.put(descriptor, service);
        }
        return service;
    }

    private static class Service implements UMSocialService {

        private final SocializeEntity entity;
        private final SocializeConfig config = new SocializeConfig();

        Service(String descriptor) {
            entity = new SocializeEntity(descriptor);
        }

        @Override
        public SocializeConfig getConfig() {
            return config;
        }

        /**
         * No share board is shown and onStart is never called. The real controller shows the board
         * and reports the platform the user picked.
         */
        @Override
        public void openShare(Activity activity, final SocializeListeners.SnsPostListener listener) {
            if (listener == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(null, ST_CODE_NO_PLATFORM, entity);
                }
            });
        }
    }
}
