/*
 * Drives MainActivity's compass under Robolectric. Fake accelerometer and magnetometer sensors are
 * registered with the shadow sensor manager and fed repeated readings. The three text views are
 * read once the sensor thread has had time to post its results and the main looper has run them.
 * Other tests cover the window flags and views, sector and degree formatting through
 * updateOrientation, the limits of CompassSensor.normalizeAngle, and menu inflation.
 */
package it.lrx.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {
    /**
     * resumed() adds both sensors here before it builds the activity; tests that only create the
     * activity add none.
     */
    private final ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
    /**
     * Gravity along +z only, as for a phone lying flat, face up.
     */
    private static final float[] DOWN = {0, 0, 9.81f};

    @Test
    public void compassScreenOpensFullscreenWithItsViews() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        for (int id : new int[] {R.id.imageViewArrow, R.id.imageViewHead, R.id.imageViewSmallArrow, R.id.adView}) {
            assertNotNull(activity.findViewById(id));
        }
        // With the ad unit string unset, creating the activity shows this toast.
        assertEquals("Ads are not configured: set the string interstitial_ad_unit_id.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readingsShowDirectionDegreesAndIntensityUntilPaused() throws Exception {
        ActivityController<MainActivity> controller = resumed();
        MainActivity activity = controller.get();
        // 25 readings of each is more than the 20 samples that are averaged, so the averages hold
        // only these values.
        send(25, accelerometer, DOWN);
        send(25, magnetometer, new float[] {22, 0, -40});
        settle();
        assertEquals("W", text(activity, R.id.textViewNorth));
        assertEquals("[+090]", text(activity, R.id.textViewDegree));
        // The intensity is the vector length, sqrt(22² + 0² + (-40)²) = sqrt(2084) ≈ 45.65, shown
        // rounded to three digits as 046.
        assertEquals("046\u00b5T", text(activity, R.id.textViewIntensity));

        controller.pause();
        // Pausing must unregister the compass listener from the sensor manager.
        assertFalse(sensors.hasListener(activity.compassSensor));
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) activity.findViewById(R.id.textViewDegree)).setText("");
        settle();
        assertEquals("", text(activity, R.id.textViewDegree));
    }

    @Test
    public void newestSamplesWeighMost() throws Exception {
        MainActivity activity = resumed().get();
        send(1, accelerometer, DOWN);
        // 30 samples fill the window with 21 before the single 42 pushes the oldest one out.
        send(30, magnetometer, new float[] {0, 21, 0});
        send(1, magnetometer, new float[] {0, 42, 0});
        settle();
        // weights 20 for the newest down to 1: 21 * (2 * 20 + 190) / 210 = 23
        assertEquals("023\u00b5T", text(activity, R.id.textViewIntensity));
    }

    @Test
    public void sectorsWrapAroundNorth() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        // The first value, judging by the degrees shown, is in thousandths of a degree. The cases
        // pin the ±22.5° edges of the N sector: -22.5 stays N but -22.6 is NE, 22.4 is N but 22.5
        // is NW, so negative angles lie east. Degrees round half up, so -22.5 gives -022 and 22.5
        // gives +023.
        String[][] cases = {{"-22500", "N", "[-022]"}, {"-22600", "NE", "[-023]"}, {"22400", "N", "[+022]"},
                {"22500", "NW", "[+023]"}, {"-180000", "S", "[-180]"}, {"-90000", "E", "[-090]"}};
        for (String[] c : cases) {
            activity.updateOrientation(Integer.parseInt(c[0]), 20, 48.6);
            assertEquals(c[0], c[1], text(activity, R.id.textViewNorth));
            assertEquals(c[0], c[2], text(activity, R.id.textViewDegree));
        }
        // The intensity argument 48.6 rounds to 049 whatever the angle.
        assertEquals("049\u00b5T", text(activity, R.id.textViewIntensity));
    }

    @Test
    public void normalizeAngleKeepsItsLimits() {
        // Results stay between -limit and limit, and the limits themselves are kept: 720 gives
        // 360, not 0, and -400 gives -40. With limit 45, eight 45s are taken from 372.5, leaving
        // 12.5.
        assertEquals(22.5, CompassSensor.normalizeAngle(382.5, 360), 1e-9);
        assertEquals(360, CompassSensor.normalizeAngle(720, 360), 1e-9);
        assertEquals(360, CompassSensor.normalizeAngle(360, 360), 1e-9);
        assertEquals(0, CompassSensor.normalizeAngle(0, 360), 1e-9);
        assertEquals(-360, CompassSensor.normalizeAngle(-360, 360), 1e-9);
        assertEquals(-40, CompassSensor.normalizeAngle(-400, 360), 1e-9);
        assertEquals(12.5, CompassSensor.normalizeAngle(372.5, 45), 1e-9);
    }

    @Test
    public void optionsMenuIsInflatedIntoTheActionBar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        assertNotNull(activity.getSupportActionBar());
        // A bare appcompat MenuBuilder serves as the menu to inflate into; true means the menu is
        // to be shown.
        assertTrue(activity.onCreateOptionsMenu(new MenuBuilder(activity)));
    }

    /**
     * The sensors are added before building so that they exist when the activity registers during
     * resume; setup runs create, start and resume.
     */
    private ActivityController<MainActivity> resumed() {
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private void send(int times, Sensor sensor, float[] values) {
        for (int i = 0; i < times; i++) {
            // Each event goes to the listeners registered on the shadow manager at the time of the
            // call.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build());
        }
    }

    /** Gives the sensor thread time for several rounds, then runs what it posted. */
    private static void settle() throws InterruptedException {
        Thread.sleep(200);
        // idle runs every task posted to the main looper, which is where the views receive their
        // text.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
