package io.dcloud.application;

import com.tencent.shadow.core.runtime.ShadowApplication;

/**
 * Stand-in for the uni-app offline SDK's application class (the SDK is a host runtime that is not
 * rebuilt). It extends the Shadow stand-in's ShadowApplication so that plugin code that casts the
 * application context to ShadowApplication runs in this one process.
 */
public class DCloudApplication extends ShadowApplication {
}
