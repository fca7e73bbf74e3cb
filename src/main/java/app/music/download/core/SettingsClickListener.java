/*
 * Dialog button listener that sends the user to this app's details screen in the system settings.
 * The screen is found from the activity's package name.
 */
package app.music.download.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.selmenix.mp3.musicdownloader.SplashScreen;

/**
 * Opens this app's page in the system settings, where storage access can be granted.
 */
public class SettingsClickListener implements DialogInterface.OnClickListener {
    public final SplashScreen activity;

    public SettingsClickListener(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uri.fromParts builds a URI of the form package:<packageName>, which is what the
        // details-settings action expects.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
