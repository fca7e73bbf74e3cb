/*
 * Drives IronSource ads in the same shape as AdManager. loadInterstitial initializes the SDK with
 * the app key, registers an IronSourceInterstitialListener bound to this manager, and starts a
 * load. That listener calls loadInterstitial again when an ad closes, so each close repeats the
 * init and registration. IronSourceTimer shows the ad and cancels the dialog. The context must be
 * an Activity, because both loading methods cast it.
 */
package c.e.a.a.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.RelativeLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.selmenix.mp3.musicdownloader.AppConfig;

public class IronSourceAdManager {
    public Context context;

    public static int interval = AppConfig.adInterval;
    public ProgressDialog progressDialog;
    public Preferences prefs;
    /**
     * Optional; invoked after an interstitial closes, and only while adEnabled is true.
     */
    public Callback listener;
    public Boolean adEnabled = Boolean.TRUE;



    public void loadInterstitial() {

        IronSource.init((Activity) context, AppConfig.ironSourceAppKey);
        IronSource.setInterstitialListener(new IronSourceInterstitialListener(this));
        IronSource.loadInterstitial();

    }

    public interface Callback {
        void onDismissed();
    }


    public IronSourceAdManager(Context context) {
        super();
        this.context = context;

        prefs = new Preferences(context);

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Ad is Loading");
        progressDialog.setMessage("Please Wait...");
        // Cannot be dismissed by the user; IronSourceTimer cancels it when its countdown finishes.
        progressDialog.setCancelable(false);

    }

    public void loadBanner(RelativeLayout lay) {
        // Initializes only the banner ad unit before creating the banner view, which is added to
        // the layout before loading.
        IronSource.init((Activity) context, AppConfig.ironSourceAppKey, IronSource.AD_UNIT.BANNER);
        IronSourceBannerLayout banner = IronSource.createBanner((Activity) context, ISBannerSize.BANNER);
        lay.addView(banner);

        IronSource.loadBanner(banner);
    }
}
