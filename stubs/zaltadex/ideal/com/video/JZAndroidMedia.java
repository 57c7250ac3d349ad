// Stand-in for the tree's video module engine backed by Android's MediaPlayer (zaltadex.ideal.com.video).
// There is no playback here: players set up with it report an error when started (see Jzvd).
package zaltadex.ideal.com.video;

import android.content.Context;

public class JZAndroidMedia extends JZMediaInterface {
    private final Context mContext;

    public JZAndroidMedia(Context context) {
        mContext = context;
    }
}
