/*
 * Shows nothing itself: on creation it starts whichever activity the subclass returns from
 * getNextActivity, then finishes so back never returns here.
 */
package it.lrx.appcommons;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class AbstractSplashActivity extends AppCompatActivity {

    protected abstract Class<?> getNextActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        final Class<?> nextActivity = getNextActivity();
        Intent intent = new Intent(this, nextActivity);
        startActivity(intent);
        finish();
    }
}
