/*
 * Sends requests through XutilsPost and XutilsGet to LocalHttp and checks what the server
 * received: the session cookie read from the settings store, and a bean serialized as a JSON body.
 * Each test sets or clears the stored cookie first, because the request reads it from the store
 * when it is sent.
 */
package com.selmeria.zaltadex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.model.entity.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The old screens' requests: the stored session cookie goes along (none when signed out) and a
 * bean goes as a JSON body, sent by XutilsPost / XutilsGet to a server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FlyerApplication.class)
public class RequestParamsUtilsTest {

    /**
     * Stays null until a callback sets it, which is the condition LocalHttp.await waits for. JUnit
     * builds a fresh test instance for each test, so every test starts with null.
     */
    private volatile String answer;

    private final IOAuthCallBack callBack = new IOAuthCallBack() {
        @Override
        public void onStartCallBack(String s) {
        }

        @Override
        public void onSuccessCallBack(String url, String result) {
            answer = result;
        }

        @Override
        public void onFailureCallBack(String s) {
            // A failure is recorded as "failed" so that await ends early and the equality check
            // shows what went wrong.
            answer = "failed";
        }
    };

    @Test
    public void beanGoesAsJsonWithTheStoredCookie() throws Exception {
        SharedPreferencesString sp = SharedPreferencesString.getInstances();
        // savaToString only stages the value. commit writes it, so the commit must come before the
        // request.
        sp.savaToString("cookie", "auth=abc");
        sp.commit();
        UserBean bean = new UserBean();
        bean.setUid("42");
        try (LocalHttp server = new LocalHttp()) {
            XutilsPost.getHttpJson(server.url("/post"), RequestParamsUtils.getParsms(bean), callBack);
            LocalHttp.await(() -> answer != null);
            assertEquals("ok POST", answer);
            assertEquals("auth=abc", server.cookie);
            assertEquals("application/json", server.contentType);
            // The body is parsed back with fastjson, and the bean's uid field must be present in
            // it.
            assertEquals("42", com.alibaba.fastjson.JSON.parseObject(server.body).getString("uid"));
        }
    }

    @Test
    public void signedOutRequestCarriesNoCookie() throws Exception {
        SharedPreferencesString sp = SharedPreferencesString.getInstances();
        // The single-argument savaToString stores an empty value for the key, and the request then
        // sends no Cookie header at all.
        sp.savaToString("cookie");
        sp.commit();
        try (LocalHttp server = new LocalHttp()) {
            XutilsGet.getHttpJson(server.url("/get"), RequestParamsUtils.getParsms(), callBack);
            LocalHttp.await(() -> answer != null);
            assertEquals("ok GET", answer);
            assertNull(server.cookie);
        }
    }
}
