/*
 * Restarts the dialog's player each time a track finishes, so the preview loops, and logs rather
 * than throws any failure from start().
 */
package app.music.download;

import android.media.MediaPlayer;
import android.util.Log;

public class CompletionListener implements MediaPlayer.OnCompletionListener {
    public CompletionListener(DownloadDialogFragment fragment) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            // start() after playback completes plays again from the beginning.
            mp.start();
        } catch (IllegalStateException e) {
            Log.e("ContentValues", "IllegalStateException: Media player is in an invalid state", e);
        } catch (Exception e) {  // Catch-all for any other unexpected exception
            Log.e("ContentValues", "Exception: An unexpected error occurred", e);
        }
    }
}
