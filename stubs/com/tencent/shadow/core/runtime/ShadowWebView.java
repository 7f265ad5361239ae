package com.tencent.shadow.core.runtime;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for Tencent Shadow's WebView of plugins: here plugins run in the host, so it is the
 * host's WebView.
 */
public class ShadowWebView extends WebView {
    public ShadowWebView(Context context) {
        super(context);
    }
}
