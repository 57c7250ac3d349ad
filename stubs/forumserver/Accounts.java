/*
 * Part of the forum server stand-in (stubs/forumserver): accounts and start-up: SMS codes, register, login, logout, checklogin, bind phone, basicdata, users getnum and switches.
 */
package forumserver;

class Accounts {

    static void register(ForumServer s) {
    }
}
