/*
 * Dialog button listener that only dismisses the dialog it belongs to.
 */
package app.music.download.core;

import android.content.DialogInterface;

import com.selmenix.mp3.musicdownloader.SplashScreen;

/**
 * Closes the storage permission dialog.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener(SplashScreen activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
