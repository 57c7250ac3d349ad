// Stand-in for the RongCloud IM SDK (io.rong.notification): a push about a chat message that came
// while the app was not connected. No push service reaches this stand-in, so none is ever made.
package io.rong.notification;

/**
 * Every getter returns null in this stub, since no field is ever set; the RongCloud SDK fills
 * these fields from the push it receives.
 */
public class PushNotificationMessage {

    private String content;
    private String objectName;
    private String pushContent;
    private String targetUserName;

    public String getContent() {
        return content;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getTargetUserName() {
        return targetUserName;
    }
}
