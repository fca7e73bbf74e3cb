/*
 * Builds and shows the playback notification for one song. Up to three actions each carry a
 * broadcast PendingIntent whose extra names the action. The notification is posted under a fixed
 * id, so each call replaces the one already shown.
 */
package app.media.playback.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.selmenix.mp3.musicdownloader.R;

import java.io.File;

/**
 * The playback notification: the song's name with previous, play/pause and next actions, each
 * broadcast as "TRACKS_TRACKS" with its "action_name".
 */
public class MusicNotification {
    public static final String CHANNEL_ID = "channel1";
    public static final int NOTIFICATION_ID = 1;

    public static void createNotification(Context context, File song, int playButton, int index, int lastIndex) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_baseline_play_arrow_24)
                .setContentTitle(song.getName())
                .setOnlyAlertOnce(true)
                .setShowWhen(false);
        // No previous before the first song and no next after the last one.
        if (index > 0) {
            // The distinct request codes 1, 2 and 3 keep three separate PendingIntents. Their
            // Intents differ only in extras, so with one shared code FLAG_UPDATE_CURRENT would
            // make every button send the same action_name.
            builder.addAction(0, "Previous", action(context, "action_previous", 1));
        }
        builder.addAction(playButton, "Play", action(context, "action_play", 2));
        // For a single song, index 0 and lastIndex 0 give only the play action.
        if (index < lastIndex) {
            builder.addAction(0, "Next", action(context, "action_next", 3));
        }
        // The same NOTIFICATION_ID updates the existing notification in place, and
        // setOnlyAlertOnce keeps those updates silent.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
    }

    public static PendingIntent action(Context context, String name, int requestCode) {
        Intent intent = new Intent("TRACKS_TRACKS").putExtra("action_name", name);
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
