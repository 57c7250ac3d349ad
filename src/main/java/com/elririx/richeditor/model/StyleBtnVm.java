/*
 * Immutable holder, built through Builder, for the style type that RichEditText keeps for its
 * style button.
 */
package com.elririx.richeditor.model;

/**
 * Which inline style the editor's style button toggles (e.g. "bold").
 */
public class StyleBtnVm {

    private final String type;

    private StyleBtnVm(Builder builder) {
        this.type = builder.type;
    }

    public String getType() {
        return type;
    }

    public static class Builder {
        private String type;

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * The type is copied at build time, so later setType calls on the same Builder do not
         * change a StyleBtnVm already built.
         */
        public StyleBtnVm build() {
            return new StyleBtnVm(this);
        }
    }
}
