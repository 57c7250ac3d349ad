/*
 * Carries an event code fixed at construction plus optional details.
 */
package com.selmeria.zaltadex.model;

import android.net.Uri;
import android.os.Bundle;

/**
 * EventBus message: tag says what happened, bundle or uri carry the details.
 */
public class TagEvent {

    /**
     * Set only by the constructor and never changed, so an event keeps its meaning; bundle and uri
     * stay null unless set.
     */
    private int tag;
    private Bundle bundle;
    private Uri uri;

    public TagEvent(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
