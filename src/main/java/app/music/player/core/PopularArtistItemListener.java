package app.music.player.core;

import app.cards.PopularArtistCardAdapter;

import com.selmenix.mp3.musicdownloader.MainActivity;

/**
 * The Popular Artists row's click listener: its cards search through this activity.
 */
public class PopularArtistItemListener implements PopularArtistCardAdapter.PopularArtistCardClickListener {
    public final MainActivity activity;

    public PopularArtistItemListener(MainActivity activity) {
        this.activity = activity;
    }
}
