/*
 * Registers each instance with ActivityCollector under its runtime class once created, and
 * unregisters it once destroyed.
 */
package com.sq.sdk.cloudgame.base;

import android.os.Bundle;

import com.tencent.shadow.core.runtime.ShadowActivity;

public class BaseActivity extends ShadowActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this, this.getClass());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }


}
