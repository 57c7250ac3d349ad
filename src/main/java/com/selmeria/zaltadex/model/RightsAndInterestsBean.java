/*
 * Nests the member dialog settings as Variables, then data, then one guide entry and a list of
 * rights entries, all held as FriendMemberBean.
 */
package com.selmeria.zaltadex.model;

import java.util.List;

/**
 * Settings of the member dialogs: the open-member guide and the member rights.
 */
public class RightsAndInterestsBean {

    /**
     * Each level from here down may be null when never set, so reaching the rights means checking
     * Variables, then getData(), then the list.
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

            private FriendMemberBean guidance_opening;
            /**
             * The setter stores the given list reference without copying, so later changes to that
             * list show through getRights().
             */
            private List<FriendMemberBean> rights;

            public FriendMemberBean getGuidance_opening() {
                return guidance_opening;
            }

            public void setGuidance_opening(FriendMemberBean guidance_opening) {
                this.guidance_opening = guidance_opening;
            }

            public List<FriendMemberBean> getRights() {
                return rights;
            }

            public void setRights(List<FriendMemberBean> rights) {
                this.rights = rights;
            }
        }
    }
}
