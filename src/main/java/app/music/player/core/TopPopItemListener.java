package app.music.player.core;

import app.cards.TopPopCardAdapter;

import com.selmenix.mp3.musicdownloader.MainActivity;

/**
 * The Top Pop row's click listener: its cards search through this activity.
 */
public class TopPopItemListener implements TopPopCardAdapter.TopPopCardClickListener {
    public final MainActivity activity;

    public TopPopItemListener(MainActivity activity) {
        this.activity = activity;
    }
}
