/*
 * Opens PluginServiceLoadActivity with the game arguments as intent extras, posting the work
 * through runOnUiThread on the given activity so callers on any thread can use it.
 */
package com.tencent.shadow.sample.introduce_shadow_lib;

import android.app.Activity;
import android.content.Intent;

public class ServiceLoader {


    public void startGetEngineInfo(final Activity activity, final String info, final String pluginZipName, final String pluginZipPath, final String pluginPartKey, final String gameActivityClsName, final String newVersion, final String newSourceUrl) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, PluginServiceLoadActivity.class);
                intent.putExtra("gameInfo", info);
                intent.putExtra("pluginZipName", pluginZipName);
                // Joins directory and file name, so "/data/games" and "g.zip" become
                // "/data/games/g.zip"; the loading activity reads only this joined path.
                intent.putExtra("pluginZipPath", pluginZipPath + "/" + pluginZipName);
                intent.putExtra("KEY_PLUGIN_PART_KEY", pluginPartKey);
                intent.putExtra("KEY_ACTIVITY_CLASSNAME", gameActivityClsName);
                intent.putExtra("newVersion", newVersion);
                intent.putExtra("newSourceUrl", newSourceUrl);
                activity.startActivity(intent);
            }
        });
    }

}
