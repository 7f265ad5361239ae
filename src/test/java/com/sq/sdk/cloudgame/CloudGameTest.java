/*
 * Robolectric tests for the module call that opens a cloud phone player and for operations sent to
 * that phone. openPlayer calls openCloudGameActivity on RemoteDeviceModule with the JSON from
 * gameInfo. It follows the plugin's MainActivity, which must finish itself, to the
 * CloudPlayerActivity it starts, and waits until the player reports isLaunched. The operation test
 * sends the module call and builds the CloudGameManagerService it starts. It then reads the answer
 * from the page's callback. Setup closes the players of earlier tests through ActivityCollector.
 */
package com.sq.sdk.cloudgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.hz.qiannian.UniHost;
import com.nbc.acsdk.widget.PlayerFragment;
import com.sq.sdk.cloudgame.ui.CloudPlayerActivity;
import com.tencent.shadow.sample.plugin.MainActivity;
import com.zallevan.client.api.CloudAppClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import cloudgame.CloudGameManagerService;

@RunWith(RobolectricTestRunner.class)
public class CloudGameTest {
    /** The players of earlier tests are closed, as a new process would have none. */
    @org.junit.Before
    public void noPlayerRunning() {
        com.sq.base.ActivityCollector.removeAllActivities();
    }

    /**
     * Account details of the session; yun_hang_up_bag is what the player must later expose as its
     * pkgName extra.
     */
    static final String ACCOUNT = "{\"memId\":\"187\",\"domainUrl\":\"https://cloud.example/\",\"appLicenseId\":\"lic\",\"serverToken\":\"st\","
            + "\"rtcAccessToken\":\"tok\",\"rtcSecretKey\":\"sec\",\"userId\":\"u1\",\"yun_hang_up_bag\":\"com.example.hangup\"}";
    private final Application app = RuntimeEnvironment.getApplication();

    static String gameInfo(String current) {
        // accountInfo is passed as a JSON string, not an object: Gson's toJson on a String yields
        // a quoted literal with its inner quotes escaped. The device list has p1 (device d1,
        // running) and p2 (device d2, not running).
        return "{\"accountInfo\":" + new Gson().toJson(ACCOUNT) + ",\"currentUserPhoneId\":\"" + current + "\",\"deviceList\":["
                + "{\"runningStatus\":1,\"userPhoneId\":\"p1\",\"deviceName\":\"云手机1\",\"bagName\":\"\",\"bindStatus\":\"1\",\"deviceId\":\"d1\",\"instanceId\":\"i1\",\"regionId\":\"3\"},"
                + "{\"runningStatus\":0,\"userPhoneId\":\"p2\",\"deviceName\":\"云手机2\",\"bagName\":\"com.example.game\",\"bindStatus\":\"1\",\"deviceId\":\"d2\",\"instanceId\":\"i2\",\"regionId\":\"3\"}]}";
    }

    /** The module call, up to the plugin's MainActivity and then to the player it opens. */
    /** The page's callback of the last openCloudGameActivity (buying a phone answers it). */
    public static UniHost.Callback pageCallback;

    /**
     * Stores a fresh callback in pageCallback before the call, so other tests can read the answers
     * to this page.
     */
    public static CloudPlayerActivity openPlayer(Activity container, String current) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        pageCallback = new UniHost.Callback();
        UniHost.call(container, "RemoteDeviceModule", "openCloudGameActivity", gameInfo(current), pageCallback);
        // Starts are recorded on the application's shadow, so the test waits for one to appear and
        // then builds each started activity itself.
        UniHost.settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent plugin = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), plugin.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, plugin).setup().get();
        assertTrue(main.isFinishing());
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(CloudPlayerActivity.class.getName(), player.getComponent().getClassName());
        // visible() attaches the window, so the player's views are laid out before isLaunched is
        // awaited.
        CloudPlayerActivity activity = Robolectric.buildActivity(CloudPlayerActivity.class, player).setup().visible().get();
        UniHost.settle(() -> activity.isLaunched);
        return activity;
    }

    /** The stream of the current phone starts and its success reaches the plugin's listener. */
    @Test
    public void openCloudGameStreamsTheCurrentPhone() throws Exception {
        CloudPlayerActivity player = openPlayer(UniHost.openContainer(), "p1");
        assertTrue(player.isLaunched);
        assertFalse(player.loadingView.isLoading());
        assertTrue(CloudAppClient.isPlaying());
        assertEquals("p1", player.userPhoneId);
        // The pkgName extra comes from yun_hang_up_bag in ACCOUNT.
        assertEquals("com.example.hangup", player.extras.getString("pkgName"));
        assertTrue(ShadowLog.getLogsForTag("云手机").stream().anyMatch(l -> l.msg.contains("onLaunchSuccess")));
        assertEquals(View.VISIBLE, player.controlPanel.getVisibility());
    }

    /** An operation on the streaming phone answers the page's callback with the result. */
    @Test
    public void cloudGameOperationAnswersThroughTheCallbackService() throws Exception {
        Activity container = UniHost.openContainer();
        openPlayer(container, "p1");
        UniHost.Callback callback = new UniHost.Callback();
        // d1 belongs to p1 in gameInfo, so the reboot must reach the phone that is streaming.
        UniHost.call(container, "RemoteDeviceModule", "startCloudGameOperation", "{\"operation\":\"reboot\",\"deviceId\":\"d1\"}", callback);
        UniHost.settle(() -> shadowOf(app).peekNextStartedService() != null);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CloudGameManagerService.class.getName(), service.getComponent().getClassName());
        // The service is only recorded as started, so it is created and given a start command
        // (flags 0, start id 1) by hand.
        Robolectric.buildService(CloudGameManagerService.class, service).create().startCommand(0, 1);
        UniHost.settle(() -> !callback.received.isEmpty());
        // The first answer is JSON, parsed into a map; actionState "0" is the result expected for
        // the reboot.
        Map<?, ?> answer = new Gson().fromJson((String) callback.received.get(0), Map.class);
        assertEquals("0", answer.get("actionState"));
        UniHost.settle(() -> PlayerFragment.phone("p1").reboots == 1);
        assertEquals(1, PlayerFragment.phone("p1").reboots);
    }
}
