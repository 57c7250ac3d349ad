/*
 * Part of the forum server stand-in (stubs/forumserver): boards, threads and posting: board list and detail, thread lists, thread pages, replies, flowers, polls, new threads, edits, topicadmin, tags.
 */
package forumserver;

class Boards {

    static void register(ForumServer s) {
    }
}
