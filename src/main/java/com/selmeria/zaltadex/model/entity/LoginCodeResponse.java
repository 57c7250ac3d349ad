/*
 * Nests the answer as Variables and then list, which holds a result text and a resultstatus text.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * Answer to asking for a sign-in code.
 */
public class LoginCodeResponse {
    private VariablesBean Variables;

    public VariablesBean getVariables() {
        return Variables;
    }

    public void setVariables(VariablesBean Variables) {
        this.Variables = Variables;
    }

    public static class VariablesBean {
        /**
         * list is a single ListBean, not a collection; reading the status means calling
         * getVariables().getList().getResultstatus() and null-checking each step.
         */
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public static class ListBean {
            private String result;
            /**
             * resultstatus is a String, so success is tested by comparing text.
             */
            private String resultstatus;

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public String getResultstatus() {
                return resultstatus;
            }

            public void setResultstatus(String resultstatus) {
                this.resultstatus = resultstatus;
            }
        }
    }
}
