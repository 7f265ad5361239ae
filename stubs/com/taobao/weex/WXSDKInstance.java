package com.taobao.weex;

import android.content.Context;

/**
 * Stand-in for weex's page instance: it gives a module the context of the page that runs it
 * (the uni-app container activity).
 */
public class WXSDKInstance {
    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
