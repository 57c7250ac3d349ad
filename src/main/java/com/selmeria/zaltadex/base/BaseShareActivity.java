/*
 * Activity base that opens a share dialog for a ShareBean and handles the dialog's two callbacks:
 * sharing through UmengShareManager or copying a link. A link containing both mod=view and
 * id=creditcard is first rewritten by ShareInfoManager for the target channel. Sharing such a link
 * also logs a click event with the rewritten link's sid parameter.
 */
package com.selmeria.zaltadex.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.manager.ShareInfoManager;
import com.selmeria.zaltadex.manager.UmengShareManager;
import com.selmeria.zaltadex.model.ShareBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.dialog.ShareDialog;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class BaseShareActivity extends BaseActivity {
    /**
     * Fragment tag used both to remove an older share dialog and to show the new one.
     */
    private String TAG_SHRE_DIALOG = "tag_share";
    /**
     * 分享回调
     */
    IShareDialog iShareDialog = new IShareDialog() {
        @Override
        public void share(String title, String desc, String link, String imgUrl, SHARE_MEDIA shareMedia) {
            // A null or empty link becomes "", so the contains checks below cannot fail on null.
            String newLink = TextUtils.isEmpty(link) ? "" : link;
            if (newLink.contains("mod=view") && newLink.contains("id=creditcard")) {
                newLink = ShareInfoManager.getInstance().shareCardLink(newLink, shareMedia);
                String cardId = DataUtils.getUrlParam(newLink, "sid");
                FinalUtils.statisticalEvent(BaseShareActivity.this, "cardDetail_shareBtn_click", "cid", cardId);
            }
            UmengShareManager.setShare(BaseShareActivity.this, title, desc, newLink, imgUrl, shareMedia);
        }

        @Override
        public void actionCopyLink(String link) {
            String newLink = TextUtils.isEmpty(link) ? "" : link;
            if (newLink.contains("mod=view") && newLink.contains("id=creditcard")) {
                // Copying has no channel, so the link is rewritten as if for the LINE channel.
                newLink = ShareInfoManager.getInstance().shareCardLink(newLink, SHARE_MEDIA.LINE);
            }
            copyLink(newLink);
        }
    };

    protected void copyLink(String link) {
        StringTools.copyText(link);
    }

    protected void showShareDialog(ShareBean shareBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", shareBean);
        // Removes an existing dialog under the same tag before adding a new one, so two share
        // dialogs do not stack.
        removeDialogFragment(TAG_SHRE_DIALOG);
        ShareDialog share = new ShareDialog();
        share.setArguments(bundle);
        share.setThreadLinster(iShareDialog);
        share.show(getSupportFragmentManager(), TAG_SHRE_DIALOG);
    }
}
