package com.selmeria.zaltadex.ui;

import com.selmeria.zaltadex.ui.activity.share.ShareActivity;

/**
 * The share panel opened from a web page's share link (intent data: the share uri with title,
 * url, desc and avatar); it is the share screen, ShareActivity, which reads that uri.
 */
public class ShareWebWindowActivity extends ShareActivity {
}
