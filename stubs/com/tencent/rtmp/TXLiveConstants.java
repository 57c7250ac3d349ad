// Stand-in for the Tencent LiteAV (TXLiteAVSDK) constants: event codes and bundle keys the app reads.
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;

    /** Playback progress event; the app also compares against the literal 2005. */
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    /** Video prepared event; the app compares against the literal 2013. */
    public static final int PLAY_EVT_VOD_PLAY_PREPARED = 2013;
    /** The stand-in player reports this error for every source it is given. */
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    public static final String EVT_PLAY_PROGRESS_MS = "EVT_PLAY_PROGRESS_MS";
    public static final String EVT_PLAY_DURATION_MS = "EVT_PLAY_DURATION_MS";
    public static final String EVT_DESCRIPTION = "EVT_MSG";
}
