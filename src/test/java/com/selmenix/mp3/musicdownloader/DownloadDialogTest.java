/*
 * Robolectric tests for the download dialog that opens when a search result is tapped. Before each
 * test, queenListed loads settings, starts the main activity and searches for "queen" until
 * exactly one row is listed. The tests click that row to open the dialog, then check the preview
 * player, a download and a failed one, the close icon, a preview that cannot be opened, and a hash
 * the server does not know. Preview playback depends on media info being registered with
 * ShadowMediaPlayer for the song's URL before the click; one test registers an exception for that
 * URL instead.
 */
package com.selmenix.mp3.musicdownloader;

import static com.selmenix.mp3.musicdownloader.TestSupport.idle;
import static com.selmenix.mp3.musicdownloader.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.music.download.DownloadDialogFragment;
import app.music.player.core.DurationFormatter;
import app.music.player.core.Song;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class DownloadDialogTest {
    MainActivity main;

    /**
     * Settings must be loaded before MainActivityTest.start builds the activity. The search must
     * end with exactly one row, so that position 0 in every test is the "Silent Morning" song.
     */
    @Before
    public void queenListed() throws Exception {
        TestSupport.loadSettings();
        main = MainActivityTest.start();
        main.performSearch("queen");
        waitFor(() -> main.resultsFragment.adapter.getCount() == 1);
    }

    /** Taps the first result; the host side knows the preview's length, as a device's player would. */
    DownloadDialogFragment open() throws InterruptedException {
        Song song = main.resultsFragment.adapter.items.get(0);
        // The data source must match the URL the dialog plays, which is built from the server URL
        // and the song hash. MediaInfo(5000, 0) gives a 5000 ms duration, which the dialog shows
        // as "00:05".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestSupport.server.url() + "/song/" + song.hash + ".mp3"),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        main.resultsFragment.listView.performItemClick(null, 0, 0);
        // The dialog fragment is added under the tag "download". The extra idle gives the preview
        // time to start before the caller inspects it.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("download") != null);
        idle(100);
        return (DownloadDialogFragment) main.getSupportFragmentManager().findFragmentByTag("download");
    }

    /**
     * Reads a TextView in the dialog's content view by id. The cast fails if the id names some
     * other kind of view.
     */
    static String text(DownloadDialogFragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void previewPlaysPausesAndSeeks() throws Exception {
        DownloadDialogFragment dialog = open();
        assertEquals("Silent Morning", text(dialog, R.id.tv_songname));
        assertEquals("Queen", text(dialog, R.id.tv_artist));
        assertTrue(dialog.getDialog().isShowing());
        assertTrue(dialog.adLayout.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, dialog.playLayout.getVisibility());
        assertEquals(View.GONE, dialog.loadingProgress.getVisibility());
        assertTrue(dialog.mediaPlayer.isPlaying());
        assertEquals("00:05", dialog.maxTimeText.getText().toString());
        assertEquals(R.mipmap.pause_icon, shadowOf(dialog.playButton.getDrawable()).getCreatedFromResId());

        dialog.playButton.performClick();
        assertFalse(dialog.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.play_icon, shadowOf(dialog.playButton.getDrawable()).getCreatedFromResId());
        dialog.playButton.performClick();
        assertTrue(dialog.mediaPlayer.isPlaying());

        // Setting the progress does not seek on its own. The test calls the listener's
        // onStopTrackingTouch, as lifting a finger would, so the dialog seeks to 3000 ms.
        dialog.seekBar.setProgress(3000);
        shadowOf(dialog.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(dialog.seekBar);
        idle(200);
        // 3200 is the 3000 ms seek target plus the 200 ms idled while playing. The time text shows
        // whole seconds, so it still reads "00:03".
        assertEquals(3200, dialog.mediaPlayer.getCurrentPosition());
        assertEquals("00:03", dialog.timeText.getText().toString());
    }

    @Test
    public void downloadSavesTheSongOffersRatingOnceAndOpensIt() throws Exception {
        DownloadDialogFragment dialog = open();
        // The button is hidden as soon as the download starts, before the file is written.
        dialog.downloadButton.performClick();
        assertEquals(View.GONE, dialog.downloadButton.getVisibility());
        View openRow = dialog.getView().findViewById(R.id.ll_open);
        waitFor(() -> openRow.getVisibility() == View.VISIBLE);
        // The saved name is "<song> - <artist>.mp3" in the music folder, while the served file is
        // named "<artist> - <song>.mp3". The byte comparison shows the content arrives unchanged.
        File saved = new File(DurationFormatter.getMusicDirectory(), "Silent Morning - Queen.mp3");
        assertEquals(saved, dialog.outputFile);
        assertArrayEquals(Files.readAllBytes(new File("stubs/searchserver/songs/Queen - Silent Morning.mp3").toPath()),
                Files.readAllBytes(saved.toPath()));
        assertEquals("Saved to " + saved.getPath(), ShadowToast.getTextOfLatestToast());

        // The first successful download shows a rating dialog, and its positive button opens the
        // app's store page.
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        // Clearing the queue first ensures getNextStartedActivity returns the store intent and not
        // an activity started earlier.
        shadowOf(main).clearNextStartedActivities();
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("market://details?id=com.selmenix.mp3.musicdownloader",
                shadowOf(main).getNextStartedActivity().getDataString());

        // Rated: the next download offers no rating.
        dialog.downloadButton.performClick();
        // A second toast means the second download finished. assertSame shows that no new
        // AlertDialog was created once the user had rated.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());

        // Tapping the open row starts MusicPlayer with a one-element list holding the saved file,
        // at position 0.
        openRow.performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(MusicPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals(List.of(saved), player.getSerializableExtra("songs"));
        assertEquals(0, player.getIntExtra("pos", -1));
    }

    @Test
    public void aFailedDownloadBringsTheButtonBack() throws Exception {
        DownloadDialogFragment dialog = open();
        // Pointing playUrl at a path the server lacks makes the download fail. Instead of the open
        // row appearing, the download button comes back and the progress bar is hidden.
        dialog.musicInfo.playUrl = TestSupport.server.url() + "/song/none.mp3";
        dialog.downloadButton.performClick();
        waitFor(() -> dialog.downloadButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.downloadProgress.getVisibility());
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeIconClosesTheDialogAndTellsOfADownload() throws Exception {
        DownloadDialogFragment dialog = open();
        // The download is still running when the close icon is tapped, which is why the dialog
        // toasts that it continues in the background. Closing also removes the fragment and leaves
        // the activity's player stopped.
        dialog.downloadButton.performClick();
        dialog.getView().findViewById(R.id.iv_close).performClick();
        idle(0);
        assertTrue(ShadowToast.showedToast("Downloading in the background..."));
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("download"));
        assertFalse(main.mediaPlayer.isPlaying());
    }

    @Test
    public void aSongThatCantBeOpenedKeepsTheSpinnerAndClosingEndsTheUpdates() throws Exception {
        Song song = main.resultsFragment.adapter.items.get(0);
        // Registering an IOException for the preview URL makes opening it fail. The dialog stays
        // open with its loading spinner visible.
        ShadowMediaPlayer.addException(DataSource.toDataSource(TestSupport.server.url() + "/song/" + song.hash + ".mp3"),
                new IOException("can't be opened"));
        main.resultsFragment.listView.performItemClick(null, 0, 0);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("download") != null);
        idle(100);
        DownloadDialogFragment dialog = (DownloadDialogFragment) main.getSupportFragmentManager().findFragmentByTag("download");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(View.VISIBLE, dialog.loadingProgress.getVisibility());

        // Gone without the close icon, as when the screen goes.
        main.getSupportFragmentManager().beginTransaction().remove(dialog).commitNow();
        // Once the fragment is removed, its handler must hold no pending progressUpdater, so no
        // update runs against views that are gone.
        assertFalse(dialog.handler.hasCallbacks(dialog.progressUpdater));
    }

    @Test
    public void anUnknownSongSaysThereIsNoMusic() throws Exception {
        // With the hash "unknown", the dialog is never added and only the "There is no music"
        // toast appears.
        main.resultsFragment.adapter.items.get(0).hash = "unknown";
        main.resultsFragment.listView.performItemClick(null, 0, 0);
        waitFor(() -> "There is no music".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("download"));
    }
}
