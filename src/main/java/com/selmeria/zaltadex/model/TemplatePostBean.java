/*
 * Holds a template post as a type code, a main title and an ordered list of items, each with its
 * own title, tips, content and pieces.
 */
package com.selmeria.zaltadex.model;

import com.selmeria.zaltadex.model.loca.TuwenInfo;
import java.io.Serializable;
import java.util.List;

/**
 * A template post: its type, main title and one TableInfo per template item.
 */
public class TemplatePostBean implements Serializable {

    /**
     * An int that stays 0 when never set.
     */
    private int postType;
    private String mainTitle;
    /**
     * Items stay in the order the list gives them; the setter stores the list reference without
     * copying.
     */
    private List<TableInfo> tableInfo;

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public List<TableInfo> getTableInfo() {
        return tableInfo;
    }

    public void setTableInfo(List<TableInfo> tableInfo) {
        this.tableInfo = tableInfo;
    }

    /**
     * One template item: its title, tips, the written content (JSON) and its pieces.
     */
    public static class TableInfo implements Serializable {

        private String title;
        private String tips;
        /**
         * Stored as a raw string and never parsed here, so readers must decode it themselves.
         */
        private String content;
        /**
         * Java serialization of a TemplatePostBean walks these lists too, so every element type
         * must be serializable, or the write throws NotSerializableException.
         */
        private List<TuwenInfo> tableInfos;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<TuwenInfo> getTableInfos() {
            return tableInfos;
        }

        public void setTableInfos(List<TuwenInfo> tableInfos) {
            this.tableInfos = tableInfos;
        }
    }
}
