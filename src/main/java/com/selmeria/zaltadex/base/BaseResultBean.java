/*
 * Holds only the success flag of a server answer, with a getter and setter as a bean.
 */
package com.selmeria.zaltadex.base;

import java.io.Serializable;

/**
 * An answer read only for its top-level "success" flag (e.g. deleting private letters).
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
