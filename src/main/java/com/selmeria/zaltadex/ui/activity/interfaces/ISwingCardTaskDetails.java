/*
 * Delivers task details for display and reports a delete result as a `MapBean`.
 */
package com.selmeria.zaltadex.ui.activity.interfaces;

import com.selmeria.zaltadex.model.entity.MapBean;
import com.selmeria.zaltadex.model.entity.TaskDetailsBean;

/**
 * 刷卡任务详情
 */

public interface ISwingCardTaskDetails {
    void callbackTaskDetailsBean(TaskDetailsBean data);

    void callbackDelete(MapBean bean);
}
