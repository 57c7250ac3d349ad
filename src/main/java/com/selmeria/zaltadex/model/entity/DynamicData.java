/*
 * Nests one feed page as Variables and then data, which holds the entries and a has-next flag. A
 * reader walks getVariables().getData().getList() and must check each level for null.
 */
package com.selmeria.zaltadex.model.entity;

import java.util.List;

/**
 * One page of the dynamics feed.
 */
public class DynamicData {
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
             * hasnext is a String, not a boolean, so deciding whether to load another page means
             * comparing text.
             */
            private String hasnext;
            private List<DynamicListBean> list;

            public String getHasnext() {
                return hasnext;
            }

            public void setHasnext(String hasnext) {
                this.hasnext = hasnext;
            }

            public List<DynamicListBean> getList() {
                return list;
            }

            public void setList(List<DynamicListBean> list) {
                this.list = list;
            }
        }
    }
}
