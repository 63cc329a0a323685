// Stand-in for the OneSignal push SDK: the notification that was shown.
package com.onesignal;

public class OSNotificationDisplayedResult {
    public int androidNotificationId;
}
