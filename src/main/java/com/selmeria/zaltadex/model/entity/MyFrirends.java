/*
 * Holds FriendsInfo entries under Variables; getVariables().getList() hands back the stored list
 * itself, not a copy, and yields null at either level the input lacked.
 */
package com.selmeria.zaltadex.model.entity;

import java.util.List;

/**
 * The user's friend list.
 */
public class MyFrirends {
    private VariablesBean Variables;

    public VariablesBean getVariables() {
        return Variables;
    }

    public void setVariables(VariablesBean Variables) {
        this.Variables = Variables;
    }

    public static class VariablesBean {
        private List<FriendsInfo> list;

        public List<FriendsInfo> getList() {
            return list;
        }

        public void setList(List<FriendsInfo> list) {
            this.list = list;
        }
    }
}
