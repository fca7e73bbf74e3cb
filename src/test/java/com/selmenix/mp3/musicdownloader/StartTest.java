/*
 * Checks the app's start path in Robolectric. It covers the splash screen's storage permission
 * flow and the three-second wait before HomeActivity when access is already granted. It also
 * checks that HomeActivity opens the search, My Music and privacy policy screens, and that each of
 * these leads back to HomeActivity. next() pops the latest start each screen asked for, and idle
 * advances the paused main looper's clock so that delayed posts run.
 */
package com.selmenix.mp3.musicdownloader;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.selmenix.mp3.musicdownloader.TestSupport.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The order matters: assertArrayEquals expects the splash to request write before read.
     */
    static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};

    /**
     * getNextStartedActivity removes the intent it returns, so each start is seen once, and null
     * means nothing was started.
     */
    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void accessButtonAsksForStorageAndGrantOpensHome() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Without the permission, the access screen shows and the splash layout is hidden.
        assertEquals(View.VISIBLE, splash.permissionLayout.getVisibility());
        assertEquals(View.GONE, splash.splashLayout.getVisibility());
        // Checks the ad network named in the shipped settings once the splash has started.
        assertEquals("AdMob", AppConfig.adNetwork);

        splash.accessButton.performClick();
        assertArrayEquals(STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        // Drops any start the click recorded, so that next() below sees only what the grant leads
        // to.
        shadowOf(splash).clearNextStartedActivities();
        // Grants in the shadow application so that permission checks agree with the result array
        // passed next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Calls the result callback directly, as the system would after its dialog, with request
        // code 1000.
        splash.onRequestPermissionsResult(1000, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Three seconds covers the splash delay measured in the last test but one.
        idle(3000);
        assertEquals(HomeActivity.class.getName(), next(splash));
        // HomeActivity is started exactly once.
        assertNull(next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void afterADenialTheNextTapOffersSettingsOrCancel() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.accessButton.performClick();
        splash.onRequestPermissionsResult(1000, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle(3000);
        // A denial leaves the splash open on its access screen.
        assertFalse(splash.isFinishing());

        // After a denial, a second tap shows a dialog instead of asking for the permissions again.
        splash.accessButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        shadowOf(splash).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The positive button opens this app's system details page, addressed by its package name.
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.selmenix.mp3.musicdownloader", settings.getDataString());

        splash.accessButton.performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        // The negative button only dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withStorageGrantedHomeOpensAfterThreeSeconds() {
        // Granting before setup makes the splash skip the access screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The start time is read before setup, so any clock time setup takes counts toward the
        // delay. For example, if setup advances 50 ms, idle(2850) still stops 100 ms short of
        // three seconds.
        long start = SystemClock.uptimeMillis();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(View.GONE, splash.permissionLayout.getVisibility());
        assertEquals(View.VISIBLE, splash.splashLayout.getVisibility());
        idle(start + 2900 - SystemClock.uptimeMillis());
        assertNull(next(splash));
        idle(100);
        assertEquals(HomeActivity.class.getName(), next(splash));
    }

    @Test
    public void homeOpensEachScreenAndEachLeadsBackHome() throws Exception {
        // Settings are loaded and pointed at the test server before any screen below is built.
        TestSupport.loadSettings();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_search_music).performClick();
        assertEquals(MainActivity.class.getName(), next(home));
        home.findViewById(R.id.btn_my_music).performClick();
        assertEquals(MusicGallery.class.getName(), next(home));
        home.findViewById(R.id.btn_privacy_policy).performClick();
        assertEquals(PrivacyPolicy.class.getName(), next(home));

        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        WebView webView = policy.findViewById(R.id.webView);
        // The policy page comes from the app's assets, not the network.
        assertEquals("file:///android_asset/policy.html", shadowOf(webView).getLastLoadedUrl());
        try (InputStream page = policy.getAssets().open("policy.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Privacy Policy</h1>"));
        }
        // Back from the policy starts HomeActivity instead of only finishing.
        policy.onBackPressed();
        assertEquals(HomeActivity.class.getName(), next(policy));

        MusicGallery gallery = Robolectric.buildActivity(MusicGallery.class).setup().get();
        // The on-screen back button and the system back button each start HomeActivity.
        gallery.backButton.performClick();
        assertEquals(HomeActivity.class.getName(), next(gallery));
        gallery.onBackPressed();
        assertEquals(HomeActivity.class.getName(), next(gallery));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.backButton.performClick();
        assertEquals(HomeActivity.class.getName(), next(main));
        main.onBackPressed();
        assertEquals(HomeActivity.class.getName(), next(main));
    }
}
