package io.dcloud.feature.uniapp.common;

import com.taobao.weex.common.WXModule;

/**
 * Stand-in for the uni-app SDK's base class of native modules (the uni-app runtime is a host
 * program that is not rebuilt).
 */
public class UniModule extends WXModule {
}
