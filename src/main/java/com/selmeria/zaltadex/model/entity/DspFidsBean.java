/*
 * Carries board ids as a list of strings under Variables.data, so matching a board means comparing
 * text; the list stays null if it was never set.
 */
package com.selmeria.zaltadex.model.entity;

import java.util.List;

/**
 * Boards that show third-party adverts.
 */
public class DspFidsBean {
    private VariablesBean Variables;

    public VariablesBean getVariables() {
        return Variables;
    }

    public void setVariables(VariablesBean Variables) {
        this.Variables = Variables;
    }

    public static class VariablesBean {
        private List<String> data;

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }
    }
}
