/*
 * Part of the forum server stand-in (stubs/forumserver): files: the picture store (UpYun) and video publisher (UGC) stand-ins hand files here; uploadimage, attachments served.
 */
package forumserver;

class Files {

    static void register(ForumServer s) {
    }
}
