/*
 * Reports every player error as unhandled, so MediaPlayer goes on to call its
 * OnCompletionListener.
 */
package app.music.download;

import android.media.MediaPlayer;

public class ErrorListener implements MediaPlayer.OnErrorListener {
    public ErrorListener(DownloadDialogFragment fragment) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
