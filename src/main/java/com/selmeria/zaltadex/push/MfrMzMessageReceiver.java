package com.selmeria.zaltadex.push;

import org.android.agoo.mezu.MeizuPushReceiver;

/**
 * Meizu push message receiver; all handling is inherited from {@link MeizuPushReceiver}.
 */
public class MfrMzMessageReceiver extends MeizuPushReceiver {
}
