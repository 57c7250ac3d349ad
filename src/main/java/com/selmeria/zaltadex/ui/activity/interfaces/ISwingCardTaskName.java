/*
 * Fills three pickers, delivering bank, card group and task name lists as separate callbacks so
 * each can load independently.
 */
package com.selmeria.zaltadex.ui.activity.interfaces;

import com.selmeria.zaltadex.model.entity.BankBean;
import com.selmeria.zaltadex.model.entity.CardGroupBean;
import com.selmeria.zaltadex.model.entity.TaskNameBean;

import java.util.List;

/**
 * 手动刷卡记录
 */

public interface ISwingCardTaskName {
    void bindDataBankList(List<BankBean> data);

    void bindDataCardGroupList(List<CardGroupBean> data);

    void bindDataTaskNameList(List<TaskNameBean> data);

}
