/*
 * Checks how the app comes up under Robolectric. The application must be MainApplication, and
 * creating it must show a toast about the unset analytics string. Each listed AppStrings field
 * must hold an id whose text matches the app's own string of that name. The launcher intent must
 * open SplashActivity, which starts MainActivity and finishes.
 */
package it.lrx.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import it.lrx.appcommons.AppStrings;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startWithPlaceholderAnalyticsShowsConfigureAnalytics() {
        assertTrue(app instanceof MainApplication);
        // No activity is built in this test, so the assertion holds only if creating the
        // application itself showed this toast.
        assertEquals("Analytics is not configured: set the string analytics.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appStringsNumbersNameTheirOwnStrings() throws Exception {
        String[] names = {"analytics", "configureAnalytics", "testDevice", "interstitial_ad_unit_id", "configureAdunit",
                "dialog_exit", "dialog_exit_sure", "dialog_exit_yes", "dialog_exit_no",
                "ifyoulike", "rateit", "ratenow", "ratelater", "ratenever"};
        for (String name : names) {
            // getIdentifier looks the name up among this package's own string resources.
            int own = app.getResources().getIdentifier(name, "string", app.getPackageName());
            // The AppStrings field of the same name is read by reflection as a static int, hence
            // the null receiver, and a missing field throws and fails the test; the name is the
            // failure message, so a mismatch says which string differs.
            assertEquals(name, app.getString(own), app.getString(AppStrings.class.getField(name).getInt(null)));
        }
    }

    @Test
    public void splashStartsMainActivityAndFinishes() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // getNextStartedActivity gives the intent the splash passed to startActivity during setup,
        // so the target is checked without building MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
