/*
 * Runs once the dialog's player is prepared. It hides the spinner, shows the controls with the
 * pause icon, fills both time labels, starts playback and sizes the seek bar.
 */
package app.music.download;

import android.media.MediaPlayer;
import android.view.View;

import app.music.player.core.DurationFormatter;

import com.selmenix.mp3.musicdownloader.R;

public class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final DownloadDialogFragment fragment;

    public PreparedListener(DownloadDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        fragment.playLayout.setVisibility(View.VISIBLE);
        fragment.loadingProgress.setVisibility(View.GONE);

        fragment.playButton.setImageResource(R.mipmap.pause_icon);

        fragment.timeText.setText(DurationFormatter.format("mm:ss", mp.getCurrentPosition()));
        fragment.maxTimeText.setText(DurationFormatter.format("mm:ss", mp.getDuration()));
        mp.start();

        fragment.seekBar.setProgress(0);
        // The range is the track length in milliseconds, the unit that progressUpdater and seekTo
        // also use. Example: a three-minute track gives a max of 180000.
        fragment.seekBar.setMax(mp.getDuration());
    }
}
