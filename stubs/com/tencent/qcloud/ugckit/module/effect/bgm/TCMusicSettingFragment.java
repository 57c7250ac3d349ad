// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// the editor's background music panel (its "data" argument lists the music on offer). The
// stand-in kit cannot mix audio, so the panel only says so; no music is ever chosen.
package com.tencent.qcloud.ugckit.module.effect.bgm;

import com.tencent.qcloud.ugckit.module.effect.filter.TCStaticFilterFragment;

public class TCMusicSettingFragment extends TCStaticFilterFragment {

    public interface ChooseMusic {
        void choose(String musicPath, String musicName);
    }

    private ChooseMusic mChooseMusic;

    public void setChooseMusic(ChooseMusic chooseMusic) {
        mChooseMusic = chooseMusic;
    }

    @Override
    protected String getPanelMessage() {
        return "背景音乐暂不可用";
    }
}
