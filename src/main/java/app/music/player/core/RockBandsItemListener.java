package app.music.player.core;

import app.music.player.core.cards.RockBandsCardAdapter;

import com.selmenix.mp3.musicdownloader.MainActivity;

/**
 * The Rock Bands row's click listener: its cards search through this activity.
 */
public class RockBandsItemListener implements RockBandsCardAdapter.RockBandsCardClickListener {
    public final MainActivity activity;

    public RockBandsItemListener(MainActivity activity) {
        this.activity = activity;
    }
}
