// Stand-in for the JiaoZiVideoPlayer media engine base class of the tree's video module
// (zaltadex.ideal.com.video). The engines here decode nothing.
package zaltadex.ideal.com.video;

/**
 * Empty here; the library's engine base declares start, prepare, pause, seekTo, release and the
 * rest.
 */
public abstract class JZMediaInterface {
}
