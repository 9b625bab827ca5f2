/*
 * Declares an Activity with no members or overrides, so it runs with the platform's default
 * Activity behaviour.
 */
package com.veltavel.commen;

import android.app.Activity;

public class EmptyActivity extends Activity {

}
