/*
 * Carries the list of users who rewarded, with a MessageBean beside it. The data path is
 * getVariables(), getData(), getDatalist(), and each DatalistBean item gives a username, avatar,
 * score and extcredits, all as text. Any level may be null when that part was not set, so a reader
 * checks each step before moving on.
 */
package com.selmeria.zaltadex.model.entity;

import com.selmeria.zaltadex.model.ResultBaseBean.MessageBean;

import java.util.List;

/**
 * The users who rewarded a thread.
 */
public class RewardUserListBean {
    private VariablesBean Variables;
    /**
     * Message is set independently of Variables, so either may be present without the other.
     */
    private MessageBean Message;

    public VariablesBean getVariables() {
        return Variables;
    }

    public void setVariables(VariablesBean Variables) {
        this.Variables = Variables;
    }

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public static class VariablesBean {
        /**
         * A text flag read by string comparison; it sits beside data, so a result may carry one
         * without the other.
         */
        private String success;
        private DataBean data;

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            private List<DatalistBean> datalist;

            /**
             * The stored list itself is returned, so edits a caller makes to it change the bean.
             */
            public List<DatalistBean> getDatalist() {
                return datalist;
            }

            public void setDatalist(List<DatalistBean> datalist) {
                this.datalist = datalist;
            }

            public static class DatalistBean {
                private String username;
                private String avatar;
                /**
                 * score and extcredits stay strings; parse score before summing or sorting,
                 * because as text "100" comes before "20".
                 */
                private String score;
                private String extcredits;

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public String getExtcredits() {
                    return extcredits;
                }

                public void setExtcredits(String extcredits) {
                    this.extcredits = extcredits;
                }
            }
        }
    }
}
