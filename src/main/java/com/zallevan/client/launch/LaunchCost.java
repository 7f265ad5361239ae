package com.zallevan.client.launch;

import android.os.Bundle;
import android.os.SystemClock;

/**
 * Records how long each part of a launch takes: the time of each step is kept in the launch's
 * bundle under "cost_" and the step's name.
 */
public class LaunchCost {
    public static void traceCostInPartKey(Bundle bundle, String partKey) {
        if (bundle != null) {
            bundle.putLong("cost_" + partKey, SystemClock.elapsedRealtime());
        }
    }
}
