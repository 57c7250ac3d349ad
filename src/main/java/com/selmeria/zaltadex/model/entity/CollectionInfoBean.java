/*
 * Models a collection page as Variables, then data, then posts, where data also carries the
 * hasnext string for paging. Each PostsBean is one collected item. Its id, idtype and favid are
 * three separate strings, and nothing here ties them together, so callers choose the one an action
 * needs. Every field is a string and every member a plain accessor.
 */
package com.selmeria.zaltadex.model.entity;

import java.util.List;

/**
 * One page of the user's collected threads and articles.
 */
public class CollectionInfoBean {
    /**
     * Null until set. A reader reaches posts through getVariables().getData().getPosts() and must
     * null-check each step.
     */
    private VariablesBean Variables;

    public VariablesBean getVariables() {
        return Variables;
    }

    public void setVariables(VariablesBean Variables) {
        this.Variables = Variables;
    }

    public static class VariablesBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * A string, not a boolean; the paging caller interprets its text.
             */
            private String hasnext;
            /**
             * Null when never set; an empty list and a missing one are different states.
             */
            private List<PostsBean> posts;

            public String getHasnext() {
                return hasnext;
            }

            public void setHasnext(String hasnext) {
                this.hasnext = hasnext;
            }

            public List<PostsBean> getPosts() {
                return posts;
            }

            public void setPosts(List<PostsBean> posts) {
                this.posts = posts;
            }

            public static class PostsBean {
                private String id;
                /**
                 * Stored as given and never checked against id.
                 */
                private String idtype;
                private String favid;
                private String fid;
                private String subject;
                private String forumname;
                /**
                 * dbdateline, flowers and replies are strings, so counts must be parsed before any
                 * arithmetic.
                 */
                private String dbdateline;
                private String flowers;
                private String replies;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getIdtype() {
                    return idtype;
                }

                public void setIdtype(String idtype) {
                    this.idtype = idtype;
                }

                public String getFavid() {
                    return favid;
                }

                public void setFavid(String favid) {
                    this.favid = favid;
                }

                public String getFid() {
                    return fid;
                }

                public void setFid(String fid) {
                    this.fid = fid;
                }

                public String getSubject() {
                    return subject;
                }

                public void setSubject(String subject) {
                    this.subject = subject;
                }

                public String getForumname() {
                    return forumname;
                }

                public void setForumname(String forumname) {
                    this.forumname = forumname;
                }

                public String getDbdateline() {
                    return dbdateline;
                }

                public void setDbdateline(String dbdateline) {
                    this.dbdateline = dbdateline;
                }

                public String getFlowers() {
                    return flowers;
                }

                public void setFlowers(String flowers) {
                    this.flowers = flowers;
                }

                public String getReplies() {
                    return replies;
                }

                public void setReplies(String replies) {
                    this.replies = replies;
                }
            }
        }
    }
}
