/*
 * Exercises SecretModule through UniHost.call against Robolectric shadows. It covers direct return
 * values, a toast echoed to the callback, settings pages the module starts from the container, and
 * states read from the NotificationManager and PackageManager shadows. Each call returns an
 * Object, which is compared with boxed booleans or null.
 */
package com.zalleren.qnboxaz3.uniEngineModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.hz.qiannian.UniHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameModuleTest {

    @Test
    public void secretModuleAnswersAndOpensItsPages() throws Exception {
        Activity container = UniHost.openContainer();
        UniHost.Callback callback = new UniHost.Callback();
        // The toast text is also passed back unchanged to the callback.
        UniHost.call(container, "SecretModule", "showToast", "已复制", callback);
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        assertEquals("已复制", callback.received.get(0));

        // Installation is checked by package name: the test app itself counts as installed and an
        // unknown name does not.
        assertEquals(true, UniHost.call(container, "SecretModule", "isPackageInstall", container.getPackageName()));
        assertEquals(false, UniHost.call(container, "SecretModule", "isPackageInstall", "com.example.absent"));
        // This module returns no promote id, unlike RecordSDKModule, which returns "1".
        assertNull(UniHost.call(container, "SecretModule", "getNeedlePromoteId"));
        // setShortcut has no result the test can observe; the call only has to complete without
        // throwing.
        UniHost.call(container, "SecretModule", "setShortcut", 3);

        UniHost.call(container, "SecretModule", "openNotificationPage");
        // Each settings page is started from the container itself, so the container's shadow
        // records the intent.
        Intent settings = shadowOf(container).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(container.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        UniHost.call(container, "SecretModule", "toOpenPackageInstallPermission");
        Intent install = shadowOf(container).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, install.getAction());
        // The install-sources page is addressed by a "package:" data uri rather than by an extra
        // as the notification page is.
        assertEquals("package:" + container.getPackageName(), install.getDataString());

        UniHost.call(container, "SecretModule", "closeApp");
        // closeApp moves the task to the back rather than finishing the container.
        assertTrue(shadowOf(container).isTaskMovedToBack());
    }

    @Test
    public void notificationAndInstallStatesFollowTheSystem() throws Exception {
        Activity container = UniHost.openContainer();
        NotificationManager notifications = (NotificationManager) container.getSystemService(Context.NOTIFICATION_SERVICE);
        // The answer follows the shadow's current setting on each call, so the module reads the
        // state anew every time.
        shadowOf(notifications).setNotificationsEnabled(false);
        assertEquals(false, UniHost.call(container, "SecretModule", "canNotification"));
        shadowOf(notifications).setNotificationsEnabled(true);
        assertEquals(true, UniHost.call(container, "SecretModule", "canNotification"));

        // checkPackageInstallPermission reports the package manager's canRequestPackageInstalls,
        // read on each call.
        shadowOf(container.getPackageManager()).setCanRequestPackageInstalls(false);
        assertFalse((Boolean) UniHost.call(container, "SecretModule", "checkPackageInstallPermission"));
        shadowOf(container.getPackageManager()).setCanRequestPackageInstalls(true);
        assertTrue((Boolean) UniHost.call(container, "SecretModule", "checkPackageInstallPermission"));
    }
}
