package app.music.player.core;

import app.cards.HappyMorningCardAdapter;

import com.selmenix.mp3.musicdownloader.MainActivity;

/**
 * The Happy Morning row's click listener: its cards search through this activity.
 */
public class HappyMorningItemListener implements HappyMorningCardAdapter.HappyMorningCardClickListener {
    public final MainActivity activity;

    public HappyMorningItemListener(MainActivity activity) {
        this.activity = activity;
    }
}
