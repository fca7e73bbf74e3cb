/*
 * Drives Google Mobile Ads for one context. The constructor initializes the SDK and prepares a
 * non-cancelable progress dialog. loadInterstitial requests an ad whose result arrives later in
 * InterstitialLoadCallback, which stores it in interstitialAd and attaches FullScreenAdCallback.
 * After dismissal, that callback reloads and notifies listener. InterstitialTimer shows the stored
 * ad and closes the dialog, while loadBanner independently adds and loads a banner.
 */
package c.e.a.a.ads;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.selmenix.mp3.musicdownloader.AppConfig;

public class AdManager {
    public Context context;

    /**
     * Read once from AppConfig when the class is initialized and shared by every instance.
     */
    public static int interval = AppConfig.adInterval;
    public ProgressDialog progressDialog;
    public final Preferences prefs;
    /**
     * Null until a load succeeds, and set back to null when an ad is shown or fails to load.
     */
    public InterstitialAd interstitialAd;
    /**
     * Optional; FullScreenAdCallback calls it after a dismissal only while adEnabled is true.
     */
    public Callback listener;
    public Boolean adEnabled = Boolean.TRUE;



    public void loadInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, AppConfig.interstitialAdUnitId,
                adRequest, new InterstitialLoadCallback(this));

    }

    public interface Callback {
        void onDismissed();
    }


    public AdManager(Context context) {
        super();
        this.context = context;
        MobileAds.initialize(context);

        prefs = new Preferences(context);

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Ad is Loading");
        progressDialog.setMessage("Please Wait...");
        // Non-cancelable, so the user cannot close it; InterstitialTimer cancels it when its
        // countdown ends.
        progressDialog.setCancelable(false);

    }

    public void loadBanner(RelativeLayout lay) {
        AdView mAdView = new AdView(context);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(AppConfig.bannerAdUnitId);
        // The banner view is added to the layout before its ad request starts.
        lay.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
