/*
 * Builds a launch Bundle that points at the plugin zip in the external cache directory, hands it
 * to the host plugin manager, and finishes at once, so this Activity only forwards the launch and
 * never stays open.
 */
package com.tencent.shadow.sample.introduce_shadow_lib.cloudGame;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.shadow.sample.introduce_shadow_lib.InitApplication;

public class CloudGameLoadingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle mBundle = new Bundle();
        //游戏zip压缩包的路径
        String pluginZipPath = getExternalCacheDir() + "/cloud-game-plugin-release.zip";
        mBundle.putString("pluginZipPath", pluginZipPath);
        mBundle.putString("KEY_PLUGIN_PART_KEY", "cloud-plugin");
        mBundle.putString("KEY_ACTIVITY_CLASSNAME", "cloudgame.CloudGameManagerService");

        mBundle.putString("gameInfo", "");

        // Uses the same request code 1002 and Bundle keys as
        // CloudGameManager.startCloudGameOperation, but with an empty gameInfo, no callback and no
        // copy or version check of the zip.
        InitApplication.getPluginManager().enter(this, 1002L,
                mBundle, null);
        finish();
    }
}
