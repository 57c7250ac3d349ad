// Stand-in for the JiaoZiVideoPlayer player registry of the tree's video module
// (zaltadex.ideal.com.video): the player that was started last, until it is released.
package zaltadex.ideal.com.video;

/**
 * Keeps one player. The library's JzvdMgr keeps a first-floor and a second-floor player and
 * returns the second one when it is set.
 */
public class JzvdMgr {
    private static Jzvd sCurrentJzvd;

    public static Jzvd getCurrentJzvd() {
        return sCurrentJzvd;
    }

    public static void setCurrentJzvd(Jzvd jzvd) {
        sCurrentJzvd = jzvd;
    }
}
