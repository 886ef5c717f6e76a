/*
 * Compass app's Application class; all startup behavior comes unchanged from CommonApplication.
 */
package it.lrx.compass;

import it.lrx.appcommons.CommonApplication;

public class MainApplication extends CommonApplication {
}
