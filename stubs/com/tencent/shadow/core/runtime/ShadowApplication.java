package com.tencent.shadow.core.runtime;

import android.app.Application;

/**
 * Stand-in for Tencent Shadow's plugin Application (Shadow is the host framework that loads
 * plugins; it is not rebuilt). Here plugins run in the host's own process, whose Application
 * extends this one.
 */
public class ShadowApplication extends Application {
}
