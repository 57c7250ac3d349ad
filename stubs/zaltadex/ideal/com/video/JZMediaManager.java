// Stand-in for the JiaoZiVideoPlayer media manager of the tree's video module (zaltadex.ideal.com.video):
// holds the chosen engine. Nothing is ever rendered, so there is no texture view and no current url.
package zaltadex.ideal.com.video;

import android.view.TextureView;

public class JZMediaManager {
    private static JZMediaManager sInstance;
    /** Always null: the stand-in players render nothing. */
    public static TextureView textureView;
    public JZMediaInterface jzMediaInterface;

    public static JZMediaManager instance() {
        if (sInstance == null) {
            sInstance = new JZMediaManager();
        }
        return sInstance;
    }

    /** The url being played; null, since no video ever plays. */
    public static Object getCurrentUrl() {
        return null;
    }
}
