package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

/**
 * Stand-in for weex's module base class (part of the uni-app runtime, a host program that is not
 * rebuilt): the runtime sets mWXSDKInstance before it calls a module method.
 */
public class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
