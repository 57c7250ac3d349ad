package com.selmeria.zaltadex.ui.activity.thread;

/**
 * 文章/链接帖详情: an article ("aid") or thread shown like a normal thread, with its link cards.
 */
public class LinkThreadActivity extends NormalThreadActivity {
}
