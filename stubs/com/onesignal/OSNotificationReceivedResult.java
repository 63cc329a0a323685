// Stand-in for the OneSignal push SDK: a push handed to the app's extender service.
package com.onesignal;

public class OSNotificationReceivedResult {
    public OSNotificationPayload payload;
}
