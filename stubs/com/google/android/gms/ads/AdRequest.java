// Stand-in for Google Mobile Ads' AdRequest, which no reachable registry serves: called members only.
package com.google.android.gms.ads;

import android.content.Context;

public class AdRequest {

    /** Answers false, as for a device that the ad service does not know. */
    public boolean isTestDevice(Context context) {
        return false;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
