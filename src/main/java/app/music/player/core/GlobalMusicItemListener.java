package app.music.player.core;

import app.cards.GlobalCardAdapter;

import com.selmenix.mp3.musicdownloader.MainActivity;

/**
 * The Global Music row's click listener: its cards search through this activity.
 */
public class GlobalMusicItemListener implements GlobalCardAdapter.GlobalCardClickListener {
    public final MainActivity activity;

    public GlobalMusicItemListener(MainActivity activity) {
        this.activity = activity;
    }
}
