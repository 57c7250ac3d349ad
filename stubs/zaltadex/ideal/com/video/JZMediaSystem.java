// Stand-in for the JiaoZiVideoPlayer system media engine of the tree's video module
// (zaltadex.ideal.com.video). There is no playback here.
package zaltadex.ideal.com.video;

public class JZMediaSystem extends JZMediaInterface {
}
