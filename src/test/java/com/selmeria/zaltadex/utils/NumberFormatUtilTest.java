/*
 * Checks NumberFormatUtil: Chinese numerals read with place units, digit-by-digit transliteration,
 * lengths that count wide characters as two, cutting text to a byte limit, and blank or "null"
 * detection.
 */
package com.selmeria.zaltadex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Chinese numerals of paragraph titles and the double-width length counts of post forms. */
public class NumberFormatUtilTest {

    @Test
    public void numberToChineseReadsWithPlaceUnitsAndSingleZeros() {
        assertEquals("零", NumberFormatUtil.numberToChinese(0));
        // 10 and 100000 read without a leading 一, while 110 keeps 一十 after 一百.
        assertEquals("十", NumberFormatUtil.numberToChinese(10));
        assertEquals("十二", NumberFormatUtil.numberToChinese(12));
        assertEquals("一百一十", NumberFormatUtil.numberToChinese(110));
        // A run of zero places reads as a single 零. In 10050, the empty thousands and hundreds
        // places give one 零 before 五十.
        assertEquals("一百零五", NumberFormatUtil.numberToChinese(105));
        assertEquals("一千零一十", NumberFormatUtil.numberToChinese(1010));
        assertEquals("一万零五十", NumberFormatUtil.numberToChinese(10050));
        assertEquals("十万", NumberFormatUtil.numberToChinese(100000));
        assertEquals("一亿", NumberFormatUtil.numberToChinese(100000000));
    }

    @Test
    public void formatIntegerTransliteratesDigitsCollapsingZeroRuns() {
        assertEquals("三", NumberFormatUtil.formatInteger(3));
        // formatInteger uses digits only, with no place units. The two zeros of 1005 collapse into
        // one 零.
        assertEquals("一零五", NumberFormatUtil.formatInteger(1005));
    }

    @Test
    public void lengthsCountWideCharactersDouble() throws Exception {
        assertEquals(3, NumberFormatUtil.length("a中"));
        // length counts é as two, like 中, but getLength counts only 中 as two, giving 5 and 4 for
        // the same text.
        assertEquals(5, NumberFormatUtil.length("a中é"));
        assertEquals(4, NumberFormatUtil.getLength("a中é"));
        assertEquals(0, NumberFormatUtil.length(null));
        // With a 5-byte limit, 中文 takes 4 bytes and "a" takes 1, so "b" is cut.
        assertEquals("中文a", NumberFormatUtil.cutToGbkBytes("中文ab", 5));
        // isNull trims the text and matches "null" in any case, and it treats blank text as null.
        // "0" counts as a value.
        assertTrue(NumberFormatUtil.isNull(" NULL "));
        assertTrue(NumberFormatUtil.isNull(" "));
        assertFalse(NumberFormatUtil.isNull("0"));
    }
}
