/*
 * Static entry points for a host app: startOpenGame and startEngineChannelService each pack the
 * same game arguments into intent extras and open one of two loading activities, directly or
 * through ServiceLoader. onApplicationCreate forwards the application to InitApplication, the
 * class from which both loaders later take their PluginManager.
 */
package com.tencent.shadow.sample.introduce_shadow_lib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public class GameEngineManager {

    public static void startOpenGame(Activity activity, String pluginZipName, String pluginZipPath, String pluginPartKey, String gameActivityClsName, String gameInfo, String newVersion, String newSourceUrl) {
        Intent intent = new Intent(activity, PluginLoadActivity.class);
        intent.putExtra("pluginZipName", pluginZipName);
        // The extra holds the full zip path, directory plus name, so "/data/games" and "g.zip"
        // give "/data/games/g.zip".
        intent.putExtra("pluginZipPath", pluginZipPath + "/" + pluginZipName);
        intent.putExtra("KEY_PLUGIN_PART_KEY", pluginPartKey);
        intent.putExtra("KEY_ACTIVITY_CLASSNAME", gameActivityClsName);
        intent.putExtra("gameInfo", gameInfo);
        intent.putExtra("newVersion", newVersion);
        intent.putExtra("newSourceUrl", newSourceUrl);
        activity.startActivity(intent);
    }

    public static void onApplicationCreate(Application app) {
        InitApplication.onApplicationCreate(app);
    }

    public static void startEngineChannelService(Activity activity, String pluginZipName, String pluginZipPath, String pluginPartKey, String gameActivityClsName, String gameInfo, String newVersion, String newSourceUrl) {
        new ServiceLoader().startGetEngineInfo(activity, gameInfo, pluginZipName, pluginZipPath, pluginPartKey, gameActivityClsName, newVersion, newSourceUrl);
    }

}
