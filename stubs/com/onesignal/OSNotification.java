// Stand-in for the OneSignal push SDK: a push as the app's handlers see it.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
