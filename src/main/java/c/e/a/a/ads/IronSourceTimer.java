/*
 * Counts down totalTime, ignoring ticks, then asks IronSource to show an interstitial for the
 * placement named "DefaultInterstitial". It cancels the owner's loading dialog in every case.
 */
package c.e.a.a.ads;

import android.os.CountDownTimer;

import com.ironsource.mediationsdk.IronSource;

public class IronSourceTimer extends CountDownTimer {
    public final IronSourceAdManager owner;

    public IronSourceTimer(IronSourceAdManager owner, long totalTime, long interval) {
        super(totalTime, interval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {

        IronSource.showInterstitial("DefaultInterstitial");

        // The dialog is cancelled even if no interstitial was ready to show.
        owner.progressDialog.cancel();

    }
}
