/*
 * Part of the forum server stand-in (stubs/forumserver): people: profiles, a user's threads and replies, follows, favourites, friends, medals, tasks, sign-in, membership, coupons.
 */
package forumserver;

class People {

    static void register(ForumServer s) {
    }
}
