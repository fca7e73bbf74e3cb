/*
 * Robolectric tests for the music gallery, which lists mp3 files from the music directory, starts
 * MusicService, and posts a notification with Previous, Play and Next actions. The setup creates
 * six empty files. Only a.mp3, b.mp3 and sub/c.mp3 are expected in the list; the dot-folder file,
 * the upper-case extension and the text file are left out. Tests read gallery.songs for the list
 * order.
 */
package com.selmenix.mp3.musicdownloader;

import static com.selmenix.mp3.musicdownloader.TestSupport.idle;
import static com.selmenix.mp3.musicdownloader.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.music.download.core.service.MusicService;
import app.music.player.core.DurationFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MusicGalleryTest {
    MusicGallery gallery;

    @Before
    public void songsInTheMusicFolder() throws Exception {
        File music = new File(DurationFormatter.getMusicDirectory());
        // The files include a subfolder, a dot-folder, an upper-case extension and a non-mp3 file.
        // This lets the listing test show which folders the gallery walks into and which files it
        // keeps.
        for (String name : List.of("a.mp3", "b.mp3", "sub/c.mp3", ".hidden/h.mp3", "D.MP3", "notes.txt")) {
            File file = new File(music, name);
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
        }
        gallery = Robolectric.buildActivity(MusicGallery.class).setup().get();
        // The list adapter is only set once the scan has finished, hence the wait.
        waitFor(() -> gallery.listView.getAdapter() != null);
    }

    /**
     * Fails unless exactly one notification is posted, so each update must replace the
     * notification rather than add another.
     */
    Notification notification() {
        List<Notification> posted = shadowOf(gallery.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    /** The notification's actions by title. */
    List<String> actions(Notification notification) {
        // Keeps the titles in order, so comparing lists also catches an action that is missing or
        // out of place.
        List<String> titles = new ArrayList<>();
        for (Notification.Action action : notification.actions) {
            titles.add(action.title.toString());
        }
        return titles;
    }

    @Test
    public void listsTheVisibleMp3FilesAndPlaysTheTappedOne() {
        Set<String> shown = new TreeSet<>();
        for (int i = 0; i < gallery.listView.getAdapter().getCount(); i++) {
            TextView row = (TextView) gallery.listView.getAdapter().getView(i, null, gallery.listView);
            // Each row shows the file name without ".mp3", in the same order as songs.
            assertEquals(gallery.songs.get(i).getName().replace(".mp3", ""), row.getText().toString());
            shown.add(row.getText().toString());
        }
        assertEquals(Set.of("a", "b", "c"), shown);
        assertEquals(MusicService.class.getName(), shadowOf(gallery).getNextStartedService().getComponent().getClassName());

        // Tapping position 1 passes the whole songs list and pos 1 to MusicPlayer, and posts the
        // notification on channel "channel1".
        gallery.listView.performItemClick(null, 1, 1);
        Intent player = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MusicPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals(gallery.songs, player.getSerializableExtra("songs"));
        assertEquals(1, player.getIntExtra("pos", -1));
        assertEquals("channel1", notification().getChannelId());
        assertEquals(List.of("Previous", "Play", "Next"), actions(notification()));
    }

    @Test
    public void notificationActionsStepThroughTheSongs() throws Exception {
        // Starting playback titles the notification with the first song.
        gallery.startPlayback();
        assertEquals(gallery.songs.get(0).getName(), notification().extras.getString(Notification.EXTRA_TITLE));

        notification().actions[1].actionIntent.send();
        idle(0);
        assertEquals(gallery.songs.get(1).getName(), notification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals(List.of("Previous", "Play", "Next"), actions(notification()));

        notification().actions[2].actionIntent.send();
        idle(0);
        assertEquals(gallery.songs.get(2).getName(), notification().extras.getString(Notification.EXTRA_TITLE));
        // On the last song, the Next action is dropped, leaving Previous and Play.
        assertEquals(List.of("Previous", "Play"), actions(notification()));

        // Previous on the third song goes back to the second.
        notification().actions[0].actionIntent.send();
        idle(0);
        assertEquals(gallery.songs.get(1).getName(), notification().extras.getString(Notification.EXTRA_TITLE));

        // Sending the middle action now pauses playback: isPlaying becomes false and its icon
        // switches to the play arrow.
        PendingIntent play = notification().actions[1].actionIntent;
        play.send();
        idle(0);
        assertEquals(false, gallery.isPlaying);
        assertEquals(R.drawable.ic_baseline_play_arrow_24, notification().actions[1].getIcon().getResId());
    }

    @Test
    public void folderButtonShowsTheMusicFolder() {
        gallery.folderButton.performClick();
        idle(0);
        // The folder dialog is a DialogFragment tagged "alert". Its AlertDialog is titled
        // "Download folder" and shows the path as its message.
        DialogFragment path = (DialogFragment) gallery.getSupportFragmentManager().findFragmentByTag("alert");
        assertTrue(path.getDialog().isShowing());
        assertEquals("Download folder", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("Storage/emulated/0/Documents/Music", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
