/*
 * Builds DataBeans whose sort letter is the upper-cased first letter from
 * CharacterParser.getSelling, sorts them with PinyinComparator and joins their letters. The
 * expected @AXZ# puts the hot marker first, the letters in order, and the # bucket last.
 */
package com.selmeria.zaltadex.utils.pinyin;

import static org.junit.Assert.assertEquals;

import com.selmeria.zaltadex.model.entity.CountryCodeBean.VariablesBean.DataBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The country code list: letters from CharacterParser, "@" (hot) first and "#" (other) last. */
public class PinyinComparatorTest {

    @Test
    public void sortsByLetterWithMarkersAtTheEnds() {
        List<DataBean> list = new ArrayList<>();
        for (String name : Arrays.asList("中国", "#", "澳门", "@", "香港")) {
            DataBean bean = new DataBean();
            bean.setName(name);
            String letters = CharacterParser.getInstance().getSelling(name);
            // The expected order needs @ and # to come through getSelling unchanged.
            bean.setSortLetters(letters.substring(0, 1).toUpperCase());
            list.add(bean);
        }
        Collections.sort(list, new PinyinComparator());
        StringBuilder order = new StringBuilder();
        for (DataBean bean : list) {
            order.append(bean.getSortLetters());
        }
        assertEquals("@AXZ#", order.toString());
    }
}
