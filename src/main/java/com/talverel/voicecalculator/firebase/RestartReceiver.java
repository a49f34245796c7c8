/*
 * Starts both notify services on any broadcast it receives, without checking the action. On
 * Android O and later they are started as foreground services, and before O with plain
 * startService.
 */
package com.talverel.voicecalculator.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

public class RestartReceiver extends BroadcastReceiver {
    /**
     * Stores the context from the latest broadcast.
     */
    public Context appContext = null;
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("Restart Receiver :: ", "Service Restarted...");

        appContext = context;

        Intent restartMorningService = new Intent(appContext, MorningNotifyService.class);
        Intent restartEveningService = new Intent(appContext, EveningNotifyService.class);

        // From O on, apps in the background may not start ordinary services, hence the foreground
        // start on this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, restartMorningService);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(restartEveningService);
            } else {
                context.startService(restartEveningService);
            }
        } else {
            appContext.startService(restartMorningService);
            appContext.startService(restartEveningService);
        }
    }
}
