/*
 * Part of the forum server stand-in (stubs/forumserver): messages: notifications, letters, reports.
 */
package forumserver;

class Messages {

    static void register(ForumServer s) {
    }
}
