/*
 * Setting screen callbacks for logout, bind success or failure messages, and upgrade prompts.
 */
package com.selmeria.zaltadex.ui.activity.interfaces;

import com.selmeria.zaltadex.model.entity.UpgradeBean;

public interface ISetting {
    void loginOut();
    void bindOK(String string);
    void bindNo(String string);
    void showUpgradeDialog(UpgradeBean upgradeInfo);
}
