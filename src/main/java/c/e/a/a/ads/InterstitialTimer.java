/*
 * Waits millisInFuture, ignoring ticks, then shows the manager's loaded interstitial if one
 * exists. It cancels the loading dialog whether or not an ad was shown.
 */
package c.e.a.a.ads;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;

public class InterstitialTimer extends CountDownTimer {
    public final AdManager manager;


    public InterstitialTimer(AdManager manager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {

        Log.d("Admob", "Hello Interstitial");
        if (manager.interstitialAd != null) {
            // Showing requires the manager's context to be an Activity; the cast throws otherwise.
            manager.interstitialAd.show((Activity) manager.context);
        }
        manager.progressDialog.cancel();

    }
}
