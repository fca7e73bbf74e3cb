package c.e.a.a.ads;

import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * Forwards ironSource interstitial events to the owning IronSourceAdManager.
 */
public class IronSourceInterstitialListener implements InterstitialListener {
    public final IronSourceAdManager owner;

    public IronSourceInterstitialListener(IronSourceAdManager owner) { this.owner = owner; }

    /**
     * Invoked when the interstitial ad closed; loads the next one.
     */
    @Override
    public void onInterstitialAdClosed() {
        // Loading the next ad right after close keeps one ready for the next show.
        owner.loadInterstitial();

        // Callers are notified only when a listener is set and ads are enabled on the owner.
        if (owner.listener != null && owner.adEnabled) {
            owner.listener.onDismissed();
        }

        Log.d("IronSourceAds", "Ad Closed");
    }

    /**
     * Invoked when the interstitial is ready to be shown.
     */
    @Override
    public void onInterstitialAdReady() {
        Log.d("IronSourceAds", "Ad is Ready");
    }

    /**
     * Invoked when the interstitial failed to load.
     */
    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        // Failures are only logged; another load waits for a later loadInterstitial call.
        Log.d("IronSourceAds", "Failed to load " + error);
    }

    /**
     * Invoked when the interstitial ad unit is opened.
     */
    @Override
    public void onInterstitialAdOpened() {

    }


    /**
     * Invoked when the interstitial ad failed to show.
     */
    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        Log.d("IronSourceAds", "Failed to show ad");
    }

    /**
     * Invoked when the user clicked on the interstitial ad.
     */
    @Override
    public void onInterstitialAdClicked() {
    }


    /**
     * Invoked when the interstitial ad was shown.
     */
    @Override
    public void onInterstitialAdShowSucceeded() {
        Log.d("IronSourceAds", "Ad was shown");
    }

}
