/*
 * Comparator for @-mention candidates keyed on their sort letter, with a null letter counted as
 * "#".
 */
package com.selmeria.zaltadex.ui.sortlistview;

import com.selmeria.zaltadex.model.entity.AtSelectBean;

import java.util.Comparator;

/**
 * Orders the @-mention list by sort letter: "@" first, the letters A-Z, "#" (names that do not
 * start with a letter) last.
 */
public class PinyinAtComparator implements Comparator<AtSelectBean> {

    @Override
    public int compare(AtSelectBean o1, AtSelectBean o2) {
        String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        // Equality is tested first so two "@" or two "#" entries compare as 0; otherwise each
        // would claim to sort before the other. Other letters fall through to String.compareTo, so
        // "A" comes before "C".
        if (l1.equals(l2)) {
            return 0;
        }
        if ("@".equals(l1) || "#".equals(l2)) {
            return -1;
        }
        if ("#".equals(l1) || "@".equals(l2)) {
            return 1;
        }
        return l1.compareTo(l2);
    }
}
