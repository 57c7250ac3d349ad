/*
 * Robolectric tests of the StringTools string helpers. Before each test the host is set to a test
 * host, and after it the host is reset to DEFAULT_HOST, because HttpUrlUtils keeps the host in
 * static state that other tests share. The cases cover flags in server strings, image addresses
 * built on the current host, titles cut from post text, bare links stripped from posts, and HTML
 * decoding and clean-up.
 */
package com.selmeria.zaltadex.utils.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selmeria.zaltadex.constant.HttpUrlUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Server flags, image addresses on the current host, titles cut from post text, and HTML clean-up. */
@RunWith(RobolectricTestRunner.class)
public class StringToolsTest {

    @Before
    public void host() {
        HttpUrlUtils.HttpRequest.setHostUrl("http://host.test/");
    }

    @After
    public void defaultHost() {
        HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
    }

    @Test
    public void serverFlagsExistUnlessEmptyZeroOrNull() {
        assertTrue(StringTools.isExist("a"));
        // "0", "null" and the empty string all count as absent.
        assertFalse(StringTools.isExist("0"));
        assertFalse(StringTools.isExist("null"));
        assertFalse(StringTools.isExist(""));
        assertTrue(StringTools.isExistTrue("TRUE"));
        assertEquals("0", StringTools.emptyFlase("null"));
        // "0" is skipped as absent, so the first present value is returned.
        assertEquals("b", StringTools.getFristExist("0", "b"));
        // This compares numbers, so 10.5 > 9 even though "10.5" sorts before "9" as text. A string
        // that is not a number gives false.
        assertTrue(StringTools.compareString("10.5", "9"));
        assertFalse(StringTools.compareString("x", "1"));
    }

    @Test
    public void imagePathsGetTheCurrentHostAndStyleSuffixes() {
        // A leading slash gets the host, a protocol-relative address gets https, and a file
        // address stays as it is.
        assertEquals("http://host.test/data/a.jpg", StringTools.notHostImage("/data/a.jpg"));
        assertEquals("https://cdn.test/a.jpg", StringTools.notHostImage("//cdn.test/a.jpg"));
        assertEquals("file:///sdcard/a.jpg", StringTools.notHostImage("file:///sdcard/a.jpg"));
        // The "!m" style suffix is cut off.
        assertEquals("http://x.test/a.jpg", StringTools.formatImageUrl("http://x.test/a.jpg!m"));
        // The host is added in front, and the "!s" suffix becomes "!m".
        assertEquals("http://host.test/data/a.jpg!m", StringTools.homeImageRule("data/a.jpg!s"));
        // The src of the img tag is taken out of the HTML and put on the host.
        assertEquals("http://host.test/a.png", StringTools.notHostHtmlImage("<p><img class='x' src=\"/a.png\"></p>"));
        // This gives the name after the last slash, with the query dropped. With no slash at all
        // the result is empty.
        assertEquals("a.jpg", StringTools.getFileNameFromWebPath("forum/2020/a.jpg?x=1"));
        assertEquals("", StringTools.getFileNameFromWebPath("a.jpg"));
    }

    @Test
    public void postTextGivesTitleAndLosesBareLinks() {
        // The bold tags are removed, and the title ends at the first line break.
        assertEquals("标题", StringTools.interceptTitle("[b]标题[/b]<br>\n第二行"));
        // Fifty characters are cut to forty.
        assertEquals(40, StringTools.interceptTitle(new String(new char[50]).replace('\0', '字')).length());
        // The bare link is removed and its two surrounding spaces stay. The link inside [url] tags
        // is kept.
        assertEquals("see  and [url=https://b.test]b[/url]",
                StringTools.filterUrlReplace("see https://a.test/x?y=1 and [url=https://b.test]b[/url]"));
        // An 11-digit run in the name gives false, while 10 digits give true.
        assertFalse(StringTools.checkUserNamePhoneNumber("fly13812345678"));
        assertTrue(StringTools.checkUserNamePhoneNumber("fly1381234567"));
        // Case is ignored, so "O w" matches "o W".
        assertTrue(StringTools.isStrInString("Hello World", "O w"));
    }

    @Test
    public void htmlIsDecodedAndRelativeLinksGoToTheHost() {
        assertEquals("<a & b> '", StringTools.htmlReplace("&lt;a &amp; b&gt;&nbsp;&#039;"));
        // Decoding takes one pass only, so the decoded "&lt;" is not decoded again.
        assertEquals("&lt;", StringTools.htmlReplace("&amp;lt;"));
        // The tags and the line break are removed, which leaves "a" and " b".
        assertEquals("a b", StringTools.deleteAllHtmlStringBr("<p>a</p>\n<br/> b"));
        // A relative href gets the host. An absolute href keeps its value and its quote style.
        assertEquals("<a href=\"http://host.test/forum.php\">f</a><a href='https://x.test/'>x</a>",
                StringTools.flyHtml("<a href=\"/forum.php\">f</a><a href='https://x.test/'>x</a>"));
        // Links come back in document order with duplicates dropped, and upper-case tags or extra
        // attributes still match.
        assertEquals(Arrays.asList("/a", "/b"),
                StringTools.getAllLink("<a href=\"/a\">1</a><A class=x href='/b'>2</A><a href=\"/a\">3</a>"));
        // Images and tables are removed, leading and trailing breaks are dropped, and a run of
        // breaks becomes one <br/>.
        assertEquals("a<br/>b", StringTools.filterImageTableEmpty("<br>a<img src=\"x\"><br><br/><table><tr><td>t</td></tr></table>b<br>"));
    }
}
