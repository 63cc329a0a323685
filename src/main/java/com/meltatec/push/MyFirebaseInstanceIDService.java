/*
 * On a Firebase token refresh, saves the token locally and passes it to Adjust, and once OneSignal
 * reports its ids, uploads device details to the app's API on the IO scheduler.
 */
package com.meltatec.push;

import android.os.Build;

import com.adjust.sdk.Adjust;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.meltatec.core.UserSession;
import com.meltatec.util.Prefs;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.bean.Result;
import com.onesignal.OneSignal;

import rx.schedulers.Schedulers;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static void onUploadResult(Result result) {


    }

    private void saveToken(String token) {
        Prefs.putString2("fb_token", token);
        // The upload waits for this callback, whose two ids become oneSignalId and pushToken; the
        // Firebase token itself is only saved and handed to Adjust.
        OneSignal.idsAvailable((String s1, String s2) -> {
            uploadDeviceInfo(s1, s2);
        });
    }

    private static void uploadDeviceInfo(String oneSignalId, String pushToken) {
        ApiServiceHolder.getApiService().registerPushDevice(UserSession.getInstance().getDeviceId(), "2.2.0", Build.MODEL,
                oneSignalId, pushToken, Build.VERSION.RELEASE, "android")
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    onUploadResult(result);
                }, Throwable::printStackTrace);
    }

    @Override
    public void onTokenRefresh() {
        String token = FirebaseInstanceId.getInstance().getToken();
        saveToken(token);
        Adjust.setPushToken(token, this);
    }
}
