package io.dcloud;

import android.app.Activity;

/**
 * Stand-in for the uni-app container activity, which runs the app's JS pages in the uni-app
 * runtime (a host program that is not rebuilt). Here it is a plain Activity; the runtime's calls
 * into the native modules are made as in the README's module example.
 */
public class WebAppActivity extends Activity {
}
