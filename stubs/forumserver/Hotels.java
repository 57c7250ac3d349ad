/*
 * Part of the forum server stand-in (stubs/forumserver): hotels and punch-in: module=hotel from the data file's catalogue and the punch-ins made through the app.
 */
package forumserver;

class Hotels {

    static void register(ForumServer s) {
    }
}
