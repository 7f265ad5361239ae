/*
 * Supplies the Shadow runtime with a fixed description of the plugin's manifest: package name,
 * component factory, theme, application class, and the activity, service, receiver and provider
 * lists. Every value is a static final field, and each getter returns its field directly, so no
 * call order matters and the same array instances are handed out on every call. The application
 * class name and the receiver list are null rather than empty, so callers must expect null from
 * those two getters.
 */
package com.tencent.shadow.core.manifest_parser;

/**
 * 运行时插件管理器和插件的manifest数据转换为Shadow代理可认识格式的文件
 * <p>
 */
public class PluginManifest implements com.tencent.shadow.core.runtime.PluginManifest {


    private final static String applicationPackageName = "com.zalleren.qnboxaz3";

    private final static java.lang.String appComponentFactory = "androidx.core.app.CoreComponentFactory";

    /**
     * The theme is a style resource id taken from the host package's generated R class.
     */
    private final static int applicationTheme = com.zalleren.qnboxaz3.R.style.AppTheme;

    /**
     * Null means no application class is declared; getApplicationClassName passes this null on
     * unchanged.
     */
    private final static java.lang.String applicationClassName = null;

    /**
     * Each entry gives a fully qualified activity class name followed by three ints; two entries
     * pass a style resource from R in the second position, the rest pass 0 there, and the
     * remaining numbers reach the runtime exactly as written.
     */
    private final static com.tencent.shadow.core.runtime.PluginManifest.ActivityInfo[] activities =
            new com.tencent.shadow.core.runtime.PluginManifest.ActivityInfo[]{
                    new com.tencent.shadow.core.runtime.PluginManifest.ActivityInfo("com.tencent.shadow.sample.plugin.MainActivity", 0, 0, 0),
                    new com.tencent.shadow.core.runtime.PluginManifest.ActivityInfo("com.tencent.shadow.sample.plugin.CloudWebActivity", 0, 0, 0),
                    new com.tencent.shadow.core.runtime.PluginManifest.ActivityInfo("com.sq.sdk.cloudgame.ui.CloudPlayerActivity", 0, 3508, 0),
                    new com.tencent.shadow.core.runtime.PluginManifest.ActivityInfo("com.sq.sdk.cloudgame.ui.CloudJoinLivePlayActivity", 0, 3508, 0),
                    new com.tencent.shadow.core.runtime.PluginManifest.ActivityInfo("com.king.zxing.CaptureActivity", 0, 0, 0),
                    new com.tencent.shadow.core.runtime.PluginManifest.ActivityInfo("com.sq.sdk.cloudgame.ui.MultiTaskActivity", 0, 4016, 0),
                    new com.tencent.shadow.core.runtime.PluginManifest.ActivityInfo("com.nbc.acsdk.widget.PermissionActivity", com.zalleren.qnboxaz3.R.style.GrantorNoDisplay, 0, 0),
                    new com.tencent.shadow.core.runtime.PluginManifest.ActivityInfo("com.zallevan.client.player.AcsPlayerActivity", 0, 1200, 0),
                    new com.tencent.shadow.core.runtime.PluginManifest.ActivityInfo("com.zallevan.client.queue.AcsQueueDialogActivity", com.zalleren.qnboxaz3.R.style.AcsDialog, 0, 0)
            };

    /**
     * A single service entry, registered under the name string exactly as written.
     */
    private final static com.tencent.shadow.core.runtime.PluginManifest.ServiceInfo[] services =
            new com.tencent.shadow.core.runtime.PluginManifest.ServiceInfo[]{
                    new com.tencent.shadow.core.runtime.PluginManifest.ServiceInfo("cloudgame.CloudGameManagerService")
            };

    /**
     * Null rather than an empty array, so anything iterating getReceivers needs a null check
     * first.
     */
    private final static com.tencent.shadow.core.runtime.PluginManifest.ReceiverInfo[] receivers = null;

    /**
     * Each provider takes a class name, an authority string and a boolean that is false for both;
     * both authorities start with the same package name as applicationPackageName.
     */
    private final static com.tencent.shadow.core.runtime.PluginManifest.ProviderInfo[] providers =
            new com.tencent.shadow.core.runtime.PluginManifest.ProviderInfo[]{
                    new com.tencent.shadow.core.runtime.PluginManifest.ProviderInfo("com.aliyun.sls.android.producer.provider.SLSContentProvider", "com.zalleren.qnboxaz3.sls_provider", false),
                    new com.tencent.shadow.core.runtime.PluginManifest.ProviderInfo("androidx.lifecycle.ProcessLifecycleOwnerInitializer", "com.zalleren.qnboxaz3.lifecycle-process", false)
            };


    @Override
    public final java.lang.String getApplicationClassName() {
        return applicationClassName;
    }

    /**
     * Returns the shared static array itself, so a write into one of its elements would be seen by
     * every later caller.
     */
    @Override
    public final com.tencent.shadow.core.runtime.PluginManifest.ActivityInfo[] getActivities() {
        return activities;
    }

    @Override
    public final com.tencent.shadow.core.runtime.PluginManifest.ServiceInfo[] getServices() {
        return services;
    }

    @Override
    public final com.tencent.shadow.core.runtime.PluginManifest.ReceiverInfo[] getReceivers() {
        return receivers;
    }

    @Override
    public final com.tencent.shadow.core.runtime.PluginManifest.ProviderInfo[] getProviders() {
        return providers;
    }

    @Override
    public final java.lang.String getAppComponentFactory() {
        return appComponentFactory;
    }

    @Override
    public final java.lang.String getApplicationPackageName() {
        return applicationPackageName;
    }

    @Override
    public final int getApplicationTheme() {
        return applicationTheme;
    }
}
