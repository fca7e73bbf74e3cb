package app.music.player.core;

import app.music.player.core.cards.TopArtistCardAdapter;

import com.selmenix.mp3.musicdownloader.MainActivity;

/**
 * The Top Artists row's click listener: its cards search through this activity.
 */
public class TopArtistItemListener implements TopArtistCardAdapter.TopArtistCardClickListener {
    public final MainActivity activity;

    public TopArtistItemListener(MainActivity activity) {
        this.activity = activity;
    }
}
