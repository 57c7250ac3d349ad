/*
 * Exercises JsonUtils, which follows a comma-separated key path below Variables to a list or a
 * single object and builds beans of a given class. Along with the list, it reports how the list
 * was stored, its paging, the version, the Message code and text, and the raw JSON of the
 * surrounding objects. A missing path or an unreadable answer gives an empty list rather than an
 * error.
 */
package com.selmeria.zaltadex.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.model.entity.CommunityBean;
import com.selmeria.zaltadex.model.entity.CommunitySubBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Path-based parsing from Variables: lists as arrays or keyed objects, paging, messages, loose values. */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void pathLeadsToTheListWithItsPagingAndTheMessage() {
        // The path "data, threads" has a space after the comma and still resolves.
        ListDataBean<CommunityBean> bean = JsonUtils.jsonToListData("{\"Variables\":{\"data\":{\"threads\":["
                + "{\"fid\":\"1\",\"name\":\"酒店\"},{\"fid\":\"2\",\"name\":\"航空\"}],\"hasnext\":\"1\","
                + "\"threaddetail\":{\"tid\":\"9\"}},\"ver\":\"3\"},"
                + "\"Message\":{\"messageval\":\"ok\",\"messagestr\":\"好\"}}", "data, threads", CommunityBean.class);
        assertEquals(2, bean.getDataList().size());
        assertEquals("航空", bean.getDataList().get(1).getName());
        // jsonType 0 marks a list read from a JSON array.
        assertEquals(0, bean.getJsonType());
        // hasnext is found in the object that holds the list, here Variables.data, and "1" reads
        // as true.
        assertTrue(bean.getHasNext());
        assertEquals("3", bean.getVer());
        assertEquals("ok", bean.getCode());
        assertEquals("好", bean.getMessage());
        // threaddetail and data come back as raw JSON text, not as beans.
        assertEquals("{\"tid\":\"9\"}", bean.getThreaddetail());
        assertTrue(bean.getData().startsWith("{\"threads\":["));
    }

    @Test
    public void listKeyedByIdGivesItsValuesInOrderAndPagingFallsBackToVariables() {
        // A list stored as an object keyed by id gives jsonType 1 and its values in document
        // order, 7 before 3, not sorted by key.
        ListDataBean<CommunityBean> bean = JsonUtils.jsonToListData("{\"Variables\":{\"has_next\":\"0\",\"data\":{"
                + "\"7\":{\"fid\":\"7\"},\"3\":{\"fid\":\"3\"}}}}", "data", CommunityBean.class);
        assertEquals(1, bean.getJsonType());
        assertEquals("7", bean.getDataList().get(0).getFid());
        assertEquals("3", bean.getDataList().get(1).getFid());
        // With no hasnext next to the list, Variables.has_next of "0" decides the paging.
        assertFalse(bean.getHasNext());

        // Without Variables, the path starts at the top level; strings can be elements, and
        // "false" reads as false.
        ListDataBean<String> names = JsonUtils.jsonToListData("{\"list\":[\"a\",\"b\"],\"hasnext\":\"false\"}",
                "list", String.class);
        assertEquals("[a, b]", names.getDataList().toString());
        assertFalse(names.getHasNext());
    }

    @Test
    public void missingPathsAndUnreadableAnswersGiveAnEmptyList() {
        // The path reaches a string where an object is needed, which gives an empty list instead
        // of an error.
        ListDataBean<CommunityBean> through = JsonUtils.jsonToListData("{\"Variables\":{\"data\":\"x\"}}",
                "data,threads", CommunityBean.class);
        assertTrue(through.getDataList().isEmpty());
        ListDataBean<CommunityBean> broken = JsonUtils.jsonToListData("<html>502</html>", "data", CommunityBean.class);
        assertTrue(broken.getDataList().isEmpty());
        // An unreadable answer gives jsonType -1 and an empty code.
        assertEquals(-1, broken.getJsonType());
        assertEquals("", broken.getCode());
    }

    @Test
    public void singleObjectToleratesLooseValuesAndBaseBeanReadsMessageAndSuccess() {
        ListDataBean<CommunitySubBean> one = JsonUtils.jsonToDataBean("{\"Variables\":{\"data\":{\"info\":"
                + "{\"fid\":\"5\",\"sortId\":\"\"}}}}", "data,info", CommunitySubBean.class);
        assertEquals("5", one.getDataBean().getFid());
        // An empty string for an int field is read as 0 rather than causing a failure.
        assertEquals(0, one.getDataBean().getSortId());
        // A missing path gives a null bean.
        assertNull(JsonUtils.jsonToDataBean("{\"Variables\":{}}", "data", CommunitySubBean.class).getDataBean());

        BaseBean base = JsonUtils.jsonToBaseBean("{\"Variables\":{\"success\":\"1\"},"
                + "\"Message\":{\"messageval\":\"favorite_do_success\",\"messagestr\":\"收藏成功\"}}");
        // getCode holds Message.messageval, and getMessagestr holds Message.messagestr.
        assertEquals("favorite_do_success", base.getCode());
        assertEquals("收藏成功", base.getMessagestr());
        assertTrue(base.isSuccessEquals1());
        // Text that is not JSON gives a BaseBean that does not report success.
        assertFalse(JsonUtils.jsonToBaseBean("oops").isSuccessEquals1());
    }
}
