/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: the members the app calls, nothing more. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
