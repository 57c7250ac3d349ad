/*
 * Parses answer JSON with GsonTools into UserBean and into lists. jsonToBaseDataBean takes
 * Variables.data and gives null when data is missing or the text is not JSON. On bad or empty
 * input the list helpers give an empty list, null or an empty string.
 */
package com.selmeria.zaltadex.utils.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selmeria.zaltadex.model.entity.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The current screens' answers: Variables.data as a bean, JSON lists, and their error results. */
@RunWith(RobolectricTestRunner.class)
public class GsonToolsTest {

    @Test
    public void dataOfTheAnswerBecomesTheBeanOrNull() {
        // uid arrives as a string and groupid as a number; both come through the UserBean getters.
        UserBean user = GsonTools.jsonToBaseDataBean(
                "{\"Version\":\"4\",\"Variables\":{\"data\":{\"uid\":\"5\",\"groupid\":3}},\"Message\":{\"messageval\":\"ok\"}}",
                UserBean.class);
        assertEquals("5", user.getUid());
        assertEquals(3, user.getGroupid());
        assertNull(GsonTools.jsonToBaseDataBean("{\"Variables\":{}}", UserBean.class));
        // Non-JSON text gives null rather than an exception.
        assertNull(GsonTools.jsonToBaseDataBean("<html>", UserBean.class));
        assertEquals("ok", GsonTools.jsonToBaseJsonObject("{\"Message\":{\"messageval\":\"ok\"}}").getMessage().getMessageval());
    }

    @Test
    public void listsRoundTripAndBadInputGivesEmptyOrNull() {
        List<UserBean> list = GsonTools.jsonToList("[{\"uid\":\"1\"},{\"uid\":\"2\"}]", UserBean.class);
        assertEquals("2", list.get(1).getUid());
        assertTrue(GsonTools.jsonToList("", UserBean.class).isEmpty());
        assertTrue(GsonTools.jsonToList("{bad", UserBean.class).isEmpty());
        // Writes a list to JSON and parses it back to equal contents.
        List<String> strings = GsonTools.parseListFromJson(GsonTools.parserListToJson(Arrays.asList("a", "b")), String.class);
        assertEquals(Arrays.asList("a", "b"), strings);
        // On empty text parseListFromJson gives null while jsonToList gives an empty list, so
        // callers need different checks.
        assertNull(GsonTools.parseListFromJson("", String.class));
        assertEquals("", GsonTools.parserListToJson(null));
        // getMapInteger reads a JSON object into a map with Integer values.
        assertEquals(Integer.valueOf(2), GsonTools.getMapInteger("{\"a\":2}").get("a"));
    }
}
