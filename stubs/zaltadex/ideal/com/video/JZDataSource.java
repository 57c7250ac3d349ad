// Stand-in for the JiaoZiVideoPlayer data source of the tree's video module (zaltadex.ideal.com.video):
// the url and title a player was set up with.
package zaltadex.ideal.com.video;

/**
 * Holds a single url. JiaoZiVideoPlayer's data source keeps a map of urls and the index of the
 * current one.
 */
public class JZDataSource {
    public String url;
    public String title;

    public JZDataSource(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getCurrentUrl() {
        return url;
    }

    public boolean containsTheUrl(Object otherUrl) {
        return otherUrl != null && otherUrl.equals(url);
    }
}
