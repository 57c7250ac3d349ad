/*
 * Models a thread's poll. ThreadpollBean holds the option list and the maximum number of choices
 * per vote, and each PolloptionsBean holds an option id, its message text and its vote count. The
 * outer class has no fields and serves only as a container for the static nested types.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * A thread with its poll.
 */
public class ThreaddetailBean {
    /**
     * Static, so serializing a poll does not drag in the outer class, which is not Serializable.
     */
    public static class ThreadpollBean implements java.io.Serializable {
        /** the options and how many of them a vote may choose */
        private java.util.List<PolloptionsBean> polloptions;
        /**
         * Plain int that defaults to 0 when the answer never sets it, so check it before using it
         * as a limit on choices.
         */
        private int maxchoices;

        public java.util.List<PolloptionsBean> getPolloptions() {
            return polloptions;
        }

        public void setPolloptions(java.util.List<PolloptionsBean> polloptions) {
            this.polloptions = polloptions;
        }

        public int getMaxchoices() {
            return maxchoices;
        }

        public void setMaxchoices(int maxchoices) {
            this.maxchoices = maxchoices;
        }

        public static class PolloptionsBean implements java.io.Serializable {
            private String polloptionid;
            private String original_message;
            /** votes the option has had */
            private int votes;

            public int getVotes() {
                return votes;
            }

            public void setVotes(int votes) {
                this.votes = votes;
            }

            public String getPolloptionid() {
                return polloptionid;
            }

            public void setPolloptionid(String polloptionid) {
                this.polloptionid = polloptionid;
            }

            public String getOriginal_message() {
                return original_message;
            }

            public void setOriginal_message(String original_message) {
                this.original_message = original_message;
            }
        }
    }
}
