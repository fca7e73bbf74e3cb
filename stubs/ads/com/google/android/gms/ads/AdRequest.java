/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: the members the app calls, nothing more. */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
