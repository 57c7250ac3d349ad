/*
 * Wraps a NumberBean under Variables and then data; callers read getVariables().getData(), and
 * either level is null if the input lacked it.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * Counts of a thread (flowers, replies, task state), under Variables.data.
 */
public class NumberResult {
    private VariablesBean Variables;

    public VariablesBean getVariables() {
        return Variables;
    }

    public void setVariables(VariablesBean Variables) {
        this.Variables = Variables;
    }

    /**
     * Static nested so it can be created without an enclosing NumberResult.
     */
    public static class VariablesBean {
        private NumberBean data;

        public NumberBean getData() {
            return data;
        }

        public void setData(NumberBean data) {
            this.data = data;
        }
    }
}
