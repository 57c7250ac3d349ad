/*
 * Nests the user's relations as Variables and then data, which holds three separate FriendsBean
 * lists: following, followingplus and follower. A reader walks getVariables().getData() and then
 * picks one list, checking for null at each step.
 */
package com.selmeria.zaltadex.model.entity;

import java.util.List;

/**
 * The user's follows and fans.
 */
public class FollowFansResultListBean {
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
             * The three lists are independent, and nothing here merges them or removes a user
             * found in more than one.
             */
            private List<FriendsBean> following;
            /**
             * followingplus has the same item type as following but is set separately.
             */
            private List<FriendsBean> followingplus;
            private List<FriendsBean> follower;

            public List<FriendsBean> getFollowing() {
                return following;
            }

            public void setFollowing(List<FriendsBean> following) {
                this.following = following;
            }

            public List<FriendsBean> getFollowingplus() {
                return followingplus;
            }

            public void setFollowingplus(List<FriendsBean> followingplus) {
                this.followingplus = followingplus;
            }

            public List<FriendsBean> getFollower() {
                return follower;
            }

            public void setFollower(List<FriendsBean> follower) {
                this.follower = follower;
            }
        }
    }
}
