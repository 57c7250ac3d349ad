/*
 * Extends BaseUpload with one extra string, netPath, which the setter stores unchanged and the
 * getter returns.
 */
package com.selmeria.zaltadex.model;

import com.selmeria.zaltadex.base.BaseUpload;

public class ImageUpload extends BaseUpload {
    private String netPath;

    public String getNetPath() {
        return netPath;
    }

    public void setNetPath(String netPath) {
        this.netPath = netPath;
    }
}
