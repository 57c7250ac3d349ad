/*
 * Checks that PinYinUtil.getPingYin gives lowercase pinyin without tones, with ü written as v, and
 * keeps other characters.
 */
package com.selmeria.zaltadex.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Pinyin of names for sorting by letter: lower case, no tones, ü as v, other characters kept. */
public class PinYinUtilTest {

    @Test
    public void chineseBecomesToneLessPinyinAndOtherCharactersStay() {
        assertEquals("zhangsan", PinYinUtil.getPingYin("张三"));
        assertEquals("lvbu", PinYinUtil.getPingYin("吕布"));
        // Surrounding spaces are trimmed, while the Latin letter keeps its case and the digit is
        // kept.
        assertEquals("Ashanghai1", PinYinUtil.getPingYin(" A上海1 "));
        assertEquals("", PinYinUtil.getPingYin(null));
    }
}
