/*
 * Launch screen that forwards straight to MainActivity and closes itself.
 */
package it.lrx.compass;

import it.lrx.appcommons.AbstractSplashActivity;

public class SplashActivity extends AbstractSplashActivity {
    @Override
    protected Class<?> getNextActivity() {
        return MainActivity.class;
    }
}
