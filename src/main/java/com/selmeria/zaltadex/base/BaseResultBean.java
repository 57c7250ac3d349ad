package com.selmeria.zaltadex.base;

import java.io.Serializable;

/**
 * Plain result of the old-style endpoints: only the success flag is read.
 */
public class BaseResultBean implements Serializable {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
