package app.music.player.core;

import app.cards.CardAdapter;

import com.selmenix.mp3.musicdownloader.MainActivity;

/**
 * The Africa Music row's click listener: its cards search through this activity.
 */
public class AfricaMusicItemListener implements CardAdapter.CardClickListener {
    public final MainActivity activity;

    public AfricaMusicItemListener(MainActivity activity) {
        this.activity = activity;
    }
}
