/*
 * Counts calls in the activity's private preferences and, from the fifth call on, shows a rating
 * dialog. The rate and never buttons set rate_dont_show_again, which ends both counting and
 * prompting. The later button sets nothing, so the dialog returns on the next call.
 */
package it.lrx.appcommons;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateHelper {

    /**
     * editor is the same one maybeShowRateDialog commits right after this returns; the button
     * handlers commit again because they run later, when the user taps.
     */
    private static void showRateDialog(int app_name, final Context context, final SharedPreferences.Editor editor) {

        final String packageName = context.getPackageName();
        final String appName = context.getString(app_name);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(AppStrings.ifyoulike).replace("$APP_NAME$", appName))
                .setTitle(context.getString(AppStrings.rateit).replace("$APP_NAME$", appName))
                .setIcon(context.getApplicationInfo().icon)
                .setPositiveButton(context.getString(AppStrings.ratenow), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        editor.putBoolean("rate_dont_show_again", true);
                        editor.commit();
                        try {
                            // A market: URI asks the installed store app to open this package's
                            // page.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException e) {
                            // No app store handles market links; the dialog just closes.
                        }
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(context.getString(AppStrings.ratelater), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(context.getString(AppStrings.ratenever), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (editor != null) {
                            editor.putBoolean("rate_dont_show_again", true);
                            editor.commit();
                        }
                        dialog.dismiss();
                    }
                });
        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Each call counts as a launch. For example, a stored count of 4 becomes 5 and shows the
     * dialog; counts of 6, 7 and so on keep showing it until the flag is set.
     */
    public static void maybeShowRateDialog(Activity activity, int app_name) {
        final SharedPreferences prefs = activity.getPreferences(Activity.MODE_PRIVATE);
        if (prefs.getBoolean("rate_dont_show_again", false)) {
            return; // user already rated or declined
        }
        SharedPreferences.Editor editor = prefs.edit();
        // An absent count reads as 0, so the first call stores 1.
        long launchCount = prefs.getLong("rate_launch_count", 0) + 1;

        editor.putLong("rate_launch_count", launchCount);
        if (launchCount >= 5) { // ask from the fifth launch on
            showRateDialog(app_name, activity, editor);
        }
        // The dialog does not block, so this commit saves the new count before any button is
        // tapped.
        editor.commit();
    }
}
