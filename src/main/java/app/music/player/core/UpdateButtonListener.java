package app.music.player.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selmenix.mp3.musicdownloader.MainActivity;

/**
 * The update dialog's button: opens this app's page in the store.
 */
public class UpdateButtonListener implements View.OnClickListener {
    public final MainActivity activity;

    public UpdateButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        // NEW_TASK lets the store open in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
