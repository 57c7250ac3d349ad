// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// the editor's text/sticker panel. The stand-in kit cannot render stickers, so the panel only
// says so; it never asks the host to play or pause.
package com.tencent.qcloud.ugckit.module.effect.bgm;

import com.tencent.qcloud.ugckit.module.effect.filter.TCStaticFilterFragment;

public class TCStickersSettingFragment extends TCStaticFilterFragment {

    public interface PlayVideo {
        void onPlay(boolean isPlay);
    }

    private PlayVideo mPlayVideo;

    public void setPlayVideo(PlayVideo playVideo) {
        mPlayVideo = playVideo;
    }

    @Override
    protected String getPanelMessage() {
        return "文字贴纸暂不可用";
    }
}
