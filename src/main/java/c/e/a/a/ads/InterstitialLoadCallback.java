/*
 * Receives the result of AdManager.loadInterstitial. On success it stores the ad in the manager
 * and attaches a FullScreenAdCallback. On failure it clears the stored ad so InterstitialTimer
 * skips showing one.
 */
package c.e.a.a.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdManager manager;

    public InterstitialLoadCallback(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        manager.interstitialAd = interstitialAd;
        Log.i("Admob", "onAdLoaded");

        // The callback is attached here, before any show, so that dismissal triggers the reload
        // and the listener call.
        manager.interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(InterstitialLoadCallback.this));
    }
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("Admob", loadAdError.getMessage());
        manager.interstitialAd = null;
    }
}
