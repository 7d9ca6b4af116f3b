package com.dormeno.trj11.lagutoraja.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationManagerCompat;

/**
 * Started by the player; when the app's task is removed from recents it clears the notification and
 * stops.
 */
public class OnClearFromRecentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so there is no binder.
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // This is the id CreateNotification posts under.
        NotificationManagerCompat.from(this).cancel(CreateNotification.NOTIFICATION_ID);
        stopSelf();
    }
}
