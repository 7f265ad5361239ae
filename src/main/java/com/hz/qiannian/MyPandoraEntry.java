package com.hz.qiannian;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;

import io.dcloud.PandoraEntry;

public class MyPandoraEntry extends PandoraEntry {
    private ComponentName componentName1;
    private ComponentName componentName2;
    private PackageManager pm;
    boolean isDefault = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
    }

    private void changeIcon() {
        disableComponent(componentName1);
        enableComponent(componentName2);
    }

    private void enableComponent(ComponentName componentName) {
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    private void disableComponent(ComponentName componentName) {
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
}
