/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: the members the app calls, nothing more. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Nothing to set up: ads here need no network. */
    public static void initialize(Context context) {
    }
}
