/*
 * The launch intent's component and the splash's next intent are both loaded by class name, so the
 * run follows whatever activities the manifest and the splash name. The readings come from the
 * accel and magnet system properties, each three comma-separated floats, with defaults for a phone
 * lying flat. Toasts are printed as they appear by comparing the shown count with a stored one.
 * Finally the three compass texts and any latest alert dialog are printed, then the activity is
 * paused.
 */
package it.lrx.compass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays the phone's part under Robolectric, which has created MainApplication. It
 * launches SplashActivity as the launcher would, resumes the activity that the splash started,
 * sends the accelerometer and magnetometer readings given as -Daccel=x,y,z -Dmagnet=x,y,z and
 * prints what the screen shows. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
    /**
     * The toast count already printed; when the count has grown, only the latest toast is printed,
     * so if several appear between calls only the last one shows.
     */
    private int toastsPrinted;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Prints any toast shown while the application was created, before any activity exists.
        printToasts();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // The sensors are added before the activities are built, so the compass can register on
        // them during resume.
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launch component is not an Activity.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // This is null if the splash started nothing, and the next line then throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        printToasts();

        float[] accel = reading("accel", "0,0,9.81");
        // The default field has a length of sqrt(22² + 40²) ≈ 45.65.
        float[] magnet = reading("magnet", "0,22,-40");
        // Enough samples to fill the 20 that CompassSensor averages.
        for (int i = 0; i < 25; i++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, accel).build());
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, magnet).build());
        }
        // Waits for the sensor thread, then runs on the main looper what it posted, so the views
        // hold the averaged results.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        Activity main = controller.get();
        for (int id : new int[] {R.id.textViewNorth, R.id.textViewDegree, R.id.textViewIntensity}) {
            System.out.println(((TextView) main.findViewById(id)).getText());
        }
        // This is null when no dialog was shown, and then nothing is printed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        }
        controller.pause();
    }

    private void printToasts() {
        if (ShadowToast.shownToastCount() > toastsPrinted) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            toastsPrinted = ShadowToast.shownToastCount();
        }
    }

    private static float[] reading(String name, String fallback) {
        // Fewer than three parts throws ArrayIndexOutOfBoundsException, and extra parts are
        // ignored; for example, -Daccel=0,0,9.81 gives {0, 0, 9.81f}.
        String[] parts = System.getProperty(name, fallback).split(",");
        return new float[] {Float.parseFloat(parts[0]), Float.parseFloat(parts[1]), Float.parseFloat(parts[2])};
    }
}
