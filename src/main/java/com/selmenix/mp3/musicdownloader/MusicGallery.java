/*
 * Lists every .mp3 file under the music directory, found by a background scan, and opens the
 * player for the tapped one. LoadSongsTask fills songs off the UI thread, then builds songNames
 * and the adapter, so the list stays empty and can't be tapped until both exist. On Android O and
 * later it also creates a notification channel, starts MusicService and registers receiver. The
 * receiver's notification actions move currentIndex and redraw the notification through
 * startPlayback and stopPlayback. onDestroy undoes the receiver and notifications under the same
 * version check, and back returns to HomeActivity.
 */
package com.selmenix.mp3.musicdownloader;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.media.playback.notification.MusicNotification;
import app.music.player.core.DurationFormatter;
import app.music.download.PathDialogFragment;
import app.music.download.core.service.MusicService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MusicGallery extends AppCompatActivity
{
    public NotificationManager notificationManager;
    public ArrayList<File> songs;
    public String [] songNames;
    public ProgressDialog progressDialog;
    public final static int DEFAULT_INDEX = 0;

    public ListView listView;
    /**
     * Index into songs used by the notification actions. A tap on the list sets it to the tapped
     * position.
     */
    public int currentIndex=DEFAULT_INDEX;
    public ImageView backButton,folderButton;
    /**
     * Which icon the notification last got: true after startPlayback (pause icon), false after
     * stopPlayback (play icon); only those two methods change it.
     */
    public boolean isPlaying = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_gallery);
        listView=findViewById(R.id.Listsongs);
        backButton=findViewById(R.id.btn_back);
        folderButton=findViewById(R.id.btn_folder);
        backButton.setOnClickListener(v -> {
            Intent i = new Intent(MusicGallery.this, HomeActivity.class);
            startActivity(i);
            finish();
        });
        folderButton.setOnClickListener(v -> {
            PathDialogFragment dialogFragment = new PathDialogFragment();
            dialogFragment.show(getSupportFragmentManager(), "alert");
        });

        // The scan starts before the click listener is set, but taps can't reach the list until
        // onPostExecute has set the adapter, so songs is filled by then.
        new LoadSongsTask().execute();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists again changes nothing, so repeating this
                // on each onCreate is harmless.
                NotificationChannel channel = new NotificationChannel("channel1", "Dev", NotificationManager.IMPORTANCE_LOW);
                notificationManager = getSystemService(NotificationManager.class);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }

            // Broadcasts with action TRACKS_TRACKS reach receiver; onDestroy unregisters it under
            // the same version check.
            registerReceiver(receiver, new IntentFilter("TRACKS_TRACKS"));
            startService(new Intent(getBaseContext(), MusicService.class));

        }
        listView.setOnItemClickListener((parent, view, position, id) ->
        {

            // Toggles the notification icon, for the tapped song.
            currentIndex = position;
            // The notification toggles on each tap, whatever song was tapped before: tapping two
            // songs in a row gives the pause icon for the first and the play icon for the second.
            if(isPlaying)
                stopPlayback();
            else
                startPlayback();

            String songName = (String) listView.getItemAtPosition(position);
            // MusicPlayer reads the list from "songs" and the start index from "pos"; File and
            // ArrayList are Serializable, so the whole list travels in the extras.
            startActivity(new Intent(getApplicationContext(), MusicPlayer.class)
                    .putExtra("songs", songs)
                    .putExtra("song_name", songName)
                    .putExtra("pos", position));


        });

    }


    /**
     * Raw AsyncTask: onPreExecute shows a non-cancelable dialog on the UI thread, doInBackground
     * scans on a worker thread, and onPostExecute dismisses the dialog on the UI thread.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadSongsTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] objects) {
            Log.d("MusicGallery", "doInBackground: ");

            File musicDirectory = new File(DurationFormatter.getMusicDirectory());
            // The field is assigned here on the worker thread; onPostExecute reads the field, not
            // only the returned result.
            songs = collectMp3Files(musicDirectory);
            // Reverses the order the scan collected, which is directory listing order with
            // subfolder contents inlined; no sort is applied.
            Collections.reverse(songs);
            return songs;
        }

        @Override
        public void onPreExecute() {
            Log.d("MusicGallery", "onPreExecute: ");
            progressDialog = new ProgressDialog(MusicGallery.this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Loading . . .");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Object result) {
            ArrayList<File> mp3List = (ArrayList<File>) result;
            Log.d("MusicGallery", "onPostExecute: ");
            songNames = new String[songs.size()];
            for (int i = 0; i < songs.size(); i++) {
                // Example: "Song.mp3" shows as "Song". replace removes every ".mp3" in the name,
                // not only the suffix.
                songNames[i] = (songs.get(i)).getName().replace(".mp3", "");
            }
            progressDialog.dismiss();

            // Built only after songNames exists, because getCount reads its length.
            GalleryAdapter adapter = new GalleryAdapter();
            listView.setAdapter(adapter);
            super.onPostExecute(mp3List);
        }
    }


    public void startPlayback(){
        // The fifth argument is the last valid index: for 4 songs, indices 0 to 3, it is 3.
        MusicNotification.createNotification(MusicGallery.this,songs.get(currentIndex), R.drawable.ic_baseline_pause_24,currentIndex,songs.size()-1);
        isPlaying = true;
    }
    public void stopPlayback(){
        MusicNotification.createNotification(MusicGallery.this,songs.get(currentIndex), R.drawable.ic_baseline_play_arrow_24,currentIndex,songs.size()-1);
        isPlaying = false;
    }

    @Override
    public void onBackPressed() {

        startActivity(new Intent(this, HomeActivity.class));
        finish();

    }


    // Handles the playback actions sent from the notification
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            // The action travels as the extra "action_name"; a value matching no case falls
            // through the switch and changes nothing.
            String action = intent.getExtras().getString("action_name");

            switch (action)
            {
                case "action_previous":
                    // Pre-decrement moves currentIndex before the song is picked, so from 2 the
                    // notification shows song 1; the icon stays pause and isPlaying is left as it
                    // was.
                    MusicNotification.createNotification(MusicGallery.this,songs.get(--currentIndex), R.drawable.ic_baseline_pause_24,currentIndex,songs.size()-1);
                    break;

                case "action_next":
                    // Pre-increment works the same way forward: from 1 the notification shows song
                    // 2.
                    MusicNotification.createNotification(MusicGallery.this,songs.get(++currentIndex), R.drawable.ic_baseline_pause_24,currentIndex,songs.size()-1);
                    break;

                case "action_play":
                    if(isPlaying)
                    {
                        stopPlayback();
                    }
                    else
                    {
                        startPlayback();
                    }
                    break;
            }


        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            notificationManager.cancelAll();
            // Registered in onCreate only on Android O and later.
            unregisterReceiver(receiver);
        }

    }

    /**
     * Rows come from songNames by position; getItem and getItemId return fixed values, and getView
     * inflates a fresh row on every call instead of reusing view.
     */
    public class GalleryAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return songNames.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = getLayoutInflater().inflate(R.layout.list_item, null);

            TextView txtSong = view.findViewById(R.id.song_name);
            // A TextView only scrolls as a marquee while selected, so selecting it lets long names
            // scroll.
            txtSong.setSelected(true);
            txtSong.setText(songNames[i]);
            return view;
        }
    }

    /**
     * Depth-first walk: non-hidden directories are searched recursively, and any other entry is
     * kept when its name ends with ".mp3", case-sensitive, so "a.MP3" is skipped. listFiles gives
     * null for an unreadable or non-directory path, which yields an empty list.
     */
    public ArrayList<File> collectMp3Files(File root) {
        ArrayList<File> mp3List = new ArrayList<>();

        File[] files = root.listFiles();

        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() && !file.isHidden()) {
                    mp3List.addAll(collectMp3Files(file)); // Recursive call for subfolders
                } else {
                    if (file.getName().endsWith(".mp3")) {
                        mp3List.add(file);
                    }
                }
            }
        }

        return mp3List;
    }

}
