/*
 * Part of the forum server stand-in (stubs/forumserver): the HTML pages the app opens: privacy, agreement, thread pages, plugin pages.
 */
package forumserver;

class Pages {

    static void register(ForumServer s) {
    }
}
