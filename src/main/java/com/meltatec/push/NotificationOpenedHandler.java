package com.meltatec.push;

import com.meltatec.analytics2.EventTracker;
import com.onesignal.OneSignal;
import com.onesignal.y;

import org.json.JSONObject;

public class NotificationOpenedHandler implements OneSignal.h {
    @Override
    public void a(y result) {
        JSONObject data = result.a.d.f;
        if (data == null) {
            return;
        }
        String linkUrl = data.optString("data", "");
        String pid = data.optString("param", "null");
        EventTracker.trackPushTime(pid);
        PushRouter.routeLink(linkUrl);
    }
}
