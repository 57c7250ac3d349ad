/*
 * Checks JsonAnalysis's static readers of common server answers: the success flag, the message
 * text, the verify code with its fallback, the sign-in state, the finished task list and the paged
 * welfare list. Each reader takes the whole answer string and looks under Variables or Message.
 */
package com.selmeria.zaltadex.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selmeria.zaltadex.model.entity.ListObjectBean;
import com.selmeria.zaltadex.model.entity.NotificationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Common answers: success flag, message, verify code fallback, sign-in state, task and welfare lists. */
@RunWith(RobolectricTestRunner.class)
public class JsonAnalysisTest {

    @Test
    public void successMessageAndVerifyCodeFallBackAsDocumented() {
        // Only the string "1" counts as success; "0" and a null answer both give false.
        assertTrue(JsonAnalysis.isSuccessEquals1("{\"Variables\":{\"success\":\"1\"}}"));
        assertFalse(JsonAnalysis.isSuccessEquals1("{\"Variables\":{\"success\":\"0\"}}"));
        assertFalse(JsonAnalysis.isSuccessEquals1(null));
        assertEquals("发送成功", JsonAnalysis.getMessage("{\"Message\":{\"messagestr\":\"发送成功\"}}"));
        // An answer that is not JSON gives an empty message rather than null.
        assertEquals("", JsonAnalysis.getMessage("<html>"));
        // The verify code prefers Message.messageval and falls back to Variables.code when there
        // is no message code.
        assertEquals("sms_ok", JsonAnalysis.getVerify("{\"Message\":{\"messageval\":\"sms_ok\"},\"Variables\":{\"code\":\"7\"}}").getCode());
        assertEquals("7", JsonAnalysis.getVerify("{\"Variables\":{\"code\":\"7\"}}").getCode());
    }

    @Test
    public void signInStateAndListsComeFromVariables() {
        assertEquals("1", JsonAnalysis.jsonToSignin("{\"Variables\":{\"issign\":\"1\",\"totaldays\":\"12\"}}").getIssign());
        assertEquals("25", JsonAnalysis.getTotalTaskListDone("{\"Variables\":{\"totaltasklistdone\":[{\"taskid\":\"25\"}]}}")
                .get(0).getTaskid());
        // A missing task list gives null, not an empty list.
        assertNull(JsonAnalysis.getTotalTaskListDone("{\"Variables\":{}}"));

        // Welfare notifications sit under Variables.data, while hasnext is read from Variables
        // itself.
        ListObjectBean welfare = JsonAnalysis.jsonToWelfareList("{\"Variables\":{\"hasnext\":\"1\",\"data\":"
                + "{\"notifications\":[{\"note\":\"a\"},{\"note\":\"b\"}]}}}");
        assertEquals(2, welfare.getDataList().size());
        assertEquals("b", ((NotificationBean) welfare.getDataList().get(1)).getNote());
        assertEquals("1", welfare.getHasnext());
        // Without hasnext, the flag is "0".
        assertEquals("0", JsonAnalysis.jsonToWelfareList("{\"Variables\":{\"notifications\":[]}}").getHasnext());
    }
}
