/*
 * At process start, checks the analytics string resource. The $CONFIGURE$ placeholder only
 * produces a setup toast. Any other value records whether the ads SDK reports this device as a
 * test device, toasts if so, starts Firebase Analytics and logs the instance ID.
 */
package it.lrx.appcommons;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

public class CommonApplication extends Application {

    /**
     * Written only in onCreate; stays false when analytics holds the placeholder.
     */
    static boolean isTestDevice;
    @Override
    public void onCreate() {
        super.onCreate();
        final String analyticsId = getString(AppStrings.analytics);
        if ("$CONFIGURE$".equals(analyticsId)) {
            Toast.makeText(this, getString(AppStrings.configureAnalytics), Toast.LENGTH_LONG).show();
        } else {
            isTestDevice = AdHelper.buildAdRequest(this).isTestDevice(this);
            if (isTestDevice) Toast.makeText(this, getString(AppStrings.testDevice), Toast.LENGTH_LONG).show();

            FirebaseAnalytics.getInstance(this);
            Log.d("Firebase ID", FirebaseInstanceId.getInstance().getId());
        }
    }

    @Override
    public void registerComponentCallbacks(ComponentCallbacks cb) {
        super.registerComponentCallbacks(cb);

    }
}
