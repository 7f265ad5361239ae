/*
 * Base ShadowActivity that registers itself with ActivityCollector when created and unregisters
 * when destroyed, so the collector can tell which activities exist.
 */
package com.sq.base;

import android.os.Bundle;

import com.tencent.shadow.core.runtime.ShadowActivity;

public class BaseActivity extends ShadowActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this, getClass());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

}
