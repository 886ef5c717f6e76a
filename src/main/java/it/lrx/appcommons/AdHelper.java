/*
 * Loads one interstitial ad when constructed. On showInterstitial it shows that ad and opens
 * FadeoutActivity after the ad closes, or opens FadeoutActivity at once when no ad is loaded. The
 * request code and noDialog flag pass through unchanged to FadeoutActivity.launch.
 */
package it.lrx.appcommons;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdHelper {
    private Activity activity;
    private InterstitialAd interstitial;

    public AdHelper(Activity activity) {
        this.activity = activity;
        initAds();
    }

    public static AdRequest buildAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    void initAds() {
        interstitial = new InterstitialAd(activity);
        String interstitialId = activity.getString(AppStrings.interstitial_ad_unit_id);
        // The placeholder means no ad unit is configured: no load is requested, so isLoaded stays
        // false and showInterstitial takes the direct path.
        if ("$CONFIGURE$".equals(interstitialId)) {
            Toast.makeText(activity, activity.getString(AppStrings.configureAdunit), Toast.LENGTH_LONG).show();
        } else {
            interstitial.setAdUnitId(interstitialId);
            AdRequest adRequest = buildAdRequest(activity);
            interstitial.loadAd(adRequest);
        }
    }

    public void showInterstitial(final int requestCode, final boolean noDialog) {

        if (interstitial.isLoaded()) {
            // Set right before show so the exit screen opens only once the ad is dismissed.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    FadeoutActivity.launch(requestCode, noDialog, activity);
                }
            });
            interstitial.show();
        } else {
           FadeoutActivity.launch(requestCode, noDialog, activity);
        }
    }

}
