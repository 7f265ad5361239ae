package io.dcloud.share.mm;

import android.app.Activity;

/**
 * Stand-in for the uni-app SDK's WeChat callback activity (WeChat sign-in and sharing are a
 * sign-in service that is not rebuilt): a plain Activity.
 */
public class AbsWXCallbackActivity extends Activity {
}
