/*
 * Tests the rate prompt across repeated launches. Each launch() builds a new MainActivity up to
 * create and returns the alert dialog it showed. The launch count survives between builds within a
 * test, so the prompt first appears on the fifth launch. Later brings it back on the next launch,
 * while Never, Rate now, and Rate now with nothing to open the market link stop it for good.
 */
package it.lrx.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    /**
     * The activity from the latest launch(), kept so that a test can read which activity it
     * started.
     */
    private MainActivity main;

    @Test
    public void promptFromTheFifthLaunchComesBackAfterLaterAndNotAfterNever() {
        // Launches one to four show nothing; the fifth returns the dialog.
        for (int i = 1; i < 5; i++) assertNull(launch());
        AlertDialog dialog = launch();
        assertEquals("Rate Compass", shadowOf(dialog).getTitle());
        assertEquals("If you like Compass, please take a moment to rate it. Thanks for your support!", shadowOf(dialog).getMessage());
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        dialog = launch();
        assertNotNull(dialog);
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertNull(launch());
    }

    @Test
    public void rateNowOpensTheMarketAndNeverAsksAgain() {
        for (int i = 1; i < 5; i++) launch();
        click(launch(), DialogInterface.BUTTON_POSITIVE);
        // The market intent is read from the activity that showed the dialog.
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=it.lrx.compass", market.getDataString());
        assertNull(launch());
    }

    @Test
    public void rateNowWithoutAnAppStoreClosesTheDialogAndNeverAsksAgain() {
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, as on
        // a device with no app store; the dialog must still close and the prompt stay off.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int i = 1; i < 5; i++) launch();
        AlertDialog dialog = launch();
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertNull(launch());
    }

    /** Opens the compass screen and returns the rate dialog that it showed, if any. */
    private AlertDialog launch() {
        // Clears dialogs from earlier launches, so null means this launch showed none.
        ShadowAlertDialog.reset();
        main = Robolectric.buildActivity(MainActivity.class).create().get();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs what the click posted to the main looper before the caller checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
