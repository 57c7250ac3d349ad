/*
 * Turns a JSON array string into a list of RichEditorBlock objects, one per array element, each
 * with its block type, its text and a list of inline style ranges. fromJson uses isEmpty to return
 * early on null or empty input. It relies on the lenient opt getters, so missing keys become empty
 * strings or zero rather than errors.
 */
package com.elririx.richeditor;

import com.elririx.richeditor.model.RichEditorBlock;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RichJsonBlockUtils {

    /**
     * Any parse failure is caught and printed, and the blocks built before it are still returned;
     * for example, if the third element is not an object, the first two blocks come back.
     */
    public static List<RichEditorBlock> fromJson(String jsonStr) {
        List<RichEditorBlock> dataList = new ArrayList<>();

        if (isEmpty(jsonStr)) {
            return dataList;
        }

        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                RichEditorBlock block = new RichEditorBlock();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String blockType = jsonObject.optString("blockType");
                String text = jsonObject.optString("text");
                block.setBlockType(blockType);
                block.setText(text);
                // optJSONArray returns null when "inlineStyleEntityList" is missing, so the block
                // gets an empty style list and parsing continues.
                JSONArray inlineStyleEntities = jsonObject.optJSONArray("inlineStyleEntityList");
                List<RichEditorBlock.InlineStyleEntity> styleEntityList = new ArrayList<>();
                if (inlineStyleEntities != null && inlineStyleEntities.length() > 0) {
                    for (int j = 0; j < inlineStyleEntities.length(); j++) {
                        JSONObject styleObj = inlineStyleEntities.getJSONObject(j);
                        if (styleObj != null) {
                            RichEditorBlock.InlineStyleEntity styleEntity = new RichEditorBlock.InlineStyleEntity();
                            String inlineType = styleObj.optString("inlineType");
                            String link = styleObj.optString("link");
                            // Missing numeric keys yield 0, so a style entry without offset or
                            // length gets offset 0 and length 0.
                            int length = styleObj.optInt("length");
                            int offset = styleObj.optInt("offset");
                            styleEntity.setInlineType(inlineType);
                            styleEntity.setLength(length);
                            styleEntity.setOffset(offset);
                            styleEntity.setLink(link);
                            styleEntityList.add(styleEntity);
                        }
                    }
                }

                block.setInlineStyleEntityList(styleEntityList);
                dataList.add(block);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataList;
    }

    /**
     * Only null and the exact empty string count as empty; whitespace-only input still goes to the
     * JSON parser.
     */
    public static boolean isEmpty(String text) {
        return text == null || "".equals(text);
    }
}
