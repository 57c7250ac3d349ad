/*
 * Adapts the rich editor's callbacks to AdvancedPostThreadActivity. Each callback either opens a
 * dialog or another screen, filled with data taken from the tapped editor item, or passes its
 * arguments straight to an activity method. The listener keeps no state of its own besides the
 * activity reference, so every edit made on those screens is applied through the activity or its
 * sortRichEditor.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.os.Bundle;

import com.selmeria.zaltadex.model.ImageTextBean;
import com.selmeria.zaltadex.richedit.AddLinkDialog;
import com.selmeria.zaltadex.richedit.RichTextImp;
import com.selmeria.zaltadex.richedit.SEditorData;
import com.selmeria.zaltadex.richedit.SEditorImageInfo;
import com.selmeria.zaltadex.richedit.SEditorVideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards rich-editor taps on links, images and videos, and content changes, to the host
 * activity.
 */
class AdvancedRichTextListener implements RichTextImp {
    /**
     * Every callback reads fields of this activity or calls its methods; the reference is set once
     * in the constructor and never replaced.
     */
    final AdvancedPostThreadActivity activity;

    AdvancedRichTextListener(AdvancedPostThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clickLink(int position, String url, String name) {
        // The position of the link is kept so changeLink replaces that link instead of inserting a
        // new one.
        new AddLinkDialog.Builder(activity).setLinkInfo(url,name).setOnClickStringListener((linkUrl, linkName) -> activity.sortRichEditor.changeLink(position,linkName,linkUrl)).create().show();
    }

    @Override
    public void clickImage(String imageUrl, int imagePos, List<SEditorData> imageList) {
        // The whole image list is converted, not just the tapped image, so the edit screen can
        // show all of them starting at imagePos.
        List<ImageTextBean> imageTexts = new ArrayList<>();
        for(SEditorData data:imageList){
            ImageTextBean imageText = new ImageTextBean();
            // getImageInfo is used without a null check, so every entry in imageList must carry
            // image info.
            SEditorImageInfo info=data.getImageInfo();
            imageText.setImageUrl(info.getImagePath());
            imageText.setText(info.getImageText());
            // Each tag id must be a numeric string; Integer.valueOf throws NumberFormatException
            // otherwise.
            imageText.setIndex(Integer.valueOf(data.getTagId()));
            imageTexts.add(imageText);
        }
        // The values 5 and 2 are passed through as they are; imagePos picks which image is shown
        // first.
        ImageTextListEditActivity.start(activity,5, imageTexts, imagePos,2);
    }

    @Override
    public void clickVideo(String position, SEditorData videoData) {
        // videoData must carry video info; its video path and cover path go to the activity's
        // popup together with the parsed position.
        SEditorVideoInfo videoInfo=videoData.getVideoInfo();
        // The position comes in as a string and must parse as an int.
        activity.showPop(Integer.valueOf(position),videoInfo.getVideoPath(),videoInfo.getVideoImagePath());
    }

    @Override
    public void clickVideoText(String position, String text,SEditorVideoInfo videoInfo) {
        Bundle bundle=new Bundle();
        // As in clickVideo, a non-numeric position throws here, before the edit screen opens.
        bundle.putInt("list_pos", Integer.valueOf(position));
        bundle.putString("IMG_TEXT", text);
        // The edited text returns through request code 3 together with list_pos, so the host knows
        // which item to update.
        activity.jumpActivityForResult(EditMajorThreadImgTextActivity.class,bundle, 3);
    }

    @Override
    public void textStyleChange(boolean enabled, String style) {
        // Forwards the style state unchanged, so the activity can update the bottom bar image for
        // that style.
        activity.changeBottomImage(enabled,style);
    }

    @Override
    public void changeContent(boolean isTitle, boolean isContent) {
        // The menu button is enabled only when both a title and content are present.
        activity.changeMenuBtn(isTitle&&isContent);
    }
}
