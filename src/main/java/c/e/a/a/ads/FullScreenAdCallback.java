/*
 * Handles the full-screen lifecycle of an interstitial loaded through InterstitialLoadCallback and
 * reaches the AdManager through loadCallback.manager. Dismissal starts the next load and notifies
 * the manager's listener. Showing clears the stored ad, and a show failure is only logged.
 */
package c.e.a.a.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class FullScreenAdCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback loadCallback;

    public FullScreenAdCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    /** Called when fullscreen content is dismissed. */
    @Override
    public void onAdDismissedFullScreenContent() {
        // The reload is requested before the listener runs, so a new ad is already on its way when
        // caller code continues.
        loadCallback.manager.loadInterstitial();
        Log.d("Rewarded", "The ad was dismissed.");

        if (loadCallback.manager.listener != null && loadCallback.manager.adEnabled) {
            loadCallback.manager.listener.onDismissed();
        }
    }

    /** Called when fullscreen content failed to show. */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("Admob", "The ad failed to show.");
    }

    /** Called when fullscreen content is shown. */
    @Override
    public void onAdShowedFullScreenContent() {
        // Clearing the stored ad once it is on screen keeps the timer from showing this ad object
        // again; the next one arrives through the reload after dismissal.
        loadCallback.manager.interstitialAd = null;
        Log.d("Admob", "The ad was shown.");
    }
}
