/*
 * Single-method callback that delivers one string value to the implementer.
 */
package com.selmeria.zaltadex.base;

public interface StringResult {
    void onResult(String value);
}
