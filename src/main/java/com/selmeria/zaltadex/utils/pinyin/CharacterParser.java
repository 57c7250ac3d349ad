/*
 * Provides one shared CharacterParser whose getSelling hands the text to PinYinUtil.getPingYin and
 * returns that result unchanged.
 */
package com.selmeria.zaltadex.utils.pinyin;

import com.selmeria.zaltadex.utils.PinYinUtil;

/**
 * Turns names into pinyin for sorting lists by their first letter.
 */
public class CharacterParser {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares this one parser, which holds no state.
     */
    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * The text in lower-case pinyin ("上海" gives "shanghai"); other characters are kept.
     */
    public String getSelling(String chs) {
        return PinYinUtil.getPingYin(chs);
    }
}
