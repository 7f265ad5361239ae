package com.chuanglan.shanyan_sdk;

import io.dcloud.feature.uniapp.common.UniModule;

/**
 * Stand-in for the ShanYan one-click phone login module (a sign-in service that is not rebuilt).
 * The app registers it as a uni-app module, so it is one; it offers no login here.
 */
public class ShanYanLoginManager extends UniModule {
}
