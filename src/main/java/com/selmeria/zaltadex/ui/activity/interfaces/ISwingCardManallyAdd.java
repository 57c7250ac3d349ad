package com.selmeria.zaltadex.ui.activity.interfaces;

/**
 * 手动添加刷卡记录
 */

public interface ISwingCardManallyAdd {

}
