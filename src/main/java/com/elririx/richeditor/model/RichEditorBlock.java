/*
 * Stored form of one editor line: toBlocks fills it from the spans and toSpanned turns it back
 * into styled text, with the inline styles positioned relative to this block's own text.
 */
package com.elririx.richeditor.model;

import java.util.List;

/**
 * One paragraph of the rich editor as stored (JSON): its type, its text and the inline styles
 * over parts of the text (offset and length within the text; a link for link styles).
 */
public class RichEditorBlock {

    private String blockType;
    private String text;
    /**
     * toSpanned treats a null list as having no styles; toBlocks always sets a list, which may be
     * empty.
     */
    private List<InlineStyleEntity> inlineStyleEntityList;

    public String getBlockType() {
        return blockType;
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<InlineStyleEntity> getInlineStyleEntityList() {
        return inlineStyleEntityList;
    }

    public void setInlineStyleEntityList(List<InlineStyleEntity> inlineStyleEntityList) {
        this.inlineStyleEntityList = inlineStyleEntityList;
    }

    /**
     * A style over [offset, offset + length) of the block's text: "bold", "italic", "underline",
     * "strike_through" or "block_link_text" (with its link).
     */
    public static class InlineStyleEntity {
        private String inlineType;
        /**
         * Offsets count from the start of this block's text, not the whole document; toSpanned
         * clamps values that are out of range.
         */
        private int offset;
        private int length;
        /**
         * Only link styles carry a value here; style spans store whatever their getLink returns.
         */
        private String link;

        public String getInlineType() {
            return inlineType;
        }

        public void setInlineType(String inlineType) {
            this.inlineType = inlineType;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
