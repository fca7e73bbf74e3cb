/*
 * Toggles the dialog's shared player between playing and paused and swaps the button icon to
 * match.
 */
package app.music.download;

import android.view.View;

import com.selmenix.mp3.musicdownloader.R;

public class PlayPauseClickListener implements android.view.View.OnClickListener {
    public final DownloadDialogFragment fragment;

    public PlayPauseClickListener(DownloadDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The branch follows the player's real state, not a flag, so a restart made by
        // CompletionListener is taken into account.
        if (fragment.mediaPlayer.isPlaying()) {
            fragment.mediaPlayer.pause();
            fragment.playButton.setImageResource(R.mipmap.play_icon);
        } else {
            fragment.mediaPlayer.start();
            fragment.playButton.setImageResource(R.mipmap.pause_icon);
        }
    }

}
