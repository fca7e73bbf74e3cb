/*
 * Click handler that plays the fragment's downloaded file. It wraps outputFile in a one-song list
 * and starts MusicPlayer on it. It depends on DownloadCallback.onResponse having set outputFile
 * first.
 */
package app.music.download;

import android.content.Intent;
import android.view.View;

import com.selmenix.mp3.musicdownloader.MusicPlayer;

import java.io.File;
import java.util.ArrayList;

/**
 * Plays the downloaded file in MusicPlayer.
 */
public class OpenClickListener implements View.OnClickListener {
    public final DownloadDialogFragment fragment;

    public OpenClickListener(DownloadDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A one-element list with pos 0 makes the player start on the downloaded song.
        ArrayList<File> songs = new ArrayList<>();
        songs.add(fragment.outputFile);
        v.getContext().startActivity(new Intent(v.getContext(), MusicPlayer.class)
                .putExtra("songs", songs)
                .putExtra("pos", 0));
    }
}
