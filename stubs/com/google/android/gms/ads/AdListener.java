// Stand-in for Google Mobile Ads' AdListener, which no reachable registry serves: called members only.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when the ad is closed. */
    public void onAdClosed() {
    }
}
