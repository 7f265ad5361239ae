/*
 * Checks the splash screen's consent flow under Robolectric. On a first start the privacy dialog
 * shows, then the age dialog. Agreeing to both opens the container and registers the modules.
 * Stored consent skips both dialogs and opens the container after a delay. Each test starts from
 * an empty module registry.
 */
package com.hz.qiannian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.taobao.weex.WXSDKEngine;
import com.zalleren.qnboxaz3.R;
import com.zalleren.qnboxaz3.uniEngineModule.GameModule;

import io.dcloud.PandoraEntryActivity;
import io.dcloud.WebAppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The module registry outlives one test's application: start each test with none registered. */
    @Before
    public void forgetRegisteredModules() throws Exception {
        // The registry is a private static field, so it is reached by reflection and emptied in
        // place.
        Field modules = WXSDKEngine.class.getDeclaredField("modules");
        modules.setAccessible(true);
        ((Map<?, ?>) modules.get(null)).clear();
    }

    /** Starts the launcher as the system does and follows it to the splash screen. */
    private static Activity launchSplash() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MyPandoraEntry.class);
        Activity entry = Robolectric.buildActivity(MyPandoraEntry.class, launch).setup().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        // Fails early if the launcher starts anything other than the splash screen.
        assertEquals(PandoraEntryActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PandoraEntryActivity.class, next).setup().get();
    }

    @Test
    public void firstStartAsksPrivacyThenAgeThenOpensTheContainer() {
        Activity splash = launchSplash();
        // Without stored consent, the privacy dialog shows first while the age dialog stays
        // hidden.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.main_privacy_view).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.main_age_view).getVisibility());

        splash.findViewById(R.id.agree_privacy).performClick();
        assertEquals(View.GONE, splash.findViewById(R.id.main_privacy_view).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.main_age_view).getVisibility());
        // Agreeing to privacy alone registers no modules yet; SecretModule serves as the probe.
        assertNull(WXSDKEngine.getModule("SecretModule"));

        splash.findViewById(R.id.agree_age_privacy).performClick();
        // Pending main-looper tasks run before the started activity is read.
        ShadowLooper.idleMainLooper();
        assertEquals(WebAppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // SecretModule must map to GameModule; each of the other names needs only some registered
        // class.
        assertEquals(GameModule.class, WXSDKEngine.getModule("SecretModule"));
        for (String name : new String[]{"RemoteDeviceModule", "RecordSDKModule", "ImagePickerModule", "CLSDK-ShanYanSDKModule", "YunDeviceModule"}) {
            assertTrue(name, WXSDKEngine.getModule(name) != null);
        }
    }

    @Test
    public void storedConsentSkipsTheDialogs() {
        // commit writes synchronously, so the splash sees both flags when it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.zalleren.qnboxaz3", Context.MODE_PRIVATE)
                .edit().putBoolean("privacy", true).putBoolean("age", true).commit();
        Activity splash = launchSplash();
        assertEquals(View.GONE, splash.findViewById(R.id.main_privacy_view).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.main_age_view).getVisibility());

        // The start is delayed. Nothing has started after 1000 ms of looper time, and the
        // container has started by 1500 ms in total.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(WebAppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The age dialog stays hidden through the whole wait.
        assertFalse(splash.findViewById(R.id.main_age_view).isShown());
    }
}
