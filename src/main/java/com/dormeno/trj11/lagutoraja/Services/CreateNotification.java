package com.dormeno.trj11.lagutoraja.Services;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dormeno.trj11.lagutoraja.model.Mp3Player;

/**
 * The app's one notification, on channel "channel1". Its actions broadcast "TRACKS_TRACKS" with
 * "actionname", which DetailActivity's receiver handles.
 */
public class CreateNotification {

    public static final int NOTIFICATION_ID = 1;

    /**
     * Posts or replaces the notification for track. Previous is left off at the first position and
     * next at lastIndex.
     */
    public static void createNotification(Context context, Mp3Player track, int playButton, int position, int lastIndex) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel1")
                .setSmallIcon(playButton)
                .setContentTitle(track.getTitle())
                .setContentText(track.getAlbume())
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setPriority(NotificationCompat.PRIORITY_LOW);
        // At position 0 with lastIndex 0, only Play is shown.
        if (position > 0) {
            builder.addAction(android.R.drawable.ic_media_previous, "Previous", action(context, 0, "actionprevious"));
        }
        builder.addAction(playButton, "Play", action(context, 1, "actionplay"));
        if (position < lastIndex) {
            builder.addAction(android.R.drawable.ic_media_next, "Next", action(context, 2, "actionnext"));
        }
        // The fixed id makes each call replace the one notification instead of adding one.
        // OnClearFromRecentService cancels by this same id.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
    }

    private static PendingIntent action(Context context, int requestCode, String actionName) {
        Intent intent = new Intent("TRACKS_TRACKS").putExtra("actionname", actionName);
        // Request codes 0, 1 and 2 keep the three broadcasts apart. Intents that differ only in
        // extras would share one PendingIntent, and FLAG_UPDATE_CURRENT would then give every
        // button the last actionname.
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
