// Stand-in for the JiaoZiVideoPlayer user-action interface of the tree's video module
// (zaltadex.ideal.com.video, a renamed copy of that library, not served by any registry). Only
// the tree's JZUserActionStd extends it; nothing reads its codes.
package zaltadex.ideal.com.video;

/**
 * Declares none of the library's ON_* user-action codes.
 */
public interface JZUserAction {
}
