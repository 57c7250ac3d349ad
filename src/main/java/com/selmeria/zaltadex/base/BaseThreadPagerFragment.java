/*
 * Abstract fragment base whose subclasses must implement upView, which takes a refresh flag.
 */
package com.selmeria.zaltadex.base;

import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;

public abstract class BaseThreadPagerFragment extends BaseFragment {
    abstract public void upView(boolean isrefresh);
}
