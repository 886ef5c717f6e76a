/*
 * Exit screen started for a result: one second after creation it either finishes with
 * RESULT_CANCELED or asks whether to exit, and the caller acts on the result. The delayed runnable
 * and onBackPressed share timedOut and backPressed under the activity's monitor, so whichever runs
 * first decides. A back press before the delay closes the screen and stops the runnable from
 * acting, and one after it is ignored. onDestroy drops the runnable if it has not run yet.
 */
package it.lrx.appcommons;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

public class FadeoutActivity extends AppCompatActivity {
    /**
     * Set by the delayed runnable; from then on onBackPressed does nothing.
     */
    private boolean timedOut;
    private boolean backPressed;
    private Handler handler;

    public static void launch(final int requestCode, final boolean noDialog, final Activity activity) {
        final Intent intent = new Intent(activity, FadeoutActivity.class);
        // startActivityForResult makes the caller's onActivityResult receive this requestCode with
        // the result set here; NO_ANIMATION opens the screen without a transition.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("nodialog", noDialog);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        synchronized (this) {
            // Before the timer fires, the default back handling finishes the screen without
            // calling setResult, so the caller gets the default RESULT_CANCELED.
            if (!this.timedOut) {
                this.backPressed = true;
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler(Looper.getMainLooper());

        // A missing extra reads as false, so the dialog is shown.
        final boolean noDialog = getIntent().getBooleanExtra("nodialog", false);
        handler.postDelayed(new Runnable() {

            @Override public void run() {
                synchronized (FadeoutActivity.this) {
                    FadeoutActivity.this.timedOut = true;
                    if (!FadeoutActivity.this.backPressed) {

                        if (noDialog) {
                            // noDialog reports the same result as choosing to exit, without
                            // asking.
                            setResult(RESULT_CANCELED);
                            finish();
                        } else {
                            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(FadeoutActivity.this);
                            // Yes and cancel both return RESULT_CANCELED; only no returns
                            // RESULT_OK. For MainActivity, with request code 1, CANCELED closes it
                            // and OK keeps it open.
                            dialogBuilder.setTitle(getString(AppStrings.dialog_exit))
                                    .setMessage(getString(AppStrings.dialog_exit_sure))
                                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            setResult(RESULT_CANCELED);
                                            finish();
                                        }
                                    })
                                    .setNegativeButton(getString(AppStrings.dialog_exit_no), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    })
                                    .setPositiveButton(getString(AppStrings.dialog_exit_yes), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            setResult(RESULT_CANCELED);
                                            finish();
                                        }
                                    });
                            dialogBuilder.show();
                        }
                    }
                }
            }
        }, 1000L);
    }

    @Override
    protected void onDestroy() {
        // A recreated activity posts its own timer in onCreate.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
