// Stand-in for the RongCloud IM SDK (io.rong.imkit.widget.provider): plug-ins of the conversation
// input bar; an ExtendProvider is one button of its "+" panel.
package io.rong.imkit.widget.provider;

import android.view.View;

import io.rong.imkit.RongContext;

public abstract class InputProvider {

    private final RongContext context;

    protected InputProvider(RongContext context) {
        this.context = context;
    }

    public RongContext getContext() {
        return context;
    }

    public abstract static class ExtendProvider extends InputProvider {

        public ExtendProvider(RongContext context) {
            super(context);
        }

        public abstract void onPluginClick(View view);
    }
}
