package com.selmenix.mp3.musicdownloader;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start example (README): runs the launcher in Robolectric, the app's Android host here, with
 * the song search stand-in running, and prints each screen that shows. Not part of the test run:
 * mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.loadSettings();
        System.out.println("Song search stand-in at " + TestSupport.server.url());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash has just read the shipped settings: point the search setting at the stand-in.
        AppConfig.searchHost = TestSupport.server.url();
        AppConfig.playHost = TestSupport.server.url();
        print(splash);

        // The user taps the access button and grants both permissions in the system dialog.
        splash.accessButton.performClick();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        splash.onRequestPermissionsResult(1000, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TestSupport.idle(3000);

        Intent next = shadowOf(splash).getNextStartedActivity();
        print(Robolectric.buildActivity(HomeActivity.class, next).setup().get());
    }

    static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  " + (view instanceof android.widget.Button ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
