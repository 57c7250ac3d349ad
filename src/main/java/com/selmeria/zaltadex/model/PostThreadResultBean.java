/*
 * Models the server's answer to a post as Message plus Variables, with three helpers that read
 * into them. getCode, getMessageText and getTid walk the nested beans with null checks and return
 * null instead of throwing when a level is missing, so callers can test the result without guards
 * of their own. Deeper data, such as the reward credit, invited users and medals, is reached only
 * through the plain getters, which make no such checks.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of posting or editing a thread. Message carries the result code (messageval, e.g.
 * post_newthread_succeed) and text; Variables.data the new thread and what the post earned.
 */
public class PostThreadResultBean {

    /**
     * Variables and Message start with capital letters, so inside this class they read like type
     * names. The helpers below use these fields, not the nested classes.
     */
    private VariablesBean Variables;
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

    /**
     * The result code (Message.messageval), or null without a Message.
     */
    public String getCode() {
        // Only Message is checked for null. A Message without messageval also yields null, so a
        // caller cannot tell a missing Message from a missing code.
        return Message == null ? null : Message.getMessageval();
    }

    /**
     * The server's text (Message.messagestr), or null without a Message.
     */
    public String getMessageText() {
        // Same null rule as getCode. If only one of messageval and messagestr is set, one helper
        // returns text and the other returns null.
        return Message == null ? null : Message.getMessagestr();
    }

    /**
     * The id of the posted thread (Variables.data.tid), or null when the answer has none.
     */
    public String getTid() {
        // The two levels are checked in this order because calling getData() on a null Variables
        // would throw NullPointerException. If data is present but its tid is null, the method
        // still returns null.
        if (Variables == null || Variables.getData() == null) {
            return null;
        }
        return Variables.getData().getTid();
    }

    /**
     * To compare a code without a null check, call equals on the literal, as in
     * "post_newthread_succeed".equals(getCode()). That call returns false for null rather than
     * throwing.
     */
    public static class MessageBean {

        private String messageval;
        private String messagestr;

        public String getMessageval() {
            return messageval;
        }

        public void setMessageval(String messageval) {
            this.messageval = messageval;
        }

        public String getMessagestr() {
            return messagestr;
        }

        public void setMessagestr(String messagestr) {
            this.messagestr = messagestr;
        }
    }

    public static class VariablesBean {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * tid, pid and fid are strings. The outer getTid returns this tid unchanged.
         */
        public static class DataBean {

            private String tid;
            private String pid;
            private String fid;
            /**
             * lastpost appears both here and in ReturnDataBean, and nothing keeps the two copies
             * equal, so a caller must choose which one to read.
             */
            private String lastpost;
            private ReturnDataBean return_data;

            public String getTid() {
                return tid;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getLastpost() {
                return lastpost;
            }

            public void setLastpost(String lastpost) {
                this.lastpost = lastpost;
            }

            public ReturnDataBean getReturn_data() {
                return return_data;
            }

            public void setReturn_data(ReturnDataBean return_data) {
                this.return_data = return_data;
            }

            public static class ReturnDataBean {

                /**
                 * rewardcredit is a string here and again on each DefineMedalBean. These are
                 * separate values, and no total is kept.
                 */
                private String rewardcredit;
                private String lastpost;
                /**
                 * askq and define_medal can be null. Reaching them goes through
                 * getVariables().getData().getReturn_data(), and none of those calls checks for
                 * null, unlike getTid.
                 */
                private List<AskqBean> askq;
                private List<DefineMedalBean> define_medal;

                public String getRewardcredit() {
                    return rewardcredit;
                }

                public void setRewardcredit(String rewardcredit) {
                    this.rewardcredit = rewardcredit;
                }

                public String getLastpost() {
                    return lastpost;
                }

                public void setLastpost(String lastpost) {
                    this.lastpost = lastpost;
                }

                public List<AskqBean> getAskq() {
                    return askq;
                }

                public void setAskq(List<AskqBean> askq) {
                    this.askq = askq;
                }

                public List<DefineMedalBean> getDefine_medal() {
                    return define_medal;
                }

                public void setDefine_medal(List<DefineMedalBean> define_medal) {
                    this.define_medal = define_medal;
                }

                /** A user invited to answer the new question. */
                public static class AskqBean implements Serializable {

                    /**
                     * AskqBean implements Serializable, but the beans that contain it do not, so
                     * only these entries can go through Java serialization on their own.
                     */
                    private String uid;
                    private String username;
                    private String avatar;
                    private String groupname;

                    public String getUid() {
                        return uid;
                    }

                    public void setUid(String uid) {
                        this.uid = uid;
                    }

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

                    public String getGroupname() {
                        return groupname;
                    }

                    public void setGroupname(String groupname) {
                        this.groupname = groupname;
                    }
                }

                /** A medal the post earned. */
                public static class DefineMedalBean implements Serializable {

                    /**
                     * DefineMedalBean is Serializable like AskqBean, and all three of its values
                     * are unparsed strings.
                     */
                    private String medalid;
                    private String description;
                    private String rewardcredit;

                    public String getMedalid() {
                        return medalid;
                    }

                    public void setMedalid(String medalid) {
                        this.medalid = medalid;
                    }

                    public String getDescription() {
                        return description;
                    }

                    public void setDescription(String description) {
                        this.description = description;
                    }

                    public String getRewardcredit() {
                        return rewardcredit;
                    }

                    public void setRewardcredit(String rewardcredit) {
                        this.rewardcredit = rewardcredit;
                    }
                }
            }
        }
    }
}
