// Stand-in for the OneSignal push SDK: the push the user opened.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
