/*
 * Plays the song list received from MusicGallery, starting at the "pos" index, with one
 * MediaPlayer at a time. Next and previous stop and release the current player and create one for
 * the neighbouring index, wrapping at both ends. The completion listener taps next, so a finished
 * song advances the same way. Two loops read the shared mediaPlayer field: a thread moves the seek
 * bar every 500 ms, and a main-thread Handler refreshes the elapsed time every second. onDestroy
 * stops both before releasing the player, and a banner is loaded into adLayout for the network
 * AppConfig.adNetwork names.
 */
package com.selmenix.mp3.musicdownloader;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import c.e.a.a.ads.AdManager;
import c.e.a.a.ads.IronSourceAdManager;

import java.io.File;
import java.util.ArrayList;

public class MusicPlayer extends AppCompatActivity {

    public Button playButton,nextButton,prevButton,fastForwardButton,rewindButton;
    public TextView titleText,startTimeText,totalTimeText;
    public SeekBar seekBar;
    public String currentSongName;
    public IronSourceAdManager ironSourceAds;
    public AdManager adMobAds;
    /**
     * Index into songs of the current track; the wrap rules in next and previous keep it within 0
     * to songs.size()-1.
     */
    public int songIndex;
    public String durationText;
    public ArrayList<File> songs;
    public MediaPlayer mediaPlayer;
    public Thread progressThread;
    public ImageView songIcon;
    public final Handler handler = new Handler();
    public RelativeLayout adLayout;
    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }
    /**
     * Spins songIcon one full turn clockwise in 1000 ms, and the view argument is not read.
     * Because each run starts from 0, the icon ends at its original angle.
     */
    public void startAnimation(View view)
    {
        ObjectAnimator anim = ObjectAnimator.ofFloat(songIcon, "rotation", 0f, 360f);
        anim.setDuration(1000);


        // Play the rotation animation
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(anim);
        animatorSet.start();
    }
    public void startReverseAnimation(View view)
    {
        // Same as startAnimation but counterclockwise; previous uses it, next uses the clockwise
        // one.
        ObjectAnimator anim = ObjectAnimator.ofFloat(songIcon, "rotation", 0f, -360f);
        anim.setDuration(1000);  // 1 sec


        // Play the reverse rotation animation
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(anim);
        animatorSet.start();
    }

    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);

        playButton = findViewById(R.id.playbtn);
        nextButton = findViewById(R.id.btnNext);
        prevButton = findViewById(R.id.btnPrev);
        fastForwardButton = findViewById(R.id.btnFastForward);
        rewindButton = findViewById(R.id.btnRevind);
        titleText = findViewById(R.id.text1);
        startTimeText = findViewById(R.id.txtStart);
        totalTimeText = findViewById(R.id.song_duration);
        seekBar = findViewById(R.id.seek_bar);
        songIcon = findViewById(R.id.song_icon);

        adMobAds = new AdManager(MusicPlayer.this);
        // Interstitials are loaded on both managers whatever AppConfig.adNetwork holds; only the
        // banner depends on it.
        adMobAds.loadInterstitial();
        ironSourceAds = new IronSourceAdManager(MusicPlayer.this);
        ironSourceAds.loadInterstitial();

        adLayout = findViewById(R.id.adLayout);

        // Case-insensitive match; a null or unmatched value leaves adLayout without a banner and
        // only logs.
        if(AppConfig.adNetwork != null && AppConfig.adNetwork.equalsIgnoreCase("AdMob")){
            adMobAds.loadBanner(adLayout);
        }else  if(AppConfig.adNetwork != null && AppConfig.adNetwork.equalsIgnoreCase("IronSource")){
            ironSourceAds.loadBanner(adLayout);
        }else{
            Log.d("MusicPlayer", "Failed to load");
        }




        // initilize song
        Bundle bundle = getIntent().getExtras();

        // Expects the extras MusicGallery puts: a Serializable list of File under "songs" and an
        // int under "pos", which defaults to 0.
        songs = (ArrayList<File>) bundle.getSerializable("songs");
        songIndex = bundle.getInt("pos", 0);
        titleText.setSelected(true);
        Uri uri = Uri.parse(songs.get(songIndex).toString());
        currentSongName=songs.get(songIndex).getName();
        titleText.setText(currentSongName);

        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }

        // create returns an already prepared player, so start can follow directly. It returns null
        // when the file can't be opened, and then the screen closes.
        mediaPlayer = MediaPlayer.create(getApplicationContext(), uri);
        if (mediaPlayer == null) {
            finish();
            return;
        }
        mediaPlayer.start();

        // Updates the seek bar every 500 ms. The loop bound follows the track playing, and
        // onDestroy's interrupt ends the loop. IllegalStateException is caught because next and
        // previous stop and release the player this thread reads.
        progressThread = new Thread(){

            public void run(){
                int duration = mediaPlayer.getDuration();
                int currentPosition = 0;

                // Example: for a duration of 180000 ms the loop runs until a read position reaches
                // 180000. Because duration is re-read on each pass, after next the bound follows
                // the new track.
                while(currentPosition < duration){
                    try{
                        sleep(500);
                        currentPosition = mediaPlayer.getCurrentPosition();
                        duration = mediaPlayer.getDuration();
                        seekBar.setProgress(currentPosition);
                    }catch (InterruptedException e){
                        return;
                    }catch (IllegalStateException e){
                        e.printStackTrace();
                    }
                }
            }
        };

        // Progress is in milliseconds, so the max is the duration and the thread can pass raw
        // player positions to setProgress.
        seekBar.setMax(mediaPlayer.getDuration());
        progressThread.start();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the position where a drag ends is sent to the player, not each intermediate
                // change.
                mediaPlayer.seekTo(seekBar.getProgress());
            }
        });

        durationText =formatTime(mediaPlayer.getDuration());
        totalTimeText.setText(durationText);

        // The Runnable reposts itself, so it runs every second until onDestroy removes all
        // callbacks.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String formattedTime = formatTime(mediaPlayer.getCurrentPosition());
                startTimeText.setText(formattedTime);
                handler.postDelayed(this, 1000); // Update the time every 1 second
            }
        }, 1000);

        playButton.setOnClickListener(view -> {

            // The button shows the action the next tap will take: the play icon while paused, the
            // pause icon while playing.
            if(mediaPlayer.isPlaying()){

                playButton.setBackgroundResource(R.drawable.ic_baseline_play_arrow_24);
                mediaPlayer.pause();

            }else{

                playButton.setBackgroundResource(R.drawable.ic_baseline_pause_24);
                mediaPlayer.start();
            }
        });

        // The listener belongs to this player instance, so next and previous set it again on each
        // new player.
        mediaPlayer.setOnCompletionListener(mediaPlayer -> nextButton.performClick());

        nextButton.setOnClickListener(view -> {

            // The old player is stopped and released before create, so only one player holds the
            // audio at a time.
            mediaPlayer.stop();
            mediaPlayer.release();
            // Wraps forward: with 3 songs, index 2 goes to 0 and index 1 goes to 2.
            songIndex = (songIndex + 1) == songs.size() ? 0 : songIndex + 1;
            Uri u = Uri.parse(songs.get(songIndex).toString());
            mediaPlayer = MediaPlayer.create(getApplicationContext(), u);
            if (mediaPlayer == null) {
                // The song can't be opened: the updates that read the player stop, the screen closes.
                handler.removeCallbacksAndMessages(null);
                progressThread.interrupt();
                finish();
                return;
            }
            mediaPlayer.setOnCompletionListener(mediaPlayer -> nextButton.performClick());
            currentSongName=songs.get(songIndex).getName();
            titleText.setText(currentSongName);

            durationText =formatTime(mediaPlayer.getDuration());
            totalTimeText.setText(durationText);
            seekBar.setMax(mediaPlayer.getDuration());

            mediaPlayer.start();
            playButton.setBackgroundResource(R.drawable.ic_baseline_pause_24);
            startAnimation(songIcon);
        });

        prevButton.setOnClickListener(view -> {

            mediaPlayer.stop();
            mediaPlayer.release();
            // Wraps backward: with 3 songs, index 0 goes to 2; otherwise --songIndex steps back by
            // one.
            songIndex = (songIndex - 1) < 0 ? songs.size() - 1 : --songIndex;
            Uri u = Uri.parse(songs.get(songIndex).toString());
            mediaPlayer = MediaPlayer.create(getApplicationContext(), u);
            if (mediaPlayer == null) {
                // The song can't be opened: the updates that read the player stop, the screen closes.
                handler.removeCallbacksAndMessages(null);
                progressThread.interrupt();
                finish();
                return;
            }
            mediaPlayer.setOnCompletionListener(mediaPlayer -> nextButton.performClick());
            currentSongName=songs.get(songIndex).getName();
            titleText.setText(currentSongName);

            durationText =formatTime(mediaPlayer.getDuration());
            totalTimeText.setText(durationText);
            seekBar.setMax(mediaPlayer.getDuration());

            mediaPlayer.start();
            playButton.setBackgroundResource(R.drawable.ic_baseline_pause_24);
            startReverseAnimation(songIcon);
        });

        fastForwardButton.setOnClickListener(view -> {

            // Jumps 10000 ms forward only while playing; while paused the tap does nothing.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() +  10000);
            }
        });

        rewindButton.setOnClickListener(view -> {
            if (mediaPlayer.isPlaying()) {
                // Jumps 10000 ms back, again only while playing.
                mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() - 10000);
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The elapsed-time updates and the seek bar thread end with the screen.
        handler.removeCallbacksAndMessages(null);
        if (progressThread != null) {
            progressThread.interrupt();
        }
         if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action-bar home arrow takes the same path as back; the super result is still
        // returned.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
    // Formats milliseconds as m:ss
    public String formatTime(int milliseconds) {
        // Example: 125000 ms gives 125 s, then 2 minutes and 5 seconds, padded to "2:05". Minutes
        // aren't capped, so 3725000 ms gives "62:05".
        int seconds = milliseconds / 1000;
        int minutes = seconds / 60;
        seconds = seconds % 60;
        String formattedTime = "" + minutes + ":";
        if (seconds < 10) {
            formattedTime = formattedTime + "0";
        }
        return formattedTime + seconds;
    }

}
