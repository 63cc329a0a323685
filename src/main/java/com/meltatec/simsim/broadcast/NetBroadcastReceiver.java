/*
 * Logs the action of each broadcast it receives. On a connectivity change it stores the result of
 * NetworkUtils.getNetworkState in the shared static AppConfig.mode, where other code can read the
 * current network state.
 */
package com.meltatec.simsim.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.meltatec.core.AppConfig;
import com.meltatec.core.Logger;
import com.meltatec.util.NetworkUtils;

public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logDebug("onReceive = " + intent.getAction());
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            AppConfig.mode = NetworkUtils.getNetworkState(context);
            Logger.logDebug("StatusManager.INTERNET_STATE" + AppConfig.mode);
        }
    }
}
