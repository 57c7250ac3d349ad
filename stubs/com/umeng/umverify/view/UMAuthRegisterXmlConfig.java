// Stand-in for the Umeng one-tap phone login SDK (com.umeng.umverify.view): a custom layout shown
// on the login page.
package com.umeng.umverify.view;

public class UMAuthRegisterXmlConfig {

    private final int layoutId;
    private final UMAbstractPnsViewDelegate delegate;

    private UMAuthRegisterXmlConfig(Builder builder) {
        layoutId = builder.layoutId;
        delegate = builder.delegate;
    }

    public static class Builder {
        private int layoutId;
        private UMAbstractPnsViewDelegate delegate;

        /**
         * The layout and delegate are only kept; the SDK inflates the layout and calls
         * onViewCreated.
         */
        public Builder setLayout(int layoutId, UMAbstractPnsViewDelegate delegate) {
            this.layoutId = layoutId;
            this.delegate = delegate;
            return this;
        }

        public UMAuthRegisterXmlConfig build() {
            return new UMAuthRegisterXmlConfig(this);
        }
    }
}
