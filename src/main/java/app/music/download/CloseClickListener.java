/*
 * Handles the close icon: stops the progress updates, clears downloadActive, shows a toast if a
 * download was started, pauses playback and dismisses the dialog.
 */
package app.music.download;

import android.view.View;
import android.widget.Toast;

public class CloseClickListener implements android.view.View.OnClickListener {
    public final DownloadDialogFragment fragment;

    public CloseClickListener(DownloadDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handler.removeCallbacks(fragment.progressUpdater);
        fragment.downloadActive = false;

        if (fragment.downloadStarted) {
            Toast.makeText(fragment.getActivity(), "Downloading in the background...", Toast.LENGTH_LONG).show();
        }
        if (fragment.mediaPlayer != null) {
            fragment.mediaPlayer.pause();
            // Only the fragment's reference is cleared; the player stays held by MainActivity.
            fragment.mediaPlayer = null;
        }
        fragment.dismiss();
    }
}
