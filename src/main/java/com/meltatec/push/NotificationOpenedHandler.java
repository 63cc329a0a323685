/*
 * When a push is opened, records its param for analytics and routes its data link; pushes without
 * additional data are ignored.
 */
package com.meltatec.push;

import com.meltatec.analytics2.EventTracker;
import com.onesignal.OneSignal;
import com.onesignal.OSNotificationOpenResult;

import org.json.JSONObject;

public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        JSONObject data = result.notification.payload.additionalData;
        if (data == null) {
            return;
        }
        String linkUrl = data.optString("data", "");
        // Absent keys give an empty link and the literal text "null" as pid.
        String pid = data.optString("param", "null");
        EventTracker.trackPushTime(pid);
        PushRouter.routeLink(linkUrl);
    }
}
