package com.tencent.shadow.dynamic.host;

import android.view.View;

/**
 * Stand-in for Tencent Shadow's callback around entering a plugin.
 */
public interface EnterCallback {
    void onShowLoadingView(View view);

    void onCloseLoadingView();

    void onEnterComplete();
}
