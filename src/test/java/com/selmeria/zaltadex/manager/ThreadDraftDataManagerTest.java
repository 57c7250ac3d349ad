/*
 * Exercises ThreadDraftDataManager against the local store behind FlyDaoManager, where the draft
 * list lives under one key and a server draft count under another. Both keys are cleared before
 * each test so the singleton manager starts with no saved list. The tests cover saving, a repeated
 * id, deleting by id, the count rule, and how uploadLocalDraft rewrites a draft from a failed or
 * successful JSON reply.
 */
package com.selmeria.zaltadex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.model.loca.ThreadListDraftBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Local drafts are kept and removed by id; the count is the larger of server and local; a sent draft takes its tid. */
@RunWith(RobolectricTestRunner.class)
public class ThreadDraftDataManagerTest {

    private final ThreadDraftDataManager manager = ThreadDraftDataManager.getInstance();

    private static ThreadListDraftBean.ThreadDraftBean draft(long id, String subject) {
        ThreadListDraftBean.ThreadDraftBean bean = new ThreadListDraftBean.ThreadDraftBean();
        bean.setId(id);
        bean.setSubject(subject);
        // Marks the draft as waiting to be sent; the success case expects this flag to come back
        // false.
        bean.setUpload(true);
        return bean;
    }

    @Before
    public void empty() {
        // The manager is a singleton and the store outlives a test, so without this, drafts from
        // an earlier test would be loaded here.
        FlyDaoManager.clearKey("key_thread_draft");
        FlyDaoManager.clearKey("key_thread_draft_number");
    }

    @Test
    public void draftsAreKeptRemovedByIdAndCounted() {
        assertNull(manager.loadAll());
        manager.saveThreadDraft(draft(1, "a"));
        manager.saveThreadDraft(draft(2, "b"));
        manager.saveThreadDraft(draft(2, "b")); // saved again: still one draft
        manager.deleteThreadDraft(1);
        List<ThreadListDraftBean.ThreadDraftBean> list = manager.loadAll().getList();
        assertEquals(1, list.size());
        assertEquals("b", list.get(0).getSubject());

        assertEquals(1, manager.getDraftThreadSize());
        // With a stored count of 7 and one local draft, the larger value, 7, is returned.
        FlyDaoManager.addData("key_thread_draft_number", "7");
        assertEquals(7, manager.getDraftThreadSize());
        // A stored count that is not a number is not used, so the local size 1 is returned.
        FlyDaoManager.addData("key_thread_draft_number", "x");
        assertEquals(1, manager.getDraftThreadSize());
    }

    @Test
    public void aSentDraftIsKeptUnderItsThreadIdAndNotSentAgain() {
        manager.saveThreadDraft(draft(5, "a"));
        // A failed reply leaves the draft under its own id 5.
        manager.uploadLocalDraft("{\"Message\":{\"messageval\":\"post_newthread_failed\"}}", draft(5, "a"));
        assertEquals(5, manager.loadAll().getList().get(0).getId());

        // On success the draft moves to the tid 900, and lastpost 1500 becomes a time of 1500000,
        // that is 1500 multiplied by 1000.
        manager.uploadLocalDraft("{\"Message\":{\"messageval\":\"post_newthread_succeed\"},\"Variables\":{\"data\":"
                + "{\"tid\":\"900\",\"pid\":\"9\",\"fid\":\"3\",\"lastpost\":\"1500\"}}}", draft(5, "a"));
        List<ThreadListDraftBean.ThreadDraftBean> list = manager.loadAll().getList();
        assertEquals(1, list.size());
        assertEquals(900, list.get(0).getId());
        assertEquals("900", list.get(0).getTid());
        assertEquals(1500000L, list.get(0).getTime());
        assertFalse(list.get(0).isUpload());
    }

    @Test
    public void aSuccessWithoutAThreadIdKeepsTheDraft() {
        manager.saveThreadDraft(draft(6, "b"));
        // A success reply with an empty tid leaves the draft under id 6.
        manager.uploadLocalDraft("{\"Message\":{\"messageval\":\"post_newthread_succeed\"},\"Variables\":{\"data\":"
                + "{\"tid\":\"\",\"lastpost\":\"1500\"}}}", draft(6, "b"));
        assertEquals(6, manager.loadAll().getList().get(0).getId());
    }
}
