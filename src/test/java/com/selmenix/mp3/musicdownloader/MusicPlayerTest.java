/*
 * Robolectric tests for MusicPlayer, which takes a file list under "songs" and a start index under
 * "pos", plays the files with a MediaPlayer, and wraps around at both ends of the list. playable
 * registers each file's duration with ShadowMediaPlayer so the files can be opened; a file without
 * registered info, such as broken.mp3, makes the activity finish. A progressThread and main-looper
 * updates refresh the seek bar and elapsed time, and the tests check that both stop when the
 * activity is destroyed.
 */
package com.selmenix.mp3.musicdownloader;

import static com.selmenix.mp3.musicdownloader.TestSupport.idle;
import static com.selmenix.mp3.musicdownloader.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    /**
     * The list is mutable so a test can append a file that has no registered media info. Each test
     * gets a fresh instance.
     */
    final ArrayList<File> songs = new ArrayList<>(List.of(new File("/music/a.mp3"), new File("/music/b.mp3"), new File("/music/c.mp3")));

    /** The host side knows each song's length (65 s, b.mp3 125 s), as a device's player would. */
    static void playable(List<File> songs) {
        for (File song : songs) {
            // The data source is the file path parsed as a Uri and must match how the player sets
            // its source, or the shadow finds no info. Durations are 125000 ms for b.mp3 and 65000
            // ms for the others.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(song.toString())),
                    new ShadowMediaPlayer.MediaInfo(song.getName().equals("b.mp3") ? 125000 : 65000, 0));
        }
    }

    /**
     * Durations are registered before the launch because the activity opens the song at pos during
     * setup.
     */
    MusicPlayer play(int pos) {
        playable(songs);
        return Robolectric.buildActivity(MusicPlayer.class,
                new Intent().putExtra("songs", songs).putExtra("pos", pos)).setup().get();
    }

    @Before
    public void settings() throws Exception {
        TestSupport.loadSettings();
    }

    @Test
    public void playsFromTheGivenSongAndStepsAroundTheList() throws Exception {
        // Starting at index 2 shows c.mp3 and its 65000 ms length as "1:05". Next from the last
        // index wraps to a.mp3, and Previous from a.mp3 wraps back to c.mp3.
        MusicPlayer player = play(2);
        assertEquals("c.mp3", player.titleText.getText().toString());
        assertEquals("1:05", player.totalTimeText.getText().toString());
        assertTrue(player.mediaPlayer.isPlaying());

        player.nextButton.performClick();
        assertEquals("a.mp3", player.titleText.getText().toString());
        player.prevButton.performClick();
        assertEquals("c.mp3", player.titleText.getText().toString());
        player.prevButton.performClick();
        assertEquals("b.mp3", player.titleText.getText().toString());
        assertTrue(player.mediaPlayer.isPlaying());
        // The seek bar follows the longer song, past the first song's length.
        assertEquals("2:05", player.totalTimeText.getText().toString());
        assertEquals(125000, player.seekBar.getMax());
        // After 70000 ms on the 125000 ms song, progress passes 65000, which could not happen if
        // the bar had kept the first song's maximum. Another 10000 ms must take it past 75000.
        idle(70000);
        MusicPlayer longer = player;
        waitFor(() -> longer.seekBar.getProgress() > 65000);
        idle(10000);
        waitFor(() -> longer.seekBar.getProgress() > 75000);

        // The end of a song plays the next, also for a song reached by Next or Previous.
        player = play(0);
        // From a.mp3, 65000 ms reaches its end and b.mp3 starts. Next goes to c.mp3, whose end
        // moves on to a.mp3. Previous from a.mp3 wraps to c.mp3, whose end wraps back to a.mp3.
        idle(65000);
        assertEquals("b.mp3", player.titleText.getText().toString());
        player.nextButton.performClick();
        idle(65000);
        assertEquals("a.mp3", player.titleText.getText().toString());
        player.prevButton.performClick();
        idle(65000);
        assertEquals("a.mp3", player.titleText.getText().toString());
    }

    @Test
    public void aSongThatCantBeOpenedClosesThePlayer() throws Exception {
        MusicPlayer player = play(2);
        // broken.mp3 has no registered info, so stepping to it from c.mp3 makes the activity
        // finish, and its progress thread must end within two seconds.
        songs.add(new File("/music/broken.mp3"));
        player.nextButton.performClick();
        assertTrue(player.isFinishing());
        player.progressThread.join(2000);
        assertFalse(player.progressThread.isAlive());
        idle(2000);

        // Launching directly at pos 3, the broken file, finishes the activity during setup.
        player = Robolectric.buildActivity(MusicPlayer.class,
                new Intent().putExtra("songs", songs).putExtra("pos", 3)).setup().get();
        assertTrue(player.isFinishing());
    }

    @Test
    public void closingThePlayerEndsItsUpdatesAndFreesIt() throws Exception {
        playable(songs);
        // There is no "pos" extra, and the activity is destroyed right after setup. The progress
        // thread must end, and the MediaPlayer must reach the END state, meaning it was released.
        MusicPlayer player = Robolectric.buildActivity(MusicPlayer.class,
                new Intent().putExtra("songs", songs)).setup().destroy().get();
        player.progressThread.join(2000);
        assertFalse(player.progressThread.isAlive());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mediaPlayer).getState());
        // Nothing is left to refresh the elapsed time.
        idle(2000);
        // A next scheduled time of Duration.ZERO means no task is left on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void playPauseSkipsTenSecondsAndSeeks() {
        MusicPlayer player = play(0);
        // The player starts out playing, so the first click pauses it. Fast-forwarding while
        // paused must leave the position unchanged.
        player.playButton.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_baseline_play_arrow_24, shadowOf(player.playButton.getBackground()).getCreatedFromResId());
        int paused = player.mediaPlayer.getCurrentPosition();
        player.fastForwardButton.performClick();
        idle(0);
        assertEquals(paused, player.mediaPlayer.getCurrentPosition());
        player.playButton.performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_baseline_pause_24, shadowOf(player.playButton.getBackground()).getCreatedFromResId());

        // While playing, fast-forward adds 10000 ms and rewind takes it back off. idle(0) runs the
        // queued work without letting time pass, so the positions match exactly.
        player.fastForwardButton.performClick();
        idle(0);
        assertEquals(paused + 10000, player.mediaPlayer.getCurrentPosition());
        player.rewindButton.performClick();
        idle(0);
        assertEquals(paused, player.mediaPlayer.getCurrentPosition());

        // Seeking needs onStopTrackingTouch. One idled second of playback after seeking to 30000
        // gives 31000, and the regex accepts "0:30" or "0:31" for the displayed time.
        player.seekBar.setProgress(30000);
        shadowOf(player.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(player.seekBar);
        idle(1000);
        assertEquals(31000, player.mediaPlayer.getCurrentPosition());
        // The elapsed time is refreshed once a second.
        assertTrue(player.startTimeText.getText().toString().matches("0:3[01]"));
    }
}
