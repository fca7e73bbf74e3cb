/* Stand-in for the IronSource SDK, which no registry here serves: the members the app calls, nothing more. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** A banner: a grey placeholder that shows "Ad" once loaded. */
public class IronSourceBannerLayout extends TextView {
    public final ISBannerSize size;

    public IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
    }

    void showPlaceholder() {
        setMinimumHeight((int) (size.height * getResources().getDisplayMetrics().density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setText("Ad");
    }
}
