/*
 * Feeds raw answer strings to each callback type's onSuccess and records in got which hook ran and
 * with which parsed value. The tests cover the order of the finishing hooks and check that an
 * answer that cannot be parsed reaches flyError only. They check that DataCallback finds its bean
 * type from its type argument, even through an intermediate class, and reads the bean at the key
 * it is given. They also cover how the list and BaseBean callbacks follow their paths, and that
 * StringCallback stores session values before passing the answer on unchanged.
 */
package com.selmeria.zaltadex.callback;

import static org.junit.Assert.assertEquals;

import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.model.entity.CommunityBean;
import com.selmeria.zaltadex.model.entity.MapBean;
import com.selmeria.zaltadex.model.loca.DataBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.utils.SharedPreferencesString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The answer reaches flySuccess parsed as each callback promises; an unparsable one reaches flyError only. */
@RunWith(RobolectricTestRunner.class)
public class CallbackTest {

    /**
     * Records hook names or parsed values in call order; each test gets a new instance, so results
     * don't mix.
     */
    private final List<Object> got = new ArrayList<>();

    /**
     * One answer shared by several callbacks: an object under Variables.data, an array under
     * Variables.list.threads, and a Message with code ok and text.
     */
    private static final String COMMUNITY = "{\"Variables\":{\"data\":{\"fid\":\"4\",\"name\":\"酒店\"},"
            + "\"list\":{\"threads\":[{\"fid\":\"8\"}]}},\"Message\":{\"messageval\":\"ok\",\"messagestr\":\"好\"}}";

    /** An intermediate class between DataCallback and the app's callback (its type argument still counts). */
    private abstract static class CommunityCallback extends DataCallback<CommunityBean> {
    }

    @Test
    public void finishingRunsFlyFinishedThenFlyEndAndParseFailureGoesToFlyErrorOnly() {
        MapCallback callback = new MapCallback() {
            @Override
            public void flySuccess(MapBean bean) {
                got.add("success");
            }

            @Override
            public void flyError() {
                got.add("error");
            }

            @Override
            public void flyFinished() {
                got.add("finished");
            }

            @Override
            public void flyEnd() {
                got.add("end");
            }
        };
        // An HTML error page cannot be parsed, so flyError runs and flySuccess does not.
        callback.onSuccess("<html>502</html>");
        // onFinished calls flyFinished first and then flyEnd.
        callback.onFinished();
        assertEquals("[error, finished, end]", got.toString());
        got.clear();
        // An empty Variables object still parses, so flySuccess runs; no finishing hooks follow
        // because onFinished is not called.
        callback.onSuccess("{\"Variables\":{}}");
        assertEquals("[success]", got.toString());
    }

    @Test
    public void dataCallbackBuildsItsDeclaredTypeAtItsKey() {
        // With the default key, the bean is built from Variables.data, and the Message code ok
        // comes along with it.
        new DataCallback<CommunityBean>() {
            @Override
            public void flySuccess(DataBean<CommunityBean> bean) {
                got.add(bean.getDataBean().getName());
                got.add(bean.getCode());
            }
        }.onSuccess(COMMUNITY);
        // The type argument is declared one class up, on CommunityCallback, and the bean is still
        // built as a CommunityBean.
        new CommunityCallback() {
            @Override
            public void flySuccess(DataBean<CommunityBean> bean) {
                got.add(bean.getDataBean().getFid());
            }
        }.onSuccess(COMMUNITY);
        // With the key "list", the bean is read from Variables.list, which has no name, so null is
        // recorded.
        new DataCallback<CommunityBean>("list") {
            @Override
            public void flySuccess(DataBean<CommunityBean> bean) {
                got.add(bean.getDataBean().getName());
            }
        }.onSuccess(COMMUNITY);
        assertEquals("[酒店, ok, 4, null]", got.toString());
    }

    @Test
    public void listAndBaseBeanCallbacksParseTheirShapes() {
        // The comma-separated path leads through Variables.list to the threads array, and each
        // element is built as the given class.
        new ListDataCallback("list,threads", CommunityBean.class) {
            @Override
            public void flySuccess(ListDataBean bean) {
                got.add(((CommunityBean) bean.getDataList().get(0)).getFid());
            }
        }.onSuccess(COMMUNITY);
        // BaseBeanCallback returns Message.messagestr through getMessage.
        new BaseBeanCallback() {
            @Override
            public void flySuccess(BaseBean bean) {
                got.add(bean.getMessage());
            }
        }.onSuccess(COMMUNITY);
        assertEquals("[8, 好]", got.toString());
    }

    @Test
    public void stringCallbackKeepsTheSessionValuesAndHandsOnTheAnswer() {
        String answer = "{\"Variables\":{\"formhash\":\"f1a2\",\"oversea\":\"1\"}}";
        new StringCallback() {
            @Override
            public void flySuccess(String s) {
                got.add(s);
            }

            @Override
            public void flyError() {
                got.add("error");
            }
        }.onSuccess(answer);
        // The raw answer reaches flySuccess unchanged, and flyError does not run.
        assertEquals(1, got.size());
        assertEquals(answer, got.get(0));
        // As side effects of onSuccess, UserManager keeps formhash from Variables, and oversea is
        // written to shared preferences under its own name.
        assertEquals("f1a2", UserManager.getFormhash());
        assertEquals("1", SharedPreferencesString.getInstances().getStringToKey("oversea"));
    }
}
