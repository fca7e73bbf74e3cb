/*
 * Shows one song in a dialog, streams it as a preview through MainActivity's shared MediaPlayer
 * and offers to download it. onCreate reads the Song from the arguments written by newInstance.
 * onCreateView binds the views, loads ads, attaches listener objects, prepares the stream, starts
 * the button animation and posts progressUpdater. Each listener holds this fragment and reads or
 * writes its public fields directly, so mediaPlayer, the view fields and the downloadStarted and
 * downloadActive flags are state they share. The view fields are only set in onCreateView, so
 * listeners must not run before it.
 */
package app.music.download;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.music.player.core.DurationFormatter;
import app.music.player.core.Song;
import c.e.a.a.ads.AdManager;
import c.e.a.a.ads.IronSourceAdManager;

import androidx.fragment.app.DialogFragment;

import com.selmenix.mp3.musicdownloader.AppConfig;
import com.selmenix.mp3.musicdownloader.MainActivity;
import com.selmenix.mp3.musicdownloader.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DownloadDialogFragment extends DialogFragment {

    /**
     * Its name, artist and playUrl feed the labels, the stream and the download file name.
     */
    public Song musicInfo;

    public Button downloadButton;
    public ImageView playButton;
    public SeekBar seekBar;
    public LinearLayout playLayout;
    public ProgressBar loadingProgress;
    public ProgressBar downloadProgress;
    public TextView timeText;
    public TextView maxTimeText;
    public TextView openText;
    /**
     * Same object as MainActivity.mediaPlayer, so playback can outlive this dialog;
     * CloseClickListener sets only this field to null.
     */
    public MediaPlayer mediaPlayer;
    public RelativeLayout adLayout;
    public AdManager adMobHelper;
    public IronSourceAdManager ironSourceHelper;

    public File outputFile;
    /**
     * Set by DownloadClickListener; checked when the dialog is closed.
     */
    public boolean downloadStarted = false;
    /**
     * True from onCreate until the close icon is tapped.
     */
    public boolean downloadActive = false;
    /**
     * Bound to the looper of the thread that creates the fragment, so progressUpdater runs on that
     * thread.
     */
    public Handler handler = new Handler();
    /**
     * Reposts itself every 100 ms, about ten times a second, until CloseClickListener or onDismiss
     * removes it.
     * It dereferences mediaPlayer on each run, so it must be removed before that field is nulled.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // While paused, or when the position passes the duration, the views are left alone but
            // the runnable still reposts.
            if (mediaPlayer.isPlaying() && mediaPlayer.getCurrentPosition() <= mediaPlayer.getDuration()) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                timeText.setText(DurationFormatter.format("mm:ss", mediaPlayer.getCurrentPosition()));
                maxTimeText.setText(DurationFormatter.format("mm:ss", mediaPlayer.getDuration()));
            }
            handler.postDelayed(this, 100);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the Bundle written by newInstance under the same key.
        musicInfo = (Song) getArguments().getSerializable("musicapp");
        downloadActive = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_download, container, false);

        adLayout = v.findViewById(R.id.adLayout);
        // Both interstitials are loaded every time. The banner goes to the ad network named in
        // AppConfig.adNetwork, compared ignoring case, and none is loaded when it is null or
        // unknown.
        adMobHelper = new AdManager(getActivity());
        adMobHelper.loadInterstitial();
        ironSourceHelper = new IronSourceAdManager(getActivity());
        ironSourceHelper.loadInterstitial();
        if (AppConfig.adNetwork != null && AppConfig.adNetwork.equalsIgnoreCase("AdMob")) {
            adMobHelper.loadBanner(adLayout);
        } else if (AppConfig.adNetwork != null && AppConfig.adNetwork.equalsIgnoreCase("IronSource")) {
            ironSourceHelper.loadBanner(adLayout);
        } else {
            Log.d("ContentValues", "Failed to load");
        }

        ImageView cancelButton = v.findViewById(R.id.iv_close);
        cancelButton.setOnClickListener(new CloseClickListener(this));

        playButton = v.findViewById(R.id.iv_play);
        playButton.setOnClickListener(new PlayPauseClickListener(this));

        downloadProgress = v.findViewById(R.id.progress_download);
        seekBar = v.findViewById(R.id.seek_play);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        playLayout = v.findViewById(R.id.ll_play);
        loadingProgress = v.findViewById(R.id.progress_loading);

        timeText = v.findViewById(R.id.tv_time);
        maxTimeText = v.findViewById(R.id.tv_time_max);

        openText = v.findViewById(R.id.tv_open);
        LinearLayout openLayout = v.findViewById(R.id.ll_open);
        openLayout.setOnClickListener(new OpenClickListener(this));

        MainActivity activity = (MainActivity) getActivity();

        // Reuses the activity's player when one exists. Setting the three listeners below replaces
        // any left by an earlier dialog.
        if (activity.mediaPlayer == null) {
            activity.mediaPlayer = new MediaPlayer();
        }
        mediaPlayer = activity.mediaPlayer;

        mediaPlayer.setOnPreparedListener(new PreparedListener(this));
        mediaPlayer.setOnCompletionListener(new CompletionListener(this));
        mediaPlayer.setOnErrorListener(new ErrorListener(this));

        TextView nameTextView = v.findViewById(R.id.tv_songname);
        TextView artistTextView = v.findViewById(R.id.tv_artist);

        // With no song or an empty playUrl, the player is neither reset nor prepared, and the name
        // and artist labels keep their layout text.
        if (musicInfo != null && !TextUtils.isEmpty(musicInfo.playUrl)) {
            nameTextView.setText(musicInfo.name);
            artistTextView.setText(musicInfo.artist);

            // reset() returns a used player to its idle state, which setDataSource requires.
            mediaPlayer.reset();
            // Playback starts in PreparedListener once preparation finishes. A source that can't
            // be opened is not prepared, and the loading spinner stays.
            try {
                mediaPlayer.setDataSource(musicInfo.playUrl);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        downloadButton = v.findViewById(R.id.bt_download);

        List<Animator> list = new ArrayList<>();
        // Each axis scales from its current value to 0.9 over 600 ms and back, repeating forever.
        // animator2 looks the same button up again by id.
        ObjectAnimator animator = ObjectAnimator.ofFloat(downloadButton, "scaleX", 0.9f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        list.add(animator);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(v.findViewById(R.id.bt_download), "scaleY", 0.9f);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setRepeatMode(ValueAnimator.REVERSE);
        list.add(animator2);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(list);
        animatorSet.setDuration(600);
        animatorSet.start();

        downloadButton.setOnClickListener(new DownloadClickListener(this));

        // The first run is immediate; later runs repost themselves.
        handler.post(progressUpdater);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            // Example: a 1080-pixel-wide screen gives a 972-pixel dialog; the int cast drops any
            // fraction.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // 90% of the screen width, height wraps the content
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Also reached when the fragment goes without the close icon, as on rotation.
        handler.removeCallbacks(progressUpdater);
    }

    /**
     * Left empty. With the back key consumed and outside touches ignored, neither of those routes
     * cancels the dialog.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), getTheme());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with the key listener below, this leaves the close icon as the way the user
        // closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Both the down and up events of the back key are consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }



    /**
     * Stores the Song, which must be Serializable, under the key onCreate reads, so the song is
     * restored when the fragment is re-created.
     */
    public static DownloadDialogFragment newInstance(Song song) {
        DownloadDialogFragment fragment = new DownloadDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("musicapp", song);
        fragment.setArguments(args);
        return fragment;
    }
}
