/*
 * Robolectric tests for how search interacts with interstitial and banner ads. fourSearches runs
 * four searches through MainActivity and checks two things. A search shows the loading dialog only
 * when an interstitial follows, and each search still yields one result. The tests then check that
 * pattern and the ad log lines under each network setting, that another network value shows no
 * ads, and which banner MusicPlayer builds.
 */
package com.selmenix.mp3.musicdownloader;

import static com.selmenix.mp3.musicdownloader.TestSupport.idle;
import static com.selmenix.mp3.musicdownloader.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.Intent;

import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void settings() throws Exception {
        // Runs before each test, since some tests overwrite the static AppConfig.adNetwork.
        TestSupport.loadSettings();
    }

    /**
     * Counts log lines under the tag whose message matches exactly, used as a tally of ad events.
     */
    static int logged(String tag, String message) {
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
    }

    /** Searches four times; the 1st and the 4th show the loading dialog, then an interstitial. */
    static List<Boolean> fourSearches(MainActivity main, ProgressDialog loading, IntSupplier shown) throws Exception {
        List<Boolean> showed = new ArrayList<>();
        for (int search = 1; search <= 4; search++) {
            // The tally is taken before each search, so only the change this search causes is
            // checked.
            int before = shown.getAsInt();
            main.performSearch("queen");
            // Read right after performSearch, before idling, because the dialog is gone once the
            // ad flow has run.
            boolean dialog = loading.isShowing();
            idle(2000);
            assertFalse(loading.isShowing());
            // An ad counts as shown only when the dialog appeared, and then exactly one.
            assertEquals(dialog ? before + 1 : before, shown.getAsInt());
            showed.add(dialog);
            waitFor(() -> !main.resultsFragment.swipeRefresh.isRefreshing());
            assertEquals(1, main.resultsFragment.adapter.getCount());
        }
        // The ads counter goes up on every search, ad or not.
        assertEquals(4, main.admobAds.prefs.sharedPrefs.getInt("ads", 0));
        return showed;
    }

    @Test
    public void adMobShowsAnInterstitialEveryIntervalSearchesAndLoadsTheNext() throws Exception {
        MainActivity main = MainActivityTest.start();
        assertNotNull(main.admobAds.interstitialAd);
        // Ads on searches 1 and 4 put three searches between interstitials.
        assertEquals(List.of(true, false, false, true),
                fourSearches(main, main.admobAds.progressDialog, () -> logged("Admob", "The ad was shown.")));
        // Two dismissals, one for each interstitial shown.
        assertEquals(2, logged("Rewarded", "The ad was dismissed."));
        // A new interstitial is loaded again after the last one was shown.
        assertNotNull(main.admobAds.interstitialAd);
    }

    @Test
    public void ironSourceShowsAnInterstitialEveryIntervalSearches() throws Exception {
        AppConfig.adNetwork = "IronSource";
        MainActivity main = MainActivityTest.start();
        assertEquals(List.of(true, false, false, true),
                fourSearches(main, main.ironSourceAds.progressDialog, () -> logged("IronSourceAds", "Ad was shown")));
        assertEquals(2, logged("IronSourceAds", "Ad Closed"));
    }

    @Test
    public void anotherNetworkShowsNoAdButStillSearches() throws Exception {
        // Any value other than the two networks disables interstitials.
        AppConfig.adNetwork = "none";
        MainActivity main = MainActivityTest.start();
        main.performSearch("queen");
        assertFalse(main.admobAds.progressDialog.isShowing());
        assertFalse(main.ironSourceAds.progressDialog.isShowing());
        waitFor(() -> main.resultsFragment.adapter.getCount() == 1);
        // With no ad network the counter stays 0, yet the search still returns its result.
        assertEquals(0, main.admobAds.prefs.sharedPrefs.getInt("ads", 0));
    }

    @Test
    public void thePlayerShowsTheConfiguredNetworksBanner() {
        ArrayList<File> songs = new ArrayList<>(List.of(new File("stubs/searchserver/songs/Queen - Silent Morning.mp3")));
        MusicPlayerTest.playable(songs);
        Intent intent = new Intent().putExtra("songs", songs);
        MusicPlayer player = Robolectric.buildActivity(MusicPlayer.class, intent).setup().get();
        // The default settings give an AdView banner; after the switch below, a newly built player
        // uses the IronSource banner.
        assertTrue(player.adLayout.getChildAt(0) instanceof AdView);

        AppConfig.adNetwork = "IronSource";
        player = Robolectric.buildActivity(MusicPlayer.class, intent).setup().get();
        assertTrue(player.adLayout.getChildAt(0) instanceof IronSourceBannerLayout);
    }
}
