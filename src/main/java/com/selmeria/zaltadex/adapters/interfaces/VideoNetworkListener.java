/*
 * Single-method callback with no arguments and no result.
 */
package com.selmeria.zaltadex.adapters.interfaces;

public interface VideoNetworkListener {

    /**
     * 点击继续播放
     */
     void allow();
}
