/*
 * Part of the forum server stand-in (stubs/forumserver): search and home feeds: search, collections, dynamic, portal, tags, editors, hot threads, nearby, ad slots.
 */
package forumserver;

class Feeds {

    static void register(ForumServer s) {
    }
}
