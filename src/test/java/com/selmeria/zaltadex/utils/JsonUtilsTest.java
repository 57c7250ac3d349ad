/*
 * Feeds JsonUtils literal answer texts in each shape the screens receive and checks the beans it
 * builds. The shapes are forum answers wrapped in Variables and Message, plain ret_code answers,
 * and the newer code/data/description answers. It also covers text that is empty or not JSON,
 * which must give default beans instead of exceptions.
 */
package com.selmeria.zaltadex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selmeria.zaltadex.entity.ForumModuleBean;
import com.selmeria.zaltadex.entity.ForumTypeBean;
import com.selmeria.zaltadex.entity.InvitationInfo;
import com.selmeria.zaltadex.entity.NewBaseBean;
import com.selmeria.zaltadex.entity.PostDetailsBean;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.model.entity.CommentBean;
import com.selmeria.zaltadex.model.entity.ListObjectBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The old screens' answer shapes: forum Variables/Message, plain ret_code/data, unreadable text. */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void forumAnswerGivesMessageAsCodeAndItsListWithPaging() {
        // For forum answers, Message.messageval becomes ret_code and messagestr becomes ret_msg,
        // while the list and paging values come from Variables.
        ListObjectBean bean = JsonUtils.jsonToForumModuleList("{\"Variables\":{\"forumlist\":["
                + "{\"fid\":2,\"name\":\"酒店\"},{\"fid\":3,\"name\":\"航空\"}],\"has_next\":\"1\",\"version\":\"4\"},"
                + "\"Message\":{\"messageval\":\"ok_val\",\"messagestr\":\"好\"}}");
        assertEquals("ok_val", bean.getRet_code());
        assertEquals("好", bean.getRet_msg());
        // has_next arrives as the string "1" and is read back as the int 1.
        assertEquals(1, bean.getHas_next());
        assertEquals("4", bean.getVersion());
        assertEquals(2, bean.getDataList().size());
        assertEquals("航空", ((ForumModuleBean) bean.getDataList().get(1)).getName());
    }

    @Test
    public void threadsKeyedByIdBecomeAListWithTheForumIdAndTypesAMap() {
        // forum_threadlist is an object keyed by thread id, not an array, and it is turned into a
        // list. The first argument, 7, is the forum id used for threads that have no fid. Thread
        // 102 carries fid 9 and keeps it.
        List<InvitationInfo> threads = JsonUtils.jsonToInvitationList(7, "{\"Variables\":{\"forum_threadlist\":{"
                + "\"101\":{\"tid\":101,\"subject\":\"a\"},\"102\":{\"tid\":102,\"fid\":9,\"subject\":\"b\"}}}}", null);
        assertEquals(2, threads.size());
        for (InvitationInfo info : threads) {
            assertEquals(info.getTid() == 101 ? 7 : 9, info.getFid());
        }
        List<ForumTypeBean> types = JsonUtils.jsonToForumdisplayType(
                "{\"Variables\":{\"threadtypes\":{\"types\":{\"1\":\"攻略\",\"x\":\"bad\",\"2\":\"问答\"}}}}");
        assertEquals(2, types.size());
        for (ForumTypeBean type : types) {
            assertEquals(type.getTypeId() == 1 ? "攻略" : "问答", type.getTypeName());
        }
    }

    @Test
    public void plainAnswerGivesItsCodeAndMissingOrUnreadableAnswersGiveDefaults() {
        BaseBean plain = JsonUtils.getToMessage("{\"ret_code\":\"favorite_do_success\",\"ret_msg\":\"收藏成功\"}");
        assertEquals("favorite_do_success", plain.getRet_code());
        assertEquals("收藏成功", plain.getRet_msg());
        // When an answer has no code of its own, "success" is returned.
        assertEquals("success", JsonUtils.getToMessage("{\"Variables\":{}}").getRet_code());
        // Text that is not JSON gives "error" from getToMessage but null from getMessageBean, so
        // callers of the second method must check for null.
        assertEquals("error", JsonUtils.getToMessage("<html>502</html>").getRet_code());
        assertNull(JsonUtils.getMessageBean("<html>502</html>"));
        // An empty answer still gives a usable bean: "error", no next page, and an empty list that
        // is not null.
        ListObjectBean empty = JsonUtils.jsonToForumModuleList("");
        assertEquals("error", empty.getRet_code());
        assertEquals(0, empty.getHas_next());
        assertTrue(empty.getDataList().isEmpty());
    }

    @Test
    public void threadPageHoldsThreadAndPostsOrIsAnErrorWithoutThread() {
        // The thread object fills the invitation bean and each postlist entry becomes a
        // CommentBean, kept in order.
        PostDetailsBean page = JsonUtils.jsonToPostDetails("{\"Variables\":{\"thread\":{\"subject\":\"s\","
                + "\"authorid\":\"5\"},\"postlist\":[{\"pid\":\"1\"},{\"pid\":\"2\"}]}}", 1);
        assertEquals("success", page.getRet_code());
        assertEquals("s", page.getInvitationBean().getSubject());
        assertEquals(2, page.getListSize());
        assertEquals("2", ((CommentBean) page.getDataList().get(1)).getPid());
        // A page without a thread is an error even though its post list is present and empty.
        PostDetailsBean gone = JsonUtils.jsonToPostDetails("{\"Variables\":{\"postlist\":[]}}", 1);
        assertEquals("error", gone.getRet_code());
        assertTrue(gone.getDataList().isEmpty());
    }

    @Test
    public void newAnswerKeepsDataAsJsonTextAndSmallFlagsReadTheirKeys() {
        NewBaseBean bean = JsonUtils.getNewBaseBean("{\"code\":200,\"data\":{\"a\":1},\"description\":\"ok\"}");
        assertEquals(200, bean.getCode());
        // data is kept as JSON text, not as a parsed object, so callers parse it again into their
        // own types.
        assertEquals("{\"a\":1}", bean.getData());
        // Unreadable text gives code -1.
        assertEquals(-1, JsonUtils.getNewBaseBean("oops").getCode());
        assertTrue(JsonUtils.getStatus("{\"status\":true}"));
        // An answer that carries only status gives -1 from getFeedLikeId.
        assertEquals(-1, JsonUtils.getFeedLikeId("{\"status\":1}"));
        // favid arrives as the string "12" and comes back as the int 12. The numeric success flag
        // comes back as the string "1".
        assertEquals(12, JsonUtils.getPostIsCollect("{\"Variables\":{\"favid\":\"12\"}}"));
        assertEquals("1", JsonUtils.getSendSuccess("{\"Variables\":{\"success\":1}}"));
    }
}
