/*
 * Handles the string response for MineFragment's upgrade check. It parses the response into an
 * UpgradeBean and decides whether the internal-test entry is shown. It may show a feedback dialog
 * and record the current app version. It always ends by passing the flags to
 * mineFragment.setCommonFunction.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.text.Html;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.model.ResultBaseBean;
import com.selmeria.zaltadex.model.entity.UpgradeBean;
import com.selmeria.zaltadex.utils.DateTimeUtil;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.tools.Tools;

class UpgradeCallback extends StringCallback {
    final MineFragment mineFragment;

    UpgradeCallback(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void flySuccess(String s) {
        // Both flags start false, so a parse or lookup failure still reaches setCommonFunction
        // with the test entry and admin off.
        boolean isTestOk = false;
        boolean isAdmin = false;
        try {
            Gson gson = new Gson();

            ResultBaseBean<UpgradeBean> resultBaseBean = gson.fromJson(s, new TypeToken<ResultBaseBean<UpgradeBean>>() {
            }.getType());

            UpgradeBean upgradeBean = resultBaseBean.getVariables().getData();
            boolean showTest = false;
            // The test entry needs non-null data whose start and end times pass
            // DateTimeUtil.isShowTime, and also needs mineFragment.isShowTest(false).
            if (upgradeBean != null && DateTimeUtil.isShowTime(upgradeBean.getStarttime(), upgradeBean.getEndtime())) {
                showTest = true;
            }

            showTest = showTest && mineFragment.isShowTest(false);
            isAdmin = mineFragment.isManagement();

            if (mineFragment.isShowTestFeedback(resultBaseBean)) {
                DialogUtils.textDialog(mineFragment.requireContext(), "内测遇到问题了吗？", Html.fromHtml(mineFragment.getString(R.string.my_test_upgrade_notice)), false, "现在反馈", "稍后反馈", () -> mineFragment.innerTestFeedback(), null);

                // After the dialog, the current app version is saved under "test_upgrade_feedback"
                // and committed at once.
                SharedPreferencesString.getInstances().savaToString("test_upgrade_feedback", Tools.getVersion(mineFragment.requireContext()));
                SharedPreferencesString.getInstances().commit();
            }
            isTestOk = showTest;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the try block whether or not it failed. isLive and isLookLive are passed
        // through from the fragment unchanged.
        mineFragment.setCommonFunction(isTestOk, mineFragment.isLive, mineFragment.isLookLive, isAdmin);
    }
}
