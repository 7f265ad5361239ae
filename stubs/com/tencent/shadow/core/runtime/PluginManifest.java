package com.tencent.shadow.core.runtime;

/**
 * Stand-in for Tencent Shadow's plugin manifest contract: Shadow's build writes a class that
 * implements it for each plugin, and the loader reads the plugin's components from it.
 */
public interface PluginManifest {
    String getApplicationPackageName();

    String getApplicationClassName();

    String getAppComponentFactory();

    int getApplicationTheme();

    ActivityInfo[] getActivities();

    ServiceInfo[] getServices();

    ReceiverInfo[] getReceivers();

    ProviderInfo[] getProviders();

    class ComponentInfo {
        public final String className;

        public ComponentInfo(String className) {
            this.className = className;
        }
    }

    class ActivityInfo extends ComponentInfo {
        public final int theme;
        public final int configChanges;
        public final int softInputMode;

        public ActivityInfo(String className, int theme, int configChanges, int softInputMode) {
            super(className);
            this.theme = theme;
            this.configChanges = configChanges;
            this.softInputMode = softInputMode;
        }
    }

    class ServiceInfo extends ComponentInfo {
        public ServiceInfo(String className) {
            super(className);
        }
    }

    class ReceiverInfo extends ComponentInfo {
        public final String[] actions;

        public ReceiverInfo(String className, String[] actions) {
            super(className);
            this.actions = actions;
        }
    }

    class ProviderInfo extends ComponentInfo {
        public final String authorities;
        public final boolean grantUriPermissions;

        public ProviderInfo(String className, String authorities, boolean grantUriPermissions) {
            super(className);
            this.authorities = authorities;
            this.grantUriPermissions = grantUriPermissions;
        }
    }
}
