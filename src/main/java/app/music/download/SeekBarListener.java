/*
 * Seeks the dialog's player only when the user releases the seek bar. Drags and progressUpdater's
 * own updates cause no seek, and progress is read as milliseconds.
 */
package app.music.download;

import android.widget.SeekBar;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final DownloadDialogFragment fragment;

    public SeekBarListener(DownloadDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.mediaPlayer.seekTo(seekBar.getProgress());
    }

}
