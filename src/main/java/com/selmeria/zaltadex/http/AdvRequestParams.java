/*
 * Adds nothing to FlyRequestParams: the uri goes through its one-argument constructor, so host
 * resolution and its defaults apply.
 */
package com.selmeria.zaltadex.http;

public class AdvRequestParams extends FlyRequestParams {

    public AdvRequestParams(String uri) {
        super(uri);
    }
}
