/*
 * Compass screen: fullscreen with the display kept on, text scaled to the physical screen size,
 * and arrows and labels redrawn each time CompassSensor posts an update on the main thread. The
 * sensor runs only between onResume and onPause. Back shows the interstitial and then the exit
 * screen with request code 1, and a RESULT_CANCELED answer for that code closes this activity.
 * Creation also loads the banner ad and may show the rating prompt.
 */
package it.lrx.compass;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import it.lrx.appcommons.AdHelper;
import it.lrx.appcommons.RateHelper;

public class MainActivity extends AppCompatActivity {

    private ImageView arrowImage;

    private ImageView headImage;
    private ImageView smallArrowImage;
    private TextView northText;
    private TextView degreeText;
    private TextView intensityText;
    private float lastArrowAngle;
    private float lastSmallArrowAngle;
    private ArrayList<String> directionNames;

    private AdView adView;
    AdHelper adHelper;

    CompassSensor compassSensor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the same value as flags and mask turns on both fullscreen and keep-screen-on.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON , WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fullscreen);

        // Each entry is a 45-degree sector indexed by updateOrientation. Because the azimuth there
        // is negated by CompassSensor, the names run counterclockwise.
        directionNames = new ArrayList<String>();
        directionNames.add(getString(R.string.N));
        directionNames.add(getString(R.string.NW));
        directionNames.add(getString(R.string.W));
        directionNames.add(getString(R.string.SW));
        directionNames.add(getString(R.string.S));
        directionNames.add(getString(R.string.SE));
        directionNames.add(getString(R.string.E));
        directionNames.add(getString(R.string.NE));
        directionNames.add(getString(R.string.N));// repeated so that the 360 degree boundary maps to north too

        // Length of the longest direction name. The north label's base scale is 2 divided by it,
        // so a 2-character maximum gives 1.0 and a 4-character one gives 0.5.
        float longest = 0.0f;
        for (String dirName : directionNames) {
            longest = Math.max(dirName.length(), longest);
        }
        arrowImage = findViewById(R.id.imageViewArrow);
        headImage = findViewById(R.id.imageViewHead);
        smallArrowImage = findViewById(R.id.imageViewSmallArrow);

        float scaleFactor = (float)getScreenScaleFactor();
        northText = styleText(scaleFactor, 2.0f / longest, R.id.textViewNorth, null);

        degreeText = styleText(scaleFactor, 1.0f, R.id.textViewDegree, null);
        intensityText = styleText(scaleFactor, 1.0f, R.id.textViewIntensity, null);

        compassSensor = new CompassSensor(this);
        // The handler has to exist before onResume calls start.
        compassSensor.initHandler();

        initAdView();
        // Constructing AdHelper starts the interstitial load now, ahead of the first back press.
        adHelper = new AdHelper(this);
        RateHelper.maybeShowRateDialog(this, R.string.app_name);
    }

    /**
     * Multiplies the view's current pixel size, so each view should be styled only once; a second
     * call would scale it again.
     */
    private TextView styleText(float scaleFactor, float baseScaleFactor, int textId, Typeface typeface) {
        TextView textView = findViewById(textId);

        // a numeric view tag overrides the given base scale
        Object tag = textView.getTag();
        // A tag that is not a number makes parseFloat throw NumberFormatException.
        if (tag != null) baseScaleFactor = Float.parseFloat(tag.toString());

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scaleFactor * baseScaleFactor);

        if (typeface != null) textView.setTypeface(typeface);
        return textView;
    }

    private double getScreenScaleFactor() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        double x = (double) dm.widthPixels / dm.xdpi;
        double y = (double) dm.heightPixels / dm.ydpi;
        // Square root of the screen's area in square inches over a fixed reference area, so text
        // grows with the screen's linear size. A screen of exactly that area gives 1.0, and one
        // four times as large gives 2.0.
        return Math.sqrt(x * y / 8.50646483628538);
    }

    private void initAdView() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = AdHelper.buildAdRequest(this);
        adView.loadAd(adRequest);
    }

    /**
     * Receives CompassSensor's posted values. It turns the large arrow and head to the azimuth,
     * names the azimuth's 45-degree sector, and turns the small arrow to the offset inside that
     * sector.
     */
    public void updateOrientation(int azimuthMilli, int sampleCount, double intensity) {
        float azimuth = azimuthMilli/1000.0f;
        RotateAnimation anim = new RotateAnimation(lastArrowAngle, azimuth, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        long duration = 0;
        // Zero duration with fill-after makes each rotation jump to the new angle and hold it;
        // lastArrowAngle is the start angle for the next call.
        anim.setDuration(duration);
        anim.setFillAfter(true);
        arrowImage.startAnimation(anim);
        headImage.startAnimation(anim);
        lastArrowAngle = azimuth;
        double shifted = azimuth + 22.5f + 360.0f;//make it 0->360 and center it in a 45 deg.sector
        // azimuth lies in [-180, 180], so shifted normalizes into (0, 360] and the index runs 0 to
        // 8. For example, azimuth -10 gives 12.5 and index 0.
        int dirIndex = (int)(CompassSensor.normalizeAngle(shifted, 360) / 45);
        String dirName = directionNames.get(dirIndex);
        northText.setText(dirName);
        // The sign is always shown and the value is zero-padded to width four: -10 gives [-010]
        // and 5 gives [+005].
        degreeText.setText(String.format("[%1$0+4d]", Math.round(azimuth)));
        // Rounded and zero-padded to three digits: 48.6 gives 049µT.
        intensityText.setText(String.format("%1$03d\u00b5T", Math.round(intensity)));
        // The offset within the current sector, in (-22.5, 22.5]. For example, azimuth -10 gives
        // -10.
        float sectorOffset = (float) CompassSensor.normalizeAngle(shifted, 45) - 22.5f;
        RotateAnimation smallAnim = new RotateAnimation(lastSmallArrowAngle, sectorOffset, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        smallAnim.setDuration(duration);
        smallAnim.setFillAfter(true);
        smallArrowImage.startAnimation(smallAnim);
        lastSmallArrowAngle = sectorOffset;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one onBackPressed uses. The exit screen returns RESULT_CANCELED
        // for yes, cancel, no-dialog mode or an early back press, and that closes this screen;
        // RESULT_OK, from no, keeps it open.
        if ((requestCode == 1) && (resultCode == Activity.RESULT_CANCELED))
            finish();
    }

    @Override
    public void onBackPressed() {
        // Back never closes this screen directly; the exit screen's result decides.
        adHelper.showInterstitial(1, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.options, menu);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the sensors and joins the worker, so nothing updates while paused; onResume
        // starts a new worker.
        compassSensor.stop();

    }
    @Override
    protected void onResume() {
        super.onResume();
        compassSensor.start();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {

        super.onStop();

    }
}
