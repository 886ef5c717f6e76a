/*
 * Tests the exit flow. Back on MainActivity starts FadeoutActivity for a result, and within one
 * second it shows an exit dialog unless told not to. The dialog's answer returns to MainActivity
 * as the fadeout's result code. The main looper is advanced by hand to fire the timer, and
 * receiveResult hands the result back to the activity that asked for it.
 */
package it.lrx.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import it.lrx.appcommons.FadeoutActivity;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    @Test
    public void exitDialogYesOrCancelLeavesAndNoStays() {
        // Yes and cancel give a result that finishes MainActivity; No leaves it open.
        assertTrue(answerExitDialog(DialogInterface.BUTTON_POSITIVE).isFinishing());
        assertFalse(answerExitDialog(DialogInterface.BUTTON_NEGATIVE).isFinishing());
        assertTrue(answerExitDialog(0).isFinishing());
    }

    @Test
    public void backBeforeTheTimerLeavesWithoutDialog() {
        FadeoutActivity fadeout = fadeout(false);
        // Back before the timer fires finishes the fadeout at once, with RESULT_CANCELED.
        fadeout.onBackPressed();
        assertTrue(fadeout.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(fadeout).getResultCode());
        // Running the looper past the one second shows that no dialog appears afterwards either.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noDialogLeavesAfterOneSecond() {
        FadeoutActivity fadeout = fadeout(true);
        // 900 ms is short of the one-second delay passed to launch; the next 100 ms reaches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertFalse(fadeout.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(fadeout.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(fadeout).getResultCode());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Back on the compass screen, then the given button of the exit dialog, or cancel for 0. */
    private MainActivity answerExitDialog(int button) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        main.onBackPressed();
        // The captured intent both builds the fadeout and identifies the request when the result
        // is delivered.
        Intent fadeoutIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        FadeoutActivity fadeout = Robolectric.buildActivity(FadeoutActivity.class, fadeoutIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit", shadowOf(dialog).getTitle());
        assertEquals("Do you really want to exit?", shadowOf(dialog).getMessage());
        // cancel() takes the dialog's cancel path instead of any button.
        if (button == 0) dialog.cancel();
        else dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fadeout.isFinishing());
        // receiveResult passes the fadeout's result code to main's onActivityResult, which decides
        // whether main finishes.
        shadowOf(main).receiveResult(fadeoutIntent, shadowOf(fadeout).getResultCode(), null);
        return main;
    }

    private FadeoutActivity fadeout(boolean noDialog) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        // main is the activity that receives the result, and the first argument matches the
        // one-second timing these tests check.
        FadeoutActivity.launch(1, noDialog, main);
        Intent fadeoutIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(FadeoutActivity.class, fadeoutIntent).setup().get();
    }
}
